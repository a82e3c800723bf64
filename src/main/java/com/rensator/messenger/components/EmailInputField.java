/*
 * Builds an e-mail entry control in code: an optional label above a bordered container that holds
 * a text input, a domain spinner inside a button, and an EditTextValidator icon. When domains are
 * supplied, the user types only the local part and picks the domain from the spinner, and getEmail
 * joins the two. With no domains, the input takes a full address. setDomains rebuilds the spinner
 * and switches between these layouts while keeping the address already entered. The validator is
 * bound to the input at the end of the constructor, so it checks the typed text from the start.
 */
package com.rensator.messenger.components;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.chat.settings.CenteredSpinnerAdapter;
import app.chat.ui.EmailFieldClickListener;
import app.chat.ui.SuffixSpinnerListener;
import app.util.MessageTextFormatter;

import com.kpn.zorgmessenger.R;

import java.util.List;

public class EmailInputField extends RelativeLayout {
	
	public Context context;
	
	public CustomTextView label;
	public RelativeLayout container;
	public CustomEditText emailInput;
	public RelativeLayout button;
	public EditTextValidator validator;
	public CustomSpinner domainSpinner;
	
	public CenteredSpinnerAdapter domainAdapter;

	public EmailInputField(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		// label is still null on entry here, so construction always continues.
		if(label != null) return;
		
		this.context = context;
		
		int divider = context.getResources().getDimensionPixelSize(R.dimen.divider_size);
		int size = context.getResources().getDimensionPixelSize(R.dimen.input_field_validator_size);
		int textHorizontalPadding = context.getResources().getDimensionPixelSize(R.dimen.input_field_horizontal_text_padding);
		int textVerticalPadding = context.getResources().getDimensionPixelSize(R.dimen.input_field_vertical_text_padding);
		int padding = context.getResources().getDimensionPixelSize(R.dimen.default_padding);
		int doublePadding = context.getResources().getDimensionPixelSize(R.dimen.double_default_padding);
		
		int backgroundColor = MessageTextFormatter.getColorCompat(context.getResources(), R.color.input_field_background);
		
		LayoutParams layoutParams;
		
		// ====== LABEL
		label = new CustomTextView(context);
		label.setText(R.string.hash_176c2726b7c317e4b993dca4b79390b2);
		label.setTextColor(MessageTextFormatter.getColorCompat(context.getResources(), R.color.input_field_label));
		label.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.medium_text_size));
		label.setPadding(padding, doublePadding, padding, padding);
		label.setVisibility(View.GONE);
		label.setId(View.generateViewId());
		addView(label);
		
		// ====== CONTAINER
		container = new RelativeLayout(context);
		container.setBackgroundResource(R.color.divider);
		// The container's background shows through this padding as a divider-thick border around
		// its children, and setShowInvalid recolours it.
		container.setPadding(divider, divider, divider, divider);
		container.setId(View.generateViewId());
		addView(container);
		
		layoutParams = (LayoutParams) container.getLayoutParams();
		layoutParams.width = LayoutParams.MATCH_PARENT;
		layoutParams.height = LayoutParams.WRAP_CONTENT;
		layoutParams.addRule(BELOW, label.getId());
		
		// ====== VALIDATOR
		validator = new EditTextValidator(context, EditTextValidator.ValidationType.EMAIL);
		validator.setBackgroundColor(backgroundColor);
		validator.setId(View.generateViewId());
		container.addView(validator);
		
		layoutParams = (LayoutParams) validator.getLayoutParams();
		layoutParams.width = size;
		layoutParams.height = size;
		layoutParams.addRule(ALIGN_PARENT_RIGHT);
		
		// ====== DOMAIN BUTTON
		button = new RelativeLayout(context);
		button.setBackgroundResource(R.drawable.input_field_button);
		button.setId(View.generateViewId());
		container.addView(button);
		
		layoutParams = (LayoutParams) button.getLayoutParams();
		layoutParams.width = LayoutParams.WRAP_CONTENT;
		layoutParams.height = size;
		// Layout order from right to left: validator, then the domain button, then the input,
		// which fills the remaining width.
		layoutParams.addRule(LEFT_OF, validator.getId());
		
		// ====== SPINNER
		domainAdapter = new CenteredSpinnerAdapter(context, R.layout.email_spinner_style);
		domainAdapter.setDropDownViewResource(R.layout.email_drop_down_style);
		domainAdapter.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
		
		domainSpinner = new CustomSpinner(context);
		domainSpinner.setBackgroundResource(R.drawable.spinner_arrow_gray_small);
		domainSpinner.setAdapter(domainAdapter);
		// The spinner gets the item-selection listener, while clicks on the surrounding button go
		// to EmailFieldClickListener.
		domainSpinner.setIgnoreTouchEvents(true);
		domainSpinner.setOnItemSelectedListener(new SuffixSpinnerListener(this));
		domainSpinner.setVisibility(View.GONE);
		domainSpinner.setId(View.generateViewId());
		button.addView(domainSpinner);
		
		layoutParams = (LayoutParams) domainSpinner.getLayoutParams();
		layoutParams.width = LayoutParams.WRAP_CONTENT;
		layoutParams.height = size;
		
		button.setOnClickListener(new EmailFieldClickListener(this));
		
		// ====== EDITTEXT
		emailInput = new CustomEditText(context);
		emailInput.setBackgroundColor(backgroundColor);
		emailInput.setTextColor(MessageTextFormatter.getColorCompat(context.getResources(), R.color.label_title));
		emailInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.label_text_size));
		emailInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
		emailInput.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		emailInput.setPadding(textHorizontalPadding, textVerticalPadding, textHorizontalPadding, textVerticalPadding);
		emailInput.setId(View.generateViewId());
		container.addView(emailInput);
		
		layoutParams = (LayoutParams) emailInput.getLayoutParams();
		layoutParams.width = LayoutParams.MATCH_PARENT;
		layoutParams.height = size;
		layoutParams.addRule(LEFT_OF, button.getId());
		
		validator.setEditText(emailInput);
	}
	
	public boolean setEmail(String email) {
		if(domainAdapter.isEmpty()) {
			emailInput.setText(email);
			return true;
		}
		
		// Text without "@" gives one part, so no domain is selected and the input is set to the
		// whole string.
		String[] split = email.split("@");
		
		if(split.length > 1) {
			String domain = "@" + split[1];
			int index = -1;
			for(int i = 0; i < domainAdapter.getCount(); i++) {
				CharSequence item = domainAdapter.getItem(i);
				if(domain.equals(item)) {
					index = i;
					break;
				}
			}
			if(index == -1) {
				return false;
			}
			domainSpinner.setSelection(index, false);
		}
		
		// Only an input made of nothing but "@" characters yields no parts and reaches the false
		// return.
		if(split.length > 0) {
			String name = split[0];
			emailInput.setText(name);
			return true;
		}
		return false;
	}
	
	public String getEmail() {
		String name = emailInput.getStringText();
		
		if(domainAdapter.isEmpty() || domainSpinner.getSelectedItem() == null) {
			return name;
		}
		
		name += domainSpinner.getSelectedItem().toString();
		return name;
	}
	
	public void setDomains(List<String> domainList) {
		int textHorizontalPadding = context.getResources().getDimensionPixelSize(R.dimen.input_field_horizontal_text_padding);
		int textVerticalPadding = context.getResources().getDimensionPixelSize(R.dimen.input_field_vertical_text_padding);
		
		// Read before the adapter is cleared, so the address can be restored into the new layout.
		String email = getEmail();
		
		domainAdapter.clear();
		
		if(domainList != null) {
			for(String domain : domainList) {
				// Each entry is stored with a leading "@": "example.org" and "@example.org" both
				// become "@example.org".
				if(!domain.startsWith("@"))
					domain = "@" + domain;
				domainAdapter.add(domain);
			}
		}
		
		domainAdapter.notifyDataSetChanged();
		
		if(domainAdapter.isEmpty()) {
			// With no domains, the validator's suffix is cleared so the typed text alone is
			// checked as a full address.
			validator.setSuffixText("");
			
			domainSpinner.setVisibility(View.GONE);
			
			emailInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
			emailInput.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
			emailInput.setPadding(
				textHorizontalPadding, textVerticalPadding, textHorizontalPadding, textVerticalPadding);
		} else {
			domainSpinner.setVisibility(View.VISIBLE);
			
			// With domains shown, the input holds only the local part: it drops the e-mail input
			// variation and is right-aligned toward the spinner, without right padding.
			emailInput.setInputType(InputType.TYPE_CLASS_TEXT);
			emailInput.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
			emailInput.setPadding(
				textHorizontalPadding, textVerticalPadding, 0, textVerticalPadding);
		}
		
		// Restoring can fail when the old domain is not in the new list; setEmail then leaves the
		// input as it is.
		if(!email.isEmpty()) setEmail(email);
	}
	
	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		
		emailInput.setEnabled(enabled);
		domainSpinner.setEnabled(enabled);
	}
	
	public void setOnEditorActionListener(TextView.OnEditorActionListener listener) {
		emailInput.setOnEditorActionListener(listener);
	}
	
	/**
	 * Also makes the label visible, which stays hidden until this is first called; a required
	 * field gets " *" appended.
	 */
	public void setRequired(boolean required) {
		String text = context.getResources().getString(R.string.hash_176c2726b7c317e4b993dca4b79390b2);
		if(required) text += " *";
		label.setText(text);
		label.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Switches the border, button and field backgrounds between the invalid and normal colours,
	 * and keeps the input and validator backgrounds the same.
	 */
	public void setShowInvalid(boolean show) {
		
		int backgroundColor;
		if(show) {
			container.setBackgroundColor(MessageTextFormatter.getColorCompat(context.getResources(), R.color.input_field_border_invalid));
			button.setBackgroundResource(R.drawable.input_field_invalid_button);
			backgroundColor = MessageTextFormatter.getColorCompat(context.getResources(), R.color.input_field_background_invalid);
		} else {
			container.setBackgroundColor(MessageTextFormatter.getColorCompat(context.getResources(), R.color.divider));
			button.setBackgroundResource(R.drawable.input_field_button);
			backgroundColor = MessageTextFormatter.getColorCompat(context.getResources(), R.color.input_field_background);
		}
		emailInput.setBackgroundColor(backgroundColor);
		validator.setBackgroundColor(backgroundColor);
	}
}
