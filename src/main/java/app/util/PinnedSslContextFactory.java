/*
 * Builds a TLS SSLContext whose trust managers come from TrustKit, one per argument, with no key
 * managers and the default random source. TrustKit must be initialized before create is called.
 */
package app.util;

import com.datatheorem.android.trustkit.TrustKit;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

public class PinnedSslContextFactory {

    public static SSLContext create(String... pins) {
        final SSLContext pinnedSslContext;
        try {
            pinnedSslContext = SSLContext.getInstance("TLS");
        } catch(final NoSuchAlgorithmException e) {
            // Checked exceptions are rethrown unchecked, so callers get no recoverable failure
            // path.
            throw new RuntimeException(e);
        }

        try {
            final TrustManager[] pinnedTrustManagers = new TrustManager[pins.length];
            for(int i = 0; i < pins.length; i++) {
                // The TrustKit instance is fetched for each argument; a null instance aborts with
                // IllegalStateException before the context is initialized.
                final TrustKit config = TrustKit.getInstance();
                if (config == null) {
                    throw new IllegalStateException("TrustKit has not been initialized");
                }

                // Each argument is passed to TrustKit as given and its trust manager keeps the
                // same index in the array.
                pinnedTrustManagers[i] = config.getTrustManager(pins[i]);
            }

            pinnedSslContext.init(null, pinnedTrustManagers, null);
        } catch(final KeyManagementException e) {
            throw new RuntimeException(e);
        }

        return pinnedSslContext;
    }
}
