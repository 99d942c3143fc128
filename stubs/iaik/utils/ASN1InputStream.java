/*
 * Stand-in for the IAIK JCE toolkit's iaik.utils.ASN1InputStream, which no registry serves: the
 * stream an ASN.1 structure is read from.
 */
package iaik.utils;

import java.io.FilterInputStream;
import java.io.InputStream;

public class ASN1InputStream extends FilterInputStream {

	public ASN1InputStream(InputStream in) {
		super(in);
	}
}
