/*
 * Shows the About screen: a themed header and back button, a fixed version string, and two groups
 * of link rows. Each row's URL comes from a localized string, or from AppConfig for licenses. A
 * row with an empty URL is hidden, and when every row in a group is hidden, the spacer that
 * follows that group is hidden too. Everything is set up once in onCreate.
 */
package com.rensator.messenger;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import app.invite.model.AppConfig;
import app.invite.model.ThemeColors.ThemeColorKey;
import app.emoji.store.ThemeManager;
import app.util.MessageTextFormatter;
import app.ui.handlers.BaseActivity;
import app.ui.handlers.OpenUrlClickListener;

import com.rensator.messenger.components.CustomTextView;
import com.kpn.zorgmessenger.R;

public class AboutActivity extends BaseActivity
{
	public static final String TAG = AboutActivity.class.getSimpleName();
	
	/**
	 * No work is done when the service becomes ready.
	 */
	@Override
	public void onServiceReady()
	{

	}

	@Override
	public int getThemeColor()
	{
		return ThemeManager.getColor(ThemeColorKey.MAIN);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);

		ImageView backButton = (ImageView) findViewById(R.id.about_back_button);
		ThemeManager.setGradientBackground(backButton, ThemeColorKey.MAIN, ThemeColorKey.MAIN_ACTIVE);
		// The back button only closes this activity.
		backButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				finish();
			}
		});

		CustomTextView headerTextView = (CustomTextView) findViewById(R.id.about_activity_label);
		headerTextView.setBackgroundColor(ThemeManager.getColor(ThemeColorKey.MAIN));
		
		// Caps the scroll view width at list_max_width or the screen width, whichever is smaller.
		// With a 600 px limit, a 1080 px screen gives 600 and a 480 px screen gives 480.
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		int widthPixels = metrics.widthPixels;
		int maxWidth = Math.min(getResources().getDimensionPixelSize(R.dimen.list_max_width), widthPixels);

		ScrollView scrollView = (ScrollView) findViewById(R.id.about_scroll_view);
		RelativeLayout.LayoutParams relativeLayoutParams = (RelativeLayout.LayoutParams) scrollView.getLayoutParams();
		// The layout params are changed in place. This runs before the first layout pass, so no
		// setLayoutParams call is made.
		relativeLayoutParams.width = maxWidth;

		LinearLayout aboutScrollLayout = (LinearLayout) findViewById(R.id.about_scroll_layout);
		// Becomes false once any of the five rows in the first group gets a click listener; it
		// decides whether about_second_spacer stays visible.
		boolean firstGroupEmpty = true;

		CustomTextView versionTextView = (CustomTextView) aboutScrollLayout.findViewById(R.id.about_version_text);
		// The version shown is this literal string, not a value read from the package manager.
		versionTextView.setText("2.6.3");

		RelativeLayout videoTestButton = (RelativeLayout) aboutScrollLayout.findViewById(R.id.about_video_test_button);
		// An empty localized string means the link is not offered, and the row is set to GONE so
		// it takes no space. The second OpenUrlClickListener argument is true for this row and
		// false for the other four rows in the group.
		String videoLink = MessageTextFormatter.getLocalizedString(AboutActivity.this, ".video_link_");
		if (videoLink.isEmpty())
			videoTestButton.setVisibility(View.GONE);
		else
		{
			videoTestButton.setOnClickListener(new OpenUrlClickListener(this, true, videoLink));
			firstGroupEmpty = false;
		}

		RelativeLayout faqButton = (RelativeLayout) aboutScrollLayout.findViewById(R.id.about_faq_button);
		String faqLink = MessageTextFormatter.getLocalizedString(AboutActivity.this, ".faq_link_");
		if (faqLink.isEmpty())
			faqButton.setVisibility(View.GONE);
		else
		{
			faqButton.setOnClickListener(new OpenUrlClickListener(this, false, faqLink));
			firstGroupEmpty = false;
		}

		RelativeLayout reportButton = (RelativeLayout) aboutScrollLayout.findViewById(R.id.about_report_button);
		String reportLink = MessageTextFormatter.getLocalizedString(AboutActivity.this, ".report_link_");
		if (reportLink.isEmpty())
			reportButton.setVisibility(View.GONE);
		else
		{
			reportButton.setOnClickListener(new OpenUrlClickListener(this, false, reportLink));
			firstGroupEmpty = false;
		}

		RelativeLayout informationButton = (RelativeLayout) aboutScrollLayout.findViewById(R.id.about_information_button);
		String informationLink = MessageTextFormatter.getLocalizedString(AboutActivity.this, ".info_link_");
		if (informationLink.isEmpty())
			informationButton.setVisibility(View.GONE);
		else
		{
			informationButton.setOnClickListener(new OpenUrlClickListener(this, false, informationLink));
			firstGroupEmpty = false;
		}

		RelativeLayout featureButton = (RelativeLayout) aboutScrollLayout.findViewById(R.id.about_feature_button);
		String featureLink = MessageTextFormatter.getLocalizedString(AboutActivity.this, ".request_link_");
		if (featureLink.isEmpty())
			featureButton.setVisibility(View.GONE);
		else
		{
			featureButton.setOnClickListener(new OpenUrlClickListener(this, false, featureLink));
			firstGroupEmpty = false;
		}

		// With no visible row in the first group, the spacer below it would stand alone, so it is
		// hidden.
		if (firstGroupEmpty)
		{
			View secondSpacer = aboutScrollLayout.findViewById(R.id.about_second_spacer);
			secondSpacer.setVisibility(View.GONE);
		}

		// Tracks the privacy, terms and licenses rows in the same way, for about_third_spacer.
		boolean secondGroupEmpty = true;

		RelativeLayout privacyButton = (RelativeLayout) aboutScrollLayout.findViewById(R.id.about_privacy_button);
		String privacyLink = MessageTextFormatter.getLocalizedString(AboutActivity.this, ".privacy_link_");
		if (privacyLink.isEmpty())
			privacyButton.setVisibility(View.GONE);
		else
		{
			privacyButton.setOnClickListener(new OpenUrlClickListener(this, true, privacyLink));
			secondGroupEmpty = false;
		}

		RelativeLayout termsButton = (RelativeLayout) aboutScrollLayout.findViewById(R.id.about_terms_button);
		String termsLink = MessageTextFormatter.getLocalizedString(AboutActivity.this, ".terms_link_");
		if (termsLink.isEmpty())
			termsButton.setVisibility(View.GONE);
		else
		{
			termsButton.setOnClickListener(new OpenUrlClickListener(this, true, termsLink));
			secondGroupEmpty = false;
		}

		RelativeLayout licensesButton = (RelativeLayout) aboutScrollLayout.findViewById(R.id.about_licenses_button);
		// The licenses URL comes from the app configuration rather than from the localized strings
		// used by the other rows.
		String licensesLink = AppConfig.getInstance().licensesLink;
		if (licensesLink.isEmpty())
			licensesButton.setVisibility(View.GONE);
		else
		{
			licensesButton.setOnClickListener(new OpenUrlClickListener(this, true, licensesLink));
			secondGroupEmpty = false;
		}

		// Hides the last spacer when no row of the second group is shown.
		if (secondGroupEmpty)
		{
			View thirdSpacer = aboutScrollLayout.findViewById(R.id.about_third_spacer);
			thirdSpacer.setVisibility(View.GONE);
		}
	}
}
