/*
 * Stand-in for the IAIK JCE toolkit's iaik.x509.ocsp.RevokedInfo, which no registry serves.
 */
package iaik.x509.ocsp;

import org.bouncycastle.asn1.x509.CRLReason;

public class RevokedInfo {

	private final org.bouncycastle.asn1.ocsp.RevokedInfo info;

	RevokedInfo(org.bouncycastle.asn1.ocsp.RevokedInfo info) {
		this.info = info;
	}

	public CRLReason getRevocationReason() {
		return info.getRevocationReason();
	}
}
