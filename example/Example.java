import iaik.x509.X509Certificate;
import iaik.x509.ocsp.OCSPRequest;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;

import melvivik.web.hash.CACertStore;
import melvivik.web.hash.CertReader;
import melvivik.web.hash.RSASign;
import melvivik.web.ocsp.OCSPTran;

/**
 * A page's calls to the library. Arguments: PKCS#12 file, its password, the certificate file that
 * verifies its signatures, a message, and the file the OCSP request is written to.
 */
public class Example {

	public static void main(String[] args) throws Exception {
		// RSASign installs its provider before the card call appends another.
		RSASign rsa = new RSASign();
		X509Certificate cert = new CertReader().GetSelCertificateFromToken();
		System.out.println("Card certificate: " + (cert == null ? "none from a Macao Post CA" : cert.getSubjectDN()));

		byte[] signature = rsa.RsaSignMsg(args[0], args[1], args[3]);
		System.out.println("Signature: " + Base64.getEncoder().encodeToString(signature));
		System.out.println("Verified: " + rsa.RsaVerifySignMsg(args[2], signature, args[3]));

		if (cert != null) {
			X509Certificate issuer = new CACertStore().getIssuerCACert(cert);
			OCSPRequest request = new OCSPTran().getSignOCSPRequest(new X509Certificate[] { cert, issuer }, args[0], args[1]);
			Files.write(Path.of(args[4]), request.toByteArray());
			System.out.println("OCSP request written to " + args[4]);
		}
		// The dialogs leave Swing's thread running.
		System.exit(0);
	}
}
