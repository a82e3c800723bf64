/*
 * A panel with no shade that shows one text view, switched to its light style, from the alphabet
 * indicator layout.
 */
package app.panel;

import android.content.Context;
import android.view.View;

import com.rensator.messenger.components.CustomTextView;
import com.kpn.zorgmessenger.R;

public class AlphabetIndicatorPanel extends PopupPanel
{
	public CustomTextView indicatorText;
	
	public AlphabetIndicatorPanel(Context context, View anchor)
	{
		super(context, anchor, false, R.layout.alphabet_indicator_layout);
		indicatorText = (CustomTextView) content.findViewById(R.id.alphabet_indicator_text);
		indicatorText.setLight(true);
	}
}
