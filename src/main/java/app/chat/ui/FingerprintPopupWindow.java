/*
 * Shows a full-screen popup that asks for a fingerprint and runs one authentication session while
 * it is shown. buildLayout fills the panel with texts chosen by getLock. showAtLocation starts the
 * session with a callback that writes progress into the shared status label, and dismiss cancels
 * any session still open. Success, an error or a failed start each end in dismiss, which also
 * clears the static instance. authenticated records whether the last session succeeded.
 */
package app.chat.ui;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.rensator.messenger.components.CustomTextView;
import com.rensator.messenger.components.MaskedImageView;
import com.kpn.zorgmessenger.R;

import app.emoji.store.ThemeManager;
import app.invite.model.ThemeColors;

@TargetApi(Build.VERSION_CODES.M)
public class FingerprintPopupWindow extends PopupWindow {

    public static final String TAG = FingerprintPopupWindow.class.getSimpleName();

    /**
     * Static and reassigned by every buildLayout call, so it points at the label of the most
     * recently built window. dismiss does not clear it.
     */
    public static CustomTextView statusText;
    /**
     * Holds the window from construction until dismiss; a newly constructed window replaces it.
     */
    public static FingerprintPopupWindow instance = null;

    public Context context;

    /**
     * Set only while a session started by showAtLocation is still open, so that dismiss can cancel
     * it.
     */
    public CancellationSignal cancellationSignal;
    /**
     * Time the session started, in milliseconds, used to measure how soon an error arrives.
     */
    public long startTime;
    /**
     * Reset to false on each show and set to true only in onAuthenticationSucceeded.
     */
    public boolean authenticated;


    public FingerprintPopupWindow(Context context, boolean getLock) {
        // The window fills its parent in both directions and is not focusable, which is the last
        // constructor argument.
        super(buildLayout(context, getLock), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);
        this.context = context;
        instance = this;
    }

    /**
     * Builds the panel before the superclass constructor runs, which is why it is static and takes
     * the context as a parameter. If no inflater is available, an empty centred layout is
     * returned.
     */
    private static RelativeLayout buildLayout(Context context, boolean getLock) {
        RelativeLayout layout = new RelativeLayout(context);
        layout.setGravity(Gravity.CENTER);
        layout.setId(View.generateViewId());

        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (layoutInflater != null) {
            layoutInflater.inflate(R.layout.fingerprint_panel, layout);

            int maxWidth = context.getResources().getDimensionPixelSize(R.dimen.popup_window_max_width);
            int screenWidth = context.getResources().getDisplayMetrics().widthPixels;

            // The inner panel is at most the configured maximum width: a 600 px maximum on a 1080
            // px wide screen gives 600. The button below gets the same width, and the panel's
            // height is half the screen height.
            int windowWidth = Math.min(maxWidth, screenWidth);

            RelativeLayout windowLayout = layout.findViewById(R.id.fingerprint_panel_inner_layout);
            RelativeLayout.LayoutParams windowParams = (RelativeLayout.LayoutParams) windowLayout.getLayoutParams();
            windowParams.width = windowWidth;
            windowParams.height = context.getResources().getDisplayMetrics().heightPixels / 2;


            final MaskedImageView backgroundImage = layout.findViewById(R.id.fingerprint_panel_image);
            backgroundImage.setMaskColor(ThemeManager.getColor(ThemeColors.ThemeColorKey.MAIN));

            String statusString, buttonText;
            // getLock chooses which pair of status and button texts is shown.
            if (getLock) {
                statusString = context.getResources().getString(R.string.hash_fe3c000684a6396963fdb53c9e83ec0f);
                buttonText = context.getResources().getString(R.string.hash_b70e7b267b0652ee4030c4043cba7cf7);
            } else {
                statusString = context.getResources().getString(R.string.hash_20cc6c3f06cbd95d6e18ba480e3f72f6);
                buttonText = context.getResources().getString(R.string.hash_66f724da42baf908c4084759381f33e0);
            }
            statusText = layout.findViewById(R.id.fingerprint_panel_text);
            statusText.setText(statusString);

            CustomTextView button = layout.findViewById(R.id.fingerprint_panel_button);
            button.setText(buttonText);
            button.setOnClickListener(new FingerprintDismissClickListener());
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) button.getLayoutParams();
            lp.width = windowWidth;

        }
        return layout;
    }

    @Override
    public void dismiss() {
        // Cancel exceptions are swallowed so that closing the window still completes. The signal
        // is dropped so a second dismiss does not cancel again.
        if(cancellationSignal != null) {
            try {
                cancellationSignal.cancel();
            } catch (IllegalStateException | IllegalArgumentException | NullPointerException e) {
            }
            cancellationSignal = null;
        }

        instance = null;
        super.dismiss();
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // If the window cannot be attached and a BadTokenException is thrown, no authentication
        // session is started.
        try {
            super.showAtLocation(parent, gravity, x, y);
        } catch (WindowManager.BadTokenException e){
            return;
        }
        authenticated = false;
        startTime = System.currentTimeMillis();

        final FingerprintManager.AuthenticationCallback callback = new FingerprintManager.AuthenticationCallback() {
            @Override
            public void onAuthenticationError(final int errorCode, CharSequence errString) {
                super.onAuthenticationError(errorCode, errString);

                // Errors are timed from startTime: a cancellation after 150 ms is dropped, while
                // one after 250 ms is shown like any other error.
                long time = System.currentTimeMillis() - startTime;
                // ignore cancellations arriving right after authentication started
                if (errorCode == FingerprintManager.FINGERPRINT_ERROR_CANCELED && time < 200) {
                    return;
                }

                // The label is only changed through post, so the text is set on the label's UI
                // thread.
                statusText.post(new Runnable() {
                    @Override
                    public void run() {
                        if (statusText != null) {
                            String errorString;
                            // Error code 7 gets its own message; any other code gets a generic
                            // message with the code in brackets.
                            if (errorCode == 7) {
                                errorString = context.getResources().getString(R.string.hash_a445dabf93ddfd63455d8eb663cfa520);
                            } else {
                                errorString = context.getResources().getString(R.string.hash_a8ccc695e108c7e45c2ba911d03f44ca) + ": (" + errorCode + ")";
                            }

                            statusText.setText(errorString);

                            // The error stays readable for 2000 ms before the window closes
                            // itself.
                            statusText.postDelayed(new Runnable() {

                                @Override
                                public void run() {
                                    FingerprintPopupWindow.this.dismiss();
                                }
                            }, 2000);
                        }
                    }
                });
            }

            @Override
            public void onAuthenticationFailed() {
                super.onAuthenticationFailed();
                statusText.post(new Runnable() {
                    @Override
                    public void run() {
                        if (statusText != null) {
                            statusText.setText(context.getResources().getString(R.string.hash_1df992999e8ef9cc60d5e8ec2c6f8ebd));
                        }
                    }
                });
            }

            @Override
            public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
                super.onAuthenticationHelp(helpCode, helpString);
                statusText.post(new Runnable() {
                    @Override
                    public void run() {
                        if (statusText != null) {
                            // The help text passed in is not shown; a fixed hint is displayed
                            // instead.
                            statusText.setText(context.getResources().getString(R.string.hash_b261e8a9aa727febd41913491c4f9284));
                        }
                    }
                });
            }

            @Override
            public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                super.onAuthenticationSucceeded(result);
                // The session has finished, so the signal is cleared first and dismiss will not
                // try to cancel it.
                cancellationSignal = null;
                authenticated = true;
                statusText.post(new Runnable() {
                    @Override
                    public void run() {
                        FingerprintPopupWindow.this.dismiss();
                    }
                });
            }
        };
        try {
            FingerprintManager fingerprintManager = (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
            // Without the fingerprint service or the permission, the window closes at once.
            if (fingerprintManager != null && context.checkSelfPermission(Manifest.permission.USE_FINGERPRINT) == PackageManager.PERMISSION_GRANTED) {
                cancellationSignal = new CancellationSignal();

                // No crypto object is passed, so the session is not bound to any key.
                fingerprintManager.authenticate(null, cancellationSignal, 0, callback, null);
            } else {
                dismiss();
            }
        } catch (IllegalStateException | IllegalArgumentException | NullPointerException e){
            // If starting the session throws, the window is closed rather than left waiting on a
            // session that never began.
            dismiss();
        }
    }
}
