/*
 * Presents a modal grid of identity providers and records which one the user taps. The index from
 * 0 to 3 picks the title and description, and any other value keeps the layout's own texts. A tap
 * on a provider view stores it, sets selected and dismisses. showPanel clears both results, so
 * values from an earlier showing never carry over.
 */
package app.panel;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import app.chat.settings.IdentityProviderAdapter;
import app.chat.ui.IdentityProviderView;

import com.rensator.android.library.model.IdentityProvider;
import com.rensator.messenger.components.CustomGridView;
import com.rensator.messenger.components.CustomTextView;
import com.kpn.zorgmessenger.R;

import java.util.List;

public class IdentityProviderPanel extends PopupPanel
{
	public IdentityProviderAdapter adapter;
	
	public IdentityProvider selectedProvider;
	
	public IdentityProviderPanel(Context context, View anchor, int index)
	{
		super(context, anchor, true, R.layout.identity_provider_panel);
		
		RelativeLayout layout = (RelativeLayout) content.findViewById(R.id.identity_provider_panel_layout);
		layout.getLayoutParams().width = maxWidth;
		
		CustomTextView title = (CustomTextView) content.findViewById(R.id.identity_provider_panel_title);
		CustomTextView description = (CustomTextView) content.findViewById(R.id.identity_provider_panel_description);
		
		// Only indices 0 through 3 are handled; other values fall through and leave both texts
		// unchanged.
		if(index == 0)
		{
			title.setText(R.string.hash_30e8586cd6c6d0a79d03fde69bf8b924);
			description.setText(R.string.hash_c0d2d1faaa43347fbb818e02ed3ccab0);
		}
		else if(index == 1)
		{
			title.setText(R.string.hash_fb68b66a4b8ccbef24a73069db1bee70);
			description.setText(R.string.hash_6cfd3a93ace2048b8d24b2437262e179);
		}
		else if(index == 2)
		{
			title.setText(R.string.hash_be50c07f1492eb8d4c7d52ec2b23b963);
			description.setText(R.string.hash_c276edfd3650f39df74a413bd7abb019);
		}
		else if(index == 3)
		{
			title.setText(R.string.hash_0328351e03a65654ce7e6783cf76db37);
			description.setText(R.string.hash_5895fbfd80b1064847f204e5fd4e51bf);
		}
		
		adapter = new IdentityProviderAdapter(context);
		adapter.large = true;
		adapter.backgroundRes = R.drawable.white_button;
		adapter.clickListener = new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				// Clicks from anything other than an IdentityProviderView are ignored and keep the
				// panel open.
				if(view instanceof IdentityProviderView)
				{
					selectedProvider = ((IdentityProviderView)view).getIdentityProvider();
					selected = true;
					window.dismiss();
				}
			}
		};
		
		CustomGridView gridView = (CustomGridView) content.findViewById(R.id.identity_provider_panel_grid);
		// The preferred column width comes from the large provider view size, matching
		// adapter.large.
		gridView.setPreferredColumnWidth(context.getResources().getDimensionPixelSize(R.dimen.identity_provider_big_view_width));
		gridView.setPreferMinimumColumns(true);
		gridView.setAdapter(adapter);
	}
	
	@Override
	public void showPanel()
	{
		super.showPanel();
		// Cleared after super.showPanel, which already resets selected, so both fields start empty
		// each time the panel is shown.
		selectedProvider = null;
	}
	
	public void setProviders(List<IdentityProvider> providers)
	{
		// Supplying the list to the adapter is what fills the grid; until then it stays empty.
		adapter.setProviders(providers);
	}
}
