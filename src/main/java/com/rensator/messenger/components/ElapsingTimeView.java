/*
 * Text view that shows how long ago a Date was or how long remains until it, and keeps that text
 * current. start stores the time and count mode and posts UpdateTask. The task re-renders through
 * updateText and reposts itself with a delay that grows with the distance from now. It stops once
 * that distance passes a week. Attaching to a window restarts the loop and detaching removes it,
 * so no updates run while the view is off screen.
 */
package com.rensator.messenger.components;

import app.dialogs.DialogUtils;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.AttributeSet;

import com.kpn.zorgmessenger.R;

import java.util.Date;

public class ElapsingTimeView extends CustomTextView
{

	public final static int ZERO = 0;
	
	public enum CountMode
	{

		COUNT_UP, COUNT_DOWN, COUNT_BOTH
	}
		
	public Date time;
	public CountMode countMode;
	
	public String prefix;
	public String suffix;

	public boolean initialized;
	
	/**
	 * One shared Runnable instance, so removeCallbacks can cancel exactly the pending update.
	 */
	public final UpdateTask updateTask = new UpdateTask();

	public final Context context;
	
	public ElapsingTimeView(Context context)
	{
		super(context);

		this.context = context;
		
		this.time = null;
		this.initialized = false;
		
		this.prefix = "";
		this.suffix = "";
	}

	public ElapsingTimeView(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		this.context = context;

		this.time = null;
		this.initialized = false;
		
		this.prefix = "";
		this.suffix = "";
	}

	@Override
	public void onAttachedToWindow()
	{
		super.onAttachedToWindow();
		if (time == null)
		{
			return;
		}

		// For a future time the difference is negative, so the week check passes and updates
		// resume.
		long dtTime = System.currentTimeMillis() - time.getTime();
		if (dtTime > (1000 * 60 * 60 * 24 * 7))
		{
			// Older than a week, no live updates needed
			return;
		}

		post(updateTask);
	}

	@Override
	public void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();
		removeCallbacks(updateTask);
	}

	public void start(Date time, CountMode countMode)
	{
		this.time = time;
		this.countMode = countMode;
		// Removing the pending task first keeps a second call from running two update loops at
		// once.
		removeCallbacks(updateTask);
		post(updateTask);

		// Single-line ellipsis setup and the first render happen only on the first call; later
		// calls just reschedule.
		if (initialized)
		{
			return;
		}

		setSingleLine();
		setEllipsize(TextUtils.TruncateAt.END);
		
		updateText();

		initialized = true;
	}
	
	public void setPrefix(String prefix)
	{
		this.prefix = prefix;
	}
	
	public void setSuffix(String suffix)
	{
		this.suffix = suffix;
	}

	/**
	 * Chooses between elapsed and remaining wording and posts the rendering to the view's queue.
	 * The fields are therefore read when the Runnable runs, not when it is posted.
	 */
	public final void updateText()
	{
		boolean isLess = time.getTime() < System.currentTimeMillis();
		// The elapsed style is used for a past time unless the mode is COUNT_DOWN, and always for
		// COUNT_UP. Everything else, such as a future time or the COUNT_DOWN mode, shows the
		// remaining duration.
		if((isLess && countMode != CountMode.COUNT_DOWN) || countMode == CountMode.COUNT_UP)
		{
			post(new Runnable()
			{
				public void run()
				{
					
					final Resources res = context.getResources();
					final Date theTime = time;
					final long now = System.currentTimeMillis();
					final long dtTime = now - theTime.getTime();

					String timeString;

					// The thresholds climb from 30 seconds through one minute, one day and one
					// week. Example: 5 minutes ago falls in the one-day branch and gets a
					// minute-resolution relative span from DateUtils.
					if(dtTime < 1000 * 30)
					{
						timeString = res.getString(R.string.hash_2271efd37f2ed4e5ac98382f1f406a41);
					}
					else if(dtTime < (1000 * 60))
					{
						timeString = res.getString(R.string.hash_d4e6340101953cc30b353d1c510e67fb);
					}
					else if(dtTime < (1000 * 60 * 60 * 24))
					{
						timeString = DateUtils.getRelativeTimeSpanString(theTime.getTime(),
								now, DateUtils.MINUTE_IN_MILLIS, 0).toString();
					}
					else if(dtTime < (1000 * 60 * 60 * 24 * 7))
					{
						timeString = DateUtils.getRelativeDateTimeString(context, theTime.getTime(),
								DateUtils.MINUTE_IN_MILLIS, DateUtils.YEAR_IN_MILLIS, 0).toString();
					}
					else
					{
						timeString = DialogUtils.formatDate(res, theTime);
					}
					
					timeString = prefix + timeString + suffix;
					
					setText(timeString);
				}
			});
		}
		else
		{
			post(new Runnable()
			{
				public void run()
				{
					final Resources res = context.getResources();
					final Date theTime = time;
					final long now = System.currentTimeMillis();
					// Positive for a future time; the duration text is followed by a space and a
					// resource string.
					final long dtTime = theTime.getTime() - now;

					String timeString;
					
					String remainingString = res.getString(R.string.hash_2626772c17d90cf46be4fe981ff30ac8);

					timeString = DialogUtils.formatDuration(res, dtTime) + " " + remainingString;
					
					timeString = prefix + timeString + suffix;
					
					setText(timeString);
				}
			});
		}
	}

	/**
	 * Renders the text, then reposts itself. Example delays: 3 hours away in either direction
	 * waits 1 hour; 90 seconds elapsed waits 1 minute; 20 seconds elapsed waits 30 seconds.
	 */
	public class UpdateTask implements Runnable
	{

		public void run()
		{
			updateText();

			final long now = System.currentTimeMillis();
			// dTime keeps its sign, positive for the past, and is used to tell counting up from
			// counting down; dtTime is its absolute size.
			final long dTime = now - time.getTime();
			final long dtTime = Math.abs(dTime);

			if(dtTime > (1000 * 60 * 60 * 24 * 7))
			{
				return;
			}

			long delay = 1000;

			if(dtTime > (1000 * 60 * 60 * 24))
			{
				delay = 1000 * 60 * 60 * 24;
			}
			else if(dtTime > (1000 * 60 * 60))
			{
				delay = 1000 * 60 * 60;
			}
			else if(dtTime > (1000 * 60))
			{
				// Counting down through the last two minutes keeps updating every second
				if(dTime >= 0 || dtTime >= (1000 * 60 * 2))
				{
					delay = 1000 * 60;
				}
			}
			else if(dTime >= 0)
			{
				delay = 1000 * 30;
			}

			postDelayed(this, delay);
		}
	}
}
