/*
 * Registration screen with three states, all set by setMode: mode 0 shows the private and business
 * choice buttons, MODE_PRIVATE shows only an explanatory text, and MODE_BUSINESS shows the email
 * field and the register button. Pressing register checks the email with the validator, shows a
 * ProgressPanel over the scroll container and starts a background thread running
 * RegisterEmailCheckRunnable with this activity and the email. While that thread reference is set,
 * further register presses do nothing. A global layout listener guesses whether the soft keyboard
 * is open and hides the "already a member" link while it is. onSaveInstanceState writes the mode
 * and email under the same resource keys that onCreate reads from the extras bundle.
 */
package com.rensator.messenger;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import app.emoji.ApiClient;
import app.invite.model.AppConfig;
import app.invite.model.ThemeColors.ThemeColorKey;
import app.invite.model.ThemeResources;
import app.emoji.store.ThemeManager;
import app.util.MediaUtils;
import app.util.MessageTextFormatter;
import app.ui.handlers.BaseActivity;
import app.ui.handlers.RegisterEmailCheckRunnable;
import app.panel.ProgressPanel;

import com.rensator.messenger.components.CustomTextView;
import com.rensator.messenger.components.EditTextValidator;
import com.rensator.messenger.components.InputFieldView;
import com.rensator.messenger.components.RoundedButton;
import com.kpn.zorgmessenger.R;

import app.dialogs.DialogUtils;
import app.common.StringUtils;

public class RegisterActivity extends BaseActivity {

    public static final String TAG = RegisterActivity.class.getSimpleName();

    /**
     * Mode values used by setMode; the choice screen is the literal 0, which has no constant.
     */
    private static final int MODE_PRIVATE = 1;
    private static final int MODE_BUSINESS = 2;

    /**
     * Last keyboard state seen by the layout listener, so visibility changes only when that state
     * flips.
     */
    public boolean keyboardVisible;
    /**
     * Smallest gap in pixels between the content height and the layout height that counts as an
     * open keyboard.
     */
    public int minimumKeyboardHeight;

    public int mode = 0;

    public RelativeLayout scrollContainer;

    public CustomTextView titleView;
    public CustomTextView descriptionView;

    public RoundedButton privateButton;
    public RoundedButton businessButton;

    public InputFieldView emailField;

    public RoundedButton registerButton;
    public CustomTextView haveAccountText;

    public EditTextValidator emailValidator;

    public ProgressPanel progressDialog;

    public ApiClient helper;

    /**
     * Set when a registration check starts; while it is non-null, register presses return early.
     */
    public Thread registerThread;

    /**
     * Lets code holding the activity close the progress panel; it does nothing when no panel has
     * been created or the panel is not showing.
     */
    public static void dismissProgressDialog(RegisterActivity activity) {
        if(activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.window.dismiss();
        }
    }

    @Override
    public int getThemeColor() {
        return MessageTextFormatter.getColorCompat(this.getResources(), R.color.activity_background);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        final Bundle extras = this.getExtrasBundle();
        // With no mode extra the screen opens on the choice state (0).
        this.mode = extras.getInt(this.getResources().getString(R.string.key_mode), 0);
        final String emailAddress =
                extras.getString(this.getResources().getString(R.string.key_email_address));

        this.minimumKeyboardHeight =
                this.getResources().getDimensionPixelSize(R.dimen.minimum_keyboard_height);
        final RelativeLayout layout = findViewById(R.id.register_layout);
        final ViewTreeObserver viewTreeObserver = layout.getViewTreeObserver();
        if(viewTreeObserver != null) {
            viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    final int displayHeight = MediaUtils.getContentHeight(RegisterActivity.this);
                    final int viewHeight = layout.getHeight();
                    // Example: content height 1800 and layout height 1100 give a gap of 700, which
                    // counts as an open keyboard if the minimum is 300 or less.
                    final int heightDiff = displayHeight - viewHeight;
                    final boolean hasEnoughKeyboardHeight = heightDiff >= minimumKeyboardHeight;
                    // Layout passes happen often, so nothing is done unless the keyboard state
                    // actually changed.
                    if(hasEnoughKeyboardHeight == keyboardVisible) {
                        return;
                    }
                    keyboardVisible = hasEnoughKeyboardHeight;

                    if(keyboardVisible) {
                        haveAccountText.setVisibility(View.GONE);
                    } else {
                        haveAccountText.setVisibility(View.VISIBLE);
                    }
                }
            });
        }

        final int width = this.getResources().getDisplayMetrics().widthPixels;
        final int listMaxWidth = this.getResources().
                getDimensionPixelSize(R.dimen.list_max_width);
        // Caps the container on wide screens: a 1440 px display with a 800 px maximum gives 800,
        // while a 720 px display keeps 720.
        final int scrollContainerWidth = Math.min(listMaxWidth, width);
        this.scrollContainer = findViewById(R.id.register_activity_scroll_container);
        this.scrollContainer.getLayoutParams().width = scrollContainerWidth;

        this.titleView = findViewById(R.id.register_activity_title);

        this.descriptionView = findViewById(R.id.register_activity_description);

        this.privateButton = findViewById(R.id.register_activity_private_button);
        this.privateButton.setText(ThemeResources.getInstance().privateLabel);
        this.privateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                setMode(MODE_PRIVATE);
            }
        });

        this.businessButton = findViewById(R.id.register_activity_business_button);
        this.businessButton.setText(ThemeResources.getInstance().contactLabel);
        this.businessButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                setMode(MODE_BUSINESS);
            }
        });

        this.emailValidator =
                new EditTextValidator(this, EditTextValidator.ValidationType.EMAIL);
        this.emailField = findViewById(R.id.register_activity_email);
        this.emailField.addValidator(this.emailValidator);
        this.emailField.setLabelRes(R.string.label_email, true);
        // Prefills the email passed in the extras, such as the one saved by onSaveInstanceState.
        if(emailAddress != null) {
            this.emailField.setText(emailAddress);
        }

        this.registerButton = findViewById(R.id.register_activity_register_button);
        this.registerButton.setText(R.string.register);
        this.registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Registration is blocked entirely while the app configuration disables access.
                if (!AppConfig.getInstance().accessEnabled) return;
                if(registerThread != null) {
                    return;
                }

                // An invalid email shows an error dialog and starts neither the panel nor the
                // thread.
                if(!emailValidator.isValid()) {
                    DialogUtils.showMessage(RegisterActivity.this, getResources().
                            getString(R.string.error_email_invalid), false, true);
                    return;
                }

                final String email = emailField.getStringText();

                // The panel is created on the first press and reused afterwards; on reuse its
                // message is set back to the waiting text.
                if(progressDialog == null) {
                    progressDialog = new ProgressPanel(
                            RegisterActivity.this, scrollContainer, R.string.wait_moment);
                } else {
                    if (progressDialog.messageText != null) {
                        progressDialog.messageText.setText(R.string.wait_moment);
                    }
                }
                progressDialog.showPanel();
                // The check runs off the UI thread; the runnable receives this activity so it can
                // report back to it.
                registerThread = new Thread(new RegisterEmailCheckRunnable(RegisterActivity.this, email));
                registerThread.start();
            }
        });

        this.haveAccountText = findViewById(R.id.register_activity_have_an_account);
        this.haveAccountText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                finish();
            }
        });

        final String firstPart = this.getResources().getString(R.string.already_a_member);
        final String secondPart = this.getResources().getString(R.string.sign_in_here);
        final String completeText = StringUtils.concat(firstPart, " ", secondPart);

        final int linkColor = ThemeManager.getColor(ThemeColorKey.LINK);
        // The link colour covers only the second part. Example: a 17-character first part, one
        // space and a 12-character second part give 30 characters, so the span runs from 18 to 30.
        // The indices come from the original text and are then applied to its upper-case copy.
        final int startIndex = completeText.length() - secondPart.length();
        final int endIndex = completeText.length();

        this.haveAccountText.setText(MessageTextFormatter.foregroundSpan(
                completeText.toUpperCase(), linkColor, startIndex, endIndex));

        this.helper = ApiClient.getInstance(this);

        // Updates UI
        setMode(this.mode);
    }

    @Override
    public void onDestroy() {
        // Closes a panel that is still showing before the activity goes away.
        if(this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.window.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            // In the private or business state, back returns to the choice state and consumes the
            // key instead of leaving the screen.
            if(this.mode != 0) {
                setMode(0);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Checked on every resume, so the screen closes if access was turned off while it was in
        // the background.
        if(!AppConfig.getInstance().accessEnabled) {
            finish();
        }
    }

    @Override
    public void onSaveInstanceState(final Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Saves the mode and the typed email under the same keys that onCreate reads.
        bundle.putInt(this.getResources().getString(R.string.key_mode), this.mode);

        bundle.putString(this.getResources().getString(R.string.key_email_address),
                this.emailField.getStringText());
    }

    /**
     * Stores the mode and switches the texts and visibilities. A value other than 0, MODE_PRIVATE
     * or MODE_BUSINESS is stored but leaves the views unchanged.
     */
    public final void setMode(int mode) {
        this.mode = mode;

        if(mode == 0) {
            this.titleView.setText(R.string.welcome_to_groups);

            this.descriptionView.setText(ThemeResources.getInstance().groupLabel);

            this.privateButton.setVisibility(View.VISIBLE);
            this.businessButton.setVisibility(View.VISIBLE);

            this.emailField.setVisibility(View.GONE);
            this.registerButton.setVisibility(View.GONE);
        } else if(mode == MODE_PRIVATE) {
            this.titleView.setText(ThemeResources.getInstance().privateLabel);

            // Loads the themed room text and replaces the %%app_name%% placeholder with the app
            // name.
            final String emailLink =
                    this.getResources().getString(ThemeResources.getInstance().roomLabel).
                            replace("%%app_name%%",
                                    this.getResources().getString(R.string.app_name));
            this.descriptionView.setText(emailLink);

            this.privateButton.setVisibility(View.GONE);
            this.businessButton.setVisibility(View.GONE);

            this.emailField.setVisibility(View.GONE);
            this.registerButton.setVisibility(View.GONE);
        } else if(mode == MODE_BUSINESS) {
            this.titleView.setText(R.string.register);

            this.descriptionView.setText(R.string.contact_description);

            this.privateButton.setVisibility(View.GONE);
            this.businessButton.setVisibility(View.GONE);

            this.emailField.setVisibility(View.VISIBLE);
            this.registerButton.setVisibility(View.VISIBLE);
        }
    }
}
