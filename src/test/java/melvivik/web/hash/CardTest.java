package melvivik.web.hash;

import static org.junit.jupiter.api.Assertions.*;

import iaik.pkcs.pkcs11.Module;
import iaik.pkcs.pkcs11.Session;
import iaik.pkcs.pkcs11.Token;
import iaik.pkcs.pkcs11.objects.RSAPrivateKey;
import iaik.x509.X509Certificate;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.PrintWriter;
import java.io.StringReader;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JPasswordField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/**
 * J1, J2 and J4 on the SoftHSM2 token, under a display: each dialog is answered as a user would.
 * The token holds the user's key (serial 4097), the other CA's (serial 8193) and a key with no
 * certificate.
 */
class CardTest {

	private static final String USER_KEY = ")4097,", OTHER_KEY = ")8193,";

	/** The token's ID, typed on the console where the empty second token makes the code ask. */
	private static String slot() throws Exception {
		return Files.readString(Path.of("slot.txt")).trim() + "\n";
	}

	/**
	 * Answers the next dialogs in turn: picks the list entry that holds the answer, or types it,
	 * then presses OK; a null answer closes the dialog.
	 */
	private static Thread answer(String... answers) {
		Thread user = new Thread(() -> {
			try {
				for (String answer : answers) {
					JDialog dialog = null;
					while (dialog == null) {
						Thread.sleep(100);
						for (Window window : Window.getWindows())
							if (window instanceof JDialog && window.isShowing())
								dialog = (JDialog) window;
					}
					JDialog shown = dialog;
					SwingUtilities.invokeAndWait(() -> {
						if (answer == null)
							shown.setVisible(false);
						else
							press(shown, answer);
					});
					while (shown.isShowing())
						Thread.sleep(100);
				}
			} catch (InterruptedException ex) {
				// the call has returned
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		});
		user.setDaemon(true);
		user.start();
		return user;
	}

	private static void press(Container container, String answer) {
		for (Component c : container.getComponents()) {
			if (c instanceof JComboBox) {
				JComboBox<?> box = (JComboBox<?>) c;
				for (int i = 0; i < box.getItemCount(); i++)
					if (box.getItemAt(i) != null && box.getItemAt(i).toString().contains(answer))
						box.setSelectedIndex(i);
			} else if (c instanceof JPasswordField) {
				((JPasswordField) c).setText(answer);
			} else if (c instanceof AbstractButton && "OK".equals(((AbstractButton) c).getText())) {
				((AbstractButton) c).doClick();
			} else if (c instanceof Container) {
				press((Container) c, answer);
			}
		}
	}

	private static X509Certificate readCard(String driver, String key) throws Exception {
		System.setIn(new ByteArrayInputStream(slot().getBytes()));
		Thread user = answer(driver, "1234", key);
		try {
			return new CertReader().GetSelCertificateFromToken();
		} finally {
			user.interrupt(); // no dialog is left to answer
		}
	}

	@Test
	void returnsTheChosenMacaoPostCertificate() throws Exception {
		assertEquals(CertificateTest.cert("user.der"), readCard("ST InCard Driver", USER_KEY));
	}

	@Test
	void returnsNullForAnotherCAsCertificate() throws Exception {
		assertNull(readCard("Gemplus Driver", OTHER_KEY));
		// a key with no certificate gives null too, and the card is free for the next read
		assertNull(readCard("G&D Driver", "<no certificate found>"));
		assertEquals(CertificateTest.cert("user.der"), readCard("ST InCard Driver", USER_KEY));
	}

	@Test
	void returnsNullWhenNoDriverIsChosen() {
		answer((String) null);
		assertNull(new CertReader().GetSelCertificateFromToken());
	}

	@Test
	void isMPCertAnswersAsTheStore() throws Exception {
		CertReader reader = new CertReader();
		assertTrue(reader.isMPCert(CertificateTest.cert("user.der")));
		assertFalse(reader.isMPCert(CertificateTest.cert("other.der")));
	}

	@Test
	void signsOnTheCardAndVerifies() throws Exception {
		Module module = Module.getInstance("aetpkss1.dll");
		module.initialize(null);
		PrintWriter output = new PrintWriter(System.out, true);
		BufferedReader input = new BufferedReader(new StringReader(slot()));
		answer("1234", USER_KEY);
		Token token = PKIUtil.selectToken(module, output, input);
		Session session = PKIUtil.openAuthorizedSession(token, false, output, input);
		RSAPrivateKey template = new RSAPrivateKey();
		template.getSign().setBooleanValue(Boolean.TRUE);
		KeyAndCertificate keyAndCert = PKIUtil.selectKeyAndCertificate(session, template, output, input, null);
		answer((String) null);
		assertNull(PKIUtil.selectKeyAndCertificate(session, template, output, input, null));

		byte[] data = "data to sign".getBytes();
		byte[] signature = PKIUtil.signData(keyAndCert.getKey(), session, data);
		session.closeSession();
		assertTrue(PKIUtil.verifySignedData(data, keyAndCert.getX509Cert(), signature));
		assertFalse(PKIUtil.verifySignedData("other data".getBytes(), keyAndCert.getX509Cert(), signature));
	}
}
