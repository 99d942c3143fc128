/*
 * Stand-in for the IAIK JCE toolkit's iaik.x509.V3Extension, which no registry serves: a
 * certificate extension's decoded value.
 */
package iaik.x509;

import iaik.asn1.ASN1Object;

public class V3Extension {

	private final ASN1Object value;

	V3Extension(ASN1Object value) {
		this.value = value;
	}

	public ASN1Object toASN1Object() {
		return value;
	}
}
