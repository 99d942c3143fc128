/*
 * Builds signed OCSP requests and reads OCSP responses for one certificate at a time.
 * getSignOCSPRequest identifies the target certificate by its issuer, loads the signing key and
 * chain from a PKCS#12 file through readPKCS12File, picks a signature algorithm to match the key,
 * and then calls the inherited createOCSPRequest. SetSignOCSPResponse parses a DER response into
 * m_SingleRespone, which every getter reads. Until a response parses, the getters return
 * CertStatus.UNKNOWN or null. Many setup failures print a message, wait for a key press and end
 * the process.
 */
package melvivik.web.ocsp;

import iaik.asn1.structures.AlgorithmID;
import iaik.asn1.structures.Name;
import iaik.pkcs.pkcs12.CertificateBag;
import iaik.pkcs.pkcs12.KeyBag;
import iaik.pkcs.pkcs12.PKCS12;
import iaik.security.provider.IAIK;
import iaik.utils.ASN1InputStream;
import iaik.utils.Util;
import iaik.x509.X509Certificate;
import iaik.x509.ocsp.CertID;
import iaik.x509.ocsp.CertStatus;
import iaik.x509.ocsp.OCSPException;
import iaik.x509.ocsp.OCSPRequest;
import iaik.x509.ocsp.OCSPResponse;
import iaik.x509.ocsp.ReqCert;
import iaik.x509.ocsp.RevokedInfo;
import iaik.x509.ocsp.SingleResponse;
import iaik.x509.ocsp.UnknownResponseException;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.interfaces.DSAPrivateKey;
import java.security.interfaces.RSAPrivateKey;

public class OCSPTran extends OCSP {

	/**
	 * Holds the single response taken from the last parsed OCSP response, and is shared by all
	 * getters.
	 */
	private SingleResponse m_SingleRespone = null;
	

	public OCSPTran() throws IOException {
		// Puts the IAIK provider second in the provider list. Security.insertProviderAt returns -1
		// and changes nothing if the provider is already installed, so building more instances
		// adds no duplicates.
		Security.insertProviderAt(new IAIK(), 2);
	}

	public synchronized void SetSignOCSPResponse(byte[] certSignResponse) throws OCSPException {

		// Clearing the field first means a failed parse leaves the getters at their defaults
		// instead of reporting the previous response.
		m_SingleRespone = null;
		try {
			OCSPResponse response = new OCSPResponse(certSignResponse);
			m_SingleRespone = getOCSPResponse(response);
		} catch (UnknownResponseException e) {
			System.out.println("Response successful but contains an unknown response type:");
			System.out.println("Unknown type: " + e.getResponseType());
			System.out.println("ASN.1 structure:");
			System.out.println(e.getUnknownResponse().toString());
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	/**
	 * Builds an OCSP request for targetCerts[0] (issued by targetCerts[1]),
	 * signed with the key read from the given PKCS#12 file.
	 *
	 * @return the OCSP request, or null on failure
	 */
	public OCSPRequest getSignOCSPRequest(X509Certificate[] targetCerts,
			String signedCert, String password) throws OCSPException {

		OCSPRequest rtnOcspRequest = null;
		try {

            AlgorithmID hashAlgorithm = AlgorithmID.sha1;
            // targetCerts must hold at least two entries, with the issuer at index 1. A shorter
            // array throws, and the outer catch ends the process.
            Name issuerName = (Name) targetCerts[1].getSubjectDN();
            PublicKey issuerKey = targetCerts[1].getPublicKey();


			// add the request
			try {
				// to be verified certificate identification
				CertID certID = new CertID(hashAlgorithm, issuerName,
						issuerKey, targetCerts[0].getSerialNumber());
				// request type 0: identified by CertID
				reqCert = new ReqCert(0, certID);

			} catch (NoSuchAlgorithmException ex) {
				// This RuntimeException is caught by the outer catch below, which prints it and
				// exits.
				throw new RuntimeException
				("No implementation for SHA!");
			}

			// This must run before the key-type check, because it sets requestorKey and
			// requestorCerts.
			readPKCS12File(signedCert, password.toCharArray());
            // the signature algorithm being the same as the key algorithm
			signatureAlgorithm = AlgorithmID.sha1WithRSAEncryption;
			// An RSA key keeps sha1WithRSAEncryption and a DSA key switches to plain DSA. Any
			// other key type ends the process.
			if (requestorKey instanceof RSAPrivateKey) {
				// keep the RSA default

			} else if (requestorKey instanceof DSAPrivateKey) {
				signatureAlgorithm = AlgorithmID.dsa;
			} else {
				System.out.println
				("Error in initialization. Unknown key algorithm: "
						+ requestorKey.getAlgorithm());
				Util.waitKey();
				System.exit(-1);
			}
			trustedResponders = null;
		} catch (Exception ex) {
			ex.printStackTrace();
			Util.waitKey();
			System.exit(-1);
		}

		try {

			if (requestorKey == null) {
				System.out.println("Creating unsigned OCSP request");

			} else {
				System.out.println("Creating signed OCSP request");

			}

			// create the new request
			rtnOcspRequest = createOCSPRequest(requestorKey, requestorCerts,
					false);

		} catch (UnknownResponseException e) {
			System.out
					.println("Response successful but contains an unknown response type:");
			System.out.println("Unknown type: " + e.getResponseType());
			System.out.println("ASN.1 structure:");
			System.out.println(e.getUnknownResponse().toString());
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// Null when createOCSPRequest throws, because that catch only prints the error.
		return rtnOcspRequest;
	}

	
	/**
	 * Returns CertStatus.UNKNOWN both when no response is stored and when the responder reports
	 * unknown, so a caller cannot tell the two apart.
	 */
	public int getState(){
		
		int iRtn = CertStatus.UNKNOWN;
		if (m_SingleRespone != null) {
			CertStatus state = m_SingleRespone.getCertStatus();
			iRtn = state.getCertStatus();
		}
		return iRtn;
	}
	
	public String getStateNameInfo(){
		
		String strRtn = null;
		if (m_SingleRespone != null) {
			CertStatus state = m_SingleRespone.getCertStatus();
			strRtn = state.getCertStatusName();
		}
		
		return strRtn;
		
	}


	
	/**
	 * Returns text only when the status carries revocation info with a reason. A good status, or a
	 * revoked one with no reason, gives null.
	 */
	public String getRevokeInfo(){
		
		RevokedInfo			 revokInfo = null;
		String strRtn = null;
		if (m_SingleRespone != null) {
			CertStatus state = m_SingleRespone.getCertStatus(); 
			revokInfo = state.getRevokedInfo();			
			if (revokInfo != null && revokInfo.getRevocationReason() != null)
				strRtn = revokInfo.getRevocationReason().toString();
		}
		return strRtn;
	}
	
	/**
	 * Non-null only when the stored status carries unknown-info data.
	 */
	public String getUnknownInfo(){
		
		String strRtn = null;
		if (m_SingleRespone != null && m_SingleRespone.getCertStatus().getUnknownInfo() != null) {
			strRtn = m_SingleRespone.getCertStatus().getUnknownInfo().toString();
		}
		
		return strRtn;
	}
	
	
	/**
	 * Returns the response's thisUpdate time as text, or null when no response is stored.
	 */
	public String getOCSPTime(){
		
		String strRtn = null;
		if (m_SingleRespone != null) {			
			strRtn = m_SingleRespone.getThisUpdate().toString();
		}		
		return strRtn;
	}


	
	private void readPKCS12File(String fileName, char[] password) {
		InputStream is = null;
		PKCS12 pkcs12 = null;
		try {
			is = new FileInputStream(fileName);
			pkcs12 = new PKCS12(new ASN1InputStream(is));
			// The MAC is checked with the password before decrypting, so a wrong password stops
			// here rather than during decryption.
			if (!pkcs12.verify(password)) {
				System.out
						.println("Cannot read PKCS12 object: MAC verification error!");
				Util.waitKey();
				System.exit(-1);
			}
			System.out.println(pkcs12.toASN1Object().toString());
			pkcs12.decrypt(password);
			KeyBag kB = pkcs12.getKeyBag();
			// Only the first key bag is taken, and the certificate bags are turned into a chain
			// for the requestor.
			requestorKey = kB.getPrivateKey();
			CertificateBag[] certBag = pkcs12.getCertificateBags();
			Certificate certChain[] = CertificateBag.getCertificates(certBag);
			try {
				requestorCerts = Util.convertCertificateChain(certChain);
			} catch (Exception ex) {
				System.out
						.println("Error reading certificates from PKCS#12 file:");
				ex.printStackTrace();
				Util.waitKey();
				System.exit(-1);
			}
			// The chain is reordered by IAIK's arrangeCertificateChain. A null result means the
			// certificates could not be ordered.
			requestorCerts = Util.arrangeCertificateChain(requestorCerts,
					false);
			if (requestorCerts == null) {
				System.out
						.println("Cannot sort certificates included in PKCS#12 object!");

				Util.waitKey();
				System.exit(-1);
			}
			if (requestorKey == null) {
				System.out
						.println("Cannot create client. Missing requestor key!");
				Util.waitKey();
				System.exit(-1);
			}
			if (requestorCerts == null || requestorCerts.length < 1) {
				System.out
						.println("Cannot create client. Missing requestor certs!");
				Util.waitKey();
				System.exit(-1);
			}
		} catch (Exception ex) {
			System.out.println("Error reading PKCS12 file " + fileName + ":");
			ex.printStackTrace();
			Util.waitKey();
			System.exit(-1);
		} finally {
			// The stream is closed even after an early exit path throws, and any close error is
			// ignored.
			if (is != null) {
				try {
					is.close();
				} catch (IOException ignore) {
				}
			}
		}
	}

}
