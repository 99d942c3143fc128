/*
 * Stand-in for the IAIK JCE toolkit's iaik.pkcs.pkcs12.PKCS12, which no registry serves: a PKCS#12
 * file whose MAC check and decryption are the JDK's PKCS12 key store.
 */
package iaik.pkcs.pkcs12;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.util.Collections;

import iaik.asn1.ASN1Object;
import iaik.asn1.DerCoder;
import iaik.utils.ASN1InputStream;
import iaik.utils.Util;
import iaik.x509.X509Certificate;

public class PKCS12 {

	private final byte[] encoding;
	private final ASN1Object pfx;
	private KeyBag keyBag;
	private CertificateBag[] certificateBags = new CertificateBag[0];

	public PKCS12(ASN1InputStream in) throws IOException {
		encoding = in.readAllBytes();
		pfx = DerCoder.decode(encoding);
	}

	private KeyStore load(char[] password) throws IOException, GeneralSecurityException {
		KeyStore store = KeyStore.getInstance("PKCS12");
		store.load(new ByteArrayInputStream(encoding), password);
		return store;
	}

	/**
	 * Checks the MAC with the password: false when it does not match.
	 */
	public boolean verify(char[] password) throws GeneralSecurityException {
		try {
			load(password);
			return true;
		} catch (IOException ex) {
			return false;
		}
	}

	/**
	 * Decrypts the key and its chain, end-entity certificate first.
	 */
	public void decrypt(char[] password) throws IOException, GeneralSecurityException {
		KeyStore store = load(password);
		for (String alias : Collections.list(store.aliases())) {
			if (store.isKeyEntry(alias)) {
				keyBag = new KeyBag((PrivateKey) store.getKey(alias, password));
				X509Certificate[] chain = Util.convertCertificateChain(store.getCertificateChain(alias));
				certificateBags = new CertificateBag[chain.length];
				for (int i = 0; i < chain.length; i++)
					certificateBags[i] = new CertificateBag(chain[i]);
			}
		}
	}

	public KeyBag getKeyBag() {
		return keyBag;
	}

	public CertificateBag[] getCertificateBags() {
		return certificateBags;
	}

	public ASN1Object toASN1Object() {
		return pfx;
	}
}
