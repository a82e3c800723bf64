package com.rensator.messenger.components;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ListAdapter;

import app.chat.ui.ChatMessageView;
import app.emoji.ApiClient2;

import com.kpn.zorgmessenger.AppDriver;
import com.rensator.android.library.model.MessageData;

import java.util.HashMap;
import java.util.Map;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.jivesoftware.smackx.muc.MultiUserChatManager;
import org.jxmpp.jid.impl.JidCreate;
import org.jxmpp.jid.parts.Resourcepart;
import org.robolectric.shadows.ShadowAlertDialog;

/** Steps on a chat screen that the message jobs' tests share. */
public final class ChatSteps {

    private ChatSteps() {
    }

    /** As on a device, the chat screen on top has the window focus (drop downs show only then). */
    public static void focus(ChatView chat) {
        chat.activity.getWindow().getDecorView().getViewRootImpl().windowFocusChanged(true);
        chat.inputText.requestFocus();
    }

    /** Types the text into the input field and taps send; waits until the field empties (the message went out). */
    public static void send(ChatView chat, String text) {
        chat.inputText.append(text);
        chat.sendButton.performClick();
        AppDriver.await("message sent", () -> chat.inputText.length() == 0);
    }

    /** Noor posts into the thread through the server, as his device does. */
    public static void post(ApiClient2 noor, String threadJid, String text) throws Exception {
        Map<String, Object> params = new HashMap<>();
        params.put("userJid", "noor@chat.lan");
        params.put("threadJid", threadJid);
        params.put("message", text);
        params.put("referenceId", java.util.UUID.randomUUID().toString());
        params.put("client", "android");
        params.put("checksum", "");
        params.put("attachments", null);
        noor.invoke("chat", "addMessageWithAttachments", params);
    }

    /** The message showing in the chat whose text contains that text, or null. */
    public static MessageData message(ChatView chat, String text) {
        for (Object item : chat.messagesAdapter.items) {
            if (item instanceof MessageData && ((MessageData) item).getMessage() != null
                    && ((MessageData) item).getMessage().contains(text)) {
                return (MessageData) item;
            }
        }
        return null;
    }

    /** The message with that reference id in the chat's list, or null. */
    public static MessageData byReference(ChatView chat, String referenceId) {
        for (Object item : chat.messagesAdapter.items) {
            if (item instanceof MessageData && referenceId.equals(((MessageData) item).getReferenceId())) {
                return (MessageData) item;
            }
        }
        return null;
    }

    /** Waits until the message shows, scrolls the list to it and returns its row as laid out on the screen. */
    public static ChatMessageView row(ChatView chat, String text) {
        AppDriver.await("message " + text, () -> message(chat, text) != null);
        MessageData message = message(chat, text);
        chat.messagesListView.setSelection(chat.messagesAdapter.items.indexOf(message));
        AppDriver.idleFor(50);
        for (int i = 0; i < chat.messagesListView.getChildCount(); i++) {
            View child = chat.messagesListView.getChildAt(i);
            if (child instanceof ChatMessageView && ((ChatMessageView) child).getMessageData().getId() == message.getId()) {
                return (ChatMessageView) child;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** Taps the message, which opens its menu, and returns the titles the menu offers. */
    public static java.util.List<String> menu(ChatMessageView row) {
        row.performClick();
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        ListAdapter items = menu.getListView().getAdapter();
        java.util.List<String> titles = new java.util.ArrayList<>();
        for (int i = 0; i < items.getCount(); i++) {
            titles.add(items.getItem(i).toString());
        }
        return titles;
    }

    /** Taps the message, which opens its menu, and taps the menu item with that title. */
    public static void choose(ChatMessageView row, String title) {
        java.util.List<String> titles = menu(row);
        if (!titles.contains(title)) {
            fail("no menu item " + title + " in " + titles);
        }
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(titles.indexOf(title));
        AppDriver.idle();
    }

    /** Joins the chat's room as another member, on that member's own connection. */
    public static MultiUserChat joinRoom(XMPPTCPConnection connection, String roomJid) throws Exception {
        MultiUserChat room = MultiUserChatManager.getInstanceFor(connection).getMultiUserChat(JidCreate.entityBareFrom(roomJid));
        room.join(room.getEnterConfigurationBuilder(Resourcepart.from(connection.getUser().asBareJid().toString()))
                .requestNoHistory().build());
        return room;
    }

    /** The next message in the room that has a body, waiting up to 10 seconds. */
    public static Message nextWithBody(MultiUserChat room) throws Exception {
        Message message;
        do {
            message = room.nextMessage(10000);
        } while (message != null && message.getBody() == null);
        if (message == null) {
            throw new AssertionError("no message arrived in " + room.getRoom());
        }
        return message;
    }

    /** The message with that reference id in the thread as the server hands it to that user, or null. */
    public static Map<?, ?> serverMessage(ApiClient2 server, String threadJid, String referenceId) throws Exception {
        Map<String, Object> params = new HashMap<>();
        params.put("userJid", server.asMap(server.asList(server.invoke("chat", "getAccounts", new HashMap<String, Object>())).get(0)).get("jid"));
        params.put("threadJid", threadJid);
        params.put("page", 0);
        params.put("itemsPerPage", 20);
        for (Object m : server.asList(server.invoke("chat", "getMessages", params))) {
            if (referenceId.equals(server.asMap(m).get("referenceId"))) {
                return server.asMap(m);
            }
        }
        return null;
    }
}
