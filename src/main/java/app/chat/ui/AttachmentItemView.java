/*
 * Builds an attachment list row by inflating a layout into this view and binding the inherited
 * thumbnail, name, type, size, checkbox and overlay fields to its children. Loaded thumbnails are
 * cropped to fill, while fallback images sit centered inside, both without padding.
 */
package app.chat.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.kpn.zorgmessenger.R;

public class AttachmentItemView extends AttachmentView {

	@SuppressWarnings("unused")
	private static final String TAG5 = AttachmentItemView.class.getSimpleName();

	public AttachmentItemView(Context context) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Without an inflater the row stays empty and none of the inherited fields are bound here.
		if (inflater != null) {
			// Passing this as the root attaches the layout to this view, so lookups search the new
			// children.
			View view = inflater.inflate(R.layout.attachment_list_view, this);

			thumbnailView = view.findViewById(R.id.attachment_view_image);
			thumbnailView.setLoadedScale(ImageView.ScaleType.CENTER_CROP);
			thumbnailView.setLoadedPadding(0);
			thumbnailView.setFallbackScale(ImageView.ScaleType.CENTER_INSIDE);
			thumbnailView.setFallbackPadding(0);

			nameView = view.findViewById(R.id.attachment_view_name);
			nameView.setStyle(1);

			typeView = view.findViewById(R.id.attachment_view_type);
			sizeView = view.findViewById(R.id.attachment_view_size);
			checkBox = view.findViewById(R.id.attachment_view_toggle);
			overlay = view.findViewById(R.id.attachment_view_overlay);
		}
	}
}
