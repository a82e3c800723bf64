/*
 * Shows a five-rule password checklist, each rule a check icon with a text line to its right,
 * stacked as rows by RIGHT_OF and BELOW rules. As a TextWatcher, it re-tests the whole text in
 * onTextChanged after every edit. A check icon is shown when its rule holds: a lowercase letter,
 * an uppercase letter, a digit, a listed special character, or a length of at least 8. Empty text
 * hides every icon. The static passwordPattern combines four of the character rules for callers
 * via getPasswordPattern.
 */
package com.rensator.messenger.components;

import android.content.Context;
import android.content.res.Resources;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.util.MessageTextFormatter;

import com.kpn.zorgmessenger.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PasswordRules extends RelativeLayout implements TextWatcher
{
    /**
     * Four lookaheads and no consumed characters, so it is meant for find(): "aB3!" matches at
     * index 0, "aB3c" has no match. It has no length rule, and its last class accepts any
     * non-alphanumeric character, a space included, unlike specialPattern.
     */
    public static final Pattern passwordPattern = Pattern.compile("(?=.*[a-z]+)(?=.*[A-Z]+)(?=.*[0-9]+)(?=.*[^a-zA-Z0-9]+)");
    /**
     * With find() the + has no effect; one matching character anywhere is enough.
     */
    public static final Pattern lowercasePattern = Pattern.compile("[a-z]+");
    public static final Pattern uppercasePattern = Pattern.compile("[A-Z]+");
    public static final Pattern digitPattern = Pattern.compile("[0-9]+");
    /**
     * Only the listed punctuation counts, so "a b" fails while "a-b" passes through the escaped
     * hyphen; the doubled backslashes let both backslash and slash count.
     */
    public static final Pattern specialPattern = Pattern.compile("[!@#$%&*()_+=|<>?{}\\[\\]~\\-.,\\\\/:;^'\"`]+");

    public ImageView lowercaseCheck;
    public ImageView uppercaseCheck;
    public ImageView digitCheck;
    public ImageView specialCheck;
    public ImageView lengthCheck;

    public PasswordRules(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        if(lowercaseCheck != null) return;

        Resources r = context.getResources();

        float textSize = r.getDimension(R.dimen.small_text_size);
        int imageSize = r.getDimensionPixelSize(R.dimen.password_rules_image_size);
        int padding = r.getDimensionPixelSize(R.dimen.half_default_padding);
        int color = MessageTextFormatter.getColorCompat(r, R.color.label_description);

        // Icons start INVISIBLE rather than GONE so they keep their imageSize space; the text
        // beside each one then stays in place as checks appear.
        lowercaseCheck = new ImageView(context);
        lowercaseCheck.setImageResource(R.drawable.icon_check_enabled);
        lowercaseCheck.setVisibility(INVISIBLE);
        lowercaseCheck.setPadding(padding, padding, padding, padding);
        lowercaseCheck.setId(View.generateViewId());
        addView(lowercaseCheck);

        // Layout params exist only after addView, and they are RelativeLayout params because this
        // view is the parent.
        LayoutParams layoutParams = (LayoutParams) lowercaseCheck.getLayoutParams();
        layoutParams.width = imageSize;
        layoutParams.height = imageSize;

        CustomTextView textView = new CustomTextView(context);
        textView.setText(R.string.hash_f8b607df93e3ad1bc45c20ebc4cfa80a);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        textView.setTextColor(color);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setId(View.generateViewId());
        addView(textView);

        layoutParams = (LayoutParams) textView.getLayoutParams();
        // Each text fills the rest of the row to the right of its icon and has the icon's height,
        // so the two line up.
        layoutParams.addRule(RelativeLayout.RIGHT_OF, lowercaseCheck.getId());
        layoutParams.width = LayoutParams.MATCH_PARENT;
        layoutParams.height = imageSize;

        uppercaseCheck = new ImageView(context);
        uppercaseCheck.setImageResource(R.drawable.icon_check_enabled);
        uppercaseCheck.setVisibility(INVISIBLE);
        uppercaseCheck.setPadding(padding, padding, padding, padding);
        uppercaseCheck.setId(View.generateViewId());
        addView(uppercaseCheck);

        layoutParams = (LayoutParams) uppercaseCheck.getLayoutParams();
        // Each later icon and its text go BELOW the previous icon, giving five rows of imageSize
        // height each.
        layoutParams.addRule(RelativeLayout.BELOW, lowercaseCheck.getId());
        layoutParams.width = imageSize;
        layoutParams.height = imageSize;

        textView = new CustomTextView(context);
        textView.setText(R.string.hash_bad753d35bad8a3f97afa4e77e2d712f);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        textView.setTextColor(color);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setId(View.generateViewId());
        addView(textView);

        layoutParams = (LayoutParams) textView.getLayoutParams();
        layoutParams.addRule(RelativeLayout.RIGHT_OF, uppercaseCheck.getId());
        layoutParams.addRule(RelativeLayout.BELOW, lowercaseCheck.getId());
        layoutParams.width = LayoutParams.MATCH_PARENT;
        layoutParams.height = imageSize;

        digitCheck = new ImageView(context);
        digitCheck.setVisibility(INVISIBLE);
        digitCheck.setImageResource(R.drawable.icon_check_enabled);
        digitCheck.setPadding(padding, padding, padding, padding);
        digitCheck.setId(View.generateViewId());
        addView(digitCheck);

        layoutParams = (LayoutParams) digitCheck.getLayoutParams();
        layoutParams.addRule(RelativeLayout.BELOW, uppercaseCheck.getId());
        layoutParams.width = imageSize;
        layoutParams.height = imageSize;

        textView = new CustomTextView(context);
        textView.setText(R.string.hash_6de072ea4c758b09cd328b807fc2c320);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        textView.setTextColor(color);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setId(View.generateViewId());
        addView(textView);

        layoutParams = (LayoutParams) textView.getLayoutParams();
        layoutParams.addRule(RelativeLayout.RIGHT_OF, digitCheck.getId());
        layoutParams.addRule(RelativeLayout.BELOW, uppercaseCheck.getId());
        layoutParams.width = LayoutParams.MATCH_PARENT;
        layoutParams.height = imageSize;

        specialCheck = new ImageView(context);
        specialCheck.setVisibility(INVISIBLE);
        specialCheck.setImageResource(R.drawable.icon_check_enabled);
        specialCheck.setPadding(padding, padding, padding, padding);
        specialCheck.setId(View.generateViewId());
        addView(specialCheck);

        layoutParams = (LayoutParams) specialCheck.getLayoutParams();
        layoutParams.addRule(RelativeLayout.BELOW, digitCheck.getId());
        layoutParams.width = imageSize;
        layoutParams.height = imageSize;

        textView = new CustomTextView(context);
        textView.setText(R.string.hash_c6fe64a63349d53c22328d00b476b3dc);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        textView.setTextColor(color);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setId(View.generateViewId());
        addView(textView);

        layoutParams = (LayoutParams) textView.getLayoutParams();
        layoutParams.addRule(RelativeLayout.RIGHT_OF, specialCheck.getId());
        layoutParams.addRule(RelativeLayout.BELOW, digitCheck.getId());
        layoutParams.width = LayoutParams.MATCH_PARENT;
        layoutParams.height = imageSize;

        lengthCheck = new ImageView(context);
        lengthCheck.setVisibility(INVISIBLE);
        lengthCheck.setImageResource(R.drawable.icon_check_enabled);
        lengthCheck.setPadding(padding, padding, padding, padding);
        lengthCheck.setId(View.generateViewId());
        addView(lengthCheck);

        layoutParams = (LayoutParams) lengthCheck.getLayoutParams();
        layoutParams.addRule(RelativeLayout.BELOW, specialCheck.getId());
        layoutParams.width = imageSize;
        layoutParams.height = imageSize;

        textView = new CustomTextView(context);
        textView.setText(context.getResources().getString(R.string.hash_574f65b7af9b997b752fb50071f58964));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        textView.setTextColor(color);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setId(View.generateViewId());
        addView(textView);

        layoutParams = (LayoutParams) textView.getLayoutParams();
        layoutParams.addRule(RelativeLayout.RIGHT_OF, lengthCheck.getId());
        layoutParams.addRule(RelativeLayout.BELOW, specialCheck.getId());
        layoutParams.width = LayoutParams.MATCH_PARENT;
        layoutParams.height = imageSize;
    }

    /**
     * Gives callers the combined rule without creating the view.
     */
    public static Pattern getPasswordPattern()
    {
        return passwordPattern;
    }

    /**
     * Required by TextWatcher; nothing is needed before the change.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
        // All rules are re-checked against the full text, so deletions hide icons again. Example:
        // "abcDEF12" shows lowercase, uppercase, digit and length (8 >= 8) and leaves special
        // hidden.
        if(s.length() > 0)
        {
            Matcher matcher = lowercasePattern.matcher(s);
            if(matcher.find())
                lowercaseCheck.setVisibility(VISIBLE);
            else
                lowercaseCheck.setVisibility(INVISIBLE);

            matcher = uppercasePattern.matcher(s);
            if(matcher.find())
                uppercaseCheck.setVisibility(VISIBLE);
            else
                uppercaseCheck.setVisibility(INVISIBLE);

            matcher = digitPattern.matcher(s);
            if(matcher.find())
                digitCheck.setVisibility(VISIBLE);
            else
                digitCheck.setVisibility(INVISIBLE);

            matcher = specialPattern.matcher(s);
            if(matcher.find())
                specialCheck.setVisibility(VISIBLE);
            else
                specialCheck.setVisibility(INVISIBLE);

            // length counts UTF-16 chars, so a character outside the basic plane counts as two.
            if(s.length() >= 8)
                lengthCheck.setVisibility(VISIBLE);
            else
                lengthCheck.setVisibility(INVISIBLE);
        }
        else
        {
            // Empty text hides every check.
            lowercaseCheck.setVisibility(INVISIBLE);
            uppercaseCheck.setVisibility(INVISIBLE);
            digitCheck.setVisibility(INVISIBLE);
            specialCheck.setVisibility(INVISIBLE);
            lengthCheck.setVisibility(INVISIBLE);
        }
    }

    /**
     * Required by TextWatcher; all the work is done in onTextChanged.
     */
    @Override
    public void afterTextChanged(Editable s)
    {

    }
}
