/*
 * Stand-in for the IAIK JCE toolkit's iaik.x509.X509ExtensionInitException, which no registry
 * serves: an extension's value that cannot be decoded.
 */
package iaik.x509;

public class X509ExtensionInitException extends X509ExtensionException {

	public X509ExtensionInitException(String message) {
		super(message);
	}
}
