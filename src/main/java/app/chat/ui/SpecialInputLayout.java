/*
 * A removable chip above the composer showing one pending special input: an attachment, a location
 * or a lifespan. The constructor inflates the layout and colors its rounded background. Each
 * setter stores its value and updates the label, and the caller supplies the remove button's
 * listener. The three values are held separately, so setting one does not clear the others.
 */
package app.chat.ui;

import android.content.Context;
import android.location.Location;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.rensator.android.library.model.Attachment;
import com.rensator.messenger.components.CustomTextView;
import com.rensator.messenger.components.RoundedBackground;
import com.kpn.zorgmessenger.R;

import app.util.MessageTextFormatter;

public class SpecialInputLayout extends RelativeLayout {
	
	public ImageView removeButton;
	public CustomTextView label;
	public Attachment attachment = null;
	public Location location = null;
	/**
	 * Starts at zero until setLifespan is called.
	 */
	public long lifespan = 0;
	
	public Context context;
	
	public SpecialInputLayout(Context context) {
		super(context);
		
		this.context = context;
		
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if(inflater != null) {
			inflater.inflate(R.layout.special_input_layout, this);
			
			int labelColor = MessageTextFormatter.getColorCompat(context.getResources(), R.color.label_description);

			RoundedBackground rb = findViewById(R.id.special_input_background);
			rb.setColor(labelColor);
			
			this.label = findViewById(R.id.special_input_label);
			
			this.removeButton = findViewById(R.id.special_input_remove_button);
		}
	}
	
	public Attachment getAttachment() {
		return attachment;
	}
	
	public long getLifespan() {
		return lifespan;
	}
	
	public Location getLocation() {
		return location;
	}
	
	public void setAttachment(Attachment attachment) {
		this.attachment = attachment;
		// A null attachment is stored, but the label keeps its previous text.
		if(this.attachment != null) {
			this.label.setText(this.attachment.getName());
		}
	}
	
	public void setLifespan(long lifespan) {
		this.lifespan = lifespan;
		// The label shows a fixed text rather than the lifespan value itself.
		this.label.setText(context.getResources().getString(R.string.hash_ebb0afb44e1af6416af79eba485471c2));
	}
	
	public void setLocation(Location location) {
		this.location = location;
		this.label.setText(context.getResources().getString(R.string.hash_b3f19c8eb048f2a798b26891242ef453));
	}
	
	public void setRemoveClickListener(View.OnClickListener listener) {
		this.removeButton.setOnClickListener(listener);
	}

}
