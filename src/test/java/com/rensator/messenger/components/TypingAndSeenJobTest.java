package com.rensator.messenger.components;

import static org.junit.Assert.assertEquals;

import app.emoji.ApiClient2;

import com.kpn.zorgmessenger.AppDriver;
import com.kpn.zorgmessenger.R;
import com.rensator.messenger.ChatActivity;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.jivesoftware.smack.filter.StanzaTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smackx.chatstates.ChatState;
import org.jivesoftware.smackx.chatstates.packet.ChatStateExtension;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.jxmpp.jid.impl.JidCreate;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TypingAndSeenJobTest {

    @Test
    public void typingShowsOnBothSidesAndReadMessagesCountAsSeen() throws Exception {
        XMPPTCPConnection noor = AppDriver.chatAs("noor", "noor-pass-1");
        BlockingQueue<ChatState> fromMila = new LinkedBlockingQueue<>();
        noor.addSyncStanzaListener(stanza -> {
            ChatStateExtension state = (ChatStateExtension) stanza.getExtension(ChatStateExtension.NAMESPACE);
            if (state != null && stanza.getFrom().asBareJid().toString().equals("mila@chat.lan")) {
                fromMila.add(state.getChatState());
            }
        }, StanzaTypeFilter.MESSAGE);

        AppDriver app = new AppDriver();
        app.loginAs("mila", "mila-pass-1");
        ChatActivity screen = (ChatActivity) app.openChat("Noor Willems");
        ChatView chat = screen.chatView;
        AppDriver.await("conversation loaded", () -> ChatSteps.message(chat, "on call this weekend") != null);

        // Mila types: Noor's device learns she is composing
        chat.inputText.append("Yes, Saturday");
        assertEquals(ChatState.composing, fromMila.poll(10, TimeUnit.SECONDS));

        // Noor types: Mila's screen says so next to his name, until he stops
        String name = screen.actionBar.titleText.getText().toString();
        noor.sendStanza(state(ChatState.composing));
        String typing = chat.getResources().getString(R.string.hash_68be727b52413669536b2c4f02de0c4c);
        AppDriver.await("Noor shown typing", () -> screen.actionBar.titleText.getText().toString().equals(name + "  " + typing));
        noor.sendStanza(state(ChatState.paused));
        AppDriver.await("typing mark gone", () -> screen.actionBar.titleText.getText().toString().equals(name));

        // Mila read Noor's message: the server counts her as having seen it
        ApiClient2 server = AppDriver.serverAs("noor", "noor-pass-1");
        Map<String, Object> params = new HashMap<>();
        params.put("userJid", "noor@chat.lan");
        params.put("conversation", "mila@chat.lan");
        params.put("referenceId", ChatSteps.message(chat, "on call this weekend").getReferenceId());
        AppDriver.await("seen by Mila", () -> seenBy(server, params).contains("mila@chat.lan"));
        noor.disconnect();
    }

    private static Message state(ChatState state) throws Exception {
        Message message = new Message(JidCreate.from("mila@chat.lan"), Message.Type.chat);
        message.addExtension(new ChatStateExtension(state));
        return message;
    }

    private static String seenBy(ApiClient2 server, Map<String, Object> params) {
        try {
            StringBuilder jids = new StringBuilder();
            for (Object user : server.asList(server.invoke("chat", "getSeenBy", params))) {
                jids.append(server.asMap(user).get("jid")).append(' ');
            }
            return jids.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
