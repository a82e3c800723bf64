/*
 * Lets the user pick an account and returns its id to the calling activity. onCreate builds three
 * list views (business, private and shared), each with its own AccountAdapter and one shared click
 * listener. It fills them from a copy of the cached accounts and hides the label of any list that
 * ends up empty. The activity registers on the MessageBus for account status messages in onCreate
 * and unregisters in onDestroy.
 */
package com.rensator.messenger;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import app.crypto.store.CacheStore;
import app.invite.model.ThemeColors.ThemeColorKey;
import app.emoji.store.MessageBus;
import app.emoji.store.ThemeManager;
import app.util.MessageTextFormatter;
import app.ui.handlers.BaseActivity;
import app.chat.settings.AccountAdapter;
import app.chat.ui.AccountView;

import com.rensator.android.library.messages.AccountStatusMessage;
import com.rensator.android.library.model.Account;
import com.rensator.messenger.components.CustomListView;
import com.rensator.messenger.components.CustomTextView;
import com.kpn.zorgmessenger.R;

import java.util.ArrayList;

public class AccountsActivity extends BaseActivity implements AccountStatusMessage.AccountListener
{
	public static final String TAG = AccountsActivity.class.getSimpleName();
	
	/**
	 * Each account with an active company lands in exactly one of these three adapters.
	 */
	public AccountAdapter businessAdapter;
	public AccountAdapter privateAdapter;
	public AccountAdapter sharedAdapter;

	@Override
	public int getThemeColor()
	{
		return ThemeManager.getColor(ThemeColorKey.MAIN);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_accounts);
		
		ImageView backButton = (ImageView) findViewById(R.id.accounts_activity_back_button);
		ThemeManager.setGradientBackground(backButton, ThemeColorKey.MAIN, ThemeColorKey.MAIN_ACTIVE);
		backButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				finish();
			}
		});

		CustomTextView headerTextView = (CustomTextView) findViewById(R.id.accounts_activity_label);
		headerTextView.setBackgroundColor(ThemeManager.getColor(ThemeColorKey.MAIN));
		
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		int widthPixels = metrics.widthPixels;
		int maxWidth = Math.min(getResources().getDimensionPixelSize(R.dimen.list_max_width), widthPixels);
		
		// Shared by all three adapters. A tap on an AccountView puts the account id into the
		// result under the key_account_id string and closes the screen with RESULT_OK. Other
		// views, and views with no account, are ignored, which leaves the activity open.
		View.OnClickListener clickListener = new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				if (view instanceof AccountView)
				{
					AccountView accountView = (AccountView) view;
					Account account = accountView.getAccount();
					
					if (account == null)
						return;
					
					Intent intent = new Intent();
					intent.putExtra(getResources().getString(R.string.key_account_id), account.getId());
					setResult(Activity.RESULT_OK, intent);
					finish();
				}
			}
		};
		
		// The scroll view width is the smaller of list_max_width and the screen width; for
		// example, a 600 px limit on a 400 px screen gives 400.
		ScrollView scrollView = (ScrollView) findViewById(R.id.accounts_activity_scroll);
		RelativeLayout.LayoutParams relativeLayoutParams = (RelativeLayout.LayoutParams) scrollView.getLayoutParams();
		relativeLayoutParams.width = maxWidth;
		
		CustomTextView businessLabel = (CustomTextView) findViewById(R.id.accounts_activity_business_label);
		// The three lists get identical settings; only the label, list view and adapter differ.
		CustomListView businessListView = (CustomListView) findViewById(R.id.accounts_activity_business_list);
		businessListView.setScrollingEnabled(false);
		businessListView.setHorizontalFadingEdgeEnabled(false);
		businessListView.setVerticalFadingEdgeEnabled(false);
		businessListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		businessListView.setCacheColorHint(MessageTextFormatter.getColorCompat(getResources(), R.color.list_background));
		businessAdapter = new AccountAdapter(this);
		businessAdapter.clickListener = clickListener;
		businessListView.setAdapter(businessAdapter);

		CustomTextView privateLabel = (CustomTextView) findViewById(R.id.accounts_activity_private_label);
		CustomListView privateListView = (CustomListView) findViewById(R.id.accounts_activity_private_list);
		privateListView.setScrollingEnabled(false);
		privateListView.setHorizontalFadingEdgeEnabled(false);
		privateListView.setVerticalFadingEdgeEnabled(false);
		privateListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		privateListView.setCacheColorHint(MessageTextFormatter.getColorCompat(getResources(), R.color.list_background));
		privateAdapter = new AccountAdapter(this);
		privateAdapter.clickListener = clickListener;
		privateListView.setAdapter(privateAdapter);

		CustomTextView sharedLabel = (CustomTextView) findViewById(R.id.accounts_activity_shared_label);
		CustomListView sharedListView = (CustomListView) findViewById(R.id.accounts_activity_shared_list);
		sharedListView.setScrollingEnabled(false);
		sharedListView.setHorizontalFadingEdgeEnabled(false);
		sharedListView.setVerticalFadingEdgeEnabled(false);
		sharedListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		sharedListView.setCacheColorHint(MessageTextFormatter.getColorCompat(getResources(), R.color.list_background));
		sharedAdapter = new AccountAdapter(this);
		sharedAdapter.clickListener = clickListener;
		sharedListView.setAdapter(sharedAdapter);
		
		// Registered before the lists are filled and paired with unregister2 in onDestroy, so the
		// activity is not left on the bus after it is destroyed.
		MessageBus.getInstance().register2(this, AccountStatusMessage.getType());
		// Iterates a new ArrayList copy of the cached accounts, so changes to the cache during the
		// loop cannot disturb the iteration.
		ArrayList<Account> accountList = new ArrayList<>(CacheStore.getInstance().getAccounts());
		for (Account account : accountList)
		{
			// Accounts whose company is inactive appear in no list.
			if (!account.getCompanyActive())
				continue;
			
			// Shared wins over private: an account that is both shared and private goes only to
			// the shared list. Anything neither shared nor private falls through to business.
			if (account.isShared())
				sharedAdapter.addAccount(account);
			else
			if (account.isPrivateAccount())
				privateAdapter.addAccount(account);
			else
				businessAdapter.addAccount(account);
		}
		
		// A label is shown only when its list has at least one account, so an empty section leaves
		// no heading.
		if (businessAdapter.getCount() == 0)
			businessLabel.setVisibility(View.GONE);
		else
			businessLabel.setVisibility(View.VISIBLE);
		
		if (privateAdapter.getCount() == 0)
			privateLabel.setVisibility(View.GONE);
		else
			privateLabel.setVisibility(View.VISIBLE);
		
		if (sharedAdapter.getCount() == 0)
			sharedLabel.setVisibility(View.GONE);
		else
			sharedLabel.setVisibility(View.VISIBLE);
	}
	
	@Override
	public void onDestroy()
	{
		// Unregisters before super.onDestroy, matching the register2 call in onCreate.
		MessageBus.getInstance().unregister2(this, AccountStatusMessage.getType());
		super.onDestroy();
	}
}
