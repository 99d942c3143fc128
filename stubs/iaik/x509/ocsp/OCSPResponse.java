/*
 * Stand-in for the IAIK JCE toolkit's iaik.x509.ocsp.OCSPResponse, which no registry serves: a
 * responder's answer read by BouncyCastle.
 */
package iaik.x509.ocsp;

import java.io.IOException;

import org.bouncycastle.asn1.ocsp.OCSPObjectIdentifiers;
import org.bouncycastle.asn1.ocsp.ResponseBytes;
import org.bouncycastle.cert.ocsp.OCSPResp;

import iaik.asn1.DerCoder;

public class OCSPResponse {

	private final OCSPResp response;

	public OCSPResponse(byte[] encoding) throws IOException, UnknownResponseException {
		response = new OCSPResp(encoding);
		ResponseBytes bytes = response.toASN1Structure().getResponseBytes();
		if (bytes != null && !bytes.getResponseType().equals(OCSPObjectIdentifiers.id_pkix_ocsp_basic))
			throw new UnknownResponseException(bytes.getResponseType(), DerCoder.decode(bytes.getResponse().getOctets()));
	}

	public OCSPResp toOCSPResp() {
		return response;
	}
}
