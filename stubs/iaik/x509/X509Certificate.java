/*
 * Stand-in for the IAIK JCE toolkit's iaik.x509.X509Certificate, which no registry serves: a
 * certificate parsed by the JDK, whose names are iaik.asn1.structures.Name.
 */
package iaik.x509;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Principal;
import java.security.PublicKey;
import java.security.SignatureException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.CertificateFactory;
import java.util.Date;
import java.util.Set;

import org.bouncycastle.asn1.ASN1OctetString;

import iaik.asn1.DerCoder;
import iaik.asn1.ObjectID;
import iaik.asn1.structures.Name;

public class X509Certificate extends java.security.cert.X509Certificate {

	private final java.security.cert.X509Certificate cert;

	public X509Certificate(InputStream in) throws CertificateException {
		try {
			// Parsing is done by the JDK's SUN certificate factory rather than by the toolkit's
			// own parser, so a missing SUN provider or any parse failure comes out as a
			// CertificateException wrapping the cause.
			cert = (java.security.cert.X509Certificate) CertificateFactory.getInstance("X.509", "SUN").generateCertificate(in);
		} catch (GeneralSecurityException ex) {
			throw new CertificateException(ex);
		}
	}

	public X509Certificate(byte[] encoding) throws CertificateException {
		this(new ByteArrayInputStream(encoding));
	}

	/**
	 * The extension with the given identifier, its value decoded; null when the certificate has
	 * none.
	 */
	public V3Extension getExtension(ObjectID oid) throws X509ExtensionInitException {
		byte[] value = getExtensionValue(oid.getID());
		if (value == null)
			return null;
		try {
			// Unlike the toolkit, which returns the extension class registered for the identifier,
			// this stub always returns a plain V3Extension holding the value decoded from inside
			// the octet string.
			return new V3Extension(DerCoder.decode(ASN1OctetString.getInstance(value).getOctets()));
		} catch (Exception ex) {
			throw new X509ExtensionInitException(ex.toString());
		}
	}

	public String toString(boolean detailed) {
		return detailed ? cert.toString() : toString();
	}

	public String toString() {
		return "Subject: " + getSubjectDN() + ", Issuer: " + getIssuerDN() + ", Serial: " + getSerialNumber();
	}

	public Principal getIssuerDN() {
		return new Name(cert.getIssuerX500Principal());
	}

	public Principal getSubjectDN() {
		return new Name(cert.getSubjectX500Principal());
	}

	public void checkValidity() throws CertificateExpiredException, CertificateNotYetValidException {
		cert.checkValidity();
	}

	public void checkValidity(Date date) throws CertificateExpiredException, CertificateNotYetValidException {
		cert.checkValidity(date);
	}

	public int getVersion() {
		return cert.getVersion();
	}

	public BigInteger getSerialNumber() {
		return cert.getSerialNumber();
	}

	public Date getNotBefore() {
		return cert.getNotBefore();
	}

	public Date getNotAfter() {
		return cert.getNotAfter();
	}

	public byte[] getTBSCertificate() throws CertificateEncodingException {
		return cert.getTBSCertificate();
	}

	public byte[] getSignature() {
		return cert.getSignature();
	}

	public String getSigAlgName() {
		return cert.getSigAlgName();
	}

	public String getSigAlgOID() {
		return cert.getSigAlgOID();
	}

	public byte[] getSigAlgParams() {
		return cert.getSigAlgParams();
	}

	public boolean[] getIssuerUniqueID() {
		return cert.getIssuerUniqueID();
	}

	public boolean[] getSubjectUniqueID() {
		return cert.getSubjectUniqueID();
	}

	public boolean[] getKeyUsage() {
		return cert.getKeyUsage();
	}

	public int getBasicConstraints() {
		return cert.getBasicConstraints();
	}

	public byte[] getEncoded() throws CertificateEncodingException {
		return cert.getEncoded();
	}

	public void verify(PublicKey key) throws CertificateException, NoSuchAlgorithmException, InvalidKeyException,
			NoSuchProviderException, SignatureException {
		cert.verify(key);
	}

	public void verify(PublicKey key, String sigProvider) throws CertificateException, NoSuchAlgorithmException, InvalidKeyException,
			NoSuchProviderException, SignatureException {
		cert.verify(key, sigProvider);
	}

	public PublicKey getPublicKey() {
		return cert.getPublicKey();
	}

	public boolean hasUnsupportedCriticalExtension() {
		return cert.hasUnsupportedCriticalExtension();
	}

	public Set<String> getCriticalExtensionOIDs() {
		return cert.getCriticalExtensionOIDs();
	}

	public Set<String> getNonCriticalExtensionOIDs() {
		return cert.getNonCriticalExtensionOIDs();
	}

	public byte[] getExtensionValue(String oid) {
		return cert.getExtensionValue(oid);
	}
}
