/*
 * Builds the image variant of an attachment view: the constructor inflates its own layout into
 * itself, then fills the inherited thumbnail and overlay fields from that layout and sets how the
 * thumbnail scales.
 */
package app.chat.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;

import com.rensator.android.library.components.WebImageView;
import com.rensator.messenger.components.AttachmentOverlay;
import com.kpn.zorgmessenger.R;

public class AttachmentImageView extends AttachmentView {

    public static final String TAG = AttachmentImageView.class.getSimpleName();

    public AttachmentImageView(Context context) {
        super(context);

        final LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // With no inflater the view stays empty, and both inherited fields keep whatever value
        // AttachmentView gave them.
        if(inflater == null) {
            return;
        }

        inflater.inflate(R.layout.attachment_image_view, this);

        thumbnailView = (WebImageView) findViewById(R.id.attachment_view_image);
        thumbnailView.setLoadedScale(ImageView.ScaleType.CENTER_CROP);
        thumbnailView.setFallbackScale(ImageView.ScaleType.CENTER_INSIDE);
        overlay = (AttachmentOverlay) findViewById(R.id.attachment_view_overlay);
    }
}
