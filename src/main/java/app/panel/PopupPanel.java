/*
 * Base for full-screen popup panels: a RelativeLayout root fills a MATCH_PARENT PopupWindow, and
 * the subclass layout is inflated into it. Modal panels shade the root, and a tap on the root
 * dismisses the panel while dismissable is true. The selected flag is cleared on show and on shade
 * dismissal, so subclasses set it only when the user makes a choice. maxWidth gives subclasses a
 * width for their content.
 */
package app.panel;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import app.util.MediaUtils;

import com.kpn.zorgmessenger.R;

public class PopupPanel
{
	public Activity activity;

	public PopupWindow window;
	
	public View anchor;
	public View content;
	public int maxWidth;
	public boolean dismissable;
	public boolean selected;
	
	public PopupPanel(Context context, View anchor, boolean modal, int layout)
	{
		this.anchor = anchor;
		
		if(context instanceof Activity)
			activity = (Activity) context;
		
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		int screenWidth = metrics.widthPixels;
		
		int maxWidth = context.getResources().getDimensionPixelSize(R.dimen.popup_window_max_width);
		// Example: a 600 px maximum on a 480 px wide screen gives maxWidth 480.
		this.maxWidth = Math.min(maxWidth, screenWidth);
		
		dismissable = true;
		selected = false;
		
		RelativeLayout relativeLayout = new RelativeLayout(context);
		if(modal) relativeLayout.setBackgroundResource(R.color.panel_shade);
		// Tapping the shade reports no selection, because selected is cleared before dismissing.
		relativeLayout.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				if(dismissable)
				{
					selected = false;
					window.dismiss();
				}
			}
		});
		relativeLayout.setId(View.generateViewId());

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflating with a parent attaches the layout and returns that parent, so content is the
		// root and findViewById searches the inflated views.
		if(inflater != null)
			content = inflater.inflate(layout, relativeLayout);
		else content = new View(context);
		
		// The window matches the parent in both directions, so the root, and with it the shade,
		// covers the screen.
		window = new PopupWindow(relativeLayout, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
	}
	
	public boolean isShowing()
	{
		return window.isShowing();
	}
	
	@SuppressLint("RtlHardcoded")
	public void showPanel()
	{
		int y = 0;
		selected = false;
		// The vertical offset is the status bar height when the context is an Activity, and 0
		// otherwise.
		if(activity != null) y = MediaUtils.getStatusBarHeight(activity);
		
		try
		{
			// As in MenuPopup, an invalid window token leaves the panel unshown instead of
			// throwing.
			window.showAtLocation(anchor, Gravity.LEFT | Gravity.TOP, 0, y);
		}
		catch(WindowManager.BadTokenException e)
		{
			
		}
	}
}
