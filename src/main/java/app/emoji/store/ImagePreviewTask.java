/*
 * Fetches the server-side preview of one attachment and hands it to the ImageCache for saving.
 * Nothing is requested unless the attachment reports a preview, its account resolves, and the
 * thread jid (or, failing that, the conversation) is non-empty. The request goes through
 * ApiClient2 as chat/getAttachmentPreview with the thread jid as from, the account jid as userJid,
 * and the attachment id. Every failure path is silent: no event is posted and nothing is saved,
 * and a MessageServerException is swallowed.
 */
package app.emoji.store;

import com.rensator.android.library.messages.ImageMessage;
import com.rensator.android.library.model.Account;
import com.rensator.android.library.model.Attachment;

import java.util.HashMap;
import java.util.Map;

import app.emoji.ApiClient;
import app.emoji.ApiClient2;
import app.error.MessageServerException;
import app.error.MissingModelException;

public class ImagePreviewTask implements Runnable {

    public final ImageCache downloader;
    public final Attachment attachment;

    public ImagePreviewTask(ImageCache downloader, Attachment attachment) {
        this.downloader = downloader;
        this.attachment = attachment;
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void run() {
        ApiClient apiClient = downloader.database;
        String base64ImageData = null;
        if (attachment.getHasPreview()) {
            Account account = null;
            try {
                account = attachment.getAccount();
            } catch (MissingModelException ignored) {}
            if (account != null) {
                String threadJid = attachment.getThreadJid();
                String conversation = attachment.getConversation();
                // Fall back to the conversation when no thread is set
                if (threadJid == null || threadJid.isEmpty()) {
                    threadJid = conversation;
                }
                if (threadJid != null && !threadJid.isEmpty()) {
                    ApiClient2 client = apiClient.apiClient2;
                    String jid = account.getJid();
                    String attachmentId = attachment.getAttachmentId();
                    HashMap params = new HashMap();
                    params.put("from", threadJid);
                    params.put("userJid", jid);
                    params.put("id", attachmentId);
                    Map response = null;
                    try {
                        response = client.asMap(client.invoke("chat", "getAttachmentPreview", params));
                    } catch (MessageServerException ignored) {}
                    // The payload is accepted only when isBase64 is a Boolean true and Contents is
                    // present. The toString form of Contents is then taken as the base64 image
                    // data.
                    if (response != null && response.get("isBase64") instanceof Boolean && (Boolean) response.get("isBase64")
                            && response.get("Contents") != null) {
                        base64ImageData = response.get("Contents").toString();
                    }
                }
            }
        }
        // An empty string counts as no preview, so saveAttachment is called only with data and
        // always with the success event type.
        if (base64ImageData != null && !base64ImageData.isEmpty()) {
            downloader.saveAttachment(attachment, base64ImageData, ImageMessage.EventType.DOWNLOAD_IMAGE_SUCESS);
        }
    }
}
