/*
 * Gates the app behind a four-digit PIN and also serves the screens that choose, change or remove
 * that PIN, taking its mode from an enum ordinal in the extras bundle. onCreate builds the keypad
 * and hands this activity to PinDigitClickListener and PinClearClickListener. finishUnlock records
 * a successful unlock and savePin stores a new PIN; both finish the activity. Fingerprint unlock
 * starts in onResume, either directly or through a permission request whose answer returns via
 * onEvent, and ends in showFingerprintPopup. Static fields carry the unlock state across
 * instances, so a PIN entered within the last minute lets a new ENTER_PIN screen close itself at
 * once.
 */
package com.rensator.messenger;

import android.content.Context;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import app.chat.ui.FingerprintPopupWindow;
import app.emoji.store.MessageBus;
import app.emoji.store.PermissionManager;
import app.emoji.store.ThemeManager;
import app.enums.ActionType;
import app.invite.model.ThemeColors.ThemeColorKey;
import app.ui.handlers.BaseActivity;
import app.ui.handlers.ChatMenuAction;
import app.ui.handlers.PinClearClickListener;
import app.ui.handlers.PinDigitClickListener;
import app.ui.handlers.PinDismissListener;
import app.util.CryptoUtil;
import app.util.MediaUtils;
import app.util.MessageTextFormatter;
import com.squareup.picasso.Picasso;

import com.rensator.android.library.messages.PermissionMessage;
import com.rensator.android.library.messages.ThemeUpdateMessage;
import com.rensator.messenger.components.CustomTextView;
import com.rensator.messenger.components.PinEntryView;
import com.rensator.messenger.components.RingLayout;
import com.kpn.zorgmessenger.R;

import java.util.Objects;

public class PinActivity extends BaseActivity implements PermissionMessage.PermissionListener {

	public final static String TAG = PinActivity.class.getSimpleName();

	/**
	 * Set in onCreate and cleared in onDestroy; it is static, so one flag is shared by every
	 * instance.
	 */
	public static boolean created = false;

	/**
	 * Set when onEvent reports the fingerprint permission as granted; nothing in this class sets
	 * it back, so later instances show the popup without asking again.
	 */
	public static boolean fingerprintPermitted = false;

	/**
	 * Set by finishUnlock, savePin and an allowed back press. onCreate clears it unless the screen
	 * closes at once, and every close test also requires isRecentlyUnlocked, so an old unlock
	 * alone never skips a later check.
	 */
	public static boolean unlocked = false;

	/**
	 * Milliseconds of the last markUnlocked call; the initial 0 keeps isRecentlyUnlocked false
	 * until the first unlock.
	 */
	public static long lastUnlockTime = 0L;

	public RelativeLayout rootLayout;

	public CustomTextView messageText;

	public PinEntryView pinEntryView;

	public CustomTextView numberOnePin, numberTwoPin, numberThreePin, numberFourPin, numberFivePin,
			numberSixPin, numberSevenPin, numberEightPin, numberNinePin, numberZeroPin,
			erasePin;

	public CustomTextView abcPin, defPin, ghiPin, jklPin, mnoPin, pqrsPin, tuvPin, wxyzPin;

	/**
	 * Read from the bundle; its length sets how many of the four positions pinEntryView shows as
	 * filled.
	 */
	public String pinCode;

	public FingerprintPopupWindow pinPopup;

	/**
	 * In CHOOSE_PIN mode an empty second value selects the choose prompt and a non-empty one the
	 * confirm prompt; firstChoicePin is what savePin stores from onEvent.
	 */
	public String firstChoicePin, secondChoicePin;

	/**
	 * After onCreate this is always ENTER_PIN, CHOOSE_PIN, REMOVE_PIN or CHANGE_PIN.
	 */
	public ChatMenuAction requestType;

	public ThemeUpdateMessage.ThemeUpdateListener themeUpdateListener;

	public PopupWindow.OnDismissListener popupDismissListener;

	/**
	 * Read from the ".pin_attempts" preference, and -1 when that is unset; updateAttemptsText
	 * shows 3 minus this value.
	 */
	public int failedAttempts;

	/**
	 * Only matters outside ENTER_PIN mode, where it lets the back key close the screen instead of
	 * moving the task to the background.
	 */
	public boolean allowedToExit;

	/**
	 * -1 means no chat; otherwise it is passed to the main screen after unlock and kept across
	 * state saves.
	 */
	public long chatId;

	/**
	 * True between onResume and onPause; the delayed fingerprint runnable checks it so it does
	 * nothing once the screen has paused.
	 */
	public boolean resumed2;

	/**
	 * Uses the fixed activity background color rather than the theme's main color used for the
	 * keypad.
	 */
	@Override
	public int getThemeColor() {
		return MessageTextFormatter.getColorCompat(getResources(), R.color.activity_background);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.activity_pin);

		// onSaveInstanceState writes under the same keys that are read here.
		final Bundle bundle = getExtrasBundle();

		pinCode = bundle.getString(getResources().getString(R.string.key_pin_code), "");
		firstChoicePin = bundle.getString(getResources().getString(R.string.key_pin_choose_first), "");
		secondChoicePin = bundle.getString(getResources().getString(R.string.key_pin_choose_second), "");
		// The mode travels as an ordinal and -1 means absent. An out-of-range number is caught and
		// leaves requestType null, which the check below turns into ENTER_PIN.
		int requestTypeInt = bundle.getInt(getResources().getString(R.string.key_request_type), -1);
		if (requestTypeInt != -1) {
			try {
				requestType = ChatMenuAction.values()[requestTypeInt];
			} catch (IndexOutOfBoundsException ignored) {}
		}
		allowedToExit = bundle.getBoolean(getResources().getString(R.string.key_allowed_to_exit), false);
		chatId = bundle.getLong(getResources().getString(R.string.key_chat_id), -1L);
		
		created = true;

		rootLayout = (RelativeLayout) findViewById(R.id.pin_layout);
		rootLayout.setBackgroundColor(MessageTextFormatter.getColorCompat(getResources(),
				R.color.activity_background));

		final ImageView logoImage = (ImageView) rootLayout.findViewById(R.id.pin_logo_image);
		final Picasso imageLoader = Picasso.get();
		Objects.requireNonNull(imageLoader);
		imageLoader.load(R.drawable.logo_big).into(logoImage, null);

		((RingLayout) rootLayout.findViewById(R.id.number_one_pin_ring)).
				setOnClickListener(new PinDigitClickListener(this, 1));

		((RingLayout) rootLayout.findViewById(R.id.number_two_pin_ring)).
				setOnClickListener(new PinDigitClickListener(this, 2));

		((RingLayout) rootLayout.findViewById(R.id.number_three_pin_ring)).
				setOnClickListener(new PinDigitClickListener(this, 3));

		((RingLayout) rootLayout.findViewById(R.id.number_four_pin_ring)).
				setOnClickListener(new PinDigitClickListener(this, 4));

		((RingLayout) rootLayout.findViewById(R.id.number_five_pin_ring)).
				setOnClickListener(new PinDigitClickListener(this, 5));

		((RingLayout) rootLayout.findViewById(R.id.number_six_pin_ring)).
				setOnClickListener(new PinDigitClickListener(this, 6));

		((RingLayout) rootLayout.findViewById(R.id.number_seven_pin_ring)).
				setOnClickListener(new PinDigitClickListener(this, 7));

		((RingLayout) rootLayout.findViewById(R.id.number_eight_pin_ring)).
				setOnClickListener(new PinDigitClickListener(this, 8));

		((RingLayout) rootLayout.findViewById(R.id.number_nine_pin_ring)).
				setOnClickListener(new PinDigitClickListener(this, 9));

		((RingLayout) rootLayout.findViewById(R.id.number_zero_pin_ring)).
				setOnClickListener(new PinDigitClickListener(this, 0));

		// Each digit, letter caption and the erase key take the theme's main color; the letter
		// captions are also set to their light style.
		numberOnePin = (CustomTextView) rootLayout.findViewById(R.id.number_one_pin);
		numberOnePin.setTextColor(ThemeManager.getColor(ThemeColorKey.MAIN));

		numberTwoPin = (CustomTextView) rootLayout.findViewById(R.id.number_two_pin);
		numberTwoPin.setTextColor(ThemeManager.getColor(ThemeColorKey.MAIN));

		numberThreePin = (CustomTextView) rootLayout.findViewById(R.id.number_three_pin);
		numberThreePin.setTextColor(ThemeManager.getColor(ThemeColorKey.MAIN));

		numberFourPin = (CustomTextView) rootLayout.findViewById(R.id.number_four_pin);
		numberFourPin.setTextColor(ThemeManager.getColor(ThemeColorKey.MAIN));

		numberFivePin = (CustomTextView) rootLayout.findViewById(R.id.number_five_pin);
		numberFivePin.setTextColor(ThemeManager.getColor(ThemeColorKey.MAIN));

		numberSixPin = (CustomTextView) rootLayout.findViewById(R.id.number_six_pin);
		numberSixPin.setTextColor(ThemeManager.getColor(ThemeColorKey.MAIN));

		numberSevenPin = (CustomTextView) rootLayout.findViewById(R.id.number_seven_pin);
		numberSevenPin.setTextColor(ThemeManager.getColor(ThemeColorKey.MAIN));

		numberEightPin = (CustomTextView) rootLayout.findViewById(R.id.number_eight_pin);
		numberEightPin.setTextColor(ThemeManager.getColor(ThemeColorKey.MAIN));

		numberNinePin = (CustomTextView) rootLayout.findViewById(R.id.number_nine_pin);
		numberNinePin.setTextColor(ThemeManager.getColor(ThemeColorKey.MAIN));

		numberZeroPin = (CustomTextView) rootLayout.findViewById(R.id.number_zero_pin);
		numberZeroPin.setTextColor(ThemeManager.getColor(ThemeColorKey.MAIN));

		abcPin = (CustomTextView) rootLayout.findViewById(R.id.abc_pin);
		abcPin.setLight(true);
		abcPin.setTextColor(ThemeManager.getColor(ThemeColorKey.MAIN));

		defPin = (CustomTextView) rootLayout.findViewById(R.id.def_pin);
		defPin.setLight(true);
		defPin.setTextColor(ThemeManager.getColor(ThemeColorKey.MAIN));

		ghiPin = (CustomTextView) rootLayout.findViewById(R.id.ghi_pin);
		ghiPin.setLight(true);
		ghiPin.setTextColor(ThemeManager.getColor(ThemeColorKey.MAIN));

		jklPin = (CustomTextView) rootLayout.findViewById(R.id.jkl_pin);
		jklPin.setLight(true);
		jklPin.setTextColor(ThemeManager.getColor(ThemeColorKey.MAIN));

		mnoPin = (CustomTextView) rootLayout.findViewById(R.id.mno_pin);
		mnoPin.setLight(true);
		mnoPin.setTextColor(ThemeManager.getColor(ThemeColorKey.MAIN));

		pqrsPin = (CustomTextView) rootLayout.findViewById(R.id.pqrs_pin);
		pqrsPin.setLight(true);
		pqrsPin.setTextColor(ThemeManager.getColor(ThemeColorKey.MAIN));

		tuvPin = (CustomTextView) rootLayout.findViewById(R.id.tuv_pin);
		tuvPin.setLight(true);
		tuvPin.setTextColor(ThemeManager.getColor(ThemeColorKey.MAIN));

		wxyzPin = (CustomTextView) rootLayout.findViewById(R.id.wxyz_pin);
		wxyzPin.setLight(true);
		wxyzPin.setTextColor(ThemeManager.getColor(ThemeColorKey.MAIN));

		erasePin = (CustomTextView) rootLayout.findViewById(R.id.erase_pin);
		erasePin.setOnClickListener(new PinClearClickListener(this));
		erasePin.setTextColor(ThemeManager.getColor(ThemeColorKey.MAIN));

		messageText = (CustomTextView) rootLayout.findViewById(R.id.pin_message_text);
		messageText.setTextColor(ThemeManager.getColor(ThemeColorKey.MAIN));

		pinEntryView = (PinEntryView) rootLayout.findViewById(R.id.pin_entry_view);
		// The length is fixed at four; for example, a bundled pinCode of "12" shows two of the
		// four positions as filled.
		pinEntryView.setPinLength(4);
		pinEntryView.setEnteredLength(pinCode.length());

		// A null left by a missing or bad ordinal fails all four comparisons as well, so it also
		// falls back to ENTER_PIN.
		if (requestType != ChatMenuAction.ENTER_PIN &&
				requestType != ChatMenuAction.CHOOSE_PIN &&
				requestType != ChatMenuAction.REMOVE_PIN &&
				requestType != ChatMenuAction.CHANGE_PIN) {
			requestType = ChatMenuAction.ENTER_PIN;
		}

		// REMOVE_PIN and CHANGE_PIN share the plain enter prompt with ENTER_PIN.
		if (requestType == ChatMenuAction.CHOOSE_PIN) {
			if (secondChoicePin.isEmpty())
				messageText.setText(R.string.choose_pin);
			else
				messageText.setText(R.string.confirm_pin);
		} else
			messageText.setText(R.string.enter_pin);

		// Both -1 (no preference) and 0 (after a reset) keep the prompt chosen above; for example,
		// 2 failures replace it with the one-attempt-left text.
		failedAttempts = prefs.getInt(".pin_attempts", -1);

		if (failedAttempts > 0)
			updateAttemptsText();

		// The recoloring is posted with runOnUiThread so the views are touched on the main thread
		// whichever thread delivers the event; it repeats the colors set above and also recolors
		// the entry view.
		themeUpdateListener = new ThemeUpdateMessage.ThemeUpdateListener() {
			@Override
			public void onEvent(ThemeUpdateMessage message) {
				PinActivity.this.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						numberOnePin.setTextColor(ThemeManager.getColor(ThemeColorKey.MAIN));
						numberTwoPin.setTextColor(ThemeManager.getColor(ThemeColorKey.MAIN));
						numberThreePin.setTextColor(ThemeManager.getColor(ThemeColorKey.MAIN));
						numberFourPin.setTextColor(ThemeManager.getColor(ThemeColorKey.MAIN));
						numberFivePin.setTextColor(ThemeManager.getColor(ThemeColorKey.MAIN));
						numberSixPin.setTextColor(ThemeManager.getColor(ThemeColorKey.MAIN));
						numberSevenPin.setTextColor(ThemeManager.getColor(ThemeColorKey.MAIN));
						numberEightPin.setTextColor(ThemeManager.getColor(ThemeColorKey.MAIN));
						numberNinePin.setTextColor(ThemeManager.getColor(ThemeColorKey.MAIN));
						numberZeroPin.setTextColor(ThemeManager.getColor(ThemeColorKey.MAIN));
						abcPin.setTextColor(ThemeManager.getColor(ThemeColorKey.MAIN));
						defPin.setTextColor(ThemeManager.getColor(ThemeColorKey.MAIN));
						ghiPin.setTextColor(ThemeManager.getColor(ThemeColorKey.MAIN));
						jklPin.setTextColor(ThemeManager.getColor(ThemeColorKey.MAIN));
						mnoPin.setTextColor(ThemeManager.getColor(ThemeColorKey.MAIN));
						pqrsPin.setTextColor(ThemeManager.getColor(ThemeColorKey.MAIN));
						tuvPin.setTextColor(ThemeManager.getColor(ThemeColorKey.MAIN));
						wxyzPin.setTextColor(ThemeManager.getColor(ThemeColorKey.MAIN));
						erasePin.setTextColor(ThemeManager.getColor(ThemeColorKey.MAIN));
						messageText.setTextColor(ThemeManager.getColor(ThemeColorKey.MAIN));
						pinEntryView.setColor(ThemeManager.getColor(ThemeColorKey.MAIN));
					}
				});
			}
		};
		// Both registrations are undone in onDestroy; the permission registration is what makes
		// onEvent receive the answer to the request made in onResume.
		MessageBus.getInstance().register2(themeUpdateListener, ThemeUpdateMessage.getType());
		MessageBus.getInstance().register2(this, PermissionMessage.getType());

		// The PIN was entered less than a minute ago, no need to ask again
		if (isRecentlyUnlocked() && unlocked && requestType == ChatMenuAction.ENTER_PIN)
			finish();
		else
			unlocked = false;
	}

	@Override
	public void onDestroy() {
		created = false;
		MessageBus.getInstance().unregister2(this, PermissionMessage.getType());
		if (themeUpdateListener != null)
			MessageBus.getInstance().unregister2(themeUpdateListener, ThemeUpdateMessage.getType());

		super.onDestroy();
	}

	@Override
	public void onEvent(PermissionMessage message) {
		// Only a granted FINGERPRINT answer can lead to the popup. A denial, or an answer for
		// another action, goes to the else branch, where the choose and change modes store
		// firstChoicePin without fingerprint use, which finishes the screen.
		final ActionType actionType = message.getPermissionRequestType();

		if (message.isGranted() && actionType == ActionType.FINGERPRINT) {
			PinActivity.fingerprintPermitted = true;
			// Permission alone is not enough: without hardware or an enrolled finger, the setup
			// modes save the PIN with fingerprint use off, and ENTER_PIN stays on the keypad.
			if (!isFingerprintAvailable()) {
				if (requestType == ChatMenuAction.CHOOSE_PIN || requestType == ChatMenuAction.CHANGE_PIN)
					savePin(firstChoicePin, false);
				return;
			}
			// showFingerprintPopup returns early if a popup is already showing, so a repeated
			// answer does not open a second one.
			rootLayout.postDelayed(new Runnable() {
				@Override
				public void run() {
					PinActivity.showFingerprintPopup(PinActivity.this);
				}
			}, 16);
		} else {
			if (requestType == ChatMenuAction.CHOOSE_PIN || requestType == ChatMenuAction.CHANGE_PIN)
				savePin(firstChoicePin, false);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK){
			// An open fingerprint popup takes the first back press, and the key goes no further.
			if (pinPopup != null && pinPopup.isShowing()) {
				pinPopup.dismiss();
				return true;
			}
			// Only a non-ENTER_PIN mode with allowedToExit reaches the default key handling.
			// Otherwise the task moves to the background and the press is consumed, so this
			// activity is not finished and is still in front when the task returns.
			if (requestType != ChatMenuAction.ENTER_PIN && allowedToExit)
				unlocked = true;
			else {
				try {
					this.moveTaskToBack(true);
				} catch (NullPointerException ignored) {}
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Cleared first so that a fingerprint runnable still queued sees the pause; any open popup
		// is dismissed, and onResume offers it again.
		this.resumed2 = false;

		if (pinPopup != null)
			pinPopup.dismiss();
	}

	@Override
	public void onResume() {
		super.onResume();
		this.resumed2 = true;

		// Also covers returning to a screen left open. For example, with the last unlock 30 s ago,
		// lastUnlockTime > now - 60000 holds and the screen closes.
		if (isRecentlyUnlocked() && unlocked && requestType == ChatMenuAction.ENTER_PIN)
			finish();

		if (!isFingerprintAvailable())
			return;

		// No prompt appears in CHOOSE_PIN mode, or unless ".use_fingerprint" is true, the value
		// that savePin writes.
		if (requestType != ChatMenuAction.CHOOSE_PIN && prefs.getBoolean(".use_fingerprint", false)) {
			rootLayout.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (!PinActivity.this.resumed2)
						return;
					// Without the permission flag it asks first; the answer comes back through
					// onEvent, which then opens the popup.
					if (fingerprintPermitted)
						PinActivity.showFingerprintPopup(PinActivity.this);
					else
						PermissionManager.requestPermission(PinActivity.this, ActionType.FINGERPRINT);
				}
			}, 16);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		// Null strings, a null mode and a chatId of -1 are left out, so those keys read back as
		// the defaults onCreate uses ("" , -1).
		outState.putString(getResources().getString(R.string.key_pin_code), pinCode);
		if (firstChoicePin != null)
			outState.putString(getResources().getString(R.string.key_pin_choose_first), firstChoicePin);
		if (secondChoicePin != null)
			outState.putString(getResources().getString(R.string.key_pin_choose_second), secondChoicePin);
		if (requestType != null)
			outState.putInt(getResources().getString(R.string.key_request_type), requestType.ordinal());
		outState.putBoolean(getResources().getString(R.string.key_allowed_to_exit), allowedToExit);
		if (chatId != -1L)
			outState.putLong(getResources().getString(R.string.key_chat_id), chatId);
	}

	/**
	 * The timestamp is set first, so isRecentlyUnlocked holds for the next minute; then the
	 * attempt count is reset to 0 and the checksum stored. Settings modes return RESULT_OK to
	 * their caller, while ENTER_PIN reopens its destination through resumeAfterUnlock before
	 * finishing.
	 */
	public final void finishUnlock() {
		markUnlocked();

		unlocked = true;
		prefs.putInt(".pin_attempts", 0);
		prefs.putString(".checksum_code", MediaUtils.computePinHash(this));
		if (requestType == ChatMenuAction.CHANGE_PIN || requestType == ChatMenuAction.CHOOSE_PIN || requestType == ChatMenuAction.REMOVE_PIN) {
			setResult(RESULT_OK);
		} else {
			resumeAfterUnlock();
		}
		finish();
	}

	/**
	 * Reopens the place openPinScreen left: ShareActivity with the forwarded share intent when an
	 * action was carried, else the main screen with the open chat id, if any.
	 */
	public final void resumeAfterUnlock() {
		final Intent pinIntent = getIntent();
		final Intent intent;
		if (pinIntent.getAction() != null) {
			intent = new Intent(this, ShareActivity.class);
			intent.setAction(pinIntent.getAction());
			intent.setType(pinIntent.getType());
			// putExtras copies every extra of the intent that started this activity, so the shared
			// payload reaches ShareActivity as it arrived.
			intent.putExtras(pinIntent);
		} else {
			// MainActivity is used when MainActivity.isActive is true, otherwise RootActivity.
			intent = new Intent(this, MainActivity.isActive ? MainActivity.class : RootActivity.class);
			if (chatId != -1L)
				intent.putExtra(getResources().getString(R.string.key_chat_id), chatId);
		}
		// Together these flags reuse an existing instance of the target and remove the activities
		// above it instead of stacking a new copy.
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}

	// True when the last unlock happened within the past minute
	public static boolean isRecentlyUnlocked() {
		// The comparison is strict: an unlock 59 000 ms ago gives true, and one exactly 60 000 ms
		// ago gives false.
		return PinActivity.lastUnlockTime > 
			System.currentTimeMillis() - 60 * 1000;
	}

	public static void markUnlocked() {
		PinActivity.lastUnlockTime = System.currentTimeMillis();
	}

	/**
	 * FingerprintManager needs API 23 (M), and the result is true only with a service, detected
	 * hardware and at least one enrolled fingerprint.
	 */
	public final boolean isFingerprintAvailable() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			final FingerprintManager fingerprintManager =
					(FingerprintManager) getSystemService(Context.FINGERPRINT_SERVICE);
			if (fingerprintManager == null)
				return false;

			if (!fingerprintManager.isHardwareDetected())
				return false;

			if (!fingerprintManager.hasEnrolledFingerprints())
				return false;

			return true;
		} else
			return false;
	}

	/**
	 * Stores the PIN encrypted by CryptoUtil, clears the attempt count, turns the PIN lock on and
	 * records the fingerprint choice, then returns RESULT_OK and finishes. Unlike finishUnlock it
	 * does not call markUnlocked, so lastUnlockTime stays unchanged.
	 */
	public final void savePin(String pin, boolean useFingerprint) {
		prefs.putString(".pin_code", CryptoUtil.encryptPin(pin));
		prefs.putInt(".pin_attempts", 0);
		prefs.putBoolean(".use_pin", true);
		prefs.putBoolean(".use_fingerprint", useFingerprint);
		prefs.putString(".checksum_code", MediaUtils.computePinHash(this));

		PinActivity.unlocked = true;
		setResult(RESULT_OK);
		finish();
	}

	// Shows how many of the three attempts remain
	public final void updateAttemptsText() {
		// Returns without effect if the message view has not been looked up yet.
		if (messageText == null)
			return;

		String text;
		// For example, failedAttempts 1 gives 2 with the attempts_left string, and 2 gives a
		// literal "1 " with the singular attempt_left string.
		final int attemptsLeft = (3 - failedAttempts);
		if (attemptsLeft == 1)
			text = new StringBuilder("1 ").append(getResources().getString(R.string.attempt_left)).toString();
		else
			text = attemptsLeft + " " + getResources().getString(R.string.attempts_left);

		messageText.setText(text);
	}

	/**
	 * Static, but it acts on the activity passed in, and returns without effect when there is no
	 * root view, no permission, or the API is older than M.
	 */
	public static void showFingerprintPopup(PinActivity activity) {
		if (activity.rootLayout == null || !PinActivity.fingerprintPermitted ||
				Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
			return;

		if (activity.pinPopup != null && activity.pinPopup.isShowing())
			return;

		// The popup and its dismiss listener are built once per activity and then reused;
		// CHOOSE_PIN mode builds the settings variant.
		if (activity.pinPopup == null) {
			final boolean settingsPopup = (activity.requestType == ChatMenuAction.CHOOSE_PIN);
			activity.pinPopup = new FingerprintPopupWindow(activity, settingsPopup);
			if (activity.popupDismissListener == null)
				activity.popupDismissListener = new PinDismissListener(activity);
			activity.pinPopup.setOnDismissListener(activity.popupDismissListener);
		}
		if (activity.pinPopup.isShowing())
			return;

		// Anchored at the top-left of the root view and pushed down by the status bar height.
		activity.pinPopup.showAtLocation(activity.rootLayout, Gravity.TOP | Gravity.LEFT,
				0, MediaUtils.getStatusBarHeight(activity));
	}
}
