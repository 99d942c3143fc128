/*
 * Stand-in for the IAIK JCE toolkit's iaik.asn1.DerCoder, which no registry serves: DER through
 * BouncyCastle.
 */
package iaik.asn1;

import java.io.IOException;

import org.bouncycastle.asn1.ASN1Encoding;
import org.bouncycastle.asn1.ASN1Primitive;

public class DerCoder {

	public static ASN1Object decode(byte[] encoding) throws IOException {
		return ASN1Object.create(ASN1Primitive.fromByteArray(encoding));
	}

	public static byte[] encode(ASN1Object object) throws IOException {
		return object.toPrimitive().getEncoded(ASN1Encoding.DER);
	}
}
