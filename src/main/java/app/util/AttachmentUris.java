package app.util;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import app.emoji.store.MessageBus;

import com.rensator.android.library.controllers.AttachmentController;
import com.rensator.android.library.messages.ExceptionMessage;
import com.rensator.android.library.model.Attachment;

import java.io.File;

public class AttachmentUris {

    /**
     * Get corresponding file uri for Attachment
     * @param attachment Attachment
     * @return null if the attachment has no path, else the Attachment Uri
     */
    public static Uri attachmentUri(final Context context, final Attachment attachment) {
        // The local copy takes precedence over attachment.getPath(). An empty string means no
        // path, so a single check covers both sources.
        String path = AttachmentController.findExistingDecryptedPath(context, attachment);
        if(path.isEmpty() && attachment.getPath() != null){
            path = attachment.getPath();
        }

        // Returns null when neither source supplies a path.
        if(path.isEmpty()) {
            return null;
        }

        return pathUri(context, path);
    }

    /**
     * Get file uri of a File (hosted by FileProvider from Android N on)
     * @param context Context
     * @param file File
     * @return Returns file uri, or null on error
     */
    public static Uri fileUri(final Context context, final File file) {
        Uri uri;

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
            } else {
                uri = Uri.fromFile(file);
            }
        } catch (IllegalArgumentException | NullPointerException e) {
            MessageBus.getInstance().post2(new ExceptionMessage(e));
            return null;
        }
        return uri;
    }

    /**
     * Get file uri of a file path (hosted by FileProvider from Android N on)
     * @param context Context
     * @param path File path
     * @return Returns file uri
     */
    public static Uri pathUri(final Context context, final String path) {
        Uri uri;

        // A null or empty path yields null. A non-empty path can still yield null when fileUri
        // fails.
        if(path == null) {
            return null;
        }

        if(path.isEmpty()) {
            return null;
        }

        final File file = new File(path);

        uri = fileUri(context, file);
        return uri;
    }
}
