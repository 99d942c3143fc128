/*
 * Stand-in for the IAIK JCE toolkit's iaik.asn1.OCTET_STRING, which no registry serves.
 */
package iaik.asn1;

import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.DEROctetString;

public class OCTET_STRING extends ASN1Object {

	public OCTET_STRING() {
		super(new DEROctetString(new byte[0]));
	}

	OCTET_STRING(ASN1Primitive octets) {
		super(octets);
	}
}
