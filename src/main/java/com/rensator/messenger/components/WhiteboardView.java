/*
 * Embeds a WebView that shows the whiteboard page for one chat, with a progress circle while the
 * page loads. loadChat fetches the page URL through ApiClient on a worker thread, then posts back
 * to the UI thread to load it. PageLoadClient shows the WebView when loading finishes and calls
 * resetAndHide on errors, which hides the whole view. The fields chatId, loaded and hideRequested
 * are shared between these paths and decide whether a late result may still change what is shown.
 * saveState and restoreState carry the URL and the loaded flag in a Bundle.
 */
package com.rensator.messenger.components;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import app.emoji.ApiClient;
import app.error.MessageServerException;
import app.callbacks.VisibilityListener;

import com.rensator.android.library.components.ProgressCircle;
import com.rensator.android.library.model.Chat;
import com.kpn.zorgmessenger.R;

public class WhiteboardView extends RelativeLayout {

	public static final String TAG = WhiteboardView.class.getSimpleName();

	public VisibilityListener callback;

	public ApiClient apiClient;

	public WebView webView;

	public ProgressCircle progressCircle;

	public String webUrl;

	/**
	 * Holds the id of the most recent loadChat request, or -1 before any. Posted results for other
	 * ids are dropped.
	 */
	public long chatId = -1;

	public boolean loaded = false;
	/**
	 * Set by resetAndHide so that a page finishing after a failure does not make the WebView
	 * visible again.
	 */
	public boolean hideRequested = false;

	public WhiteboardView(Context context, AttributeSet attrs) {
		super(context, attrs);

		if (webView == null) {
			apiClient = ApiClient.getInstance(context);
			LayoutInflater inflater = (LayoutInflater) getContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			if(inflater != null) {
				inflater.inflate(R.layout.whiteboard_view, this);

				webView = findViewById(R.id.whiteboard_web_view);
				WebSettings webSettings = webView.getSettings();
				if(webSettings != null) {
					webSettings.setJavaScriptEnabled(true);
				}
				webView.setWebViewClient(new PageLoadClient());
				// The WebView stays hidden until onPageFinished shows it. If inflation was
				// skipped, webView and progressCircle remain null and the visibility helpers do
				// nothing.
				setWebViewVisible(false);

				progressCircle = findViewById(R.id.whiteboard_progress_circle);
				progressCircle.setMaximumSize(getResources().getDimensionPixelSize(R.dimen.progress_panel_progress_size));
				progressCircle.setDrawOffColor(false);
				progressCircle.setIndeterminate(true);
			}
		}
	}

	public void loadChat(final Chat chat) {
		if(chat == null)
			return;
		if(webView == null)
			return;
		// Already loaded
		if(loaded && chatId == chat.getId())
			return;
		// Clearing the flag lets this new load show itself. chatId is updated before the thread
		// starts so the posted checks can detect a newer request.
		hideRequested = false;
		chatId = chat.getId();

		// The URL fetch runs off the UI thread. post() brings the result back so WebView calls
		// happen on the UI thread.
		new Thread(new Runnable() {

			@Override
			public void run() {

				try {
					final String url = apiClient.getWhiteboardUrl(chat);
					post(new Runnable() {

						@Override
						public void run() {
							// Another loadChat call has changed chatId, so this result belongs to
							// an older request and is ignored.
							if(chatId != chat.getId())
								return;
							webUrl = url;
							// A null or empty URL is treated like a failure and hides the view.
							if(webUrl == null || webUrl.isEmpty()) {
								resetAndHide(WhiteboardView.this);

							} else {
								webView.loadUrl(webUrl);
							}
						}
					});

				} catch (MessageServerException e) {
					post(new Runnable() {
						@Override
						public void run() {
							if(chatId != chat.getId())
								return;
							resetAndHide(WhiteboardView.this);
						}
					});
				}
			}
		}).start();
	}

	public class PageLoadClient extends WebViewClient {

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);

			setProgressVisible(true);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);

			setProgressVisible(false);
			// onHide is called here, when the page becomes visible. resetAndHide calls onShow when
			// the view is hidden.
			if(!hideRequested) {
				setWebViewVisible(true);
				loaded = true;
				if (callback != null)
					callback.onHide();
			}
		}

		@Override
		public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
			super.onReceivedError(view, request, error);

			// Only main-frame failures hide the view. Errors on images, scripts and other
			// sub-resources are ignored.
			if(request.isForMainFrame())
				resetAndHide(WhiteboardView.this);
		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
			super.onReceivedSslError(view, handler, error);

			resetAndHide(WhiteboardView.this);
		}
	}

	/**
	 * Hides both the WebView and this layout and clears loaded, so the next loadChat for the same
	 * chat fetches again.
	 */
	public static void resetAndHide(WhiteboardView whiteboardView) {

		whiteboardView.setWebViewVisible(false);
		whiteboardView.setVisibility(View.GONE);
		whiteboardView.loaded = false;
		whiteboardView.hideRequested = true;

		if (whiteboardView.callback != null)
			whiteboardView.callback.onShow();
	}

	/**
	 * The Bundle must be non-null. A missing loaded key reads as false, which leaves the progress
	 * and visibility state unchanged.
	 */
	public void restoreState(Bundle savedInstanceState) {

		if(webView != null)
			webView.restoreState(savedInstanceState);
		webUrl = savedInstanceState.getString(getResources().getString(R.string.key_web_url));
		loaded = savedInstanceState.getBoolean(getResources().getString(R.string.key_loaded));
		if (loaded) {
			setProgressVisible(false);
			setWebViewVisible(true);
		}
	}

	public void saveState(Bundle outState) {
		if(webView != null)
			webView.saveState(outState);
		// The URL key is written only when a URL exists. restoreState then reads null for it.
		if (webUrl != null)
			outState.putString(getResources().getString(R.string.key_web_url), webUrl);
		outState.putBoolean(getResources().getString(R.string.key_loaded), loaded);
	}

	public final void setProgressVisible(boolean visible) {
		if(progressCircle == null)
			return;
		if(visible) {
			progressCircle.setVisibility(View.VISIBLE);
			progressCircle.setIndeterminate(true);

		} else {
			progressCircle.setVisibility(View.GONE);
		}
	}

	public final void setWebViewVisible(boolean visible) {
		if(webView == null)
			return;
		if(visible) {
			webView.setVisibility(View.VISIBLE);

		} else {
			webView.setVisibility(View.GONE);
		}
	}

	public void setCallback(VisibilityListener callback) {
		this.callback = callback;
	}
}
