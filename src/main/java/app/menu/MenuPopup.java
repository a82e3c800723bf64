/*
 * Base popup menu that applies the app's popup style, inflates a given menu resource into itself
 * and exposes it through the menu field. show suppresses the failure raised when the anchor's
 * window can no longer host a popup.
 */
package app.menu;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupMenu;

import com.kpn.zorgmessenger.R;

public class MenuPopup extends PopupMenu
{
	public static final String TAG = MenuPopup.class.getSimpleName();

	public Menu menu;

	public MenuPopup(Context context, View anchor, int menuRes)
	{
		// Wrapping the context with popup_menu_style themes the popup without altering the
		// caller's context.
		super(new ContextThemeWrapper(context, R.style.popup_menu_style), anchor);
		menu = getMenu();
		getMenuInflater().inflate(menuRes, menu);
	}

	@Override
	public void show()
	{
		// BadTokenException arises when the window token is invalid, such as when the activity is
		// finishing; the popup then simply does not appear.
		try
		{
			super.show();
		}
		catch(WindowManager.BadTokenException e)
		{
			// Ignore exception
		}
	}
}
