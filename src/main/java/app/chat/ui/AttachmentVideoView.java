/*
 * Video attachment tile that inflates its own layout and binds the inherited attachment fields to
 * it. The thumbnail, play icon and overlay fields point at views in that layout, and fileSizeView
 * is bound to the duration label. An added shade view is tinted from a color resource and is
 * revealed by showFileSize only once that label holds text.
 */
package app.chat.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;

import app.util.MessageTextFormatter;
import com.rensator.android.library.components.WebImageView;
import com.rensator.messenger.components.AttachmentOverlay;
import com.rensator.messenger.components.CustomTextView;
import com.rensator.messenger.components.ShadeView;
import com.kpn.zorgmessenger.R;

public class AttachmentVideoView extends AttachmentView
{
    @SuppressWarnings("unused")
    public static final String TAG6 = AttachmentVideoView.class.getSimpleName();

    public ShadeView shadeView;

    public AttachmentVideoView(final Context context)
    {
        super(context);

        LayoutInflater inflate = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Without an inflater no child view is bound, so every field stays null and showFileSize
        // skips the shade through its null checks.
        if(inflate != null)
        {
            inflate.inflate(R.layout.attachment_video_view, this);

            thumbnailView = (WebImageView) findViewById(R.id.attachment_view_image);
            // A loaded thumbnail fills and crops the tile, while the fallback image is only shrunk
            // to fit inside it.
            thumbnailView.setLoadedScale(ImageView.ScaleType.CENTER_CROP);
            thumbnailView.setFallbackScale(ImageView.ScaleType.CENTER_INSIDE);

            fileSizeView = (CustomTextView) findViewById(R.id.attachment_view_duration);
            imageView = (ImageView) findViewById(R.id.attachment_view_play_image);
            overlay = (AttachmentOverlay) findViewById(R.id.attachment_view_overlay);

            shadeView = (ShadeView) findViewById(R.id.attachment_view_video_shade);
            shadeView.setColor(MessageTextFormatter.getColorCompat(context.getResources(), R.color.video_thumbnail_shade));
        }
    }

    @Override
    public void showFileSize(String fileSize)
    {
        super.showFileSize(fileSize);

        if(shadeView != null && fileSizeView != null)
        {
            // The shade is only ever made visible here, never hidden, so an empty text later
            // leaves an already shown shade in place.
            if(!fileSizeView.getStringText().isEmpty())
            {
                shadeView.setVisibility(VISIBLE);
            }
        }
    }
}
