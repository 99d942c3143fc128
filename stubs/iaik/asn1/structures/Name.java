/*
 * Stand-in for the IAIK JCE toolkit's iaik.asn1.structures.Name, which no registry serves: an X.500
 * name whose text is RFC 2253's, most specific part first.
 */
package iaik.asn1.structures;

import java.security.Principal;

import javax.security.auth.x500.X500Principal;

public class Name implements Principal {

	private final X500Principal principal;

	public Name(X500Principal principal) {
		this.principal = principal;
	}

	public String getName() {
		return principal.getName(X500Principal.RFC2253);
	}

	public byte[] getEncoded() {
		return principal.getEncoded();
	}

	public String toString() {
		return getName();
	}
}
