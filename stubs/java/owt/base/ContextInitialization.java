// Stand-in for the Open WebRTC Toolkit client SDK (owt.base), which no registry serves; written from the app's callers.
package owt.base;

import android.content.Context;

import org.webrtc.EglBase;

/**
 * Holds what the SDK is set up with; nothing is loaded.
 */
public class ContextInitialization {

    public static Context applicationContext;
    public static EglBase.Context encoderContext;
    public static EglBase.Context decoderContext;
    public static boolean initialized;

    public static ContextInitialization create() {
        return new ContextInitialization();
    }

    public ContextInitialization setApplicationContext(Context context) {
        applicationContext = context;
        return this;
    }

    public ContextInitialization setVideoHardwareAccelerationOptions(EglBase.Context encoderContext, EglBase.Context decoderContext) {
        ContextInitialization.encoderContext = encoderContext;
        ContextInitialization.decoderContext = decoderContext;
        return this;
    }

    public void initialize() {
        initialized = true;
    }
}
