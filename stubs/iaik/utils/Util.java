/*
 * Stand-in for the IAIK JCE toolkit's iaik.utils.Util, which no registry serves: the helpers that
 * this library calls.
 */
package iaik.utils;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import iaik.x509.X509Certificate;

public class Util {

	/**
	 * Waits for the return key, or for the end of input.
	 */
	public static void waitKey() {
		System.out.println("Hit the <RETURN> key.");
		try {
			int c;
			do {
				c = System.in.read();
			} while (c != -1 && c != '\n');
		} catch (IOException ex) {
		}
	}

	/**
	 * Orders the certificates into one chain, end entity first, or root first when rootFirst is
	 * set. Returns null when they do not form exactly one chain.
	 */
	public static X509Certificate[] arrangeCertificateChain(X509Certificate[] certs, boolean rootFirst) {
		List<X509Certificate> chain = new ArrayList<X509Certificate>();
		// the end entity is the one certificate that issued none of the others
		for (X509Certificate cert : certs) {
			boolean issuer = false;
			for (X509Certificate other : certs)
				issuer |= other != cert && other.getIssuerX500Principal().equals(cert.getSubjectX500Principal());
			if (!issuer)
				chain.add(cert);
		}
		if (chain.size() != 1)
			return null;
		while (chain.size() < certs.length) {
			X509Certificate last = chain.get(chain.size() - 1), next = null;
			for (X509Certificate cert : certs)
				if (!chain.contains(cert) && cert.getSubjectX500Principal().equals(last.getIssuerX500Principal()))
					next = cert;
			if (next == null)
				return null;
			chain.add(next);
		}
		if (rootFirst)
			Collections.reverse(chain);
		return chain.toArray(new X509Certificate[0]);
	}

	public static X509Certificate[] convertCertificateChain(Certificate[] certs) throws CertificateException {
		X509Certificate[] converted = new X509Certificate[certs.length];
		for (int i = 0; i < certs.length; i++)
			converted[i] = certs[i] instanceof X509Certificate ? (X509Certificate) certs[i]
					: new X509Certificate(certs[i].getEncoded());
		return converted;
	}

	public static String toASCIIString(byte[] bytes) {
		return new String(bytes, StandardCharsets.US_ASCII);
	}
}
