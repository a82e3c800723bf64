/*
 * Runnable that scrolls a LockableScrollView to an absolute vertical offset, animated or instant
 * depending on a flag. The horizontal position is always reset to 0.
 */
package app.chat.ui;

class ScrollToOffsetTask implements Runnable {
	private final LockableScrollView scrollView;
	private final int offset;
	private final boolean smoothScroll;

	public ScrollToOffsetTask(final LockableScrollView scrollView, final int offset,
							  final boolean smoothScroll) {
		this.scrollView = scrollView;
		this.offset = offset;
		this.smoothScroll = smoothScroll;
	}

	public void run() {
		if (smoothScroll) {
			scrollView.smoothScrollTo(0, offset);
		} else {
			scrollView.scrollTo(0, offset);
		}
	}
}
