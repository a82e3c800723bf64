/*
 * On click, starts AddParticipantsLauncher on a new thread for the settings activity, but only
 * when one is attached and the account is not private.
 */
package app.chat.settings;

import android.view.View;

import app.ui.handlers.AddParticipantsLauncher;

public class ChatInfoClickListener implements View.OnClickListener {

    public final ChatScreen host;

    public ChatInfoClickListener(ChatScreen host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        if (host.chatSettingsActivity != null && !host.account.isPrivateAccount())
            new Thread(new AddParticipantsLauncher(
                    host.chatSettingsActivity)).start();
    }
}
