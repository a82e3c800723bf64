/*
 * Click handler that binds a checkbox to a category key, and each click asks FilterPopupWindow to
 * toggle that category for that checkbox.
 */
package app.chat.ui;

import android.view.View;

public final class SelectionClickListener implements View.OnClickListener {

	public final CustomCheckBox target;
	public final String key;

	public SelectionClickListener(CustomCheckBox checkbox, String value)	{
    	target = checkbox;
    	key = value;
    }
	
	@Override
	public void onClick(View v) {
		FilterPopupWindow.toggleCategory(target, key);
	}

}
