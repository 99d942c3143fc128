/*
 * Lets a user pick a PKCS#11 driver and token, then returns the X.509 certificate paired with an
 * RSA signing key on that token, but only when CACertStore recognises its issuer.
 * GetSelCertificateFromToken drives the flow. GetDriverFromDialog picks the library, PKIUtil
 * selects the token, opens a session and chooses the key, and KeyAndCertificate converts the token
 * certificate. Console streams are handed to PKIUtil for its prompts, and several failure paths
 * end the whole JVM with System.exit.
 */
package melvivik.web.hash;

import iaik.pkcs.pkcs11.Mechanism;
import iaik.pkcs.pkcs11.MechanismInfo;
import iaik.pkcs.pkcs11.Module;
import iaik.pkcs.pkcs11.Session;
import iaik.pkcs.pkcs11.Token;
import iaik.pkcs.pkcs11.objects.RSAPrivateKey;
import iaik.pkcs.pkcs11.objects.X509PublicKeyCertificate;
import iaik.pkcs.pkcs11.wrapper.PKCS11Constants;
import iaik.x509.X509Certificate;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.util.Arrays;
import java.util.HashSet;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class CertReader extends JPanel {

    /**
     * Every recognition check in this class delegates to this instance's issuer table.
     */
    private CACertStore m_certStore = null;
    
    public CertReader(){
		m_certStore = new CACertStore();
	}
    /**
     * Maps the driver chosen in a dialog to the name of a PKCS#11 library file, or returns null
     * when the dialog is cancelled.
     */
    public static String GetDriverFromDialog(){
        String result = null;
        String[] items = new String[3];
        items[0]="ST InCard Driver";
        items[1]="Gemplus Driver";
        items[2]="G&D Driver";
        String drivername=(String)JOptionPane.showInputDialog(
                    null,
                    "Pick a Driver from the following dropdown listbox:\n",
                    "Select Driver",
                    JOptionPane.PLAIN_MESSAGE,
                    null,
                    items,
                    "none");
        if(drivername == null) {
			return null;
		}
        else if(drivername.equals(items[0]) ) {
			result="incryptoki2.dll";
		}
        else if(drivername.equals(items[1]) ) {
			result="gclib.dll";
		}
        else {
			result="aetpkss1.dll";
		}
        return result;
    }
    /**
     * Returns the chosen certificate only if CACertStore knows its issuer, and null when no driver
     * is chosen. Exceptions are printed and not rethrown.
     */
    public X509Certificate GetSelCertificateFromToken(){
        String pkcs11modulename=GetDriverFromDialog();
        if (pkcs11modulename == null) {
            return null;
        }
        X509Certificate selectedCert = null;
        PrintWriter output_ = new PrintWriter (System.out, true);
        BufferedReader input_ = new BufferedReader (
                                   new InputStreamReader (System.in));

         X509PublicKeyCertificate correspondingCertificate = null;
         try{
            Module pkcs11Module = Module.getInstance(pkcs11modulename);
            // The module is initialised before it is asked for tokens, because token selection
            // depends on it.
            pkcs11Module.initialize(null);
            Token token = PKIUtil.selectToken(pkcs11Module,output_,input_);

            if (token == null){
                JOptionPane.showMessageDialog(null, "We have no token to proceed. Finished.","Inane error",JOptionPane.ERROR_MESSAGE);
                // System.exit ends the process rather than just this call, so the caller never
                // gets a return value on this path.
                System.exit(0);
            }

             // check if token supports the mechanism we want to use for signing
            HashSet supportedMechanisms = new HashSet(Arrays.asList(token.getMechanismList()));
            MechanismInfo signatureMechanismInfo;
            if (supportedMechanisms.contains(Mechanism.get(PKCS11Constants.CKM_RSA_PKCS))){
                signatureMechanismInfo = token.getMechanismInfo(Mechanism.get(PKCS11Constants.CKM_RSA_PKCS));
            }
            else{
                signatureMechanismInfo=null;
                JOptionPane.showMessageDialog(null, "The token does not support mechanism RSA_PKCS. Going to exit.","Inane error",JOptionPane.ERROR_MESSAGE);
                System.exit(0);
            }

            // This second test also rejects a token that lists RSA_PKCS but whose mechanism info
            // reports that it cannot sign.
            if ((signatureMechanismInfo==null) || (!signatureMechanismInfo.isSign())){
                JOptionPane.showMessageDialog(null, "The token does not support mechanism RSA_PKCS. Going to exit.","Inane error",JOptionPane.ERROR_MESSAGE);
                System.exit(0);
            }

            Session session = PKIUtil.openAuthorizedSession(token, false, output_, input_);

            // find signature key
            RSAPrivateKey templateSignatureKey = new RSAPrivateKey();
            // The template matches only RSA private keys whose sign attribute is true, so keys
            // meant just for decryption are not offered.
            templateSignatureKey.getSign().setBooleanValue(Boolean.TRUE);
                // select signature key
            KeyAndCertificate selectedSignatureKeyAndCertificate = PKIUtil.selectKeyAndCertificate(session, templateSignatureKey, output_, input_,  correspondingCertificate);
            if (selectedSignatureKeyAndCertificate == null){
                JOptionPane.showMessageDialog(null, "We have no signature key to proceed. Finished.","Inane error",JOptionPane.ERROR_MESSAGE);
                System.exit(0);
            }

            selectedCert=selectedSignatureKeyAndCertificate.getX509Cert();
            
            // A certificate whose issuer has no table row is discarded, so the caller cannot tell
            // it apart from no certificate at all.
            if(selectedCert == null || !m_certStore.isMPCertificate(selectedCert)){
            	selectedCert=null;
            }

            // Reached only when no earlier step threw.
            session.closeSession();

         }
         catch(Exception e){
            // Any exception ends up here and is only printed; if closeSession is what threw, the
            // certificate already chosen is still returned.
            System.out.println(e);
         }

        return selectedCert;
    }


    /**
     * Tells whether CACertStore knows the certificate's issuer.
     * @param cert X509Certificate
     * @return true for a Macao Post certificate
     */
    public boolean isMPCert(X509Certificate cert) {
        // Performs the same issuer-table lookup that GetSelCertificateFromToken applies to the
        // selected certificate.
        return m_certStore.isMPCertificate(cert);
    }
}
