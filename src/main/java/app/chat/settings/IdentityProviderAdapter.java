/*
 * Lists identity providers as big or small views, chosen by the large flag when each view is
 * created. setProviders and addProvider change the list and notify the view; addProvider rejects
 * null and providers already present by equals. getView reuses a recycled view only if it shows an
 * equal provider; otherwise it builds a new one with the optional background and listeners.
 */
package app.chat.settings;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import app.chat.ui.IdentityProviderBigView;
import app.chat.ui.IdentityProviderView;

import com.rensator.android.library.model.IdentityProvider;
import com.rensator.messenger.components.IdentityProviderSmallView;

import java.util.LinkedList;
import java.util.List;

public class IdentityProviderAdapter extends BaseAdapter {

    public Context context;
    public List<IdentityProvider> providers;

    public boolean large;

    public int backgroundRes;

    public View.OnClickListener clickListener;
    public View.OnClickListener removeClickListener;

    public IdentityProviderAdapter(Context context) {
        this.context = context;

        providers = new LinkedList<>();

        large = false;
        // -1 means no background resource, and getView then skips setBackgroundResource.
        backgroundRes = -1;
    }

    /**
     * Replaces the shown providers with the given list.
     */
    public void setProviders(List<IdentityProvider> providers) {
        // Copies the entries into the existing list instead of keeping the caller's list.
        this.providers.clear();
        this.providers.addAll(providers);
        notifyDataSetChanged();
    }

    /**
     * Returns true only when the provider was added.
     */
    public boolean addProvider(IdentityProvider provider) {
        if(provider == null || providers.contains(provider)) return false;

        providers.add(provider);
        notifyDataSetChanged();

        return true;
    }

    @Override
    public int getCount() {
        return providers.size();
    }

    @Override
    public Object getItem(int position) {
        return providers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        IdentityProvider provider = providers.get(position);

        if(provider != null && convertView instanceof IdentityProviderView) {
            IdentityProviderView providerView = (IdentityProviderView) convertView;
            IdentityProvider currentProvider = providerView.getIdentityProvider();
            // A reused view keeps its earlier size, background and listeners, so changing large
            // does not replace a view that already shows the same provider.
            if(provider.equals(currentProvider)) {
                return providerView;
            }
        }

        IdentityProviderView providerView;
        if(large) {
            providerView = new IdentityProviderBigView(context);
        } else {
            providerView = new IdentityProviderSmallView(context);
        }
        providerView.setIdentityProvider(provider);

        if(backgroundRes != -1) {
            providerView.setBackgroundResource(backgroundRes);
        }

        // A listener is set only when non-null, so a new view has none if none was given.
        if(clickListener != null) providerView.setOnClickListener(clickListener);
        if(removeClickListener != null) providerView.setOnRemoveClickListener(removeClickListener);

        providerView.setId(View.generateViewId());
        return providerView;
    }
}
