/*
 * Provides static helpers for PKCS#11 smart-card signing and X.509 certificate inspection. A
 * caller typically picks a token with selectToken, opens a logged-in session with
 * openAuthorizedSession, and finds a private key and its certificate with selectKeyAndCertificate.
 * It then passes that key and the session to signData, and verifySignedData checks the result
 * against a certificate's public key. Other methods check a certificate's validity period, its
 * revocation against a local CRL, its chain to a root certificate file, and its extension values.
 * Most failures are printed and reported as null, false, "Fail" or an empty string rather than
 * thrown, and Swing dialogs handle PIN entry, warnings and certificate choice.
 */
package melvivik.web.hash;

import iaik.asn1.DerCoder;
import iaik.asn1.DerInputStream;
import iaik.asn1.OCTET_STRING;
import iaik.asn1.ObjectID;
import iaik.asn1.SEQUENCE;
import iaik.asn1.structures.AlgorithmID;
import iaik.pkcs.pkcs11.Mechanism;
import iaik.pkcs.pkcs11.Module;
import iaik.pkcs.pkcs11.Session;
import iaik.pkcs.pkcs11.Slot;
import iaik.pkcs.pkcs11.Token;
import iaik.pkcs.pkcs11.TokenException;
import iaik.pkcs.pkcs11.TokenInfo;
import iaik.pkcs.pkcs11.objects.Key;
import iaik.pkcs.pkcs11.objects.PrivateKey;
import iaik.pkcs.pkcs11.objects.RSAPrivateKey;
import iaik.pkcs.pkcs11.objects.X509PublicKeyCertificate;
import iaik.pkcs.pkcs11.wrapper.PKCS11Constants;
import iaik.pkcs.pkcs7.DigestInfo;
import iaik.security.provider.IAIK;
import iaik.utils.Util;
import iaik.x509.SimpleChainVerifier;
import iaik.x509.V3Extension;
import iaik.x509.X509Certificate;
import iaik.x509.X509ExtensionException;
import iaik.x509.X509ExtensionInitException;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.Security;
import java.security.Signature;
import java.security.cert.CRLException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateFactory;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.X509CRL;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JPasswordField;

public class PKIUtil
{

    /**
     * Hashes the data with SHA-1 in Java and wraps the hash in a DER DigestInfo. The token then
     * applies CKM_RSA_PKCS padding and the private-key operation, so the output is a PKCS#1 v1.5
     * SHA-1 RSA signature that the SHA1withRSA check in verifySignedData accepts. The session must
     * be logged in and the key must permit signing; any failure is printed and yields null.
     */
    public static byte[] signData(Key signingKey, Session session,byte[] DataToBeSign)
    {  
    	byte[] signatureValue = null;
		try{  
			MessageDigest digestEngine = MessageDigest.getInstance("SHA-1"); 
			Mechanism signatureMechanism = Mechanism.get(PKCS11Constants.CKM_RSA_PKCS);  
			// signInit must precede sign on the same session; the digest is computed locally
			// between the two calls, so the token only ever receives the DigestInfo bytes.
			session.signInit(signatureMechanism, signingKey);  
			digestEngine.update(DataToBeSign);
			byte[] digest = digestEngine.digest();
			// CKM_RSA_PKCS neither hashes nor adds the algorithm identifier itself, so without
			// this wrapper the signature would not verify as SHA1withRSA.
			DigestInfo digestInfoObject = new DigestInfo(AlgorithmID.sha1,digest) ;
			byte[] digestInfo = digestInfoObject.toByteArray();
			signatureValue = session.sign(digestInfo) ;  
		    }catch(Throwable thr){
		    	thr.printStackTrace();
		    	return null;
		    }
		    return signatureValue;

    }
    
    /**
     * Uses the JCA SHA1withRSA engine with the certificate's public key. Returns true only when
     * the signature matches, and false both for a mismatch and for any exception, such as a
     * malformed signature.
     */
    public static boolean verifySignedData(byte[] DataToBeSign, X509Certificate signingCert, byte[] signature)
    {  
    	   try{
    		   Signature verifyEngine = Signature.getInstance("SHA1withRSA");  
    		   verifyEngine.initVerify(signingCert.getPublicKey()) ;
    		   verifyEngine.update(DataToBeSign) ;

    		   if(verifyEngine.verify(signature)){  
    			   return true;  
    		   }else{  
    			   return false;  
    		   }
    	   }catch(Throwable thr){
    		   thr.printStackTrace() ;
    		   return false;
    	   }

    }


	
	/**
	 * Shows a modal OK/Cancel dialog with a 30-column password field and needs a graphical
	 * environment. Returns the typed characters on OK, or null on Cancel or when the dialog is
	 * closed.
	 */
	private static char[] getPassword(String title, String prompt) {
		char[] password = null;

		JPasswordField jpf = new JPasswordField(30);
		Object[] messageInput = { prompt, jpf };
		int result = JOptionPane.showOptionDialog(null, messageInput, title,
				JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE,
				null, null, null);
		if (result == JOptionPane.OK_OPTION)
			password = jpf.getPassword();
		return password;
		
	}
	
	/**
	 * Formats the serial as two-digit lowercase hex bytes, each followed by a space, taken from
	 * BigInteger's two's-complement bytes. Example: serial 255 gives bytes 0x00, 0xFF.
	 * Integer.toHexString(-1) is "ffffffff", and replaceAll strips "ffffff" to leave "ff". The 0
	 * becomes "0", padded to "00", so the result is "00 ff ".
	 */
	public static String getSerialNoinHex(X509Certificate cert){

		BigInteger bi = cert.getSerialNumber();
		StringBuffer strBuf = new StringBuffer();
		String val = null;
		// toByteArray includes a leading sign byte when the top bit of a positive value is set,
		// which is why 255 starts with "00".
		for (int i=0; i<=bi.toByteArray().length-1; i++){
		    val = Integer.toHexString (bi.toByteArray()[i])
                   .replaceAll ("ffffff","");
		    if (val.length()==1) {
		    	val = "0" + val;
		    	strBuf = strBuf.append(val).append(" ");
			} else	strBuf = strBuf.append(val).append(" ");
		}
		return strBuf.toString() ;
	}
	
	/**
	 * Same formatting as the certificate overload but takes the serial directly; for example, 16
	 * is the single byte 0x10 and gives "10 ".
	 */
	public static String getSerialNoinHex(BigInteger bi){
		
		StringBuffer strBuf = new StringBuffer();
		String val = null;
		for (int i=0; i<=bi.toByteArray().length-1; i++){
		    val = Integer.toHexString (bi.toByteArray()[i])
                   .replaceAll ("ffffff","");
		    if (val.length()==1) {
		    	val = "0" + val;
		    	strBuf = strBuf.append(val).append(" ");
			} else	strBuf = strBuf.append(val).append(" ");
		}
		return strBuf.toString() ;
	}
	
	/**
	 * Builds a two-element chain from the given certificate and the root loaded from root.cer in
	 * the working directory, and trusts only that root. Returns "Success" when SimpleChainVerifier
	 * accepts the arranged chain, otherwise "Fail". Any exception, including a missing root file,
	 * is printed and also gives "Fail".
	 */
	public static String checkCertChain(X509Certificate checkedcert){

		try{
		InputStream rootCertStream = new  FileInputStream("root.cer");
		X509Certificate rootCAcert;
		try {
			rootCAcert=new X509Certificate(rootCertStream);
		} finally {
			// Closed in finally so the stream is released even when the root bytes cannot be
			// parsed.
			rootCertStream.close();
		}
		SimpleChainVerifier scv = new SimpleChainVerifier() ;

		X509Certificate trustedcertChain[] =new X509Certificate[1];
		trustedcertChain[0]=rootCAcert;
		scv.setTrustedCertificates(trustedcertChain);

		X509Certificate certChain[] = new X509Certificate[2];
		certChain[0] = checkedcert;
		certChain[1] = rootCAcert;

		// A null result from arrangeCertificateChain is treated as a chain that could not be
		// built; on success it is called a second time to obtain the arranged array.
		if (Util.arrangeCertificateChain(certChain,true) !=null)//arrange cert chain
		{
			X509Certificate arrangedtrustedCertChain[] =Util.arrangeCertificateChain(certChain,true);
			if (scv.verifyChain(arrangedtrustedCertChain,true)){
				return "Success";
			}

			else{
				System.out.println("Cert chain verification is failed!") ;
				return "Fail";
			}
		}
		else{
			System.out.println("Arranged and build cert chain failed!") ;
			return "Fail";
		}
		}catch(Exception e){
			System.out.println(e);
			return "Fail";
		}

	}
	
	/**
	 * Registers the IAIK provider, then decodes the token object's DER value bytes through the
	 * IAIK X.509 CertificateFactory. The cast relies on that factory returning IAIK certificate
	 * objects; any failure prints the stack trace and returns null.
	 */
	public static X509Certificate convertX509pubCert2X509Cert(X509PublicKeyCertificate certificate){
		try{

		// Runs on every call; Security.addProvider leaves the provider list unchanged when a
		// provider of the same name is already installed.
		Security.addProvider(new IAIK()) ;
		CertificateFactory certificateFactory =
			CertificateFactory.getInstance("X.509", "IAIK");
		
		byte[] derEncodedCertificate = certificate.getValue()
												.getByteArrayValue();
		return (X509Certificate) certificateFactory .generateCertificate(new ByteArrayInputStream(derEncodedCertificate));
		
	
		}catch(Throwable ex){
			ex.printStackTrace();
			return null ;
		}

	}
	
	/**
	 * Loads a CRL from a fixed Windows path and reports "Revoked" or "Not Revoked" for the
	 * certificate. If the file is missing or cannot be parsed, the error is printed and the empty
	 * string is returned, so an empty result means no CRL check took place.
	 */
	public static String getCertRevokeStatus(X509Certificate cert){
		   String revokeStatus = "";
			try {	
				CertificateFactory cf = CertificateFactory.getInstance("X.509") ;

				String urlspec = "c:\\windows\\LatestCRL.crl";
				InputStream CRLIn = new FileInputStream(urlspec);
				X509CRL crl;
				try {
					crl = (X509CRL)cf.generateCRL(CRLIn);
				} finally {
					CRLIn.close();
				}
				 if (crl.isRevoked(cert)) 
					revokeStatus = "Revoked";
	             else
					revokeStatus = "Not Revoked";
			} catch (CertificateException cex) {
				 System.out.println(cex.toString());
				 System.out.print(cex.toString()); 
			} catch (CRLException crlEx) {
				crlEx.printStackTrace();
				System.out.print("CRL Exception");
			} catch (IOException ioe){
				System.out.println(ioe.toString());
				System.out.print(ioe.toString());
			}
			return revokeStatus;
	}


	/**
	 * Checks only the validity period against the current time and maps the outcome to one of
	 * three fixed strings; signature, chain and revocation are covered by the other methods.
	 */
	public static String getCertStatusCode(X509Certificate cert){
		   String statusCode = "";
			try {
				cert.checkValidity();
				statusCode = "Valid";
			} catch (CertificateExpiredException certExpired) {
				statusCode = "Expired";
			} catch (CertificateNotYetValidException certNotValid) {
				statusCode = "Not Yet Validate";
			}
		return statusCode;
	}

	
	/**
	 * Renders the token certificate in detail by parsing its DER value as an IAIK X509Certificate
	 * and calling toString(true). If parsing fails it falls back to the PKCS#11 object's own
	 * toString. Returns null only for a null input; selectKeyAndCertificate uses it for printing.
	 */
	public static String toString(X509PublicKeyCertificate certificate) {
		String certificateString = null;

		if (certificate != null) {
			try {
				X509Certificate correspondingCertificate =
					new X509Certificate(
						certificate.getValue().getByteArrayValue());
				certificateString =	correspondingCertificate.toString(true);
				
			} catch (Exception ex) {
				certificateString = certificate.toString();
			}
		}

		return certificateString;
	}

	/**
	 * Lets the user select a token.
	 * If more than one token is available, the user is asked to enter the ID
	 * of the token to use.
	 *
	 * @param	pkcs11Module						the PKCS#11 module from which a token to be selected.
	 * @param	output								output writer. 
	 * @param	input								input reader.
	 * @return										the selected token, or <code>null</code> if none was selected.
	 * @throws	TokenException						if the operating fails for some reason.
	 * @throws	IOException							if an I/O error occurs when reading from <code>input</code>.
	 * @throws	NullPointerException	if input parameter <code>pcks11Module<code>, <code>output</code> or <code>input</code> is <code>null</code>.
	 */
	public static Token selectToken(Module pkcs11Module,
								   PrintWriter output,
								   BufferedReader input)
						   throws TokenException, IOException
	{

		// input argument check
		if (pkcs11Module == null)
			throw new NullPointerException("Argument \"pkcs11Module\" must not be null.");
		if (output == null)
			throw new NullPointerException("Argument \"output\" must not be null.");
		if (input == null)
			throw new NullPointerException("Argument \"input\" must not be null.");

			System.out.print("Reading SmartCard, Please wait .....\n");
		// Only slots that currently hold a token are listed, so the indices of tokens match those
		// of slotsWithToken.
		Slot[] slotsWithToken = pkcs11Module.getSlotList(Module.SlotRequirement.TOKEN_PRESENT);
		Token[] tokens = new Token[slotsWithToken.length];
		Map tokenIDtoToken = new HashMap(tokens.length);
		for (int i=0; i < slotsWithToken.length; i++) {
			tokens[i] = slotsWithToken[i].getToken();
			tokens[i].getTokenInfo();

			long tokenID = tokens[i].getTokenID();
			// Keyed by Long so the value parsed from user input finds its token by equality; if
			// two tokens reported the same ID, only the last one would stay in the map.
			tokenIDtoToken.put(new Long(tokenID), tokens[i]);            
		}
		Token token = null;
		Long selectedTokenID = null;                

		// With no tokens a warning dialog is shown and null is returned; with exactly one token it
		// is chosen without prompting.
		if (tokens.length == 0) {
			JOptionPane.showMessageDialog(null,"There is no slot with a present token.","Warning",JOptionPane.WARNING_MESSAGE);            	
		}
		else if (tokens.length == 1) {
			selectedTokenID = new Long(tokens[0].getTokenID());
			token = tokens[0];
		}
		else { 
			boolean gotTokenID = false;
			// Repeats until a known ID is entered. End of input or "x" in either case leaves the
			// loop with token still null, while a non-numeric entry such as "abc" shows an error
			// dialog and asks again.
			while (!gotTokenID) {
				output.print("Enter the ID of the token to use or 'x' to exit: ");
				output.flush();            
				String tokenIDstring = input.readLine();
				if (tokenIDstring == null || tokenIDstring.equalsIgnoreCase("x"))
					break;

				try {
					selectedTokenID = new Long(tokenIDstring);
					token = (Token) tokenIDtoToken.get(selectedTokenID);
					if (token != null) {
						gotTokenID = true;
					}
					else {
						JOptionPane.showMessageDialog(null,"A token with the entered ID \"" + tokenIDstring + "\" does not exist. Try again.","Warning",JOptionPane.WARNING_MESSAGE);            			          
					}
				}
				catch (NumberFormatException ex) {
					JOptionPane.showMessageDialog(null,"The entered ID \"" + tokenIDstring + "\" is invalid. Try again.","Warning",JOptionPane.ERROR_MESSAGE);            						
				}
			}
		}

		return token;
	}


	/**
	 * Opens a session with the specified token and, if the token requires it,
	 * performs the user login, asking for the PIN in a dialog unless the reader
	 * has a PIN-pad.
	 *
	 * @param	token					the token to open a session with.
	 * @param	readWriteSession		<code>true</code> for a read/write session; <code>false</code> for a read-only session.
	 * @param	output					output writer. 	 
	 * @param	input					input reader.
	 * @return							the session with the token.
	 * @throws	TokenException			if the operating fails for some reason.
	 * @throws	IOException				if an I/O error occurs.
	 * @throws	NullPointerException	if input parameter <code>token<code>, <code>output</code> or <code>input</code> is <code>null</code>.
	 */
	public static Session openAuthorizedSession(Token token, 
												boolean readWriteSession, 
												PrintWriter output, 
												BufferedReader input)
									throws TokenException, IOException
	{
		// input argument check
		if (token == null)
			throw new NullPointerException("Argument \"token\" must not be null.");		
		if (output == null)
			throw new NullPointerException("Argument \"output\" must not be null.");
		if (input == null)
			throw new NullPointerException("Argument \"input\" must not be null.");

		// open session
		
		Session session = token.openSession(Token.SessionType.SERIAL_SESSION, readWriteSession, null, null);

		TokenInfo tokenInfo = token.getTokenInfo();
		// Login happens only when the token's flags require it; otherwise the session is returned
		// without authentication.
		if (tokenInfo.isLoginRequired()) {
			if (tokenInfo.isProtectedAuthenticationPath()) {
			    output.print("Please enter the user-PIN at the PIN-pad of your reader."); 
			    output.flush();
				// The null PIN asks the token to authenticate through the reader's protected path.
				session.login(Session.UserType.USER, null);
			}
			else {
				// A cancelled dialog yields null, which is passed to login unchanged.
				char[] userPIN = PKIUtil.getPassword("Access Smartcard", "Enter User PIN to access Smartcard");
				session.login(Session.UserType.USER, userPIN);
			}
		}			  	
		return session;
	}	

	
	/**
	 * Collects every object matching keyTemplate and pairs each with the first certificate whose
	 * ID attribute equals the key's ID. It then picks one of them. With no match it prints a
	 * message and returns null, a single match is taken without asking, and several are offered in
	 * a dropdown. Each match is cast to PrivateKey, so the template must match only private keys.
	 */
	public static KeyAndCertificate selectKeyAndCertificate(Session session,
			Key keyTemplate,
			PrintWriter output,
			BufferedReader input,
			X509PublicKeyCertificate correspondingCertificate)
			throws TokenException, IOException
	{
		// input argument check
		if (session == null)
		throw new NullPointerException("Argument \"session\" must not be null.");		
		if (keyTemplate == null)
		throw new NullPointerException("Argument \"keyTemplate\" must not be null.");		
		if (output == null)
		throw new NullPointerException("Argument \"output\" must not be null.");
		if (input == null)
		throw new NullPointerException("Argument \"input\" must not be null.");

		List keyList = new Vector(4);

		// Fetches one object per findObjects call until an empty array comes back; each search
		// must be closed with findObjectsFinal before the next findObjectsInit on the same
		// session.
		session.findObjectsInit(keyTemplate);        
		iaik.pkcs.pkcs11.objects.PKCS11Object[] matchingKeys;
		while ((matchingKeys = session.findObjects(1)).length > 0) {
			keyList.add(matchingKeys[0]);
		}
		session.findObjectsFinal();

		Hashtable keyToCertificateTable = new Hashtable(4);
		Iterator keyListIterator = keyList.iterator();
		while (keyListIterator.hasNext()) {
			PrivateKey signatureKey = (PrivateKey)keyListIterator.next();

			byte[] keyID = signatureKey.getId().getByteArrayValue();

			X509PublicKeyCertificate certificateTemplate = new X509PublicKeyCertificate();
			// The template sets only the ID attribute, so any X.509 public-key certificate object
			// with that ID matches; only the first one found is kept.
			certificateTemplate.getId().setByteArrayValue(keyID);

			session.findObjectsInit(certificateTemplate);    
			iaik.pkcs.pkcs11.objects.PKCS11Object[] correspondingCertificates = session.findObjects(1);
			if (correspondingCertificates.length > 0) {
			// Keys without a certificate that shares their ID get no entry, so later lookups
			// return null for them.
			keyToCertificateTable.put(signatureKey, correspondingCertificates[0]);
			}
			session.findObjectsFinal();
		}


		KeyAndCertificate keyAndCertificate = null;
		Key selectedKey = null;
		correspondingCertificate = null;
		if (keyList.size() == 0) {
		output.println("Found NO matching key that can be used.");
		}
		else if (keyList.size() == 1) {
		selectedKey = (Key)keyList.get(0);
		correspondingCertificate = (X509PublicKeyCertificate)keyToCertificateTable.get(selectedKey);
		String correspondingCertificateString = toString(correspondingCertificate);
		output.println((correspondingCertificateString != null) ? correspondingCertificateString : "<no certificate found>");
		}
		else {
		// Handles are stored as Long keys so the number parsed back from the chosen text finds its
		// key object.
		Map objectHandleToObjectMap = new HashMap(keyList.size());
		Iterator keyListIterator2 = keyList.iterator();
		iaik.pkcs.pkcs11.objects.PKCS11Object signatureKey;
		int loopcount = 0 ;
		String[] possibilities = new String[keyList.size()];
		while (keyListIterator2.hasNext()) {
			signatureKey = (iaik.pkcs.pkcs11.objects.PKCS11Object)keyListIterator2.next();
			long objectHandle = signatureKey.getObjectHandle();
			objectHandleToObjectMap.put(new Long(objectHandle), signatureKey);
			// get(loopcount++) returns the same element the iterator just produced, and loopcount
			// - 1 is then that element's index in possibilities.
			selectedKey = (Key)keyList.get(loopcount++);
			correspondingCertificate = (X509PublicKeyCertificate)keyToCertificateTable.get(selectedKey);
			if (correspondingCertificate == null) {
				possibilities[loopcount - 1]= "(" + objectHandle + ")<no certificate found>";
				continue;
			}
			X509Certificate listedCert = PKIUtil.convertX509pubCert2X509Cert(correspondingCertificate);
			// the padding lets a name of fewer than three parts split too
			String subjectdnstr =listedCert.getSubjectDN().toString() + ",,";
			int emailsection = subjectdnstr.indexOf(",");
			// For a subject of "CN=Signer", padded to "CN=Signer,,", the first comma is at 9 and
			// the second at 10, so cnstr is empty instead of the substring call failing.
			int cnsection = subjectdnstr.indexOf(",",emailsection+1);
			String emailstr = subjectdnstr.substring(0,emailsection);
			String cnstr =subjectdnstr.substring(emailsection+1,cnsection);
			// For handle 12, serial 4660 and subject "CN=Signer, O=Org, C=XX", the entry is
			// "(12)4660,CN=Signer, O=Org", keeping only the first two DN parts.
			possibilities[loopcount - 1]= "(" + objectHandle + ")" + listedCert.getSerialNumber() + "," + emailstr + "," + cnstr;
		}

		// let the user choose one of the listed certificates

	    String selection = (String)JOptionPane.showInputDialog(null,"Pick a Certificate from the following dropdown listbox:\n","Select Certificate",JOptionPane.PLAIN_MESSAGE,null,possibilities,"none");
		// Cancelling the dropdown returns null from the whole method.
		if (selection == null) {
			return null;
		}

		// The handle is recovered from the text between the leading "(" and the first ")", so each
		// entry built above must keep the handle first.
		String objectHandleString = selection.substring(1,selection.indexOf(")"));
		try {
			
			Long selectedObjectHandle = new Long(objectHandleString);
			// The chosen object must be an RSAPrivateKey for this cast to succeed.
			selectedKey = (RSAPrivateKey)objectHandleToObjectMap.get(selectedObjectHandle);
			if (selectedKey != null) {
				correspondingCertificate = (X509PublicKeyCertificate)keyToCertificateTable.get(selectedKey);
			}
			else {
				JOptionPane.showMessageDialog(null,"An object with the handle \"" + objectHandleString + "\" does not exist. Try again.");      			          
			}
		}
		catch (NumberFormatException ex) {
			JOptionPane.showMessageDialog(null,"The entered handle \"" + objectHandleString + "\" is invalid. Try again.");            						
		}
		}

		// A KeyAndCertificate is built only when a key was chosen; its certificate is null when no
		// certificate shares the key's ID.
		if (selectedKey != null) {
		keyAndCertificate = new KeyAndCertificate(selectedKey, correspondingCertificate);
		}
		return keyAndCertificate;
	}
	
	/**
	 * Reads the extension identified by oidStr, takes component 1 of its ASN.1 sequence, then
	 * component 1 of that value's sequence. It returns the text between the first pair of double
	 * quotes in that value's toString; for example, text of the form x "name" y splits into three
	 * parts and gives name. A missing extension is caught and printed, and like text without a
	 * quote it gives null.
	 */
	public static String getSubjectAlternativeName(X509Certificate selectedCert) {
		String[] result = null;
		String oidStr = "2.5.29.17";
		String name = "Subject Alternative Name";
		String str = null;
		ObjectID myOID = new ObjectID(oidStr, name,"");
		V3Extension exn = null;
		SEQUENCE seq = null;
		SEQUENCE subseq = null;
		try {
			exn = selectedCert.getExtension(myOID);
			seq = (SEQUENCE)exn.toASN1Object();
			subseq = (SEQUENCE)seq.getComponentAt(1).getValue();
			str = subseq.getComponentAt(1).getValue().toString();
			result = str.split("\"");
		} catch (X509ExtensionInitException e1) {
			e1.printStackTrace();
		} catch (X509ExtensionException e2) {
			e2.printStackTrace();
		} catch (Exception e) {
			System.out.println(e);
			System.out.println("OID : " + oidStr + " is not found");
		}
		return(result != null && result.length > 1)?result[1]:null;
	} 
	
	/**
	 * Wraps the extension's OCTET STRING in a new SEQUENCE, re-encodes it and reads it back to
	 * obtain the raw inner bytes. It converts those bytes to ASCII and drops the first two
	 * characters. Returns "" when the certificate lacks the extension, and a "not found" message
	 * on any exception.
	 */
	public static String getOIDvalue(X509Certificate selectedCert, String oidstr) {
		String returntext = "";
		int r = -1;
		try {
			
			if (selectedCert.getExtensionValue(oidstr) != null) {
				OCTET_STRING o = (OCTET_STRING)DerCoder.decode(selectedCert.getExtensionValue(oidstr));
				SEQUENCE seq = new SEQUENCE();
				seq.addComponent(o);
				byte[] encoding = DerCoder.encode(seq);
				ByteArrayInputStream bais = new ByteArrayInputStream(encoding);
				DerInputStream der_is = new DerInputStream(bais);
				DerInputStream seq_is = der_is.readSequence();
				ByteArrayInputStream is = (ByteArrayInputStream) seq_is.readOctetString();
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				while ((r = is.read()) != -1) {
					baos.write(r);
				}
				returntext = Util.toASCIIString(baos.toByteArray());
				// The first two bytes of the inner DER value are its tag and a short-form length,
				// so removing them leaves the content when it is under 128 bytes.
				returntext = returntext.substring(2, returntext.length());
				return returntext;
			} 
		}
		catch (Exception e) {
		 System.out.println(e);
		 returntext = "OID : " + oidstr + "is not found";
		}
		return returntext;
		}
	
	/**
	 * Joins the names of the set key-usage bits with commas, indices 0 to 8 following the X.509
	 * KeyUsage order, so the array needs at least nine elements. Example: only indices 1 and 2 set
	 * gives "null,nonRepudiation,keyEncipherment" before the final step and
	 * "nonRepudiation,keyEncipherment" after it; all false returns null.
	 */
	public static String generateKeyUsageValue(boolean[] boolarray) {
		String keyusagevalue = null;
		if(boolarray[0]) keyusagevalue = "digitalSignature";  //0
		if(boolarray[1]) keyusagevalue = keyusagevalue + ",nonRepudiation"; //1
		if(boolarray[2]) keyusagevalue = keyusagevalue + ",keyEncipherment"; //2
		if(boolarray[3]) keyusagevalue = keyusagevalue + ",dataEncipherment"; //3
		if(boolarray[4]) keyusagevalue = keyusagevalue + ",keyAgreement"; //4
		if(boolarray[5]) keyusagevalue = keyusagevalue + ",keyCertSign"; //5
		if(boolarray[6]) keyusagevalue = keyusagevalue + ",cRLSign"; //6
		if(boolarray[7]) keyusagevalue = keyusagevalue + ",encipherOnly";  //7
		if(boolarray[8]) keyusagevalue = keyusagevalue + ",decipherOnly"; //8
		// drop the "null," prefix left when digitalSignature is not set
		if (!boolarray[0] && keyusagevalue != null && keyusagevalue.startsWith("null,"))
			keyusagevalue = keyusagevalue.substring(5);
		
		return keyusagevalue;
	}
}
