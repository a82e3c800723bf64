/*
 * Inflates the attachment message layout into this AttachmentView and binds the inherited
 * thumbnail, name, type, size and overlay fields to the layout's child views.
 */
package app.chat.ui;

import android.content.Context;
import android.view.LayoutInflater;

import com.kpn.zorgmessenger.R;

/**
 * View that holds the attachment views
 */
public class AttachmentMessageView extends AttachmentView {
    public static final String ATTACHMENT_TAG = AttachmentMessageView.class.getSimpleName();

    public AttachmentMessageView(Context context) {
        super(context);

        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Without an inflater the constructor stops here, so no child field is assigned and no
        // layout is added.
        if (inflater == null) return;

        inflater.inflate(R.layout.attachment_message_view, this);

        thumbnailView = findViewById(R.id.attachment_view_image);
        nameView = findViewById(R.id.attachment_view_name);
        nameView.setStyle(1);
        typeView = findViewById(R.id.attachment_view_type);
        sizeView = findViewById(R.id.attachment_view_size);
        overlay = findViewById(R.id.attachment_view_overlay);
    }
}
