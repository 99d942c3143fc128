/*
 * Runs OCSPTran against the openssl ocsp command acting as the responder. Each ask builds a signed
 * request for a fixture certificate, checks its signature and signer, and writes it to req.der.
 * openssl then answers from index.txt into resp.der, and the test feeds that response to
 * SetSignOCSPResponse. The tran field is reused within a test, and the assertions after a second
 * call show that each call replaces the earlier result. The tests need openssl on the path and the
 * CA files in the working directory.
 */
package melvivik.web.ocsp;

import static org.junit.jupiter.api.Assertions.*;

import iaik.x509.X509Certificate;
import iaik.x509.ocsp.CertStatus;

import java.nio.file.Files;
import java.nio.file.Path;

import melvivik.web.hash.CertificateTest;

import org.bouncycastle.cert.ocsp.OCSPReq;
import org.bouncycastle.operator.jcajce.JcaContentVerifierProviderBuilder;
import org.junit.jupiter.api.Test;

/**
 * J6 and J7: requests signed with the PKCS#12 key, answered by openssl ocsp from the CA's index.
 */
class OCSPTranTest {

	private final OCSPTran tran;

	OCSPTranTest() throws Exception {
		tran = new OCSPTran();
	}

	/** Sends the request for the certificate to the responder and returns its response. */
	private byte[] ask(String certFile) throws Exception {
		// root.cer is passed as the issuer for every certificate asked about.
		X509Certificate[] certs = { CertificateTest.cert(certFile), CertificateTest.cert("root.cer") };
		byte[] request = tran.getSignOCSPRequest(certs, "user.p12", "secret").toByteArray();
		OCSPReq req = new OCSPReq(request);
		assertTrue(req.isSignatureValid(new JcaContentVerifierProviderBuilder().build(req.getCerts()[0])));
		assertArrayEquals(CertificateTest.cert("user.der").getSubjectX500Principal().getEncoded(), req.getCerts()[0].getSubject().getEncoded());
		Files.write(Path.of("req.der"), request);
		Process responder = new ProcessBuilder("openssl", "ocsp", "-index", "index.txt", "-CA", "ca.pem",
				"-rsigner", "ca.pem", "-rkey", "ca.key", "-reqin", "req.der", "-respout", "resp.der").inheritIO().start();
		// A non-zero exit fails the test here, before a resp.der left over from an earlier run
		// could be read.
		assertEquals(0, responder.waitFor());
		return Files.readAllBytes(Path.of("resp.der"));
	}

	@Test
	void goodThenAForgedResponseIsDropped() throws Exception {
		byte[] response = ask("user.der");
		tran.SetSignOCSPResponse(response);
		assertEquals(CertStatus.GOOD, tran.getState());
		assertEquals("good", tran.getStateNameInfo());
		assertNotNull(tran.getOCSPTime());

		// change the seconds of producedAt, the first GeneralizedTime: the signature no longer verifies
		int time = 0;
		while (response[time] != 0x18 || response[time + 1] != 15)
			time++;
		// The 15 bytes are YYYYMMDDHHMMSSZ, so offset 2 skips the tag and length, and 13 more
		// reaches the last digit of the seconds; flipping its low bit turns, for example, '7' into
		// '6'.
		response[time + 2 + 13] ^= 1;
		tran.SetSignOCSPResponse(response);
		assertEquals(CertStatus.UNKNOWN, tran.getState());
		assertNull(tran.getStateNameInfo());
	}

	@Test
	void revokedWithOrWithoutAReason() throws Exception {
		tran.SetSignOCSPResponse(ask("revoked.der"));
		assertEquals("revoked", tran.getStateNameInfo());
		assertTrue(tran.getRevokeInfo().contains("keyCompromise"));
		assertNull(tran.getUnknownInfo());

		tran.SetSignOCSPResponse(ask("forged.der"));
		assertEquals("revoked", tran.getStateNameInfo());
		// The response says revoked but gives no reason, so getRevokeInfo gives null.
		assertNull(tran.getRevokeInfo());
	}

	@Test
	void unknownToTheResponder() throws Exception {
		tran.SetSignOCSPResponse(ask("other.der"));
		assertEquals("unknown", tran.getStateNameInfo());
		assertEquals("NULL", tran.getUnknownInfo());
		assertNull(tran.getRevokeInfo());
	}
}
