/*
 * Stand-in for the IAIK JCE toolkit's iaik.security.rsa.Sha512RSASignature, which no registry
 * serves: PKCS#1 v1.5 RSA signatures over SHA-512, computed by the JDK's SunRsaSign provider.
 */
package iaik.security.rsa;

import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;
import java.security.InvalidParameterException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;

public class Sha512RSASignature extends Signature {

	private final Signature engine;

	public Sha512RSASignature() throws GeneralSecurityException {
		super("SHA512withRSA");
		engine = Signature.getInstance("SHA512withRSA", "SunRsaSign");
	}

	protected void engineInitVerify(PublicKey publicKey) throws InvalidKeyException {
		engine.initVerify(publicKey);
	}

	protected void engineInitSign(PrivateKey privateKey) throws InvalidKeyException {
		engine.initSign(privateKey);
	}

	protected void engineUpdate(byte b) throws SignatureException {
		engine.update(b);
	}

	protected void engineUpdate(byte[] b, int off, int len) throws SignatureException {
		engine.update(b, off, len);
	}

	protected byte[] engineSign() throws SignatureException {
		return engine.sign();
	}

	protected boolean engineVerify(byte[] sigBytes) throws SignatureException {
		return engine.verify(sigBytes);
	}

	@Deprecated
	protected void engineSetParameter(String param, Object value) throws InvalidParameterException {
		throw new InvalidParameterException("No parameters");
	}

	@Deprecated
	protected Object engineGetParameter(String param) throws InvalidParameterException {
		throw new InvalidParameterException("No parameters");
	}
}
