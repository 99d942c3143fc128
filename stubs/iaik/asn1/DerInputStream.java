/*
 * Stand-in for the IAIK JCE toolkit's iaik.asn1.DerInputStream, which no registry serves: reads
 * DER values one after another from a stream.
 */
package iaik.asn1;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1Encoding;
import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Sequence;

public class DerInputStream {

	private final ASN1InputStream in;

	public DerInputStream(InputStream in) {
		this.in = new ASN1InputStream(in);
	}

	/**
	 * Reads a SEQUENCE and returns a stream over its components.
	 */
	public DerInputStream readSequence() throws IOException {
		ByteArrayOutputStream content = new ByteArrayOutputStream();
		for (ASN1Encodable component : ASN1Sequence.getInstance(in.readObject()))
			content.write(component.toASN1Primitive().getEncoded(ASN1Encoding.DER));
		return new DerInputStream(new ByteArrayInputStream(content.toByteArray()));
	}

	/**
	 * Reads an OCTET STRING and returns its octets as a ByteArrayInputStream.
	 */
	public InputStream readOctetString() throws IOException {
		return new ByteArrayInputStream(ASN1OctetString.getInstance(in.readObject()).getOctets());
	}
}
