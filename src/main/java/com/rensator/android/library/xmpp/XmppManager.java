package com.rensator.android.library.xmpp;

import android.content.Context;

import app.emoji.ApiClient;
import app.emoji.store.MessageBus;
import app.enums.EndToEndDeviceEvent;
import app.enums.PresenceStatus;
import app.invite.model.AppConfig;

import com.rensator.android.library.messages.ChatStatusMessage;
import com.rensator.android.library.messages.ConnectionMessage;
import com.rensator.android.library.messages.MessageStatusMessage;
import com.rensator.android.library.messages.PresenceMessage;
import com.rensator.android.library.model.Account;
import com.rensator.android.library.model.Attachment;
import com.rensator.android.library.model.Chat;
import com.rensator.android.library.model.MessageData;
import com.rensator.android.library.model.UserInfo;
import com.rensator.android.library.xmpp.extensions.AbortExtensionProvider;
import com.rensator.android.library.xmpp.extensions.AcceptExtensionProvider;
import com.rensator.android.library.xmpp.extensions.AcceptedExtensionProvider;
import com.rensator.android.library.xmpp.extensions.AnswerExtensionProvider;
import com.rensator.android.library.xmpp.extensions.AttachmentsExtension;
import com.rensator.android.library.xmpp.extensions.AttachmentsExtensionProvider;
import com.rensator.android.library.xmpp.extensions.ByJidExtensionProvider;
import com.rensator.android.library.xmpp.extensions.CallExtensionProvider;
import com.rensator.android.library.xmpp.extensions.ChecksumExtensionProvider;
import com.rensator.android.library.xmpp.extensions.ClientExtensionProvider;
import com.rensator.android.library.xmpp.extensions.ClosedExtensionProvider;
import com.rensator.android.library.xmpp.extensions.ConferencePayloadExtensionProvider;
import com.rensator.android.library.xmpp.extensions.DeclineExtensionProvider;
import com.rensator.android.library.xmpp.extensions.DeletedExtensionProvider;
import com.rensator.android.library.xmpp.extensions.GeolocExtensionProvider;
import com.rensator.android.library.xmpp.extensions.KickedExtensionProvider;
import com.rensator.android.library.xmpp.extensions.LikedExtensionProvider;
import com.rensator.android.library.xmpp.extensions.MembersExtensionProvider;
import com.rensator.android.library.xmpp.extensions.PubSubExtension;
import com.rensator.android.library.xmpp.extensions.PubSubExtensionProvider;
import com.rensator.android.library.xmpp.extensions.RejectedExtensionProvider;
import com.rensator.android.library.xmpp.extensions.RequestExtensionProvider;
import com.rensator.android.library.xmpp.extensions.RuleExtensionProvider;
import com.rensator.android.library.xmpp.extensions.SettingsExtensionProvider;
import com.rensator.android.library.xmpp.extensions.SubjectExtensionProvider;

import org.jivesoftware.smack.AbstractXMPPConnection;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.StanzaCollector;
import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.OrFilter;
import org.jivesoftware.smack.filter.StanzaFilter;
import org.jivesoftware.smack.filter.StanzaTypeFilter;
import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.packet.Stanza;
import org.jivesoftware.smack.packet.StandardExtensionElement;
import org.jivesoftware.smack.packet.id.StanzaIdUtil;
import org.jivesoftware.smack.provider.ProviderManager;
import org.jivesoftware.smack.roster.Roster;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.jivesoftware.smackx.chatstates.ChatState;
import org.jivesoftware.smackx.chatstates.packet.ChatStateExtension;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.jivesoftware.smackx.muc.MultiUserChatManager;
import org.jivesoftware.smackx.muc.packet.MUCUser;
import org.jivesoftware.smackx.receipts.DeliveryReceiptManager;
import org.jivesoftware.smackx.receipts.ReceiptReceivedListener;
import org.jxmpp.jid.EntityBareJid;
import org.jxmpp.jid.EntityFullJid;
import org.jxmpp.jid.Jid;
import org.jxmpp.jid.impl.JidCreate;
import org.jxmpp.jid.parts.Resourcepart;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * One account's connection to the chat server (XMPP through Smack). ApiClient creates one per
 * account and keeps it in managers under the account's jid. It logs in with the account's jid and
 * XMPP password, keeps the group chats' rooms joined (also over a reconnect), sends the stanzas the
 * app builds, and hands what arrives to ApiClient and the MessageBus: a message for a chat makes
 * ApiClient load the chat's new messages from the server, chat states go to its composing list,
 * presence, receipts and removals from a room go to the cache and the bus.
 */
public class XmppManager implements ConnectionListener, StanzaListener, ReceiptReceivedListener {

    /**
     * Guards managers.
     */
    public static final Object LOCK = new Object();

    /**
     * The managers of all accounts, keyed by account jid.
     */
    public static Map<String, XmppManager> managers = new HashMap<>();

    /**
     * XEP-0313 in the version the chat server speaks (Smack's MamManager speaks only mam:1).
     */
    public static final String MAM_NAMESPACE = "urn:xmpp:mam:2";

    public final Context context;

    public final Account account;

    public AbstractXMPPConnection connection;

    /**
     * 0 not connected, 1 logged in, 2 connecting.
     */
    public int state;

    /**
     * The chat server's address; AppConfig's chatHost while null.
     */
    public String host;

    /**
     * The joined rooms by room jid. connect joins them again on a new connection.
     */
    public final Map<String, MultiUserChat> multiUserChats = new HashMap<>();

    /**
     * The last presence the server reported per user jid, from contacts and room occupants.
     */
    public final Map<String, PresenceStatus> presences = new HashMap<>();

    public XmppManager(Context context, Account account) {
        this.context = context;
        this.account = account;
    }

    /**
     * A new id for a message the app creates, shared by all copies of it.
     */
    public static String generateReferenceId() {
        return UUID.randomUUID().toString();
    }

    public static String generateStanzaId() {
        return StanzaIdUtil.newStanzaId();
    }

    /**
     * Logs in unless logged in already: a new connection to host (or chatHost) on chatPort for the
     * domain chatDomain, with the account's jid and XMPP password. No presence is sent; the caller
     * sends the account's status with setPresence. The rooms joined before are joined again.
     * XMPP_CONNECTED or XMPP_FAILED is posted.
     */
    public synchronized boolean connect() {
        if (connection != null && connection.isAuthenticated()) {
            state = 1;
            return true;
        }
        state = 2;
        if (connection != null) {
            connection.removeConnectionListener(this);
            connection.disconnect();
        }
        try {
            AppConfig config = AppConfig.getInstance();
            EntityBareJid jid = JidCreate.entityBareFrom(account.getJid());
            XMPPTCPConnectionConfiguration configuration = XMPPTCPConnectionConfiguration.builder()
                    .setXmppDomain(config.chatDomain)
                    .setHostAddress(InetAddress.getByName(host != null ? host : config.chatHost))
                    .setPort(config.chatPort)
                    .setUsernameAndPassword(jid.getLocalpart(), account.getXmpp())
                    .setSecurityMode(ConnectionConfiguration.SecurityMode.ifpossible)
                    .setSendPresence(false)
                    .build();
            connection = new XMPPTCPConnection(configuration);
            connection.addConnectionListener(this);
            connection.addAsyncStanzaListener(this, new OrFilter(StanzaTypeFilter.MESSAGE, StanzaTypeFilter.PRESENCE));
            Roster.getInstanceFor(connection).setSubscriptionMode(Roster.SubscriptionMode.accept_all);
            DeliveryReceiptManager receiptManager = DeliveryReceiptManager.getInstanceFor(connection);
            receiptManager.setAutoReceiptMode(DeliveryReceiptManager.AutoReceiptMode.always);
            receiptManager.addReceiptReceivedListener(this);
            registerProviders();
            connection.connect();
            connection.login();
        } catch (Exception e) {
            state = 0;
            if (connection != null) {
                connection.removeConnectionListener(this);
                connection.disconnect();
            }
            MessageBus.getInstance().post2(new ConnectionMessage(ConnectionMessage.EventType.XMPP_FAILED));
            return false;
        }
        state = 1;

        List<String> rooms;
        synchronized (multiUserChats) {
            rooms = new ArrayList<>(multiUserChats.keySet());
            multiUserChats.clear();
        }
        for (String room : rooms) {
            getMultiUserChat(room);
        }
        MessageBus.getInstance().post2(new ConnectionMessage(ConnectionMessage.EventType.XMPP_CONNECTED));
        return true;
    }

    /**
     * Registers the app's extension providers with Smack. They are shared by all connections, so
     * onMessage gives the attachments of a payload the jid of the account that received it.
     */
    public final void registerProviders() {
        ProviderManager.addExtensionProvider("checksum", "urn:xmpp:rensator", new ChecksumExtensionProvider());
        ProviderManager.addExtensionProvider("rule", "urn:xmpp:rensator", new RuleExtensionProvider());
        ProviderManager.addExtensionProvider("liked", "urn:xmpp:rensator", new LikedExtensionProvider());
        ProviderManager.addExtensionProvider("deleted", "urn:xmpp:rensator", new DeletedExtensionProvider());
        ProviderManager.addExtensionProvider("accepted", "urn:xmpp:rensator", new AcceptedExtensionProvider());
        ProviderManager.addExtensionProvider("rejected", "urn:xmpp:rensator", new RejectedExtensionProvider());
        ProviderManager.addExtensionProvider("client", "urn:xmpp:rensator:client", new ClientExtensionProvider());
        ProviderManager.addExtensionProvider("by", "urn:xmpp:rensator:client", new ByJidExtensionProvider());
        ProviderManager.addExtensionProvider("call", "urn:xmpp:rensator:conference", new CallExtensionProvider());
        ProviderManager.addExtensionProvider("accept", "urn:xmpp:rensator:conference", new AcceptExtensionProvider());
        ProviderManager.addExtensionProvider("decline", "urn:xmpp:rensator:conference", new DeclineExtensionProvider());
        ProviderManager.addExtensionProvider("abort", "urn:xmpp:rensator:conference", new AbortExtensionProvider());
        ProviderManager.addExtensionProvider("payload", "msrv:muc:message:conference", new ConferencePayloadExtensionProvider(true));
        ProviderManager.addExtensionProvider("payload", "msrv:message:conference", new ConferencePayloadExtensionProvider(false));
        ProviderManager.addExtensionProvider("payload", "msrv:muc:message:attachments", new AttachmentsExtensionProvider(true, account.getJid()));
        ProviderManager.addExtensionProvider("payload", "msrv:message:attachments", new AttachmentsExtensionProvider(false, account.getJid()));
        ProviderManager.addExtensionProvider("payload", "msrv:muc:message:members", new MembersExtensionProvider());
        ProviderManager.addExtensionProvider("payload", "msrv:muc:message:settings", new SettingsExtensionProvider());
        ProviderManager.addExtensionProvider("payload", "msrv:muc:message:subjects", new SubjectExtensionProvider());
        ProviderManager.addExtensionProvider("payload", "msrv:muc:message:closed", new ClosedExtensionProvider());
        ProviderManager.addExtensionProvider("payload", "msrv:muc:message:request", new RequestExtensionProvider(true));
        ProviderManager.addExtensionProvider("payload", "msrv:message:request", new RequestExtensionProvider(false));
        ProviderManager.addExtensionProvider("answer", "msrv:muc:message:request", new AnswerExtensionProvider(true));
        ProviderManager.addExtensionProvider("answer", "msrv:message:request", new AnswerExtensionProvider(false));
        ProviderManager.addExtensionProvider("geoloc", "http://jabber.org/protocol/geoloc", new GeolocExtensionProvider());
        ProviderManager.addExtensionProvider("kicked", "http://jabber.org/protocol/muc#user", new KickedExtensionProvider());
        ProviderManager.addExtensionProvider("event", "http://jabber.org/protocol/pubsub#event", new PubSubExtensionProvider());
    }

    public void disconnect() {
        state = 0;
        AbstractXMPPConnection connection = this.connection;
        if (connection != null) {
            connection.disconnect();
        }
    }

    /**
     * Drops the connection and logs in again on a thread of its own, then sends the account's
     * status; the rooms are joined again by connect.
     */
    public void reconnect() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                disconnect();
                if (connect()) {
                    setPresence(account.getStatus() != null ? account.getStatus() : PresenceStatus.ONLINE);
                }
            }
        }).start();
    }

    /**
     * The full jid this connection is logged in as; null without a login.
     */
    public EntityFullJid getUserJid() {
        AbstractXMPPConnection connection = this.connection;
        return connection != null ? connection.getUser() : null;
    }

    public EntityFullJid getOwnJid() {
        return getUserJid();
    }

    /**
     * The joined room of the group chat with this jid. A room not joined yet is joined, with the
     * account's jid as nickname and no history (the messages come from the server). Null without
     * a login or when the join fails.
     */
    public synchronized MultiUserChat getMultiUserChat(String roomJid) {
        AbstractXMPPConnection connection = this.connection;
        if (connection == null || !connection.isAuthenticated()) {
            return null;
        }
        MultiUserChat multiUserChat;
        synchronized (multiUserChats) {
            multiUserChat = multiUserChats.get(roomJid);
        }
        if (multiUserChat != null && multiUserChat.isJoined()) {
            return multiUserChat;
        }
        try {
            multiUserChat = MultiUserChatManager.getInstanceFor(connection).getMultiUserChat(JidCreate.entityBareFrom(roomJid));
            if (!multiUserChat.isJoined()) {
                multiUserChat.join(multiUserChat.getEnterConfigurationBuilder(Resourcepart.from(account.getJid()))
                        .requestNoHistory().build());
            }
        } catch (Exception e) {
            return null;
        }
        synchronized (multiUserChats) {
            multiUserChats.put(roomJid, multiUserChat);
        }
        return multiUserChat;
    }

    /**
     * Sends a one-to-one message; returns its stanza id, null when it could not be sent.
     */
    public String sendMessage(Message message, String toJid) {
        AbstractXMPPConnection connection = this.connection;
        if (connection == null) {
            return null;
        }
        try {
            message.setTo(JidCreate.from(toJid));
            connection.sendStanza(message);
        } catch (Exception e) {
            return null;
        }
        return message.getStanzaId();
    }

    /**
     * Sends a message into the room; returns its stanza id, null when it could not be sent.
     */
    public String sendGroupMessage(Message message, MultiUserChat multiUserChat) {
        try {
            multiUserChat.sendMessage(message);
        } catch (Exception e) {
            return null;
        }
        return message.getStanzaId();
    }

    /**
     * Looks for the message with this reference id (its stanza id) among the last 100 messages of
     * the chat's archive on the server: the room's own archive for a group chat, the account's
     * archive with the partner for a one-to-one chat. Returns the archived message, null when it
     * is not there or the query fails.
     */
    public Object queryMessage(final String chatJid, String referenceId) {
        AbstractXMPPConnection connection = this.connection;
        if (connection == null || !connection.isAuthenticated() || referenceId == null) {
            return null;
        }
        final String queryId = generateStanzaId();
        try {
            EntityBareJid chat = JidCreate.entityBareFrom(chatJid);
            final boolean room = MultiUserChatManager.getInstanceFor(connection).providesMucService(chat.asDomainBareJid());
            IQ query = new IQ("query", MAM_NAMESPACE) {
                @Override
                protected IQChildElementXmlStringBuilder getIQChildElementBuilder(IQChildElementXmlStringBuilder xml) {
                    xml.attribute("queryid", queryId);
                    xml.rightAngleBracket();
                    xml.append("<x xmlns='jabber:x:data' type='submit'><field var='FORM_TYPE' type='hidden'><value>")
                            .append(MAM_NAMESPACE).append("</value></field>");
                    if (!room) {
                        xml.append("<field var='with'><value>").escape(chatJid).append("</value></field>");
                    }
                    xml.append("</x><set xmlns='http://jabber.org/protocol/rsm'><max>100</max><before/></set>");
                    return xml;
                }
            };
            query.setType(IQ.Type.set);
            if (room) {
                query.setTo(chat);
            }
            StanzaCollector results = connection.createStanzaCollector(new StanzaFilter() {
                @Override
                public boolean accept(Stanza stanza) {
                    ExtensionElement result = stanza.getExtension("result", MAM_NAMESPACE);
                    return result instanceof StandardExtensionElement
                            && queryId.equals(((StandardExtensionElement) result).getAttributeValue("queryid"));
                }
            });
            try {
                // The results arrive before the answer to the query
                connection.createStanzaCollectorAndSend(query).nextResultOrThrow();
                Stanza stanza;
                while ((stanza = results.pollResult()) != null) {
                    StandardExtensionElement result = stanza.getExtension("result", MAM_NAMESPACE);
                    StandardExtensionElement forwarded = result.getFirstElement("forwarded", "urn:xmpp:forward:0");
                    StandardExtensionElement archived = forwarded != null ? forwarded.getFirstElement("message", "jabber:client") : null;
                    if (archived != null && referenceId.equals(archived.getAttributeValue("id"))) {
                        return archived;
                    }
                }
            } finally {
                results.cancel();
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }

    /**
     * Tells toJid about a change of the device deviceId of userJid: a chat message with the payload
     * {@code <payload xmlns='msrv:message:device'><by/><deviceId/><event/><modifier/></payload>}
     * (event is the EndToEndDeviceEvent's value, modifier the device type).
     */
    public void sendDeviceEvent(String userJid, String toJid, String deviceId, EndToEndDeviceEvent event, String deviceType) {
        Message message = new Message();
        message.setStanzaId(generateStanzaId());
        message.setType(Message.Type.chat);
        message.addExtension(StandardExtensionElement.builder("payload", "msrv:message:device")
                .addElement("by", userJid)
                .addElement("deviceId", deviceId)
                .addElement("event", event.value)
                .addElement("modifier", deviceType)
                .build());
        sendMessage(message, toJid);
    }

    /**
     * Sends the account's status to its contacts and its rooms: OFFLINE stays connected as
     * extended away.
     */
    public void setPresence(PresenceStatus status) {
        Presence.Mode mode;
        if (status == PresenceStatus.AWAY) {
            mode = Presence.Mode.away;
        } else if (status == PresenceStatus.BUSY) {
            mode = Presence.Mode.dnd;
        } else if (status == PresenceStatus.OFFLINE) {
            mode = Presence.Mode.xa;
        } else {
            mode = Presence.Mode.available;
        }
        AbstractXMPPConnection connection = this.connection;
        if (connection == null) {
            return;
        }
        List<MultiUserChat> rooms;
        synchronized (multiUserChats) {
            rooms = new ArrayList<>(multiUserChats.values());
        }
        try {
            Presence presence = new Presence(Presence.Type.available);
            presence.setMode(mode);
            connection.sendStanza(presence);
            for (MultiUserChat multiUserChat : rooms) {
                if (multiUserChat.isJoined()) {
                    multiUserChat.changeAvailabilityStatus(null, mode);
                }
            }
        } catch (Exception e) {
            // The status is sent again with the next login
        }
    }

    /**
     * The last presence reported for the user jid, null when none was.
     */
    public PresenceStatus getPresence(String jid) {
        synchronized (presences) {
            return presences.get(jid);
        }
    }

    /**
     * Sends the own typing state (composing or paused) to the chat.
     */
    public void sendChatState(String jid, boolean groupChat, boolean composing) {
        ChatStateExtension chatState = new ChatStateExtension(composing ? ChatState.composing : ChatState.paused);
        if (groupChat) {
            MultiUserChat multiUserChat = getMultiUserChat(jid);
            if (multiUserChat == null) {
                return;
            }
            Message message = multiUserChat.createMessage();
            message.addExtension(chatState);
            sendGroupMessage(message, multiUserChat);
        } else {
            Message message = new Message();
            message.setType(Message.Type.chat);
            message.addExtension(chatState);
            sendMessage(message, jid);
        }
    }

    @Override
    public void processStanza(Stanza stanza) {
        if (stanza instanceof Presence) {
            onPresence((Presence) stanza);
        } else {
            onMessage((Message) stanza);
        }
    }

    /**
     * In a room the sender is the occupant's nickname, which is the user's jid; in a one-to-one
     * chat the sender's jid is the chat's jid.
     */
    public final void onMessage(Message message) {
        if (message.getType() == Message.Type.error || message.getFrom() == null) {
            return;
        }
        String chatJid = message.getFrom().asBareJid().toString();
        String userJid = message.getType() == Message.Type.groupchat
                ? message.getFrom().getResourceOrEmpty().toString() : chatJid;
        ApiClient apiClient = ApiClient.getInstance(context);
        for (ExtensionElement extension : message.getExtensions()) {
            if (extension instanceof AttachmentsExtension) {
                for (Attachment attachment : ((AttachmentsExtension) extension).attachments) {
                    attachment.setAccountJid(account.getJid());
                }
            }
        }

        if (message.getExtension("kicked", "http://jabber.org/protocol/muc#user") != null) {
            onKicked(chatJid);
            return;
        }

        ChatStateExtension chatState = (ChatStateExtension) message.getExtension(ChatStateExtension.NAMESPACE);
        if (chatState != null && !userJid.equals(account.getJid())) {
            apiClient.onComposing(account, chatJid, userJid, chatState.getChatState() == ChatState.composing);
        }

        // Server notifications name the chat in the event
        PubSubExtension event = message.getExtension("event", "http://jabber.org/protocol/pubsub#event");
        if (event != null) {
            String eventChatJid = event.threadJid != null && !event.threadJid.isEmpty() ? event.threadJid : event.userJid;
            if (eventChatJid != null) {
                apiClient.onIncomingMessage(account, eventChatJid);
            }
            return;
        }

        if (message.getBody() != null || hasAppPayload(message)) {
            apiClient.onIncomingMessage(account, chatJid);
        }
    }

    /**
     * Whether the message carries one of the app's elements (likes, deletions, calls, payloads).
     */
    public final boolean hasAppPayload(Message message) {
        for (ExtensionElement extension : message.getExtensions()) {
            String namespace = extension.getNamespace();
            if (namespace.startsWith("msrv:") || namespace.startsWith("urn:xmpp:rensator")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Keeps the status of a contact or room occupant and posts it for a known user. The own removal
     * from a room (status 307 to self) ends the membership.
     */
    public final void onPresence(Presence presence) {
        if (presence.getFrom() == null) {
            return;
        }
        String jid = presence.getFrom().asBareJid().toString();
        MUCUser mucUser = MUCUser.from(presence);
        if (mucUser != null) {
            if (mucUser.getStatus().contains(MUCUser.Status.KICKED_307)
                    && mucUser.getStatus().contains(MUCUser.Status.PRESENCE_TO_SELF_110)) {
                onKicked(jid);
                return;
            }
            jid = presence.getFrom().getResourceOrEmpty().toString();
        }
        if (jid.isEmpty() || jid.equals(account.getJid())
                || (presence.getType() != Presence.Type.available && presence.getType() != Presence.Type.unavailable)) {
            return;
        }

        PresenceStatus status;
        if (presence.getType() == Presence.Type.unavailable || presence.getMode() == Presence.Mode.xa) {
            status = PresenceStatus.OFFLINE;
        } else if (presence.getMode() == Presence.Mode.away) {
            status = PresenceStatus.AWAY;
        } else if (presence.getMode() == Presence.Mode.dnd) {
            status = PresenceStatus.BUSY;
        } else {
            status = PresenceStatus.ONLINE;
        }
        synchronized (presences) {
            presences.put(jid, status);
        }
        UserInfo user = ApiClient.getInstance(context).getUserInfo(jid, account);
        if (user != null) {
            MessageBus.getInstance().post2(new PresenceMessage(user, status));
        }
    }

    /**
     * The account was removed from the room: as when the server reports the membership ended.
     */
    public final void onKicked(String roomJid) {
        synchronized (multiUserChats) {
            multiUserChats.remove(roomJid);
        }
        ApiClient apiClient = ApiClient.getInstance(context);
        Chat chat = apiClient.getChatForJid(roomJid, account);
        if (chat == null) {
            return;
        }
        apiClient.removeChatMember(roomJid, account);
        if (account.getCompanyActive()) {
            MessageBus.getInstance().post2(new ChatStatusMessage(chat, ChatStatusMessage.EventType.KICKED));
        }
    }

    /**
     * The partner got the own message with this reference id.
     */
    @Override
    public void onReceiptReceived(Jid fromJid, Jid toJid, String receiptId, Stanza receipt) {
        ApiClient apiClient = ApiClient.getInstance(context);
        Chat chat = apiClient.getChatForJid(fromJid.asBareJid().toString(), account);
        if (chat == null) {
            return;
        }
        MessageData data = apiClient.cacheStore.getMessageDataByReferenceId(receiptId, chat.getId());
        if (data == null || data.isReceived()) {
            return;
        }
        data.setReceived(true);
        apiClient.cacheStore.putMessageData(data);
        MessageBus.getInstance().post2(new MessageStatusMessage(data, MessageStatusMessage.EventType.STATUS_UPDATED));
    }

    @Override
    public void connected(XMPPConnection connection) {
    }

    @Override
    public void authenticated(XMPPConnection connection, boolean resumed) {
    }

    @Override
    public void connectionClosed() {
        state = 0;
        MessageBus.getInstance().post2(new ConnectionMessage(ConnectionMessage.EventType.XMPP_DISCONNECTED));
    }

    /**
     * A lost connection is logged in again at once.
     */
    @Override
    public void connectionClosedOnError(Exception e) {
        state = 0;
        MessageBus.getInstance().post2(new ConnectionMessage(ConnectionMessage.EventType.XMPP_DISCONNECTED));
        reconnect();
    }
}
