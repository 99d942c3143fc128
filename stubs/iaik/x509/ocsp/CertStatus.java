/*
 * Stand-in for the IAIK JCE toolkit's iaik.x509.ocsp.CertStatus, which no registry serves: good,
 * revoked or unknown, numbered as the tags of RFC 6960.
 */
package iaik.x509.ocsp;

import org.bouncycastle.asn1.ASN1Encodable;

public class CertStatus {

	public static final int GOOD = 0;
	public static final int REVOKED = 1;
	public static final int UNKNOWN = 2;
	private static final String[] NAMES = { "good", "revoked", "unknown" };

	private final org.bouncycastle.asn1.ocsp.CertStatus status;

	CertStatus(org.bouncycastle.asn1.ocsp.CertStatus status) {
		this.status = status;
	}

	public int getCertStatus() {
		return status.getTagNo();
	}

	public String getCertStatusName() {
		return NAMES[getCertStatus()];
	}

	public RevokedInfo getRevokedInfo() {
		return getCertStatus() == REVOKED
				? new RevokedInfo(org.bouncycastle.asn1.ocsp.RevokedInfo.getInstance(status.getStatus())) : null;
	}

	public ASN1Encodable getUnknownInfo() {
		return getCertStatus() == UNKNOWN ? status.getStatus() : null;
	}
}
