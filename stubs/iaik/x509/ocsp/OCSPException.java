/*
 * Stand-in for the IAIK JCE toolkit's iaik.x509.ocsp.OCSPException, which no registry serves.
 */
package iaik.x509.ocsp;

public class OCSPException extends Exception {

	public OCSPException(String message) {
		super(message);
	}
}
