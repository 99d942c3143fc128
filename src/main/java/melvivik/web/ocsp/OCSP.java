/*
 * Builds an OCSP request for the certificate held in reqCert and picks that certificate's answer
 * out of a responder's reply, using BouncyCastle's OCSP classes on both paths and wrapping the
 * results in the IAIK types. Both methods read reqCert, so it must be set first, and
 * createOCSPRequest also reads signatureAlgorithm whenever it is given a key. A response is
 * accepted only if its status is successful, its signature verifies with the first certificate it
 * carries and, when trustedResponders is set, that certificate is one of them; the single response
 * whose CertID equals reqCert's is then returned.
 */
package melvivik.web.ocsp;

import iaik.asn1.structures.AlgorithmID;
import iaik.x509.X509Certificate;
import iaik.x509.ocsp.OCSPException;
import iaik.x509.ocsp.OCSPRequest;
import iaik.x509.ocsp.OCSPResponse;
import iaik.x509.ocsp.ReqCert;
import iaik.x509.ocsp.SingleResponse;

import java.security.PrivateKey;
import java.security.SecureRandom;
import java.util.Arrays;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.ocsp.OCSPObjectIdentifiers;
import org.bouncycastle.asn1.ocsp.ResponseData;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.Extensions;
import org.bouncycastle.asn1.x509.GeneralName;
import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cert.ocsp.BasicOCSPResp;
import org.bouncycastle.cert.ocsp.CertificateID;
import org.bouncycastle.cert.ocsp.OCSPReqBuilder;
import org.bouncycastle.cert.ocsp.OCSPResp;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.operator.jcajce.JcaContentVerifierProviderBuilder;

/**
 * An OCSP client for one certificate: builds the request for reqCert and picks the answer for it
 * from the responder's response.
 */
public class OCSP {

	/**
	 * Its CertID is what the request asks about, and getOCSPResponse matches each single response
	 * against it.
	 */
	protected ReqCert reqCert = null;
	protected AlgorithmID signatureAlgorithm = null;
	// the responders whose answers are taken; null takes any responder whose signature verifies
	protected X509Certificate[] trustedResponders = null;
	protected PrivateKey requestorKey = null;
	protected X509Certificate[] requestorCerts = null;

	/**
	 * The request for reqCert, signed with the key and signatureAlgorithm and carrying the
	 * certificates, the signer's first; unsigned when the key is null.
	 */
	public OCSPRequest createOCSPRequest(PrivateKey key, X509Certificate[] certs, boolean includeNonce)
			throws OCSPException {
		try {
			OCSPReqBuilder builder = new OCSPReqBuilder();
			builder.addRequest(new CertificateID(reqCert.getCertID().toASN1Structure()));
			if (includeNonce) {
				// A fresh 16-byte random nonce, sent as a non-critical extension.
				byte[] nonce = new byte[16];
				new SecureRandom().nextBytes(nonce);
				builder.setRequestExtensions(new Extensions(new Extension(OCSPObjectIdentifiers.id_pkix_ocsp_nonce, false, new DEROctetString(nonce))));
			}
			if (key == null)
				return new OCSPRequest(builder.build());
			// The certificates are copied into BouncyCastle holders through their encodings, and
			// the requestor name comes from the first one. So certs must be non-empty and start
			// with the signer's certificate; otherwise the exception is wrapped below.
			X509CertificateHolder[] chain = new X509CertificateHolder[certs.length];
			for (int i = 0; i < certs.length; i++)
				chain[i] = new X509CertificateHolder(certs[i].getEncoded());
			builder.setRequestorName(new GeneralName(chain[0].getSubject()));
			return new OCSPRequest(builder.build(new JcaContentSignerBuilder(signatureAlgorithm.getImplementationName()).build(key), chain));
		} catch (Exception ex) {
			throw new OCSPException("Cannot create OCSP request: " + ex);
		}
	}

	/**
	 * The single response for reqCert, from a successful basic response signed by the responder
	 * certificate that it carries.
	 */
	public SingleResponse getOCSPResponse(OCSPResponse response) throws OCSPException {
		BasicOCSPResp basic;
		try {
			OCSPResp resp = response.toOCSPResp();
			if (resp.getStatus() != OCSPResp.SUCCESSFUL)
				throw new OCSPException("OCSP responder answered with status " + resp.getStatus());
			basic = (BasicOCSPResp) resp.getResponseObject();
			X509CertificateHolder[] certs = basic.getCerts();
			// The empty check comes first so that certs[0] exists. The signature is verified with
			// that embedded certificate, and only the trustedResponders check decides whether that
			// certificate is acceptable.
			if (certs.length == 0 || !basic.isSignatureValid(new JcaContentVerifierProviderBuilder().build(certs[0])))
				throw new OCSPException("OCSP response signature does not verify");
			if (trustedResponders != null && !Arrays.asList(trustedResponders).contains(new X509Certificate(certs[0].getEncoded())))
				throw new OCSPException("OCSP responder is not trusted");
		} catch (OCSPException ex) {
			// Passed on as is, so the messages above are not wrapped a second time.
			throw ex;
		} catch (Exception ex) {
			throw new OCSPException("Cannot read OCSP response: " + ex);
		}
		// CertID equality covers the hash algorithm, both issuer hashes and the serial, so an
		// answer built with another hash algorithm does not match; the first equal entry wins.
		for (ASN1Encodable single : ResponseData.getInstance(basic.getTBSResponseData()).getResponses()) {
			org.bouncycastle.asn1.ocsp.SingleResponse singleResponse = org.bouncycastle.asn1.ocsp.SingleResponse.getInstance(single);
			if (singleResponse.getCertID().equals(reqCert.getCertID().toASN1Structure()))
				return new SingleResponse(singleResponse);
		}
		throw new OCSPException("OCSP response holds no answer for the requested certificate");
	}
}
