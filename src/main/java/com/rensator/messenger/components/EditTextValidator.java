/*
 * Validates the text of an attached EditText according to a ValidationType and shows the result as
 * a check or cross icon. setEditText registers a TextWatcher that copies each change into text and
 * calls validate, which sets state and then refreshes the icon through updateIcon. The prefix and
 * suffix are wrapped around the typed text before matching. A PASSWORD validator also pushes its
 * full text into a linked CONFIRM_PASSWORD validator and sets that validator's state directly.
 * init must run before any icon update, because it creates iconView.
 */
package com.rensator.messenger.components;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.chat.ui.ClearInvalidTextListener;

import com.kpn.zorgmessenger.R;

import java.util.regex.Pattern;

public class EditTextValidator extends RelativeLayout {
	
	public enum ValidationType {
		
		NONE, TEXT, EMAIL, PASSWORD, CONFIRM_PASSWORD, SMS_TOKEN, OTP_TOKEN
	}
	
	public enum ValidationState {
		
		NONE, VALID, INVALID
	}

	/**
	 * Compiled lazily on the first non-empty SMS_TOKEN or OTP_TOKEN check and reused afterwards.
	 */
	public Pattern smsPattern = null;
	public Pattern otpPattern = null;
	
	/**
	 * Raw text last read from the EditText, without prefix or suffix; it stays null until
	 * setEditText runs.
	 */
	public String text;
	/**
	 * Set by a linked PASSWORD validator to its prefix + text + suffix; CONFIRM_PASSWORD compares
	 * its own combined text against it.
	 */
	public String confirmText;
	
	public String prefix;
	public String suffix;
	
	public EditText editText;
	/**
	 * The CONFIRM_PASSWORD validator that this password field updates on each validation.
	 */
	public EditTextValidator passwordValidator;
	
	public boolean showInvalidOnEmpty;
	
	public ImageView iconView;
	
	public ValidationType type = ValidationType.NONE;
	public ValidationState state;
	
	public EditTextValidator(Context context, ValidationType type) {
		super(context);
		this.type = type;
		init(context);
	}

	public EditTextValidator(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	/**
	 * Only onTextChanged does work: it stores the new text and revalidates, so state follows every
	 * edit.
	 */
	private TextWatcher getTextWatcher() {
		return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
            	String newText = s.toString();
            	text = newText;
            	validate();
            }
            @Override
            public void afterTextChanged(Editable s) { }
        };
	}
	
	/**
	 * Computes a new state for the current type, stores it in state, and redraws the icon. Types
	 * not handled below, such as NONE, keep the previous state because newState starts from it.
	 */
	public final void validate() {
		
		// With no text yet, the state changes only when empty input should show as invalid;
		// otherwise it is left untouched.
		if(text == null) {
			if(showInvalidOnEmpty) {
				state = ValidationState.INVALID;
				updateIcon();
			}
			return;
		}
		
		ValidationState newState = state;
		
		String finalText = prefix + text + suffix;
		
		if(type == ValidationType.EMAIL) {
			// The empty check uses the raw text, so a field whose only content comes from a suffix
			// still counts as empty.
			if(text.length() == 0) {
				if(showInvalidOnEmpty) {
					newState = ValidationState.INVALID;
				} else {
					newState = ValidationState.NONE;
				}
			} else if(android.util.Patterns.EMAIL_ADDRESS.matcher(finalText).matches()) {
				newState = ValidationState.VALID;
			} else {
				newState = ValidationState.INVALID;
			}
		}
		else if(type == ValidationType.TEXT) {
			if(text.length() > 0) {
				newState = ValidationState.VALID;
			} else if(showInvalidOnEmpty) {
				newState = ValidationState.INVALID;
			} else {
				newState = ValidationState.NONE;
			}
		}
		else if(type == ValidationType.PASSWORD) {
			
			// Let the linked confirmation field compare against this password
			if(passwordValidator != null) {
				passwordValidator.confirmText = finalText;
				// A confirmation field with no text yet stays NONE, so no icon appears.
				if(passwordValidator.text == null) {
					passwordValidator.state = ValidationState.NONE;
					passwordValidator.updateIcon();
				} else if(passwordValidator.text.length() < 1) {
					passwordValidator.state = ValidationState.NONE;
					passwordValidator.updateIcon();
				} else {
					// The confirmation stays neutral until the password reaches 8 characters.
					// After that it is VALID only when its raw text equals this combined password,
					// e.g. "abcdefgh" typed into both fields.
					if(finalText.length() < 8) {
						passwordValidator.state = ValidationState.NONE;
					} else if(finalText.equals(passwordValidator.text)) {
						passwordValidator.state = ValidationState.VALID;
					} else {
						passwordValidator.state = ValidationState.INVALID;
					}
					passwordValidator.updateIcon();
				}
			}
			
			if(text.length() == 0) {
				if(showInvalidOnEmpty) {
					newState = ValidationState.INVALID;
				} else {
					newState = ValidationState.NONE;
				}
			} else if(text.length() < 8) {
				newState = ValidationState.INVALID;
			} else {
				Pattern pattern = PasswordRules.getPasswordPattern();
				if(pattern.matcher(finalText).find()) {
					newState = ValidationState.VALID;
				} else {
					newState = ValidationState.INVALID;
				}
			}
		}
		else if(type == ValidationType.CONFIRM_PASSWORD) {
			// Until a password field has supplied confirmText, the state is left as it was.
			if(confirmText != null) {
				if(text.length() == 0 || confirmText.length() == 0) {
					if(showInvalidOnEmpty) {
						newState = ValidationState.INVALID;
					} else {
						newState = ValidationState.NONE;
					}
				} else if(finalText.equals(confirmText)) {
					newState = ValidationState.VALID;
				} else {
					newState = ValidationState.INVALID;
				}
			}
		}
		else if(type == ValidationType.SMS_TOKEN) {
			if(text.length() == 0) {
				if(showInvalidOnEmpty) {
					newState = ValidationState.INVALID;
				} else {
					newState = ValidationState.NONE;
				}
			} else {
				if(smsPattern == null)
					smsPattern = Pattern.compile("[0-9]{6}");
				if(smsPattern.matcher(finalText).matches()) {
					newState = ValidationState.VALID;
				} else {
					newState = ValidationState.INVALID;
				}
			}
		}
		else if(type == ValidationType.OTP_TOKEN) {
			if(text.length() == 0) {
				if(showInvalidOnEmpty) {
					newState = ValidationState.INVALID;
				} else {
					newState = ValidationState.NONE;
				}
			} else {
				if(otpPattern == null)
					otpPattern = Pattern.compile("[0-9]{6}");
				if(otpPattern.matcher(finalText).matches()) {
					newState = ValidationState.VALID;
				} else {
					newState = ValidationState.INVALID;
				}
			}
		}
		
		state = newState;
		
		updateIcon();
	}
	
	/**
	 * Called by both constructors. The empty prefix and suffix keep the concatenation in validate
	 * from inserting the text "null".
	 */
	public final void init(Context context) {
		
		prefix = "";
		suffix = "";
		
		showInvalidOnEmpty = false;
		
		state = ValidationState.NONE;
		
		int size = context.getResources().getDimensionPixelSize(R.dimen.edit_text_validator_icon);
		
		iconView = new ImageView(context);
		// The click handler receives this validator.
		iconView.setOnClickListener(new ClearInvalidTextListener(this));
		iconView.setId(View.generateViewId());
		addView(iconView);
		
		// addView has already given the icon RelativeLayout parameters, so the cast holds;
		// changing them in place sizes and centres the icon.
		LayoutParams layoutParams = (LayoutParams) iconView.getLayoutParams();
		layoutParams.width = size;
		layoutParams.height = size;
		layoutParams.addRule(CENTER_IN_PARENT);
	}
	
	public boolean isValid() {
		return state == ValidationState.VALID;
	}
	
	public final void updateIcon() {
		
		// NONE, or a state that is still null, hides the icon; any other state shows a check for
		// VALID and a cross otherwise.
		if(state == null || state == ValidationState.NONE) {
			iconView.setVisibility(View.GONE);
			return;
		}
		
		iconView.setVisibility(View.VISIBLE);
		
		if(state == ValidationState.VALID) {
			iconView.setImageResource(R.drawable.icon_check_gray);
		} else {
			iconView.setImageResource(R.drawable.icon_cross_gray);
		}
	}
	
	public ValidationState getValidation() {
		return state;
	}
	
	/**
	 * Validates whatever text the field already holds, so the icon is right before the user types
	 * anything.
	 */
	public void setEditText(EditText editText) {
		this.editText = editText;
		editText.addTextChangedListener(getTextWatcher());
		Editable editable = editText.getText();
		if(editable != null) {
	    	String newText = editable.toString();
	    	text = newText;
	    	validate();
		}
	}
	
	public void setPasswordCallback(EditTextValidator validator) {
		passwordValidator = validator;
	}
	
	/**
	 * Changing the prefix or suffix revalidates at once, because the combined text changes.
	 */
	public void setPrefixText(String prefix) {
		this.prefix = prefix;
		validate();
	}
	
	/**
	 * Only a real change to the flag does anything. Then empty or null text is marked INVALID
	 * when the flag is on and NONE when it is off, and non-empty text keeps its state.
	 */
	public void setShowInvalidOnEmpty(boolean showInvalidOnEmpty) {
		if(this.showInvalidOnEmpty == showInvalidOnEmpty) return;
		this.showInvalidOnEmpty = showInvalidOnEmpty;
    	if(text == null) {
			state = showInvalidOnEmpty ? ValidationState.INVALID : ValidationState.NONE;
			updateIcon();
		} else {
	    	if(text.isEmpty()) {
	    		state = showInvalidOnEmpty ? ValidationState.INVALID : ValidationState.NONE;
	    		updateIcon();
	    	}
		}
	}
	
	public void setSuffixText(String suffix) {
		this.suffix = suffix;
		validate();
	}
	
	/**
	 * Setting the same type again does nothing and does not revalidate.
	 */
	public void setType(ValidationType type) {
		if(this.type == type) return;
		this.type = type;
		validate();
	}
}
