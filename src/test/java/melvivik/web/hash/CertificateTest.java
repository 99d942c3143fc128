/*
 * Checks CACertStore and PKIUtil's certificate helpers against fixture files in the working
 * directory: a user certificate from the store's CA with its root, a certificate from another CA,
 * a revoked one and a forged one. The other test classes also use the cert helper to load these
 * fixtures.
 */
package melvivik.web.hash;

import static org.junit.jupiter.api.Assertions.*;

import iaik.pkcs.pkcs11.objects.X509PublicKeyCertificate;
import iaik.pkcs.pkcs12.PKCS12;
import iaik.utils.ASN1InputStream;
import iaik.x509.X509Certificate;

import java.io.FileInputStream;
import java.math.BigInteger;

import org.junit.jupiter.api.Test;

/**
 * J2, J3, J8, J9 and J10 on the fixtures' certificates.
 */
public class CertificateTest {

	public static X509Certificate cert(String file) throws Exception {
		try (FileInputStream in = new FileInputStream(file)) {
			return new X509Certificate(in);
		}
	}

	private final CACertStore store = new CACertStore();

	@Test
	void macaoPostCertificateAndItsIssuer() throws Exception {
		X509Certificate user = cert("user.der");
		// The issuer is named by the store's certificate file name, not by a distinguished name.
		assertEquals("qcperissuer.cer", store.getIssuerCAName(user));
		assertTrue(store.isMPCertificate(user));
		assertEquals(cert("root.cer"), store.getIssuerCACert(user));
		PKCS12 pfx = new PKCS12(new ASN1InputStream(new FileInputStream("user.p12")));
		// Decrypted before the check so that the key and certificates inside can be read.
		pfx.decrypt("secret".toCharArray());
		assertTrue(store.isMPCertificate(pfx));
	}

	@Test
	void otherCertificateIsNotMacaoPost() throws Exception {
		X509Certificate other = cert("other.der");
		assertNull(store.getIssuerCAName(other));
		assertFalse(store.isMPCertificate(other));
		assertNull(store.getIssuerCACert(other));
	}

	@Test
	void chainEndsAtRootOnlyWhenSignedByIt() throws Exception {
		assertEquals("Success", PKIUtil.checkCertChain(cert("user.der")));
		assertEquals("Fail", PKIUtil.checkCertChain(cert("other.der")));
		// issuer name of the root, signed by another key
		assertEquals("Fail", PKIUtil.checkCertChain(cert("forged.der")));
	}

	@Test
	void revocationIsReadFromTheCRL() throws Exception {
		assertEquals("Revoked", PKIUtil.getCertRevokeStatus(cert("revoked.der")));
		assertEquals("Not Revoked", PKIUtil.getCertRevokeStatus(cert("user.der")));
	}

	@Test
	void certificateDetails() throws Exception {
		X509Certificate user = cert("user.der");
		assertEquals("10 01 ", PKIUtil.getSerialNoinHex(user));
		// Worked case: 0x80 has its top bit set, so its signed byte form is 00 80, and each byte
		// is printed as two hex digits and a space.
		assertEquals("00 80 ", PKIUtil.getSerialNoinHex(BigInteger.valueOf(0x80)));
		assertEquals("Valid", PKIUtil.getCertStatusCode(user));
		assertEquals("Chan Tai Man", PKIUtil.getSubjectAlternativeName(user));
		assertEquals("Macao Post user", PKIUtil.getOIDvalue(user, "1.3.6.1.4.1.99999.2"));
		// Each key usage bit that is set comes out as its name, joined by commas with no spaces.
		assertEquals("digitalSignature,nonRepudiation", PKIUtil.generateKeyUsageValue(user.getKeyUsage()));
		assertEquals("keyCertSign,cRLSign", PKIUtil.generateKeyUsageValue(cert("root.cer").getKeyUsage()));

		X509PublicKeyCertificate cardCert = new X509PublicKeyCertificate();
		cardCert.getValue().setByteArrayValue(user.getEncoded());
		assertEquals(user, PKIUtil.convertX509pubCert2X509Cert(cardCert));
		assertTrue(PKIUtil.toString(cardCert).contains("CN=Test User"));
	}

	@Test
	void absentExtensions() throws Exception {
		X509Certificate root = cert("root.cer");
		assertNull(PKIUtil.getSubjectAlternativeName(root));
		// An absent extension gives null for the alternative name but an empty string for an OID
		// value.
		assertEquals("", PKIUtil.getOIDvalue(root, "1.3.6.1.4.1.99999.2"));
	}
}
