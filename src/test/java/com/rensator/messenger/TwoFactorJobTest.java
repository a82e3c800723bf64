package com.rensator.messenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;

import android.view.View;
import app.ui.handlers.VerificationMethod;
import com.kpn.zorgmessenger.AppDriver;
import com.kpn.zorgmessenger.R;
import java.nio.ByteBuffer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TwoFactorJobTest {

    @Test
    public void logsInWithTheCodeMailedToTheUser() throws Exception {
        AppDriver app = new AppDriver();
        OtpActivity otp = enterPassword(app, "eva", "eva-pass-1");
        assertEquals(32, otp.requestType);
        assertEquals(VerificationMethod.EMAIL, otp.verificationMethod);

        submit(otp, mailedCode("eva@riverside.test"));
        app.awaitMain();
    }

    @Test
    public void aWrongCodeShowsTheErrorAndAsksForTheCodeAgain() throws Exception {
        AppDriver app = new AppDriver();
        OtpActivity otp = enterPassword(app, "eva", "eva-pass-1");
        String code = mailedCode("eva@riverside.test");
        submit(otp, code.equals("123456") ? "654321" : "123456");

        OtpActivity again = app.awaitScreen(OtpActivity.class);
        assertNotSame(otp, again);
        assertEquals(otp.getString(R.string.hash_0d7436b27a3337d0be4bfa699c244df6), ShadowToast.getTextOfLatestToast());
        submit(again, code);
        app.awaitMain();
    }

    @Test
    public void setsUpAnAuthenticatorAndAfterwardsAsksOnlyForItsCode() throws Exception {
        AppDriver app = new AppDriver();
        OtpActivity setup = enterPassword(app, "ivo", "ivo-pass-1");
        assertEquals(31, setup.requestType);
        assertNotNull("QR code of the otpauth link", OtpActivity.qrCodeBitmap);
        setup.findViewById(R.id.otp_cant_scan_barcode).performClick();
        assertEquals(View.VISIBLE, setup.secretText.getVisibility());
        String secret = setup.secretText.getText().toString();
        submit(setup, totp(secret));
        app.awaitMain();

        LogoutJobTest.logOutThroughTheMenu(app);
        OtpActivity otp = enterPassword(app, "ivo", "ivo-pass-1");
        assertEquals(32, otp.requestType);
        assertNull(otp.otpSecret);
        assertEquals(View.GONE, otp.secretText.getVisibility());
        submit(otp, totp(secret));
        app.awaitMain();
    }

    static OtpActivity enterPassword(AppDriver app, String user, String password) throws Exception {
        LoginActivity login = app.current instanceof LoginActivity ? (LoginActivity) app.current : (LoginActivity) app.launch();
        login.emailEdit.setText(user);
        login.passwordEdit.setText(password);
        login.loginButton.performClick();
        return app.awaitScreen(OtpActivity.class);
    }

    static void submit(OtpActivity otp, String code) {
        otp.tokenEdit.setText(code);
        otp.findViewById(R.id.otp_validate_button).performClick();
    }

    /** The code in the last login-code mail to that address. */
    static String mailedCode(String address) {
        Matcher m = Pattern.compile("To: " + Pattern.quote(address) + "\n[^\n]*\nSubject: Your login code\n\nYour login code is (\\d{6})")
                .matcher(AppDriver.outbox());
        String code = null;
        while (m.find()) {
            code = m.group(1);
        }
        assertNotNull("a login code mailed to " + address, code);
        return code;
    }

    /** What an authenticator app shows for the Base32 secret now (RFC 6238: HMAC-SHA1, 30 s, 6 digits). */
    static String totp(String secret) throws Exception {
        ByteBuffer key = ByteBuffer.allocate(secret.length() * 5 / 8);
        long bits = 0;
        int count = 0;
        for (char c : secret.toCharArray()) {
            bits = (bits << 5) | "ABCDEFGHIJKLMNOPQRSTUVWXYZ234567".indexOf(c);
            count += 5;
            if (count >= 8) {
                key.put((byte) (bits >> (count - 8)));
                count -= 8;
            }
        }
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(key.array(), "HmacSHA1"));
        byte[] h = mac.doFinal(ByteBuffer.allocate(8).putLong(System.currentTimeMillis() / 30000).array());
        int o = h[h.length - 1] & 0xf;
        int n = ((h[o] & 0x7f) << 24) | ((h[o + 1] & 0xff) << 16) | ((h[o + 2] & 0xff) << 8) | (h[o + 3] & 0xff);
        return String.format("%06d", n % 1000000);
    }
}
