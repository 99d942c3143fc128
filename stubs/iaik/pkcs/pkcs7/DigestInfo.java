/*
 * Stand-in for the IAIK JCE toolkit's iaik.pkcs.pkcs7.DigestInfo, which no registry serves: the
 * DER DigestInfo of PKCS#1.
 */
package iaik.pkcs.pkcs7;

import java.io.IOException;

import org.bouncycastle.asn1.ASN1Encoding;

import iaik.asn1.structures.AlgorithmID;

public class DigestInfo {

	private final org.bouncycastle.asn1.x509.DigestInfo digestInfo;

	public DigestInfo(AlgorithmID digestAlgorithm, byte[] digest) {
		digestInfo = new org.bouncycastle.asn1.x509.DigestInfo(digestAlgorithm.getAlgorithmIdentifier(), digest);
	}

	public byte[] toByteArray() throws IOException {
		return digestInfo.getEncoded(ASN1Encoding.DER);
	}
}
