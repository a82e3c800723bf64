/*
 * Collects a one-time verification token from the user and hands it back to the calling activity
 * as its result. onCreate reads the request type, secret, URI, any prefilled token, the
 * verification method and its source from the extras bundle. It then picks the instruction text
 * and lays out either the enrolment view (QR code, secret, add-token button) or a plain entry
 * view, and closes at once for any other request type. The Enter key and the validate button both
 * go through submit. onSaveInstanceState writes the current values under the same keys onCreate
 * reads, and onDestroy releases the shared QR bitmap when the screen is finishing.
 */
package com.rensator.messenger;

import app.dialogs.DialogUtils;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.emoji.store.ThemeManager;
import app.invite.model.ThemeColors;
import app.ui.handlers.BaseActivity;
import app.ui.handlers.CopySecretClickListener;
import app.ui.handlers.OpenOtpAppClickListener;
import app.ui.handlers.VerificationMethod;
import app.util.MessageTextFormatter;

import com.rensator.messenger.components.CustomEditText;
import com.rensator.messenger.components.CustomTextView;
import com.rensator.messenger.components.EditTextValidator;
import com.rensator.messenger.components.RoundedButton;
import com.kpn.zorgmessenger.R;

public class OtpActivity extends BaseActivity {

    public static final String TAG = OtpActivity.class.getSimpleName();

    public CustomEditText tokenEdit;
    public EditTextValidator tokenValidator;
    public int requestType;
    public String otpSecret;
    public String otpUri;
    public VerificationMethod verificationMethod;
    public String mfaSource;

    /**
     * Static, so every instance shares one bitmap. It is replaced on each request-type-31 onCreate
     * and recycled only in onDestroy.
     */
    public static Bitmap qrCodeBitmap;

    public CustomTextView enterManuallyText, secretText;

    @Override
    public int getThemeColor() {
        return MessageTextFormatter.getColorCompat(getResources(), R.color.activity_background);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp);

        Bundle bundle = getExtrasBundle();

        // A missing request type defaults to -1. That matches neither 31 nor 32, so the activity
        // finishes at the end of onCreate.
        requestType = bundle.getInt(getResources().getString(R.string.key_request_type), -1);
        otpSecret = bundle.getString(getResources().getString(R.string.key_otp_secret));
        otpUri = bundle.getString(getResources().getString(R.string.key_otp_uri));

        String token = bundle.getString(getResources().getString(R.string.key_otp_token));
        // The method travels as an enum ordinal, the same form onSaveInstanceState writes. -1
        // means absent.
        int mfaType = bundle.getInt(getResources().getString(R.string.key_mfa_type), -1);
        if (mfaType != -1) {
            try {
                // Any ordinal outside the enum range, such as 7 with fewer constants or a negative
                // other than -1, throws here. The exception is swallowed and verificationMethod
                // stays null, which selects the default instruction text below.
                verificationMethod = VerificationMethod.values()[mfaType];
            } catch (IndexOutOfBoundsException ignored) {
            }
        }
        mfaSource = bundle.getString(getResources().getString(R.string.key_mfa_source));

        final int windowWidth = getResources().getDisplayMetrics().widthPixels;
        final int maxWidth = getResources().getDimensionPixelSize(R.dimen.list_max_width);
        // The container never grows past the list maximum. For example, a 1080 px wide window with
        // a 600 px maximum gives 600 px. The params object is changed in place during onCreate,
        // before the first layout.
        final int scrollViewWidth = Math.min(maxWidth, windowWidth);

        final RelativeLayout scrollView = (RelativeLayout) findViewById(R.id.otp_scroll_container);
        ViewGroup.LayoutParams layoutParams = scrollView.getLayoutParams();
        layoutParams.width = scrollViewWidth;

        CustomTextView addTokenText = (CustomTextView) findViewById(R.id.otp_add_token_text);
        RoundedButton addTokenButton = (RoundedButton) findViewById(R.id.otp_add_token_button);

        ImageView qrCodeImage = (ImageView) findViewById(R.id.otp_qr_code);
        CustomTextView cantScanText = (CustomTextView) findViewById(R.id.otp_cant_scan_barcode);

        enterManuallyText = (CustomTextView) findViewById(R.id.otp_enter_manually);
        secretText = (CustomTextView) findViewById(R.id.otp_secret);

        TextView enterTokenText = (CustomTextView) findViewById(R.id.otp_enter_token_text);

        // EMAIL and SMS each get their own text. A null or any other method falls through to the
        // general text.
        String infoText;
        if(verificationMethod == VerificationMethod.EMAIL) {
            infoText = getResources().getString(R.string.hash_1432532b516f016b5f3ea6c89135905b);
        } else if(verificationMethod == VerificationMethod.SMS) {
            infoText = getResources().getString(R.string.hash_fa302e6b90008957770c4b03402a4d83);
        } else {
            infoText = getResources().getString(R.string.hash_9d3484ccae998abdced5d02b61ddfd41);
        }

        // Without a source the placeholder is left in the text unchanged.
        if(mfaSource != null) {
            infoText = infoText.replace("%%source%%", mfaSource);
        }

        enterTokenText.setText(infoText);

        tokenEdit = (CustomEditText) findViewById(R.id.otp_token_edit);
        tokenEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                // Only the key-down of a real Enter key submits; its key-up is consumed. Editor
                // actions with a null event return false and keep their default handling.
                if(event == null || event.getKeyCode() != KeyEvent.KEYCODE_ENTER) {
                    return false;
                }
                if(event.getAction() != KeyEvent.ACTION_DOWN) {
                    return true;
                }
                submit(OtpActivity.this);
                return true;
            }
        });

        tokenValidator = (EditTextValidator) findViewById(R.id.otp_token_validator);
        tokenValidator.setType(EditTextValidator.ValidationType.OTP_TOKEN);
        tokenValidator.setEditText(tokenEdit);

        RoundedButton validateButton = (RoundedButton) findViewById(R.id.otp_validate_button);
        validateButton.setColor(ThemeManager.getColor(ThemeColors.ThemeColorKey.BUTTON));
        validateButton.setText(R.string.hash_1259e9ef4d87e10bb93a6a93a3631fc9);
        validateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submit(OtpActivity.this);
            }
        });

        // A token carried in the bundle prefills the field, so a value the user already typed
        // reappears.
        if (token != null) {
            tokenEdit.setText(token);
        }

        // Type 31 shows the enrolment view: an add-token button, a QR code built from otpUri and a
        // tappable secret.
        if(requestType == 31) {
            addTokenButton.setColor(ThemeManager.getColor(ThemeColors.ThemeColorKey.BUTTON));
            addTokenButton.setText(R.string.hash_9af72537d925add8a0f5bf55191239e5);
            addTokenButton.setOnClickListener(new OpenOtpAppClickListener(this));

            //QR code
            qrCodeBitmap = MessageTextFormatter.createQrBitmap(otpUri, getResources().getDimensionPixelSize(R.dimen.login_activity_qr_code_size));
            // If no QR bitmap is produced, the image view keeps whatever the layout gives it.
            if(qrCodeBitmap != null) {
                qrCodeImage.setImageBitmap(qrCodeBitmap);
            }

            // The manual-entry label and the secret stay hidden until the user says they cannot
            // scan the code.
            cantScanText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    enterManuallyText.setVisibility(View.VISIBLE);
                    secretText.setVisibility(View.VISIBLE);
                }
            });

            secretText.setTextColor(ThemeManager.getColor(ThemeColors.ThemeColorKey.LINK));
            if (otpSecret != null) {
                secretText.setText(otpSecret);
            }
            secretText.setOnClickListener(new CopySecretClickListener(this));
        } else if(requestType == 32) {
            addTokenText.setVisibility(View.GONE);
            addTokenButton.setVisibility(View.GONE);
            qrCodeImage.setImageResource(R.drawable.logo_big);
            cantScanText.setVisibility(View.GONE);
            enterManuallyText.setVisibility(View.GONE);
            secretText.setVisibility(View.GONE);
        } else {
            // Invalid OTP request
            finish();
        }
    }

    /**
     * Static and given the activity explicitly, so the editor listener and the button click share
     * one path. An invalid token shows a message and leaves the screen open. A valid token is
     * returned with RESULT_OK under the same key used for an incoming prefilled token.
     */
    public static void submit(OtpActivity otpActivity) {
        if (!otpActivity.tokenValidator.isValid()) {
            DialogUtils.showMessage(otpActivity, otpActivity.getResources().getString(R.string.hash_3f764ce41f9d6335fff997c9c3db1909), false, true);
            return;
        }

        String token = otpActivity.tokenEdit.getStringText();
        Intent intent = new Intent();
        intent.putExtra(otpActivity.getResources().getString(R.string.key_otp_token),token);
        // The result must be set before finish so the caller receives the token.
        otpActivity.setResult(RESULT_OK, intent);
        otpActivity.finish();
    }

    @Override
    public void onDestroy() {
        // Recycling only when finishing leaves the shared bitmap in place across
        // configuration-change restarts. The field is then cleared so no later reader touches a
        // recycled bitmap.
        if(isFinishing() && qrCodeBitmap != null) {
            qrCodeBitmap.recycle();
            qrCodeBitmap = null;
        }
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Each value is written under the key onCreate reads it from. Null secret, URI, method and
        // source are skipped.
        outState.putInt(getResources().getString(R.string.key_request_type), requestType);
        if(otpSecret != null) {
            outState.putString(getResources().getString(R.string.key_otp_secret), otpSecret);
        }
        if(otpUri != null) {
            outState.putString(getResources().getString(R.string.key_otp_uri), otpUri);
        }
        // The typed text is always saved, so a partly entered token can be restored into the
        // field.
        outState.putString(getResources().getString(R.string.key_otp_token), tokenEdit.getStringText());
        if(verificationMethod != null) {
            // Stored as an ordinal to match the index lookup in onCreate. Reordering the enum
            // constants would change which method a saved value maps to.
            outState.putInt(getResources().getString(R.string.key_mfa_type), verificationMethod.ordinal());
        }
        if(mfaSource != null) {
            outState.putString(getResources().getString(R.string.key_mfa_source), mfaSource);
        }
    }
}
