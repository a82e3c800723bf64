package app.chat.ui;

import com.rensator.messenger.components.ChatView;

public class DismissPanelTask implements Runnable
{
    public final ChatView.ChatAttachmentReceiver host;

    public DismissPanelTask(final ChatView.ChatAttachmentReceiver host) {
        this.host = host;
    }

    @Override
    public void run()
    {
        // The panel may be null or already closed; the message is sent in either case.
        if (host.chatView.progressPanel != null && host.chatView.progressPanel.isShowing())
            host.chatView.progressPanel.window.dismiss();

        host.chatView.sendMessage();
    }
}
