/*
 * ScrollView that tracks whether its content is scrolled to the top or bottom and reports changes
 * to a LayoutListener. Every scroll position goes to the listener's setBounds. onReset fires only
 * on arriving at the bottom, and onFinish only on arriving at the top. When the view is lockable
 * and at the bottom, each size change starts a ScrollToBottomTask on a new thread.
 */
package app.chat.ui;

import android.content.Context;
import android.view.View;
import android.widget.ScrollView;

import app.callbacks.LayoutListener;

public class LockableScrollView extends ScrollView {

	@SuppressWarnings("unused")
	private static final String TAG = LockableScrollView.class.getSimpleName();

	private LayoutListener callback = null;
	//if top/bottom is reached
	private boolean atTop = false;
	/**
	 * Starts true, so onReset does not fire until the view leaves the bottom and comes back.
	 */
	public boolean atBottom = true;
	private boolean lockable = false;

	public LockableScrollView(Context context) {
		super(context);
		this.setSmoothScrollingEnabled(true);
	}

	public void scrollToView(final View view, final int offset, final boolean smoothScroll) {
		post(new ScrollToViewTask(this, view, offset, smoothScroll));
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		if (this.callback != null) {
			this.callback.setBounds(l, t, oldl, oldt);
		}
		View view = this.getChildAt(0);
		if (view != null) {
			// Example: a 2000 px child, an 800 px view and a scroll of 1200 give 0, which means
			// the bottom.
			int diff = view.getHeight() - (this.getHeight() + t);
			// Content shorter than the view cannot scroll, so it counts as being at the bottom.
			if ((diff == 0) || view.getHeight() < this.getHeight()) {
				if (!this.atBottom) {
					this.atBottom = true;
					if (this.callback != null) {
						callback.onReset();
					}
				}
			} else if (this.atBottom) {
				this.atBottom = false;
			}
		}
		// Only a scroll position of 0 or less counts as the top.
		if (t < 1) {
			if (!this.atTop) {
				this.atTop = true;
				if (this.callback != null) {
					callback.onFinish();
				}
			}
		} else {
			this.atTop = false;
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);

		// Lockable is false by default, so this happens only after setLockable(true).
		if (this.atBottom && this.lockable) {
			Thread thread = new Thread(new ScrollToBottomTask(this));
			thread.start();
		}
	}

	public void setCallback(LayoutListener callback) {
		this.callback = callback;
	}

	public void setLockable(boolean lockable) {
		this.lockable = lockable;
	}

	public static class ScrollToViewTask implements Runnable {
		private final LockableScrollView scrollView;
		private final View view;
		private final int offset;
		private final boolean smoothScroll;

		public ScrollToViewTask(final LockableScrollView scrollView,
							final View view, final int offset,
							final boolean smoothScroll) {
			this.scrollView = scrollView;
			this.view = view;
			this.offset = offset;
			this.smoothScroll = smoothScroll;
		}

		@Override
		public void run() {
			// Targets the view's top edge minus offset, leaving offset pixels of content visible
			// above it.
			int bottomY = view.getTop() - offset;
			if (smoothScroll) {
				scrollView.smoothScrollTo(0, bottomY);
			} else {
				scrollView.scrollTo(0, bottomY);
			}
		}
	}
}
