package com.rensator.messenger.components;

import static org.junit.Assert.assertEquals;


import com.kpn.zorgmessenger.AppDriver;
import com.kpn.zorgmessenger.R;
import com.rensator.android.library.model.MessageData;
import com.rensator.messenger.ChatActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchInChatJobTest {

    @Test
    public void findsTheMessagesThatContainTheWords() throws Exception {
        AppDriver app = new AppDriver();
        app.loginAs("mila", "mila-pass-1");
        ChatActivity screen = (ChatActivity) app.openChat("Night shift");
        ChatView chat = screen.chatView;
        AppDriver.await("history shows", () -> ChatSteps.message(chat, "restless night") != null);

        screen.actionBar.menuButton.performClick();
        AppDriver.chooseMenuItem(R.id.main_menu_item_search_in_chat);
        screen.actionBar.searchEdit.append("restless");
        AppDriver.idleFor(600);
        AppDriver.await("results", () -> !texts(chat).isEmpty() && !chat.messagesAdapter.showProgressBar);
        assertEquals(Collections.singletonList("Bed 7 had a restless night, please check at 2:00."), texts(chat));
    }

    static List<String> texts(ChatView chat) {
        List<String> texts = new ArrayList<>();
        for (Object item : chat.messagesAdapter.items) {
            if (item instanceof MessageData) {
                texts.add(((MessageData) item).getMessage());
            }
        }
        return texts;
    }
}
