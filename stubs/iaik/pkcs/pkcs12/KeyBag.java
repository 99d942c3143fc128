/*
 * Stand-in for the IAIK JCE toolkit's iaik.pkcs.pkcs12.KeyBag, which no registry serves.
 */
package iaik.pkcs.pkcs12;

import java.security.PrivateKey;

public class KeyBag {

	private final PrivateKey privateKey;

	KeyBag(PrivateKey privateKey) {
		this.privateKey = privateKey;
	}

	public PrivateKey getPrivateKey() {
		return privateKey;
	}
}
