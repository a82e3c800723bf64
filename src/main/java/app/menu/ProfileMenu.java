/*
 * Builds the profile popup menu, keeps its three items and retitles the common-group-chats item
 * from the theme resources.
 */
package app.menu;

import android.content.Context;
import android.view.MenuItem;
import android.view.View;

import app.emoji.store.AccountFeatures;
import app.invite.model.ThemeResources;

import com.kpn.zorgmessenger.R;

public class ProfileMenu extends MenuPopup
{
	public AccountFeatures preferences;

	public MenuItem commonGroupChatsItem;
	public MenuItem chatItem;
	public MenuItem verifyItem;
	
	public ProfileMenu(Context context, View anchor)
	{
		super(context, anchor, R.menu.profile_menu);
		preferences = AccountFeatures.getInstance(context);
		
		commonGroupChatsItem = menu.findItem(R.id.profile_menu_common_group_chats);
		// The title comes from ThemeResources instead of the menu XML, so it follows the active
		// theme.
		commonGroupChatsItem.setTitle(ThemeResources.getInstance().roomDescription);
		chatItem = menu.findItem(R.id.profile_menu_item_chat);
		verifyItem = menu.findItem(R.id.profile_menu_item_verify);
	}
}
