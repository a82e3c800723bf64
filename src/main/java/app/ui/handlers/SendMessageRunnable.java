package app.ui.handlers;

import com.rensator.android.library.model.MessageData;

import java.util.List;

public class SendMessageRunnable implements Runnable {

    public final ChatScreen chatScreen;
    public final MessageData message;
    public final List list;

    public SendMessageRunnable(final ChatScreen chatScreen, final MessageData message, final List list) {
        this.chatScreen = chatScreen;
        this.message = message;
        this.list = list;
    }

    /**
     * Sends the message and list through the chat screen's controller; no result is checked here.
     */
    public void run() {
        this.chatScreen.controller.sendMessage(this.message, this.list);
    }
}
