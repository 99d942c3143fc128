/*
 * Signs a message with SHA-512 RSA using the private key from a PKCS#12 file, and verifies such a
 * signature with the public key from a certificate file. The constructor inserts the IAIK provider
 * at position 2 and creates the CACertStore that readPKCS12File consults after decrypting, so
 * signing needs a constructed instance.
 */
package melvivik.web.hash;

import iaik.pkcs.pkcs12.KeyBag;
import iaik.pkcs.pkcs12.PKCS12;
import iaik.security.provider.IAIK;
import iaik.security.rsa.Sha512RSASignature;
import iaik.utils.ASN1InputStream;
import iaik.utils.Util;
import iaik.x509.X509Certificate;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Security;
import java.security.SignatureException;

public class RSASign{
	
	private CACertStore 		castore = null;
	
	public RSASign(){
		Security.insertProviderAt(new IAIK(), 2);	
		castore = new CACertStore(); 
	}
	
	/**
	 * Message bytes come from the platform default charset, so verification must run with the same
	 * charset; signing errors are printed and leave the result null.
	 */
	public byte[] RsaSignMsg(String pfx,String password, String msg){
		byte[] signature = null;
		PrivateKey privatekey = readPKCS12File(pfx, password.toCharArray());
		Sha512RSASignature sha_rsa = null ;
		try{
			sha_rsa = (Sha512RSASignature)Sha512RSASignature.getInstance("SHA512withRSA") ;
			sha_rsa.initSign(privatekey) ;
			sha_rsa.update(msg.getBytes()) ;
			signature = sha_rsa.sign() ;
		}catch(NoSuchAlgorithmException e) { 
		   e.printStackTrace() ;
		}catch(java.security.InvalidKeyException e1) {
		   e1.printStackTrace() ;
		}catch(java.security.SignatureException e2){
		   e2.printStackTrace() ;
		}
		return signature ;

	}
	
	/**
	 * Returns true only when the signature matches; an unreadable certificate file or any other
	 * error leaves the result false.
	 */
	public boolean RsaVerifySignMsg(String certFile,byte[] signature, String msg){
		boolean correct = false ;
		Sha512RSASignature sha_rsa =null ;
		try{
			sha_rsa = (Sha512RSASignature)Sha512RSASignature.getInstance("SHA512withRSA");
			FileInputStream fis = new FileInputStream(certFile);
			X509Certificate certs;
			try {
				certs = new X509Certificate(fis);
			} finally {
				fis.close();
			}
			PublicKey pbkey = certs.getPublicKey() ;
			sha_rsa.initVerify(pbkey) ; 
			sha_rsa.update(msg.getBytes()) ;
			correct = sha_rsa.verify(signature) ;  
		}catch(SignatureException e2){
		   e2.printStackTrace() ;
		 }catch(InvalidKeyException e1){
		   e1.printStackTrace() ;
		 }catch(Exception ex){
			   ex.printStackTrace() ; 
		 }
		 return correct ;
	}
	
	
	
	/**
	 * Checks the PKCS#12 MAC with the password before decrypting, then takes the private key from
	 * the key bag. A bad MAC, a keystore rejected by castore, or any read error prints a message,
	 * waits for a key press and ends the JVM.
	 */
	public PrivateKey readPKCS12File(String fileName, char[] password)
	  {
	    
	    InputStream is = null;
	    PKCS12 pkcs12 = null;
	    PrivateKey requestorKey = null ;
	    try
	    {
	      is = new FileInputStream(fileName);
	      pkcs12 = new PKCS12(new ASN1InputStream(is));
	      if (!pkcs12.verify(password)) {
	        System.out.println("Cannot read PKCS12 object: MAC verification error!");
	        Util.waitKey();
	        System.exit(-1);
	      }
	      pkcs12.decrypt(password);
	      KeyBag kB = pkcs12.getKeyBag() ;
	      requestorKey = kB.getPrivateKey() ;
	      if (!castore.isMPCertificate(pkcs12)) {
	        System.out.println("Cannot read PKCS12 object: Verification error!");
	        Util.waitKey();
	        System.exit(-1);
	      }
	    }
	    catch (Exception ex)
	    {
	    	 System.out.println("Error reading PKCS12 file " + fileName + ":");
	      ex.printStackTrace();
	      Util.waitKey();
	      System.exit(-1);
	    } finally {
	      if (is != null) {
	        try {
	          is.close();
	        }
	        catch (IOException localIOException) {
	        }
	      }
	    }
	    return requestorKey;
	  }

}
