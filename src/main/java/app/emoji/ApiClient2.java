/*
 * Wraps the server's JSON-RPC 2.0 API over HTTP(S). Each public call builds a parameter map, sends
 * it through invoke, and turns the loosely typed Gson result (maps, lists, doubles) into model
 * objects through the parse methods. invoke signs requests with an OAuth 1.0 HMAC header built
 * from the consumer key and secret and the token pair. storeLogin saves that pair, restoreLogin
 * reloads it and clearLogin wipes it; a repeated auth error clears it. Server dates are shifted
 * onto the local clock by a lazily fetched offset, which the header can also use for its
 * timestamp. Message sends with files and file downloads bypass invoke and stream over the pinned
 * TLS socket factory.
 */
package app.emoji;

import android.content.Context;
import android.location.Location;

import app.enums.ChatMessageType;
import app.enums.ChatParticipantType;
import app.enums.ChatType;
import app.enums.FlagState;
import app.enums.PresenceStatus;
import app.error.MapParseException;
import app.error.MessageServerException;
import app.error.MessageServerSessionException;
import app.error.MissingModelException;
import app.call.listeners.VolumeCallback;
import app.invite.model.AppConfig;
import app.invite.model.ContactInfo;
import app.invite.model.CryptoBundle;
import app.invite.model.RoomParticipant;
import app.invite.model.StreamState;
import app.invite.model.StringTriple;
import app.emoji.store.AppPreferences;
import app.emoji.store.CrashReporter;
import app.emoji.store.MessageBus;
import app.util.CryptoUtil;
import app.util.MediaUtils;
import app.util.PinnedSslSocketFactory;
import app.util.ProgressFileInputStream;
import app.util.ProgressFileOutputStream;
import app.util.TrackedThread;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import com.rensator.android.library.controllers.AttachmentController;
import com.rensator.android.library.json.JsonRpcError;
import com.rensator.android.library.json.JsonRpcResponse;
import com.rensator.android.library.messages.AttachmentMessage;
import com.rensator.android.library.messages.ExceptionMessage;
import com.rensator.android.library.model.Account;
import com.rensator.android.library.model.Attachment;
import com.rensator.android.library.model.Chat;
import com.rensator.android.library.model.Device;
import com.rensator.android.library.model.DisclaimerData;
import com.rensator.android.library.model.IdentityProvider;
import com.rensator.android.library.model.MessageData;
import com.rensator.android.library.model.MessagePayloadAnswer;
import com.rensator.android.library.model.MessagePayloadOption;
import com.rensator.android.library.model.ThemeData;
import com.rensator.android.library.model.UserInfo;
import com.google.api.client.auth.oauth.OAuthHmacSigner;
import com.google.api.client.auth.oauth.OAuthParameters;
import com.google.api.client.http.GenericUrl;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.NoSuchAlgorithmException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.HttpsURLConnection;

import org.apache.commons.text.StringEscapeUtils;

public class ApiClient2
{
	/**
	 * Android context, used for preferences, network checks and attachment bookkeeping; final so
	 * every request uses the one given to the constructor.
	 */
	public final Context context;
	
	/**
	 * OAuth consumer credentials copied from AppConfig at construction; createAuthorizationHeader
	 * refuses to build a header while either is empty.
	 */
	public String consumerKey, consumerSecret;
	/**
	 * Root of every API URL: invoke appends the controller name, and sendMessageInternal appends
	 * "chat/" plus the command.
	 */
	public String baseUrl;
	
	/**
	 * Starts as "" rather than null, so restoreLogin treats the client as logged out and falls
	 * through to the stored preferences.
	 */
	public String token = "";
	public String tokenSecret = "";
	
	/**
	 * Milliseconds the local clock is ahead of the server (local minus server); null means not
	 * fetched yet, and getServerTimeOffset fills it lazily.
	 */
	public Long serverTimeOffset;

	/**
	 * Holds the SERVERID fragment of the last Set-Cookie header seen on a download-link call in
	 * invoke; it is only written here, never sent by this class.
	 */
	public String serverCookie;

	/**
	 * While set (ApiClient.setKeepLogin), a final auth error is not reported as a session error,
	 * so no logout follows.
	 */
	public boolean keepLogin;
	
	/**
	 * Shared converter for request bodies and responses; the date format must match the server's
	 * textual dates, and HTML escaping is off so message text is sent unaltered.
	 */
	public Gson gson;
	
	/**
	 * Certificate-pinned TLS factory installed on every HTTPS connection this class opens: invoke,
	 * multipart uploads and downloads.
	 */
	public PinnedSslSocketFactory sslSocketFactory;
    
    /**
     * Fills config-derived fields first, then calls restoreLogin last, because restoreLogin needs
     * context and the token fields to load any saved session.
     */
    public ApiClient2(Context context)
    {
    	final AppConfig config = AppConfig.getInstance();
    	
    	consumerKey = config.consumerKey;
    	consumerSecret = config.consumerSecret;
    	baseUrl = config.baseUrl;
    	this.context = context;
    	
    	// Left null so the first date parse or signed header triggers a server time fetch instead
    	// of trusting a stale value.
    	serverTimeOffset = null;
    	
		// JSON converter using the server's date format
		gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss.SSS").disableHtmlEscaping().create();
		
		// The pinned certificate from AppConfig decides which server certificates the socket
		// factory accepts.
		final String pinnedCert = AppConfig.getInstance().pinnedCertificate;
		sslSocketFactory = new PinnedSslSocketFactory(context, pinnedCert);

        // Loads any persisted token pair so requests made right after construction are already
        // signed.
        restoreLogin();
    }
    
    /**
     * Returns the cached clock offset, fetching it once from auth.getServerTime on first use; a
     * failed or unparseable fetch returns 0 and leaves the field null, so the next call tries
     * again.
     */
    public long getServerTimeOffset()
    {
    	// Only fetched while unset; once a fetch succeeds the offset is never refreshed for the
    	// lifetime of this object.
    	if(serverTimeOffset == null)
    	{
    		// Fetch server time
        	String serverTimeS = null;
    		try
    		{
    	        // The auth controller is unsigned in invoke, so this works before login; any
    	        // server error is swallowed and treated like no answer.
    	        serverTimeS = asString(invoke("auth", "getServerTime", null));
        	}
    		catch(MessageServerException e)
    		{}
    		
    		// Example: local time 1,000,000 ms and server time 995,000 ms give an offset of 5,000
    		// ms, meaning local is 5 s ahead.
    		if(serverTimeS != null && !serverTimeS.isEmpty())
    		{
        		final Date serverTime = MediaUtils.parseDate(serverTimeS);
        		if(serverTime != null)
        			serverTimeOffset = System.currentTimeMillis() - serverTime.getTime();
    		}
    	}
    	
    	// Unboxes with 0 as the fallback, so callers always get a usable number even when the
    	// server could not be reached.
    	return serverTimeOffset == null ? 0 : serverTimeOffset;
    }
    
    /**
     * Prepares, but does not connect, a signed multipart POST; the caller connects, writes parts
     * delimited by the given boundary, and reads the reply.
     */
    public final HttpsURLConnection openMultipartConnection(URL url, String boundary)
    		throws IOException, MessageServerSessionException
    {
		final HttpsURLConnection urlConnection = (HttpsURLConnection) url.openConnection();
        
		urlConnection.setSSLSocketFactory(sslSocketFactory);
        urlConnection.setRequestMethod("POST");
		// Signs the exact URL with POST; the signature would not match if the request were sent to
		// a different URL or method.
		urlConnection.addRequestProperty("Authorization", createAuthorizationHeader(url, "POST"));
        urlConnection.setRequestProperty("Connection", "Keep-Alive");
        urlConnection.setRequestProperty("Content-Type", "multipart/form-data; charset=utf-8; boundary=" + boundary);

        urlConnection.setDoInput(true);
        urlConnection.setDoOutput(true);
        urlConnection.setUseCaches(false);
        // Chunked streaming lets the body, including whole files, be written without knowing its
        // length or buffering it in memory.
        urlConnection.setChunkedStreamingMode(1024);
        
		return urlConnection;
    }

    /**
     * Asks the server to mark a message's checksum; unlike most wrappers here, a missing or
     * textual result is raised as MessageServerException instead of giving false.
     */
    public boolean markMessageChecksum(final String from, final String userJid,
                                       final String referenceId, final String checksum)
            throws MessageServerException
    {
        final Map<String, Object> params = new HashMap<>();
        params.put("from", from);
        params.put("userJid", userJid);
        params.put("referenceId", referenceId);
        params.put("checksum", checksum);

        // invoke returns null when offline, cancelled, not logged in or after exhausted retries,
        // so null covers all of those cases.
        final Object result = invoke("chat", "markMessageChecksum", params);
        if (result == null)
            throw new MessageServerException();

        // A String result is treated as a server-side refusal.
        if (result instanceof String)
            throw new MessageServerException();

        // Any other result is assumed Boolean; a different type would fail this cast with
        // ClassCastException.
        return (Boolean) result;
    }

    /**
     * Removes members from a thread; every failure (server error, null or textual result) is
     * folded into false.
     */
    public boolean removeMembers(final String threadJid, final String userJid,
                                 final List<String> removedUserJids)
    {
		final Map<String, Object> params = new HashMap<>();
		params.put("threadJid", threadJid);
		params.put("userJid", userJid);
		params.put("removedUserJids", removedUserJids);

        // Starts null so a swallowed exception falls through to the false return below.
        Object result = null;
        try
        {
            result = invoke("chat", "removeMembers", params);
        }
        catch(MessageServerException e)
        {}

        if(result == null)
        	return false;

        if(result instanceof String)
			return false;

		return (Boolean) result;
    }

    /**
     * Makes the listed users owners of the thread in place of userJid. Any failure gives false.
     */
    public boolean transferOwnership(final String threadJid, final String userJid,
                                     final List<String> newOwnerJids)
    {
		// Same request shape as removeMembers, but the list goes under "ownerJids".
		final Map<String, Object> params = new HashMap<>();
		params.put("threadJid", threadJid);
		params.put("userJid", userJid);
		params.put("ownerJids", newOwnerJids);

        Object result = null;
        try
        {
            result = invoke("chat", "transferOwnership", params);
        }
        catch(MessageServerException e)
        {}

        // toBoolean maps null, strings and anything non-Boolean to false, collapsing the separate
        // checks used in removeMembers into one call.
        return toBoolean(result);
    }
    
    /**
     * Loads one conversation without messages (messageCount 0) and parses it against the given
     * account.
     */
    public Chat getConversation(final String conversationId, final Account account)
    		throws MissingModelException
    {
		final Map<String, Object> params = new HashMap<>();
		params.put("conversation", conversationId);
		params.put("userJid", account.getJid());
		params.put("messageCount", 0);

		Object data = null;
    	try
		{
	    	data = invoke("chat", "getConversation", params);
		}
		catch (MessageServerException e)
		{
			// Error -32100 is reported as a missing model so callers can drop the local copy; any
			// other server error is swallowed and yields null.
			if(e.errorCode == -32100)
			{
				throw new MissingModelException();
			}
		}

    	// parseChatResult returns null for a null or non-map result, and for a map that parseChat
    	// rejects.
    	return parseChatResult(data, account);
    }
    
    /**
     * Fetches or, with create set, creates the conversation with a user. Null means the call
     * failed; a map without "jid" raises MissingModelException.
     */
    public Chat getConversationByJid(final String jid, final Account account, boolean create)
    		throws MissingModelException
    {
		final Map<String, Object> params = new HashMap<>();
		params.put("withJid", jid);
		params.put("userJid", account.getJid());
		// Lets the server create the conversation when none exists, instead of answering with a
		// map that lacks a jid.
		params.put("createConversation", create);
		params.put("messageCount", 0);
        
        Map data = null;
        try
        {
	        final Object map = invoke("chat", "getConversationByJid", params);
	        data = asMap(map);
        }
        catch(MessageServerException e)
        {}
        
        // Distinguishes "call failed" (null) from "server answered but found nothing" (the
        // exception below).
        if(data == null)
        	return null;

    	// A result map without "jid" means the conversation does not exist.
    	if(data.get("jid") == null)
    		throw new MissingModelException();

    	return parseChatResult(data, account);
    }
    
    /**
     * Picks the XMPP host. When AppConfig asks for it, the server is queried; a failed or null
     * answer falls back to the configured host.
     */
    public String getXmppHost()
    {
    	AppConfig config = AppConfig.getInstance();
    	// Only when this flag is set is a network round trip made; otherwise the configured host
    	// is returned directly.
    	if(config.requestXmppHost)
    	{
	        Object result = null;
	        try
	        {
	        	result = invoke("chat", "getXmppHost", null);
	        }
	        catch(MessageServerException e)
	        {}
	        
	        if(result != null)
	        	return result.toString();
    	}

    	// Fallback used when the flag is off or when the server call failed or returned null.
    	return AppConfig.getInstance().xmppHost;
    }
    
    /**
     * Looks up one user for the given account, including the vCard but not the avatar bytes. Null
     * means failure; a map without "jid" raises MissingModelException.
     */
    public UserInfo getUserByJid(final Account account, final String jid)
    		throws MissingModelException
    {
    	final Map<String, Object> params = new HashMap<>();
    	params.put("userJid", account.getJid());
    	params.put("getJid", jid);
    	// vCard fields are requested so parseUser can fill names, job title and avatar link
    	// through parseVCard.
    	params.put("includeVCard", true);
    	params.put("includeAvatar", false);
    	
    	Map data = null; 
        try
        {
	        final Object map = invoke("user", "getUserByJid", params);
	        data = asMap(map);
        }
  		catch(MessageServerException e)
  		{}

    	// Mirrors getConversationByJid: null for a failed call, an exception for an answer without
    	// a jid.
    	if(data == null)
			return null;

    	// Reached only with a non-null map; a missing jid is treated as the user not existing.
    	if(data.get("jid") == null)
    		throw new MissingModelException();
    	
			return parseUserInfo(data, account);
			
    }
    
    /**
     * Batch user lookup with paging; returns null when the server call fails, but an empty list
     * when the result is not a list.
     */
    public List<UserInfo> getUsersByJids(final Account account, final List<String> userJids,
    		final int page, final int itemsPerPage)
    {
    	final Map<String, Object> params = new HashMap<>();
    	params.put("userJid", account.getJid());
    	params.put("userJids", userJids);
    	params.put("includeVCard", true);
    	params.put("includeAvatar", false);
    	// Asks for merged jids so parseUser can collect them into mergedJids.
    	params.put("includeMergedJids", true);
    	params.put("page", page);
		params.put("itemsPerPage", itemsPerPage);
    	
    	try
    	{
	        final Object result = invoke("user", "getUsersByJids", params);
			return parseUsers(result, account);
    	}
    	catch(MessageServerException e)
    	{}
    	
    	// Reached only after a swallowed MessageServerException.
    	return null;
    }

    /**
     * Loads a thread's metadata without messages (messageCount 0), optionally with members and
     * optionally updating the last-view marker.
     */
    public Chat getThread(final String jid, final Account account,
    					  boolean includeMembers, boolean updateView)
    		throws MissingModelException
    {
    	final Map<String, Object> params = new HashMap<>();
    	params.put("threadJid", jid);
		params.put("userJid", account.getJid());
		params.put("includeVCard", true);
		params.put("includeAvatar", false);
		params.put("includeMembers", includeMembers);
		params.put("updateLastView", updateView);
		params.put("messageCount", 0);

		Object data = null;
        try
        {
	        data = invoke("chat", "getThread", params);
        }
        catch(MessageServerException e)
        {
			// Threads use error code -32110 for "not found", unlike conversations, which use
			// -32100; other errors are swallowed and yield null.
			if(e.errorCode == -32110)
				throw new MissingModelException();
        }

    	return parseChatResult(data, account);
    }

    /**
     * Fetches one page of the account's chats with member jids; server errors propagate to the
     * caller, unlike the single-chat lookups.
     */
    public List<Chat> getAllChats(final Account account, final int page, final int itemsPerPage)
    		throws MessageServerException
    {
    	final Map<String, Object> params = new HashMap<>();
		params.put("userJid", account.getJid());
		params.put("page", page);
    	params.put("includeMemberJids", true);

    	// A non-positive page size omits the key so the server's own page size applies.
    	if(itemsPerPage > 0)
    		params.put("itemsPerPage", itemsPerPage);

    	final Object chats = invoke("chat", "getAll", params);
    	return parseChats(chats, account);
    }
    
    /**
     * Fetches chats changed since the date, formatted as UTC for the server; same paging rule as
     * getAllChats.
     */
    public List<Chat> getAllChatsModified(final Account account, final Date date,
    		final int page, final int itemsPerPage) throws MessageServerException
    {
    	final Map<String, Object> params = new HashMap<>();
		params.put("userJid", account.getJid());
		// Dates go out through MediaUtils.formatUtcDate, with no server offset applied, while
		// incoming dates are shifted by the offset in parseDate.
		final String formattedDate = MediaUtils.formatUtcDate(date);
		params.put("date", formattedDate);
		params.put("page", page);
		params.put("includeMemberJids", true);

    	if(itemsPerPage > 0)
    		params.put("itemsPerPage", itemsPerPage);

    	final Object chats = invoke("chat", "getAllModified", params);
    	return parseChats(chats, account);
    }
    
    /**
     * Fetches one page of hidden chats, with the same parameters and error handling as
     * getAllChats.
     */
    public List<Chat> getHiddenChats(final Account account, final int page,
    		final int itemsPerPage) throws MessageServerException
    {
    	final Map<String, Object> params = new HashMap<>();
		params.put("userJid", account.getJid());
		params.put("page", page);
		params.put("includeMemberJids", true);

    	if(itemsPerPage > 0)
    		params.put("itemsPerPage", itemsPerPage);

    	final Object chats = invoke("chat", "getHidden", params);
		return parseChats(chats, account);
    }
    
    /**
     * Fetches one page of conversation messages; itemsPerPage is always sent here, even when zero
     * or negative.
     */
    public List<MessageData> getConversationMessages(final String conversationId, final String userJid,
    		final int page, final int itemsPerPage) throws MessageServerException
    {
		final Map<String, Object> params = new HashMap<>();
		params.put("conversation", conversationId);
		params.put("userJid", userJid);
		params.put("page", page);
		params.put("itemsPerPage", itemsPerPage);

		final Object messages = invoke("chat", "getConversationMessages", params);
    	return parseMessages(messages, userJid);
    }
    
    /**
     * Conversation messages changed since the date, optionally updating the last-view marker; the
     * page size is sent only when positive.
     */
    public List<MessageData> getConversationMessagesModified(final String conversationId, final String userJid,
    		final Date date, final boolean updateView, final int page, final int itemsPerPage)
    		throws MessageServerException
    {
		final Map<String, Object> params = new HashMap<>();
		params.put("conversation", conversationId);
		params.put("userJid", userJid);
		final String formattedDate = MediaUtils.formatUtcDate(date);
		params.put("date", formattedDate);
		params.put("updateLastView", updateView);
		params.put("page", page);
		
		// Omitted for zero or negative values, letting the server choose the page size.
		if(itemsPerPage > 0)
			params.put("itemsPerPage", itemsPerPage);

		final Object messages = invoke("chat", "getConversationMessagesModified", params);
    	return parseMessages(messages, userJid);
    }
    
    /**
     * Fetches a window of conversation messages around a moment: itemsBefore older and itemsAfter
     * newer ones.
     */
    public List<MessageData> getConversationMessagesAround(final String conversationId, final String userJid,
    		final Date date, final int itemsBefore, final int itemsAfter) throws MessageServerException
    {
		final Map<String, Object> params = new HashMap<>();
		params.put("conversation", conversationId);
		params.put("userJid", userJid);
		final String formattedDate = MediaUtils.formatUtcDate(date);
		params.put("date", formattedDate);
		params.put("itemsBefore", itemsBefore);
		params.put("itemsAfter", itemsAfter);

    	final Object messages = invoke("chat", "getConversationMessagesAround", params);
    	return parseMessages(messages, userJid);
    }
    
    /**
     * Thread counterpart of getConversationMessages, except that the page size is sent only when
     * positive.
     */
    public List<MessageData> getMessages(final String threadJid, final String userJid,
    		final int page, final int itemsPerPage) throws MessageServerException
    {
    	final Map<String, Object> params = new HashMap<>();
    	params.put("threadJid", threadJid);
    	params.put("userJid", userJid);
		params.put("page", page);

		if(itemsPerPage > 0)
			params.put("itemsPerPage", itemsPerPage);
        
        final Object messages = invoke("chat", "getMessages", params);
    	return parseMessages(messages, userJid);
    }
    
    /**
     * Thread counterpart of getConversationMessagesModified.
     */
    public List<MessageData> getMessagesModified(final String threadJid, final String userJid,
    		final Date date, final boolean updateView, final int page, final int itemsPerPage)
    		throws MessageServerException
    {
    	final Map<String, Object> params = new HashMap<>();
    	params.put("threadJid", threadJid);
    	params.put("userJid", userJid);
        final String formattedDate = MediaUtils.formatUtcDate(date);
        params.put("date", formattedDate);
        params.put("updateLastView", updateView);
        params.put("page", page);
        
        if(itemsPerPage > 0)
        	params.put("itemsPerPage", itemsPerPage);

    	final Object messages = invoke("chat", "getMessagesModified", params);
    	return parseMessages(messages, userJid);
    }
    
    /**
     * Thread counterpart of getConversationMessagesAround.
     */
    public List<MessageData> getMessagesAround(final String threadJid, final String userJid,
    		final Date date, final int itemsBefore, final int itemsAfter) throws MessageServerException
    {
    	final Map<String, Object> params = new HashMap<>();
    	params.put("threadJid", threadJid);
    	params.put("userJid", userJid);
        final String formattedDate = MediaUtils.formatUtcDate(date);
        params.put("date", formattedDate);
        params.put("itemsBefore", itemsBefore);
        params.put("itemsAfter", itemsAfter);

    	final Object messages = invoke("chat", "getMessagesAround", params);
    	return parseMessages(messages, userJid);
    }
    
    /**
     * Fetches contacts changed since the date. Co-workers are requested only for company accounts
     * whose subscription enables the co-worker feature.
     */
    public List<UserInfo> getContactsModified(final Account account, final Date date,
    		final int page, final int itemsPerPage) throws MessageServerException
    {
    	final Map<String, Object> params = new HashMap<>();
    	params.put("userJid", account.getJid());
    	final String formattedDate = MediaUtils.formatUtcDate(date);
    	params.put("date", formattedDate);
    	params.put("page", page);
    	
    	// Example: a private account gives false regardless of the feature flag; a company account
    	// gives the value of getFeatureCoworkers.
    	final boolean includeCoworkers = !account.isPrivateAccount() && account.getFeatureCoworkers();
    	params.put("includeCoWorkers", includeCoworkers);
    	params.put("includeMemberJids", true);
    	params.put("includeVCard", true);
    	params.put("includeAvatar", false);
    	
    	if(itemsPerPage > 0)
    		params.put("itemsPerPage", itemsPerPage);
    	
    	final Object users = invoke("chat", "getContactsModified", params);
    	return parseUsers(users, account);
    }
    
    /**
     * Sends a direct message that references already uploaded attachment ids. Any server error or
     * unusable result gives null.
     */
    public MessageData sendDirectMessage(String toUserJid, String userJid, String message,
                                         String checksum, List<String> attachments,
                                         String referenceId, String client,
                                         Date expireAt, Location location)
    {
        final Map<String, Object> params = new HashMap<>();
        params.put("toUserJid", toUserJid);
        params.put("userJid", userJid);
        params.put("message", message);
        params.put("referenceId", referenceId);
        params.put("client", client);
        params.put("checksum", checksum);
        
        // An expiry of null or at or before the epoch (time 0 or less) means the message never
        // expires, so no expireAt key is sent.
        if(expireAt != null && expireAt.getTime() > 0)
        {
	    	final String formattedDate = MediaUtils.formatUtcDate(expireAt);
	    	params.put("expireAt", formattedDate);
        }
    	
        // Coordinates are sent as decimal strings.
        if(location != null)
        {
	        params.put("latitude", Double.toString(location.getLatitude()));
	        params.put("longitude", Double.toString(location.getLongitude()));
        }
        
        params.put("attachments", attachments);
        
        Object messages = null;
        try
        {
            messages = invoke("chat", "addChatMessageWithAttachments", params);
        }
		catch(MessageServerException e)
		{}
        
        // Parsed with owner forced true, since the sender is the current user; parseMessageData
        // returns null for null results or maps without referenceId.
        return parseMessageData(messages, userJid, true);
    }
    
    /**
     * Thread counterpart of sendDirectMessage, sent to addMessageWithAttachments with the same
     * parameter rules.
     */
    public MessageData sendThreadMessage(String threadJid, String userJid, String message, String checksum,
                                         List<String> attachmentIds, String referenceId, String client,
                                         Date expireAt, Location location)
    {
        final Map<String, Object> params = new HashMap<>();
        params.put("threadJid", threadJid);
        params.put("userJid", userJid);
        params.put("message", message);
        params.put("referenceId", referenceId);
        params.put("client", client);
        params.put("checksum", checksum);
        
        if(expireAt != null && expireAt.getTime() > 0)
        {
	    	final String formattedDate = MediaUtils.formatUtcDate(expireAt);
	    	params.put("expireAt", formattedDate);
        }
    	
        if(location != null) {
	        params.put("latitude", Double.toString(location.getLatitude()));
	        params.put("longitude", Double.toString(location.getLongitude()));
        }
        
        params.put("attachments", attachmentIds);
        
        try
        {
            // Parsed as owned by userJid; any MessageServerException falls through to the null
            // return.
            return parseMessageData(invoke("chat", "addMessageWithAttachments", params), userJid, true);
        }
		catch(MessageServerException e)
		{}
        
        return null;
    }
    
    /**
     * Uploads files together with a direct message. The empty thread jid makes sendMessageInternal
     * send toUserJid instead of threadJid.
     */
    public MessageData sendDirectMessageWithAttachments(String toUserJid, String userJid, String message,
            String checksum, List<Attachment> attachments, String referenceId, String client,
            Date expireAt, Location location) throws MessageServerException
    {
        // Passing "" rather than null matters: sendMessageInternal calls isEmpty on threadJid to
        // choose the recipient field.
        return sendMessageInternal("addChatMessageWithAttachments", "", toUserJid, userJid, message,
                checksum, attachments, referenceId, client, expireAt, location);
    }
    
    /**
     * Uploads files together with a thread message. The empty toUserJid is ignored because a
     * non-empty threadJid selects the thread field.
     */
    public MessageData sendMessageWithAttachments(String threadJid, String userJid, String message,
            String checksum, List<Attachment> attachments, String referenceId, String client,
            Date expireAt, Location location) throws MessageServerException
    {
        // threadJid must be non-empty here for the message to be posted to the thread.
        return sendMessageInternal("addMessageWithAttachments", threadJid, "", userJid, message,
                checksum, attachments, referenceId, client, expireAt, location);
    }
    
    /**
     * Full-text search within one conversation; results are parsed for userJid, and server errors
     * propagate.
     */
    public List<MessageData> searchInConversation(String userJid, String conversation,
    		String query, int page, int itemsPerPage) throws MessageServerException
    {
        final Map<String, Object> params = new HashMap<>();
        params.put("userJid", userJid);
        params.put("conversation", conversation);
    	params.put("query", query);
    	params.put("page", page);
    	params.put("itemsPerPage", itemsPerPage);
    	
    	final Object messages = invoke("chat", "searchInConversation", params);
    	return parseMessages(messages, userJid);
    }
    
    /**
     * Full-text search within one thread, parsed like searchInConversation.
     */
    public List<MessageData> searchInThread(String userJid, String threadJid,
    		String query, int page, int itemsPerPage) throws MessageServerException
    {
        final Map<String, Object> params = new HashMap<>();
        params.put("userJid", userJid);
        params.put("threadJid", threadJid);
    	params.put("query", query);
    	params.put("page", page);
    	params.put("itemsPerPage", itemsPerPage);
    	
    	final Object messages = invoke("chat", "searchInThread", params);
    	return parseMessages(messages, userJid);
    }
    
    /**
     * Lists the accounts available to the current login. Entries that are not maps, or that
     * parseAccount rejects, are dropped, so the list may be shorter than the server's.
     */
    public List<Account> getAccounts() throws MessageServerException
    {
    	final Map<String, Object> params = new HashMap<>();
    	params.put("includeVCard", true);
    	params.put("includeAvatar", false);
    	
    	final AppConfig appConfig = AppConfig.getInstance();
    	// The app version travels with the request.
    	params.put("version", appConfig.version);
    	
    	final Object accounts = invoke("chat", "getAccounts", params);
    	
    	final List<Account> accountList = new ArrayList<>();
    	
    	// A non-list result, including null from invoke, yields an empty list rather than null.
    	final List list = asList(accounts);
    	if(list != null)
    	{
    		for(Object obj : list)
    		{
				Account account;
    			final Map data = asMap(obj);
    			if(data != null)
    			{
    				try
    				{
						account = parseAccount(data);
    				}
    				catch(MapParseException e)
    				{
    					account = null;
    				}
    			}
    			else
    				account = null;
    			
    			if(account != null)
    				accountList.add(account);
    		}
    	}
    	
    	return accountList;
    }

	/**
	 * Completes a SAML artifact login. Server errors propagate; otherwise returns the LoginCode
	 * header from the result, or "" when it is missing.
	 */
	public String samlArtifactLogin(final String uriParam,
									final String samlLoginId,
									final String samlArt)
            throws MessageServerException
	{
        final Map<String, Object> params = new HashMap<>();
        params.put("uriParam", uriParam);
        params.put("samlLoginId", samlLoginId);
        params.put("SAMLart", samlArt);

        Map data;

		try
		{
            data = asMap(invoke("auth", "samlArtifactResponse", params));
        }
        catch(MessageServerException e)
		{
            e.getMessage();
            throw e;
        }

        // Defaults to "" here, while validateLogin defaults to null; callers must check the value
        // each method actually uses.
        String loginCode = "";
        if (data != null)
        {
            final Map headers = (Map) data.get("headers");

            if (headers != null && headers.get("LoginCode") != null)
                loginCode = headers.get("LoginCode").toString();
        }

        return loginCode;
	}

    /**
     * SAML POST-binding counterpart of samlArtifactLogin, with the same return rules and "" as the
     * missing value.
     */
    public String samlPostLogin(final String uriParam,
                     final String samlLoginId,
                     final String samlResponse)
            throws MessageServerException
	{
        final Map<String, Object> params = new HashMap<>();
        params.put("uriParam", uriParam);
        params.put("samlLoginId", samlLoginId);
	    params.put("SAMLResponse", samlResponse);

	    Map data;

	    try
        {
            data = asMap(invoke("auth", "samlPostResponse", params));
        }
        catch(MessageServerException e)
        {
            e.getMessage();
            throw e;
        }

        // Reads headers.LoginCode from the result map; any missing level leaves the empty string.
        String loginCode = "";
        if (data != null)
        {
            final Map headers = (Map) data.get("headers");

            if (headers != null && headers.get("LoginCode") != null)
                loginCode = headers.get("LoginCode").toString();
        }

        return loginCode;
    }
    
    /**
     * Exchanges an OAuth-style state and code for a login code. Errors propagate, and a missing
     * LoginCode header gives null.
     */
    public String validateLogin(String state, String code, String session_state)
    		throws MessageServerException
    {
    	final Map<String, Object> params = new HashMap<>();
    	params.put("state", state);
    	params.put("code", code);
    	params.put("session_state", session_state);
    	
    	Map data;
    	try
		{
        	data = asMap(invoke("auth", "validateLogin", params));
		}
		catch(MessageServerException e)
		{
			throw e;
		}
    	
        // null rather than "" signals that no login code came back.
        String loginCode = null;
        if (data != null)
		{
            final Map headers = (Map) data.get("headers");

            if (headers != null && headers.get("LoginCode") != null)
            {
                loginCode = headers.get("LoginCode").toString();
            }
        }

        return loginCode;
    }

    /**
     * Validates a login result and, when global, persists it and makes it current. Returns false
     * if userId, token or secret is missing.
     */
    public final boolean storeLogin(Map dataMap, boolean global)
    {
            if(dataMap == null)
                    return false;

        // Each value must be present, and non-null after toString; an absent key makes the whole
        // login invalid.
        final String userId = dataMap.get("userId") != null ? dataMap.get("userId").toString() : null;
        if(userId == null)
            return false;
        
        final String token = dataMap.get("token") != null ? dataMap.get("token").toString() : null;
        if(token == null)
            return false;
        
        final String tokenSecret = dataMap.get("secret") != null ? dataMap.get("secret").toString() : null;
        if(tokenSecret == null)
            return false;
        
        // Non-global logins are only validated: neither the preferences nor the in-memory token
        // pair change.
        if(!global)
            return true;
        
        // Stored values are encrypted through CryptoUtil; the user id uses a different helper than
        // the token pair.
        final AppPreferences prefs = AppPreferences.getInstance(context);
        prefs.putString(".user_id", CryptoUtil.encryptGeneral(userId));
        prefs.putString(".token", CryptoUtil.encryptToken(token));
        prefs.putString(".token_secret", CryptoUtil.encryptToken(tokenSecret));
        
        this.token = token;
        this.tokenSecret = tokenSecret;
        
        CrashReporter.instance.addBreadcrumb("Login");
        
        return true;
    }
    
    /**
     * Ensures a token pair is in memory. Returns true at once when both fields are non-empty;
     * otherwise decrypts them from preferences, or returns false when nothing is stored.
     */
    public final boolean restoreLogin()
    {
        // The in-memory pair wins, so a login made with storeLogin is used without touching
        // preferences again.
        if(token != null && tokenSecret != null
                && !token.isEmpty() && !tokenSecret.isEmpty())
        {
            return true;
        }
        
        // Preferences default to "", which makes the check below fail when nothing was ever saved
        // or after clearLogin.
        final AppPreferences prefs = AppPreferences.getInstance(context);
        final String token = prefs.getString(".token", "");
        final String tokenSecret = prefs.getString(".token_secret", "");
        // Both stored values must be present; a lone token or lone secret counts as logged out.
        if(!token.isEmpty() && !tokenSecret.isEmpty())
        {
            this.token = CryptoUtil.decryptToken(token);
            this.tokenSecret = CryptoUtil.decryptToken(tokenSecret);
            
            return true;
        }
        
        return false;
    }
    
    /**
     * Wipes the stored and in-memory login, but only when the preferences hold both a token and a
     * secret; otherwise nothing changes.
     */
    public void clearLogin()
    {
        final AppPreferences prefs = AppPreferences.getInstance(context);
        final String token = prefs.getString(".token", "");
        final String tokenSecret = prefs.getString(".token_secret", "");
        // Blanking with "" rather than removing keys keeps the restoreLogin checks working, since
        // both treat "" as absent.
        if(!token.isEmpty() && !tokenSecret.isEmpty())
        {
            prefs.putString(".user_id", "");
            prefs.putString(".token", "");
            prefs.putString(".token_secret", "");
            
            this.token = "";
            this.tokenSecret = "";
        }
    }
    
    /**
     * Lists jids of chats the server marks as crypto chats for the user; null on a server error,
     * empty when the result is not a list.
     */
    public List<String> getCryptoChatJids(String userJid)
    {
    	final Map<String, Object> params = new HashMap<>();
    	params.put("userJid", userJid);
    	
    	try
    	{
	    	final Object object = invoke("chat", "getCryptoChatJids", params);
	    	return parseStrings(object);
    	}
		catch(MessageServerException e)
		{
		}
    	
    	// Reached only after a swallowed server error.
    	return null;
    }

	/**
	 * Requests a contact device's public key bundle and copies its fields into a ContactInfo; null
	 * when the call fails or the result is not a map.
	 */
	public ContactInfo getKeyBundle(final String userJid,
									final String contactJid,
									final String deviceId)
	{
		final Map<String, Object> params = new HashMap<>();
		params.put("userJid", userJid);
		params.put("targetJid", contactJid);
		params.put("deviceId", deviceId);

		Map map = null;

		try
		{
			map = asMap(invoke("user", "getKeyBundle", params));
		}
		catch(MessageServerException e)
		{
		}

		// Null here covers both a swallowed server error and a non-map result.
		if(map == null)
			return null;

		final ContactInfo contactInfo = new ContactInfo();

		if(map.get("userJid") != null)
			map.get("userJid").toString();

		if(map.get("deviceId") != null)
			map.get("deviceId").toString();

		if(map.get("identity_key") != null)
			contactInfo.name = map.get("identity_key").toString();

		if(map.get("signed_pre_key") != null)
			contactInfo.email = map.get("signed_pre_key").toString();

		if(map.get("signed_pre_key_signature") != null)
			contactInfo.company = map.get("signed_pre_key_signature").toString();

		if(map.get("one_time_pre_key") != null)
			contactInfo.phone = map.get("one_time_pre_key").toString();

		return contactInfo;
	}
    
    /**
     * Collects disclaimers. The result is either a single disclaimer map or a map whose values are
     * disclaimer maps; errors and unparseable entries leave the list shorter or empty.
     */
    public List<DisclaimerData> getDisclaimers(String forId, String userJid)
    {
    	final List<DisclaimerData> list = new ArrayList<>();
    	
    	final Map<String, Object> params = new HashMap<>();
    	params.put("for", forId);
    	params.put("userJid", userJid);
    	
    	Map map = null;
    	try
    	{
	        map = asMap(invoke("chat", "getDisclaimer", params));
    	}
		catch(MessageServerException e)
		{
		}

		// A null map (server error or non-map result) returns the empty list.
		if(map != null)
		{
			// A top-level disclaimerId means the result itself is one disclaimer rather than a
			// collection.
			if(map.get("disclaimerId") != null)
			{
				DisclaimerData disclaimerData = null;
				final Map disclaimerMap = asMap(map);
				if(disclaimerMap != null)
				{
					try
					{
						disclaimerData = parseDisclaimer(disclaimerMap);
					}
					catch(MapParseException e)
					{
					}
				}
				if(disclaimerData != null)
					list.add(disclaimerData);
			}
			else
			{
				// Each value is iterated as a Map; entries without a disclaimerId are skipped
				// rather than failing the whole list.
				final Collection<Map> values = map.values();
				for(Map value : values)
				{
					if(value.get("disclaimerId") == null)
						continue;

					DisclaimerData disclaimerData;
					final Map disclaimerMap = asMap(value);
					if(disclaimerMap != null)
					{
						try
						{
							disclaimerData = parseDisclaimer(disclaimerMap);
						}
						catch(MapParseException e)
						{
							disclaimerData = null;
						}
					}
					else
						disclaimerData = null;
					
					// Entries that list.contains already finds are skipped, so a disclaimer listed
					// twice appears once.
					if(disclaimerData != null && !list.contains(disclaimerData))
						list.add(disclaimerData);
				}
			}
		}

		return list;
	}
    
    /**
     * Returns jids of threads whose membership changed since the given date; server errors
     * propagate.
     */
    public List<String> getMembershipChangedThreadJids(String userJid, Date lastMembershipChange, boolean excludeOwnChanges)
    		throws MessageServerException
    {
        final Map<String, Object> params = new HashMap<>();
        params.put("userJid", userJid);
        final String formattedDate = MediaUtils.formatUtcDate(lastMembershipChange);
        params.put("date", formattedDate);
        // excludeOwnChanges is sent under the "active" key.
        params.put("active", excludeOwnChanges);

    	final Object object = invoke("chat", "getMembershipChangedThreadJids", params);
		return parseStrings(object);
    }

    /**
     * Downloads a URL to outputPath and returns the file, or null on bad input, a non-200 answer
     * or any failure; a partly written file is deleted.
     */
    public File downloadFile(String requestedUrl, String outputPath, String sessionCookie, VolumeCallback callback)
    {
        if(requestedUrl == null || requestedUrl.isEmpty() || outputPath == null || outputPath.isEmpty())
            return null;
        
        final File file = new File(outputPath);
        
        if (!requestedUrl.startsWith("http"))
            requestedUrl = "https://" + requestedUrl;


		final String baseUrl = AppConfig.getInstance().baseUrl;

		// Prefix checks against the configured base URL decide whether this is a signed API
		// download.
		boolean isBaseUrl = requestedUrl.startsWith(baseUrl);
		boolean isAuth = requestedUrl.startsWith(baseUrl + "auth");
		boolean isPublic = requestedUrl.startsWith(baseUrl + "public");
        // Only URLs under baseUrl that are not under its auth or public paths get an OAuth header;
        // any other host receives no credentials.
        final boolean isMine = isBaseUrl && !isAuth && !isPublic;

		boolean success = false;
        HttpURLConnection urlConnection = null;
        InputStream is = null;
        OutputStream os = null;
        BufferedOutputStream bos = null;
        try
        {
            final URL url = new URL(requestedUrl);
			urlConnection = (HttpURLConnection) url.openConnection();
			
			// Plain HTTP connections keep the default socket factory; only HTTPS gets the pinned
			// one.
			if(urlConnection instanceof HttpsURLConnection)
			{
				((HttpsURLConnection)urlConnection).setSSLSocketFactory(sslSocketFactory);
				
			}

            // The signature covers GET and the exact URL, so it is computed after any scheme was
            // added.
            if(isMine)
            	urlConnection.addRequestProperty("Authorization", createAuthorizationHeader(url, "GET"));

            if(sessionCookie != null)
            	urlConnection.setRequestProperty("Cookie", sessionCookie);
            
            urlConnection.setDoInput(true);

            urlConnection.connect();

            // Any status other than 200, including redirects and 206, returns null; the finally
            // block still closes the connection.
            if(urlConnection.getResponseCode() != HttpURLConnection.HTTP_OK)
            	return null;

            is = urlConnection.getInputStream();
            // getContentLength is -1 when the server sends no length, so progress listeners may
            // see an unknown total.
            final long totalSize = urlConnection.getContentLength();
            
            // Progress is reported by the file stream itself as bytes reach disk; the callback is
            // attached before any data is copied.
            os = new ProgressFileOutputStream(file);
            if(callback != null)
            	((ProgressFileOutputStream) os).addListener(callback);
            
            ((ProgressFileOutputStream) os).totalSize = totalSize;
            bos = new BufferedOutputStream(os);
            
            MediaUtils.copyStream(is, bos, 8192);
            
            success = true;
        }
        catch(Exception e)
        {
            // Removes a partly written file so callers never mistake a truncated download for a
            // complete one.
            if(file.exists())
                file.delete();
        }
        finally
        {
            // bos is closed before os so its buffered bytes are flushed into the file stream
            // before that stream closes.
            try
            {
                if(is != null)
                    is.close();
                if(bos != null)
                    bos.close();
                if(os != null)
                	os.close();
            }
            catch(final IOException e){}
            if(urlConnection != null)
                urlConnection.disconnect();
        }
        
        // success is set only after the full copy finished inside the try block.
        if(success)
            return file;
        
        return null;
    }
    
    /**
     * Type-checked view of a Gson value: only a real Boolean passes; null, strings and numbers
     * give false.
     */
    public final boolean toBoolean(final Object obj)
    {
        if(obj instanceof Boolean)
            return (Boolean) obj;
        
        return false;
    }
    
    /**
     * Returns the value as a raw List, or null for anything else, so loops can skip non-list
     * results with one null check.
     */
    public final List asList(final Object obj)
    {
        if(obj instanceof List)
            return (List) obj;
        
        return null;
    }
    
    public final Map asMap(final Object obj)
    {
    	if(obj instanceof Map)
    		return (Map) obj;
    	
    	return null;
    }
    
    public final String asString(final Object obj)
    {
        if(obj instanceof String)
            return (String) obj;
        
        return null;
    }

    /**
     * Parses a server date and shifts it onto the local clock by adding the server offset; null
     * for null, empty or unparseable input.
     */
    public Date parseDate(final String dateS)
    {
    	if(dateS == null)
    		return null;
    	
    	if(dateS.isEmpty())
    		return null;
    	
    	final Date date = MediaUtils.parseDate(dateS);
    	if(date == null)
    		return null;
    	
    	long time = date.getTime();
    	// May trigger a blocking auth.getServerTime call on first use. Example: server 12:00:00
    	// with offset 5,000 ms becomes 12:00:05 local time.
    	time += getServerTimeOffset();
    	date.setTime(time);
    	
    	return date;
    }
    
    /**
     * Converts "#RRGGBB" or "RRGGBB" into an Android ARGB int with full alpha, or -1 when empty or
     * not hex.
     */
    public final int parseHexColor(String color)
    {
    	// The result is a new string, so the caller's string is unchanged; a null color throws
    	// here.
    	color = color.replace("#", "");
    	if(color.isEmpty())
    		return -1;

    	int value = -1;

		try
		{
			value = Integer.parseInt(color, 16);
		}
		catch(NumberFormatException e) {}

		// Adding alpha FF by subtracting 2^24: "#00FF00" is 65280, and 65280 - 16777216 =
		// -16711936, which is 0xFF00FF00. Values already at or above 16777216, such as "7FFF0000",
		// are kept as given, and eight-digit values above 7FFFFFFF fail parsing and give -1.
		if(value != -1 && value < 16777216)
			value -= 16777216;

    	return value;
    }
    
    /**
     * Copies known vCard keys onto the user, decoding HTML entities in name and title fields;
     * absent keys leave the existing values.
     */
    public final void parseVCard(Map vcard, UserInfo userInfo)
    {
    	if(vcard.get("FIRSTNAME") != null)
    		userInfo.setFirstName(StringEscapeUtils.unescapeHtml4(vcard.get("FIRSTNAME").toString()));
    	
    	if(vcard.get("LASTNAME") != null)
    		userInfo.setLastName(StringEscapeUtils.unescapeHtml4(vcard.get("LASTNAME").toString()));
    	
    	if(vcard.get("BIRTHNAME") != null)
    	{
    		final String birthName = vcard.get("BIRTHNAME").toString();
    		userInfo.setBirthName(StringEscapeUtils.unescapeHtml4(birthName));
    	}
    	
    	if(vcard.get("NICKNAME") != null)
    	{
    		final String nickname = vcard.get("NICKNAME").toString();
    		userInfo.setNickname(StringEscapeUtils.unescapeHtml4(nickname));
    	}
    	
    	if(vcard.get("FN") != null)
    	{
	        final String fullname = vcard.get("FN").toString();
	        userInfo.setFullName(StringEscapeUtils.unescapeHtml4(fullname));
    	}
        
        if(vcard.get("JOBTITLE") != null)
        {
	        final String title = vcard.get("JOBTITLE").toString();
	        userInfo.setJobTitle(StringEscapeUtils.unescapeHtml4(title));
        }
        
        // The avatar link is stored as received, without entity decoding, since it is a URL.
        if(vcard.get("avatarLink") != null)
        	userInfo.setAvatarUrl(vcard.get("avatarLink").toString());
    }
	
	/**
	 * Builds a ThemeData from a theme map, or null for non-maps. Nested properties, imageUris and
	 * style maps are optional, and colors that fail parseHexColor are left unset.
	 */
	public final ThemeData parseTheme(final Object object)
	{
		final Map data = asMap(object);
		if(data == null)
			return null;
		
		final ThemeData theme = new ThemeData();

		if(data.get("themeId") != null)
			theme.setThemeId(data.get("themeId").toString());
		
		if(data.get("modified") != null)
			theme.setModified(MediaUtils.parseDate(data.get("modified").toString()));
		
		if(data.get("properties") != null)
		{
			final Map properties = (Map) data.get("properties");
			
			if(properties.get("name") != null)
				theme.setName(properties.get("name").toString());
		}
		
		if(data.get("imageUris") != null)
		{
			final Map imageUris = (Map) data.get("imageUris");
			
			if(imageUris.get("topbar-logo") != null)
				theme.setTopBarLogoUrl(imageUris.get("topbar-logo").toString());
		}
		
		// Every style color follows the same rule: a -1 from parseHexColor means invalid, so the
		// theme keeps its default.
		if(data.get("style") != null)
		{
			final Map style = (Map) data.get("style");
			
			if(style.get("topbar-bg") != null)
			{
				final int color = parseHexColor(style.get("topbar-bg").toString());
				if(color != -1)
					theme.setTopColor(color);
			}
			
			if(style.get("topbar-hover") != null)
			{
				final int color = parseHexColor(style.get("topbar-hover").toString());
				if(color != -1)
					theme.setTopActiveColor(color);
			}
			
			if(style.get("topbar-menu-hover") != null)
			{
				final int color = parseHexColor(style.get("topbar-menu-hover").toString());
				if(color != -1)
					theme.setTopMenuActiveColor(color);
			}
			
			if(style.get("main-bg") != null)
			{
				final int color = parseHexColor(style.get("main-bg").toString());
				if(color != -1)
					theme.setMainColor(color);
			}
			
			if(style.get("main-hover") != null)
			{
				final int color = parseHexColor(style.get("main-hover").toString());
				if(color != -1)
					theme.setMainActiveColor(color);
			}
			
			if(style.get("button") != null)
			{
				final int color = parseHexColor(style.get("button").toString());
				if(color != -1)
					theme.setButtonColor(color);
			}
			
			if(style.get("button-hover") != null)
			{
				final int color = parseHexColor(style.get("button-hover").toString());
				if(color != -1)
					theme.setButtonActiveColor(color);
			}
			
			if(style.get("avatar-bg") != null)
			{
				final int color = parseHexColor(style.get("avatar-bg").toString());
				if(color != -1)
					theme.setAvatarBackgroundColor(color);
			}
			
			if(style.get("link") != null)
			{
				final int color = parseHexColor(style.get("link").toString());
				if(color != -1)
					theme.setLinkColor(color);
			}
		}
		
		return theme;
	}
    
    /**
     * Turns an account map into an Account with an attached UserInfo, linked both ways. A missing
     * jid raises MapParseException; values of the wrong type fail their casts at run time.
     */
    public final Account parseAccount(final Map data)
    	throws MapParseException
    {
        final Account account = new Account();
		final UserInfo userInfo = new UserInfo();

		// The jid is the only required key; every other field is optional.
		if(data.get("jid") == null)
	    	throw new MapParseException(data, "Jid null");
    	
	    final String jid = data.get("jid").toString();
	    account.setJid(jid);
	    userInfo.setJid(jid);
	    
	    // avatarThumb carries the XMPP password encrypted; only when it is absent is a plain
	    // "password" key used.
	    if(data.get("avatarThumb") != null)
		{
			final String password = data.get("avatarThumb").toString();

			// Decryption is tied to the current login: the key derives from tokenSecret and the IV
			// from token, so both must be loaded before accounts are parsed.
			final String key = tokenSecret;
			final String iv = token;

			String xmppPassword;
			try
			{
				final Cipher cipher = Cipher.getInstance(CryptoUtil.cipherAlgorithm);
				// The IV source is the first 16 characters of the hash of the token, as UTF-8
				// bytes.
				final byte[] ivSource = MediaUtils.hashString(iv, CryptoUtil.keyAlgorithm).substring(0, 16)
						.getBytes(StandardCharsets.UTF_8);
				// The IV is cut to the cipher's block size; a 16-byte block copies all 16 source
				// bytes.
				final int blockSize = cipher.getBlockSize();
				final byte[] ivBytes = new byte[blockSize];
				System.arraycopy(ivSource, 0, ivBytes, 0, blockSize);
				final IvParameterSpec ivSpec = new IvParameterSpec(ivBytes);
				final String keyHash = MediaUtils.hashString(key, CryptoUtil.keyAlgorithm);
				// The key bytes are the UTF-8 text of the hash of tokenSecret, and the key
				// algorithm name is the part of the cipher string before the first "/".
				xmppPassword = CryptoUtil.decryptWith(password, cipher,
						new SecretKeySpec(keyHash.getBytes(StandardCharsets.UTF_8), CryptoUtil.cipherAlgorithm.split("/")[0]), ivSpec);
			}
			catch(NoSuchAlgorithmException | NoSuchPaddingException | RuntimeException e)
			{
				// Crypto setup failures are reported on the message bus and the account keeps an
				// empty XMPP password rather than being dropped.
				MessageBus.getInstance().post2(new ExceptionMessage(e));
				xmppPassword = "";
			}

			account.setXmpp(xmppPassword);
		}
		else if(data.get("password") != null)
		{
        	// Plain password used when the server did not send an encrypted one.
        	account.setXmpp(data.get("password").toString());
		}
        
        if(data.get("name") != null)
        	userInfo.setName(StringEscapeUtils.unescapeHtml4(data.get("name").toString()));
        
        if(data.get("active") != null)
        {
        	final boolean active = (boolean) data.get("active");
        	account.setActive(active);
        	userInfo.setActive(active);
        }
        
        if(data.get("hasUserVerification") != null)
        	userInfo.setHasUserVerification((boolean) data.get("hasUserVerification"));

        if(data.get("hasCompanyVerification") != null)
        	userInfo.setHasCompanyVerification((boolean) data.get("hasCompanyVerification"));
        
        // Example mapping: "away" gives AWAY, "dnd" gives BUSY, "xa" or "offline" gives OFFLINE,
        // and any other value, such as "chat", gives ONLINE.
        if(data.get("status") != null)
        {
	        final String status = data.get("status").toString();
	        if(status.equals("away"))
	        	account.setStatus(PresenceStatus.AWAY);
	        else if(status.equals("dnd"))
	        	account.setStatus(PresenceStatus.BUSY);
	        else if(status.equals("xa") || status.equals("offline"))
	        	account.setStatus(PresenceStatus.OFFLINE);
	        else
	        	account.setStatus(PresenceStatus.ONLINE);
        }
        
        // An empty vCard map is skipped along with an absent one.
        final Map vcard = (Map) data.get("vcard");
        if(vcard != null && vcard.size() > 0)
        	parseVCard(vcard, userInfo);
        
        if(data.get("email") != null)
        {
        	final String email = data.get("email").toString();
        	account.setEmail(email);
        	userInfo.setEmail(email);
        }
        
        if(data.get("modified") != null)
        {
	        final String modified = data.get("modified").toString();
        	userInfo.setModified(MediaUtils.parseDate(modified));
        }
        
        if(data.get("company_id") != null)
        {
	        final String companyId = data.get("company_id").toString();
	        account.setCompanyId(companyId);
	        userInfo.setCompanyId(companyId);
        }
        
        if(data.get("company_name") != null)
        {
	        final String companyName = StringEscapeUtils.unescapeHtml4(data.get("company_name").toString());
	        account.setCompanyName(companyName);
	        userInfo.setCompanyName(companyName);
        }
        
        if(data.get("isCompanyAdmin") != null)
        	account.setCompanyAdmin((Boolean) data.get("isCompanyAdmin"));
        
        // The private flag also decides the user's participant type: private gives PRIVATE,
        // company gives COWORKER.
        if(data.get("isPrivate") != null)
        {
	        account.setPrivateAccount((Boolean) data.get("isPrivate"));

	        if((Boolean) data.get("isPrivate"))
	        	userInfo.setType(ChatParticipantType.PRIVATE);
	        else
	        	userInfo.setType(ChatParticipantType.COWORKER);
        }
        
        if(data.get("blockedJids") != null)
        {
	        for(Object jidObj : (List) data.get("blockedJids"))
	        	account.addBlockedJid(jidObj.toString());
        }
        
        if(data.get("ownJid") != null)
        {
        	account.setOwnJid(data.get("ownJid").toString());
        }

		if(data.get("shared") != null)
		{
			account.setShared((boolean) data.get("shared"));
		}

        // Subscription limits and feature flags are nested two levels deep; each level is
        // optional.
        if(data.get("subscription") != null)
		{
			final Map subscriptionMap = (Map) data.get("subscription");
			if(subscriptionMap != null)
			{
				if(subscriptionMap.get("limits") != null)
				{
					final Map limitsMap = (Map) subscriptionMap.get("limits");
					if(limitsMap != null)
					{
						if(limitsMap.get("threadMembers") != null)
							account.setThreadMembersLimit(((Double)limitsMap.get("threadMembers")).longValue());

						if(limitsMap.get("files") != null)
							account.setFilesLimit(((Double)limitsMap.get("files")).longValue());

						if(limitsMap.get("filesize") != null)
							account.setFileSizeLimit(((Double)limitsMap.get("filesize")).longValue());
					}
				}

				if(subscriptionMap.get("features") != null)
				{
					final Map featuresMap = (Map) subscriptionMap.get("features");
					if(featuresMap != null)
					{
						if(featuresMap.get("pinRequired") != null)
							account.setFeaturePinRequired((boolean) featuresMap.get("pinRequired"));

						if(featuresMap.get("pdfExport") != null)
							account.setFeaturePdfExport((boolean) featuresMap.get("pdfExport"));

						if(featuresMap.get("inviteUser") != null)
							account.setFeatureInviteUser((boolean) featuresMap.get("inviteUser"));

						if(featuresMap.get("advancedThreadSettings") != null)
							account.setFeatureAdvancedThreadSettings((boolean) featuresMap.get("advancedThreadSettings"));

						if(featuresMap.get("coWorkers") != null)
							account.setFeatureCoworkers((boolean) featuresMap.get("coWorkers"));

						if(featuresMap.get("createThread") != null)
							account.setFeatureCreateThread((boolean) featuresMap.get("createThread"));

						if(featuresMap.get("conferencing") != null)
							account.setFeatureConferencing((boolean) featuresMap.get("conferencing"));

						if(featuresMap.get("customTheme") != null)
							account.setFeatureCustomTheme((boolean) featuresMap.get("customTheme"));

						if(featuresMap.get("messageStatus") != null)
							account.setFeatureMessageStatus((boolean) featuresMap.get("messageStatus"));

						if(featuresMap.get("seenBy") != null)
							account.setFeatureSeenBy((boolean) featuresMap.get("seenBy"));

						if(featuresMap.get("like") != null)
							account.setFeatureLike((boolean) featuresMap.get("like"));

						if(featuresMap.get("showNotificationContext") != null)
							account.setFeatureShowNotificationContext((boolean) featuresMap.get("showNotificationContext"));
						if(featuresMap.get("threadMemberAsContact") != null)
							account.setFeatureThreadMemberAsContact((boolean) featuresMap.get("threadMemberAsContact"));

						if(featuresMap.get("canGenerateLoginQR") != null)
							account.setCanGenerateLoginQR((boolean) featuresMap.get("canGenerateLoginQR"));

						if(featuresMap.get("useVerificationServices") != null)
							account.setUseVerificationServices((boolean) featuresMap.get("useVerificationServices"));

						if(featuresMap.get("cryptoChats") != null)
							account.setHasCryptoChats((boolean) featuresMap.get("cryptoChats"));

						if(featuresMap.get("mailConversationSend") != null)
							account.setMailConversationSend((boolean) featuresMap.get("mailConversationSend"));

						if(featuresMap.get("verifyAccount") != null)
							account.setCanVerifyAccount((boolean) featuresMap.get("verifyAccount"));
					}
				}
			}
		}

        if(data.get("companyActive") != null)
			account.setCompanyActive((boolean) data.get("companyActive"));
        
        if(data.get("company_settings") != null)
        {
	        final Map settingsMap = (Map) data.get("company_settings");
	        if(settingsMap != null)
	        {
		        if(settingsMap.get("allowAllDomains") != null)
		        	account.setAllowAllDomains((boolean) settingsMap.get("allowAllDomains"));
		        
		        if(settingsMap.get("canExportPdf") != null)
		        	account.setCanExportPdf((boolean) settingsMap.get("canExportPdf"));

				if(settingsMap.get("canLike") != null)
					account.setCanLike((boolean) settingsMap.get("canLike"));

				if(settingsMap.get("canDelete") != null)
					account.setCanDelete((boolean) settingsMap.get("canDelete"));

				if(settingsMap.get("canShare") != null)
					account.setCanShare((boolean) settingsMap.get("canShare"));

				if(settingsMap.get("pinRequired") != null)
					account.setPinRequired((boolean) settingsMap.get("pinRequired"));

				if(settingsMap.get("showNotificationContext") != null)
					account.setShowNotificationContext((boolean) settingsMap.get("showNotificationContext"));

				if(settingsMap.get("showVerificationWarning") != null)
					account.setShowVerificationWarning((boolean) settingsMap.get("showVerificationWarning"));
	        }
		}
        
        if(data.get("themeId") != null)
        	account.setThemeId(data.get("themeId").toString());

		if(data.get("themeModified") != null)
			account.setThemeModified(MediaUtils.parseDate(data.get("themeModified").toString()));
        
        if(data.get("deviceIds") != null)
        {
        	// The device list is created whenever the key is present, so an empty server list
        	// gives an empty list rather than none.
        	account.createDeviceIdList();
        	
        	for(Object object : (List) data.get("deviceIds"))
        		if(object instanceof String)
        			account.addDeviceId(object.toString());
		}
		
        // Linked in both directions so either object can reach the other.
        account.setUser(userInfo);
        userInfo.setAccount(account);
        
        return account;
    }
    
    /**
     * Builds an IdentityProvider from a map, or null for non-maps; all keys are optional.
     */
    public final IdentityProvider parseIdentityProvider(final Object object)
    {
    	final Map data = asMap(object);
    	if(data == null)
    		return null;
    	
    	final IdentityProvider provider = new IdentityProvider();
    	
    	if(data.get("idpId") != null)
    		provider.setIdpId(data.get("idpId").toString());

    	if(data.get("name") != null)
    		provider.setName(data.get("name").toString());

    	if(data.get("modified") != null)
    		provider.setModified(MediaUtils.parseDate(data.get("modified").toString()));

    	if(data.get("title") != null)
    		provider.setTitle(data.get("title").toString());
    	
    	if(data.get("helpUrl") != null)
    		provider.setHelpUrl(data.get("helpUrl").toString());

    	if(data.get("canVerifyUser") != null)
    		provider.setCanVerifyUser((boolean) data.get("canVerifyUser"));

    	if(data.get("canVerifyCompany") != null)
    		provider.setCanVerifyCompany((boolean) data.get("canVerifyCompany"));

    	if(data.get("showOnLogin") != null)
    		provider.setShowOnLogin((boolean) data.get("showOnLogin"));

    	if(data.get("useExternalBrowser") != null)
    		provider.setUseExternalBrowser((boolean) data.get("useExternalBrowser"));

    	if(data.get("imageSmall") != null)
    		provider.setImageSmallPath(data.get("imageSmall").toString());

    	if(data.get("imageLarge") != null)
    		provider.setImageLargePath(data.get("imageLarge").toString());
    	
    	// The verification date goes through parseDate and is shifted by the server offset, while
    	// "modified" above is parsed without it.
    	if(data.get("verificationDate") != null)
    		provider.setVerificationDate(parseDate(data.get("verificationDate").toString()));
    	
    	return provider;
    }
    
    /**
     * Parses a list of provider maps, dropping entries that are not maps; a non-list input gives
     * an empty list.
     */
    public final List<IdentityProvider> parseIdentityProviders(final Object object)
    {
    	final List<IdentityProvider> list = new ArrayList<>();
    	
    	final List items = asList(object);
    	if(items != null)
    	{
    		for(Object obj : items)
    		{
				final IdentityProvider provider = parseIdentityProvider(obj);
    			if(provider != null)
    				list.add(provider);
    		}
    	}
    	
    	return list;
    }
    
    /**
     * Builds a DisclaimerData; both disclaimerId and companyId are required, and a missing one
     * raises MapParseException.
     */
    public final DisclaimerData parseDisclaimer(final Map data)
    	throws MapParseException
    {
    	final DisclaimerData disclaimerData = new DisclaimerData();
    	
    	if(data.get("disclaimerId") == null)
        	throw new MapParseException(data, "DisclaimerId null");
        
    	disclaimerData.setDisclaimerId(data.get("disclaimerId").toString());
    	
    	if(data.get("companyId") == null)
			throw new MapParseException(data, "CompanyId null");
    	
    	disclaimerData.setCompanyId(data.get("companyId").toString());
    	
    	if(data.get("disclaimerModified") != null)
        	disclaimerData.setModified(MediaUtils.parseDate(data.get("disclaimerModified").toString()));
    	
    	if(data.get("disclaimer") != null)
    		disclaimerData.setDisclaimer(data.get("disclaimer").toString());
    	
    	return disclaimerData;
	}

    /**
     * Builds a Device; deviceId and userJid are required and raise MapParseException when missing.
     */
    public final Device parseDevice(final Map data)
    	throws MapParseException
    {
    	final Device device = new Device();

    	if(data.get("deviceId") == null)
    		throw new MapParseException(data, "deviceId null");

    	device.setDeviceId(data.get("deviceId").toString());

    	if(data.get("userJid") == null)
    		throw new MapParseException(data, "userJid null");

    	device.setUserJid(data.get("userJid").toString());

    	if(data.get("machineId") != null)
    		device.setMachineId(data.get("machineId").toString());

    	if(data.get("deviceName") != null)
    		device.setDeviceName(data.get("deviceName").toString());

    	if(data.get("deviceType") != null)
    		device.setDeviceType(data.get("deviceType").toString());

    	return device;
    }

    /**
     * Builds an Attachment owned by accountJid; size is required and read as a Gson Double, and
     * the other fields are optional.
     */
    public final Attachment parseAttachment(final Map data, final String accountJid)
    	throws MapParseException
    {
    	final Attachment attachment = new Attachment();
    	attachment.setAccountJid(accountJid);

    	if(data.get("size") == null)
    		throw new MapParseException(data, "size is null");

    	// The size is taken as a Double and truncated to whole bytes with longValue.
    	attachment.setSize(((Double) data.get("size")).longValue());

    	if(data.get("id") != null)
    		attachment.setAttachmentId(data.get("id").toString());

    	if(data.get("name") != null)
    		attachment.setName(StringEscapeUtils.unescapeHtml4(data.get("name").toString()));

    	if(data.get("mime") != null)
    		attachment.setMime(data.get("mime").toString());

    	if(data.get("md5sum") != null)
    		attachment.setMd5sum(data.get("md5sum").toString());

    	// An inline base64 preview both stores the data and marks a preview as available.
    	if(data.get("preview") != null)
    	{
    		attachment.setHasPreview(true);
    		attachment.setPreviewBase64(data.get("preview").toString());
    	}

    	// A preview link alone also marks a preview as available, without inline data.
    	if(data.get("previewLink") != null)
    		attachment.setHasPreview(true);

    	// The creation date is shifted by the server offset, and an unparseable date leaves the
    	// attachment's date unset.
    	if(data.get("created") != null)
    	{
    		final Date created = parseDate(data.get("created").toString());
    		if(created != null)
    			attachment.setDate(created);
    	}

    	if(data.get("conversation") != null)
    		attachment.setConversation(data.get("conversation").toString());

    	if(data.get("threadJid") != null)
    		attachment.setThreadJid(data.get("threadJid").toString());

    	if(data.get("referenceId") != null)
    		attachment.setMessageReferenceId(data.get("referenceId").toString());

    	if(data.get("hidden") != null)
    		attachment.setHidden((boolean) data.get("hidden"));

    	return attachment;
    }

    /**
     * Parses a list of attachment maps, silently dropping entries that are not maps or that fail
     * parseAttachment.
     */
    public final List<Attachment> parseAttachments(final Object object, final String accountJid)
    {
    	final List<Attachment> list = new ArrayList<>();

    	final List items = asList(object);
    	if(items != null)
    	{
    		for(Object obj : items)
    		{
    			final Map data = asMap(obj);
    			Attachment attachment;
    			if(data != null)
    			{
    				try
    				{
    					attachment = parseAttachment(data, accountJid);
    				}
    				catch(MapParseException e)
    				{
    					attachment = null;
    				}
    			}
    			else
    				attachment = null;

    			if(attachment != null)
    				list.add(attachment);
    		}
    	}

    	return list;
    }
    
    /**
     * Map-or-null wrapper around parseChat; a parse failure gives null rather than an exception.
     */
    public final Chat parseChatResult(final Object object, final Account account)
    {
    	final Map data = asMap(object);
		if (data != null)
		{
			try
			{
				return parseChat(data, account);
			}
			catch (MapParseException mpe)
			{
				
			}
		}
		
		return null;
    }
    
    /**
     * Parses a list of chats, dropping entries parseChatResult rejects; a non-list input gives an
     * empty list.
     */
    public final List<Chat> parseChats(final Object object, final Account account)
    {
    	final List<Chat> list = new ArrayList<>();
    	
    	final List items = asList(object);
    	if(items != null)
    	{
    		for(final Object obj : items)
    		{
    			final Chat chat = parseChatResult(obj, account);
    			if(chat != null)
    				list.add(chat);
    		}
    	}
    	
    	return list;
    }
    
	/**
	 * Builds a Chat from a chat map for the given account. The id comes from jid or else
	 * channelId, and the type from the conversation and company rules below.
	 */
	public final Chat parseChat(final Map data, final Account account)
    	throws MapParseException
    {
    	final Chat entry = new Chat();
    	entry.setAccount(account);
    	
    	// jid takes precedence; channelId is used only when jid is absent, and with neither the
    	// map is rejected.
    	if(data.get("jid") != null)
        {
            final String jid = data.get("jid").toString();
            entry.setJid(jid);
        }
    	else if(data.get("channelId") != null)
    	{
    		final String channelId = data.get("channelId").toString();
    		entry.setJid(channelId);
    	}
    	else
    		throw new MapParseException(data, "Jid and ChannelId null");
        
    	// subject wins over name; for conversations the name may overwrite it again below.
    	if(data.get("subject") != null)
    	{
    		final String subject = data.get("subject").toString();
    		entry.setSubject(StringEscapeUtils.unescapeHtml4(subject));
    	}
    	else if(data.get("name") != null)
    	{
    		final String name = data.get("name").toString();
    		entry.setSubject(StringEscapeUtils.unescapeHtml4(name));
    	}
    	
    	if(data.get("hasSeen") != null)
    	{
	        final boolean hasSeen = (boolean) data.get("hasSeen");
	        entry.setHasSeen(hasSeen);
    	}
        
    	if(data.get("isOwner") != null)
        {
	        final boolean isOwner = (boolean) data.get("isOwner");
            entry.setOwner(isOwner);
        }

    	if(data.get("ownerJid") != null)
        {
            final String ownerJid = data.get("ownerJid").toString();
            entry.setOwnerJid(ownerJid);
		}

        if(data.get("closed") != null)
        {
	        final boolean closed = (boolean) data.get("closed");
            entry.setClosed(closed);
		}

        if(data.get("bookmarked") != null)
        {
	        final boolean bookmarked = (boolean) data.get("bookmarked");
	        entry.setBookmarked(bookmarked);
		}
        
        if(data.get("important") != null)
        {
	        final boolean important = (boolean) data.get("important");
	        entry.setImportant(important);
		}
        
        if(data.get("hidden") != null)
        {
	        final boolean hidden = (boolean) data.get("hidden");
	        entry.setHidden(hidden);
        }

        if(data.get("endToEndEncrypted") != null)
		{
			final boolean e2e = (boolean) data.get("endToEndEncrypted");
			entry.setEndToEndEncrypted(e2e);
		}
        
        // Only "", "flagged" and "done" are recognised; any other flag value leaves the chat's
        // flag unchanged.
        if(data.get("flag") != null)
		{
			final String flag = data.get("flag").toString();
			if(flag.equals(""))
			{
				entry.setFlag(FlagState.NONE);
			}
			else if(flag.equals("flagged"))
			{
				entry.setFlag(FlagState.FLAGGED);
			}
			else if(flag.equals("done"))
			{
				entry.setFlag(FlagState.DONE);
			}
		}

        if(data.get("company_id") != null)
        	entry.setCompanyId(data.get("company_id").toString());
        
    	if(data.get("companyName") != null)
    		entry.setCompanyName(StringEscapeUtils.unescapeHtml4(data.get("companyName").toString()));
        
        // lastMessage and created are shifted onto local time by parseDate, while modified below
        // is kept as the server sent it.
        if(data.get("lastMessage") != null)
        {
            final Date lastMessage = parseDate(data.get("lastMessage").toString());
            entry.setLastMessage(lastMessage);
        }
        
        if(data.get("created") != null)
        {
            final Date created = parseDate(data.get("created").toString());
            entry.setCreated(created);
        }
        
        if(data.get("modified") != null)
        {
            // The modified date is not shifted, so it stays comparable with server-side dates sent
            // back in the Modified queries.
            final Date modified = MediaUtils.parseDate(data.get("modified").toString());
            entry.setModified(modified);
        }
        
        // Without a conversation id the chat is a group chat
        if(data.get("conversation") == null)
    	{
            entry.setType(ChatType.GROUP);
    	}
        else
        {
        	// In a conversation, a name overrides the subject set above and is stored without
        	// entity decoding.
        	if(data.get("name") != null)
            {
	        	final String name = data.get("name").toString();
	        	entry.setSubject(name);
            }
        	
        	// A missing isPrivate counts as false.
        	boolean isPrivate = false;
        	if(data.get("isPrivate") != null)
        		isPrivate = (boolean) data.get("isPrivate");
        	
        	// Example: a non-private conversation with the same company id, for a company account
        	// with the co-worker feature, is COWORKER; change any one of those and it becomes
        	// CONTACT.
        	if(isPrivate)
				entry.setType(ChatType.PRIVATE);
			else if(account.getCompanyId().equals(entry.getCompanyId())
					&& !account.isPrivateAccount() && account.getFeatureCoworkers())
				entry.setType(ChatType.COWORKER);
			else
				entry.setType(ChatType.CONTACT);
        }
        
        // Settings are optional, and every setting inside is optional too; numbers arrive as
        // Double and are truncated with longValue.
        if(data.get("settings") != null)
		{
			final Map settings = (Map) data.get("settings");
			
			if(settings.get("autoClose") != null)
			{
				entry.setAutoClose((boolean) settings.get("autoClose"));
			}

			if(settings.get("allowMemberInvite") != null)
			{
				entry.setAllowMemberInvite((boolean) settings.get("allowMemberInvite"));
			}
			
			if(settings.get("closeAfter") != null)
			{
				entry.setCloseAfter(((Double) settings.get("closeAfter")).longValue());
			}
		
			if(settings.get("private") != null)
			{
				entry.setCoworkersOnly((boolean) settings.get("private"));
			}
			
			if(settings.get("autoExpire") != null)
			{
				entry.setAutoExpire((boolean) settings.get("autoExpire"));
			}
			
			if(settings.get("expireAfter") != null)
				entry.setExpireAfter(((Double) settings.get("expireAfter")).longValue());

			if(settings.get("mailConversation") != null)
				entry.setMailConversation((boolean) settings.get("mailConversation"));

			if(settings.get("ownerForwardAllMessages") != null)
				entry.setOwnerForwardAllMessages((boolean) settings.get("ownerForwardAllMessages"));

			if(settings.get("contactsForwardAllMessages") != null)
				entry.setContactsForwardAllMessages((boolean) settings.get("contactsForwardAllMessages"));

			if(settings.get("coWorkerForwardAllMessages") != null)
				entry.setCoworkerForwardAllMessages((boolean) settings.get("coWorkerForwardAllMessages"));
		}
        
        // memberJids gives plain jids; the members list below can add the same jids again along
        // with device and disclaimer data.
        if(data.get("memberJids") != null)
        {
	        for(Object obj : (List) data.get("memberJids"))
	        	entry.addMemberJid(obj.toString());
        }
        
        // Each member entry is cast to a Map; members without a jid add no jid or devices but may
        // still carry a disclaimer.
        if(data.get("members") != null)
        {
        	for(Object obj : (List) data.get("members"))
        	{
        		final Map memberMap = (Map) obj;
        		
        		if(memberMap.get("jid") != null)
        		{
        			final String memberJid = memberMap.get("jid").toString();
        			entry.addMemberJid(memberJid);

					// Each device id becomes a Device tied to the member, so the chat knows every
					// member device.
					if(memberMap.get("deviceIds") != null)
					{
						for(Object deviceObj : (List) memberMap.get("deviceIds"))
						{
							Device device = new Device();
							device.setDeviceId(deviceObj.toString());
							device.setUserJid(memberJid);
							entry.addDevice(device);
						}
					}
        		}

        		// An empty disclaimerId is treated as no disclaimer.
        		if(memberMap.get("disclaimerId") != null)
				{
					final String disclaimerId = memberMap.get("disclaimerId").toString();
					if(!disclaimerId.isEmpty())
					{
						DisclaimerData disclaimerData = new DisclaimerData();
						disclaimerData.setDisclaimerId(disclaimerId);

						if(memberMap.get("company_id") != null)
							disclaimerData.setCompanyId(memberMap.get("company_id").toString());

						if(memberMap.get("disclaimerModified") != null)
						{
							final Date modified = MediaUtils.parseDate(memberMap.get("disclaimerModified").toString());
							disclaimerData.setModified(modified);
						}

						entry.addParsedDisclaimer(disclaimerData);
					}
				}
        	}
        }
        
        // maxMembers arrives as a Gson Double and is truncated to a long.
        if(data.get("maxMembers") != null)
        {
            final long maxMembers = ((Double) data.get("maxMembers")).longValue();
            entry.setMaxMembers(maxMembers);
        }
        
        // A chat-level disclaimer is added the same way as per-member ones, using the chat's own
        // company_id.
        if(data.get("disclaimerId") != null)
		{
			final String disclaimerId = data.get("disclaimerId").toString();
			if(!disclaimerId.isEmpty())
			{
				DisclaimerData disclaimerData = new DisclaimerData();
				disclaimerData.setDisclaimerId(disclaimerId);
				
				if(data.get("company_id") != null)
					disclaimerData.setCompanyId(data.get("company_id").toString());
				
				if(data.get("disclaimerModified") != null)
				{
					final Date modified = MediaUtils.parseDate(data.get("disclaimerModified").toString());
					disclaimerData.setModified(modified);
				}
				
				entry.addParsedDisclaimer(disclaimerData);
			}
		}
        
        if(data.get("sipId") != null)
        {
        	final String roomId = data.get("sipId").toString();
        	entry.setSipId(roomId);
        }
        
        if(data.get("guestAccessCode") != null)
        	entry.setGuestAccessCode(data.get("guestAccessCode").toString());
        
        if(data.get("guestAccessUrlCode") != null)
        	entry.setGuestAccessUrlCode(data.get("guestAccessUrlCode").toString());
        
        // Setting the received flag records that the server sent a whiteboard value, so false can
        // be told apart from "not sent".
        if(data.get("whiteboard") != null)
        {
	        final boolean whiteboard = (boolean) data.get("whiteboard");
			entry.setWhiteboard(whiteboard);
	        entry.setReceivedWhiteboard(true);
		}
        
        if(data.get("avatar") != null)
        {
        	final String avatarUrl = data.get("avatar").toString();
        	entry.setAvatarUrl(avatarUrl);
        }
        
        // The whole chat map is parsed as a user, so a conversation with a vCard yields its other
        // party; this needs a top-level "jid".
        if(data.get("vcard") != null)
        {
	        final UserInfo userObject = parseUserInfo(data, account);
	        if(userObject != null)
	        	entry.setConversationUser(userObject);
        }
        
        return entry;
	}
    
	/**
	 * Parses a list of messages for requestedForJid, dropping unparseable entries; an owner flag
	 * is required in each entry.
	 */
	public final List<MessageData> parseMessages(final Object object, final String requestedForJid)
    {
    	final List<MessageData> list = new ArrayList<>();
    	
    	final List items = asList(object);
    	if(items != null)
    	{
    		for(Object obj : items)
    		{
				final MessageData message = parseMessageData(obj, requestedForJid, false);
    			if(message != null)
    				list.add(message);
    		}
    	}
    	
    	return list;
    }
    
    /**
     * Map-or-null wrapper around parseMessage; entries without referenceId, or that fail to parse,
     * give null.
     */
    public final MessageData parseMessageData(final Object object, final String forUserJid, boolean owner)
    {
    	final Map data = asMap(object);
		if (data != null)
		{
			if (data.get("referenceId") != null)
			{
				try
				{
					return parseMessage(data, forUserJid, owner);
				}
				catch (MapParseException mpe)
				{
					
				}
			}
		}
		
		return null;
    }
    
    /**
     * Builds MessageData from a message map. The owner flag and sender jid must be resolvable and
     * referenceId must be present; the type is then derived from payload and crypto content.
     */
    public final MessageData parseMessage(final Map data, final String forUserJid, boolean isOwner)
		throws MapParseException
	{
		final MessageData messageEntry = new MessageData();

		// Callers that just sent the message pass true; otherwise the map must state isOwner, or
		// parsing fails.
		if (isOwner)
			messageEntry.setOwner(true);
		else
		{
			if (data.get("isOwner") != null)
				messageEntry.setOwner((boolean) data.get("isOwner"));
			else
				throw new MapParseException(data, "IsOwner null");
		}
        
        // Sender resolution order: userJid, then forUserJid for own messages, then byJid, then
        // payload.by; the first one found wins.
        if(data.get("userJid") != null)
        {
	        final String userJid = data.get("userJid").toString();
	        messageEntry.setUserJid(userJid);
        }
        else if(messageEntry.isOwner())
        	messageEntry.setUserJid(forUserJid);
        else if(data.get("byJid") != null)
        {
	        final String byJid = data.get("byJid").toString();
	        messageEntry.setUserJid(byJid);
	        messageEntry.setByJid(byJid);
        }
        else if(data.get("payload") != null)
        {
	        // A payload without "by" leaves the sender unset, which the check below rejects.
	        final Map payloadMap = asMap(data.get("payload"));
	        if(payloadMap.get("by") != null)
	        {
		        final String byJid2 = payloadMap.get("by").toString();
		        messageEntry.setUserJid(byJid2);
		        messageEntry.setByJid(byJid2);
	        }
        }
        
        // A message whose sender cannot be determined is rejected.
        if(messageEntry.getUserJid() == null)
        	throw new MapParseException(data, "UserJid null");
		
		if(data.get("referenceId") != null)
		{
			final String referenceId = data.get("referenceId").toString();
			messageEntry.setReferenceId(referenceId);
		}
		else
			throw new MapParseException(data, "ReferenceId null");

		if(data.get("message") != null)
		{
			final String message = StringEscapeUtils.unescapeHtml4(data.get("message").toString());
			messageEntry.setMessage(message);
		}
		
        // created must be parsed before the payload block, because payload attachments copy this
        // date.
        if(data.get("created") != null)
        {
            final Date date = parseDate(data.get("created").toString());
            messageEntry.setCreated(date);
        }

		if(data.get("expireAt") != null)
		{
			final Date date = parseDate(data.get("expireAt").toString());
			messageEntry.setLifespan(date);
		}

		if(data.get("hasSeen") != null)
		{
			final boolean hasSeen = (boolean) data.get("hasSeen");
			messageEntry.setHasSeen(hasSeen);
		}

		if(data.get("received") != null)
		{
			final boolean received = (boolean) data.get("received");
			messageEntry.setReceived(received);
		}

		// Gson delivers the count as a Double; 3.0 becomes 3.
		if(data.get("numLikes") != null)
		{
			final long numLikes = ((Double) data.get("numLikes")).longValue();
			messageEntry.setNumLikes(numLikes);
		}

		if(data.get("hasLiked") != null)
		{
			final boolean hasLiked = (boolean) data.get("hasLiked");
			messageEntry.setHasLiked(hasLiked);
		}

		// Null entries in the likes list are skipped.
		if(data.get("likes") != null)
		{
			final List likes = (List)data.get("likes");
			if(likes.size() > 0)
			{
				for(String userJid : (List<String>) likes)
				{
					if(userJid != null)
						messageEntry.addLikedByUserJid(userJid);
				}
			}
		}

		// answers maps each user jid to a map of their answer list and a created date; each listed
		// answer becomes one MessagePayloadAnswer with that user and date.
		if(data.get("answers") != null)
		{
			final Map answers = (Map) data.get("answers");
			for(Object key : answers.keySet())
			{
				final Object obj = answers.get(key);
				if(obj instanceof Map)
				{
					final Map subMap = (Map)obj;
					Date date = null;
					if(subMap.get("created") != null) {
						date = parseDate(subMap.get("created").toString());
					}
					if(subMap.get("answers") != null) {
						for (Object answerObj : (List) subMap.get("answers")) {
							MessagePayloadAnswer answer = new MessagePayloadAnswer();
							answer.setUserJid(key.toString());
							answer.setAnswer(answerObj.toString());
							answer.setCreated(date);
							messageEntry.addPayloadAnswer(answer);
						}
					}
				}
			}
		}

		// Several of the checks below set the type in turn, so the last matching rule wins;
		// cryptoBodies further down overrides them all.
		if(data.get("payload") != null)
		{
			final Map payloadMap = (Map) data.get("payload");

			// Coordinates are parsed from their string forms; a malformed value is ignored, and a
			// valid latitude already set stays in place.
			if(payloadMap.get("latitude") != null && payloadMap.get("longitude") != null)
			{
				try
				{
					messageEntry.setLatitude(Double.valueOf(payloadMap.get("latitude").toString()));
					messageEntry.setLongitude(Double.valueOf(payloadMap.get("longitude").toString()));
				} catch (NumberFormatException e)
				{
				}
			}

			// The explicit payload type handles verification requests and questions; other type
			// strings are ignored here.
			if(payloadMap.get("type") != null)
			{
				final String type = payloadMap.get("type").toString();
				if(type.equals("verification"))
				{
					// A verification request targets a single jid, and a non-empty state string is
					// recorded as that jid's answer.
					messageEntry.setType(ChatMessageType.REQUEST_VERIFICATION);

					if (payloadMap.get("to") != null)
					{
						final String jid = payloadMap.get("to").toString();
						messageEntry.addPayloadUserJid(jid);

						if(payloadMap.get("state") != null)
						{
							final String answer = payloadMap.get("state").toString();
							if (!answer.isEmpty())
							{
								MessagePayloadAnswer payloadAnswer = new MessagePayloadAnswer();
								payloadAnswer.setUserJid(jid);
								payloadAnswer.setAnswer(answer);
								messageEntry.addPayloadAnswer(payloadAnswer);
							}
						}
					}

					if(payloadMap.get("idpId") != null)
						messageEntry.setIdpId(payloadMap.get("idpId").toString());


					if(payloadMap.get("custom") != null)
					{
						final Map custom = (Map) payloadMap.get("custom");

						if (custom != null)
						{
							if(custom.get("idpId") != null)
								messageEntry.setIdpId(custom.get("idpId").toString());

							if(custom.get("title") != null)
								messageEntry.setIdpTitle(custom.get("title").toString());
						}
					}



				}
				else if(type.equals("question"))
				{
					// A question targets a list of users and carries named options; options
					// without a name are skipped.
					messageEntry.setType(ChatMessageType.REQUEST_QUESTION);

					if(payloadMap.get("toUsers") != null)
					{
						for(Object jidObj : (List)payloadMap.get("toUsers"))
							messageEntry.addPayloadUserJid(jidObj.toString());
					}


					if(payloadMap.get("multianswer") != null)
					{

						messageEntry.setMultiAnswer((boolean)payloadMap.get("multianswer"));
					}

					if(payloadMap.get("custom") != null)
					{
						final Map custom = (Map) payloadMap.get("custom");

						if (custom != null)
						{
							if(custom.get("questionStyle") != null)
								messageEntry.setQuestionStyle(custom.get("questionStyle").toString());
						}
					}

					// Each option entry is cast to a Map.
					if(payloadMap.get("option") != null)
					{
						for(Object jidObj : (List)payloadMap.get("option"))
						{
							Map optionMap = (Map)jidObj;
							if(optionMap.get("name") != null 	) {
								MessagePayloadOption option = new MessagePayloadOption();
								option.setName(optionMap.get("name").toString());

								if(optionMap.get("label") != null) {
									option.setLabel(optionMap.get("label").toString());
								}

								if(optionMap.get("style") != null) {
									option.setStyle(optionMap.get("style").toString());
								}

								messageEntry.addPayloadOption(option);
							}
						}
					}


				}
			}

			// Payloads with a "by" author are system events. Example: a payload with added and
			// closed ends as CLOSED_CHAT, because closed is checked later.
			if (payloadMap.get("by") != null)
			{
				if (payloadMap.get("added") != null)
				{
					messageEntry.setType(ChatMessageType.CHANGED_MEMBERS);
					for (Object jidObj : (List) ((Map) payloadMap.get("added")).get("jid"))
						messageEntry.addAddedUserJid(jidObj.toString());
				}
				if (payloadMap.get("removed") != null)
				{
					messageEntry.setType(ChatMessageType.CHANGED_MEMBERS);
					for (Object jidObj : (List) ((Map) payloadMap.get("removed")).get("jid"))
						messageEntry.addRemovedUserJid(jidObj.toString());
				}

				// Inline attachment entries must carry size, id, mime and name; md5sum, previews
				// and hidden are optional.
				if (payloadMap.get("attachment") != null)
				{
					messageEntry.setType(ChatMessageType.ATTACHMENT);
					for (Object attachObj : (List) payloadMap.get("attachment"))
					{
						final Map attachMap = (Map) attachObj;

						final Attachment attachment = new Attachment();
						attachment.setAccountJid(forUserJid);
						// size arrives as a Gson Double and is truncated to whole bytes.
						attachment.setSize(((Double) attachMap.get("size")).longValue());
						attachment.setAttachmentId(attachMap.get("id").toString());
						attachment.setMessageReferenceId(messageEntry.getReferenceId());
						attachment.setMime(attachMap.get("mime").toString());
						attachment.setName(StringEscapeUtils.unescapeHtml4(attachMap.get("name").toString()));

						if (attachMap.get("md5sum") != null)
							attachment.setMd5sum(attachMap.get("md5sum").toString());

						// Uses the created date parsed earlier; a message without one leaves the
						// attachment undated.
						final Date messageCreation = messageEntry.getCreated();
						if (messageCreation != null)
						{
							attachment.setDate(messageCreation);
						}

						if (attachMap.get("preview") != null)
						{
							attachment.setHasPreview(true);
							attachment.setPreviewBase64(attachMap.get("preview").toString());
						}

						if(attachMap.get("previewLink") != null)
							attachment.setHasPreview(true);

						attachment.setMessageReferenceId(messageEntry.getReferenceId());
						attachment.setMessageData(messageEntry);
						// Thread and conversation ids come from the message map, not from the
						// attachment entry.
						attachment.setThreadJid(data.get("threadJid") != null ? data.get("threadJid").toString() : null);
						attachment.setConversation(data.get("conversation") != null ? data.get("conversation").toString() : null);

						if(attachMap.get("hidden") != null)
							attachment.setHidden((boolean) attachMap.get("hidden"));

						messageEntry.addParsedAttachment(attachment);
					}
				}
				// A subject change needs both the old and new subject.
				if (payloadMap.get("oldSubject") != null && payloadMap.get("newSubject") != null)
				{
					messageEntry.setType(ChatMessageType.CHANGED_SUBJECT);
					messageEntry.setOldSubject(StringEscapeUtils.unescapeHtml4(payloadMap.get("oldSubject").toString()));
					messageEntry.setNewSubject(StringEscapeUtils.unescapeHtml4(payloadMap.get("newSubject").toString()));
				}
				if (payloadMap.get("allowMemberInvite") != null || payloadMap.get("autoClose") != null)
				{
					messageEntry.setType(ChatMessageType.CHANGED_SETTINGS);
				}
				// Checked after settings, so a payload with both ends as CLOSED_CHAT.
				if (payloadMap.get("closed") != null)
				{
					messageEntry.setType(ChatMessageType.CLOSED_CHAT);
				}
				// Deletion keeps the type chosen so far and records who deleted the message.
				if (payloadMap.get("deleted") != null)
				{
					messageEntry.setDeletedByUserJid(payloadMap.get("by").toString());
					messageEntry.setDeleted(true);
				}
				// Unknown conference statuses leave the type unchanged, but a roomId is still
				// recorded.
				if(payloadMap.get("conference") != null)
				{
					Map conferenceMap = (Map)payloadMap.get("conference");

					if(conferenceMap.get("status") != null)
					{
						String status = conferenceMap.get("status").toString();

						if(status.equals("started"))
						{
							messageEntry.setType(ChatMessageType.CONFERENCE_STARTED);
						}
						else if(status.equals("ended"))
						{
							messageEntry.setType(ChatMessageType.CONFERENCE_ENDED);
						}
						else if(status.equals("joined"))
						{
							messageEntry.setType(ChatMessageType.CONFERENCE_JOINED);
						}
						else if(status.equals("left"))
						{
							messageEntry.setType(ChatMessageType.CONFERENCE_LEFT);
						}
						else if(status.equals("rejected"))
						{
							messageEntry.setType(ChatMessageType.CONFERENCE_REJECTED);
						}
						else if(status.equals("recordingstarted"))
						{
							messageEntry.setType(ChatMessageType.CONFERENCE_RECORDING_STARTED);
						}
						else if(status.equals("recordingstopped"))
						{
							messageEntry.setType(ChatMessageType.CONFERENCE_RECORDING_STOPPED);
						}
					}

					if(conferenceMap.get("roomId") != null)
						messageEntry.setRoomId(conferenceMap.get("roomId").toString());
				}
			}

			// A deviceId in the payload marks an end-to-end device event, overriding any type set
			// above.
			if (payloadMap.get("deviceId") != null)
			{
				messageEntry.setType(ChatMessageType.END_TO_END_DEVICE);
				messageEntry.setDeviceId(payloadMap.get("deviceId").toString());

				if (payloadMap.get("modifier") != null)
					messageEntry.setDeviceModifier(payloadMap.get("modifier").toString());
			}
		}

		// A non-empty cryptoBodies list makes the message END_TO_END whatever the payload said,
		// with one CryptoBundle per encrypted body.
		if (data.get("cryptoBodies") != null)
		{
			List cryptoBodies = (List) data.get("cryptoBodies");
			if (!cryptoBodies.isEmpty())
			{
				messageEntry.setType(ChatMessageType.END_TO_END);

				for (Object cryptoBodyObj : cryptoBodies)
				{
					final Map cryptoBodyMap = (Map) cryptoBodyObj;
					CryptoBundle cryptoBundle = new CryptoBundle();
					if(cryptoBodyMap.get("deviceId") != null)
						cryptoBundle.deviceId = cryptoBodyMap.get("deviceId").toString();

					if(cryptoBodyMap.get("body") != null)
						cryptoBundle.encryptedBody = cryptoBodyMap.get("body").toString();

					if(cryptoBodyMap.get("for") != null)
						cryptoBundle.target = cryptoBodyMap.get("for").toString();

					if(cryptoBodyMap.get("bundle") != null)
					{
						final Map bundle = (Map) cryptoBodyMap.get("bundle");

						if(bundle.get("identity_key") != null)
							cryptoBundle.identityKey = bundle.get("identity_key").toString();

						if(bundle.get("ratchet_key") != null)
							cryptoBundle.ratchetKey = bundle.get("ratchet_key").toString();

						if(bundle.get("one_time_pre_key") != null)
							cryptoBundle.oneTimePreKey = bundle.get("one_time_pre_key").toString();
					}

					messageEntry.addCryptoMessage(cryptoBundle);
				}
			}
		}

		// These routing fields are set last; they do not affect the type.
		if(data.get("conversation") != null)
        	messageEntry.setConversation(data.get("conversation").toString());
		
		if(data.get("threadJid") != null)
			messageEntry.setThreadJid(data.get("threadJid").toString());

		if(data.get("toJid") != null)
			messageEntry.setToJid(data.get("toJid").toString());
		
        if(data.get("client") != null)
        	messageEntry.setClient(data.get("client").toString());
        
        if(data.get("checksum") != null)
        	messageEntry.setChecksum(data.get("checksum").toString());
        
        if(data.get("deviceId") != null)
        	messageEntry.setDeviceId(data.get("deviceId").toString());
		
		return messageEntry;
	}
    
    /**
     * Parses a list of users for the account, dropping entries parseUserInfo rejects; a non-list
     * input gives an empty list.
     */
    public final List<UserInfo> parseUsers(final Object object, final Account account)
    {
    	final List<UserInfo> list = new ArrayList<>();
    	
    	final List items = asList(object);
    	if(items != null)
    	{
    		for(Object obj : items)
    		{
    			final UserInfo userObject = parseUserInfo(obj, account);
    			if(userObject != null)
    				list.add(userObject);
    		}
    	}
    	
    	return list;
    }
    
    /**
     * Map-or-null wrapper around parseUser; maps without jid or that fail to parse give null.
     */
    public final UserInfo parseUserInfo(final Object object, final Account account)
    {
    	final Map data = asMap(object);
		if (data != null)
		{
			if (data.get("jid") != null)
			{
				try
				{
					return parseUser(data, account);
				}
				catch (MapParseException mpe)
				{
					
				}
			}
		}
		
		return null;
    }
    
    /**
     * Builds a UserInfo linked to the account; jid is required, and the participant type follows
     * the same company rules as parseChat.
     */
    public final UserInfo parseUser(final Map data, final Account associatedAccount)
    	throws MapParseException
    {
    	final UserInfo entry = new UserInfo();
    	entry.setAccount(associatedAccount);
    	
    	if(data.get("jid") == null)
        	throw new MapParseException(data, "Jid null");
	    
	    final String jid = data.get("jid").toString();
	    entry.setJid(jid);
	    
	    if(data.get("name") != null)
	    	entry.setName(StringEscapeUtils.unescapeHtml4(data.get("name").toString()));
        
        if(data.get("conversation") != null)
        	entry.setConversation(data.get("conversation").toString());
        
        if(data.get("modified") != null)
        {
	        final String modified = data.get("modified").toString();
	        entry.setModified(MediaUtils.parseDate(modified));
        }
        
        if(data.get("company_name") != null)
        {
	        final String companyName = data.get("company_name").toString();
	        entry.setCompanyName(StringEscapeUtils.unescapeHtml4(companyName));
        }
        else if(data.get("companyName") != null)
		{
			final String companyName = data.get("companyName").toString();
			entry.setCompanyName(StringEscapeUtils.unescapeHtml4(companyName));
		}
        
		if(data.get("company_id") != null)
        {
			final String companyId = data.get("company_id").toString();
        	entry.setCompanyId(companyId);
        }
        
        if(data.get("email") != null)
        {
        	final String email = data.get("email").toString();
        	entry.setEmail(email);
        }
        
        // Any type other than "user" marks an invited user, and "removed" additionally marks the
        // user deleted; so "removed" sets both flags.
        if(data.get("type") != null)
        {
	        final String type = data.get("type").toString();
	        entry.setInviteUser(!type.equals("user"));
        	entry.setDeleted(data.get("type").toString().equals("removed"));
        }

        if(data.get("active") != null)
        {
        	final boolean active = (boolean) data.get("active");
        	entry.setActive(active);
        }
        
        if(data.get("hasUserVerification") != null)
        {
        	entry.setHasUserVerification((boolean) data.get("hasUserVerification"));
        }

        if(data.get("hasCompanyVerification") != null)
        {
        	entry.setHasCompanyVerification((boolean) data.get("hasCompanyVerification"));
        }
        
        // A missing isPrivate counts as false, as in parseChat.
        boolean isPrivate = false;
        if(data.get("isPrivate") != null)
        	isPrivate = (boolean) data.get("isPrivate");
        
        if(isPrivate)
        	entry.setType(ChatParticipantType.PRIVATE);
        else if(associatedAccount.getCompanyId().equals(entry.getCompanyId())
        		&& !associatedAccount.isPrivateAccount() && associatedAccount.getFeatureCoworkers())
        	entry.setType(ChatParticipantType.COWORKER);
        else
        	entry.setType(ChatParticipantType.CONTACT);
        
        if(data.get("canReject") != null)
        	entry.setCanCancelInvite((boolean) data.get("canReject"));
        
        // Non-string entries in mergedJids are skipped.
        if(data.get("mergedJids") != null)
        {
        	for(Object mergedJidObj : (List) data.get("mergedJids"))
        	{
        		if(mergedJidObj instanceof String)
        		{
            		final String mergedJid = mergedJidObj.toString();
            		entry.addMergedJid(mergedJid);
        		}
        	}
        }

        if(data.get("avatarLink") != null)
        	entry.setAvatarUrl(data.get("avatarLink").toString());
        
        final Map vcard = (Map) data.get("vcard");
        if(vcard != null && vcard.size() > 0)
        	parseVCard(vcard, entry);
        
        return entry;
    }
    
    /**
     * Converts each list item to its string form; a non-list input gives an empty list.
     */
    public final List<String> parseStrings(final Object object)
    {
    	final List<String> list = new ArrayList<>();
    	
    	final List items = asList(object);
    	if(items != null)
    	{
    		for(Object item : items)
    		{
    			final String string = item.toString();
    			list.add(string);
    		}
    	}
    	
    	return list;
    }
    
    /**
     * Builds a RoomParticipant: "sip:" users get no userJid, and each stream map becomes a
     * StreamState keyed by stream id.
     */
    public final RoomParticipant parseWebRtc(Map map)
    {
		final RoomParticipant participant = new RoomParticipant();

		if(map.get("user") != null)
		{
			final String user = map.get("user").toString();
			// SIP participants are left without a jid so they are not mistaken for chat users.
			if(!user.startsWith("sip:"))
				participant.userJid = user;
		}

		String streamId = null;
		if(map.get("id") != null)
			streamId = map.get("id").toString();

		// A missing or non-map streams entry leaves participant.streams null, not an empty map.
		Map streams = asMap(map.get("streams"));
		if(streams != null)
		{
			for(Object key : streams.keySet())
			{
				final Map streamData = asMap(streams.get(key));
				if(streamData != null)
				{
					final String id = key.toString();

					final StreamState state = new StreamState();
					state.audioEnabled = toBoolean(streamData.get("audio"));
					state.videoEnabled = toBoolean(streamData.get("video"));

					// The map is created on the first usable stream only.
					if(participant.streams == null)
						participant.streams = new HashMap<>();

					participant.streams.put(id, state);
				}
			}
		}
    	
    	return participant;
    }

	/**
	 * Expands one ICE server map into one triple per URL, all sharing the same username and
	 * credential; for example, two URLs give two triples.
	 */
	public final List<StringTriple> parseIceServers(final Map data)
	{
		List<StringTriple> list = new ArrayList<>();

		String username = null;
		if(data.get("username") != null)
			username = data.get("username").toString();

		String password = null;
		if(data.get("credential") != null)
			password = data.get("credential").toString();

		// A missing or non-list urls entry gives an empty list even when credentials are present.
		if(data.get("urls") != null)
		{
			List urls = asList(data.get("urls"));
			if(urls != null)
			{
				for(Object urlObj : urls)
				{
					String url = urlObj.toString();
					StringTriple triple = new StringTriple(url, username, password);
					list.add(triple);
				}
			}
		}

		return list;
	}
	
	/**
	 * Posts a message with its files as one multipart request and returns the server's copy. The
	 * command picks direct or thread sending, attachments must be non-null, and IO or session
	 * failures give null.
	 */
	public final MessageData sendMessageInternal(String command, String threadJid, String toUserJid, String userJid, String message,
            String checksum, List<Attachment> attachments, String referenceId, String client,
            Date expireAt, Location location) throws MessageServerException
    {
		// Built from baseUrl and "chat/" rather than through invoke, because the multipart body
		// cannot travel in a JSON-RPC envelope.
		final String serverUrl = baseUrl + "chat/" + command;

		MessageData messageData = null;
		String response;
		HttpsURLConnection urlConnection = null;
		OutputStream os = null;

		try
		{
			// Every attachment is marked pending and announced before the connection opens,
			// including those whose file later turns out to be missing.
			for (Attachment attachment : attachments)
			{
				AttachmentController.setPendingKey(context, attachment, true);
				MessageBus.getInstance().post2(new AttachmentMessage(AttachmentMessage.EventType.PENDING_ATTACHMENT_UPLOAD, attachment));
			}

			final URL url = new URL(serverUrl);

			// The boundary must be fixed before opening the connection, since it goes into the
			// Content-Type header as well as the body.
			final String boundary = generateBoundary();

	        // The connection is signed before connect, and the body is then streamed in chunks.
	        urlConnection = openMultipartConnection(url, boundary);
            urlConnection.connect();

            os = new DataOutputStream(urlConnection.getOutputStream());

            String appendS = "";
            
            appendS += buildFormPart(boundary, "userJid", userJid);
            
            // A non-empty threadJid selects thread delivery; otherwise the message goes to
            // toUserJid.
            if(!threadJid.isEmpty())
            {
            	appendS += buildFormPart(boundary, "threadJid", threadJid);
            }
            else
            {
            	appendS += buildFormPart(boundary, "toUserJid", toUserJid);
            }
            
            appendS += buildFormPart(boundary, "message", message);
            appendS += buildFormPart(boundary, "referenceId", referenceId);
            appendS += buildFormPart(boundary, "client", client);
            appendS += buildFormPart(boundary, "checksum", checksum);

            // Same expiry rule as sendDirectMessage: only a date after the epoch is sent.
            if(expireAt != null && expireAt.getTime() > 0)
            {
    	    	final String formattedDate = MediaUtils.formatUtcDate(expireAt);
    	    	appendS += buildFormPart(boundary, "expireAt", formattedDate);
            }
        	
            if(location != null)
            {
            	appendS += buildFormPart(boundary, "latitude", String.valueOf(location.getLatitude()));
            	appendS += buildFormPart(boundary, "longitude", String.valueOf(location.getLongitude()));
            }

			// All text fields are written first as one block; each part ends with "\n", so the
			// first file part can start directly with its boundary.
			ByteArrayInputStream bais = new ByteArrayInputStream(appendS.getBytes());
			MediaUtils.copyStream(bais, os, 8192);
			bais.close();

            // Files are streamed one after another into the same request body.
            if(!attachments.isEmpty())
            {
	            // Counts only files actually written, so skipped files leave no gaps: with files A
	            // (missing) and B, B is sent as attachments[0].
	            int attachNumber = 0;
	            for(final Attachment attachment : attachments)
	            {
	            	final String path = attachment.getPath();
	                final File attachmentFile = new File(path);
	                
	                // Attachments whose file no longer exists are skipped without error.
	                if(attachmentFile.exists())
	                {
		                String disposition = "";
	                    // Later parts start with "\n", which ends the previous file's raw bytes
	                    // before the next boundary.
	                    if(attachNumber == 0)
	                    	disposition += "--" + boundary + "\n";
	                    else 
	                    	disposition += "\n--" + boundary + "\n";
	                    
	                    String attachMime = attachment.getMime();
	                    if (attachMime == null || attachMime.isEmpty()) 
	                    {
	                        attachMime = "application/octet-stream";
	                    }
	                    // The file name in the part header is sanitised; the field name carries
	                    // the running index.
	                    disposition += "Content-Disposition: form-data; name=\"attachments[" + attachNumber
	                    		+ "]\"; filename=\"" + MediaUtils.sanitizeFileName(attachmentFile.getName(), true) + "\"\n";
	                    disposition += "Content-Type: " + attachMime + "\n\n";
	                    
	                    bais = new ByteArrayInputStream(disposition.getBytes());
	                    MediaUtils.copyStream(bais, os, 8192);
	                    bais.close();
	                    
						// The progress stream is registered with AttachmentController while it is
						// copied, and cleared again once the copy ends.
						ProgressFileInputStream fileInputStream = new ProgressFileInputStream(attachmentFile);
						fileInputStream.setTotalSize(attachmentFile.length());

						// The file task is set before STARTED is posted, so listeners reacting to
						// the event can find the stream.
						AttachmentController.setFileTask(context, attachment, fileInputStream);
						AttachmentController.setPendingKey(context, attachment, false);
						MessageBus.getInstance().post2(new AttachmentMessage(AttachmentMessage.EventType.STARTED_ATTACHMENT_UPLOAD, attachment));

	                    try
	                    {
	                        MediaUtils.copyStream(fileInputStream, os, 8192);
	                    }
	                    finally
	                    {
	                        fileInputStream.close();
	                    }

						// Clearing the task here keeps a finished upload from being reported with
						// a stale stream.
						AttachmentController.setFileTask(context, attachment, null);
						MessageBus.getInstance().post2(new AttachmentMessage(AttachmentMessage.EventType.COMPLETED_ATTACHMENT_UPLOAD, attachment));

	                    // Incremented only after a successful copy; a copy failure leaves this
	                    // method through the catch or finally.
	                    attachNumber++;
	                }
	            }
            }

			// With attachments, the leading "\n" ends the last file's bytes before the closing
			// delimiter.
			String endAppend = "";
	        if(attachments.isEmpty())
	        {
	        	// Without attachments an empty part is written before the closing boundary
	        	endAppend += "--" + boundary + "\n";
	        	endAppend += "\n--" + boundary + "--\n";
	        }
	        else
	        	endAppend = "\n--" + boundary + "--\n";

			bais = new ByteArrayInputStream(endAppend.getBytes());
			MediaUtils.copyStream(bais, os, 8192);
			bais.close();

            os.close();

            // Forces the request to complete; for an error status, getInputStream below throws
            // IOException, which gives null.
            urlConnection.getResponseCode();

            final InputStream is = urlConnection.getInputStream();

			final ByteArrayOutputStream baos = new ByteArrayOutputStream(8192);
			MediaUtils.copyStream(is, baos, 8192);
			is.close();

            response = new String(baos.toByteArray());

			baos.close();

			// The whole reply is buffered and parsed as one JSON-RPC response.
			JsonRpcResponse jsonRpcResponse = gson.fromJson(response, JsonRpcResponse.class);

			if(jsonRpcResponse == null)
			{
				return null;
			}

			// A JSON-RPC error is raised as MessageServerException carrying its code; it is not
			// caught below, so it reaches the caller.
			if(jsonRpcResponse.getError() != null)
			{
				JsonRpcError jsonRpcError = jsonRpcResponse.getError();
				MessageServerException clientException = new MessageServerException(jsonRpcError.getCode(), jsonRpcError);
				throw clientException;
			}

			Object data = jsonRpcResponse.getResult();

			if(data == null)
				return null;

			// A textual result is raised as an unchecked exception, which the catch below does not
			// handle either.
			if(data instanceof String)
			{
				throw new UnsupportedOperationException("Message rejected by the server, exceeded attachment count limit");
			}

			// Any other non-null result is treated as the message map.
			final Map map = (Map) data;
			messageData = parseMessageData(map, userJid, true);

			if(messageData != null)
			{
				// The message came back from this send, so it is marked as in order and owned by
				// the sender.
				messageData.setInOrder(true);
				messageData.setOwner(true);
			}
		}
		catch(IOException | SecurityException | MessageServerSessionException e)
		{
			// Network, security and session failures give null, which callers must treat as "not
			// sent".
			return null;
		}
		finally
		{
			for (Attachment attachment : attachments)
			{
				AttachmentController.setPendingKey(context, attachment, false);
				AttachmentController.setFileTask(context, attachment, null);
				MessageBus.getInstance().post2(new AttachmentMessage(AttachmentMessage.EventType.FAILED_ATTACHMENT_UPLOAD, attachment));
			}
			// Closing again is harmless after the normal close and releases the stream after an
			// early failure.
			if(os != null)
			{
				try
				{
					os.close();
				}
				catch(IOException e) {}
			}
			// Always released, whether the send succeeded or failed.
			if(urlConnection != null)
				urlConnection.disconnect();
		}

		return messageData;
    }

    /**
     * Sends one JSON-RPC call to baseUrl plus the controller and returns its result object.
     * Returns null when offline, cancelled, not logged in, unparseable or out of retries; throws
     * on server errors.
     */
    public final Object invoke(String controller, String method, Map<String, Object> params)
    		throws MessageServerException
    {
		// Checked once before any work and again on each attempt, since connectivity can change
		// between retries.
		if(!MediaUtils.isNetworkAvailable(context))
			return null;

		// Only the auth and public controllers go unsigned; every other controller needs a login.
		final boolean authRequired = !controller.equals("auth") && !controller.equals("public");

    	// Only signed calls honour cancellation of the "invoke" task; auth and public calls always
    	// run.
    	if(authRequired && TrackedThread.isCancelled("invoke"))
			return null;

		// Cancel if login could not be found
        if(authRequired && !restoreLogin())
			return null;
        
        // data stays null unless a result is returned, so the final return always yields null.
        Object data = null;
		// Up to three attempts; auth errors and null results are retried, while other server
		// errors are thrown at once.
		final int maxTry = 3;
    	// Each attempt builds a fresh connection, header and nonce, since an OAuth signature
    	// cannot be reused.
    	for(int tries = 0; tries < maxTry; tries++)
    	{
			try
			{
				if(!MediaUtils.isNetworkAvailable(context))
					return null;

				if(authRequired && TrackedThread.isCancelled("invoke"))
					return null;

				// Waits one second before each retry, so three failed attempts take at least two
				// seconds.
				if(tries > 0)
				{
					try
					{
						Thread.sleep(1000);
					}
					catch (InterruptedException e) {}
				}
				
                final long requestStart = System.currentTimeMillis();

				// The controller is part of the path, while the method name travels in the JSON
				// body.
				final URL url = new URL(baseUrl + controller);
				final HttpURLConnection urlConnection;
				// forceHttps or an https base URL selects the pinned TLS connection; otherwise a
				// plain HTTP connection is used.
				if (AppConfig.getInstance().forceHttps || baseUrl.startsWith("https"))
				{
					urlConnection = (HttpsURLConnection) url.openConnection();
					((HttpsURLConnection)urlConnection).setSSLSocketFactory(sslSocketFactory);
				}
				else
					urlConnection = (HttpURLConnection) url.openConnection();
				
				urlConnection.setRequestMethod("POST");
				// The header is signed for this exact URL and POST.
				if(authRequired)
					urlConnection.addRequestProperty("Authorization",
						createAuthorizationHeader(url, "POST"));
				
				urlConnection.setRequestProperty("Connection", "Keep-Alive");
				urlConnection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
				// The app version is also sent as a request header.
				urlConnection.setRequestProperty("version", String.valueOf(AppConfig.getInstance().version));
				
				urlConnection.setDoInput(true);
				urlConnection.setDoOutput(true);
				urlConnection.setUseCaches(false);
				urlConnection.setChunkedStreamingMode(1024);
				
				// Attachment and PDF link methods are download-link calls; they get the long
				// timeout and have their server cookie captured.
				boolean downloadURL = method.startsWith("getAttachmentFrom")
						|| method.endsWith("PdfLink");
				
				// Slow operations, such as invites, searches, thread creation and room tokens, get
				// the longer configured timeout.
				if(downloadURL || method.startsWith("invite") || method.startsWith("search")
						|| method.equals("createThread") || method.equals("getTokenForWebRtcRoom"))
				{
					// Longer timeout for these methods
					urlConnection.setConnectTimeout(AppConfig.getInstance().longRequestTimeout);
					urlConnection.setReadTimeout(AppConfig.getInstance().longRequestTimeout);
				}
				else
				{
					urlConnection.setConnectTimeout(AppConfig.getInstance().requestTimeout);
					urlConnection.setReadTimeout(AppConfig.getInstance().requestTimeout);
				}

				urlConnection.connect();

				// The JSON body is streamed over the chunked connection.
				DataOutputStream os = new DataOutputStream(urlConnection.getOutputStream());
				
				// Fixed id 1, since each connection carries exactly one request.
				Map<String, Object> body = new HashMap<>();
				body.put("jsonrpc", "2.0");
				body.put("method", method);
				body.put("id", 1);
				// A call without parameters sends "" as params rather than leaving the key out.
				if(params != null)
					body.put("params", params);
				else
					body.put("params", "");

				// Built with the shared gson, so dates in params use the server's date format.
				final String out = gson.toJson(body);
				
				ByteArrayInputStream bais = new ByteArrayInputStream(out.getBytes());
				MediaUtils.copyStream(bais, os, 8192);
				bais.close();
				os.close();
				
				// Forces the exchange; an error status makes getInputStream throw IOException,
				// which ends the loop.
				urlConnection.getResponseCode();

				final InputStream inputStream = urlConnection.getInputStream();

				final ByteArrayOutputStream baos = new ByteArrayOutputStream(8192);
				MediaUtils.copyStream(inputStream, baos, 8192);
				inputStream.close();

				final String serverResponse = new String(baos.toByteArray());

				baos.close();

				// Only download-link calls keep the load-balancer cookie, so later file fetches
				// can reach the same server.
				if (downloadURL)
				{
					final List<String> cookies = urlConnection.getHeaderFields().get("Set-Cookie");
					if (cookies != null && !cookies.isEmpty())
					{
						for (String cookie : cookies)
						{
							// Example: "SERVERID=abc; Path=/" gives "SERVERID=abc"; without a ";"
							// the rest of the header is kept. Only the first matching cookie is
							// used.
							int start = cookie.indexOf("SERVERID");
							if (start > -1)
							{
								int end = cookie.indexOf(";", start);

								if (end > -1)
									serverCookie = cookie.substring(start, end);
								else
									serverCookie = cookie.substring(start);

								break;
							}
						}
					}
				}

				final long requestEnd = System.currentTimeMillis();

				JsonRpcResponse jsonRpcResponse = null;
				try
				{
					// An unparseable reply is treated like no reply.
					jsonRpcResponse = gson.fromJson(serverResponse, JsonRpcResponse.class);
				}
				catch (Exception e)
				{
				}

				// A body that does not parse ends the call with null at once, without a retry.
				if (jsonRpcResponse == null)
				{
					return null;
				}

				// JSON-RPC error and result are handled separately; a response with neither falls
				// through to the next attempt.
				final JsonRpcError jsonRpcError = jsonRpcResponse.getError();
				if (jsonRpcError != null)
				{
					final MessageServerException clientException = new MessageServerException(jsonRpcError.getCode(), jsonRpcError);

					// Non-auth errors are thrown right away without a retry.
					if (!clientException.isAuthError())
						throw clientException;

					// With tries 0, 1 and 2, the third auth error clears the login, posts a
					// session error unless keepLogin is set, and rethrows.
					if (tries + 1 >= maxTry) {
						clearLogin();
						if (!keepLogin)
							MessageBus.getInstance().post2(new ExceptionMessage(new MessageServerSessionException(clientException)));
						throw clientException;
					}
				} else {
					// A null result is retried like a failure; only a non-null result ends the
					// loop early.
					data = jsonRpcResponse.getResult();

					if (data != null) {
						return data;
					}
				}
			}
			catch (IOException|MessageServerSessionException|NullPointerException e)
			{
				// Transport and session failures end the loop at once, and the method then returns
				// null.
				break;
			}
		}

    	return data;
    }
    
    /**
     * Formats one text field of a multipart body, using "\n" line breaks; the value is inserted as
     * given.
     */
    public final String buildFormPart(String boundary, String name, String value) {

        return("--" + boundary
                + "\n" + "Content-Disposition: form-data; name=\"" + name + "\"\n\n"
                + value
                + "\n");
    }
    
    /**
     * Example: the UUID's first 15 characters "1b4e28ba-2fa1-1" lose their two dashes, giving 13
     * hex digits, so the boundary is 7 dashes plus 13 digits, 20 characters in all.
     */
    public final String generateBoundary()
    {
        // Boundary made from part of a random UUID
        return "-------" + UUID.randomUUID().toString().substring(0, 15).replace(
        		"-", "");
    }

	/**
	 * Builds an OAuth 1.0 HMAC Authorization header for the URL and HTTP method from the consumer
	 * pair and the current token pair.
	 */
	public final String createAuthorizationHeader(final URL url, final String method)
			throws MessageServerSessionException
	{
		// Check if we have all we need to create the header
		if(consumerKey.isEmpty() || consumerSecret.isEmpty() || baseUrl.isEmpty())
		{
			// No headers available, not even site to send them to
			throw new RuntimeException("Missing OAuth Consumer Information");
		}

		// Check if logged in
		if(!restoreLogin())
		{
			// Throw login error
			throw new MessageServerSessionException(3);
		}

		// The HMAC key combines the consumer secret and the token secret, so both must be loaded,
		// which restoreLogin above ensures.
		final OAuthHmacSigner signer = new OAuthHmacSigner();
		signer.clientSharedSecret = consumerSecret;
		signer.tokenSharedSecret = tokenSecret;

		// Create new auth header
		final OAuthParameters authParameters = new OAuthParameters();
		authParameters.consumerKey = consumerKey;
		authParameters.token = token;
		authParameters.signer = signer;
		// A fresh nonce per call means every header is single-use.
		authParameters.computeNonce();

		// With useServerTime, the timestamp is moved onto the server clock: local 1,000 s with a
		// 5,000 ms offset gives 995.
		if(AppConfig.getInstance().useServerTime)
			authParameters.timestamp = Long.toString((System.currentTimeMillis() / 1000L) - (getServerTimeOffset() / 1000));
		else
			authParameters.computeTimestamp();

		try
		{
			// The signature covers the method and the full URL.
			authParameters.computeSignature(method, new GenericUrl(url.toExternalForm()));
		}
		catch(GeneralSecurityException e){}

		// Returns the header value that callers place under "Authorization".
		return authParameters.getAuthorizationHeader();
	}
}
