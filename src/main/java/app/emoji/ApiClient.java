package app.emoji;

import android.content.Context;
import android.location.Location;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import app.call.listeners.StringCallback;
import app.crypto.store.CacheStore;
import app.emoji.store.AppPreferences;
import app.emoji.store.ConferenceCallManager;
import app.emoji.store.CryptoManager;
import app.emoji.store.MessageBus;
import app.enums.ChatMessageType;
import app.enums.ChatParticipantType;
import app.enums.ConferenceEvent;
import app.enums.FlagState;
import app.enums.MessageSendState;
import app.enums.NotificationType;
import app.enums.OwnerType;
import app.enums.PresenceStatus;
import app.enums.SearchResultType;
import app.enums.ThreadMemberType;
import app.error.MessageServerException;
import app.error.MissingModelException;
import app.error.UnableToProcessException;
import app.invite.model.AppConfig;
import app.invite.model.CryptoBundle;
import app.invite.model.Invitee;
import app.invite.model.LabeledText;
import app.invite.model.LimitConfig;
import app.invite.model.StringTriple;
import app.ui.handlers.BaseActivity;
import app.util.CryptoUtil;
import app.util.MediaUtils;
import app.util.TrackedThread;

import com.rensator.android.library.controllers.AttachmentController;
import com.rensator.android.library.controllers.LifespanController;
import com.rensator.android.library.messages.AccountStatusMessage;
import com.rensator.android.library.messages.AttachmentMessage;
import com.rensator.android.library.messages.ChatStatusMessage;
import com.rensator.android.library.messages.DisclaimerUpdateMessage;
import com.rensator.android.library.messages.ComposingMessage;
import com.rensator.android.library.messages.ConnectionMessage;
import com.rensator.android.library.messages.MessageStatusMessage;
import com.rensator.android.library.messages.PresenceMessage;
import com.rensator.android.library.messages.UserStatusMessage;
import com.rensator.android.library.model.Account;
import com.rensator.android.library.model.Attachment;
import com.rensator.android.library.model.Attachment_;
import com.rensator.android.library.model.Chat;
import com.rensator.android.library.model.ChatDisclaimer;
import com.rensator.android.library.model.ChatDisclaimer_;
import com.rensator.android.library.model.ChatMember;
import com.rensator.android.library.model.ChatMember_;
import com.rensator.android.library.model.CryptoBody;
import com.rensator.android.library.model.Chat_;
import com.rensator.android.library.model.Device;
import com.rensator.android.library.model.Device_;
import com.rensator.android.library.model.DisclaimerData;
import com.rensator.android.library.model.DisclaimerData_;
import com.rensator.android.library.model.IdentityProvider;
import com.rensator.android.library.model.IdentityProvider_;
import com.rensator.android.library.model.MessageData;
import com.rensator.android.library.model.MessageData_;
import com.rensator.android.library.model.MessagePayload;
import com.rensator.android.library.model.MessagePayloadAnswer;
import com.rensator.android.library.model.MessagePayloadOption;
import com.rensator.android.library.model.MessagePayloadUser;
import com.rensator.android.library.model.MessagePayload_;
import com.rensator.android.library.model.ThemeData;
import com.rensator.android.library.model.ThemeData_;
import com.rensator.android.library.model.UserInfo;
import com.rensator.android.library.model.UserInfo_;
import com.rensator.android.library.model.Verification;
import com.rensator.android.library.model.Verification_;
import com.rensator.android.library.xmpp.XmppManager;

import io.objectbox.exception.DbException;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;

/**
 * The app's facade over its server and connection. It holds the JSON-RPC client (apiClient2), the
 * chat cache (cacheStore), the crypto manager and one XMPP manager per account, and keeps the
 * current account. Calls that go to the network block; the UI calls them from worker threads.
 */
public class ApiClient implements StringCallback
{
	/**
	 * Guards the syncing flag between the sync runner and its idle callback.
	 */
	public static final Object LOCK = new Object();

	public static ApiClient instance;

	public final Context context;
	public final CacheStore cacheStore;
	public final CryptoManager cryptoManager;
	public final ApiClient2 apiClient2;

	/**
	 * Runs on its own background thread, so network work posted here never blocks the UI.
	 */
	public final Handler handler;

	public String xmppHost;

	/**
	 * Changes on every startConnections; reconnect compares it to skip stale requests.
	 */
	public String sessionId;

	public boolean syncing;
	public boolean pendingSync = true;
	public boolean silentSync;
	public boolean loggedIn;
	public boolean connected;
	public boolean reconnecting;
	public boolean started;

	public Account currentAccount;

	/**
	 * Users composing per chat id, as reported by the XMPP layer.
	 */
	public final Map<Long, List<UserInfo>> composingUsers = new HashMap<>();

	public ApiClient(Context context)
	{
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		cacheStore = CacheStore.getInstance();
		cryptoManager = new CryptoManager(this.context);
		apiClient2 = new ApiClient2(this.context);

		final HandlerThread thread = new HandlerThread("ApiClient");
		thread.start();
		handler = new Handler(thread.getLooper());

		loggedIn = apiClient2.restoreLogin();
	}

	public static synchronized ApiClient getInstance(Context context)
	{
		if(instance == null)
			instance = new ApiClient(context);

		return instance;
	}

	/* ---------------------------------------------------------------------------------------- */
	/* Transport                                                                                */
	/* ---------------------------------------------------------------------------------------- */

	/**
	 * apiClient2.invoke, which reports a final auth error as a session error on the message bus.
	 */
	private Object invoke(String controller, String method, Map<String, Object> params)
			throws MessageServerException
	{
		return apiClient2.invoke(controller, method, params);
	}

	private boolean invokeBoolean(String controller, String method, Map<String, Object> params)
	{
		try
		{
			return apiClient2.toBoolean(invoke(controller, method, params));
		}
		catch(MessageServerException e)
		{
			return false;
		}
	}

	private static boolean isMainThread()
	{
		return Looper.myLooper() == Looper.getMainLooper();
	}

	private Account accountOf(Chat chat)
	{
		if(chat == null)
			return null;
		return chat.getAccountData().getTarget();
	}

	/**
	 * userJid plus the chat: threadJid for a group chat, conversation for a conversation.
	 */
	private HashMap<String, Object> chatParams(Chat chat, Account account)
	{
		final HashMap<String, Object> params = new HashMap<>();
		params.put("userJid", account.getJid());
		if(chat.isMultiUserChat())
			params.put("threadJid", chat.getJid());
		else
			params.put("conversation", conversationIdFor(chat));
		return params;
	}

	/* ---------------------------------------------------------------------------------------- */
	/* Login and session                                                                        */
	/* ---------------------------------------------------------------------------------------- */

	public void setKeepLogin(boolean keepLogin)
	{
		apiClient2.keepLogin = keepLogin;
	}

	public boolean isVersionSupported() throws MessageServerException
	{
		final Map<String, Object> params = new HashMap<>();
		params.put("version", AppConfig.getInstance().version);
		params.put("platform", "android");

		final Object result = invoke("public", "isVersionSupported", params);
		return result == null || apiClient2.toBoolean(result);
	}

	/**
	 * Password login. Stores the session and loads the accounts. A second factor or an identity
	 * provider is asked for through the error codes -32176, -32177 and -32194.
	 */
	public boolean loginWithCredentials(String username, String password) throws MessageServerException
	{
		final Map<String, Object> params = new HashMap<>();
		params.put("username", username);
		params.put("password", password);
		params.put("deviceId", getDeviceId());

		return startSession(apiClient2.asMap(invoke("auth", "login", params)));
	}

	/**
	 * Checks the credentials for the given action without starting a session, and returns the
	 * login id the server issues for it, or null.
	 */
	public String loginWithAction(String username, String password, String action) throws MessageServerException
	{
		final Map<String, Object> params = new HashMap<>();
		params.put("username", username);
		params.put("password", password);
		params.put("deviceId", getDeviceId());
		params.put("action", action);

		return loginIdOf(apiClient2.asMap(invoke("auth", "login", params)));
	}

	/**
	 * Second step of a login: the one-time code for the pending loginId.
	 */
	public boolean login(String loginId, String code) throws MessageServerException
	{
		final Map<String, Object> params = new HashMap<>();
		params.put("loginId", loginId);
		params.put("otp", code);
		params.put("deviceId", getDeviceId());

		return startSession(apiClient2.asMap(invoke("auth", "loginOtp", params)));
	}

	/**
	 * Second step of a login that also registers the authenticator under deviceName.
	 */
	public boolean loginWithDevice(String loginId, String deviceName, String code) throws MessageServerException
	{
		final Map<String, Object> params = new HashMap<>();
		params.put("loginId", loginId);
		params.put("otp", code);
		params.put("deviceId", getDeviceId());
		params.put("deviceName", deviceName);

		return startSession(apiClient2.asMap(invoke("auth", "loginOtp", params)));
	}

	/**
	 * Second step of a login for the forget-account action. Returns the confirmed login id.
	 */
	public String linkAccount(String loginId, String code) throws MessageServerException
	{
		final Map<String, Object> params = new HashMap<>();
		params.put("loginId", loginId);
		params.put("otp", code);
		params.put("deviceId", getDeviceId());
		params.put("action", "forgetAccount");

		return loginIdOf(apiClient2.asMap(invoke("auth", "loginOtp", params)));
	}

	/**
	 * Completes an identity provider login with the login code the web flow returned. With global
	 * false the session is checked but not kept.
	 */
	public boolean loginWithSecret(String loginId, String loginCode, String secret, boolean global)
			throws MessageServerException
	{
		final Map<String, Object> params = new HashMap<>();
		params.put("loginId", loginId);
		params.put("loginCode", loginCode);
		params.put("secret", secret);
		params.put("deviceId", getDeviceId());

		final Map data = apiClient2.asMap(invoke("auth", "loginWithCode", params));
		if(!global)
			return apiClient2.storeLogin(data, false);

		return startSession(data);
	}

	public String loginForgetAccount(String loginId, String loginCode, String secret, String action)
			throws MessageServerException
	{
		final Map<String, Object> params = new HashMap<>();
		params.put("loginId", loginId);
		params.put("loginCode", loginCode);
		params.put("secret", secret);
		params.put("deviceId", getDeviceId());
		params.put("action", action);

		return loginIdOf(apiClient2.asMap(invoke("auth", "loginWithCode", params)));
	}

	private String loginIdOf(Map data)
	{
		if(data == null || data.get("loginId") == null)
			return null;
		return data.get("loginId").toString();
	}

	/**
	 * Keeps the token pair of a login result and loads the accounts it gives access to.
	 */
	private boolean startSession(Map data) throws MessageServerException
	{
		if(!apiClient2.storeLogin(data, true))
			return false;

		loggedIn = true;
		apiClient2.keepLogin = false;
		loadAccounts(true);
		return getCurrentAccount() != null;
	}

	/**
	 * Asks the server to mail a password reset link to the address.
	 */
	public boolean validateEmail(String email)
	{
		final Map<String, Object> params = new HashMap<>();
		params.put("email", email);
		return invokeBoolean("auth", "requestPasswordReset", params);
	}

	public boolean sendVerificationEmail(String email) throws MessageServerException
	{
		final Map<String, Object> params = new HashMap<>();
		params.put("email", email);
		return apiClient2.toBoolean(invoke("auth", "sendVerificationEmail", params));
	}

	/**
	 * Fetches the identity providers for "login" or "user" and caches them. Null on failure.
	 */
	public List<IdentityProvider> retrieveIdentityProviders(String type)
	{
		final Map<String, Object> params = new HashMap<>();
		params.put("for", type);

		final Object result;
		try
		{
			result = invoke("auth", "getIdentityProviders", params);
		}
		catch(MessageServerException e)
		{
			return null;
		}

		if(apiClient2.asList(result) == null)
			return null;

		final List<IdentityProvider> providers = new ArrayList<>();
		for(IdentityProvider provider : apiClient2.parseIdentityProviders(result))
			providers.add(storeIdentityProvider(provider));

		return providers;
	}

	/**
	 * The identity providers that verify users and have not verified this user yet: those the
	 * user can be asked to verify with.
	 */
	public List<IdentityProvider> getVerificationProviders(Account account, UserInfo user) throws MessageServerException
	{
		final Map<String, Object> params = new HashMap<>();
		params.put("for", "user");

		final List<IdentityProvider> providers = new ArrayList<>();
		for(IdentityProvider provider : apiClient2.parseIdentityProviders(invoke("auth", "getIdentityProviders", params)))
			providers.add(storeIdentityProvider(provider));

		final List<Verification> verifications = getUserVerifications(account, user);
		if(verifications != null)
		{
			for(Verification verification : verifications)
			{
				if(verification.getVerificationType() == OwnerType.USER)
					providers.remove(verification.getProviderData().getTarget());
			}
		}
		return providers;
	}

	/**
	 * The cached identity providers.
	 */
	public List<IdentityProvider> getIdentityProviders()
	{
		try
		{
			return cacheStore.getIdentityProviderBox().getAll();
		}
		catch(DbException e)
		{
			cacheStore.onDatabaseError(e);
			return new ArrayList<>();
		}
	}

	/**
	 * The cached provider, fetched with the provider list when fetch is set and it is not cached.
	 */
	public IdentityProvider getIdentityProvider(String idpId, boolean fetch)
	{
		IdentityProvider provider = cachedIdentityProvider(idpId);
		if(provider == null && fetch)
		{
			retrieveIdentityProviders("login");
			provider = cachedIdentityProvider(idpId);
		}
		return provider;
	}

	private IdentityProvider cachedIdentityProvider(String idpId)
	{
		if(idpId == null)
			return null;
		try
		{
			return cacheStore.getIdentityProviderBox().query()
					.equal(IdentityProvider_.idpId, idpId).build().findFirst();
		}
		catch(DbException e)
		{
			cacheStore.onDatabaseError(e);
			return null;
		}
	}

	private IdentityProvider storeIdentityProvider(IdentityProvider provider)
	{
		final IdentityProvider existing = cachedIdentityProvider(provider.getIdpId());
		if(existing != null)
			provider.setId(existing.getId());
		cacheStore.putIdentityProvider(provider);
		return provider;
	}

	/**
	 * Starts an identity provider login. The result carries the login id as title and the session
	 * as description.
	 */
	public LabeledText requestSamlLogin(String idpId, String secret, String returnUrl) throws MessageServerException
	{
		final Map<String, Object> params = new HashMap<>();
		params.put("idpId", idpId);
		params.put("secret", secret);
		params.put("returnUrl", returnUrl);

		return samlResponse(invoke("auth", "requestSamlLogin", params));
	}

	public LabeledText requestSamlLoginWithId(String loginId, String idpId, String secret, String returnUrl)
			throws MessageServerException
	{
		final Map<String, Object> params = new HashMap<>();
		params.put("loginId", loginId);
		params.put("idpId", idpId);
		params.put("secret", secret);
		params.put("returnUrl", returnUrl);

		return samlResponse(invoke("auth", "requestSamlLogin", params));
	}

	/**
	 * Starts linking the identity provider to the account; messageData is the verification request
	 * being answered, if any.
	 */
	public LabeledText requestSamlLinkAccount(Account account, MessageData messageData, String idpId,
			String secret, String returnUrl) throws MessageServerException
	{
		if(account == null)
			return null;

		final Map<String, Object> params = new HashMap<>();
		params.put("userJid", account.getJid());
		params.put("idpId", idpId);
		params.put("secret", secret);
		params.put("returnUrl", returnUrl);
		if(messageData != null)
			params.put("referenceId", messageData.getReferenceId());

		return samlResponse(invoke("user", "requestSamlLink", params));
	}

	private LabeledText samlResponse(Object result)
	{
		final Map data = apiClient2.asMap(result);
		if(data == null || data.get("loginId") == null)
			return null;

		final LabeledText response = new LabeledText();
		response.title = data.get("loginId").toString();
		response.description = data.get("session") != null ? data.get("session").toString() : "";
		return response;
	}

	public boolean connectProvider(IdentityProvider provider) throws MessageServerException
	{
		final Account account = getCurrentAccount();
		if(account == null || provider == null)
			return false;

		final Map<String, Object> params = new HashMap<>();
		params.put("userJid", account.getJid());
		params.put("idpId", provider.getIdpId());

		final boolean success = apiClient2.toBoolean(invoke("user", "connectIdentityProvider", params));
		if(success)
			refreshAccount(true, false);
		return success;
	}

	/**
	 * Registers the push token for every account of this login.
	 */
	public boolean sendPushToken(String token)
	{
		final Map<String, Object> params = new HashMap<>();
		params.put("token", token);
		params.put("deviceId", getDeviceId());
		params.put("platform", "android");
		return invokeBoolean("user", "setPushToken", params);
	}

	/**
	 * Ends the session: disconnects, tells the server, drops the stored login and, with clearData,
	 * the whole cache.
	 */
	public void logout(boolean clearData)
	{
		MessageBus.getInstance().post2(new ConnectionMessage(ConnectionMessage.EventType.LOGGING_OUT));

		TrackedThread.cancelAll();
		disconnect();

		try
		{
			invoke("user", "logout", new HashMap<String, Object>());
		}
		catch(MessageServerException e)
		{
		}

		apiClient2.clearLogin();
		synchronized(XmppManager.LOCK)
		{
			XmppManager.managers.clear();
		}

		currentAccount = null;
		loggedIn = false;
		started = false;
		pendingSync = true;
		AppPreferences.getInstance(context).remove(".account_last_used");

		if(clearData)
			cacheStore.clearAll();
	}

	/**
	 * Makes sure the RPC client has the stored login loaded.
	 */
	public void ensureClient()
	{
		loggedIn = apiClient2.restoreLogin();
	}

	public String getDeviceId()
	{
		return AppPreferences.getInstance(context).getString(".device_id", "");
	}

	/* ---------------------------------------------------------------------------------------- */
	/* Accounts                                                                                 */
	/* ---------------------------------------------------------------------------------------- */

	/**
	 * The account in use: the one set last, else the one stored as last used, else the first
	 * cached account.
	 */
	public Account getCurrentAccount()
	{
		if(currentAccount == null)
		{
			final long accountId = AppPreferences.getInstance(context).getLong(".account_last_used", -1L);
			if(accountId > 0)
				currentAccount = cacheStore.getAccount(accountId);

			if(currentAccount == null)
			{
				final List<Account> accounts = cacheStore.getAccounts();
				if(accounts != null && !accounts.isEmpty())
					currentAccount = accounts.get(0);
			}
		}
		return currentAccount;
	}

	public void setActiveAccount(Account account)
	{
		currentAccount = account;
		AppPreferences.getInstance(context).putLong(".account_last_used", account.getId());
		MessageBus.getInstance().post2(new AccountStatusMessage(account, AccountStatusMessage.EventType.CURRENT));
	}

	/**
	 * Makes the account current and connects it when it is not connected yet.
	 */
	public boolean switchAccount(Account account)
	{
		if(account == null || cacheStore.getAccount(account.getId()) == null)
			return false;

		setActiveAccount(account);

		if(account.getCompanyActive() && !isLoggedIn(account))
		{
			final XmppManager manager = getXmppManager(account, true);
			if(manager != null && connectXmpp(account, manager))
				connected = true;
		}
		return true;
	}

	public boolean isLoggedIn(Account account)
	{
		final XmppManager manager = getXmppManager(account, false);
		return manager != null && manager.state == 1;
	}

	public boolean isAccountActive(Account account)
	{
		return account.getCompanyActive() && isLoggedIn(account);
	}

	/**
	 * Reloads the accounts from the server. notify posts UPDATED for each, loadTheme refreshes the
	 * current account's theme.
	 */
	public void refreshAccount(boolean notify, boolean loadTheme)
	{
		try
		{
			loadAccounts(notify);
		}
		catch(MessageServerException e)
		{
			return;
		}

		final Account account = getCurrentAccount();
		if(loadTheme && account != null && account.getThemeId() != null && !account.getThemeId().isEmpty())
			loadTheme(account.getThemeId(), true);
	}

	public void refreshChats(boolean notify)
	{
		refreshAccount(notify, false);
	}

	/**
	 * Stores the accounts of this login, merged with the cached ones, and their own users and
	 * devices.
	 */
	private void loadAccounts(boolean notify) throws MessageServerException
	{
		final List<Account> accounts = apiClient2.getAccounts();
		final Account previous = currentAccount;

		for(Account account : accounts)
		{
			final Account existing = cacheStore.getAccountByJid(account.getJid());
			final boolean isNew = existing == null;
			if(existing != null)
			{
				account.setId(existing.getId());
				account.setLastSynchronization(existing.getLastSynchronization());
			}

			final UserInfo user = account.getUserData().getTarget();
			account.setUser(null);
			cacheStore.putAccount(account);

			if(user != null)
			{
				user.setAccount(account);
				// screens showing the own user (profile editor) follow its changes
				saveUser(user);
				account.setUser(user);
				cacheStore.putAccount(account);
			}

			// the account names only its device ids: the devices come with their names
			if(account.getDeviceIds() != null && !account.getDeviceIds().isEmpty())
				getDevices(account.getJid(), account);

			if(currentAccount != null && currentAccount.getId() == account.getId())
				currentAccount = account;

			if(notify || isNew)
				MessageBus.getInstance().post2(new AccountStatusMessage(account,
						isNew ? AccountStatusMessage.EventType.NEW : AccountStatusMessage.EventType.UPDATED));
		}

		final Account current = getCurrentAccount();
		if(current != null && (notify || previous == null))
			setActiveAccount(current);
	}

	/**
	 * The devices of the user jid: fetched from the server and cached, or only the cached ones on
	 * the main thread or when the request fails.
	 */
	public List<Device> getDevices(String jid, Account account)
	{
		if(!isMainThread())
		{
			final Map<String, Object> params = new HashMap<>();
			params.put("userJid", account.getJid());
			params.put("targetJid", jid);

			try
			{
				final List items = apiClient2.asList(invoke("user", "getDevices", params));
				if(items != null)
				{
					for(Object item : items)
					{
						final Map data = apiClient2.asMap(item);
						if(data == null)
							continue;
						try
						{
							storeDevice(apiClient2.parseDevice(data), account);
						}
						catch(app.error.MapParseException e)
						{
						}
					}
				}
			}
			catch(MessageServerException e)
			{
			}
		}

		try
		{
			return cacheStore.getDeviceBox().query()
					.equal(Device_.accountDataId, account.getId())
					.equal(Device_.userJid, jid)
					.build().find();
		}
		catch(DbException e)
		{
			cacheStore.onDatabaseError(e);
			return new ArrayList<>();
		}
	}

	private void storeDevice(Device device, Account account)
	{
		try
		{
			final Device existing = cacheStore.getDeviceBox().query()
					.equal(Device_.accountDataId, account.getId())
					.equal(Device_.userJid, device.getUserJid())
					.equal(Device_.deviceId, device.getDeviceId())
					.build().findFirst();
			// a device a chat lists by its id only adds nothing to the cached one
			if(existing != null && device.getDeviceName().isEmpty())
				return;
			if(existing != null)
				device.setId(existing.getId());

			device.setAccount(account);
			final UserInfo user = findUser(device.getUserJid(), account);
			if(user != null)
				device.setUser(user);

			cacheStore.getDeviceBox().put(device);
		}
		catch(DbException e)
		{
			cacheStore.onDatabaseError(e);
		}
	}

	/* ---------------------------------------------------------------------------------------- */
	/* Connection                                                                               */
	/* ---------------------------------------------------------------------------------------- */

	/**
	 * The XMPP manager of the account, created and registered when create is set.
	 */
	public XmppManager getXmppManager(Account account, boolean create)
	{
		if(account == null)
			return null;

		synchronized(XmppManager.LOCK)
		{
			XmppManager manager = XmppManager.managers.get(account.getJid());
			if(manager == null && create)
			{
				manager = new XmppManager(context, account);
				if(xmppHost != null)
					manager.host = xmppHost;
				XmppManager.managers.put(account.getJid(), manager);
			}
			return manager;
		}
	}

	/**
	 * Connects every active account to the chat server and, with sync, synchronizes after.
	 */
	public void startConnections(boolean sync, boolean allowSync)
	{
		started = true;
		sessionId = UUID.randomUUID().toString();

		loggedIn = apiClient2.restoreLogin();
		if(!loggedIn)
			return;

		if(getCurrentAccount() == null)
			refreshAccount(false, false);

		startXmpp();

		if(sync)
			synchronize(true, allowSync);
	}

	public void restartConnections()
	{
		disconnect();
		startConnections(true, true);
	}

	/**
	 * Restarts the connections unless a newer session started since sessionId was read.
	 */
	public void reconnect(String sessionId, boolean force)
	{
		if(!force && sessionId != null && !sessionId.equals(this.sessionId))
			return;

		if(!MediaUtils.isNetworkAvailable(context))
			return;

		reconnecting = true;
		try
		{
			restartConnections();
		}
		finally
		{
			reconnecting = false;
		}
	}

	public void disconnect()
	{
		final List<XmppManager> managers;
		synchronized(XmppManager.LOCK)
		{
			managers = new ArrayList<>(XmppManager.managers.values());
		}

		for(XmppManager manager : managers)
			manager.disconnect();

		connected = false;
		pendingSync = true;
	}

	/**
	 * Connects the chat server for every company-active account that is not connected yet.
	 */
	public void startXmpp()
	{
		boolean anyConnected = false;
		for(Account account : cacheStore.getAccounts())
		{
			if(!account.getCompanyActive())
				continue;

			final XmppManager manager = getXmppManager(account, true);
			if(manager.state == 1 || connectXmpp(account, manager))
				anyConnected = true;
		}

		connected = anyConnected;
		if(anyConnected)
			pendingSync = false;
	}

	/**
	 * Logs the manager in, sends the account's presence, joins its open group chats and starts the
	 * receipt and device key tasks.
	 */
	private boolean connectXmpp(Account account, XmppManager manager)
	{
		if(xmppHost != null)
			manager.host = xmppHost;

		if(!manager.connect())
			return false;

		manager.setPresence(account.getStatus() != null ? account.getStatus() : PresenceStatus.ONLINE);

		for(Chat chat : getChatsByAccount(account))
		{
			if(chat.isMultiUserChat() && !chat.isClosed() && !chat.isHidden())
				manager.getMultiUserChat(chat.getJid());
		}

		new Thread(new UnreceivedMessagesTask(this, account)).start();
		// one after the other: two connects at once must not register two sets of keys
		handler.post(new DeviceKeyUploadTask(this, account));
		return true;
	}

	public boolean isOffline()
	{
		return !connected || !MediaUtils.isNetworkAvailable(context);
	}

	/**
	 * The scheduled background check: without a visible screen or a call, the chat connections
	 * are closed.
	 */
	public void performScheduledCheck()
	{
		if(!BaseActivity.isAnyActivityResumed() && !ConferenceCallManager.isInCall())
			disconnect();
	}

	/**
	 * Sends the status as presence; with store it is the account's own status, kept on the server
	 * and in the account, else only a passing presence (offline while in the background).
	 */
	public boolean updatePresenceStatus(Account account, PresenceStatus status, boolean store)
	{
		if(account == null || status == null)
			return false;

		boolean success = true;
		if(store)
		{
			final Map<String, Object> params = new HashMap<>();
			params.put("userJid", account.getJid());
			params.put("status", status == PresenceStatus.AWAY ? "away" : status == PresenceStatus.BUSY ? "dnd"
					: status == PresenceStatus.OFFLINE ? "xa" : "online");
			success = invokeBoolean("user", "setStatus", params);
			if(success)
			{
				account.setStatus(status);
				cacheStore.putAccount(account);
			}
		}

		if(!success)
			return false;

		final XmppManager manager = getXmppManager(account, false);
		if(manager != null && manager.state == 1)
			manager.setPresence(status);

		final UserInfo user = account.getUserData().getTarget();
		if(user != null)
			MessageBus.getInstance().post2(new PresenceMessage(user, status));
		// the chosen status is the current account's: the screens show it
		if(store)
			setActiveAccount(account);
		return true;
	}

	/**
	 * The last presence the chat server reported for the jid, OFFLINE without a connection.
	 */
	public PresenceStatus getPresenceStatus(String jid)
	{
		final XmppManager manager = getXmppManager(getCurrentAccount(), false);
		if(manager == null || manager.state != 1)
			return PresenceStatus.OFFLINE;

		final PresenceStatus status = manager.getPresence(jid);
		return status != null ? status : PresenceStatus.OFFLINE;
	}

	public boolean isLastSeenEnabled(Account account)
	{
		return account != null && account.getFeatureSeenBy();
	}

	/**
	 * Sends the own typing state to the chat; runs on the background handler.
	 */
	public void setComposingState(final Chat chat, final boolean composing)
	{
		final Account account = accountOf(chat);
		if(account == null)
			return;

		handler.post(new Runnable()
		{
			@Override
			public void run()
			{
				final XmppManager manager = getXmppManager(account, false);
				if(manager != null && manager.state == 1)
					manager.sendChatState(chat.getJid(), chat.isMultiUserChat(), composing);
			}
		});
	}

	/**
	 * The users currently composing in the chat.
	 */
	public List<UserInfo> getChatParticipants(Chat chat)
	{
		synchronized(composingUsers)
		{
			final List<UserInfo> users = composingUsers.get(chat.getId());
			return users != null ? new ArrayList<>(users) : new ArrayList<UserInfo>();
		}
	}

	/**
	 * Called by the XMPP layer for a chat state of another user.
	 */
	public void onComposing(Account account, String chatJid, String userJid, boolean composing)
	{
		final Chat chat = getChatForJid(chatJid, account);
		final UserInfo user = getUserInfo(userJid, account);
		if(chat == null || user == null)
			return;

		synchronized(composingUsers)
		{
			List<UserInfo> users = composingUsers.get(chat.getId());
			if(users == null)
			{
				users = new ArrayList<>();
				composingUsers.put(chat.getId(), users);
			}
			users.remove(user);
			if(composing)
				users.add(user);
		}

		MessageBus.getInstance().post2(new ComposingMessage(user, chat, composing));
	}

	/**
	 * Called by the XMPP layer when a message for the chat arrived: the chat's new messages are
	 * loaded from the server.
	 */
	public void onIncomingMessage(final Account account, final String chatJid)
	{
		handler.post(new Runnable()
		{
			@Override
			public void run()
			{
				Chat chat = getChatForJid(chatJid, account);
				if(chat == null)
					chat = findChat(chatJid, account);
				if(chat == null)
					return;

				if(chat.getLastSynchronization().getTime() > 0)
				{
					TrackedThread.spawn(new ModifiedMessagesSync(ApiClient.this, chat, account,
							new ArrayList<Chat>(), new ArrayList<Chat>()), null);
					return;
				}

				final Date now = new Date();
				final List<MessageData> messages;
				try
				{
					if(chat.isMultiUserChat())
						messages = apiClient2.getMessages(chat.getJid(), account.getJid(), 0, 20);
					else
						messages = apiClient2.getConversationMessages(conversationIdFor(chat), account.getJid(), 0, 20);
				}
				catch(MessageServerException e)
				{
					return;
				}

				for(MessageData data : messages)
				{
					data.setInOrder(true);
					final boolean updated = processMessage(data, chat);
					MessageBus.getInstance().post2(new MessageStatusMessage(data, !updated && !data.isOwner() && !data.isHasSeen()
							? MessageStatusMessage.EventType.RECEIVED : MessageStatusMessage.EventType.UPDATED));
				}

				chat.setLastSynchronization(now);
				saveChat(chat);
			}
		});
	}

	/**
	 * Lifespan expiry of the message with this reference id: its text is dropped locally.
	 */
	@Override
	public void onString(String referenceId)
	{
		final List<MessageData> messages;
		try
		{
			messages = cacheStore.getMessageDataBox().query()
					.equal(MessageData_.referenceId, referenceId).build().find();
		}
		catch(DbException e)
		{
			cacheStore.onDatabaseError(e);
			return;
		}

		for(MessageData data : messages)
		{
			data.setDeleted(true);
			data.setMessage("");
			cacheStore.putMessageData(data);
			MessageBus.getInstance().post2(new MessageStatusMessage(data, MessageStatusMessage.EventType.EXPIRED));
		}
	}

	/* ---------------------------------------------------------------------------------------- */
	/* Synchronization                                                                          */
	/* ---------------------------------------------------------------------------------------- */

	/**
	 * Syncs accounts, chats, contacts and messages on tracked threads. force refreshes the XMPP
	 * connection first; allowSync false only does that.
	 */
	public void synchronize(boolean force, boolean allowSync)
	{
		if(!apiClient2.restoreLogin())
			return;

		Account account = getCurrentAccount();
		if(account == null)
		{
			refreshAccount(false, false);
			account = getCurrentAccount();
		}
		if(account == null)
			return;

		new AccountSyncTask(this, force, account, allowSync, cacheStore.getAccounts()).run();
	}

	/**
	 * Marks the start of a sync; silent suppresses the RECEIVED events of the synced messages.
	 */
	public void setSyncing(boolean silent)
	{
		silentSync = silent;
		MessageBus.getInstance().post2(new ConnectionMessage(ConnectionMessage.EventType.SYNC_START));
	}

	public void finishSync()
	{
		synchronized(LOCK)
		{
			syncing = false;
		}
		MessageBus.getInstance().post2(new ConnectionMessage(ConnectionMessage.EventType.SYNC_END));
	}

	/**
	 * Stores a chat the server reported, merged with the cached one, and tells whether its
	 * messages need syncing: hidden and blocked chats do not.
	 */
	public boolean isRelevantChat(Chat chat)
	{
		final Account account = accountOf(chat);
		final boolean isNew = account == null || cacheStore.getChatByJid(chat.getJid(), account.getId()) == null;

		saveChat(chat);

		// A group chat the connection has not joined yet (new since it logged in) is joined now
		final XmppManager manager = account == null ? null : getXmppManager(account, false);
		if(manager != null && manager.state == 1 && chat.isMultiUserChat() && !chat.isClosed() && !chat.isHidden())
			manager.getMultiUserChat(chat.getJid());

		MessageBus.getInstance().post2(new ChatStatusMessage(chat,
				isNew ? ChatStatusMessage.EventType.NEW : ChatStatusMessage.EventType.UPDATED));

		return !chat.isHidden() && !chat.isBlocked();
	}

	/**
	 * Fetches the users with these jids from the server and caches them.
	 */
	public void updateChatMembers(List<String> jids, Account account, boolean notify)
	{
		for(int start = 0; start < jids.size(); start += 50)
		{
			final List<String> page = new ArrayList<>(jids.subList(start, Math.min(start + 50, jids.size())));
			final List<UserInfo> users = apiClient2.getUsersByJids(account, page, 0, page.size());
			if(users == null)
				continue;

			for(UserInfo user : users)
			{
				if(notify)
					saveUser(user);
				else
					storeUser(user);
			}
		}
	}

	/**
	 * The own membership of the chat ended: the chat and its messages are removed locally.
	 */
	public void removeChatMember(String chatJid, Account account)
	{
		final Chat chat = getChatForJid(chatJid, account);
		if(chat != null)
			removeChat(chat);
	}

	/**
	 * Stores a message from the server. Returns true when it was known already, so it is an update.
	 */
	public boolean processMessage(MessageData data, Chat chat)
	{
		// written since the chat's last sync (the window the sync asks for): it continues the history
		if(data.getCreated() != null && chat.getLastSynchronization().getTime() > 0
				&& data.getCreated().getTime() > chat.getLastSynchronization().getTime() - 30000L)
			data.setInOrder(true);
		final boolean updated = storeMessage(data, chat, true);

		boolean chatChanged = false;
		final Date created = data.getCreated();
		final boolean newer = data.isInOrder() && created != null && created.after(chat.getLastMessage());
		if(newer)
		{
			chat.setLastMessage(created);
			chatChanged = true;
		}
		// newer than the chat knows: unread, also when another sync of the chat stored it first
		if((!updated || newer) && !data.isOwner() && !data.isHasSeen() && chat.isHasSeen())
		{
			chat.setHasSeen(false);
			chatChanged = true;
		}
		// a new subject or the closing reaches the members as a message; the chat takes it over, so
		// a sync that read the chat before the change (there may be two at once) saves it with it
		if(data.isInOrder() && data.getType() == ChatMessageType.CHANGED_SUBJECT && data.getNewSubject() != null)
		{
			chat.setSubject(data.getNewSubject());
			chatChanged = true;
		}
		if(data.isInOrder() && data.getType() == ChatMessageType.CLOSED_CHAT)
		{
			chat.setClosed(true);
			chatChanged = true;
		}
		if(chatChanged)
		{
			putChat(chat);
			MessageBus.getInstance().post2(new ChatStatusMessage(chat, ChatStatusMessage.EventType.UPDATED));
		}

		if(data.hasLifespan())
			LifespanController.checkLifespan(context, data);

		return updated;
	}

	/* ---------------------------------------------------------------------------------------- */
	/* Chats                                                                                    */
	/* ---------------------------------------------------------------------------------------- */

	/**
	 * The cached chat with this jid.
	 */
	public Chat getChatForJid(String jid, Account account)
	{
		if(jid == null || account == null)
			return null;
		return cacheStore.getChatByJid(jid, account.getId());
	}

	/**
	 * The chat with this jid: cached, else from the server. A user jid gets its conversation,
	 * created when there is none yet. Off the main thread only; there it fetches in the background
	 * and returns null.
	 */
	public Chat findChat(final String jid, final Account account)
	{
		if(jid == null || jid.isEmpty() || account == null)
			return null;

		final Chat cached = getChatForJid(jid, account);
		if(cached != null)
			return cached;

		if(isMainThread())
		{
			handler.post(new Runnable()
			{
				@Override
				public void run()
				{
					findChat(jid, account);
				}
			});
			return null;
		}

		Chat chat = null;
		try
		{
			if(jid.contains("conference."))
				chat = apiClient2.getThread(jid, account, true, false);
			else
				chat = apiClient2.getConversationByJid(jid, account, true);
		}
		catch(MissingModelException e)
		{
		}

		if(chat == null)
			return null;

		saveChat(chat);
		MessageBus.getInstance().post2(new ChatStatusMessage(chat, ChatStatusMessage.EventType.NEW));
		return chat;
	}

	/**
	 * The conversation with this id; MissingModelException when the server does not know it.
	 */
	public Chat findConversation(String conversationId, Account account) throws MissingModelException
	{
		final Chat chat = apiClient2.getConversation(conversationId, account);
		if(chat == null)
			return null;

		saveChat(chat);
		return chat;
	}

	/**
	 * Loads the group chat from the server and caches it, or returns null.
	 */
	public Chat fetchChat(String jid, Account account, boolean includeMembers, boolean updateView)
	{
		final Chat chat;
		try
		{
			chat = apiClient2.getThread(jid, account, includeMembers, updateView);
		}
		catch(MissingModelException e)
		{
			return null;
		}

		if(chat == null)
			return null;

		final boolean isNew = getChatForJid(jid, account) == null;
		saveChat(chat);
		MessageBus.getInstance().post2(new ChatStatusMessage(chat,
				isNew ? ChatStatusMessage.EventType.NEW : ChatStatusMessage.EventType.UPDATED));
		return chat;
	}

	public List<Chat> getChatsByAccount(Account account)
	{
		try
		{
			return cacheStore.getChatBox().query()
					.equal(Chat_.accountDataId, account.getId())
					.build().find();
		}
		catch(DbException e)
		{
			cacheStore.onDatabaseError(e);
			return new ArrayList<>();
		}
	}

	public List<Chat> getCoworkerChats(Account account, boolean descending, int page, int count)
			throws MessageServerException
	{
		return getConversations(account, "coworker", descending, page, count);
	}

	public List<Chat> getContactChats(Account account, boolean descending, int page, int count)
			throws MessageServerException
	{
		return getConversations(account, "contact", descending, page, count);
	}

	public List<Chat> getPrivateChats(Account account, boolean descending, int page, int count)
			throws MessageServerException
	{
		return getConversations(account, "private", descending, page, count);
	}

	private List<Chat> getConversations(Account account, String type, boolean descending, int page, int count)
			throws MessageServerException
	{
		final Map<String, Object> params = new HashMap<>();
		params.put("userJid", account.getJid());
		params.put("type", type);
		params.put("descending", descending);
		params.put("page", page);
		params.put("itemsPerPage", count);

		final List<Chat> chats = apiClient2.parseChats(invoke("chat", "getConversations", params), account);
		for(Chat chat : chats)
			saveChat(chat);
		return chats;
	}

	/**
	 * The group chats the account shares with the user jid. count 0 leaves the page size to the
	 * server.
	 */
	public List<Chat> getChatsWithUser(Account account, String jid, int page, int count) throws MessageServerException
	{
		if(account == null || jid == null)
			return null;

		final Map<String, Object> params = new HashMap<>();
		params.put("userJid", account.getJid());
		params.put("withJid", jid);
		params.put("page", page);
		if(count > 0)
			params.put("itemsPerPage", count);

		final List<Chat> chats = apiClient2.parseChats(invoke("chat", "getSharedThreads", params), account);
		for(Chat chat : chats)
			saveChat(chat);
		return chats;
	}

	/**
	 * One page of search results of the given types: Chat, UserInfo, MessageData and Attachment
	 * objects. Chats and users are cached.
	 */
	public List search(Account account, String query, int page, int count, boolean endToEndEncrypted,
			boolean exact, List<SearchResultType> types) throws MessageServerException
	{
		final List<Object> results = new ArrayList<>();
		if(account == null)
			return results;

		final List<String> typeValues = new ArrayList<>();
		if(types != null)
		{
			for(SearchResultType type : types)
				typeValues.add(type.value);
		}

		final Map<String, Object> params = new HashMap<>();
		params.put("userJid", account.getJid());
		params.put("query", query);
		params.put("page", page);
		params.put("itemsPerPage", count);
		params.put("endToEndEncrypted", endToEndEncrypted);
		params.put("exact", exact);
		params.put("types", typeValues);

		final List items = apiClient2.asList(invoke("chat", "search", params));
		if(items == null)
			return results;

		for(Object item : items)
		{
			final Map data = apiClient2.asMap(item);
			if(data == null || data.get("type") == null)
				continue;

			final String type = data.get("type").toString();
			if(type.equals(SearchResultType.THREAD.value) || type.equals(SearchResultType.CHANNEL.value))
			{
				final Chat chat = apiClient2.parseChatResult(data, account);
				if(chat != null)
				{
					saveChat(chat);
					results.add(chat);
				}
			}
			else if(type.equals(SearchResultType.COWORKER.value) || type.equals(SearchResultType.CONTACT.value)
					|| type.equals(SearchResultType.PRIVATE.value))
			{
				final UserInfo user = apiClient2.parseUserInfo(data, account);
				if(user != null)
					results.add(storeUser(user));
			}
			else if(type.equals(SearchResultType.ATTACHMENT.value))
			{
				try
				{
					results.add(apiClient2.parseAttachment(data, account.getJid()));
				}
				catch(app.error.MapParseException e)
				{
				}
			}
			else
			{
				final MessageData message = apiClient2.parseMessageData(data, account.getJid(), false);
				if(message == null)
					continue;

				final Chat chat = getChatForJid(message.getThreadJid() != null && !message.getThreadJid().isEmpty()
						? message.getThreadJid() : message.isOwner() ? message.getToJid() : message.getUserJid(), account);
				if(chat != null)
					storeMessage(message, chat);
				results.add(message);
			}
		}

		return results;
	}

	/**
	 * Stores the chat and announces the change. A group chat's room is joined in the background
	 * when it is not yet.
	 */
	public void updateChat(final Chat chat)
	{
		saveChat(chat);
		MessageBus.getInstance().post2(new ChatStatusMessage(chat, ChatStatusMessage.EventType.UPDATED));

		final Account account = accountOf(chat);
		if(account == null || !chat.isMultiUserChat() || chat.isClosed())
			return;

		handler.post(new Runnable()
		{
			@Override
			public void run()
			{
				final XmppManager manager = getXmppManager(account, false);
				if(manager != null && manager.state == 1)
					manager.getMultiUserChat(chat.getJid());
			}
		});
	}

	/**
	 * Stores the chat merged with the cached copy, with its members, devices and disclaimers as
	 * the server reported them.
	 */
	public void saveChat(Chat chat)
	{
		final Account account = accountOf(chat);
		if(account == null)
			return;

		final Chat existing = chat.getId() > 0 ? null : cacheStore.getChatByJid(chat.getJid(), account.getId());
		if(existing != null)
		{
			chat.setId(existing.getId());
			if(chat.getLastSynchronization().getTime() == 0)
				chat.setLastSynchronization(existing.getLastSynchronization());
			// read from the server before a message stored since: that message's unread state stays
			if(existing.getLastMessage().after(chat.getLastMessage()))
			{
				chat.setLastMessage(existing.getLastMessage());
				chat.setHasSeen(existing.isHasSeen());
			}
		}
		if(account.getBlockedJids() != null && account.getBlockedJids().contains(chat.getJid()))
			chat.setBlocked(true);

		putChat(chat);

		final List<String> memberJids = new ArrayList<>(chat.getMemberJids());
		final UserInfo conversationUser = chat.getConversationUser();
		if(conversationUser != null)
		{
			storeUser(conversationUser);
			if(!memberJids.contains(conversationUser.getJid()))
				memberJids.add(conversationUser.getJid());
		}
		if(!memberJids.isEmpty())
			storeMembers(chat, account, memberJids);

		for(Device device : chat.getDevices())
			storeDevice(device, account);

		final List<String> textsMissing = new ArrayList<>();
		for(DisclaimerData disclaimer : chat.getParsedDisclaimers())
		{
			storeDisclaimer(chat, disclaimer);
			// a company's disclaimer is shared by its chats: it is read once
			if((disclaimer.getDisclaimer() == null || disclaimer.getDisclaimer().isEmpty())
					&& disclaimersLoading.add(disclaimer.getDisclaimerId()))
				textsMissing.add(disclaimer.getDisclaimerId());
		}
		if(!textsMissing.isEmpty())
			loadDisclaimers(chat, account, textsMissing);
	}

	/** Disclaimer ids whose texts are being read from the server. */
	private final java.util.Set<String> disclaimersLoading = java.util.concurrent.ConcurrentHashMap.newKeySet();

	/**
	 * Reads the texts of the chat's disclaimers from the server in the background; the screens
	 * that show them hear of it by DisclaimerUpdateMessage.
	 */
	private void loadDisclaimers(final Chat chat, final Account account, final List<String> disclaimerIds)
	{
		handler.post(new Runnable()
		{
			@Override
			public void run()
			{
				for(DisclaimerData loaded : apiClient2.getDisclaimers(chat.getJid(), account.getJid()))
				{
					storeDisclaimer(chat, loaded);
					MessageBus.getInstance().post2(new DisclaimerUpdateMessage(chat, loaded));
				}
				disclaimersLoading.removeAll(disclaimerIds);
			}
		});
	}

	private void putChat(Chat chat)
	{
		try
		{
			cacheStore.getChatBox().put(chat);
		}
		catch(DbException e)
		{
			cacheStore.onDatabaseError(e);
		}
	}

	/**
	 * Replaces the chat's member rows by one row per jid; unknown users get a row with their jid.
	 */
	private void storeMembers(Chat chat, Account account, List<String> memberJids)
	{
		try
		{
			final List<ChatMember> rows = cacheStore.getChatMemberBox().query()
					.equal(ChatMember_.chatDataId, chat.getId()).build().find();

			final List<String> present = new ArrayList<>();
			final List<ChatMember> removed = new ArrayList<>();
			for(ChatMember row : rows)
			{
				final UserInfo user = row.getUserData().getTarget();
				if(user == null || !memberJids.contains(user.getJid()) || present.contains(user.getJid()))
					removed.add(row);
				else
					present.add(user.getJid());
			}
			cacheStore.getChatMemberBox().remove(removed);

			for(String jid : memberJids)
			{
				// a group's own account is a member too (the screens leave it out where they
				// list the others); a conversation's member is the other user
				if(present.contains(jid) || (jid.equals(account.getJid()) && !chat.isMultiUserChat()))
					continue;

				final ChatMember member = new ChatMember();
				member.setChat(chat);
				member.setUser(findOrCreateUser(jid, account));
				cacheStore.getChatMemberBox().put(member);
			}
		}
		catch(DbException e)
		{
			cacheStore.onDatabaseError(e);
		}
	}

	private void storeDisclaimer(Chat chat, DisclaimerData disclaimer)
	{
		try
		{
			final DisclaimerData existing = cacheStore.getDisclaimerDataBox().query()
					.equal(DisclaimerData_.disclaimerId, disclaimer.getDisclaimerId()).build().findFirst();
			if(existing != null)
			{
				disclaimer.setId(existing.getId());
				// the known text stays unless the disclaimer changed since (it is read again then)
				if((disclaimer.getDisclaimer() == null || disclaimer.getDisclaimer().isEmpty())
						&& (disclaimer.getModified() == null || disclaimer.getModified().equals(existing.getModified())))
					disclaimer.setDisclaimer(existing.getDisclaimer());
			}
			cacheStore.getDisclaimerDataBox().put(disclaimer);

			final ChatDisclaimer link = cacheStore.getChatDisclaimerBox().query()
					.equal(ChatDisclaimer_.chatDataId, chat.getId())
					.equal(ChatDisclaimer_.disclaimerDataId, disclaimer.getId()).build().findFirst();
			if(link == null)
			{
				final ChatDisclaimer chatDisclaimer = new ChatDisclaimer();
				chatDisclaimer.setChat(chat);
				chatDisclaimer.setDisclaimer(disclaimer);
				cacheStore.getChatDisclaimerBox().put(chatDisclaimer);
			}
		}
		catch(DbException e)
		{
			cacheStore.onDatabaseError(e);
		}
	}

	/**
	 * Removes the chat with its members and messages from the cache.
	 */
	private void removeChat(Chat chat)
	{
		try
		{
			cacheStore.getChatMemberBox().query().equal(ChatMember_.chatDataId, chat.getId()).build().remove();
			cacheStore.getChatDisclaimerBox().query().equal(ChatDisclaimer_.chatDataId, chat.getId()).build().remove();
			for(MessageData message : messagesOf(chat))
				removeMessage(message);
			cacheStore.getChatBox().remove(chat.getId());
		}
		catch(DbException e)
		{
			cacheStore.onDatabaseError(e);
		}
	}

	/**
	 * Leaves the chat: a group chat through the member list, a conversation by hiding it.
	 */
	public boolean leaveChat(Chat chat)
	{
		return leaveChat(chat, true);
	}

	/**
	 * notifyServer false only updates the local state.
	 */
	public boolean leaveChat(Chat chat, boolean notifyServer)
	{
		final Account account = accountOf(chat);
		if(account == null)
			return false;

		if(chat.isMultiUserChat())
		{
			final List<String> jids = new ArrayList<>();
			jids.add(account.getJid());
			if(notifyServer && !apiClient2.removeMembers(chat.getJid(), account.getJid(), jids))
				return false;

			onGroupLeft(chat.getJid(), account);
			return true;
		}

		if(notifyServer && !invokeBoolean("chat", "hideConversation", chatParams(chat, account)))
			return false;

		chat.setHidden(true);
		putChat(chat);
		MessageBus.getInstance().post2(new ChatStatusMessage(chat, ChatStatusMessage.EventType.UPDATED));
		return true;
	}

	public boolean deleteChat(Chat chat)
	{
		final Account account = accountOf(chat);
		if(account == null)
			return false;

		final boolean success = chat.isMultiUserChat()
				? invokeBoolean("chat", "deleteThread", chatParams(chat, account))
				: invokeBoolean("chat", "deleteConversation", chatParams(chat, account));
		if(!success)
			return false;

		if(chat.isMultiUserChat())
			handler.post(new LeaveRoomTask(this, account, chat.getJid()));
		removeChat(chat);
		MessageBus.getInstance().post2(new ChatStatusMessage(chat, ChatStatusMessage.EventType.DELETED));
		return true;
	}

	/**
	 * The own account left the group chat: its room is left and the chat removed locally.
	 */
	public void onGroupLeft(String jid, Account account)
	{
		final Chat chat = getChatForJid(jid, account);
		handler.post(new LeaveRoomTask(this, account, jid));
		if(chat == null)
			return;

		removeChat(chat);
		MessageBus.getInstance().post2(new ChatStatusMessage(chat, ChatStatusMessage.EventType.DELETED));
	}

	public void onOwnershipTransferred(UserInfo user, Chat chat)
	{
		chat.setOwner(false);
		chat.setOwnerJid(user.getJid());
		putChat(chat);
		MessageBus.getInstance().post2(new ChatStatusMessage(chat, ChatStatusMessage.EventType.UPDATED));
	}

	public boolean inviteMembers(Chat chat, List<UserInfo> users) throws MessageServerException
	{
		return inviteMembersAndInvitees(chat, users, new ArrayList<Invitee>());
	}

	/**
	 * Adds users and invites people by address to the group chat; the member list is reloaded
	 * after.
	 */
	public boolean inviteMembersAndInvitees(Chat chat, List<UserInfo> users, List<Invitee> invitees)
			throws MessageServerException
	{
		final Account account = accountOf(chat);
		if(account == null)
			return false;

		final List<String> memberJids = new ArrayList<>();
		for(UserInfo user : users)
			memberJids.add(user.getJid());

		final List<Object> inviteMembers = new ArrayList<>();
		for(Invitee invitee : invitees)
			inviteMembers.add(invitee.getInviteParams());

		final Map<String, Object> params = new HashMap<>();
		params.put("threadJid", chat.getJid());
		params.put("userJid", account.getJid());
		params.put("memberJids", memberJids);
		params.put("inviteMembers", inviteMembers);

		if(!apiClient2.toBoolean(invoke("chat", "inviteMembers", params)))
			return false;

		fetchChat(chat.getJid(), account, true, false);
		MessageBus.getInstance().post2(new ChatStatusMessage(chat, ChatStatusMessage.EventType.MEMBERS_UPDATED));
		return true;
	}

	/**
	 * Invites a person by e-mail or number as coworker, contact or private contact.
	 */
	public UserInfo inviteUser(String email, String number, String firstName, String lastName, Account account,
			ThreadMemberType type) throws MessageServerException
	{
		final Map<String, Object> params = new HashMap<>();
		params.put("userJid", account.getJid());
		params.put("email", email);
		params.put("number", number);
		params.put("firstName", firstName);
		params.put("lastName", lastName);
		params.put("invitetype", type == ThreadMemberType.COWORKER ? "coworker"
				: type == ThreadMemberType.PRIVATE ? "private" : "contact");

		final UserInfo user = apiClient2.parseUserInfo(invoke("user", "inviteUser", params), account);
		if(user == null)
			return null;

		return saveUser(user);
	}

	/**
	 * Blocks or unblocks the user of the conversation.
	 */
	public boolean toggleChatSubject(Chat chat)
	{
		final Account account = accountOf(chat);
		final String jid = getChatPartnerJid(chat);
		if(account == null || jid.isEmpty())
			return false;

		final boolean blocked = !chat.isBlocked();
		final Map<String, Object> params = new HashMap<>();
		params.put("userJid", account.getJid());
		params.put("targetJid", jid);
		params.put("blocked", blocked);
		if(!invokeBoolean("user", "setBlocked", params))
			return false;

		if(blocked)
			account.addBlockedJid(jid);
		else
			account.getBlockedJids().remove(jid);
		cacheStore.putAccount(account);

		final UserInfo user = findUser(jid, account);
		if(user != null)
		{
			user.setBlocked(blocked);
			cacheStore.putUserInfo(user);
		}

		chat.setBlocked(blocked);
		putChat(chat);
		MessageBus.getInstance().post2(new ChatStatusMessage(chat, ChatStatusMessage.EventType.UPDATED));
		return true;
	}

	/**
	 * Removes the user of the conversation from the contacts, and the conversation locally.
	 */
	public boolean removeChatSubject(Chat chat)
	{
		final Account account = accountOf(chat);
		final String jid = getChatPartnerJid(chat);
		if(account == null || jid.isEmpty())
			return false;

		final Map<String, Object> params = new HashMap<>();
		params.put("userJid", account.getJid());
		params.put("targetJid", jid);
		if(!invokeBoolean("user", "removeContact", params))
			return false;

		removeChat(chat);
		MessageBus.getInstance().post2(new ChatStatusMessage(chat, ChatStatusMessage.EventType.DELETED));
		return true;
	}

	public boolean setChatBookmarked(Chat chat, boolean bookmarked)
	{
		final Account account = accountOf(chat);
		if(account == null)
			return false;

		final HashMap<String, Object> params = chatParams(chat, account);
		params.put("bookmarked", bookmarked);
		if(!invokeBoolean("chat", "setBookmarked", params))
			return false;

		chat.setBookmarked(bookmarked);
		putChat(chat);
		MessageBus.getInstance().post2(new ChatStatusMessage(chat, ChatStatusMessage.EventType.UPDATED));
		return true;
	}

	public boolean updateFlag(Chat chat, FlagState flag)
	{
		final Account account = accountOf(chat);
		if(account == null)
			return false;

		final HashMap<String, Object> params = chatParams(chat, account);
		params.put("flag", flag == FlagState.FLAGGED ? "flagged" : flag == FlagState.DONE ? "done" : "");
		if(!invokeBoolean("chat", "setFlag", params))
			return false;

		chat.setFlag(flag);
		putChat(chat);
		MessageBus.getInstance().post2(new ChatStatusMessage(chat, ChatStatusMessage.EventType.UPDATED));
		return true;
	}

	public boolean updateImportant(Chat chat, boolean important)
	{
		final Account account = accountOf(chat);
		if(account == null)
			return false;

		final HashMap<String, Object> params = chatParams(chat, account);
		params.put("important", important);
		if(!invokeBoolean("chat", "setImportant", params))
			return false;

		chat.setImportant(important);
		putChat(chat);
		MessageBus.getInstance().post2(new ChatStatusMessage(chat, ChatStatusMessage.EventType.UPDATED));
		return true;
	}

	/**
	 * Marks the chat seen locally at once and on the server in the background.
	 */
	public void markAsSeen(final Chat chat)
	{
		final Account account = accountOf(chat);
		if(account == null)
			return;

		if(!chat.isHasSeen())
		{
			chat.setHasSeen(true);
			putChat(chat);
			MessageBus.getInstance().post2(new ChatStatusMessage(chat, ChatStatusMessage.EventType.UPDATED));
		}

		handler.post(new Runnable()
		{
			@Override
			public void run()
			{
				invokeBoolean("chat", "markSeen", chatParams(chat, account));
			}
		});
	}

	/**
	 * Marks every unseen message of others in the chat seen, then the chat itself.
	 */
	public void markChatRead(Chat chat)
	{
		// A screen may still hold a chat that was left or deleted meanwhile: that one stays gone.
		if(chat == null || (chat = cacheStore.getChat(chat.getId())) == null)
			return;

		for(MessageData message : messagesOf(chat))
		{
			if(message.isHasSeen() || message.isOwner())
				continue;

			message.setHasSeen(true);
			cacheStore.putMessageData(message);
			MessageBus.getInstance().post2(new MessageStatusMessage(message, MessageStatusMessage.EventType.UPDATED));
		}

		markAsSeen(chat);
	}

	/**
	 * Number of unseen chats of the account.
	 */
	public int getUnreadCount(Account account)
	{
		int count = 0;
		for(Chat chat : getChatsByAccount(account))
		{
			if(!chat.isHasSeen() && !chat.isHidden())
				count++;
		}
		return count;
	}

	public int getUnreadChatCountForAll()
	{
		int count = 0;
		for(Account account : cacheStore.getAccounts())
			count += getUnreadCount(account);
		return count;
	}

	/**
	 * How many more members the group chat can take, or 0 without a limit.
	 */
	public int getMemberLimit(Chat chat)
	{
		final int limit = getPendingCount(chat);
		if(limit <= 0)
			return 0;
		return Math.max(limit - chat.getMembers().size(), 0);
	}

	/**
	 * The member limit of the group chat, from the chat or else from the account's subscription.
	 */
	public int getPendingCount(Chat chat)
	{
		if(chat.getMaxMembers() > 0)
			return (int) chat.getMaxMembers();

		final Account account = accountOf(chat);
		return account != null ? (int) account.getThreadMembersLimit() : 0;
	}

	/**
	 * Number of members still invited only.
	 */
	public int getPendingInviteCount(Chat chat)
	{
		int count = 0;
		for(UserInfo user : getChatMembers(chat))
		{
			if(user.isInviteUser())
				count++;
		}
		return count;
	}

	public List<UserInfo> getChatMembers(Chat chat)
	{
		final List<UserInfo> users = new ArrayList<>();
		try
		{
			for(ChatMember member : cacheStore.getChatMemberBox().query()
					.equal(ChatMember_.chatDataId, chat.getId()).build().find())
			{
				final UserInfo user = member.getUserData().getTarget();
				if(user != null)
					users.add(user);
			}
		}
		catch(DbException e)
		{
			cacheStore.onDatabaseError(e);
		}
		return users;
	}

	/**
	 * The jids a message to the chat goes to, without the own one.
	 */
	public List<String> getChatRecipients(Chat chat)
	{
		final List<String> jids = new ArrayList<>();
		if(!chat.isMultiUserChat())
		{
			if(!getChatPartnerJid(chat).isEmpty())
				jids.add(getChatPartnerJid(chat));
			return jids;
		}

		final Account account = accountOf(chat);
		for(UserInfo user : getChatMembers(chat))
		{
			if(account == null || !user.getJid().equals(account.getJid()))
				jids.add(user.getJid());
		}
		return jids;
	}

	/**
	 * The other user's jid of a conversation, "" for a group chat.
	 */
	public String getChatPartnerJid(Chat chat)
	{
		if(chat == null || chat.isMultiUserChat() || chat.getJid() == null)
			return "";
		return chat.getJid();
	}

	/**
	 * The server's conversation id of the conversation, else the other user's jid, which the server
	 * takes as well.
	 */
	public String conversationIdFor(Chat chat)
	{
		final String partnerJid = getChatPartnerJid(chat);
		final UserInfo user = findUser(partnerJid, accountOf(chat));
		if(user != null && user.getConversation() != null && !user.getConversation().isEmpty())
			return user.getConversation();
		return partnerJid;
	}

	public String getWhiteboardUrl(Chat chat) throws MessageServerException
	{
		final Account account = accountOf(chat);
		if(account == null)
			return null;
		return apiClient2.asString(invoke("chat", "getWhiteboardUrl", chatParams(chat, account)));
	}

	/**
	 * The call room of the chat: token as primaryText, room as secondaryText, with the video
	 * limits when the server sends them.
	 */
	public LimitConfig getLimitConfig(Chat chat) throws MessageServerException
	{
		final Account account = accountOf(chat);
		if(account == null)
			return null;

		final Map data = apiClient2.asMap(invoke("chat", "getTokenForWebRtcRoom", chatParams(chat, account)));
		if(data == null)
			return null;

		final LimitConfig config = new LimitConfig();
		if(data.get("token") != null)
			config.primaryText = data.get("token").toString();
		if(data.get("room") != null)
			config.secondaryText = data.get("room").toString();
		if(data.get("maxFrameRate") instanceof Number)
			config.maxLines = ((Number) data.get("maxFrameRate")).intValue();
		if(data.get("maxHeight") instanceof Number)
			config.maxHeight = ((Number) data.get("maxHeight")).intValue();
		if(data.get("maxBitrate") instanceof Number)
			config.maxChars = ((Number) data.get("maxBitrate")).intValue();
		return config;
	}

	public List<StringTriple> getIceServers(Account account, String room) throws MessageServerException
	{
		final Map<String, Object> params = new HashMap<>();
		params.put("userJid", account.getJid());
		params.put("room", room);

		final Map data = apiClient2.asMap(invoke("chat", "getIceServers", params));
		if(data == null)
			return null;
		return apiClient2.parseIceServers(data);
	}

	public boolean sendConferenceEvent(Account account, String room, ConferenceEvent event)
	{
		final Map<String, Object> params = new HashMap<>();
		params.put("userJid", account.getJid());
		params.put("room", room);
		params.put("event", event.name().toLowerCase());
		return invokeBoolean("chat", "sendConferenceEvent", params);
	}

	/* ---------------------------------------------------------------------------------------- */
	/* Users                                                                                    */
	/* ---------------------------------------------------------------------------------------- */

	private UserInfo findUser(String jid, Account account)
	{
		if(jid == null || account == null)
			return null;
		try
		{
			final UserInfo user = cacheStore.getUserInfoBox().query()
					.equal(UserInfo_.jid, jid)
					.equal(UserInfo_.accountDataId, account.getId())
					.build().findFirst();
			if(user != null)
				user.setCanCancelInvite(cancelableInvites.contains(account.getId() + "/" + jid));
			return user;
		}
		catch(DbException e)
		{
			cacheStore.onDatabaseError(e);
			return null;
		}
	}

	/**
	 * Invitations the account may still withdraw ("account id/user jid"), as the server last
	 * reported them; UserInfo does not store this, so it is kept here for the cached users.
	 */
	private final java.util.Set<String> cancelableInvites = java.util.concurrent.ConcurrentHashMap.newKeySet();

	private UserInfo findOrCreateUser(String jid, Account account)
	{
		UserInfo user = findUser(jid, account);
		if(user == null)
		{
			user = new UserInfo();
			user.setJid(jid);
			user.setAccount(account);
			cacheStore.putUserInfo(user);
		}
		return user;
	}

	/**
	 * The cached user.
	 */
	public UserInfo getUserInfo(String jid, Account account)
	{
		return findUser(jid, account);
	}

	/**
	 * The cached user, else with fetch the server's; MissingModelException when there is none.
	 */
	public UserInfo getUserInfo(String jid, Account account, boolean fetch) throws MissingModelException
	{
		UserInfo user = findUser(jid, account);
		if(user == null && fetch && !isMainThread())
		{
			final UserInfo fetched = apiClient2.getUserByJid(account, jid);
			if(fetched != null)
				user = storeUser(fetched);
		}

		if(user == null)
			throw new MissingModelException();
		return user;
	}

	/**
	 * Fetches the user in the background; UserStatusMessage tells when it is stored.
	 */
	public void requestUserInfo(final String jid, final Account account)
	{
		handler.post(new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					final UserInfo user = apiClient2.getUserByJid(account, jid);
					if(user != null)
						saveUser(user);
				}
				catch(MissingModelException e)
				{
				}
			}
		});
	}

	/**
	 * The user a mention tag stands for: the tag is an e-mail address or a jid.
	 */
	public UserInfo getUserByTag(String tag, Account account)
	{
		for(UserInfo user : getAccountUsers(account))
		{
			if(tag.equalsIgnoreCase(user.getEmail()) || tag.equals(user.getJid()))
				return user;
		}
		return null;
	}

	/**
	 * The cached users of the account, the own one excluded.
	 */
	public List<UserInfo> getAccountUsers(Account account)
	{
		final List<UserInfo> users = new ArrayList<>();
		if(account == null)
			return users;
		try
		{
			for(UserInfo user : cacheStore.getUserInfoBox().query()
					.equal(UserInfo_.accountDataId, account.getId()).build().find())
			{
				if(!user.getJid().equals(account.getJid()))
					users.add(user);
			}
		}
		catch(DbException e)
		{
			cacheStore.onDatabaseError(e);
		}
		return users;
	}

	/**
	 * The cached users with these jids, with fetch first loaded from the server.
	 */
	public List<UserInfo> getUsersByJid(List<String> jids, Account account, boolean fetch)
	{
		if(fetch)
			updateChatMembers(jids, account, false);

		final List<UserInfo> users = new ArrayList<>();
		for(String jid : jids)
		{
			final UserInfo user = findUser(jid, account);
			if(user != null && !users.contains(user))
				users.add(user);
		}
		return users;
	}

	/**
	 * Stores the user and posts NEW or UPDATED.
	 */
	public UserInfo saveUser(UserInfo user)
	{
		final boolean isNew = user.getId() == 0 && findUser(user.getJid(), user.getAccountData().getTarget()) == null;
		storeUser(user);
		MessageBus.getInstance().post2(new UserStatusMessage(user,
				isNew ? UserStatusMessage.EventType.NEW : UserStatusMessage.EventType.UPDATED));
		return user;
	}

	/**
	 * Stores the user merged with the cached one: the local block flag, conversation id and last
	 * seen stay when the server sent none.
	 */
	private UserInfo storeUser(UserInfo user)
	{
		final Account account = user.getAccountData().getTarget();
		if(account != null && user.canCancelInvite())
			cancelableInvites.add(account.getId() + "/" + user.getJid());
		else if(account != null)
			cancelableInvites.remove(account.getId() + "/" + user.getJid());
		final UserInfo existing = user.getId() > 0 ? null : findUser(user.getJid(), account);
		if(existing != null)
		{
			user.setId(existing.getId());
			user.setBlocked(existing.isBlocked());
			if(user.getConversation() == null || user.getConversation().isEmpty())
				user.setConversation(existing.getConversation());
			if(user.getLastSeen() == null)
				user.setLastSeen(existing.getLastSeen());
		}
		cacheStore.putUserInfo(user);
		return user;
	}

	/**
	 * The users who have seen the message, from the server.
	 */
	public List<UserInfo> getSeenByUsers(Chat chat, MessageData message) throws MessageServerException
	{
		final Account account = accountOf(chat);
		if(account == null)
			return new ArrayList<>();

		final HashMap<String, Object> params = chatParams(chat, account);
		params.put("referenceId", message.getReferenceId());

		final List<UserInfo> users = new ArrayList<>();
		for(UserInfo user : apiClient2.parseUsers(invoke("chat", "getSeenBy", params), account))
			users.add(storeUser(user));
		return users;
	}

	/**
	 * The cached verifications of the user.
	 */
	public List<Verification> getVerifications(UserInfo user)
	{
		try
		{
			return cacheStore.getVerificationBox().query()
					.equal(Verification_.userDataId, user.getId()).build().find();
		}
		catch(DbException e)
		{
			cacheStore.onDatabaseError(e);
			return new ArrayList<>();
		}
	}

	/**
	 * The user's verifications from the server, replacing the cached ones. Null on failure.
	 */
	public List<Verification> getUserVerifications(Account account, UserInfo user)
	{
		final Map<String, Object> params = new HashMap<>();
		params.put("userJid", account.getJid());
		params.put("targetJid", user.getJid());

		final List items;
		try
		{
			items = apiClient2.asList(invoke("user", "getVerifications", params));
		}
		catch(MessageServerException e)
		{
			return null;
		}
		if(items == null)
			return null;

		final List<Verification> cached = new ArrayList<>(getVerifications(user));
		final List<Verification> verifications = new ArrayList<>();
		for(Object item : items)
		{
			final Map data = apiClient2.asMap(item);
			final IdentityProvider provider = apiClient2.parseIdentityProvider(data);
			if(provider == null)
				continue;

			final Verification verification = new Verification();
			verification.setVerificationType("company".equals(data.get("type")) ? OwnerType.COMPANY : OwnerType.USER);
			verification.setVerificationDate(provider.getVerificationDate());
			verification.setIdentityProvider(storeIdentityProvider(provider));
			verification.setUser(user);
			// A verification the cache holds keeps its id, so a screen showing the cached one sees the same one.
			for(Verification old : cached)
			{
				if(old.getVerificationType() == verification.getVerificationType()
						&& old.getProviderData().getTargetId() == verification.getProviderData().getTargetId())
				{
					verification.setId(old.getId());
					cached.remove(old);
					break;
				}
			}
			try
			{
				cacheStore.getVerificationBox().put(verification);
			}
			catch(DbException e)
			{
				cacheStore.onDatabaseError(e);
			}
			verifications.add(verification);
		}
		try
		{
			cacheStore.getVerificationBox().remove(cached);
		}
		catch(DbException e)
		{
			cacheStore.onDatabaseError(e);
		}
		return verifications;
	}

	/* ---------------------------------------------------------------------------------------- */
	/* Messages                                                                                 */
	/* ---------------------------------------------------------------------------------------- */

	/**
	 * Sends a message through the server, which passes it on to the chat. The sent message is
	 * stored and returned; null when it could not be sent.
	 */
	public MessageData sendMessage(String text, Chat chat, Date expireAt, Location location, List<Attachment> attachments)
	{
		final Account account = accountOf(chat);
		if(account == null)
			return null;

		final String message = text != null ? text : "";
		final String referenceId = XmppManager.generateReferenceId();
		final String checksum = MediaUtils.hashString(message, "SHA256");

		MessageData data;
		try
		{
			if(attachments != null && !attachments.isEmpty())
			{
				if(chat.isMultiUserChat())
					data = apiClient2.sendMessageWithAttachments(chat.getJid(), account.getJid(), message, checksum,
							attachments, referenceId, "android", expireAt, location);
				else
					data = apiClient2.sendDirectMessageWithAttachments(getChatPartnerJid(chat), account.getJid(), message,
							checksum, attachments, referenceId, "android", expireAt, location);
			}
			else if(chat.isEndToEndEncrypted())
				data = sendEncryptedMessage(message, chat, account, referenceId, checksum, expireAt);
			else if(chat.isMultiUserChat())
				data = apiClient2.sendThreadMessage(chat.getJid(), account.getJid(), message, checksum, null,
						referenceId, "android", expireAt, location);
			else
				data = apiClient2.sendDirectMessage(getChatPartnerJid(chat), account.getJid(), message, checksum, null,
						referenceId, "android", expireAt, location);
		}
		catch(MessageServerException e)
		{
			data = null;
		}
		catch(UnsupportedOperationException e)
		{
			data = null;
		}

		if(data == null)
			return null;

		data.setOwner(true);
		data.setInOrder(true);
		data.setHasSeen(true);
		data.setStatus(MessageSendState.SENT);
		data.setGeneratedChecksum(checksum);
		addSentMessage(data, chat);
		return data;
	}

	/**
	 * A message of an end-to-end encrypted chat: the server gets no text, only a body for every
	 * device of the recipients and of the own account, each encrypted for that device (with the
	 * device's published keys while there is no session with it yet). The text stays in the
	 * crypto store, where decryptMessage finds it again.
	 */
	private MessageData sendEncryptedMessage(String text, Chat chat, Account account, String referenceId,
			String checksum, Date expireAt) throws MessageServerException
	{
		final String deviceId = getDeviceId();
		final String ownId = cryptoManager.joinPath(account.getJid(), deviceId);
		final List<String> jids = getChatRecipients(chat);
		jids.add(account.getJid());

		final List<Map<String, Object>> bodies = new ArrayList<>();
		for(String jid : jids)
		{
			for(Device device : getDevices(jid, account))
			{
				final String remoteId = cryptoManager.joinPath(jid, device.getDeviceId());
				if(remoteId.equals(ownId))
					continue;

				final CryptoBundle encrypted;
				try
				{
					encrypted = cryptoManager.encrypt(ownId, remoteId, text, cryptoManager.hasSession(ownId, remoteId)
							? null : apiClient2.getKeyBundle(account.getJid(), jid, device.getDeviceId()));
				}
				catch(UnableToProcessException e)
				{
					continue;
				}
				if(encrypted == null)
					continue;

				final Map<String, Object> body = new HashMap<>();
				body.put("deviceId", device.getDeviceId());
				body.put("for", jid);
				body.put("body", encrypted.encryptedBody);
				if(encrypted.identityKey != null)
				{
					final Map<String, Object> keys = new HashMap<>();
					keys.put("identity_key", encrypted.identityKey);
					keys.put("ratchet_key", encrypted.ratchetKey);
					keys.put("one_time_pre_key", encrypted.oneTimePreKey);
					body.put("bundle", keys);
				}
				bodies.add(body);
			}
		}

		final Map<String, Object> params = new HashMap<>();
		if(chat.isMultiUserChat())
			params.put("threadJid", chat.getJid());
		else
			params.put("toUserJid", getChatPartnerJid(chat));
		params.put("userJid", account.getJid());
		params.put("message", "");
		params.put("referenceId", referenceId);
		params.put("client", "android");
		params.put("checksum", checksum);
		params.put("deviceId", deviceId);
		params.put("cryptoBodies", bodies);
		if(expireAt != null && expireAt.getTime() > 0)
			params.put("expireAt", MediaUtils.formatUtcDate(expireAt));

		// kept before sending: the server's notice of the message may come back before its reply
		final MessageData sent = new MessageData();
		sent.setChat(chat);
		sent.setReferenceId(referenceId);
		sent.setMessage(text);
		cryptoManager.saveMessageBody(sent);

		final MessageData data = apiClient2.parseMessageData(invoke("chat", chat.isMultiUserChat()
				? "addMessageWithAttachments" : "addChatMessageWithAttachments", params), account.getJid(), true);
		if(data != null)
			data.setMessage(text);
		return data;
	}

	/**
	 * Gives an end-to-end message its text: the one kept when it was sent or decrypted before,
	 * else its body for this device, decrypted and kept (a body can be decrypted only once).
	 * Without a body it can decrypt, the message is marked as unreadable.
	 */
	private void decryptMessage(MessageData data, Account account)
	{
		final CryptoBody stored = cryptoManager.loadCryptoBody(data);
		if(stored != null)
		{
			data.setMessage(stored.getBody());
			return;
		}

		final String deviceId = getDeviceId();
		for(CryptoBundle body : data.getCryptoMessages())
		{
			if(!deviceId.equals(body.deviceId) || !account.getJid().equals(body.target))
				continue;
			try
			{
				final String text = cryptoManager.decrypt(cryptoManager.joinPath(account.getJid(), deviceId),
						cryptoManager.joinPath(data.getUserJid(), data.getDeviceId()), body.encryptedBody,
						body.identityKey, body.ratchetKey, body.oneTimePreKey);
				if(text != null)
				{
					data.setMessage(text);
					cryptoManager.saveMessageBody(data);
					return;
				}
			}
			catch(UnableToProcessException e)
			{
			}
		}
		data.setType(ChatMessageType.END_TO_END_UNABLE_TO_DECRYPT);
	}

	/**
	 * Answers a request or poll message with the chosen options.
	 */
	public void sendMessage(MessageData message, List answers)
	{
		final Chat chat = message.getChatData().getTarget();
		final Account account = accountOf(chat);
		if(account == null)
			return;

		final HashMap<String, Object> params = chatParams(chat, account);
		params.put("referenceId", message.getReferenceId());
		params.put("answers", answers);
		if(!invokeBoolean("chat", "answerRequest", params))
			return;

		final MessagePayload payload = message.getMessagePayload(NotificationType.REQUEST);
		if(payload != null)
		{
			for(Object answer : answers)
			{
				final MessagePayloadAnswer payloadAnswer = new MessagePayloadAnswer();
				payloadAnswer.setUserJid(account.getJid());
				payloadAnswer.setAnswer(answer.toString());
				payloadAnswer.setCreated(new Date());
				payloadAnswer.getPayloadData().setTarget(payload);
				payloadAnswer.getUserData().setTarget(account.getUserData().getTarget());
				cacheStore.putMessagePayloadAnswer(payloadAnswer);
			}
		}

		MessageBus.getInstance().post2(new MessageStatusMessage(message, MessageStatusMessage.EventType.ANSWERED,
				(List<String>) answers));
	}

	/**
	 * Stores an own message that was just sent and announces it.
	 */
	public void addSentMessage(MessageData data, Chat chat)
	{
		data.setOwner(true);
		data.setInOrder(true);
		if(data.getStatus() == null)
			data.setStatus(MessageSendState.SENT);
		processMessage(data, chat);
		MessageBus.getInstance().post2(new MessageStatusMessage(data, MessageStatusMessage.EventType.CREATED));
	}

	/**
	 * Stores the message with its attachments and payloads, merged with the cached copy.
	 */
	public void storeMessage(MessageData data, Chat chat)
	{
		storeMessage(data, chat, true);
	}

	/**
	 * Returns true when the message was cached already.
	 */
	private boolean storeMessage(MessageData data, Chat chat, boolean replacePayloads)
	{
		final Account account = accountOf(chat);
		final MessageData existing = data.getId() > 0 ? null : cacheStore.getMessageDataByReferenceId(data.getReferenceId(), chat.getId());
		if(existing != null)
		{
			data.setId(existing.getId());
			if(existing.isInOrder())
				data.setInOrder(true);
			if(existing.isHasSeen())
				data.setHasSeen(true);
			if(data.getStatus() == null)
				data.setStatus(existing.getStatus());
			if(data.getGeneratedChecksum() == null)
				data.setGeneratedChecksum(existing.getGeneratedChecksum());
		}

		data.setChat(chat);
		if(account != null)
			data.setUser(findOrCreateUser(data.getUserJid(), account));
		// one at a time: a message loaded twice at once would be decrypted twice, and the failing
		// second decryption drops the session
		if(account != null && data.getType() == ChatMessageType.END_TO_END && CryptoManager.nativeLoaded)
			synchronized(CryptoManager.LOCK)
			{
				decryptMessage(data, account);
			}

		cacheStore.putMessageData(data);

		for(Attachment attachment : data.getParsedAttachments())
			storeAttachment(attachment, data, account);

		if(replacePayloads)
			storePayloads(data, account);

		return existing != null;
	}

	private void storeAttachment(Attachment attachment, MessageData data, Account account)
	{
		try
		{
			final Attachment existing = attachment.getAttachmentId() == null ? null : cacheStore.getAttachmentBox().query()
					.equal(Attachment_.attachmentId, attachment.getAttachmentId())
					.equal(Attachment_.messageId, data.getId())
					.build().findFirst();
			if(existing != null)
			{
				attachment.setId(existing.getId());
				attachment.setPath(existing.getPath());
			}
		}
		catch(DbException e)
		{
			cacheStore.onDatabaseError(e);
		}

		attachment.setMessageData(data);
		if(account != null)
			attachment.setAccount(account);
		cacheStore.putAttachment(attachment);
	}

	/**
	 * Replaces the message's payload rows by the ones the server data describes.
	 */
	private void storePayloads(MessageData data, Account account)
	{
		try
		{
			for(MessagePayload old : cacheStore.getMessagePayloadBox().query()
					.equal(MessagePayload_.messageDataId, data.getId()).build().find())
			{
				cacheStore.getMessagePayloadUserBox().remove(old.getPayloadUserData());
				cacheStore.getMessagePayloadOptionBox().remove(old.getPayloadOptionData());
				cacheStore.getMessagePayloadAnswerBox().remove(old.getPayloadAnswerData());
				cacheStore.getMessagePayloadBox().remove(old);
			}
		}
		catch(DbException e)
		{
			cacheStore.onDatabaseError(e);
			return;
		}

		final ChatMessageType type = data.getType();
		if(type == ChatMessageType.REQUEST_VERIFICATION || type == ChatMessageType.REQUEST_QUESTION)
		{
			final MessagePayload payload = newPayload(data, NotificationType.REQUEST);
			payload.setIdpId(data.getIdpId());
			payload.setIdpTitle(data.getIdpTitle());
			payload.setQuestionStyle(data.getQuestionStyle());
			payload.setMultiAnswer(data.isMultiAnswer());
			if(data.getIdpId() != null)
			{
				final IdentityProvider provider = cachedIdentityProvider(data.getIdpId());
				if(provider != null)
					payload.setIdentityProvider(provider);
			}
			cacheStore.putMessagePayload(payload);

			storePayloadUsers(payload, data.getPayloadUserJids(), account);

			for(MessagePayloadOption option : data.getPayloadOptions())
			{
				option.setPayload(payload);
				cacheStore.getMessagePayloadOptionBox().put(option);
			}
			for(MessagePayloadAnswer answer : data.getPayloadAnswers())
			{
				answer.getPayloadData().setTarget(payload);
				if(account != null)
					answer.getUserData().setTarget(findOrCreateUser(answer.getUserJid(), account));
				cacheStore.putMessagePayloadAnswer(answer);
			}
		}

		if(!data.getAddedUserJids().isEmpty())
			storePayloadUsers(newStoredPayload(data, NotificationType.USERS_ADDED_TO_CHAT), data.getAddedUserJids(), account);

		if(!data.getRemovedUserJids().isEmpty())
			storePayloadUsers(newStoredPayload(data, NotificationType.USERS_REMOVED_FROM_CHAT), data.getRemovedUserJids(), account);

		if(!data.getLikedByUserJids().isEmpty())
			storePayloadUsers(newStoredPayload(data, NotificationType.MESSAGE_LIKED), data.getLikedByUserJids(), account);

		if(type == ChatMessageType.CHANGED_SUBJECT)
		{
			final MessagePayload payload = newPayload(data, NotificationType.THREAD_SUBJECT_CHANGED);
			payload.setOldSubject(data.getOldSubject());
			payload.setNewSubject(data.getNewSubject());
			cacheStore.putMessagePayload(payload);
		}

		if(data.getRoomId() != null)
		{
			final MessagePayload payload = newPayload(data, NotificationType.CONFERENCE);
			payload.setRoomId(data.getRoomId());
			cacheStore.putMessagePayload(payload);
		}

		if(type == ChatMessageType.END_TO_END_DEVICE)
		{
			final MessagePayload payload = newPayload(data, NotificationType.DEVICE);
			payload.setDeviceId(data.getDeviceId());
			cacheStore.putMessagePayload(payload);
		}
	}

	private MessagePayload newPayload(MessageData data, NotificationType type)
	{
		final MessagePayload payload = new MessagePayload();
		payload.setPayloadType(type);
		payload.setMessage(data);
		return payload;
	}

	private MessagePayload newStoredPayload(MessageData data, NotificationType type)
	{
		final MessagePayload payload = newPayload(data, type);
		cacheStore.putMessagePayload(payload);
		return payload;
	}

	private void storePayloadUsers(MessagePayload payload, List<String> jids, Account account)
	{
		for(String jid : jids)
		{
			final MessagePayloadUser payloadUser = new MessagePayloadUser();
			payloadUser.setUserJid(jid);
			payloadUser.setPayload(payload);
			if(account != null)
				payloadUser.setUser(findOrCreateUser(jid, account));
			cacheStore.putMessagePayloadUser(payloadUser);
		}
	}

	private List<MessageData> messagesOf(Chat chat)
	{
		try
		{
			return cacheStore.getMessageDataBox().query()
					.equal(MessageData_.chatDataId, chat.getId())
					.order(MessageData_.created)
					.build().find();
		}
		catch(DbException e)
		{
			cacheStore.onDatabaseError(e);
			return new ArrayList<>();
		}
	}

	private void removeMessage(MessageData message)
	{
		try
		{
			cacheStore.getAttachmentBox().remove(message.getAttachmentData());
			for(MessagePayload payload : message.getPayloadData())
			{
				cacheStore.getMessagePayloadUserBox().remove(payload.getPayloadUserData());
				cacheStore.getMessagePayloadOptionBox().remove(payload.getPayloadOptionData());
				cacheStore.getMessagePayloadAnswerBox().remove(payload.getPayloadAnswerData());
				cacheStore.getMessagePayloadBox().remove(payload);
			}
		}
		catch(DbException e)
		{
			cacheStore.onDatabaseError(e);
		}
		cacheStore.removeMessageData(message);
	}

	/**
	 * The cached messages of the chat in order, oldest first.
	 */
	public List<MessageData> getStoredMessages(Chat chat)
	{
		final List<MessageData> messages = new ArrayList<>();
		for(MessageData message : messagesOf(chat))
		{
			if(message.isInOrder())
				messages.add(message);
		}
		return messages;
	}

	/**
	 * Loads the message a push notification carries (its JSON) for the account toJid, with its
	 * chat, and stores it.
	 */
	public MessageData loadMessageData(String notification, String toJid)
	{
		final Account account = cacheStore.getAccountByJid(toJid);
		if(account == null)
			return null;

		final MessageData data = apiClient2.parseMessageData(apiClient2.gson.fromJson(notification, Map.class), toJid, false);
		if(data == null)
			return null;

		final String chatJid = data.getThreadJid() != null && !data.getThreadJid().isEmpty() ? data.getThreadJid()
				: data.isOwner() ? data.getToJid() : data.getUserJid();
		final Chat chat = findChat(chatJid, account);
		if(chat == null)
			return null;

		data.setInOrder(true);
		processMessage(data, chat);
		return data;
	}

	/**
	 * Sends actions for a request message, such as "reject".
	 */
	public boolean updateMessageActions(MessageData message, List<String> actions)
	{
		final Chat chat = message.getChatData().getTarget();
		final Account account = accountOf(chat);
		if(account == null)
			return false;

		final HashMap<String, Object> params = chatParams(chat, account);
		params.put("referenceId", message.getReferenceId());
		params.put("actions", actions);
		if(!invokeBoolean("chat", "updateMessageActions", params))
			return false;

		MessageBus.getInstance().post2(new MessageStatusMessage(message, MessageStatusMessage.EventType.REJECTED));
		return true;
	}

	/* ---------------------------------------------------------------------------------------- */
	/* Attachments                                                                              */
	/* ---------------------------------------------------------------------------------------- */

	public List<Attachment> getChatAttachments(Chat chat)
	{
		final List<Attachment> attachments = new ArrayList<>();
		if(chat == null)
			return attachments;

		for(MessageData message : messagesOf(chat))
			attachments.addAll(message.getAttachments());
		return attachments;
	}

	public List<Attachment> getAccountAttachments(Account account)
	{
		try
		{
			return cacheStore.getAttachmentBox().query()
					.equal(Attachment_.accountJid, account.getJid()).build().find();
		}
		catch(DbException e)
		{
			cacheStore.onDatabaseError(e);
			return new ArrayList<>();
		}
	}

	public boolean isAttachmentDownloaded(Attachment attachment)
	{
		final String path = attachment.getPath();
		return path != null && !path.isEmpty() && new File(path).exists();
	}

	/**
	 * Downloads the attachment and keeps it encrypted in the app's files; the decrypted copy is
	 * made on demand by AttachmentController. Returns whether the file is on the device.
	 */
	public boolean downloadAttachment(Attachment attachment)
	{
		if(isAttachmentDownloaded(attachment))
			return true;

		final Account account = cacheStore.getAccountByJid(attachment.getAccountJid());
		if(account == null)
			return false;

		MessageBus.getInstance().post2(new AttachmentMessage(AttachmentMessage.EventType.STARTED_ATTACHMENT_DOWNLOAD, attachment));

		final Map<String, Object> params = new HashMap<>();
		params.put("userJid", account.getJid());
		params.put("id", attachment.getAttachmentId());

		final String method;
		if(attachment.getThreadJid() != null && !attachment.getThreadJid().isEmpty())
		{
			params.put("threadJid", attachment.getThreadJid());
			method = "getAttachmentFromThread";
		}
		else
		{
			params.put("conversation", attachment.getConversation());
			method = "getAttachmentFromConversation";
		}

		File file = null;
		try
		{
			final String link = apiClient2.asString(invoke("chat", method, params));
			if(link != null && !link.isEmpty())
			{
				final String tempPath = context.getCacheDir() + "/" + UUID.randomUUID().toString();
				file = apiClient2.downloadFile(link, tempPath, apiClient2.serverCookie, null);
			}
		}
		catch(MessageServerException e)
		{
		}

		final String path = file != null ? encryptFile(file, attachment) : null;
		if(file != null)
			file.delete();

		if(path == null)
		{
			MessageBus.getInstance().post2(new AttachmentMessage(AttachmentMessage.EventType.FAILED_ATTACHMENT_DOWNLOAD, attachment));
			return false;
		}

		attachment.setPath(path);
		cacheStore.putAttachment(attachment);
		MessageBus.getInstance().post2(new AttachmentMessage(AttachmentMessage.EventType.COMPLETED_ATTACHMENT_DOWNLOAD, attachment));
		return true;
	}

	/**
	 * Encrypts the file into the app's files directory. The plain text is padded to the cipher
	 * block: zero bytes and a last byte with the pad length, which AttachmentController strips.
	 */
	private String encryptFile(File file, Attachment attachment)
	{
		final File target = new File(context.getFilesDir(), AttachmentController.getEncryptedFileName(context, attachment));
		try
		{
			final Cipher cipher = CryptoUtil.getAttachmentCipher(attachment, Cipher.ENCRYPT_MODE);
			final int blockSize = cipher.getBlockSize() > 0 ? cipher.getBlockSize() : 16;
			final int pad = blockSize - (int) (file.length() % blockSize);

			try(final InputStream is = new BufferedInputStream(new FileInputStream(file));
				final OutputStream os = new CipherOutputStream(new FileOutputStream(target), cipher))
			{
				MediaUtils.copyStream(is, os, 8192);
				final byte[] padding = new byte[pad];
				padding[pad - 1] = (byte) pad;
				os.write(padding);
			}
		}
		catch(IOException e)
		{
			target.delete();
			return null;
		}
		return target.getAbsolutePath();
	}

	/**
	 * Copies the decrypted attachment into the public Downloads folder; scan makes it visible to
	 * other apps at once.
	 */
	public boolean saveAttachment(long attachmentId, boolean scan)
	{
		final Attachment attachment = cacheStore.getAttachment(attachmentId);
		if(attachment == null)
			return false;

		final String path = AttachmentController.getDecryptedPath(context, attachment);
		if(path.isEmpty())
			return false;

		final File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
		final String targetPath = MediaUtils.uniqueFilePath(folder.getAbsolutePath() + "/"
				+ MediaUtils.sanitizeFileName(attachment.getName(), true));
		try
		{
			if(!folder.isDirectory() && !folder.mkdirs())
				return false;

			try(final InputStream is = new FileInputStream(path);
				final OutputStream os = new FileOutputStream(targetPath))
			{
				MediaUtils.copyStream(is, os, 8192);
			}
		}
		catch(IOException | SecurityException e)
		{
			return false;
		}

		if(scan)
			MediaScannerConnection.scanFile(context, new String[]{targetPath}, null, null);
		return true;
	}

	/* ---------------------------------------------------------------------------------------- */
	/* Themes                                                                                   */
	/* ---------------------------------------------------------------------------------------- */

	public ThemeData getCachedTheme(String themeId)
	{
		try
		{
			return cacheStore.getThemeDataBox().query().equal(ThemeData_.themeId, themeId).build().findFirst();
		}
		catch(DbException e)
		{
			cacheStore.onDatabaseError(e);
			return null;
		}
	}

	/**
	 * Loads the theme from the server; store keeps it in the cache.
	 */
	public ThemeData loadTheme(String themeId, boolean store)
	{
		final Map<String, Object> params = new HashMap<>();
		params.put("themeId", themeId);

		final ThemeData theme;
		try
		{
			theme = apiClient2.parseTheme(invoke("chat", "getTheme", params));
		}
		catch(MessageServerException e)
		{
			return null;
		}
		if(theme == null || !store)
			return theme;

		final ThemeData existing = getCachedTheme(themeId);
		if(existing != null)
			theme.setId(existing.getId());
		try
		{
			cacheStore.getThemeDataBox().put(theme);
		}
		catch(DbException e)
		{
			cacheStore.onDatabaseError(e);
		}
		return theme;
	}
}
