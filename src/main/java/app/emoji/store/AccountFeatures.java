/*
 * Answers which features the current account may use: each account-based check needs a non-null
 * account, usually an active company, and per-account feature flags, sometimes also a switch in
 * AppConfig. getInstance lazily builds one shared instance that holds the ApiClient and the
 * account read from it at construction. The constructor registers with the MessageBus for
 * account-status and connection messages, and the two onEvent handlers keep the account field
 * current. After a logout clears the account, the account-based checks return false and the file
 * limits fall back to fixed defaults.
 */
package app.emoji.store;

import android.content.Context;

import app.emoji.ApiClient;
import app.crypto.store.CacheStore;
import app.invite.model.AppConfig;

import com.rensator.android.library.messages.AccountStatusMessage;
import com.rensator.android.library.messages.ConnectionMessage;
import com.rensator.android.library.model.Account;

import java.util.Objects;

/**
 * Defines which functions the account has access to
 */
public class AccountFeatures implements
        AccountStatusMessage.AccountListener,
        ConnectionMessage.ConnectionListener {

	/**
	 * Shared instance, created on the first getInstance call and replaced by nothing afterwards.
	 */
	public static AccountFeatures instance;

	public ApiClient store;
	public Account account;

	public AccountFeatures(final Context context) {
		store = ApiClient.getInstance(context);
		account = store.getCurrentAccount();

		MessageBus.getInstance().register2(this, AccountStatusMessage.getType());
		MessageBus.getInstance().register2(this, ConnectionMessage.getType());
	}

	/**
	 * Builds the instance only when none exists, so the context passed on later calls is ignored.
	 */
	public static AccountFeatures getInstance(final Context context) {
		if(instance == null) {
			instance = new AccountFeatures(context);
		}
		return instance;
	}

	/**
	 * All three conditions must hold; because of short-circuiting, AppConfig is read only when the
	 * account flags pass.
	 */
	public boolean isConferencingEnabled() {
		if(account == null) {
			return false;
		}
		return account.getCompanyActive()
				&& account.getFeatureConferencing()
				&& AppConfig.getInstance().conferencingEnabled;
	}

	/**
	 * Private accounts can never create threads; canUseAdvancedThreadSettings and
	 * canSendMailConversation both build on this check.
	 */
	public boolean canCreateThread() {
		if(account == null) {
			return false;
		}
		return account.getCompanyActive()
				&& !account.isPrivateAccount()
				&& account.getFeatureCreateThread();
	}

	public boolean canExportPdf() {
		if(account == null) {
			return false;
		}
		return account.getCompanyActive()
				&& account.getCanExportPdf()
				&& account.getFeaturePdfExport();
	}

	public boolean canInviteUsers() {
		if(account == null) {
			return false;
		}
		return account.getCompanyActive()
				&& !account.isPrivateAccount()
				&& account.getFeatureInviteUser()
				&& AppConfig.getInstance().inviteUsersEnabled;
	}

	public boolean isCompanyActive() {
		if(account == null) {
			return false;
		}
		return account.getCompanyActive();
	}

	/**
	 * With no account, the limit is a fixed 10 files.
	 */
	public long getFileCountLimit() {
		if(account == null) {
			return 10;
		}
		return account.getFilesLimit();
	}

	public long getFileSizeLimit() {
		if(account == null) {
			// 100 * 1024 * 1024 = 104,857,600 bytes (100 MiB), computed in int and widened to
			// long; it fits without overflow.
			return 100 * 1024 * 1024;
		}
		return account.getFileSizeLimit();
	}

	/**
	 * Longest message text in characters that can be typed.
	 */
	public int getMaxLength() {
		return 5000;
	}

	/**
	 * Requires every canCreateThread condition first, then the account's advanced-settings flag.
	 */
	public boolean canUseAdvancedThreadSettings() {
		return account != null && canCreateThread() && account.getFeatureAdvancedThreadSettings();
	}

	public boolean canUseCoworkers() {
		return account != null && account.getCompanyActive()
				&& !account.isPrivateAccount()
				&& account.getFeatureCoworkers();
	}

	/**
	 * Order matters: the null and company checks return false before cryptoManager is touched.
	 */
	public boolean canUseCryptoChats() {
		if(store == null || account == null || !account.getCompanyActive()) {
			return false;
		}
		// Throws NullPointerException when cryptoManager is unset, rather than returning false.
		Objects.requireNonNull(store.cryptoManager);
		// Both the native-library load flag and the account's crypto-chat flag must be set.
		return CryptoManager.nativeLoaded && account.getHasCryptoChats();
	}

	public boolean canSendMailConversation() {
		return account != null && canCreateThread() && account.getMailConversationSend();
	}

	/**
	 * Scans every cached account in CacheStore, not only the current one, and stops at the first
	 * with both PIN flags set; an empty list gives false.
	 */
	public boolean isPinRequiredForAnyAccount() {
		if(store == null) {
			return false;
		}
		for(final Account account : CacheStore.getInstance().getAccounts()) {
			if(account.getFeaturePinRequired() && account.isPinRequired()) {
				return true;
			}
		}
		return false;
	}

	public boolean canUseVerificationServices() {
		return account != null && account.getCompanyActive() && account.isUseVerificationServices();
	}

    /**
     * Only CURRENT events replace the account; status events of any other type leave it unchanged.
     */
    @Override
    public void onEvent(final AccountStatusMessage message) {
        if(message.getEventType() == AccountStatusMessage.EventType.CURRENT) {
			account = message.getAccount();
        }
    }

	/**
	 * Clearing the account makes the account-based checks return false until a CURRENT status
	 * message supplies a new one.
	 */
	@Override
	public void onEvent(final ConnectionMessage message) {
		if(message.getEventType() == ConnectionMessage.EventType.LOGGING_OUT) {
			account = null;
		}
	}
}
