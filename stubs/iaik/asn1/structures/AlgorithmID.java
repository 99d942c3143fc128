/*
 * Stand-in for the IAIK JCE toolkit's iaik.asn1.structures.AlgorithmID, which no registry serves:
 * an algorithm's identifier and its JCA name.
 */
package iaik.asn1.structures;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.DERNull;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;

public class AlgorithmID {

	/**
	 * The stub defines only these three constants, while the toolkit's AlgorithmID offers many
	 * more algorithms.
	 */
	public static final AlgorithmID sha1 = new AlgorithmID("1.3.14.3.2.26", "SHA-1", true);
	public static final AlgorithmID sha1WithRSAEncryption = new AlgorithmID("1.2.840.113549.1.1.5", "SHA1withRSA", true);
	public static final AlgorithmID dsa = new AlgorithmID("1.2.840.10040.4.3", "SHA1withDSA", false);

	private final AlgorithmIdentifier identifier;
	private final String name;

	private AlgorithmID(String oid, String name, boolean nullParameters) {
		ASN1ObjectIdentifier algorithm = new ASN1ObjectIdentifier(oid);
		this.identifier = nullParameters ? new AlgorithmIdentifier(algorithm, DERNull.INSTANCE)
				: new AlgorithmIdentifier(algorithm);
		this.name = name;
	}

	public AlgorithmIdentifier getAlgorithmIdentifier() {
		return identifier;
	}

	public String getImplementationName() {
		return name;
	}
}
