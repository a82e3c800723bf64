package com.rensator.messenger.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.GridView;

import app.chat.ui.EmojiPopup;
import app.chat.ui.EmojiVariantHolder;

import com.kpn.zorgmessenger.AppDriver;
import com.kpn.zorgmessenger.R;
import com.rensator.messenger.ChatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EmojiAndDraftJobTest {

    @Test
    public void picksAnEmojiKeepsItAsRecentAndKeepsTheDraft() throws Exception {
        AppDriver app = new AppDriver();
        app.loginAs("mila", "mila-pass-1");
        ChatActivity screen = (ChatActivity) app.openChat("Night shift");
        ChatView chat = screen.chatView;
        AppDriver.await("chat loaded", () -> chat.chat != null);
        ChatSteps.focus(chat);
        chat.inputText.append("Round done ");

        // the emoji panel opens on the first category (nothing used yet); tapping an emoji types it
        chat.findViewById(R.id.emoji_input_toggle).performClick();
        AppDriver.idle();
        assertTrue(chat.emojiPanel.isShowing());
        assertEquals(1, EmojiPopup.pager.getCurrentItem());
        EmojiVariantHolder first = firstEmoji(EmojiPopup.pager, 1);
        String emoji = chat.emojiManager.decodeCodePoints(first.getUnicode());
        first.performClick();
        assertEquals("Round done " + emoji, chat.inputText.getText().toString());

        // the recently used tab now holds it, also after the panel closed and opened again
        chat.findViewById(R.id.emoji_input_toggle).performClick();
        chat.findViewById(R.id.emoji_input_toggle).performClick();
        EmojiPopup.tabIcons[0].performClick();
        AppDriver.idle();
        assertEquals(first.getUnicode(), firstEmoji(EmojiPopup.pager, 0).getUnicode());

        // leaving the chat keeps the unsent text as a draft, which is back when the chat opens again
        chat.findViewById(R.id.emoji_input_toggle).performClick();
        screen.actionBar.backButton.performClick();
        app.awaitScreen("MainActivity");
        ChatView again = ((ChatActivity) app.openChat("Night shift")).chatView;
        AppDriver.await("draft restored", () -> again.inputText.getText().toString().equals("Round done " + emoji));
    }

    /** The first emoji on that page of the panel, as laid out there: page 0 holds the recently used ones. */
    static EmojiVariantHolder firstEmoji(ViewGroup pager, int page) {
        java.util.List<String> emojis = page == 0 ? null
                : EmojiPopup.dataStore.aliasesByKey.get(EmojiPopup.dataStore.getSequence(page - 1));
        for (int i = 0; i < pager.getChildCount(); i++) {
            GridView grid = (GridView) pager.getChildAt(i);
            app.chat.settings.EmojiGridAdapter adapter = (app.chat.settings.EmojiGridAdapter) grid.getAdapter();
            if (page == 0 ? grid == EmojiPopup.adapter.gridView : adapter.emojis == emojis) {
                assertTrue("page " + page + " shows emojis", grid.getChildCount() > 0);
                return (EmojiVariantHolder) grid.getChildAt(0);
            }
        }
        throw new AssertionError("no page " + page);
    }
}
