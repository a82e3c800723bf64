package com.rensator.messenger.components;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;

import app.chat.ui.StatusMessageView;
import app.emoji.ApiClient2;

import com.kpn.zorgmessenger.AppDriver;
import com.kpn.zorgmessenger.R;
import com.rensator.android.library.model.MessageData;
import com.rensator.messenger.ChatActivity;
import com.rensator.messenger.IdpActivity;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class RequestJobTest {

    @Test
    public void answersAPollRejectsAndAcceptsVerificationAndCancelsOwnRequest() throws Exception {
        AppDriver app = new AppDriver();
        app.loginAs("mila", "mila-pass-1");
        ChatActivity screen = (ChatActivity) app.openChat("Night shift");
        ChatView chat = screen.chatView;
        AppDriver.await("chat loaded", () -> chat.chat != null);
        String room = chat.chat.getJid();
        ApiClient2 noor = AppDriver.serverAs("noor", "noor-pass-1");

        // a poll for Mila: she taps her answer, which the server keeps for Noor
        String poll = "Who takes the 2:00 round? " + UUID.randomUUID();
        Map<String, Object> options = request(room, "mila@chat.lan", "question", poll, "noor@chat.lan");
        options.put("option", Arrays.asList(option("mila", "Mila", "green"), option("noor", "Noor", "red")));
        options.put("toUsers", Collections.singletonList("mila@chat.lan"));
        options.put("multianswer", false);
        noor.invoke("chat", "sendRequestMessage", options);
        tap(row(chat, poll).buttonsView, "Mila");
        AppDriver.await("answer kept", () -> answers(noor, room, poll).contains("mila@chat.lan={"));
        assertEquals(true, answers(noor, room, poll).contains("answers=[mila]"));

        // a verification request for Mila: she rejects it after confirming
        String reject = "Please verify your account " + UUID.randomUUID();
        noor.invoke("chat", "sendRequestMessage", request(room, "mila@chat.lan", "verification", reject, "noor@chat.lan"));
        tap(row(chat, reject).buttonsView, screen.getString(R.string.hash_d98ac12774fca5c3cbaffe276840c55f));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.await("rejected on the server", () -> answers(noor, room, reject).contains("state=rejected"));
        String rejectLabel = screen.getString(R.string.hash_d98ac12774fca5c3cbaffe276840c55f);
        AppDriver.await("request no longer answerable", () -> !offers(chat, reject, rejectLabel));

        // another one she accepts: the identity provider's sign-in opens for it
        String accept = "Please verify again " + UUID.randomUUID();
        noor.invoke("chat", "sendRequestMessage", request(room, "mila@chat.lan", "verification", accept, "noor@chat.lan"));
        tap(row(chat, accept).buttonsView, screen.getString(R.string.hash_c4408d335012a56ff58937d78050efad));
        Intent signIn = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(IdpActivity.class.getName(), signIn.getComponent().getClassName());
        assertEquals("riverside-sso", signIn.getStringExtra(screen.getString(R.string.key_saml_identity_provider)));
        shadowOf(screen).getNextStartedActivity();

        // Mila's own request to Noor (from her other device) can be cancelled: it is deleted
        ApiClient2 mila = AppDriver.serverAs("mila", "mila-pass-1");
        String own = "Noor, please verify " + UUID.randomUUID();
        mila.invoke("chat", "sendRequestMessage", request(room, "noor@chat.lan", "verification", own, "mila@chat.lan"));
        tap(row(chat, own).buttonsView, screen.getString(R.string.hash_ea4788705e6873b424c65e91c2846b19));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.await("deleted on the server", () -> answers(noor, room, own) == null);
    }

    private static Map<String, Object> request(String room, String toUser, String type, String text, String by) {
        Map<String, Object> params = new HashMap<>();
        params.put("userJid", by);
        params.put("to", room);
        params.put("toUser", toUser);
        params.put("type", type);
        params.put("message", text);
        params.put("referenceId", UUID.randomUUID().toString());
        params.put("client", "android");
        Map<String, Object> custom = new HashMap<>();
        custom.put("idpId", "riverside-sso");
        custom.put("title", "Riverside Care sign-in");
        params.put("customData", custom);
        return params;
    }

    private static Map<String, Object> option(String name, String label, String style) {
        Map<String, Object> option = new HashMap<>();
        option.put("name", name);
        option.put("label", label);
        option.put("style", style);
        return option;
    }

    /** The request's answers and payload as the server gives them to Noor; null when it is gone. */
    private static String answers(ApiClient2 noor, String room, String text) {
        try {
            Map<String, Object> params = new HashMap<>();
            params.put("userJid", "noor@chat.lan");
            params.put("threadJid", room);
            params.put("page", 0);
            params.put("itemsPerPage", 20);
            for (Object m : noor.asList(noor.invoke("chat", "getMessages", params))) {
                Map<?, ?> message = noor.asMap(m);
                if (text.equals(message.get("message"))) {
                    return message.get("answers") + " " + message.get("payload");
                }
            }
            return null;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The request's row in the chat, as the list's adapter draws it. */
    static StatusMessageView row(ChatView chat, String text) {
        AppDriver.await("request " + text, () -> ChatSteps.message(chat, text) != null);
        int position = chat.messagesAdapter.items.indexOf(ChatSteps.message(chat, text));
        return (StatusMessageView) chat.messagesAdapter.getView(position, null, chat.messagesListView);
    }

    /** Whether the chat shows the request with a button of that label. */
    static boolean offers(ChatView chat, String text, String label) {
        MessageData message = ChatSteps.message(chat, text);
        if (message == null || !chat.messagesAdapter.messages.contains(message)) {
            return false;
        }
        StatusMessageView row = row(chat, text);
        return row.buttonsView.getVisibility() == View.VISIBLE && row.buttonsView.getText().toString().contains(label);
    }

    /** Taps the button with that label in the row's buttons. */
    static void tap(android.widget.TextView buttons, String label) {
        Spanned text = (Spanned) buttons.getText();
        for (ClickableSpan span : text.getSpans(0, text.length(), ClickableSpan.class)) {
            if (text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString().equals(label)) {
                span.onClick(buttons);
                AppDriver.idle();
                return;
            }
        }
        throw new AssertionError("no button " + label + " in " + text);
    }
}
