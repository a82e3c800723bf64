package app.ui.handlers;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.chat.ui.ReminderDurationPopup;
import app.device.location.NotificationHelper;
import app.menu.MainMenu;

import com.kpn.zorgmessenger.AppDriver;
import com.kpn.zorgmessenger.R;
import com.rensator.messenger.ChatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MuteChatJobTest {

    @Test
    public void mutesAndUnmutesAChat() throws Exception {
        AppDriver app = new AppDriver();
        app.loginAs("mila", "mila-pass-1");
        ChatActivity screen = (ChatActivity) app.openChat("Night shift");
        AppDriver.await("chat loaded", () -> screen.chatView.chat != null);
        NotificationHelper notifications = NotificationHelper.getInstance(screen);
        MainMenu menu = screen.actionBar.popupMenu;

        // mute: the popup offers "forever", the user confirms with OK
        screen.actionBar.menuButton.performClick();
        assertTrue(menu.muteItem.isVisible());
        assertFalse(menu.unmuteItem.isVisible());
        AppDriver.chooseMenuItem(R.id.main_menu_item_mute);
        assertTrue(screen.chatView.keyboardHelper.isShowing());
        ok(ReminderDurationPopup.instance).performClick();
        assertTrue(notifications.isChatMuted(screen.chatView.chat));

        // the menu now offers unmute, which lifts it
        screen.actionBar.menuButton.performClick();
        assertFalse(menu.muteItem.isVisible());
        AppDriver.chooseMenuItem(R.id.main_menu_item_unmute);
        assertFalse(notifications.isChatMuted(screen.chatView.chat));
        screen.actionBar.menuButton.performClick();
        assertTrue(menu.muteItem.isVisible());
    }

    static android.view.View ok(ReminderDurationPopup popup) {
        return find(popup.getContentView());
    }

    private static android.view.View find(android.view.View view) {
        if (view instanceof com.rensator.messenger.components.ActionButton) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                android.view.View found = find(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
