/*
 * Enforces a per-account maximum length on an EditText as the user types. Only growth of the text
 * is checked, and the limit is read from AccountFeatures on every change. Overlong text is cut to
 * the limit, the cursor moves to its end, and a message naming the limit is shown.
 */
package app.input;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import app.dialogs.DialogUtils;

import app.emoji.store.AccountFeatures;

import com.kpn.zorgmessenger.R;

public class TextLimitWatcher implements TextWatcher
{
	public static final String TAG = TextLimitWatcher.class.getSimpleName();

	public Context context;
	public EditText editText;

	public TextLimitWatcher(Context context, EditText editText)
	{
		this.context = context;
		this.editText = editText;
	}

	@Override
	public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {}

	@Override
	public void onTextChanged(CharSequence charSequence, int start, int before, int count)
	{
		// limit character length
		if(count > before)
		{
			String message = charSequence.toString();
			AccountFeatures features = AccountFeatures.getInstance(context);
			int maxLength = features.getMaxLength();
			// Example: pasting into 100 characters with a limit of 120, reaching 130, cuts back to
			// the first 120.
			if(message.length() > maxLength)
			{
				message = message.substring(0, maxLength);
				// Replacing the text fires onTextChanged again with count below before, so the
				// growth check skips it and no loop forms.
				editText.setText(message);
				editText.setSelection(maxLength);

				String maxLengthMessage = context.getResources().getString(R.string.hash_57dd025d488ec044683fcc0e6454e4cd);
				// The resource text carries a %%max_length%% placeholder that receives the numeric
				// limit.
				maxLengthMessage = maxLengthMessage.replace("%%max_length%%", String.valueOf(maxLength));
				DialogUtils.showMessage(context, maxLengthMessage, false, true);
			}
		}
	}

	@Override
	public void afterTextChanged(Editable editable) {}
}
