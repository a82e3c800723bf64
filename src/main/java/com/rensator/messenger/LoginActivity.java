/*
 * Runs the sign-in screen, which has three modes: password login (0), identity-provider (SAML)
 * login (1) and a forgot-password email step (2). setLoginMode and updateAlternativeViews show or
 * hide views to match the current mode, the forget-account request type and whether the soft
 * keyboard is open. onCreate wires the views and restores email, SAML domain, OTP data and check
 * flags from extras or encrypted preferences, then picks the starting mode. onResume starts
 * background threads that check version support and fetch identity providers; their flags gate
 * every later login attempt. Each login path does its network work on a new thread and posts
 * results back with runOnUiThread. SAML logins go from loginWithSaml to startIdpLogin, then to
 * IdpActivity and back into onActivityResult, where server error codes lead to the OTP activity, a
 * provider choice or a message.
 */
package com.rensator.messenger;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.emoji.ApiClient2;
import app.crypto.store.CacheStore;
import app.invite.model.AppConfig;
import app.invite.model.ThemeColors.ThemeColorKey;
import app.error.MessageServerException;
import app.emoji.store.MessageBus;
import app.emoji.store.ThemeManager;
import app.util.CryptoUtil;
import app.util.MediaUtils;
import app.util.MessageTextFormatter;
import app.ui.handlers.BaseActivity;
import app.ui.handlers.ForgetAccountDialogRunnable;
import app.ui.handlers.LoginEmailCheckRunnable;
import app.ui.handlers.LoginFailureRunnable;
import app.ui.handlers.LoginIdpPopupRunnable;
import app.ui.handlers.LoginMessageRunnable;
import app.ui.handlers.LoginNoticeRunnable;
import app.ui.handlers.LoginRunnable;
import app.ui.handlers.LoginTask;
import app.ui.handlers.VerificationMethod;
import app.chat.settings.IdentityProviderAdapter;
import app.chat.dialogs.DialogUtils;
import app.panel.IdentityProviderPanel;
import app.panel.ProgressPanel;
import app.chat.ui.IdentityProviderView;


import com.rensator.android.library.json.JsonRpcError;
import com.rensator.android.library.messages.ConnectionMessage;
import com.rensator.android.library.model.Account;
import com.rensator.android.library.model.IdentityProvider;
import com.rensator.messenger.components.CustomEditText;
import com.rensator.messenger.components.CustomListView;
import com.rensator.messenger.components.CustomTextView;
import com.rensator.messenger.components.EditTextValidator;
import com.rensator.messenger.components.RoundedButton;
import com.rensator.messenger.components.RoundedInputField;
import com.kpn.zorgmessenger.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Screen state is kept in public fields so that the static helpers below, which take the activity
 * as a parameter, can read and change it.
 */
public class LoginActivity extends BaseActivity {

	public static final String TAG = LoginActivity.class.getSimpleName();

	/**
	 * Created lazily by showProgress and reused afterwards; closed by dismissProgressDialog and
	 * onDestroy.
	 */
	public ProgressPanel progressDialog;
	/**
	 * Only read here: while it is showing, the back key closes it instead of changing the mode.
	 */
	public IdentityProviderPanel sheetDialog;

	/**
	 * Set by the onResume threads once they succeed, and carried through extras and saved state so
	 * the checks are not repeated after the activity is recreated.
	 */
	public boolean retrievedIdentityProviders, versionSupportChecked;
	/**
	 * currentVersionSupported defaults to true until the check fails; when false, password, SAML
	 * and OTP follow-up logins stop with an info dialog. clientConsumerBlocked stops password and
	 * SAML logins but not the email step.
	 */
	public boolean currentVersionSupported, clientConsumerBlocked;

	// Modes: 0 password login, 1 SAML login, 2 forgot password
	public int mode;
	/**
	 * Pixel threshold by which the login layout must be shorter than the content area before the
	 * keyboard counts as shown.
	 */
	public int minimumKeyboardHeight;
	/**
	 * Last result of the global layout listener; while true, updateAlternativeViews hides the
	 * footer links.
	 */
	public boolean keyboardVisible;

	/**
	 * Holds the providers flagged isShowOnLogin, from the controller's list in onCreate plus those
	 * fetched in onResume.
	 */
	public IdentityProviderAdapter samlProviderAdapter;

	public RelativeLayout warningLayout;
	public RelativeLayout loginLayout;
	public RelativeLayout emailLayout;
	public RelativeLayout passwordLayout;
	public RelativeLayout samlLayout;

	public ImageView logoImage;

	public CustomTextView warningText;
	public CustomTextView versionText;
	public CustomTextView emailLabel;
	public CustomTextView samlLabel;

	public CustomEditText emailEdit;
	public CustomEditText passwordEdit;

	public EditTextValidator emailValidator;
	public EditTextValidator samlValidator;
	public EditTextValidator passwordValidator;

	public CustomTextView forgotPasswordLabel;
	public CustomTextView backLabel;
	public CustomTextView alternativeSignInButton;
	public CustomTextView dontHaveAccountLabel;

	public RoundedInputField samlEdit;
	public CustomListView samlGrid;

	public RoundedButton loginButton;
	public RoundedButton samlOpenButton;

	public View warningDivider;
	public View samlDivider;

	// Data from extras
	public long accountId;
	// Request type 35 is used for forgetting an account
	public int requestType;
	/**
	 * Filled from server error data by storeLoginErrorData and cleared by startIdpLogin. They are
	 * saved only when non-empty. A non-null otpLoginId after a failed SAML login means an OTP step
	 * follows.
	 */
	public String otpLoginId, otpSecret, otpUri;
	/**
	 * Mapped from the "type2fa" error field and passed to OtpActivity as its ordinal.
	 */
	public VerificationMethod mfaType;
	/**
	 * Copied from the "sendTo" error field.
	 */
	public String mfaSource;

	// Temporary Account object
	public Account account;

	@Override
	public int getThemeColor() {
		return MessageTextFormatter.getColorCompat(getResources(), R.color.list_background);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_login);

		// -1 means no mode has been chosen yet; the end of onCreate replaces it with a real mode.
		// Until then, updateAlternativeViews changes only the registration link.
		mode = -1;
		minimumKeyboardHeight = getResources().getDimensionPixelSize(R.dimen.minimum_keyboard_height);
		loginLayout = (RelativeLayout) findViewById(R.id.login_layout);
		ViewTreeObserver observer = loginLayout.getViewTreeObserver();
		if(observer != null) {
			// Detect whether the soft keyboard is shown from the height of the layout
			observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				@Override
				public void onGlobalLayout() {
					// Example: a content height of 1800 px and a layout height of 1000 px give a
					// difference of 800. With a threshold of 300 the keyboard counts as visible.
					int difference = MediaUtils.getContentHeight(LoginActivity.this) - loginLayout.getHeight();
					boolean tempKeyboardVisible = (difference >= minimumKeyboardHeight);
					// Views are updated only when the keyboard state changes, not on every layout
					// pass.
					if(tempKeyboardVisible != keyboardVisible) {
						keyboardVisible = tempKeyboardVisible;
						updateAlternativeViews();
					}
				}
			});
		}

		int availableWidth = getResources().getDisplayMetrics().widthPixels;
		int listWidth = getResources().getDimensionPixelSize(R.dimen.list_max_width);
		// The container is capped at the configured list width. For example, a 1440 px screen with
		// a 1080 px maximum gives 1080, and a 720 px screen gives 720.
		int finalWidth = Math.min(listWidth, availableWidth);
		LinearLayout containerLayout = (LinearLayout) findViewById(R.id.login_container_layout);
		ViewGroup.LayoutParams containerParams = containerLayout.getLayoutParams();
		// The existing params object is changed in place.
		containerParams.width = finalWidth;

		dontHaveAccountLabel = (CustomTextView) findViewById(R.id.login_dont_have_account);
		if(AppConfig.getInstance().registrationEnabled) {
			dontHaveAccountLabel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent registerIntent = new Intent(LoginActivity.this, RegisterActivity.class);
					// Request code 30 is handled in onActivityResult, which copies the email
					// address the registration screen returns.
					startActivityForResult(registerIntent, 30);
				}
			});
			String dontHaveAccount = getResources().getString(R.string.hash_f82510ffe2d26552d306f6c4f79a5bb2);
			String register = getResources().getString(R.string.hash_d9776f0775997b2e698c6975420b5c5d);
			String full = dontHaveAccount + " " + register;
			int highlightColor = ThemeManager.getColor(ThemeColorKey.LINK);
			// The span covers only the trailing word. For example, a 5-char prefix and an 8-char
			// word give a full length of 14 (including the space) and a span of 6 to 14. The
			// indices are taken from the original string and applied to its uppercased copy.
			int start = full.length() - register.length();
			int end = full.length();
			CharSequence registerText = MessageTextFormatter.foregroundSpan(full.toUpperCase(), highlightColor, start, end);
			dontHaveAccountLabel.setText(registerText);
		} else {
			// updateAlternativeViews also checks registrationEnabled, so this label stays hidden
			// whenever registration is off.
			dontHaveAccountLabel.setVisibility(View.GONE);
		}
		backLabel = (CustomTextView) findViewById(R.id.login_back);
		backLabel.setTextColor(ThemeManager.getColor(ThemeColorKey.LINK));
		backLabel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Goes back to password mode from the SAML or forgot-password mode.
				if(mode != 0) {
					setLoginMode(0);
				}
			}
		});
		alternativeSignInButton = (CustomTextView) findViewById(R.id.login_alternative_sign_in);
		if(AppConfig.getInstance().samlEnabled) {
			alternativeSignInButton.setTextColor(ThemeManager.getColor(ThemeColorKey.LINK));
			alternativeSignInButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					setLoginMode(1);
				}
			});
		} else {
			alternativeSignInButton.setVisibility(View.GONE);
		}

		logoImage = (ImageView) findViewById(R.id.login_logo);

		warningLayout = (RelativeLayout) findViewById(R.id.login_warning_layout);
		warningText = (CustomTextView) findViewById(R.id.login_warning_text);
		warningDivider = findViewById(R.id.login_warning_divider);

		emailLayout = (RelativeLayout) findViewById(R.id.login_email_layout);
		emailLabel = (CustomTextView) findViewById(R.id.login_email_label);
		emailEdit = (CustomEditText) findViewById(R.id.login_email_edit);
		// In password mode this listener moves focus to the password field. In forgot-password
		// mode it submits the email check.
		emailEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
				// Actions that arrive without a KeyEvent fall through to return false, which
				// leaves the default editor handling in place.
				if((event != null)) {
					if(actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_ACTION_NEXT ||
							event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
						if(mode == 0) {
							emailEdit.clearFocus();
							passwordEdit.requestFocus();
							return true;
						} else if(mode == 2) {
							loginWithEmail(LoginActivity.this);
							return true;
						}
					}
				}
				return false;
			}
		});
		emailValidator = (EditTextValidator) findViewById(R.id.login_email_validator);
		// TEXT validation is the default; setLoginMode switches it to EMAIL only in mode 2.
		emailValidator.setType(EditTextValidator.ValidationType.TEXT);
		emailValidator.setEditText(emailEdit);

		passwordLayout = (RelativeLayout) findViewById(R.id.login_password_layout);
		passwordEdit = (CustomEditText) findViewById(R.id.login_password_edit);
		passwordEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
				if((event != null)) {
					// The Go or Enter key submits the password login only in password mode.
					if(actionId == EditorInfo.IME_ACTION_GO || event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
						if(mode == 0) {
							// Only the key-down event logs in. The matching key-up is consumed
							// with true, so it neither starts a second login nor reaches the
							// default handling.
							if(event != null && event.getAction() != KeyEvent.ACTION_DOWN)
								return true;
							passwordEdit.clearFocus();
							loginWithPassword(LoginActivity.this);
							return true;
						}
					}
				}
				return false;
			}
		});
		passwordValidator = (EditTextValidator) findViewById(R.id.login_password_validator);
		// loginWithPassword reads this validator's text to reject an empty password.
		passwordValidator.setType(EditTextValidator.ValidationType.PASSWORD);
		passwordValidator.setEditText(passwordEdit);

		forgotPasswordLabel = (CustomTextView) findViewById(R.id.login_forgot_password_label);
		forgotPasswordLabel.setTextColor(ThemeManager.getColor(ThemeColorKey.LINK));
		forgotPasswordLabel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setLoginMode(2);
			}
		});

		samlLayout = (RelativeLayout) findViewById(R.id.login_saml_layout);
		samlLabel = (CustomTextView) findViewById(R.id.login_saml_label);
		samlEdit = (RoundedInputField) findViewById(R.id.login_saml_edit);
		samlEdit.setHint(R.string.hash_6665a8e0e205d13b4b2d514b32a4457f);
		// Suggestions are turned off for the domain field. IME_ACTION_GO gives the keyboard a Go
		// key, which the listener below handles.
		samlEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
		samlEdit.setImeOptions(EditorInfo.IME_ACTION_GO);
		samlEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
				// Unlike the email and password listeners, this one accepts the Go action even
				// when no KeyEvent is attached.
				if((event != null) || actionId == EditorInfo.IME_ACTION_GO) {
					if(actionId == EditorInfo.IME_ACTION_GO || event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
						if(mode == 1) {
							// As for the password field, only key-down submits, and key-up is
							// swallowed.
							if(event != null && event.getAction() != KeyEvent.ACTION_DOWN)
								return true;
							samlEdit.clearFocus();
							loginWithSaml();
							return true;
						}
					}
				}
				return false;
			}
		});
		samlValidator = (EditTextValidator) findViewById(R.id.login_saml_validator);
		samlValidator.setType(EditTextValidator.ValidationType.TEXT);
		samlEdit.setValidator(samlValidator);

		samlOpenButton = (RoundedButton) findViewById(R.id.login_saml_open_button);
		samlOpenButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loginWithSaml();
			}
		});

		loginButton = (RoundedButton) findViewById(R.id.login_login_button);
		loginButton.setColor(ThemeManager.getColor(ThemeColorKey.BUTTON));
		loginButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dispatches on the current mode. In mode 1, setLoginMode hides this button and
				// samlOpenButton is used instead.
				if(mode == 0) {
					loginWithPassword(LoginActivity.this);
				} else if(mode == 2) {
					loginWithEmail(LoginActivity.this);
				} else if(mode == 1) {
					loginWithSaml();
				}
			}
		});

		samlProviderAdapter = new IdentityProviderAdapter(this);
		samlProviderAdapter.large = true;
		samlProviderAdapter.notifyDataSetChanged();
		samlProviderAdapter.backgroundRes = R.drawable.white_button;
		samlProviderAdapter.notifyDataSetChanged();
		// Clicking a provider button starts the IdP login directly with that provider's id,
		// skipping the domain lookup in loginWithSaml. Views that are not IdentityProviderView, or
		// have no provider, are ignored.
		samlProviderAdapter.clickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!(v instanceof IdentityProviderView)) { return; }
				IdentityProvider provider = ((IdentityProviderView) v).getIdentityProvider();
				if(provider == null) { return; }
				startIdpLogin(LoginActivity.this, provider.getIdpId(), null, SAML_CALLBACK_LOGIN);
			}
		};

		samlDivider = findViewById(R.id.login_saml_divider);

		samlGrid = (CustomListView) findViewById(R.id.login_saml_grid);
		samlGrid.setScrollingEnabled(false);
		samlGrid.setAdapter(samlProviderAdapter);

		// Seeds the grid from the controller's current provider list; onResume adds the freshly
		// retrieved ones.
		for(IdentityProvider provider : controller.getIdentityProviders()) {
			if(!provider.isShowOnLogin()) { continue; }
			samlProviderAdapter.addProvider(provider);
		}

		versionText = (CustomTextView) findViewById(R.id.login_version);
		versionText.setText("v2.6.3");

		// Objects available from extras
		Bundle extras = getExtrasBundle();
		// A missing extra falls back to its default: version supported true, account -1 (none),
		// mode -1 (chosen from preferences below).
		retrievedIdentityProviders = extras.getBoolean(getResources().getString(R.string.key_retrieved_identity_providers), false);
		versionSupportChecked = extras.getBoolean(getResources().getString(R.string.key_version_support_checked), false);
		currentVersionSupported = extras.getBoolean(getResources().getString(R.string.key_current_version_supported), true);
		clientConsumerBlocked  = extras.getBoolean(getResources().getString(R.string.key_client_consumer_blocked), false);
		accountId = extras.getLong(getResources().getString(R.string.key_account_id), -1);
		mode = extras.getInt(getResources().getString(R.string.key_mode), -1);
		requestType = extras.getInt(getResources().getString(R.string.key_request_type, -1));
		// An email passed in the extras takes precedence over the last-used value stored in
		// preferences.
		String email = extras.getString(getResources().getString(R.string.key_email_address));
		if(email != null) {
			emailEdit.setText(email);
		} else {
			// The last-used login name is stored encrypted and is decrypted before use.
			String emailLastUsed = CryptoUtil.decryptGeneral(prefs.getString(".email_last_used", ""));
			if(!emailLastUsed.isEmpty()) {
				String loginDomain = CryptoUtil.decryptGeneral(prefs.getString(".login_domain", ""));
				boolean isEmail = Patterns.EMAIL_ADDRESS.matcher(emailLastUsed).matches();
				boolean isPhone = Patterns.PHONE.matcher(emailLastUsed).matches();
				String emailOrDomain = emailLastUsed;
				if(!loginDomain.isEmpty() && (!isEmail) && (!isPhone)) {
					emailOrDomain = loginDomain + "\\" + emailLastUsed;
				}
				emailEdit.setText(emailOrDomain);
			}
		}
		otpLoginId = extras.getString(getResources().getString(R.string.key_otp_login_id));
		otpSecret = extras.getString(getResources().getString(R.string.key_otp_secret));
		otpUri = extras.getString(getResources().getString(R.string.key_otp_uri));
		// The same precedence applies to the SAML domain: extras first, then the encrypted
		// last-used value.
		String samlDomain = extras.getString(getResources().getString(R.string.key_saml_domain));
		if(samlDomain != null) {
			samlEdit.setText(samlDomain);
		} else {
			Editable samlText = samlEdit.editText.getText();
			// The stored domain fills the field only while it is empty.
			if(samlText != null && samlText.length() == 0) {
				samlDomain = CryptoUtil.decryptGeneral(prefs.getString(".saml_domain_last_used", ""));
				if(!samlDomain.isEmpty()) {
					samlEdit.setText(samlDomain);
				}
			}
		}

		// Check intent if no saved instance state available
		if(savedInstanceState == null) {
			Intent intent = getIntent();
			if(intent != null) {
				onNewIntent(intent);
			}
		}

		// Get temporary Account object for displaying account name
		if(accountId != -1) {
			// The cached account supplies the display name for the forget-account warning in
			// setLoginMode.
			account = CacheStore.getInstance().getAccount(accountId);
		}

		app.dialogs.DialogUtils.setSecureMode(this, true);

		// Get mode based on input parameters
		if(mode == -1) {
			// loginWithSaml writes "saml_login_method" here. SAML mode is restored only while SAML
			// is still enabled.
			String lastMethod = prefs.getString(".login_method_last_used", "");
			boolean useSaml = lastMethod.equals("saml_login_method") && AppConfig.getInstance().samlEnabled;
			setLoginMode(useSaml ? 1 : 0);
		} else {
			// A requested mode 1 with SAML disabled is still stored, but setLoginMode then lays
			// out password mode.
			setLoginMode(mode);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);

		// Values are written under the same keys that onCreate reads from its extras bundle.
		savedInstanceState.putLong(getResources().getString(R.string.key_account_id), accountId);
		savedInstanceState.putInt(getResources().getString(R.string.key_mode), mode);
		savedInstanceState.putInt(getResources().getString(R.string.key_request_type), requestType);
		// The OTP strings are saved only when non-empty, so otherwise they read back as null.
		if(otpLoginId != null && !otpLoginId.isEmpty()) {
			savedInstanceState.putString(getResources().getString(R.string.key_otp_login_id), otpLoginId);
		}
		if(otpSecret != null && !otpSecret.isEmpty()) {
			savedInstanceState.putString(getResources().getString(R.string.key_otp_secret), otpSecret);
		}
		if(otpUri != null && !otpUri.isEmpty()) {
			savedInstanceState.putString(getResources().getString(R.string.key_otp_uri), otpUri);
		}
		savedInstanceState.putBoolean(getResources().getString(R.string.key_retrieved_identity_providers), retrievedIdentityProviders);
		savedInstanceState.putBoolean(getResources().getString(R.string.key_version_support_checked), versionSupportChecked);
		savedInstanceState.putBoolean(getResources().getString(R.string.key_current_version_supported), currentVersionSupported);
		savedInstanceState.putBoolean(getResources().getString(R.string.key_client_consumer_blocked), clientConsumerBlocked);
		// The email and SAML domain texts are saved as typed, so the fields refill after
		// recreation.
		savedInstanceState.putString(getResources().getString(R.string.key_email_address), emailEdit.getStringText());
		savedInstanceState.putString(getResources().getString(R.string.key_saml_domain), samlEdit.getStringText());
	}

	@Override
	public void onResume() {
		super.onResume();

		showUpdateMessage();

		// Without a network, neither check runs. The flags stay false, so the checks are tried
		// again on the next resume.
		if(!MediaUtils.isNetworkAvailable(this)) { return; }

		if(!versionSupportChecked) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					// The flag is checked again inside the thread, because a thread started by an
					// earlier resume may already have finished the check.
					if(versionSupportChecked) { return; }

					try {
						controller.setKeepLogin(true);
						currentVersionSupported = controller.isVersionSupported();
						versionSupportChecked = true;
					} catch (MessageServerException e) {
						// Error -32180 counts as unsupported. Any other server error leaves
						// versionSupportChecked false, so the check is retried on the next resume.
						if(e.errorCode == -32180) {
							currentVersionSupported = false;
							versionSupportChecked = true;
						}
					}
					// The dialog must be shown on the UI thread, so it is posted there.
					if(!currentVersionSupported) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								showVersionNotSupportedDialog(LoginActivity.this);
							}
						});
					}
				}
			}).start();
		}
		// Retrieve identity providers for Login
		if(!retrievedIdentityProviders) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					if(retrievedIdentityProviders) { return; }

					List<IdentityProvider> providers = controller.retrieveIdentityProviders("login");
					// A null result leaves the flag false, so the fetch is retried on the next
					// resume.
					if(providers == null) { return; }

					// The flag is set before the UI update is posted, so a thread started by a
					// later resume returns early.
					retrievedIdentityProviders = true;

					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// Only providers flagged isShowOnLogin get a button, the same filter
							// onCreate uses.
							for(final IdentityProvider provider : providers) {
								if(!provider.isShowOnLogin()) { continue; }

								samlProviderAdapter.addProvider(provider);
							}
						}
					});
				}
			}).start();
		}
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		Bundle extras = intent.getExtras();
		String idpId = null;
		if(extras != null) {
			String redirectUrlSuffix = extras.getString(getResources().getString(R.string.key_redirect_url_suffix));
			if(redirectUrlSuffix != null && !redirectUrlSuffix.isEmpty()) {
				// Expected suffix: saml/login/<domain>
				String[] parts = redirectUrlSuffix.split("/");
				if(parts.length == 3 && parts[0].equals("saml") && parts[1].equals("login")) {
					idpId = parts[2];
				} else {
					idpId = "";
				}
			}
		}

		if(idpId != null && !idpId.isEmpty()) {
			samlEdit.setText(idpId);
			setLoginMode(1);
			// SAML mode is set first so the domain field holding the id is visible. loginWithSaml
			// then looks it up like a typed domain.
			loginWithSaml();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key first closes an open sheet. Next, any mode other than password returns to
		// password mode, except in the forget-account flow (request type 35). Otherwise the
		// default handling applies.
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			if(sheetDialog != null && sheetDialog.isShowing()) {
				sheetDialog.window.dismiss();
				return true;
			} else if(mode != 0 && requestType != 35) {
				setLoginMode(0);
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);

		// Handle saml login feedback
		if(requestCode == SAML_CALLBACK_LOGIN ||
				requestCode == SAML_CALLBACK_MULTIFACTOR_LOGIN) {
			if(resultCode != RESULT_OK) { return; }
			if(intent == null) { return; }

			// Retrieve login parameters from Intent
			String samlAuthCode = intent.getStringExtra(getResources().getString(R.string.key_login_code));
			String samlLoginId = intent.getStringExtra(getResources().getString(R.string.key_saml_login_id));
			String samlSecret = intent.getStringExtra(getResources().getString(R.string.key_saml_secret));
			// The auth code, login id and secret must all be present and non-empty, otherwise the
			// result is ignored.
			if(samlAuthCode == null || samlLoginId == null || samlSecret == null || samlAuthCode.isEmpty() ||
					samlLoginId.isEmpty() || samlSecret.isEmpty()) {
				return;
			}
			showProgress(R.string.hash_59e460c8ed8cec8d34adc51b264cb8e6);
			new Thread(new Runnable() {
				@Override
				public void run() {
					// errorHandled marks the codes that show their own message, so the generic
					// failure message below is skipped for them.
					boolean privateKeySuccess = false;
					String forgetAccountId = null;
					boolean errorHandled = false;

					try {
						// In the forget-account flow, a non-null returned account id counts as
						// success.
						if (requestType == 35) {
							forgetAccountId = controller.loginForgetAccount(samlLoginId, samlAuthCode, samlSecret, "forgetAccount");
							if (forgetAccountId != null) {
								privateKeySuccess = true;
							}
						} else {
							privateKeySuccess = controller.loginWithSecret(samlLoginId, samlAuthCode, samlSecret, true);
						}
					} catch (MessageServerException ex) {
						if (ex.errorCode == -32190) {
							errorHandled = true;
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									dismissProgressDialog(LoginActivity.this);
									app.dialogs.DialogUtils.showMessage(
											LoginActivity.this, R.string.hash_c05a307fa3d67dc7d4f94b95e1454c89);
								}
							});
						} else if (ex.errorCode == -32176) {
							storeLoginErrorData(LoginActivity.this, ex);
							if (otpLoginId != null) {
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										dismissProgressDialog(LoginActivity.this);
										startOtpActivity(LoginActivity.this, 31);
									}
								});
							}
						} else if (ex.errorCode == -32177) {
							storeLoginErrorData(LoginActivity.this, ex);
							if (otpLoginId != null) {
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										dismissProgressDialog(LoginActivity.this);
										startOtpActivity(LoginActivity.this, 32);
									}
								});
							}
						} else if (ex.errorCode == -32178) {
							errorHandled = true;
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									dismissProgressDialog(LoginActivity.this);
									app.dialogs.DialogUtils.showMessage(LoginActivity.this, R.string.hash_0d7436b27a3337d0be4bfa699c244df6);
								}
							});
						} else if (ex.errorCode == -32194) {
							errorHandled = true;
							// This call runs on the background thread and posts its own UI
							// runnables. Because the code is -32194, it uses the multifactor
							// request code 28.
							handleIdentityProviderChoice(LoginActivity.this, ex);
						} else if (ex.errorCode == -32206) {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									dismissProgressDialog(LoginActivity.this);
									String errorTitle = LoginActivity.this.getResources().getString(R.string.hash_3f32b07e44ba55b65d59500973792e0e);
									errorTitle = errorTitle.replace("%%app_name%%", LoginActivity.this.getResources().getString(R.string.app_name));
									app.dialogs.DialogUtils.showMessage(LoginActivity.this, errorTitle, true, true);
								}
							});
							// Returns before the trailing dismiss runnable; the runnable above has
							// already closed the progress panel.
							return;
						}
					}
					if (privateKeySuccess) {
						if (requestType == 35) {
							final String forgetAccountIdFinal = forgetAccountId;
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									dismissProgressDialog(LoginActivity.this);
									// Passes the account id returned by loginForgetAccount to the
									// delayed forget-account dialog.
									onAccountLinked(LoginActivity.this, forgetAccountIdFinal);
								}
							});
						} else {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									// Post connection message
									MessageBus.getInstance().post2(new ConnectionMessage(ConnectionMessage.EventType.LOGGED_IN));

									restartApp();
									finish();
								}
							});
						}
					} else if (otpLoginId == null && !errorHandled) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								dismissProgressDialog(LoginActivity.this);
								app.dialogs.DialogUtils.showMessage(LoginActivity.this, R.string.hash_59bf9fdcda9152e1aa8ce446a3629a71);
							}
						});
					}
					// Posted after every outcome except the -32206 branch, so the progress panel
					// closes even when no dialog was shown.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							dismissProgressDialog(LoginActivity.this);
						}
					});
				}
			}).start();
		} else if(requestCode == 30) {
			if (resultCode != RESULT_OK) {
				return;
			}
			if (intent == null) {
				return;
			}

			// Retrieve email address from Intent
			String email = intent.getStringExtra(getResources().getString(R.string.key_email_address));
			// Fills the email field with the address returned by the registration screen (request
			// code 30).
			if(email != null && !email.isEmpty()) {
				emailEdit.setText(email);
			}
		} else if(requestCode == 31 ||
				requestCode == 32) {
			if (resultCode != RESULT_OK) {
				return;
			}
			if (intent == null) {
				return;
			}
			// Requests 31 and 32 come from startOtpActivity. The returned token continues the
			// pending login.
			String otpToken = intent.getStringExtra(getResources().getString(R.string.key_otp_token));
			if(otpToken != null && !otpToken.isEmpty()) {
				// Handle otp feedback
				if(!currentVersionSupported) {
					DialogUtils.showInfoDialog(LoginActivity.this, R.string.hash_7d24cde3e65875878b9a9a09719ff091);
					return;
				}
				// A disabled login button means another login is running, so this result is
				// dropped.
				if(!loginButton.isEnabled()) { return; }
				if(otpLoginId == null || otpLoginId.isEmpty()) {
					app.dialogs.DialogUtils.showMessage(LoginActivity.this,
							getResources().getString(R.string.hash_50977be49375b70c0a138b609744660f), false, false);
				} else {
					if (otpToken.isEmpty()) {
						app.dialogs.DialogUtils.showMessage(LoginActivity.this,
								getResources().getString(R.string.hash_50977be49375b70c0a138b609744660f), false, false);
					} else {
						// The button is disabled before the thread starts, which blocks the other
						// login entry points that check isEnabled. LoginTask receives the request
						// code and the token.
						loginButton.setEnabled(false);
						showProgress(R.string.hash_d925f53aeda7b641529f638acf38dffa);

						// Follow up login with OTP token
						new Thread(new LoginTask(this, requestCode, otpToken)).start();
					}
				}
			}
		}
	}

	@Override
	public void onDestroy() {
		// The panel's window is dismissed before the activity is destroyed, so it is not left
		// attached to a destroyed window.
		if(progressDialog != null && progressDialog.isShowing()) {
			progressDialog.window.dismiss();
		}
		super.onDestroy();
	}

	/**
	 * The first call creates the panel with the message. Later calls reuse it and only swap the
	 * message text.
	 */
	public final void showProgress(int stringId) {
		if(progressDialog == null) {
			progressDialog = new ProgressPanel(this, loginLayout, stringId);
		} else if(progressDialog.messageText != null) {
			progressDialog.messageText.setText(stringId);
		}
		progressDialog.showPanel();
	}

	/**
	 * Request codes for IdpActivity. handleIdentityProviderChoice chooses 28 when the error marks
	 * a multifactor login.
	 */
	private static final int SAML_CALLBACK_LOGIN = 27;
	private static final int SAML_CALLBACK_MULTIFACTOR_LOGIN = 28;

	// Login with SAML identity provider
	public final void loginWithSaml() {
		// The guards run in this order: SAML enabled, version supported, client not blocked, no
		// login running, valid domain.
		if(!AppConfig.getInstance().samlEnabled) { return; }
		if(!currentVersionSupported) {
			DialogUtils.showInfoDialog(LoginActivity.this, R.string.hash_7d24cde3e65875878b9a9a09719ff091);
			return;
		}
		if(clientConsumerBlocked) {
			DialogUtils.showInfoDialog(LoginActivity.this, R.string.hash_9cd18934c0b62caff928ef5950a30f82);
			return;
		}
		// The login button's enabled state serves as the busy flag here even though the button is
		// hidden in SAML mode.
		if(!loginButton.isEnabled()) { return; }
		if(!samlValidator.isValid()) {
			app.dialogs.DialogUtils.showMessage(LoginActivity.this,
					getResources().getString(R.string.hash_9a7524c6a37c782081f726602357de67), false, false);
			return;
		}
		if (samlEdit.hasFocus()) {
			samlEdit.clearFocus();
			InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			if (inputMethodManager != null) {
				inputMethodManager.hideSoftInputFromWindow(samlEdit.getWindowToken(), 0);
			}
		}
		final String domain = samlEdit.getStringText();
		// The domain and login method are saved before the lookup, so they are remembered even
		// when it fails.
		prefs.putString(".saml_domain_last_used", CryptoUtil.encryptGeneral(domain));
		prefs.putString(".login_method_last_used", "saml_login_method");

		new Thread(new Runnable() {
			@Override
			public void run() {
				String idpId = null;
				int errorCode = -1;
				try {
					ApiClient2 api = controller.apiClient2;
					HashMap<String, Object> params = new HashMap<>();
					params.put("name", domain);
					// Resolves the typed domain to an IdP id through the "auth" "getSamlIdpId"
					// call with a "name" parameter.
					idpId = api.asString(api.invoke("auth", "getSamlIdpId", params));
				} catch(MessageServerException ex) {
					errorCode = ex.errorCode;
				}
				// A null or empty id counts as failure. If no exception was thrown, errorCode is
				// still -1, so the default message shows "-1".
				if(idpId == null || idpId.isEmpty()) {
					String errorReason;
					switch (errorCode) {
						case -32137:
							errorReason = LoginActivity.this.getResources().getString(R.string.hash_5003130756faebd12433d088a620db1b);
							break;
						case -32189:
							errorReason = LoginActivity.this.getResources().getString(R.string.hash_054d12405ec1a4b4374ba37c68d8b586);
							break;
						case -32602:
						case -32175:
							errorReason = LoginActivity.this.getResources().getString(R.string.hash_9139a3eaad1b7b05ced339c55e572a31);
							break;
						default:
							errorReason = LoginActivity.this.getResources().getString(R.string.hash_359f16e0960adee8f22f91624a78961e);
					}
					// The code is substituted into the chosen message. For example, a -32189
					// failure puts "-32189" where %%error_code%% stands.
					errorReason = errorReason.replace("%%error_code%%", String.valueOf(errorCode));
					final String errorText = errorReason;
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							app.dialogs.DialogUtils.showMessage(LoginActivity.this, errorText, true, true);
							// SAML mode is set again after the error so the domain field stays
							// visible for another attempt.
							setLoginMode(1);
						}
					});
					return;
				}
				final String idpIdLocal = idpId;
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						startIdpLogin(LoginActivity.this, idpIdLocal, null, SAML_CALLBACK_LOGIN);
					}
				});
			}
		}).start();
	}

	/**
	 * The same guards as loginWithSaml are repeated because provider clicks and the handler
	 * runnables call this method directly.
	 */
	public static void startIdpLogin(LoginActivity activity, String idpId, String loginId, int requestCode) {
		if(!AppConfig.getInstance().samlEnabled) { return; }
		if(!activity.currentVersionSupported) {
			DialogUtils.showInfoDialog(activity, R.string.hash_7d24cde3e65875878b9a9a09719ff091);
			return;
		}
		if(activity.clientConsumerBlocked) {
			DialogUtils.showInfoDialog(activity, R.string.hash_9cd18934c0b62caff928ef5950a30f82);
			return;
		}
		// Clearing the OTP data means a stale otpLoginId from an earlier error cannot trigger an
		// OTP step or hide the failure message after this attempt.
		activity.otpLoginId = null;
		activity.otpSecret = null;
		activity.otpUri = null;

		Intent idpIntent = new Intent(activity, IdpActivity.class);
		idpIntent.putExtra(activity.getResources().getString(R.string.key_saml_identity_provider), idpId);
		if(loginId != null) {
			idpIntent.putExtra(activity.getResources().getString(R.string.key_saml_login_id), loginId);
		}
		// The request code travels both as an extra and as the activity request code, so
		// onActivityResult and IdpActivity agree on it.
		idpIntent.putExtra(activity.getResources().getString(R.string.key_request_type), requestCode);
		activity.startActivityForResult(idpIntent, requestCode);
	}

	public static void showVersionNotSupportedDialog(LoginActivity activity) {
		DialogUtils.showInfoDialog(activity, R.string.hash_7d24cde3e65875878b9a9a09719ff091);
	}

	// Offer the identity providers listed in the login error
	public static void handleIdentityProviderChoice(LoginActivity activity, MessageServerException ex) {
		List<Object> idpList = null;
		Object exObject = null;
		if(ex.getCause() instanceof JsonRpcError) {
			exObject = ((JsonRpcError) ex.getCause()).getData();
		}
		if(exObject != null) {
			if (exObject instanceof List) {
				idpList = (List<Object>) exObject;
			} else {
				idpList = (List<Object>) ((Map<String, Object>) exObject).get("idpList");
			}
		}
		ApiClient2 api = activity.controller.apiClient2;
		List<IdentityProvider> providerList = new ArrayList<>();
		if(idpList != null) {
			for (Object obj : idpList) {
				// Entries that the API client cannot parse are skipped.
				IdentityProvider idp = api.parseIdentityProvider(obj);
				if(idp == null) { continue; }
				providerList.add(idp);
			}
		}

		// A loginId is read only when the error data is a map. List-shaped data leaves it null.
		String loginId = null;
		if(ex.getCause() instanceof JsonRpcError) {
			exObject = ((JsonRpcError) ex.getCause()).getData();
		}
		if(exObject != null && exObject instanceof Map) {
			Map<String, Object> exMap = (Map<String, Object>) exObject;
			if(exMap.get("loginId") != null) {
				loginId = exMap.get("loginId").toString();
			}
		}

		// With no usable provider, a notice is shown instead of a choice.
		if(providerList.isEmpty()) {
			activity.runOnUiThread(new LoginNoticeRunnable(activity));
		} else {
			boolean multifactor = ex.errorCode == -32194;
			int requestCode =
					(multifactor ? SAML_CALLBACK_MULTIFACTOR_LOGIN : SAML_CALLBACK_LOGIN);

			String reasonString = multifactor ?
					activity.getResources().getString(R.string.hash_c276edfd3650f39df74a413bd7abb019) :
					activity.getResources().getString(R.string.hash_c0d2d1faaa43347fbb818e02ed3ccab0);
			// The provider titles are appended to the reason. For example, with reason R,
			// connector W and providers A, B, C: "R A", then "R A, B", then "R A, B W C". Two
			// providers give "R A W B", and one gives "R A".
			String providers = reasonString;
			for (int i = 0; i < providerList.size(); i++) {
				String addOn;
				if (i == 0) {
					addOn = new StringBuilder().append(providers).append(" ").
							append(providerList.get(i).getTitle()).toString();
				} else if (i + 1 == providerList.size()) {
					addOn = new StringBuilder().append(providers).append(" ").
							append(activity.getResources().getString(R.string.hash_e81c4e4f2b7b93b481e13a8553c2ae1b)).
							append(" ").append(providerList.get(i).getTitle()).toString();
				} else {
					addOn = new StringBuilder().append(providers).append(", ").
							append(providerList.get(i).getTitle()).toString();
				}
				providers = addOn;
			}
			if (providerList.isEmpty()) {
				activity.runOnUiThread(new LoginMessageRunnable(activity, providers));
			} else if (providerList.size() == 1 && (!multifactor)) {
				String existingProvider = providerList.get(0).getIdpId();
				activity.runOnUiThread(
						new LoginFailureRunnable(activity, providers, existingProvider, loginId, requestCode));
			} else {
				activity.runOnUiThread(
						new LoginIdpPopupRunnable(activity, multifactor, providerList, loginId, requestCode));
			}
		}
	}

	// Forget account login succeeded
	public static void onAccountLinked(LoginActivity activity, String loginId) {
		// Nothing happens without the cached account or the layout to post on.
		if(activity.account == null) { return; }
		if(activity.loginLayout == null) { return; }

		// The forget-account dialog is posted on loginLayout after a 1000 ms delay.
		activity.loginLayout.postDelayed(new ForgetAccountDialogRunnable(activity, loginId), 1000);
	}

	public static void startOtpActivity(LoginActivity activity, int requestCode) {
		Intent otpIntent = new Intent(activity, OtpActivity.class);
		otpIntent.putExtra(activity.getResources().getString(R.string.key_request_type), requestCode);
		if(activity.otpSecret != null) {
			otpIntent.putExtra(activity.getResources().getString(R.string.key_otp_secret), activity.otpSecret);
		}
		if(activity.otpUri != null) {
			otpIntent.putExtra(activity.getResources().getString(R.string.key_otp_uri), activity.otpUri);
		}
		if(activity.mfaType != null) {
			// The verification method is sent as its enum ordinal, so the receiver must map it
			// back with the same VerificationMethod order.
			otpIntent.putExtra(activity.getResources().getString(R.string.key_mfa_type), activity.mfaType.ordinal());
		}
		if(activity.mfaSource != null) {
			otpIntent.putExtra(activity.getResources().getString(R.string.key_mfa_source), activity.mfaSource);
		}
		activity.startActivityForResult(otpIntent, requestCode);
	}

	// Store relevant OTP fields
	public static void storeLoginErrorData(LoginActivity activity, MessageServerException ex) {
		// All five fields are reset first, so values from an earlier error never carry over when a
		// field is missing now.
		activity.otpLoginId = null; activity.otpSecret = null; activity.otpUri = null; activity.mfaType = null; activity.mfaSource = null;
		Object exObject = null;
		if(ex.getCause() instanceof JsonRpcError) {
			exObject = ((JsonRpcError) ex.getCause()).getData();
		}
		if(exObject != null && exObject instanceof Map) {
			Map<String, Object> map = (Map<String, Object>) exObject;
			if(map.get("loginId") != null) {
				activity.otpLoginId = map.get("loginId").toString();
			}
			if(map.get("secret") != null) {
				activity.otpSecret = map.get("secret").toString();
			}
			if(map.get("uri") != null) {
				activity.otpUri = map.get("uri").toString();
			}
			if(map.get("type2fa") != null) {
				String type = map.get("type2fa").toString();
				// Only "email", "sms" and "TOTP" are mapped; any other value leaves mfaType null.
				if(type.equals("email")) {
					activity.mfaType = VerificationMethod.EMAIL;
				} else if(type.equals("sms")) {
					activity.mfaType = VerificationMethod.SMS;
				} else if(type.equals("TOTP")) {
					activity.mfaType = VerificationMethod.OTP;
				}
			}
			if(map.get("sendTo") != null) {
				activity.mfaSource = map.get("sendTo").toString();
			}
		}
	}

	public static void dismissProgressDialog(LoginActivity activity) {
		// Does nothing when the panel was never created or is not showing.
		if(activity.progressDialog != null && activity.progressDialog.isShowing()) {
			activity.progressDialog.window.dismiss();
		}
	}

	public final void setLoginMode(int tempMode) {
		// The requested mode is stored before the SAML fallback, so mode can read 1 while password
		// views are shown. updateAlternativeViews uses this stored value.
		mode = tempMode;

		if(tempMode == 1 && (!AppConfig.getInstance().samlEnabled)) {
			tempMode = 0;
		}

		if(tempMode == 0) {
			// In the forget-account flow, password mode hides the logo, email field, version and
			// forgot link, and shows a warning naming the account.
			if(requestType == 35) {
				logoImage.setVisibility(View.GONE);
				warningLayout.setVisibility(View.VISIBLE);
				String accountNameText = MessageTextFormatter.getAccountDisplayName(account);
				String warningTitle = getResources().getString(R.string.hash_3f850416a18582bfbf6bff1c2b3eed07);
				warningTitle = warningTitle.replace("%%account_name%%", accountNameText);
				warningText.setText(warningTitle);
				warningDivider.setVisibility(View.VISIBLE);
				emailLayout.setVisibility(View.GONE);
				versionText.setVisibility(View.GONE);
				forgotPasswordLabel.setVisibility(View.GONE);
				loginButton.setText(getResources().getString(R.string.hash_e6e049c44a797fda2a175d07df838e49));
			} else {
				logoImage.setVisibility(View.VISIBLE);
				warningLayout.setVisibility(View.GONE);
				emailLayout.setVisibility(View.VISIBLE);
				emailLabel.setText(R.string.hash_f6039d44b29456b20f8f373155ae4973);
				// Resets the email validator to TEXT and hides it, undoing the settings of
				// forgot-password mode.
				emailValidator.setType(EditTextValidator.ValidationType.TEXT);
				emailValidator.setVisibility(View.GONE);
				versionText.setVisibility(View.VISIBLE);
				forgotPasswordLabel.setVisibility(View.VISIBLE);
				loginButton.setText(getResources().getString(R.string.hash_ee5eb4c5b8e3dad7eaef78064058524a));
			}
			passwordLayout.setVisibility(View.VISIBLE);
			samlLayout.setVisibility(View.GONE);
			samlGrid.setVisibility(View.GONE);
			loginButton.setVisibility(View.VISIBLE);
		} else if(tempMode == 2) {
			logoImage.setVisibility(View.VISIBLE);
			versionText.setVisibility(View.GONE);
			emailLayout.setVisibility(View.VISIBLE);
			emailLabel.setText(R.string.hash_176c2726b7c317e4b993dca4b79390b2);
			// Email-format validation applies only in the forgot-password step.
			emailValidator.setType(EditTextValidator.ValidationType.EMAIL);
			emailValidator.setVisibility(View.VISIBLE);

			passwordLayout.setVisibility(View.GONE);

			samlLayout.setVisibility(View.GONE);
			samlGrid.setVisibility(View.GONE);

			loginButton.setVisibility(View.VISIBLE);
			loginButton.setText(getResources().getString(R.string.hash_44d27ab035637744aacb1b27b80a52e4));
		} else if(tempMode == 1) {
			logoImage.setVisibility(View.GONE);
			versionText.setVisibility(View.GONE);
			emailLayout.setVisibility(View.GONE);
			emailValidator.setVisibility(View.GONE);
			passwordLayout.setVisibility(View.GONE);
			samlLayout.setVisibility(View.VISIBLE);
			// In the forget-account flow, SAML mode shows only the warning and the open button.
			// The hidden domain field keeps its text, which loginWithSaml still reads.
			if(requestType == 35) {
				warningLayout.setVisibility(View.VISIBLE);
				String accountNameText = MessageTextFormatter.getAccountDisplayName(account);
				String warningTitle = getResources().getString(R.string.hash_5189d72ebd7185cb133547f6430dba86);
				warningTitle = warningTitle.replace("%%account_name%%", accountNameText);
				warningText.setText(warningTitle);
				warningDivider.setVisibility(View.GONE);
				samlLabel.setVisibility(View.GONE);
				samlDivider.setVisibility(View.GONE);
				samlGrid.setVisibility(View.GONE);
				samlEdit.setVisibility(View.GONE);
				samlOpenButton.setText(getResources().getString(R.string.hash_e6e049c44a797fda2a175d07df838e49));
			} else {
				warningLayout.setVisibility(View.GONE);
				samlLabel.setVisibility(View.VISIBLE);
				samlDivider.setVisibility(View.VISIBLE);
				samlGrid.setVisibility(View.VISIBLE);
				samlEdit.setVisibility(View.VISIBLE);
				samlOpenButton.setText(R.string.hash_6d221cccdf385dff2239a13d6f8331a6);
			}
			// In SAML mode the main login button is hidden and samlOpenButton takes its place.
			loginButton.setVisibility(View.GONE);
		}

		// Set focus
		if(tempMode == 0) {
			emailEdit.setNextFocusDownId(passwordEdit.getId());
			passwordEdit.setNextFocusUpId(emailEdit.getId());
			emailEdit.setNextFocusForwardId(passwordEdit.getId());
		} else {
			emailEdit.setNextFocusDownId(-1);
			passwordEdit.setNextFocusUpId(-1);
			emailEdit.setNextFocusForwardId(-1);
		}

		updateAlternativeViews();
	}

	public final void updateAlternativeViews() {
		// While the keyboard is open, all three footer links are hidden.
		if(keyboardVisible) {
			backLabel.setVisibility(View.GONE);
			alternativeSignInButton.setVisibility(View.GONE);
			dontHaveAccountLabel.setVisibility(View.GONE);
		} else {
			// The registration link is hidden in the forget-account flow even when registration is
			// enabled.
			if(AppConfig.getInstance().registrationEnabled && requestType != 35) {
				dontHaveAccountLabel.setVisibility(View.VISIBLE);
			} else {
				dontHaveAccountLabel.setVisibility(View.GONE);
			}
			// A mode of -1 matches none of these branches, which leaves the back and alternative
			// links unchanged.
			if(mode == 0) {
				backLabel.setVisibility(View.GONE);
				if(AppConfig.getInstance().samlEnabled && requestType != 35) {
					alternativeSignInButton.setVisibility(View.VISIBLE);
				} else {
					alternativeSignInButton.setVisibility(View.GONE);
				}
			} else if(mode == 2) {
				backLabel.setVisibility(View.VISIBLE);
				backLabel.setText(getResources().getString(R.string.hash_450c2a5f3180fbb82577773a24e9f25f));
				alternativeSignInButton.setVisibility(View.GONE);
			} else if(mode == 1) {
				if(AppConfig.getInstance().samlEnabled && requestType != 35) {
					backLabel.setVisibility(View.VISIBLE);
					backLabel.setText(getResources().getString(R.string.hash_199c60e2207727d3d92f915eabeb7168));
				} else {
					backLabel.setVisibility(View.GONE);
				}
				alternativeSignInButton.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Checks run in this order: version supported, client not blocked, no login running, valid
	 * email, non-empty password. A failed check shows a dialog or returns.
	 */
	public static void loginWithPassword(LoginActivity activity) {
		if(!activity.currentVersionSupported) {
			DialogUtils.showInfoDialog(activity, R.string.hash_7d24cde3e65875878b9a9a09719ff091);
			return;
		}
		if(activity.clientConsumerBlocked) {
			DialogUtils.showInfoDialog(activity, R.string.hash_9cd18934c0b62caff928ef5950a30f82);
			return;
		}
		if(!activity.loginButton.isEnabled()) { return; }
		if(!activity.emailValidator.isValid()) {
			app.dialogs.DialogUtils.showMessage(activity,
					activity.getResources().getString(R.string.hash_fb0b00fb661278d685fddf376b8d3e47), false, false);
		} else {
			String password = activity.passwordValidator.text;
			if(password == null || password.length() == 0) {
				app.dialogs.DialogUtils.showMessage(activity,
						activity.getResources().getString(R.string.hash_59df82380897c31565d91484867e5e87), false, false);
			} else {
				// The keyboard is hidden for whichever field holds focus before the progress panel
				// appears.
				if (activity.emailEdit.hasFocus()) {
					activity.emailEdit.clearFocus();
					InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
					if (inputMethodManager != null) {
						inputMethodManager.hideSoftInputFromWindow(activity.emailEdit.getWindowToken(), 0);
					}
				} else if (activity.passwordEdit.hasFocus()) {
					activity.passwordEdit.clearFocus();
					InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
					if (inputMethodManager != null) {
						inputMethodManager.hideSoftInputFromWindow(activity.passwordEdit.getWindowToken(), 0);
					}
				}
				// The button is disabled as the busy flag that every login entry point checks,
				// then the progress panel is shown.
				activity.loginButton.setEnabled(false);
				activity.showProgress(R.string.hash_d925f53aeda7b641529f638acf38dffa);

				String email = activity.emailEdit.getStringText();
				String passwordString = activity.passwordEdit.getStringText();

				// The email and password texts are read on the UI thread and handed to
				// LoginRunnable on a new thread.
				new Thread(new LoginRunnable(activity, email, passwordString)).start();
			}
		}
	}

	/**
	 * Unlike the password and SAML paths, this step does not check version support or the blocked
	 * flag. It needs only a valid email and no login running.
	 */
	public static void loginWithEmail(LoginActivity activity) {
		if(!activity.loginButton.isEnabled()) { return; }
		if(!activity.emailValidator.isValid()) {
			app.dialogs.DialogUtils.showMessage(activity,
					activity.getResources().getString(R.string.hash_fb0b00fb661278d685fddf376b8d3e47), false, false);
		} else {
			if (activity.emailEdit.hasFocus()) {
				activity.emailEdit.clearFocus();
				InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
				if (inputMethodManager != null) {
					inputMethodManager.hideSoftInputFromWindow(activity.emailEdit.getWindowToken(), 0);
				}
			}
			activity.loginButton.setEnabled(false);
			activity.showProgress(R.string.hash_265a098fc9e1c311a098168a3186e913);
			// LoginEmailCheckRunnable receives only the activity and runs on a new thread after
			// the button is disabled and the progress panel is shown.
			new Thread(new LoginEmailCheckRunnable(activity)).start();
		}
	}
}
