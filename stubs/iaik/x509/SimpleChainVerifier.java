/*
 * Stand-in for the IAIK JCE toolkit's iaik.x509.SimpleChainVerifier, which no registry serves:
 * checks a chain's signatures up to a trusted certificate.
 */
package iaik.x509;

import java.util.Arrays;
import java.util.Collections;

public class SimpleChainVerifier {

	private X509Certificate[] trustedCertificates = new X509Certificate[0];

	public void setTrustedCertificates(X509Certificate[] trustedCertificates) {
		this.trustedCertificates = trustedCertificates;
	}

	/**
	 * True when each certificate is signed by the key of the next one up and the chain ends at a
	 * trusted certificate. The chain runs from the end entity up, or from the root down when
	 * rootFirst is set.
	 */
	public boolean verifyChain(X509Certificate[] chain, boolean rootFirst) {
		X509Certificate[] up = chain.clone();
		if (rootFirst)
			Collections.reverse(Arrays.asList(up));
		try {
			for (int i = 0; i + 1 < up.length; i++)
				up[i].verify(up[i + 1].getPublicKey());
		} catch (Exception ex) {
			return false;
		}
		return up.length > 0 && Arrays.asList(trustedCertificates).contains(up[up.length - 1]);
	}
}
