/*
 * Stand-in for the IAIK JCE toolkit's iaik.asn1.OCTET_STRING, which no registry serves.
 */
package iaik.asn1;

import org.bouncycastle.asn1.ASN1Primitive;

public class OCTET_STRING extends ASN1Object {

	OCTET_STRING(ASN1Primitive octets) {
		super(octets);
	}
}
