/*
 * Profile editing screen that pairs a ViewPager, whose pages come from EditProfilePagerAdapter,
 * with a scrollable row of underline tab buttons. Tab clicks and page swipes both lead to
 * selectTab, which keeps selectedTab and the highlighted button in step. The user is loaded once
 * from the current account, either at creation or on a CURRENT account event. After that,
 * UserStatusMessage updates for the same jid replace it, and every change is pushed to the adapter
 * on the UI thread. The adapter's edit state is written into the saved bundle and handed back to
 * the new adapter on restore. The Back key first closes open popups before the default handling
 * runs.
 */
package com.rensator.messenger;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import app.chat.settings.EditProfilePagerAdapter;
import app.chat.settings.IdentityProviderAdapter;
import app.emoji.store.MessageBus;
import app.emoji.store.ThemeManager;
import app.error.MissingModelException;
import app.invite.model.ThemeColors;
import app.ui.handlers.BaseActivity;
import app.ui.handlers.TabSwitchClickListener;

import com.rensator.android.library.messages.AccountStatusMessage;
import com.rensator.android.library.messages.UserStatusMessage;
import com.rensator.android.library.model.Account;
import com.rensator.android.library.model.IdentityProvider;
import com.rensator.android.library.model.UserInfo;
import com.rensator.messenger.components.UnderlineButton;
import com.kpn.zorgmessenger.R;

import java.util.Iterator;
import java.util.LinkedList;

public class EditProfileActivity extends BaseActivity implements ViewPager.OnPageChangeListener, UserStatusMessage.UserListener, AccountStatusMessage.AccountListener {

    @SuppressWarnings("unused")
    public static final String TAG = EditProfileActivity.class.getSimpleName();

    /**
     * Null until the first successful load. loadUser does nothing once it is set, and
     * UserStatusMessage events are ignored while it is null.
     */
    public UserInfo user;

    /**
     * Position of the highlighted tab, taken from the extras with 0 as the default, and saved in
     * onSaveInstanceState.
     */
    public int selectedTab;

    public ViewPager viewPager;
    public EditProfilePagerAdapter adapter;

    public HorizontalScrollView tabScroll;
    /**
     * Indices match the page positions given to each TabSwitchClickListener, so index 0 is the
     * basics tab and index 1 the devices tab.
     */
    public UnderlineButton[] tabButtons;

    /**
     * Used as a stack. Back dismisses and removes the last entry first.
     */
    public LinkedList<PopupWindow> popups;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_edit_profile);

        final Bundle extras = getExtrasBundle();
        selectedTab = extras.getInt(getResources().getString(R.string.key_selected_view), 0);

        RelativeLayout filterLayout = findViewById(R.id.edit_profile_filter_layout);
        filterLayout.setBackgroundColor(ThemeManager.getColor(ThemeColors.ThemeColorKey.MAIN));

        ImageView backButton = findViewById(R.id.edit_profile_back_button);
        ThemeManager.setGradientBackground(backButton, ThemeColors.ThemeColorKey.MAIN, ThemeColors.ThemeColorKey.MAIN_ACTIVE);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        // The tab strip is capped at the list's maximum width. For example, if list_max_width were
        // 600px, a 1080px screen would get 600 and a 480px screen would get 480.
        int layoutWidth = Math.min(getResources().getDimensionPixelSize(R.dimen.list_max_width), screenWidth);

        tabScroll = findViewById(R.id.edit_profile_tab_scroll);
        RelativeLayout.LayoutParams tabScrollLayout = (RelativeLayout.LayoutParams) tabScroll.getLayoutParams();
        tabScrollLayout.width = layoutWidth;

        tabButtons = new UnderlineButton[3];

        UnderlineButton basicsButton = findViewById(R.id.edit_profile_basics_button);
        basicsButton.setOnClickListener(new TabSwitchClickListener(this, 0));
        tabButtons[0] = basicsButton;

        UnderlineButton devicesButton = findViewById(R.id.edit_profile_devices_button);
        devicesButton.setOnClickListener(new TabSwitchClickListener(this, 1));
        tabButtons[1] = devicesButton;

        // Tab 0 is highlighted directly because selectTab is only called below for a non-zero tab.
        if(selectedTab == 0) tabButtons[0].setSelected(true);

        if(popups == null) popups = new LinkedList<>();

        adapter = new EditProfilePagerAdapter(this);
        // The restored bundle, provider ids and loaded flag reach the adapter before setAdapter,
        // so the pages can be built from them. The keys match those written in
        // onSaveInstanceState.
        if(savedInstanceState != null) {
            adapter.savedState = savedInstanceState;
            adapter.providerIds = savedInstanceState.getLongArray(adapter.context.getResources().getString(R.string.key_user_identity_provider_ids));
            adapter.verificationsLoaded = savedInstanceState.getBoolean(adapter.context.getResources().getString(R.string.key_retrieved_locked_vcard), false);
        }

        viewPager = findViewById(R.id.edit_profile_view_pager);
        viewPager.setAdapter(adapter);
        if(selectedTab != 0) {
            // The jump is not animated, and selectTab is called by hand because the page listener
            // is added only after this. Without the call, the strip would not follow the restored
            // page.
            viewPager.setCurrentItem(selectedTab, false);
            selectTab(selectedTab);
        }
        viewPager.addOnPageChangeListener(this);

        MessageBus.getInstance().register2(this, AccountStatusMessage.getType());
        MessageBus.getInstance().register2(this, UserStatusMessage.getType());
        // When no account exists yet, the user arrives later through
        // onEvent(AccountStatusMessage).
        Account account = controller.getCurrentAccount();
        if(account != null) loadUser(account);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MessageBus.getInstance().unregister2(this, AccountStatusMessage.getType());
        MessageBus.getInstance().unregister2(this, UserStatusMessage.getType());
    }

    @Override
    public int getThemeColor() {
        return ThemeManager.getColor(ThemeColors.ThemeColorKey.MAIN);
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result other than RESULT_OK is ignored, whatever its request code.
        if(resultCode != Activity.RESULT_OK) return;

        // For request code 7 the user is read again from the current account, even if one is
        // already loaded, and is pushed with the same false flag that loadUser uses.
        if(requestCode == 7) {
            try {
                Account account = controller.getCurrentAccount();
                if(account == null) return;
                user = account.getUser();
                if(adapter != null) adapter.updateUser(user, false);
            }
            catch(MissingModelException mme) {
                return;
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putInt(getResources().getString(R.string.key_selected_view), selectedTab);
        if(adapter != null) {
            // Store the adapter's edit state
            if(adapter.firstNameField != null) {
                outState.putString(adapter.context.getResources().getString(R.string.key_first_name), adapter.firstNameField.getStringText());
                outState.putBoolean(adapter.context.getResources().getString(R.string.key_first_name_editable), adapter.firstNameField.isEnabled());
            }
            if(adapter.lastNameField != null) {
                outState.putString(adapter.context.getResources().getString(R.string.key_last_name), adapter.lastNameField.getStringText());
                outState.putBoolean(adapter.context.getResources().getString(R.string.key_last_name_editable), adapter.lastNameField.isEnabled());
            }
            if(adapter.jobTitleField != null) {
                outState.putString(adapter.context.getResources().getString(R.string.key_job_title), adapter.jobTitleField.getStringText());
                outState.putBoolean(adapter.context.getResources().getString(R.string.key_job_title_editable), adapter.jobTitleField.isEnabled());
            }
            IdentityProviderAdapter providerAdapter = adapter.verificationsAdapter;
            if(providerAdapter != null) {
                long[] providerIds;
                // An empty provider list stores no array, so the restore in onCreate reads null.
                // For example, providers with ids 4 and 9 are stored as [4, 9] in iteration order.
                if(providerAdapter.providers.isEmpty()) {
                    providerIds = null;
                }
                else {
                    providerIds = new long[providerAdapter.providers.size()];
                    int index = 0;
                    Iterator<IdentityProvider> iterator = providerAdapter.providers.iterator();
                    while(iterator.hasNext()) {
                        providerIds[index] = iterator.next().getId();
                        index++;
                    }
                }
                if(providerIds != null) {
                    outState.putLongArray(adapter.context.getResources().getString(R.string.key_user_identity_provider_ids), providerIds);
                }
            }
            // The flag is written whenever the adapter exists, even if no fields or providers were
            // saved.
            outState.putBoolean(adapter.context.getResources().getString(R.string.key_retrieved_locked_vcard), adapter.verificationsLoaded);
        }
    }

    /**
     * Sets the user only the first time. Later changes come through onEvent(UserStatusMessage)
     * instead. The adapter update is posted with runOnUiThread, so callers on any thread are fine.
     */
    public void loadUser(Account account) {
        if(account == null) return;
        if(user != null) return;

        try {
            user = account.getUser();
        } catch (MissingModelException mme) {
            return;
        }
        if(user == null) return;

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(adapter != null) adapter.updateUser(user, false);
            }
        });
    }

    @Override
    public void onEvent(AccountStatusMessage message) {
        if(message.getEventType() == AccountStatusMessage.EventType.CURRENT) {
            loadUser(message.getAccount());
        }
    }

    @Override
    public void onEvent(UserStatusMessage message) {
        if(user == null) return;

        final UserInfo userInfo = message.getUserInfo();
        if(userInfo == null) return;
        // Updates for a different jid leave the loaded user untouched.
        if(!userInfo.getJid().equals(user.getJid())) return;

        final UserInfo fUserInfo = userInfo;
        user = fUserInfo;

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Passes true, unlike the false used for the first load in loadUser.
                adapter.updateUser(fUserInfo, true);
            }
        });
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        selectTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Highlights the new button and scrolls the strip to its left edge, then clears the old
     * highlight. For example, going from 0 to 1 selects button 1, scrolls to its left, and
     * deselects button 0. When the position does not change, the button stays selected. An
     * out-of-range position highlights nothing but is still stored.
     */
    public final void selectTab(int position) {
        if(position > -1 && position < tabButtons.length) {
            final UnderlineButton selectedButton = tabButtons[position];
            selectedButton.setSelected(true);
            final int scrollToX = selectedButton.getLeft();
            tabScroll.scrollTo(scrollToX, 0);
        }
        if(selectedTab != position) {
            if(selectedTab > -1 && selectedTab < tabButtons.length) {
                tabButtons[selectedTab].setSelected(false);
            }
        }
        selectedTab = position;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if(keyCode == KeyEvent.KEYCODE_BACK) {
            boolean closed = false;
            // Popups from the list are closed before the adapter's identity popup, one per Back
            // press. Back is consumed only when something was closed.
            if(popups.size() > 0) {
                PopupWindow popupWindow = popups.getLast();
                popupWindow.dismiss();
                // The dismissed window is also removed here, so the next Back press reaches the
                // previous popup.
                popups.remove(popupWindow);
                closed = true;
            }
            else if(adapter.identityPopup != null && adapter.identityPopup.isShowing()) {
                adapter.identityPopup.window.dismiss();
                closed = true;
            }
            if(closed) return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
