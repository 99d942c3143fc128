/*
 * Signs a message with the key in user.p12 through RSASign and checks that RSASign's verification
 * accepts only the same message with the matching certificate. It also checks that the JDK's own
 * SunRsaSign SHA512withRSA verifier accepts the signature.
 */
package melvivik.web.hash;

import static org.junit.jupiter.api.Assertions.*;

import java.security.Signature;

import org.junit.jupiter.api.Test;

/**
 * J5: a SHA512withRSA signature with the PKCS#12 key, checked with a certificate file.
 */
class RSASignTest {

	@Test
	void signsWithThePKCS12KeyAndVerifiesWithTheCertificate() throws Exception {
		RSASign rsa = new RSASign();
		byte[] signature = rsa.RsaSignMsg("user.p12", "secret", "message");
		assertTrue(rsa.RsaVerifySignMsg("user.der", signature, "message"));
		assertFalse(rsa.RsaVerifySignMsg("user.der", signature, "other message"));
		assertFalse(rsa.RsaVerifySignMsg("other.der", signature, "message"));

		Signature jdk = Signature.getInstance("SHA512withRSA", "SunRsaSign");
		jdk.initVerify(CertificateTest.cert("user.der").getPublicKey());
		jdk.update("message".getBytes());
		assertTrue(jdk.verify(signature));
	}
}
