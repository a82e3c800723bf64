/*
 * Larger identity provider view whose initViews inflates the big layout into itself and binds the
 * image and name views.
 */
package app.chat.ui;

import android.content.Context;
import android.view.LayoutInflater;

import com.rensator.android.library.components.WebImageView;
import com.rensator.messenger.components.CustomTextView;
import com.kpn.zorgmessenger.R;

public class IdentityProviderBigView extends IdentityProviderView {

    public IdentityProviderBigView(Context context) {
        super(context);
    }

    @Override
    public void initViews(Context context) {
        // A bound nameView means the layout is already inflated, so repeated calls don't add it
        // twice.
        if(this.nameView != null) {
            return;
        }
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With no inflater nothing is bound, and a later call can try again.
        if(inflater == null) {
            return;
        }
        inflater.inflate(R.layout.identity_provider_big_view, this);

        this.imageView = (WebImageView) this.findViewById(R.id.identity_provider_view_image);
        this.nameView = (CustomTextView) this.findViewById(R.id.identity_provider_view_text);
    }

}
