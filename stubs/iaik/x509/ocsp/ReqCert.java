/*
 * Stand-in for the IAIK JCE toolkit's iaik.x509.ocsp.ReqCert, which no registry serves: the
 * certificate a request asks about, identified by a CertID (type 0, the one type used here).
 */
package iaik.x509.ocsp;

public class ReqCert {

	private final CertID certID;

	public ReqCert(int type, CertID certID) {
		this.certID = certID;
	}

	public CertID getCertID() {
		return certID;
	}
}
