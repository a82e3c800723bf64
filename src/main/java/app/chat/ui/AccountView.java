package app.chat.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.rensator.android.library.components.WebImageView;
import com.rensator.android.library.model.Account;
import com.rensator.android.library.model.ThemeData;
import com.rensator.messenger.components.CustomTextView;
import com.rensator.messenger.components.RoundedBackground;
import com.kpn.zorgmessenger.R;

import app.emoji.ApiClient;
import app.invite.model.AppConfig;
import app.emoji.store.AppPreferences;
import app.util.MessageTextFormatter;

/**
 * Account row: highlights the last used account, shows an unread badge, and applies the account's
 * theme colour and logo.
 */
public class AccountView extends RelativeLayout {
	
	public Context context;

    public RelativeLayout rootLayout;

    public View colorView;

    public WebImageView logoImage;

    public RoundedBackground unreadLayout;
    public CustomTextView unreadCount;
	
	public CustomTextView companyName;
	public CustomTextView companyDetail;
	
	public Account account;

	public AccountView(Context context) {
		super(context);
		this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Without an inflater the constructor returns before any child view is looked up, so every
        // view field stays null and setAccount would throw.
        if(inflater == null) {
    		return;
    	}
    	inflater.inflate(R.layout.account_view, this);

        rootLayout = (RelativeLayout) this.findViewById(R.id.account_view_layout);

        colorView = this.findViewById(R.id.account_view_color_view);

        logoImage = (WebImageView) this.findViewById(R.id.account_view_image);

        unreadLayout = (RoundedBackground) this.findViewById(R.id.account_view_unread_layout);
        unreadLayout.setColor(MessageTextFormatter.getColorCompat(
                context.getResources(), R.color.unread_span_background));
        unreadLayout.setMaxRoundEdge(getResources().getDimension(R.dimen.unread_round_radius));

        unreadCount = (CustomTextView) this.findViewById(R.id.account_view_unread);

    	companyName = (CustomTextView) this.findViewById(R.id.account_view_company_name);
    	companyDetail = (CustomTextView) this.findViewById(R.id.account_view_company_detail);
	}

    public Account getAccount() {
        return account;
    }
	
    public void setAccount(final Account account) {
    	this.account = account;
    	final ApiClient apiClient = ApiClient.getInstance(this.context);
    	// -1 is the default when no account id is stored, so no row is highlighted then.
    	long accountLastUsedId = AppPreferences.getInstance(this.context).getLong(
                ".account_last_used", -1L);
        // Both branches set the background and both text colours, so calling setAccount again on
        // the same view fully replaces the previous highlight state.
        if(account.getId() == accountLastUsedId) {
            rootLayout.setBackgroundResource(R.color.white_button_background_pressed);
            companyName.setTextColor(MessageTextFormatter.getColorCompat(
                    this.context.getResources(), R.color.label_description));
            companyDetail.setTextColor(MessageTextFormatter.getColorCompat(
                    this.context.getResources(), R.color.label_description));
        }
        else {
            rootLayout.setBackgroundResource(R.drawable.white_button);
        	companyName.setTextColor(MessageTextFormatter.getColorCompat(
        	        this.context.getResources(), R.color.label_title));
        	companyDetail.setTextColor(MessageTextFormatter.getColorCompat(
        	        this.context.getResources(), R.color.label_title));
        }

        int unreadMessages = apiClient.getUnreadCount(account);
        // Zero or a negative count hides the badge. The old count text is left in place but is not
        // visible.
        if(unreadMessages > 0) {
            unreadLayout.setVisibility(View.VISIBLE);
            unreadCount.setText(String.valueOf(unreadMessages));
        }
        else {
            unreadLayout.setVisibility(View.GONE);
        }

        companyName.setText(MessageTextFormatter.getAccountName(account));
    	String accountFallbackName =  MessageTextFormatter.getAccountFallbackName(account);
    	if(accountFallbackName == null) {
    		accountFallbackName = "";
    	}
    	companyDetail.setText(accountFallbackName);

        final String themeId = account.getThemeId();
        // A null or empty theme id skips the lookup and uses the default colour and the launcher
        // icon.
        if(themeId != null && !themeId.isEmpty()) {
            ThemeData themeData = apiClient.getCachedTheme(themeId);
            if(themeData != null) {
                setTheme(themeData);
            }
            else {
                // On a cache miss the theme is loaded on a background thread and applied on the UI
                // thread through post. If loadTheme returns null, setTheme falls back to the
                // defaults.
                Thread getThemeThread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        final ThemeData themeData = apiClient.loadTheme(themeId, true);
                        post(new Runnable() {
                            @Override
                            public void run() {
                                setTheme(themeData);
                            }
                        });
                    }
                });
                getThemeThread.start();
            }
        }
        else {
            setTheme(null);
        }
    }

    /**
     * A null theme gives the app's default main colour. A null or empty logo URL gives the
     * launcher icon.
     */
    public void setTheme(ThemeData themeData) {
        int topBarColor;
        String logoImageUrl = null;

        if(themeData != null) {
            topBarColor = themeData.getMainColor();
            logoImageUrl = themeData.getTopBarLogoUrl();
        }
        else {
            topBarColor = AppConfig.getInstance().defaultMainColor;
        }
        colorView.setBackgroundColor(topBarColor);

        if(logoImageUrl != null && !logoImageUrl.isEmpty()) {
            logoImage.setUrl(logoImageUrl);
        }
        else {
            logoImage.setImageResource(R.mipmap.ic_launcher);
        }
    }
}
