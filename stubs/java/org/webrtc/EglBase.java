// Stand-in for the WebRTC Android API (org.webrtc), which runs on no JVM; written from the app's callers.
package org.webrtc;

/**
 * An EGL context holder. Nothing is drawn, so no real EGL context is made.
 */
public interface EglBase {

    static EglBase create() {
        final Context context = new Context() {
        };
        return new EglBase() {
            @Override
            public Context getEglBaseContext() {
                return context;
            }
        };
    }

    Context getEglBaseContext();

    interface Context {
    }
}
