/*
 * Stand-in for the IAIK JCE toolkit's iaik.asn1.SEQUENCE, which no registry serves.
 */
package iaik.asn1;

import java.util.ArrayList;
import java.util.List;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DERSequence;

public class SEQUENCE extends ASN1Object {

	private final List<ASN1Object> components = new ArrayList<ASN1Object>();

	public SEQUENCE() {
		super(null);
	}

	SEQUENCE(ASN1Sequence sequence) {
		super(sequence);
		for (ASN1Encodable component : sequence)
			components.add(create(component.toASN1Primitive()));
	}

	public void addComponent(ASN1Object component) {
		components.add(component);
	}

	public ASN1Object getComponentAt(int index) {
		return components.get(index);
	}

	ASN1Primitive toPrimitive() {
		ASN1EncodableVector vector = new ASN1EncodableVector();
		for (ASN1Object component : components)
			vector.add(component.toPrimitive());
		return new DERSequence(vector);
	}

	public Object getValue() {
		return components;
	}

	public String toString() {
		return "SEQUENCE[" + components.size() + "]: " + components;
	}
}
