package localserver;

import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Time-based one-time codes (RFC 6238: HMAC-SHA1, 30 s steps, 6 digits) for authenticator logins.
 * Secrets are Base32 as authenticator apps take them.
 */
public final class Totp {

    private static final String BASE32 = "ABCDEFGHIJKLMNOPQRSTUVWXYZ234567";

    /** A Base32 secret from random hex digits. */
    public static String newSecret(String hex) {
        StringBuilder sb = new StringBuilder();
        long bits = 0;
        int count = 0;
        for (int i = 0; i + 1 < hex.length(); i += 2) {
            bits = (bits << 8) | Integer.parseInt(hex.substring(i, i + 2), 16);
            count += 8;
            while (count >= 5) {
                sb.append(BASE32.charAt((int) (bits >> (count - 5)) & 31));
                count -= 5;
            }
        }
        return sb.toString();
    }

    private static byte[] decode(String secret) {
        ByteBuffer out = ByteBuffer.allocate(secret.length() * 5 / 8);
        long bits = 0;
        int count = 0;
        for (char c : secret.toUpperCase().toCharArray()) {
            bits = (bits << 5) | BASE32.indexOf(c);
            count += 5;
            if (count >= 8) {
                out.put((byte) (bits >> (count - 8)));
                count -= 8;
            }
        }
        return out.array();
    }

    public String code(String secret, long step) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(decode(secret), "HmacSHA1"));
            byte[] h = mac.doFinal(ByteBuffer.allocate(8).putLong(step).array());
            int o = h[h.length - 1] & 0xf;
            int n = ((h[o] & 0x7f) << 24) | ((h[o + 1] & 0xff) << 16) | ((h[o + 2] & 0xff) << 8) | (h[o + 3] & 0xff);
            return String.format("%06d", n % 1000000);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The code of this 30 s step or the one before or after it. */
    public boolean check(String secret, String code) {
        long step = System.currentTimeMillis() / 30000;
        for (long s = step - 1; s <= step + 1; s++) {
            if (code(secret, s).equals(code)) {
                return true;
            }
        }
        return false;
    }
}
