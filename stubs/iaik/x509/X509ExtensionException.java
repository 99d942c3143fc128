/*
 * Stand-in for the IAIK JCE toolkit's iaik.x509.X509ExtensionException, which no registry serves.
 */
package iaik.x509;

public class X509ExtensionException extends Exception {

	public X509ExtensionException(String message) {
		super(message);
	}
}
