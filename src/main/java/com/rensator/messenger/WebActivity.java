/*
 * Runs a sign-on flow, or shows a plain page, inside a WebView, and returns a login code to the
 * caller as the activity result. onCreate reads the request from the intent extras. It then
 * restores saved WebView state, loads webUrl, or starts the identity-provider flow from a location
 * URL or inline HTML. While identityProvider is set, SamlWebViewClient passes each requested URL
 * to handleUrl. handleUrl spots the server's callback endpoints, stops the page and hands the SAML
 * response, artifact or state/code parameters to worker threads, which end by finishing with a
 * login code. samlResponse, artifact and handledUrl are written and read across the UI thread,
 * WebView background threads and those workers.
 */
package com.rensator.messenger;

import app.dialogs.DialogUtils;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.PermissionRequest;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.invite.model.AppConfig;
import app.enums.ActionType;
import app.error.MessageServerException;
import app.emoji.store.MessageBus;
import app.emoji.store.PermissionManager;
import app.util.CryptoUtil;
import app.util.MessageTextFormatter;
import app.ui.handlers.BaseActivity;
import app.ui.handlers.SamlScriptRunnable;
import app.ui.handlers.WebActivityReloadRunnable;
import app.ui.handlers.WebActivityReloadTask;
import app.ui.handlers.WebActivityRefreshRunnable;
import app.ui.handlers.WebValueCallback;
import app.ui.handlers.WebFetchRunnable;

import com.rensator.android.library.components.ProgressCircle;
import com.rensator.android.library.messages.PermissionMessage;
import com.rensator.messenger.util.SamlJavascriptInterface;
import com.kpn.zorgmessenger.R;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

/**
 * Implements SamlCallback so the JavaScript bridge registered as SAML_JAVASCRIPT can hand the
 * posted SAML response and the typed user name back to this activity.
 */
public class WebActivity extends BaseActivity implements SamlJavascriptInterface.SamlCallback
{
    public static final String TAG = WebActivity.class.getSimpleName();

    public ProgressCircle progressCircle;

    public WebView webView;

    /**
     * A non-null value switches on the whole login flow: the bridge, DOM storage, URL
     * interception, user-name capture and close-on-error. When null, the activity only shows a
     * page.
     */
    public String identityProvider;
    public String loginId;
    public String location;
    public String contents;
    public String samlResponse;
    /**
     * Set by handleUrl from the SAMLart query parameter before fetchSamlResponse(false) reads it
     * on a worker thread.
     */
    public String artifact;
    /**
     * Only the most recent URL that handleUrl acted on is kept. A repeated callback for that same
     * URL is answered true without redoing the work, but a URL handled two URLs ago would be
     * handled again.
     */
    public String handledUrl;

    public String webUrl;
    /**
     * -1 means the extra was absent, and onSaveInstanceState skips writing it in that case.
     */
    public int requestType;
    /**
     * Cached by getSuccessPath on first use.
     */
    public String successPath;

    /**
     * Whether previous cookies should be deleted
     */
    public boolean clearCookies = true;

    @Override
    public int getThemeColor()
    {
        return MessageTextFormatter.getColorCompat(getResources(), R.color.activity_background);
    }
    
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);

        // Each value is read under a key held in a string resource. onSaveInstanceState writes
        // under the same keys.
        final Bundle extras = getExtrasBundle();
        identityProvider = extras.getString(getResources().getString(R.string.key_saml_identity_provider));
        loginId = extras.getString(getResources().getString(R.string.key_saml_login_id));
        location = extras.getString(getResources().getString(R.string.key_saml_location));
        contents = extras.getString(getResources().getString(R.string.key_saml_contents));
        samlResponse = extras.getString(getResources().getString(R.string.key_saml_response));
        artifact = extras.getString(getResources().getString(R.string.key_saml_artifact));
        webUrl = extras.getString(getResources().getString(R.string.key_web_url));
        requestType = extras.getInt(getResources().getString(R.string.key_request_type), -1);

        webView = findViewById(R.id.web_web_view);
        WebViewClient webViewClient = new SamlWebViewClient();
        WebSettings webSettings = webView.getSettings();
        // JavaScript is needed for the bridge and for the user-name scripts injected by
        // SamlWebViewClient.
        if(webSettings != null)
            webSettings.setJavaScriptEnabled(true);
        webView.setWebViewClient(webViewClient);

        String videoLinkUrl = MessageTextFormatter.getLocalizedString(this, ".video_link_");

        // The permission-answering chrome client is installed only when webUrl equals the
        // localized video link string, so no other page gets its WebView permission requests
        // answered.
        if(videoLinkUrl.equals(webUrl))
            webView.setWebChromeClient(new PermissionChromeClient());

        if (identityProvider != null)
        {
            // Exposed as window.SAML_JAVASCRIPT, the name the script built in onLoadResource
            // calls.
            webView.addJavascriptInterface(new SamlJavascriptInterface(this), "SAML_JAVASCRIPT");
            webView.getSettings().setDomStorageEnabled(true);
        }

        // Kept hidden behind the progress circle until onPageFinished makes it visible.
        webView.setVisibility(View.GONE);

        progressCircle = findViewById(R.id.web_progress_circle);
        progressCircle.setMaximumSize(getResources().getDimensionPixelSize(R.dimen.progress_panel_progress_size));
        progressCircle.setDrawOffColor(false);
        progressCircle.setIndeterminate(true);

        // On recreation, restoring the WebView replaces the whole start-up path below. The login
        // checks are not run again and cookies are not cleared.
        if(savedInstanceState != null)
        {
            webView.restoreState(savedInstanceState);
            return;
        }

        // A plain webUrl is loaded with no login checks and no cookie clearing.
        if(webUrl != null)
        {
            webView.loadUrl(webUrl);
            return;
        }

        // Both this check and the next finish with the same message, differing only in one flag. A
        // null contents with no location lands here, while contents "" with no location passes
        // this test and lands in the next one.
        if((location == null || location.isEmpty()) && contents == null)
        {
            DialogUtils.showMessage(this, getResources().getString(R.string.hash_359f16e0960adee8f22f91624a78961e), false, false);
            finish();
            return;
        }

        if((location == null || location.isEmpty()) && (contents == null || contents.isEmpty()))
        {
            DialogUtils.showMessage(this, getResources().getString(R.string.hash_359f16e0960adee8f22f91624a78961e), false, true);
            finish();
            return;
        }

        if(location != null && location.startsWith("https://accounts.google.com/o/oauth2/"))
        {
            // Use a Firefox user agent for Google sign-in pages
            String ua = "Mozilla/5.0 (X11; Ubuntu; Linux x86_64; rv:59.0) Gecko/20100101 Firefox/59.0";
            webView.getSettings().setUserAgentString(ua);
        }

        // Ensure that the user is logged in.
        if(!AppConfig.getInstance().loggedIn)
        {
            finish();
            return;
        }

        // Past this point the flow is only for identity-provider logins; without a provider the
        // activity closes without a message.
        if(identityProvider == null)
        {
            finish();
            return;
        }

        if(identityProvider.isEmpty())
        {
            finish();
            return;
        }

        // Show progress circle
        showProgress(true);

        // Clear cookies before loading a new request
        CookieManager cookieManager = CookieManager.getInstance();

        // clearCookies starts true, and while it is true onCreate returns here without loading
        // anything itself. The cookie removal gets a WebValueCallback bound to this activity.
        if(clearCookies)
        {
            cookieManager.removeAllCookies(new WebValueCallback(this));
            return;
        }

        // A non-empty location wins over contents. Contents are loaded as UTF-8 HTML with no base
        // URL.
        if(location != null && !location.isEmpty())
            webView.loadUrl(location);
        else
            webView.loadDataWithBaseURL(null, contents, "text/html", "UTF-8", null);
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);

        // Only non-null values are written, and requestType is skipped when it is -1.
        if (identityProvider != null)
            outState.putString(getResources().getString(R.string.key_saml_identity_provider), identityProvider);

        if (loginId != null)
            outState.putString(getResources().getString(R.string.key_saml_login_id), loginId);

        if (location != null)
            outState.putString(getResources().getString(R.string.key_saml_location), location);

        if (contents != null)
            outState.putString(getResources().getString(R.string.key_saml_contents), contents);

        if (samlResponse != null)
            outState.putString(getResources().getString(R.string.key_saml_response), samlResponse);

        if (artifact != null)
            outState.putString(getResources().getString(R.string.key_saml_artifact), artifact);

        if(webUrl != null)
            outState.putString(getResources().getString(R.string.key_web_url), this.webUrl);

        if(requestType != -1)
            outState.putInt(getResources().getString(R.string.key_request_type), requestType);

        // Pairs with webView.restoreState in onCreate.
        if(webView != null)
            webView.saveState(outState);
    }

    public final String getQueryParam(String fullUrl, String parameterName)
    {
        String parameterValue = "";

        parameterName = parameterName + "=";
        int parameterIndex = fullUrl.indexOf(parameterName);
        if(parameterIndex == -1)
            return parameterValue;

        int parameterEnd = fullUrl.indexOf("&", parameterIndex + parameterName.length());
        if(parameterEnd != -1)
            parameterValue = fullUrl.substring(parameterIndex + parameterName.length(), parameterEnd);
        else
            parameterValue = fullUrl.substring(parameterIndex + parameterName.length());

        try
        {
            // A decoding failure with UnsupportedEncodingException yields "" as well, so callers
            // only test for empty and never for null.
            parameterValue = URLDecoder.decode(parameterValue, "UTF8");
        }
        catch (UnsupportedEncodingException e){
            return "";
        }
        return parameterValue;
    }

    /**
     * Built once from AppConfig's baseUrl plus "android/success/" and cached in successPath, so a
     * later baseUrl change is not picked up.
     */
    public final String getSuccessPath()
    {
        if(successPath == null)
        {
            StringBuilder builder = new StringBuilder();
            builder.append(AppConfig.getInstance().baseUrl);
            builder.append("android/success/");
            successPath = builder.toString();
        }
        return successPath;
    }

    /**
     * Sets RESULT_OK with the code under key_login_code and closes. It is called from worker
     * threads and from handleUrl as well, and RESULT_OK is set even for a null or empty code.
     */
    public final void finishWithLoginCode(String loginCode)
    {
        Intent data = new Intent();
        data.putExtra(getResources().getString(R.string.key_login_code), loginCode);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Without identityProvider and loginId, it shows the error and closes on the UI thread.
     * Otherwise a new thread exchanges samlResponse (true) or artifact (false) for a login code.
     */
    public final void fetchSamlResponse(final boolean fromSamlResponse)
    {
        if(identityProvider == null || loginId == null)
        {
            runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    DialogUtils.showMessage(WebActivity.this, R.string.hash_359f16e0960adee8f22f91624a78961e, false, true);
                    finish();
                }
            });
            return;
        }

        // Perform the api call in a separate thread.
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                String loginCode = null;

                if(fromSamlResponse)
                {
                    if(samlResponse != null)
                    {
                        try
                        {
                            // A MessageServerException is swallowed. A null or empty result
                            // becomes "", while a missing samlResponse leaves loginCode null;
                            // either way the activity finishes.
                            loginCode = controller.apiClient2.samlPostLogin(identityProvider, loginId, samlResponse);
                        }
                        catch (MessageServerException e)
                        {
                        }
                        if(loginCode == null || loginCode.isEmpty())
                            loginCode = "";
                    }
                }
                else
                {
                    if(artifact != null)
                    {
                        try
                        {
                            loginCode = controller.apiClient2.samlArtifactLogin(identityProvider, loginId, artifact);
                        }
                        catch (MessageServerException e)
                        {
                        }
                        if(loginCode == null || loginCode.isEmpty())
                            loginCode = "";
                    }
                }

                // Runs on the worker thread, not the UI thread.
                finishWithLoginCode(loginCode);
            }
        }).start();
    }

    /**
     * The SAML_JAVASCRIPT bridge found the response in the page that posts to samlPostResponse.
     */
    @Override
    public void onSamlResponse(String samlResponse)
    {
        // Overwrites any earlier response before starting the exchange, which fetchSamlResponse
        // reads from this field.
        this.samlResponse = samlResponse;
        fetchSamlResponse(true);
    }

    /**
     * Kept encrypted, so onPageFinished can fill in the ADFS user name field next time.
     */
    @Override
    public void onSamlUsername(String username)
    {
        // Written under the same preference key that onPageFinished decrypts.
        prefs.putString(".saml_user_last_used", CryptoUtil.encryptGeneral(username));
    }

    public final void showProgress(boolean show)
    {
        // Does nothing while progressCircle has not been bound yet.
        if(progressCircle == null)
            return;

        if(show)
        {
            progressCircle.setVisibility(View.VISIBLE);
            progressCircle.setIndeterminate(true);
        }
        else
            progressCircle.setVisibility(View.GONE);
    }

    public static boolean isStaticResource(WebActivity resource, String url)
    {
        if(url == null || url.isEmpty())
            return false;

        if (url.contains(".ico"))
            return true;

        if (url.contains(".jpg"))
            return true;

        if (url.contains(".gif"))
            return true;

        if (url.contains(".png"))
            return true;

        if (url.contains(".svg"))
            return true;

        if (url.contains(".ttf"))
            return true;

        if (url.contains(".woff"))
            return true;

        if (url.contains(".js"))
            return true;

        return url.contains(".css");

    }

    /**
     * handleUrl can run on a WebView background thread, so stopLoading is posted to the UI thread.
     */
    private static void stopLoadingOnUiThread(final WebActivity activity)
    {
        activity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                activity.webView.stopLoading();
            }
        });
    }

    /**
     * Returns true when url is one of the login end points and was handled. Can be called on a
     * WebView background thread (shouldInterceptRequest), so UI work is posted with runOnUiThread.
     * The intercept callbacks and onLoadResource both pass each URL, at the same time, so a URL
     * already handled returns true without being handled again.
     */
    public static synchronized boolean handleUrl(WebActivity webView, String url)
    {
        // Calls url.equals, so url must be non-null. Because the method is static synchronized,
        // every call is serialised on the class lock.
        if(url.equals(webView.handledUrl))
            return true;
        boolean targetFound = false;

        // The branches are tested in order and the first match wins. After posting
        // SamlScriptRunnable, the thread sleeps 100 ms while holding the class lock, which holds
        // back concurrent handleUrl calls; an interruption is ignored.
        if(url.contains("msrv/auth/samlPostResponse"))
        {
            webView.runOnUiThread(new SamlScriptRunnable(webView));
            targetFound = true;
            try
            {
                Thread.sleep(100);
            }
            catch (InterruptedException e)
            {
            }
        }
        else if(url.contains("/msrv/auth/samlArtifactResponse/?"))
        {
            // Stored on the activity first, because fetchSamlResponse(false) reads the field
            // rather than a parameter.
            String artifact = webView.getQueryParam(url, "SAMLart");
            webView.artifact = artifact;

            // Loading is stopped only for a non-empty artifact. The reload runnable and the fetch
            // run in any case.
            if(artifact != null && !artifact.isEmpty())
                stopLoadingOnUiThread(webView);

            webView.runOnUiThread(new WebActivityReloadRunnable(webView));
            webView.fetchSamlResponse(false);
            targetFound = true;
        }
        else if(url.contains("/msrv/auth/validateLogin?"))
        {
            String state = webView.getQueryParam(url, "state");
            String code = webView.getQueryParam(url, "code");
            String sessionState = webView.getQueryParam(url, "session_state");
            String errorCode = webView.getQueryParam(url, "error");
            // All three of state, code and session_state must be non-empty to start
            // WebFetchRunnable on a new thread. Failing that, a non-empty "error" shows the
            // failure and closes. If neither holds, targetFound stays false and the page loads
            // normally.
            if(state != null && !state.isEmpty() && code != null && !code.isEmpty() &&
                    sessionState != null && !sessionState.isEmpty())
            {
                stopLoadingOnUiThread(webView);
                webView.runOnUiThread(new WebActivityReloadTask(webView));
                Thread fetchSamlTask = new Thread(new WebFetchRunnable(webView, state, code, sessionState));
                fetchSamlTask.start();
                targetFound = true;
            }
            else if(errorCode != null && !errorCode.isEmpty())
            {
                final WebActivity activity = webView;
                activity.runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        activity.webView.stopLoading();
                        DialogUtils.showMessage(activity, activity.getResources().getString(R.string.hash_8a87df8045385426e60a0de6bef879fa), false, true);
                        activity.finish();
                    }
                });
                targetFound = true;
            }
        }
        else if(url.contains(webView.getSuccessPath()))
        {
            String loginCode = webView.getQueryParam(url, "logincode");
            if(loginCode != null && !loginCode.isEmpty())
            {
                stopLoadingOnUiThread(webView);
                webView.runOnUiThread(new WebActivityRefreshRunnable(webView));
                webView.finishWithLoginCode(loginCode);
                targetFound = true;
            }
        }
        // Only handled URLs are recorded, so an unmatched URL is checked again on every callback.
        if(targetFound)
            webView.handledUrl = url;
        return targetFound;
    }

    /**
     * Returned to the WebView in place of the real response for a handled URL, so the page gets an
     * empty HTML body instead of the server's reply.
     */
    public static WebResourceResponse emptyResponse(WebActivity webView)
    {
        String emptyString = "";
        byte[] bytes = emptyString.getBytes(StandardCharsets.UTF_8);
        if (bytes == null)
            bytes = emptyString.getBytes();
        return new WebResourceResponse("text/html","UTF-8", new ByteArrayInputStream(bytes));
    }
    
    /**
     * lastResourceUrl serves as a fallback URL for the error callbacks when the request carries
     * none. It is reset whenever a page starts or finishes.
     */
    public class SamlWebViewClient extends WebViewClient
    {
        public String lastResourceUrl;

        /**
         * For API 21 and above, a handled login URL is answered with emptyResponse; otherwise the
         * default handling loads it.
         */
        @TargetApi(21)
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request)
        {
            String url = request.getUrl().toString();

            WebActivity webActivity = WebActivity.this;
            if (webActivity.identityProvider != null)
            {
                if(handleUrl(webActivity, url))
                {
                    return emptyResponse(WebActivity.this);
                }
            }
            return super.shouldInterceptRequest(view, request);
        }

        /**
         * The older string overload applies the same rule as the request-based one.
         */
        @SuppressWarnings("deprecation")
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url)
        {
            WebActivity webActivity = WebActivity.this;
            if (webActivity.identityProvider != null)
            {
                if(handleUrl(webActivity, url))
                    return emptyResponse(WebActivity.this);
            }
            return super.shouldInterceptRequest(view, url);
        }

        /**
         * A handled navigation is replaced by about:blank, and true tells the WebView not to load
         * the original URL. False lets it load normally.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url)
        {
            WebActivity webActivity = WebActivity.this;
            if (webActivity.identityProvider != null)
            {
                if(handleUrl(webActivity, url))
                {
                    WebActivity.this.webView.loadUrl("about:blank");
                    return true;
                }
            }
            return false;
        }

        @Override
        public void onLoadResource(WebView view, String url)
        {
            super.onLoadResource(view, url);
            // Kept for the error callbacks, which fall back to it when the failing request has no
            // URL.
            lastResourceUrl = url;

            // handleUrl also runs for every subresource here, and its result is ignored. A URL
            // that the intercept callbacks handled already is not handled again.
            if(WebActivity.this.identityProvider != null)
            {
                if(url.startsWith("https://adfs.") || url.contains("/adfs/"))
                {
                    String javascript = "javascript:window.SAML_JAVASCRIPT.interceptUsername(document.getElementById('userNameInput').value);";
                    WebActivity.this.webView.loadUrl(javascript);
                }

                handleUrl(WebActivity.this, url);
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon)
        {
            super.onPageStarted(view, url, favicon);
            // Clearing lastResourceUrl stops the error fallback from reporting a resource of the
            // previous page.
            showProgress(true);
            lastResourceUrl = null;
        }

        @Override
        public void onPageFinished(WebView view, String url)
        {
            super.onPageFinished(view, url);
            lastResourceUrl = null;

            // The WebView first becomes visible here, once a page has finished.
            if (WebActivity.this.webView != null)
                WebActivity.this.webView.setVisibility(View.VISIBLE);

            showProgress(false);

            if(WebActivity.this.identityProvider != null)
            {
                if (url != null && identityProvider != null && (url.startsWith("https://adfs.") || url.contains("/adfs/")))
                {
                    // The stored name is read back under the key that onSamlUsername writes.
                    String lastUser = CryptoUtil.decryptGeneral(prefs.getString(".saml_user_last_used", ""));
                    if(lastUser.isEmpty())
                    {
                        // There is no user to fill in.
                    }

                    if(!lastUser.isEmpty())
                    {
                        // Escape for use inside a single-quoted JavaScript string
                        lastUser = lastUser.replace("\\", "\\\\").replace("'", "\\'");

                        StringBuilder javascript = new StringBuilder();
                        javascript.append("javascript:");
                        // A javascript: URL whose expression yields a string replaces the page
                        // with that string. Assigning the value to a variable makes the expression
                        // yield undefined, so the login page stays.
                        javascript.append("var unused = ");
                        javascript.append("document.getElementById('userNameInput').value='");
                        javascript.append(lastUser);
                        javascript.append("';");

                        WebActivity.this.webView.loadUrl(javascript.toString());
                    }
                }

                if (url.contains("msrv/auth/samlPostResponse") ||
                        url.contains("/msrv/auth/samlArtifactResponse/?") ||
                        url.contains(getSuccessPath()))
                {}
                else
                {
                    showProgress(false);
                }
            }
            else
                showProgress(false);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
        {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // From API 23 the request-based overload handles errors and reaches here through super.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                return;
            // Failures of static resources are ignored, so a missing icon or stylesheet does not
            // end the flow.
            if (isStaticResource(WebActivity.this, failingUrl))
                return;

            // SAML login: report the failure and close
            if(WebActivity.this.identityProvider != null)
            {
                // During a login the message is shown and the activity closes. Otherwise only a
                // different message is shown and the page stays open.
                DialogUtils.showMessage(WebActivity.this, R.string.hash_8a87df8045385426e60a0de6bef879fa, false, true);
                finish();
            }
            else
                DialogUtils.showMessage(WebActivity.this, R.string.hash_41e3181e0d69b0041af8d69e2f28a671, false, true);
        }

        @Override
        public void onReceivedError (WebView view, WebResourceRequest req, WebResourceError rerr)
        {
            super.onReceivedError(view, req, rerr);

            // With no request URL and no lastResourceUrl, urlString stays null. isStaticResource
            // then returns false, so the failure is reported.
            Uri url = req.getUrl();
            String urlString = null;

            if(url != null)
                urlString = url.toString();

            else if(lastResourceUrl != null)
                urlString = lastResourceUrl;

            if (isStaticResource(WebActivity.this, urlString))
                return;

            // SAML login: report the failure and close
            if(WebActivity.this.identityProvider != null)
            {
                DialogUtils.showMessage(WebActivity.this, R.string.hash_8a87df8045385426e60a0de6bef879fa, false, true);
                finish();
            }
            else
                DialogUtils.showMessage(WebActivity.this, R.string.hash_41e3181e0d69b0041af8d69e2f28a671, false, true);
        }

        @Override
        public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error)
        {
            // During a login the error is reported and the activity closes. super then gets the
            // handler, and the default WebViewClient cancels the load, so the certificate is never
            // accepted.
            if(WebActivity.this.identityProvider != null)
            {
                DialogUtils.showMessage(WebActivity.this, R.string.hash_3e5099ca8262d8c0d22f1d414bf64fe7, false, true);
                finish();
            }
            super.onReceivedSslError(view, handler, error);
        }

        @Override
        public void onReceivedHttpError (WebView view, WebResourceRequest req, WebResourceResponse rerr)
        {
            super.onReceivedHttpError(view, req, rerr);

            // Ignore 401 responses
            if(rerr.getStatusCode() == 401)
                return;

            Uri url = req.getUrl();
            String urlString = null;

            if(url != null)
                urlString = url.toString();

            else if(lastResourceUrl != null)
                urlString = lastResourceUrl;

            if (isStaticResource(WebActivity.this, urlString))
                return;

            // SAML login: report the failure and close
            if(WebActivity.this.identityProvider != null)
            {
                DialogUtils.showMessage(WebActivity.this, R.string.hash_8a87df8045385426e60a0de6bef879fa, false, true);
                finish();
            }
        }
    }

    /**
     * Answers a page's WebView permission request by asking for the app-level START_CALL
     * permission and waiting for its outcome on the MessageBus.
     */
    public class PermissionChromeClient extends WebChromeClient
    {
        @TargetApi(21)
        @Override
        public void onPermissionRequest(final PermissionRequest request)
        {
            PermissionMessage.PermissionListener messageListener = new PermissionMessage.PermissionListener()
            {
                @Override
                public void onEvent(PermissionMessage event)
                {
                    // Events of other types are ignored and leave the listener registered. The
                    // first START_CALL event either grants every requested resource or shows a
                    // message and closes, and then unregisters the listener.
                    if(event.getPermissionRequestType() == ActionType.START_CALL)
                    {
                        if(event.isGranted())
                            request.grant(request.getResources());
                        else
                        {
                            DialogUtils.showMessage(WebActivity.this, R.string.hash_ce62a237ce0f82e14c0368f1db8e2b29, false, true);
                            finish();
                        }
                        MessageBus.getInstance().unregister2(this, PermissionMessage.getType());
                    }
                }
            };
            // The listener is registered before the permission is requested, so the result cannot
            // arrive before anyone is listening.
            MessageBus.getInstance().register2(messageListener, PermissionMessage.getType());
            PermissionManager.requestPermission(WebActivity.this, ActionType.START_CALL);
        }

    }
}
