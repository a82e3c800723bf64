/*
 * Attachment view for grid cells that inflates its own layout into itself and binds the thumbnail,
 * name, type and overlay fields it inherits from AttachmentView. Loaded thumbnails are cropped to
 * fill the cell without padding, while fallback images are shown whole inside half the default
 * padding.
 */
package app.chat.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;

import com.rensator.android.library.components.WebImageView;
import com.rensator.messenger.components.AttachmentOverlay;
import com.rensator.messenger.components.CustomTextView;
import com.kpn.zorgmessenger.R;

import app.util.MediaUtils;

public class AttachmentGridView extends AttachmentView {

	public static final String TAG3 = AttachmentGridView.class.getSimpleName();

	public AttachmentGridView(Context context) {
		super(context);
		
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Without an inflater the view stays empty and the inherited fields are left as the
        // superclass set them.
        if(inflater == null) {
    		return;
    	}
    	inflater.inflate(R.layout.attachment_grid_view, this);

        // This padding is only applied to the fallback image, not to loaded thumbnails.
        int padding = context.getResources().getDimensionPixelSize(R.dimen.half_default_padding);

        this.thumbnailView = (WebImageView) this.findViewById(R.id.attachment_view_image);
        this.thumbnailView.setLoadedScale(ImageView.ScaleType.CENTER_CROP);
        this.thumbnailView.setLoadedPadding(0);
        this.thumbnailView.setFallbackScale(ImageView.ScaleType.CENTER_INSIDE);
        this.thumbnailView.setFallbackPadding(padding);

        this.nameView = (CustomTextView) this.findViewById(R.id.attachment_view_name);
    	this.typeView = (CustomTextView) this.findViewById(R.id.attachment_view_type);
        this.overlay = (AttachmentOverlay) this.findViewById(R.id.attachment_view_overlay);
	}
	
}
