/*
 * Shows a rounded, bordered badge for a Verification. The constructor inflates the layout and
 * finds the border, text and identity provider views. setVerification then colors the border,
 * fills the text according to the owner type and passes the identity provider on. setVerification
 * relies on the views found in the constructor, so it must be called after construction.
 */
package app.chat.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.rensator.android.library.model.Verification;
import com.rensator.messenger.components.BorderLayout;
import com.rensator.messenger.components.CustomTextView;
import com.kpn.zorgmessenger.R;

import app.enums.OwnerType;
import app.error.MissingModelException;
import app.util.MediaUtils;
import app.util.MessageTextFormatter;

import java.util.Date;

public class VerificationView extends RelativeLayout {

    public static final String TAG = VerificationView.class.getSimpleName();

    public Context context;

    public Verification verification;

    public BorderLayout borderLayout;
    public CustomTextView textView;
    public IdentityProviderView identityProviderView;

    public VerificationView(Context context) {
        super(context);

        if(this.context != null) {
            return;
        }

        this.context = context;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Without an inflater the child views stay null. setVerification checks the text and
        // provider views before it uses them.
        if(inflater == null) {
            return;
        }
        inflater.inflate(R.layout.verification_view, this);

        // The same dimension is used for both corner radii, so the horizontal and vertical
        // rounding match.
        float verificationViewBorderRound = context.getResources().getDimension(R.dimen.verification_view_border_round);

        borderLayout = (BorderLayout) findViewById(R.id.verification_view_border);
        borderLayout.setRoundX(verificationViewBorderRound);
        borderLayout.setRoundY(verificationViewBorderRound);

        textView = (CustomTextView) findViewById(R.id.verification_view_text);

        identityProviderView = (IdentityProviderView) findViewById(R.id.verification_identity_provider_view);
        identityProviderView.setHideNameWhenImageIsLoaded(true);
    }

    public Verification getVerification() {
        return verification;
    }

    public void setVerification(Verification verification) {
        // The model is stored even when it is null, but a null leaves the colors and text from the
        // previous call on screen.
        this.verification = verification;
        if(verification == null) {
            return;
        }

        String text = null;
        OwnerType verificationType = verification.getVerificationType();
        if(verificationType == OwnerType.USER) {
            borderLayout.setBorderColor(MessageTextFormatter.getColorCompat(context.getResources(), R.color.verification_view_user_border));
            borderLayout.setInnerColor(MessageTextFormatter.getColorCompat(context.getResources(), R.color.verification_view_user_background));

            text = context.getResources().getString(R.string.hash_6a2a55a677ca0e40321b1323d53cfa50);

            Date verificationDate = verification.getVerificationDate();
            // A time of 0 or less counts as no date. Only a later date adds a prefix, giving the
            // form "<formatted date> - <label>".
            if(verificationDate.getTime() > 0) {
                text = MediaUtils.formatDate(context.getResources().getString(R.string.day_date_format), verificationDate) + " - " + text;
            }
        }
        else if(verificationType == OwnerType.COMPANY) {
            borderLayout.setBorderColor(MessageTextFormatter.getColorCompat(context.getResources(), R.color.verification_view_company_border));
            borderLayout.setInnerColor(MessageTextFormatter.getColorCompat(context.getResources(), R.color.verification_view_company_background));

            text = context.getResources().getString(R.string.hash_140d27b32e53e8d0e0291dd410dbaa0f);
        }

        // For owner types other than USER and COMPANY, text stays null, so the previous text and
        // colors remain.
        if(textView != null && text != null) {
            textView.setText(text);
        }

        if(identityProviderView != null) {
            try {
                // A MissingModelException is swallowed and the provider view is left as it was, so
                // the rest of the badge still shows.
                identityProviderView.setIdentityProvider(verification.getIdentityProvider());
            }
            catch (MissingModelException exception) {
                // ignore
            }
        }
    }
}
