/*
 * Sends one composed message and hands the outcome back to the chat view. run passes the captured
 * text, chat, date, location and attachments to the repository's sendMessage. It then posts a
 * ComposeResultTask with the returned data to the view, which treats null data as a failed send.
 */
package com.rensator.messenger.components;

import android.location.Location;

import app.emoji.ApiClient;

import com.rensator.android.library.model.Chat;
import com.rensator.android.library.model.MessageData;

import java.util.Date;
import java.util.List;

/**
 *
 * The compose task
 */

public class ComposeMessageTask implements Runnable {

    public final ChatView chatView;
    public final String text;
    public final Chat chat;

    public final Date date;
    public final Location location;
    public final List attachments;

    public ComposeMessageTask(ChatView chatView, String text,
                              Chat chat,
                              Date date, Location location, List attachments) {

        this.chatView = chatView;
        this.text = text;
        this.chat = chat;

        this.date = date;
        this.location = location;
        this.attachments = attachments;
    }

    @Override
    public void run() {
        ApiClient repository = this.chatView.chatRepository;
        // Without a repository nothing is sent and no result task is posted.
        if (repository == null) {
            return;
        }
        final MessageData data = repository.sendMessage(this.text, this.chat, this.date, this.location, this.attachments);
        this.chatView.post(new ComposeResultTask(this, data));
    }
}
