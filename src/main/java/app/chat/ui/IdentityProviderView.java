/*
 * Base view that shows an identity provider as an image, a name label and an optional emblem; a
 * subclass builds those child views in initViews. setIdentityProvider fills the name, points the
 * image at the large or small path and registers the view on the message bus for image events, and
 * onEvent rechecks visibility once the matching image reports. updateVisibility holds the layout
 * rules for the small and big subclasses and runs after the setters that change them.
 */
package app.chat.ui;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.rensator.android.library.components.WebImageView;
import com.rensator.android.library.messages.ImageMessage;
import com.rensator.android.library.model.IdentityProvider;
import com.rensator.messenger.components.CustomTextView;
import com.rensator.messenger.components.EmblemView;
import com.rensator.messenger.components.IdentityProviderSmallView;

import app.emoji.store.MessageBus;

public abstract class IdentityProviderView extends RelativeLayout implements ImageMessage.ImageListener {

    public Context context;

    public WebImageView imageView;
    public CustomTextView nameView;
    public EmblemView emblemView;

    public IdentityProvider identityProvider;

    public boolean hideNameWhenLoaded = true;

    public OnClickListener removeClickListener;

    public IdentityProviderView(Context context) {
        super(context);
        this.context = context;
        // Called from this constructor, before any subclass field initializers run, so subclasses
        // must create their views inside initViews itself.
        initViews(context);
    }

    public IdentityProviderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews(context);
    }

    public abstract void initViews(Context context);

    public final void updateVisibility() {
        // Small view: the image is always shown, the name is hidden only when hideNameWhenLoaded
        // is set and the image has loaded, and the emblem is shown only while a remove listener is
        // set.
        if(this instanceof IdentityProviderSmallView) {
            imageView.setVisibility(VISIBLE);
            if(hideNameWhenLoaded && imageView.loaded) {
                nameView.setVisibility(GONE);
            } else {
                nameView.setVisibility(VISIBLE);
            }
            if(emblemView != null) {
                if(removeClickListener != null) {
                    emblemView.setVisibility(VISIBLE);
                } else {
                    emblemView.setVisibility(GONE);
                }
            }
        } else if(this instanceof IdentityProviderBigView) {
            // Big view: exactly one of image and name is visible, chosen by whether the image has
            // loaded, and the emblem stays hidden. Views of any other type are left unchanged.
            if(imageView.loaded) {
                imageView.setVisibility(VISIBLE);
                nameView.setVisibility(GONE);
            } else {
                imageView.setVisibility(GONE);
                nameView.setVisibility(VISIBLE);
            }
            if(emblemView != null) {
                emblemView.setVisibility(GONE);
            }
        }
    }

    public IdentityProvider getIdentityProvider() {
        return identityProvider;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // With a non-Activity context this never unregisters, and a detach while the activity
        // keeps running leaves the bus registration in place.
        if(context instanceof Activity) {
            Activity activity = (Activity) this.context;
            if(activity.isFinishing()) {
                MessageBus.getInstance().unregister2(this, ImageMessage.getType());
            }
        }
    }

    @Override
    public void onEvent(ImageMessage message) {
        final String imageUrl = message.getUrl();
        if(imageUrl != null) {
            String urlSuffix = imageView.getUrl();
            // Events for other images are ignored; the visibility check for this image runs 16 ms
            // later instead of inside the event call.
            if(imageUrl.equals(urlSuffix)) {
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        updateVisibility();
                    }
                }, 16L);
            }
        }
    }

    public void setHideNameWhenImageIsLoaded(boolean hide) {
        hideNameWhenLoaded = hide;
        updateVisibility();
    }

    public void setIdentityProvider(IdentityProvider identityProvider) {
        this.identityProvider = identityProvider;
        // A null provider is stored but leaves the previous name and image on screen.
        if(this.identityProvider == null) return;

        this.nameView.setText(this.identityProvider.getTitle());

        MessageBus.getInstance().register2(this, ImageMessage.getType());
        if(this instanceof IdentityProviderBigView) {
            this.imageView.setUrl(this.identityProvider.getImageLargePath());
        } else {
            this.imageView.setUrl(this.identityProvider.getImageSmallPath());
        }

        updateVisibility();
    }

    public void setOnRemoveClickListener(OnClickListener onRemoveClickListener) {
        // Without an emblem view the listener isn't stored at all. Clearing it to null skips
        // updateVisibility, so the emblem keeps its visibility until the next update.
        if(emblemView == null) return;
        this.removeClickListener = onRemoveClickListener;

        if(removeClickListener == null) {
            emblemView.setOnClickListener(null);
        } else {
            emblemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener receives this whole provider view, not the emblem that was
                    // tapped.
                    removeClickListener.onClick(IdentityProviderView.this);
                }
            });
            updateVisibility();
        }
    }

}
