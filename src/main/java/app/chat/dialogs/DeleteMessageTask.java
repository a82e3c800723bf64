/*
 * Deletes a message the user owns. A message already sent goes out as a stanza carrying a
 * DeletedExtension with the message's reference id, either to the group room or to the one-to-one
 * chat jid. A message still queued is instead removed from the local cache and announced as
 * expired on the MessageBus. The result and the message text, with mentions expanded, are then
 * shown on the UI thread.
 */
package app.chat.dialogs;

import app.common.StringUtils;
import app.emoji.ApiClient;
import app.enums.MessageSendState;
import app.error.MissingModelException;
import app.emoji.store.MessageBus;
import app.util.MessageTextFormatter;

import com.rensator.android.library.messages.MessageStatusMessage;
import com.rensator.android.library.model.Account;
import com.rensator.android.library.model.Chat;
import com.rensator.android.library.model.MessageData;
import com.rensator.android.library.xmpp.XmppManager;
import com.rensator.android.library.xmpp.extensions.DeletedExtension;
import com.kpn.zorgmessenger.R;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smackx.muc.MultiUserChat;

import org.jxmpp.jid.EntityFullJid;
import app.dialogs.DialogUtils;

public class DeleteMessageTask implements Runnable {

	public final DeleteConfirmListener listener;

	public DeleteMessageTask(DeleteConfirmListener listener) {
		this.listener = listener;
	}
	
	@Override
	public void run() {

		String stanzaId = null;

		Chat chat = null;

		// This chat and account only feed replaceMentions; a MissingModelException is swallowed
		// and leaves null to be passed on.
		try { chat = listener.data.getChat(); } catch(MissingModelException e) {}

		Account account = null;

		if(chat != null) {
			try {
				account = chat.getAccount();

			} catch(MissingModelException e) {}
		}

		// The text is captured before any deletion work, because the queued branch below blanks
		// the message to an empty string.
		final String text = MessageTextFormatter.replaceMentions(
				listener.activity, listener.data.getMessage(), account, null);

		ApiClient apiClient = ApiClient.getInstance(listener.activity);
		MessageData data = listener.data;

		boolean success = false;

		if(data != null) {
			Chat messageChat = null;

			try { messageChat = data.getChat(); } catch(MissingModelException e) {}

			if(messageChat != null) {
				Account messageAccount = null;

				try { messageAccount = messageChat.getAccount(); } catch(MissingModelException e) {}

				// Only the owner's messages are deleted; a message from someone else or with no
				// account skips to the failure message.
				if(messageAccount != null && data.isOwner()) {
					MessageSendState status = data.getStatus();

					// QUEUEING and QUEUED messages have not been sent, so they take the local-only
					// branch; every other state needs a live XMPP manager.
					if(status != MessageSendState.QUEUEING && status != MessageSendState.QUEUED) {
						XmppManager manager = apiClient.getXmppManager(messageAccount, true);

						// A null manager leaves success false.
						if(manager != null) {
							// Group chats send through the room object; other chats send directly
							// to the chat's jid.
							if(messageChat.isMultiUserChat()) {
								String jid = messageChat.getJid();
								String referenceId = data.getReferenceId();
								EntityFullJid ownJid = manager.getOwnJid();

								// Without an own full jid, or without a room for this jid, nothing
								// is sent and stanzaId stays null.
								if(ownJid != null) {
									MultiUserChat multiUserChat = manager.getMultiUserChat(jid);

									if(multiUserChat != null) {
										Message message = multiUserChat.createMessage();
										// Each delete notice gets a fresh stanza id, while the
										// extension names the message being deleted by its
										// reference id.
										message.setStanzaId(XmppManager.generateStanzaId());
										message.setFrom(ownJid);
										message.addExtension(new DeletedExtension(referenceId));
										stanzaId = manager.sendGroupMessage(message, multiUserChat);
									}
								}
								// A non-null id returned by the send call counts as success.
								if(stanzaId != null) {
									success = true;
								}
							} else if(!apiClient.getChatRecipients(messageChat).isEmpty()) {
								String jid = messageChat.getJid();
								String referenceId = data.getReferenceId();
								EntityFullJid ownJid = manager.getOwnJid();

								if(ownJid != null) {
									Message message = new Message();
									message.setStanzaId(XmppManager.generateStanzaId());
									message.setFrom(ownJid);
									message.setType(Message.Type.chat);
									message.addExtension(new DeletedExtension(referenceId));
									stanzaId = manager.sendMessage(message, jid);
								}
								if(stanzaId != null) {
									success = true;
								}
							}
						}
					} else {
						// Message not sent yet: remove it locally and report it as expired
						apiClient.cacheStore.removeMessageData(data);
						data.setDeleted(true);
						data.setMessage("");
						MessageBus.getInstance().post2(new MessageStatusMessage(data, MessageStatusMessage.EventType.EXPIRED));
						// This path reports success without contacting the server.
						success = true;
					}
				}
			}
		}

		// Copied into a final local so the UI runnable can read it.
		final boolean result = success;
		
		listener.activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if(result) {
					// With empty text only the success string is shown; otherwise the text follows
					// a colon in quotes, e.g. text hi gives the success string, then : "hi".
					if(text.isEmpty()) {
						DialogUtils.showMessage(listener.activity,
								listener.activity.getResources().getString(
										R.string.hash_7a50fc4c88fa0da4426869242793c7c0),
										false, false);
					} else {
						DialogUtils.showMessage(listener.activity,
								StringUtils.append(new StringBuilder().append(listener.activity.getResources().getString(
										R.string.hash_7a50fc4c88fa0da4426869242793c7c0)).append(": \""), text, "\""),
										false, false);
					}
				} else {
					// Failure always quotes the text, even when it is empty, and joins it with a
					// space instead of a colon.
					DialogUtils.showMessage(listener.activity,
							StringUtils.append(new StringBuilder().append(listener.activity.getResources().getString(
									R.string.hash_6d2b74a94c0e248747ae4c16722ad7fc)).append(" \""), text, "\""),
									false, false);
				}
			}
		});
	}
}
