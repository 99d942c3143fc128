/*
 * Stand-in for the IAIK JCE toolkit's iaik.x509.ocsp.UnknownResponseException, which no registry
 * serves: a successful OCSP response of a type other than the basic one.
 */
package iaik.x509.ocsp;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;

import iaik.asn1.ASN1Object;

public class UnknownResponseException extends OCSPException {

	private final ASN1ObjectIdentifier responseType;
	private final ASN1Object unknownResponse;

	public UnknownResponseException(ASN1ObjectIdentifier responseType, ASN1Object unknownResponse) {
		super("Unknown response type " + responseType);
		this.responseType = responseType;
		this.unknownResponse = unknownResponse;
	}

	public ASN1ObjectIdentifier getResponseType() {
		return responseType;
	}

	public ASN1Object getUnknownResponse() {
		return unknownResponse;
	}
}
