/*
 * Builds the main popup menu from the main_menu resource and keeps handles to its items and to
 * several app-wide singletons. The constructor first lets MenuPopup inflate the menu, then fetches
 * each singleton for this context, then looks up every item by ID. It sets no visibility, titles
 * or listeners itself.
 */
package app.menu;

import android.content.Context;
import android.view.MenuItem;
import android.view.View;

import app.device.location.NotificationHelper;
import app.emoji.ApiClient;
import app.emoji.store.AccountFeatures;
import app.emoji.store.ConferenceCallManager;

import com.kpn.zorgmessenger.R;

public class MainMenu extends MenuPopup
{
	public Context context;
	
	/**
	 * The field names differ from the types they hold: preferences holds a ConferenceCallManager
	 * and callManager holds a NotificationHelper.
	 */
	public ApiClient account;
	public ConferenceCallManager preferences;
	public NotificationHelper callManager;
	public AccountFeatures settingsStore;
	
	/**
	 * Each item is null if its ID is absent from the inflated menu, because Menu.findItem returns
	 * null for unknown IDs.
	 */
	public MenuItem videoCallItem;
	public MenuItem endCallItem;
	public MenuItem viewProfileItem;
	public MenuItem chatMembersItem;
	public MenuItem chatAttachmentsItem;
	public MenuItem guestAccessItem;
	public MenuItem whiteboardItem;
	public MenuItem connectGlassesItem;

	public MenuItem searchInChatItem;
	public MenuItem muteItem;
	public MenuItem unmuteItem;
	public MenuItem chatSettingsItem;

	public MenuItem newChatItem;
	public MenuItem editProfileItem;
	public MenuItem settingsItem;
	public MenuItem aboutItem;
	public MenuItem logoutItem;

	public MainMenu(Context context, View anchor)
	{
		super(context, anchor, R.menu.main_menu);
		this.context = context;
		
		// Each singleton is obtained through getInstance with this context.
		account = ApiClient.getInstance(context);
		preferences = ConferenceCallManager.getInstance(context);
		callManager = NotificationHelper.getInstance(context);
		settingsStore = AccountFeatures.getInstance(context);
		
		// The items can be looked up here because the super constructor has already inflated
		// main_menu into menu.
		videoCallItem = menu.findItem(R.id.main_menu_item_video_call);
		endCallItem = menu.findItem(R.id.main_menu_item_end_call);
		viewProfileItem = menu.findItem(R.id.main_menu_item_view_profile);
		chatMembersItem = menu.findItem(R.id.main_menu_item_chat_members);
		chatAttachmentsItem = menu.findItem(R.id.main_menu_item_chat_attachments);
		guestAccessItem = menu.findItem(R.id.main_menu_item_guest_access);
		whiteboardItem = menu.findItem(R.id.main_menu_item_whiteboard);
		connectGlassesItem = menu.findItem(R.id.main_menu_item_connect_glasses);

		searchInChatItem = menu.findItem(R.id.main_menu_item_search_in_chat);
		muteItem = menu.findItem(R.id.main_menu_item_mute);
		unmuteItem = menu.findItem(R.id.main_menu_item_unmute);
		chatSettingsItem = menu.findItem(R.id.main_menu_item_chat_settings);
		
		newChatItem = menu.findItem(R.id.main_menu_item_new_chat);
		editProfileItem = menu.findItem(R.id.main_menu_item_edit_profile);
		settingsItem = menu.findItem(R.id.main_menu_item_settings);
		aboutItem = menu.findItem(R.id.main_menu_item_about);
		logoutItem = menu.findItem(R.id.main_menu_item_logout);
	}
}
