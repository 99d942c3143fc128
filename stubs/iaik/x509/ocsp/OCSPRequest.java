/*
 * Stand-in for the IAIK JCE toolkit's iaik.x509.ocsp.OCSPRequest, which no registry serves: a
 * request built by BouncyCastle, in the DER form a responder reads.
 */
package iaik.x509.ocsp;

import java.io.IOException;

import org.bouncycastle.cert.ocsp.OCSPReq;

public class OCSPRequest {

	private final OCSPReq request;

	public OCSPRequest(OCSPReq request) {
		this.request = request;
	}

	public byte[] toByteArray() throws IOException {
		return request.getEncoded();
	}
}
