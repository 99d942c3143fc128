/*
 * Stand-in for the IAIK JCE toolkit's iaik.x509.ocsp.SingleResponse, which no registry serves: a
 * response's answer for one certificate.
 */
package iaik.x509.ocsp;

import java.util.Date;

import org.bouncycastle.cert.ocsp.SingleResp;

public class SingleResponse {

	private final org.bouncycastle.asn1.ocsp.SingleResponse response;

	public SingleResponse(org.bouncycastle.asn1.ocsp.SingleResponse response) {
		this.response = response;
	}

	public CertStatus getCertStatus() {
		return new CertStatus(response.getCertStatus());
	}

	public Date getThisUpdate() {
		return new SingleResp(response).getThisUpdate();
	}
}
