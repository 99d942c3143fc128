/*
 * Stand-in for the IAIK JCE toolkit's provider iaik.security.provider.IAIK, which no registry
 * serves: "IAIK" serves the X.509 certificate factory that makes iaik.x509.X509Certificate, and
 * SHA512withRSA.
 */
package iaik.security.provider;

import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.Provider;
import java.security.cert.CRL;
import java.security.cert.CRLException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.CertificateFactorySpi;
import java.util.Arrays;
import java.util.Collection;

import iaik.security.rsa.Sha512RSASignature;
import iaik.utils.Util;
import iaik.x509.X509Certificate;

public class IAIK extends Provider {

	public IAIK() {
		super("IAIK", "1.0", "Stand-in for the IAIK JCE provider");
		// Only the X.509 certificate factory and SHA512withRSA are registered here, whereas the
		// IAIK provider serves many more algorithms.
		put("CertificateFactory.X.509", X509Factory.class.getName());
		put("Signature.SHA512withRSA", Sha512RSASignature.class.getName());
	}

	public static class X509Factory extends CertificateFactorySpi {

		public Certificate engineGenerateCertificate(InputStream in) throws CertificateException {
			return new X509Certificate(in);
		}

		public Collection<? extends Certificate> engineGenerateCertificates(InputStream in) throws CertificateException {
			return Arrays.asList(Util.convertCertificateChain(sun().generateCertificates(in).toArray(new Certificate[0])));
		}

		public CRL engineGenerateCRL(InputStream in) throws CRLException {
			try {
				return sun().generateCRL(in);
			} catch (CertificateException ex) {
				throw new CRLException(ex);
			}
		}

		public Collection<? extends CRL> engineGenerateCRLs(InputStream in) throws CRLException {
			try {
				return sun().generateCRLs(in);
			} catch (CertificateException ex) {
				throw new CRLException(ex);
			}
		}

		private static CertificateFactory sun() throws CertificateException {
			try {
				return CertificateFactory.getInstance("X.509", "SUN");
			} catch (GeneralSecurityException ex) {
				throw new CertificateException(ex);
			}
		}
	}
}
