/*
 * Stand-in for the IAIK JCE toolkit's iaik.asn1.ObjectID, which no registry serves: an object
 * identifier; its names are for the reader of the calling code.
 */
package iaik.asn1;

public class ObjectID {

	private final String id;

	public ObjectID(String id, String name, String shortName) {
		this.id = id;
	}

	public String getID() {
		return id;
	}
}
