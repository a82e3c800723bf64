/*
 * Runnable that closes the chat view's progress panel window when that panel exists and is
 * showing, and then always asks the chat view to send its message.
 */
package app.chat.ui;

import com.rensator.messenger.components.ChatAttachmentReceiver;

public class DismissPanelTask implements Runnable
{
    public final ChatAttachmentReceiver host;

    public DismissPanelTask(final ChatAttachmentReceiver host) {
        this.host = host;
    }

    @Override
    public void run()
    {
        if (host.chatView.progressPanel != null && host.chatView.progressPanel.isShowing())
            host.chatView.progressPanel.window.dismiss();

        host.chatView.sendMessage();
    }
}
