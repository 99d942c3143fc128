/*
 * Stand-in for the IAIK JCE toolkit's iaik.asn1.ASN1Object, which no registry serves: an ASN.1
 * value held as a BouncyCastle primitive.
 */
package iaik.asn1;

import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1String;
import org.bouncycastle.asn1.ASN1TaggedObject;

public class ASN1Object {

	ASN1Primitive primitive;

	ASN1Object(ASN1Primitive primitive) {
		this.primitive = primitive;
	}

	static ASN1Object create(ASN1Primitive primitive) {
		if (primitive instanceof ASN1Sequence)
			return new SEQUENCE((ASN1Sequence) primitive);
		if (primitive instanceof ASN1OctetString)
			return new OCTET_STRING(primitive);
		return new ASN1Object(primitive);
	}

	ASN1Primitive toPrimitive() {
		return primitive;
	}

	/**
	 * A string's text, an octet string's octets, or the content of a tagged value: a SEQUENCE of
	 * what a constructed tag holds, the octets of a primitive one.
	 */
	public Object getValue() {
		if (primitive instanceof ASN1TaggedObject) {
			ASN1TaggedObject tagged = (ASN1TaggedObject) primitive;
			if (tagged.isExplicit() || tagged.getBaseObject() instanceof ASN1Sequence)
				return create(ASN1Sequence.getInstance(tagged, false));
			return ASN1OctetString.getInstance(tagged, false).getOctets();
		}
		if (primitive instanceof ASN1String)
			return ((ASN1String) primitive).getString();
		if (primitive instanceof ASN1OctetString)
			return ((ASN1OctetString) primitive).getOctets();
		return primitive;
	}

	/**
	 * Strings show as their type and their text in double quotes.
	 */
	public String toString() {
		if (primitive instanceof ASN1String)
			return primitive.getClass().getSimpleName().replaceFirst("^(DER|DL|BER)", "") + ": \""
					+ ((ASN1String) primitive).getString() + "\"";
		if (primitive instanceof ASN1TaggedObject) {
			Object value = getValue();
			return "[" + ((ASN1TaggedObject) primitive).getTagNo() + "] "
					+ (value instanceof byte[] ? new String((byte[]) value) : value);
		}
		return primitive.toString();
	}
}
