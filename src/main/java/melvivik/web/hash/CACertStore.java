/*
 * Recognises certificates whose issuer distinguished name exactly matches one of six fixed names,
 * and loads the issuer CA certificate mapped to that name from a file. The constructor fills a
 * table of name and file pairs. getIssuerCAName scans that table, and isMPCertificate treats any
 * match as recognised. getIssuerCACert reads the mapped file from a fixed directory, and the
 * PKCS12 overload checks only the first certificate bag.
 */
package melvivik.web.hash;

import iaik.pkcs.pkcs12.CertificateBag;
import iaik.pkcs.pkcs12.PKCS12;
import iaik.x509.X509Certificate;

import java.io.FileInputStream;
import java.io.IOException;
import java.security.cert.CertificateException;

public class CACertStore {
	private X509Certificate [] m_certIssuers = null;
	/**
	 * Each row is {issuer DN, file name}; column 0 is compared as a whole string, so a DN
	 * differing only in attribute order or spacing finds no row.
	 */
	private String  [][] m_issuerCertArys = null;
	
	public CACertStore(){
		initIssuerCertStore();
	}
	
	/**
	 * Public, so calling it again simply replaces the table with a fresh copy of the same six
	 * rows.
	 */
	public void initIssuerCertStore(){
		m_issuerCertArys = new String [6][2];
		m_issuerCertArys[0][0] = new String("CN=Macao Post melviVik Government Qualified Certificate CA,OU=Terms of use at https://www.melvivik.com/CPS (c)03,OU=Macao Post melviVik Services,O=Macao Post,C=MO");
		m_issuerCertArys[0][1] = new String("qcgovissuer.cer");
		
		m_issuerCertArys[1][0] = new String("CN=Macao Post melviVik Personal Qualified Certificate CA,OU=Terms of use at https://www.melvivik.com/CPS (c)03,OU=Macao Post melviVik Services,O=Macao Post,C=MO");
		m_issuerCertArys[1][1] = new String("qcperissuer.cer");
		
		m_issuerCertArys[2][0] = new String("CN=Macao Post melviVik Corporate Qualified Certificate CA,OU=Terms of use at https://www.melvivik.com/CPS (c)03,OU=Macao Post melviVik Services,O=Macao Post,C=MO");
		m_issuerCertArys[2][1] = new String("qccorpissuer.cer");
		
		m_issuerCertArys[3][0] = new String("CN=Macao Post melviVik Gov Demo IPSec CA,OU=For Test Purposes Only,OU=Macao Post melviVik Services,O=Macao Post,C=MO");
		// Rows 3 to 5 hold the four-letter text rather than a null reference, so isMPCertificate
		// still reports their certificates as recognised, and getIssuerCACert looks for a file
		// with that name.
		m_issuerCertArys[3][1] = new String("null");
		
		m_issuerCertArys[4][0] = new String("CN=Macao Post melviVik Government Certification Authority,OU=Terms of use at https://www.melvivik.com/CPS (c)03,OU=Macao Post melviVik Services,O=Macao Post,C=MO");
		m_issuerCertArys[4][1] = new String("null");
		
		m_issuerCertArys[5][0] = new String("CN=Macao Post melviVik Corporate Certification Authority,OU=Terms of use at https://www.melvivik.com/CPS (c)03,OU=Macao Post melviVik Services,O=Macao Post,C=MO");
		m_issuerCertArys[5][1] = new String("null");
	}
	public X509Certificate getIssuerCACert(X509Certificate cert){
		X509Certificate rtnCert=null;
		String certCAIssuer = getIssuerCAName(cert);
		try {
			// If the issuer is unmapped, certCAIssuer is null and the path ends in "null". Read or
			// parse failures are printed, and null is returned.
			FileInputStream fis = new FileInputStream("C:\\Security\\CACert\\" + certCAIssuer);
			try {
				rtnCert = new X509Certificate(fis);
			} finally {
				fis.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (CertificateException e1) {
			e1.printStackTrace();
		}
     
		return rtnCert;
	}
	/**
	 * Linear scan that returns the file name from the first row whose DN equals the issuer string,
	 * or null when no row matches; a null cert throws NullPointerException.
	 */
	public String getIssuerCAName(X509Certificate cert){
		String rtnFileName=null;
		String issuername = cert.getIssuerDN().getName();
		for(int i=0; i<m_issuerCertArys.length; i++){
			if(issuername.equals(m_issuerCertArys[i][0])){
				rtnFileName=m_issuerCertArys[i][1];
				break;
			}
		}
		return rtnFileName;
	}
	
	public boolean isMPCertificate(X509Certificate cert){
		boolean bRtn=false;
		if(getIssuerCAName(cert)!=null){
			bRtn=true;
		}
		return bRtn;
	}
	public boolean isMPCertificate(PKCS12 p12File){
		boolean bRtn=false;
		CertificateBag[] cb = p12File.getCertificateBags();
		// An empty bag array yields false rather than an exception; bags after the first are never
		// inspected.
		if (cb.length > 0) {
			X509Certificate selectcert = cb[0].getCertificate();
			bRtn = isMPCertificate(selectcert);
		}
		return bRtn;
	}
}
