/*
 * Stand-in for the IAIK JCE toolkit's iaik.x509.ocsp.CertID, which no registry serves: the
 * certificate's identifier of RFC 6960, the hashes of its issuer's name and key and its serial.
 */
package iaik.x509.ocsp;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;

import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;

import iaik.asn1.structures.AlgorithmID;
import iaik.asn1.structures.Name;

public class CertID {

	private final org.bouncycastle.asn1.ocsp.CertID certID;

	public CertID(AlgorithmID hashAlgorithm, Name issuerName, PublicKey issuerKey, BigInteger serialNumber)
			throws NoSuchAlgorithmException {
		MessageDigest digest = MessageDigest.getInstance(hashAlgorithm.getImplementationName());
		byte[] nameHash = digest.digest(issuerName.getEncoded());
		byte[] keyHash = digest.digest(SubjectPublicKeyInfo.getInstance(issuerKey.getEncoded()).getPublicKeyData().getBytes());
		certID = new org.bouncycastle.asn1.ocsp.CertID(hashAlgorithm.getAlgorithmIdentifier(),
				new DEROctetString(nameHash), new DEROctetString(keyHash), new ASN1Integer(serialNumber));
	}

	public org.bouncycastle.asn1.ocsp.CertID toASN1Structure() {
		return certID;
	}
}
