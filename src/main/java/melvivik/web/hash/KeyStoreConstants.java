package melvivik.web.hash;

/**
 * Constants for maintaining <tt>java.security.KeyStore</tt>s containing
 * DSA and RSA public and private keys and certificates.
 */
public interface KeyStoreConstants {

  /**
   * Each entry is an algorithm name and key length joined by a dot. All fields are implicitly
   * public static final.
   */
  static String CA_RSA = "CA.RSA";
  static String CA_DSA = "CA.DSA";

  static String RSA_512 = "RSA.512";
  static String RSA_1024 = "RSA.1024";
  static String RSA_2048 = "RSA.2048";

  static String DSA_512 = "DSA.512";
  static String DSA_1024 = "DSA.1024";
  static String DSA_2048 = "DSA.2048";

  static String DH_512 = "DH.512";
  static String DH_1024 = "DH.1024";
  static String DH_2048 = "DH.2048";

  // constants related for keystore management
  static String KS_FILENAME = "jce.keystore";

  /**
   * This one shared array serves every user, so clearing it changes it everywhere.
   */
  static char[] KS_PASSWORD = "KEYSTORE_PASSWORD".toCharArray();
}
