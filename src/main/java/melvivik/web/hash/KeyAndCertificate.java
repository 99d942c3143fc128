package melvivik.web.hash;

import iaik.pkcs.pkcs11.objects.Key;
import iaik.pkcs.pkcs11.objects.X509PublicKeyCertificate;
import iaik.security.provider.IAIK;
import iaik.x509.X509Certificate;

import java.io.ByteArrayInputStream;
import java.security.Security;
import java.security.cert.CertificateFactory;

/**
 * This class is a container for a key and its certificate.
 */

public class KeyAndCertificate {

  /**
   * Either field may be null; the getters pass null through.
   */
  protected Key key_;

  protected X509PublicKeyCertificate certificate_;

  /**
   * Constructor.
   */

  public KeyAndCertificate (
    Key key,
    X509PublicKeyCertificate certificate)
  {
    this.key_ = key;
    this.certificate_ = certificate;
  }

  /**
   * Getter.
   * @return null or the certificate.
   */

  public X509PublicKeyCertificate getCertificate() {
    return certificate_;
  }
  /**
   * Builds an IAIK X509Certificate from the DER value of the token certificate. Any failure,
   * including a null certificate_, returns null.
   */
  public X509Certificate getX509Cert() {
    try{
        // Adding the provider must come before getInstance(..., "IAIK"). Repeat calls do nothing
        // once a provider with that name is installed.
        Security.addProvider (new IAIK ());
        // initialize the certificateFactory with the IAIK JCE implementation
        CertificateFactory certificateFactory = CertificateFactory.getInstance ("X.509", "IAIK");

        // get the DER encoded bytes of the certificate
        byte[] derEncodedCertificate = certificate_.getValue().getByteArrayValue();

        // The cast relies on the IAIK factory producing iaik.x509.X509Certificate.
        return (X509Certificate) certificateFactory.generateCertificate (new ByteArrayInputStream (derEncodedCertificate));
    }catch(Throwable ex){
        ex.printStackTrace();
    }
    return null;
  }

  /**
   * Getter.
   * @return null or the key.
   */

  public Key getKey() {
    return key_;
  }

  /**
   * Setter.
   */

  public void setCertificate (X509PublicKeyCertificate certificate) {
    this.certificate_ = certificate;
  }

  /**
   * Setter.
   */

  public void setKey (Key key) {
    this.key_ = key;
  }

}
