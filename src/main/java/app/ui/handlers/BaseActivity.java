/*
 * Base screen for the app: it keeps each screen bound to the chat service, records live screens in
 * a static list of weak references to report when the app comes to the foreground or goes to the
 * background, and applies login, PIN-lock and managed-restriction rules as screens start and
 * resume. onCreate sets up preferences, the handler, the status bar colour, bus registrations and
 * any window flags restored from saved state. onStart starts and binds the service, and the
 * connection callback then decides whether to send the user to login, continue a pending logout or
 * restart the app. Each user interaction re-arms a debounced lock check, which in turn schedules
 * an idle PIN check a minute later. Shared context-menu handling, message sharing and forwarding,
 * attachment opening and logout also live here, and the bus callbacks react to theme, account,
 * connection and session-error messages.
 */
package app.ui.handlers;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;

import androidx.core.app.NotificationCompat;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.RestrictionsManager;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import app.emoji.ApiClient;
import app.enums.ActionType;
import app.enums.AttachmentType;
import app.enums.ChatMessageType;
import app.error.MessageServerSessionException;
import app.error.MissingModelException;
import app.invite.model.ThemeColors;
import app.invite.model.ThemeResources;
import app.emoji.store.AppPreferences;
import app.emoji.store.ConferenceCallManager;
import app.emoji.store.CrashReporter;
import app.emoji.store.MessageBus;
import app.emoji.store.PermissionManager;
import app.emoji.store.ThemeManager;
import app.util.AttachmentUris;
import app.util.CryptoUtil;
import app.util.MediaUtils;
import app.util.MessageTextFormatter;
import app.chat.dialogs.ChatMenus;
import app.chat.dialogs.ChatSubjectRemoveListener;
import app.chat.dialogs.ChatSubjectToggleListener;
import app.chat.dialogs.DialogUtils;
import app.chat.dialogs.OpenPlayStoreListener;
import app.logout.LogoutTask;
import app.panel.ProgressPanel;
import app.messenger.ui.restrictions.RestrictionsReceiver;
import app.device.location.LocationTracker;
import app.device.location.NotificationHelper;
import app.chat.settings.SyncAdapter;
import app.chat.ui.AttachmentView;
import app.chat.ui.BookmarkToggleTask;
import app.chat.ui.ChatItemView;
import app.chat.ui.SpecialMarkerView;
import app.chat.ui.ChatMessageView;
import app.chat.ui.FlagToggleTask;
import app.chat.ui.ImportantToggleTask;
import app.chat.ui.SearchResultView;
import app.common.StringUtils;

import com.rensator.android.library.controllers.AttachmentController;
import com.rensator.android.library.messages.AccountStatusMessage;
import com.rensator.android.library.messages.ConnectionMessage;
import com.rensator.android.library.messages.ExceptionMessage;
import com.rensator.android.library.messages.ThemeUpdateMessage;
import com.rensator.android.library.model.Account;
import com.rensator.android.library.model.Attachment;
import com.rensator.android.library.model.Chat;
import com.rensator.android.library.model.MessageData;
import com.rensator.android.library.model.UserInfo;
import com.rensator.messenger.CallNotifyActivity;
import com.rensator.messenger.DetailsActivity;
import com.rensator.messenger.EditProfileActivity;
import com.rensator.messenger.ForwardActivity;
import com.rensator.messenger.IdpActivity;
import com.rensator.messenger.LoginActivity;
import com.rensator.messenger.MainActivity;
import com.rensator.messenger.OtpActivity;
import com.rensator.messenger.PinActivity;
import com.rensator.messenger.ProfileActivity;
import com.rensator.messenger.RegisterActivity;
import com.rensator.messenger.RootActivity;
import com.rensator.messenger.ShareActivity;
import com.rensator.messenger.ViewMediaActivity;
import com.rensator.messenger.VoicePlaybackActivity;
import com.rensator.messenger.WebActivity;
import com.rensator.messenger.components.ChatView;
import com.rensator.messenger.services.ChatService;
import com.kpn.zorgmessenger.R;

import io.sentry.SentryClient;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

/**
 * Subclasses supply the theme colour. The four listener interfaces receive bus messages only
 * between the register calls at the end of onCreate and the unregister calls in onDestroy, so a
 * subclass must call through to both super methods.
 */
public abstract class BaseActivity extends Activity implements ThemeUpdateMessage.ThemeUpdateListener,
        AccountStatusMessage.AccountListener, ConnectionMessage.ConnectionListener, ExceptionMessage.ExceptionListener {

    public static final String TAG = BaseActivity.class.getSimpleName();

    /**
     * True only between onResume and the next onPause, onStop or onDestroy. isAnyActivityResumed
     * and the idle PIN check read it, so a screen that is started but covered does not count as
     * resumed.
     */
    public boolean resumed = false;
    /**
     * These four window flags are written to the saved state and reapplied in onCreate after
     * recreation. Change them through setFullscreen, setKeepScreenAwake, setTurnScreenOn and
     * setShowWhenLocked so the field and the window flag stay in step.
     */
    public boolean fullscreen = false;
    public boolean keepScreenAwake = false;
    public boolean showWhenLocked = false;
    public boolean turnScreenOn = false;

    /**
     * Refreshed from managed restrictions on every applyRestrictions call. onResume reads it,
     * after applyRestrictions has run, to decide whether to set FLAG_SECURE.
     */
    public boolean screenshotsDisabled = false;

    /**
     * Set in onStart and onResume and cleared in onStop and onDestroy.
     */
    public boolean started;

    /**
     * Non-null only while the service connection is live. logout does nothing while it is null, so
     * a logout requested before the bind completes is dropped.
     */
    public ChatService chatService;
    public boolean serviceBound;
    public ServiceConnection serviceConnection;
    /**
     * Records that bindService was called and not yet undone. It differs from serviceBound, which
     * turns true only when the connection callback arrives. Unbinding is keyed on this flag
     * because the service may not have connected yet.
     */
    private boolean bindRequested;

    public AppPreferences prefs;
    public Handler handler;
    public ApiClient controller;
    /**
     * Holds the update-message dialog so that showUpdateMessage does not open a second one while
     * the first is showing.
     */
    public Dialog dialog;

    public CrashReporter logger;

    /**
     * The bundle passed to onCreate. getExtrasBundle prefers it to the intent extras, so values
     * restored after recreation win over the launch intent.
     */
    public Bundle savedState;
    /**
     * Passed on to the login intent and the restart intent, and kept across recreation through
     * onSaveInstanceState. Empty strings are treated the same as null everywhere it is read.
     */
    public String redirectUrlSuffix;

    /**
     * Static registry of created, not-yet-finished screens. It holds weak references so that
     * destroyed screens can be collected, and dead entries are pruned lazily in onCreate,
     * onDestroy and isAnyActivityResumed. It stays null until the first onCreate.
     */
    public static List<WeakReference<BaseActivity>> activeActivities;

    /**
     * Static and shared by every screen. logout sets it and only restartApp clears it, and while
     * it is set new logouts and session-error handling are skipped.
     */
    public static boolean logoutInProgress = false;

    /**
     * State for the status bar colour animation: the colour it starts from, the target colour, the
     * colour of the current frame, the start time in milliseconds and the runnable that draws each
     * frame. All of it is touched only on the UI thread.
     */
    public int startStatusBarColor;
    public int targetStatusBarColor;
    public int animatedStatusBarColor;
    public long colorAnimStartTime;
    public Runnable colorAnimator;

    /**
     * Order matters: the handler must exist before scheduleLockCheck posts to it, prefs must exist
     * before the service callback and applyRestrictions read them, and the serviceConnection must
     * exist before onStart binds with it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        savedState = savedInstanceState;

        // startService can throw IllegalStateException when the platform does not allow the app to
        // start a service at that moment. The failure is ignored because onStart tries again.
        if (!ChatService.running) {
            try {
                startService(new Intent(this, ChatService.class));
            } catch (IllegalStateException ignored) { }
        }

        prefs = AppPreferences.getInstance(this);

        handler = new Handler();

        controller = ApiClient.getInstance(this);

        String simpleName = getClass().getSimpleName();

        // The screen's class name is added as a tag on the crash-report client only when the
        // reporter's status is non-zero and a client exists. The breadcrumb below is recorded in
        // every case.
        logger = CrashReporter.instance;
        if (logger.status != 0) {
            SentryClient sentryClient = logger.sentryClient;
            if (sentryClient != null) {
                sentryClient.addTag("activity", simpleName);
            }
        }

        logger.addBreadcrumb(
            simpleName + ".onCreate()" +
            " savedInstanceState:" + (savedInstanceState != null)
        );

        // One connection per screen instance, reused for every bind and unbind in this screen's
        // lifetime.
        serviceConnection = new ServiceConnection() {

            @Override
            public void onServiceConnected(ComponentName className, IBinder service) {
                // The cast relies on the service returning its LocalBinder, which is only possible
                // when the service runs in the same process as this screen.
                ChatService.LocalBinder binder = (ChatService.LocalBinder) service;
                chatService = binder.getService();
                serviceBound = true;

                // The subclass hook runs before any redirect below, so it may run even on a screen
                // that is about to finish.
                onServiceReady();

                // Auth screens are never redirected. Any other screen is checked against the
                // logout flag and the stored credentials.
                if (!isAuthScreen()) {
                    boolean kick = true;
                    // IdpActivity and WebActivity are exempt from the redirect when launched with
                    // request type 27 or 28. Any other request type, or a missing one (-1), leaves
                    // the redirect in force.
                    if (BaseActivity.this instanceof IdpActivity || BaseActivity.this instanceof WebActivity) {
                        Intent intent = getIntent();
                        if (intent != null) {
                            int requestType = intent.getIntExtra(getResources().getString(R.string.key_request_type), -1);
                            if (requestType == 27 || requestType == 28) {
                                kick = false;
                            }
                        }
                    }
                    if (kick) {
                        // A logout that was persisted but not completed is resumed first, with a
                        // progress panel, a return to the login screen and the cache left in
                        // place.
                        if (prefs.getBoolean(".logging_out", false)) {
                            logout(true, true, false, null);
                        } else if (!prefs.hasCredentials()) {
                            // Not in auth screen and not logged in
                            if (!isAuthScreen()) {
                                // CLEAR_TOP with SINGLE_TOP reuses an existing login screen and
                                // closes the screens above it instead of stacking a new one. The
                                // redirect suffix goes with it only when it is non-empty.
                                Intent loginIntent = new Intent(BaseActivity.this, LoginActivity.class);
                                loginIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                if (redirectUrlSuffix != null && !redirectUrlSuffix.isEmpty()) {
                                    loginIntent.putExtra(
                                            getResources().getString(R.string.key_redirect_url_suffix),
                                            redirectUrlSuffix
                                    );
                                }
                                startActivity(loginIntent);
                            }
                            // The current screen finishes in every case where credentials are
                            // missing, so the user cannot navigate back into content without
                            // logging in.
                            finish();
                        } else if (BaseActivity.this instanceof RootActivity) {
                            // Restart app when previously logged in
                            restartApp();
                            // Only the root screen restarts when credentials exist. Other screens
                            // with credentials simply stay open.
                            finish();
                        }
                    }
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName arg0) {
                // Called only when the service's process goes away. Clearing both fields makes
                // logout and onResume skip their service work until the service reconnects.
                chatService = null;
                serviceBound = false;
            }
        };

        if (activeActivities == null) {
            activeActivities = new LinkedList<>();
        }
        // One pass prunes cleared references and detects whether this instance is already
        // registered. Removal happens after the loop because removing inside the for-each would
        // throw ConcurrentModificationException.
        boolean add = true;
        List<WeakReference<BaseActivity>> outdated = null;
        for (WeakReference<BaseActivity> reference : activeActivities) {
            BaseActivity activity = reference.get();
            if (activity == null) {
                if (outdated == null) {
                    outdated = new LinkedList<>();
                }
                outdated.add(reference);
            } else if (activity == this) {
                add = false;
            }
        }
        if (outdated != null && !outdated.isEmpty()) {
            activeActivities.removeAll(outdated);
        }
        // The foreground event is sent only when this screen is the first live entry. For example,
        // with an empty list this screen is added, the size becomes 1 and APP_TO_FOREGROUND is
        // posted; a second screen created later posts nothing.
        if (add) {
            activeActivities.add(new WeakReference<>(this));
            if (activeActivities.size() == 1) {
                MessageBus.getInstance().post2(new ConnectionMessage(ConnectionMessage.EventType.APP_TO_FOREGROUND));
                CrashReporter.instance.addBreadcrumb("App to foreground");
            }
        }

        // Only flags that were saved as true are reapplied through their setters, because a new
        // window starts with them cleared.
        if (savedInstanceState != null) {
            fullscreen = savedInstanceState.getBoolean(getResources().getString(R.string.key_fullscreen), false);
            if (fullscreen) {
                setFullscreen(true);
            }
            keepScreenAwake = savedInstanceState.getBoolean(getResources().getString(R.string.key_keep_screen_awake), false);
            if (keepScreenAwake) {
                setKeepScreenAwake(true);
            }
            turnScreenOn = savedInstanceState.getBoolean(getResources().getString(R.string.key_turn_screen_on), false);
            if (turnScreenOn) {
                setTurnScreenOn(true);
            }
            showWhenLocked = savedInstanceState.getBoolean(getResources().getString(R.string.key_show_when_locked), false);
            if (showWhenLocked) {
                setShowWhenLocked(true);
            }
            redirectUrlSuffix = savedInstanceState.getString(getResources().getString(R.string.key_redirect_url_suffix));
            // Reads the suffix from the saved state; onSaveInstanceState stores it only when
            // non-empty, so otherwise this leaves it null.
            redirectUrlSuffix = savedInstanceState.getString(getResources().getString(R.string.key_redirect_url_suffix));
        }

        // Clearing the translucent flag and drawing system bar backgrounds are needed before
        // setStatusBarColor has a visible effect. The colour is the subclass theme colour passed
        // through darkenColor with factor 0.7.
        Window window = getWindow();
        if (window != null) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(MessageTextFormatter.darkenColor(getThemeColor(), 0.7f));
        }

        // Arms the first lock check one second after creation. Root and auth screens return from
        // it at once.
        scheduleLockCheck();

        // Register for update messages
        MessageBus.getInstance().register2(this, ThemeUpdateMessage.getType());
        MessageBus.getInstance().register2(this, AccountStatusMessage.getType());
        MessageBus.getInstance().register2(this, ConnectionMessage.getType());
        MessageBus.getInstance().register2(this, ExceptionMessage.getType());

        // Passing true writes the credential hints from managed restrictions on every create, not
        // only when RestrictionsReceiver has flagged a change.
        applyRestrictions(true);
    }

    /**
     * Subclass hook, called from the connection callback and again on every onResume while the
     * service is set, so an override may run several times and should tolerate repeats.
     */
    public void onServiceReady() {
    }

    /**
     * Base colour for the status bar. It is read in onCreate and again whenever a theme update
     * arrives, so it should reflect the current theme.
     */
    public abstract int getThemeColor();

    /**
     * The bind uses flags 0, which does not create the service, so a bind only connects if the
     * startService call here or in onCreate succeeded or the service was already running.
     */
    @Override
    public void onStart() {
        super.onStart();

        logger.addBreadcrumb(getClass().getSimpleName() + ".onStart()");

        started = true;

        if (!ChatService.running) {
            try {
                startService(new Intent(this, ChatService.class));
            } catch (IllegalStateException ignored) { }
        }

        // Each onStart binds again and onStop unbinds, so the screen holds the service only while
        // it is visible.
        Intent intent = new Intent(this, ChatService.class);
        bindService(intent, serviceConnection, 0);
        bindRequested = true;
    }

    @Override
    public void onPause() {
        super.onPause();

        logger.addBreadcrumb(getClass().getSimpleName() + ".onPause()");

        // Cleared here so that the idle PIN check and isAnyActivityResumed treat a paused screen
        // as inactive.
        resumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();

        logger.addBreadcrumb(getClass().getSimpleName() + ".onResume()");

        // started is set here too, not only in onStart.
        started = true;
        resumed = true;

        // Re-runs the service hook on every resume once connected. The first connection calls it
        // from the callback instead.
        if (chatService != null) {
            onServiceReady();
        }

        // Passing false re-reads only the screenshot restriction unless RestrictionsReceiver has
        // flagged a change. It runs before the window check below so that screenshotsDisabled is
        // current.
        applyRestrictions(false);

        Window window = getWindow();
        if (window != null) {
            // FLAG_SECURE blocks screenshots and hides the window content in the recent-apps view.
            // It is set when a restriction disables screenshots or when a PIN is in use, and
            // cleared otherwise.
            if (screenshotsDisabled || prefs.getBoolean(".use_pin", false)) {
                window.addFlags(WindowManager.LayoutParams.FLAG_SECURE);
            } else  {
                window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
            }
        }

        // Passing true lets a screen that is not locked refresh the unlock time.
        checkPinLock(true);

        // Resets the service's inactivity timer on each resume of a normal content screen. Root
        // and auth screens leave the timer alone.
        if (!(this instanceof RootActivity) && !isAuthScreen()) {
            ChatService.resetInactivityTimeout(this);
        }

        // Root detection runs only on auth screens and MainActivity. Checks stop at the first hit.
        // The result is cached in MediaUtils.cachedSystemCheck, so later resumes reuse it without
        // touching the file system or package manager.
        if (isAuthScreen() || this instanceof MainActivity) {
            // Root detection, the result is cached after the first check
            boolean rooted = true;
            // A null cache means the check has not run in this process. Once it holds TRUE or
            // FALSE, every later resume reuses that value.
            Boolean cachedRooted = MediaUtils.cachedSystemCheck;
            // rooted starts as true, and every detection breaks out of the block with it still
            // true. Only a run that passes every check reaches the final assignment that sets it
            // to false. Each branch also stores its result in the cache before leaving.
            rootCheck:
            {
                if (cachedRooted != null) {
                    rooted = cachedRooted;
                    break rootCheck;
                }
                // A build signed with test keys counts as rooted without any file or package
                // checks.
                String buildTags = Build.TAGS;
                if (buildTags != null && buildTags.contains("test-keys")) {
                    MediaUtils.cachedSystemCheck = Boolean.TRUE;
                    break rootCheck;
                }
                // Known locations of su binaries. A path listed twice is simply checked twice.
                String[] suPaths = {"/system/app/Superuser.apk", "/sbin/su", "/system/bin/su", "/system/xbin/su",
                        "/data/local/xbin/su", "/data/local/bin/su", "/system/sd/xbin/su",
                        "/system/bin/failsafe/su", "/data/local/su", "/data/local/bin/su",
                        "/data/local/xbin/su", "/su/bin/su", "/system/bin/.ext/su",
                        "/system/usr/we-need-root/su", "/cache/su", "/data/su", "/dev/su"};
                for (String suPath : suPaths) {
                    try {
                        File file = new File(suPath);
                        // A path counts as a hit when the file exists, or when File reports an
                        // absolute path that differs from the literal string.
                        if (!file.getAbsolutePath().equals(suPath) || file.exists()) {
                            MediaUtils.cachedSystemCheck = Boolean.TRUE;
                            break rootCheck;
                        }
                    } catch (Throwable ignored) { }
                }
                String[] rootPackages = {"com.noshufou.android.su", "com.noshufou.android.su.elite",
                        "eu.chainfire.supersu", "com.koushikdutta.superuser", "com.thirdparty.superuser",
                        "com.yellowes.su", "com.topjohnwu.magisk", "com.kingroot.kinguser", "com.kingo.root",
                        "com.smedialink.oneclickroot", "com.zhiqupk.root.global", "com.alephzain.framaroot",
                        "com.koushikdutta.rommanager", "com.koushikdutta.rommanager.license",
                        "com.dimonvideo.luckypatcher", "com.chelpus.lackypatch", "com.ramdroid.appquarantine",
                        "com.ramdroid.appquarantinepro", "com.android.vending.billing.InAppBillingService.COIN",
                        "com.chelpus.luckypatcher", "com.devadvance.rootcloak", "com.devadvance.rootcloak2",
                        "com.devadvance.rootcloakplus", "de.robv.android.xposed.installer",
                        "com.saurik.substrate", "com.zachspong.temprootremovejb", "com.amphoras.hidemyroot",
                        "com.amphoras.hidemyrootadfree", "com.formyhm.hiderootPremium", "com.formyhm.hideroot"};
                // getPackageInfo throws NameNotFoundException for a package that is not installed.
                // Any other outcome counts as installed, and the scan stops at the first hit.
                for (String rootPackage : rootPackages) {
                    PackageManager packageManager = getPackageManager();
                    boolean installed = false;
                    try {
                        packageManager.getPackageInfo(rootPackage, 1);
                        installed = true;
                    } catch (PackageManager.NameNotFoundException ignored) { }
                    if (installed) {
                        MediaUtils.cachedSystemCheck = Boolean.TRUE;
                        break rootCheck;
                    }
                }
                // On API 26 and above the shell probe is skipped and, with no earlier hit, the
                // device is cached as not rooted.
                if (Build.VERSION.SDK_INT >= 26) {
                    MediaUtils.cachedSystemCheck = Boolean.FALSE;
                } else {
                    Process process = null;
                    boolean suFound = false;
                    try {
                        // Runs which for su and treats any line of output as a hit. The process is
                        // destroyed whether or not the read succeeded, and an exec failure leaves
                        // suFound false.
                        process = Runtime.getRuntime().exec(new String[]{"/system/xbin/which", "su"});
                        suFound = new BufferedReader(new InputStreamReader(process.getInputStream())).readLine() != null;
                    } catch (Throwable ignored) { }
                    if (process != null) {
                        process.destroy();
                    }
                    if (suFound) {
                        MediaUtils.cachedSystemCheck = Boolean.TRUE;
                        break rootCheck;
                    }
                    MediaUtils.cachedSystemCheck = Boolean.FALSE;
                }
                rooted = false;
            }
            // The warning dialog appears on each qualifying resume until the user accepts it and
            // the ".accepted_root_risks" preference is set. The two listener objects handle accept
            // and cancel, and the last argument is passed as false.
            if (rooted && !prefs.getBoolean(".accepted_root_risks", false)) {
                DialogUtils.showTitledDialog(this, R.string.hash_777058851184dd7475617b38e9f3a9cf, R.string.hash_31cfc5b3470b06c0207a99a315679a47, R.string.hash_f1e47848c97b991e3367b7d288c123bd, new RootRiskAcceptListener(this), R.string.hash_6695d2778ff254ca94703b49929d70bc, new RootRiskCancelListener(this), false);
            }
        }

        // Re-arms the lock check on every resume. The same method runs on each user interaction.
        scheduleLockCheck();
    }

    /**
     * Created lazily once per screen by the lock-check task. It is posted 60 seconds after each
     * lock-check run and then calls checkPinLock(false) only if the screen is still resumed.
     */
    public Runnable idleLockTask;

    /**
     * Debounced: every call cancels the pending run and posts it again one second later. For
     * example, interactions at 0, 400 and 900 ms produce a single run near 1900 ms. Root and auth
     * screens never schedule it.
     */
    public void scheduleLockCheck() {
        if (this instanceof RootActivity || isAuthScreen()) {
            return;
        }
        // The runnable is created on the first call and reused after that, which is why later
        // calls can remove it by reference.
        if (lockCheckTask == null) {
            lockCheckTask = new Runnable() {
                @Override
                public void run() {
                    // Every run pushes back the service's inactivity timeout, so ongoing
                    // interaction keeps the session alive.
                    ChatService.resetInactivityTimeout(BaseActivity.this);

                    BaseActivity activity = BaseActivity.this;
                    // For ordinary screens the shared PIN state is refreshed. With no PIN
                    // configured, or after a recent unlock, markUnlocked renews it; otherwise
                    // unlocked is set false so the next checkPinLock opens the PIN screen.
                    // Call-notification screens are left out of this update.
                    if (!(activity instanceof PinActivity) && !activity.isAuthScreen() && !(activity instanceof RootActivity)) {
                        if (!(activity instanceof CallNotifyActivity)) {
                            if (!activity.prefs.getBoolean(".use_pin", false) ||
                                    (PinActivity.unlocked && PinActivity.isRecentlyUnlocked())) {
                                PinActivity.markUnlocked();
                            } else {
                                PinActivity.unlocked = false;
                            }
                        }
                    }

                    if (activity.idleLockTask == null) {
                        activity.idleLockTask = new Runnable() {
                            @Override
                            public void run() {
                                // Reads this screen's resumed flag when it fires, a minute later,
                                // so a screen that is no longer in front skips the check.
                                if (resumed) {
                                    checkPinLock(false);
                                }
                            }
                        };
                    }
                    if (activity.handler != null) {
                        activity.handler.postDelayed(activity.idleLockTask, 60000);
                    }
                }
            };
        } else {
            // Cancels the run that is still pending so that the post below replaces it instead of
            // adding a second one.
            handler.removeCallbacks(lockCheckTask);
        }
        handler.postDelayed(lockCheckTask, 1000);
    }

    public Runnable lockCheckTask;

    /**
     * Every touch or key event restarts the one-second debounce of the lock check.
     */
    @Override
    public void onUserInteraction() {
        super.onUserInteraction();

        scheduleLockCheck();
    }

    /**
     * Replaces the current screen with the PIN screen, passing request type 17 in the extras. The
     * current screen is finished, so the PIN screen must itself lead back to content after a
     * successful unlock.
     */
    public final void openPinScreen() {
        Intent intent = new Intent(this, PinActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        Bundle extras = new Bundle();
        extras.putInt(getResources().getString(R.string.key_request_type), 17);
        // A chat screen passes its chat id when it has one (not -1).
        if (this instanceof ChatScreen) {
            ChatView chatView = ((ChatScreen) this).chatView;
            if (chatView != null) {
                long chatId = chatView.getChatId();
                if (chatId != -1) {
                    extras.putLong(getResources().getString(R.string.key_chat_id), chatId);
                }
            }
        } else if (this instanceof ShareActivity) {
            Intent shareIntent = getIntent();
            String action = shareIntent.getAction();
            if (action != null) {
                intent.setAction(action);
            }
            String type = shareIntent.getType();
            if (type != null) {
                intent.setType(type);
            }
            Bundle inputBundle = shareIntent.getExtras();
            if (inputBundle != null) {
                extras.putAll(inputBundle);
            }
        }
        intent.putExtras(extras);
        startActivity(intent);
        finish();

        // Called after finish with 0 and 0 so that the switch to the PIN screen plays no
        // transition animation.
        overridePendingTransition(0, 0);
    }

    /**
     * Opens the PIN screen when a lock is due. newState true means the call comes from a resume
     * and may renew the unlock time; the idle task passes false, so it only ever locks.
     */
    public final void checkPinLock(boolean newState) {
        if (this instanceof PinActivity) {
            return;
        }
        if (isAuthScreen()) {
            return;
        }
        if (this instanceof RootActivity) {
            return;
        }
        if (this instanceof CallNotifyActivity) {
            return;
        }

        // During a conference call the screen never locks. A resume still renews the unlock time,
        // so the lock does not fire the moment the call ends.
        if (ConferenceCallManager.isInCall()) {
            if (newState) {
                PinActivity.markUnlocked();
            }
            return;
        }

        boolean forceUnlock = false;

        // A lock is forced in two cases: the PIN screen has been created but is not unlocked, or a
        // PIN is configured and the last unlock is not recent. Otherwise a resume renews the
        // unlock time.
        if (PinActivity.created && !PinActivity.unlocked) {
            forceUnlock = true;
        } else if (!PinActivity.isRecentlyUnlocked() && prefs.getBoolean(".use_pin", false)) {
            forceUnlock = true;
        } else {
            if (newState) {
                PinActivity.markUnlocked();
            }
        }

        if (forceUnlock) {
            openPinScreen();
        }
    }

    /**
     * LoginActivity counts as an auth screen except when its requestType is 35; OtpActivity and
     * RegisterActivity always count, and every other screen never does. Many checks in this class
     * skip auth screens, so changing this changes redirects, locking and logout.
     */
    public boolean isAuthScreen() {
        if (this instanceof LoginActivity) {
            int requestType = ((LoginActivity) this).requestType;
            if (requestType == 35) {
                return false;
            }
            return true;
        }
        if (this instanceof OtpActivity) {
            return true;
        }
        return this instanceof RegisterActivity;
    }

    @Override
    public void onStop() {
        super.onStop();

        logger.addBreadcrumb(getClass().getSimpleName() + ".onStop() isFinishing: " + isFinishing());

        started = false;
        // resumed is cleared as well, in case onPause did not run before onStop.
        resumed = false;

        // Unbinding is guarded by bindRequested because unbinding an unbound connection throws.
        // onDestroy guards on serviceBound, which is cleared here.
        if (bindRequested) {
            // serviceBound is cleared along with bindRequested, so onDestroy usually finds it
            // false and does not unbind a second time.
            unbindService(serviceConnection);
            bindRequested = false;
            serviceBound = false;
        }
    }

    @Override
    public void onDestroy() {
        // The decor view hierarchy is passed to recycleView before super.onDestroy, while the
        // window still exists.
        MediaUtils.recycleView(getDecorView());

        super.onDestroy();

        logger.addBreadcrumb(getClass().getSimpleName() + ".onDestroy() isFinishing: " + isFinishing());

        started = false;
        resumed = false;

        // Reached only if the screen is destroyed while still bound, for example when onStop did
        // not run.
        if (serviceBound) {
            unbindService(serviceConnection);

            serviceBound = false;
        }

        // The registry changes only when the screen is really finishing; a destroy for a
        // configuration change keeps its entry. For example, when the last live screen finishes,
        // its entry and any dead ones are removed, the list becomes empty and APP_TO_BACKGROUND is
        // posted. An already empty list posts the event at once.
        if (isFinishing() && activeActivities != null) {
            if (activeActivities.isEmpty()) {
                MessageBus.getInstance().post2(new ConnectionMessage(ConnectionMessage.EventType.APP_TO_BACKGROUND));
                CrashReporter.instance.addBreadcrumb("App to background");
            } else {
                List<WeakReference<BaseActivity>> outdated = new LinkedList<>();
                for (WeakReference<BaseActivity> reference : activeActivities) {
                    BaseActivity activity = reference.get();
                    if (activity == null) {
                        outdated.add(reference);
                    } else if (activity == this) {
                        outdated.add(reference);
                    }
                }
                if (!outdated.isEmpty()) {
                    activeActivities.removeAll(outdated);
                }
                if (activeActivities.isEmpty()) {
                    MessageBus.getInstance().post2(new ConnectionMessage(ConnectionMessage.EventType.APP_TO_BACKGROUND));
                    CrashReporter.instance.addBreadcrumb("App to background");
                }
            }
        }

        // Dismisses every showing dialog in the shared DialogUtils list, including dialogs opened
        // by other screens. The root screen skips this.
        if (!(this instanceof RootActivity) && DialogUtils.openDialogs != null && !DialogUtils.openDialogs.isEmpty()) {
            // Dismiss all open dialogs
            for (Dialog openDialog : DialogUtils.openDialogs) {
                if (openDialog.isShowing()) {
                    openDialog.dismiss();
                }
            }
        }

        // Unregister from update messages
        MessageBus.getInstance().unregister2(this, ThemeUpdateMessage.getType());
        MessageBus.getInstance().unregister2(this, AccountStatusMessage.getType());
        MessageBus.getInstance().unregister2(this, ConnectionMessage.getType());
        MessageBus.getInstance().unregister2(this, ExceptionMessage.getType());

        // After unregistering, listeners whose targets are gone are removed from the bus.
        MessageBus.getInstance().purgeDeadListeners();
    }

    /**
     * Opens a system chooser that shares the message text, plus a map link when the message has
     * coordinates, plus every attachment that has a local path and resolves to a URI.
     */
    public void shareMessage(MessageData message) {
        double latitude = message.getLatitude();
        double longitude = message.getLongitude();

        Location location = null;
        // Infinite coordinates mean the message has no location. Any finite pair, including 0,0,
        // produces a location.
        if (!Double.isInfinite(latitude) && !Double.isInfinite(longitude)) {
            location = new Location("LatLong");
            location.setLatitude(latitude);
            location.setLongitude(longitude);
        }

        ArrayList<Uri> uris = new ArrayList<>();

        boolean hasMixedAttachments = false;
        String lastMime = null;

        // Attachments without a local path are skipped. The mime comparison runs before the URI
        // lookup, so an attachment whose URI is null still affects the type.
        for (Attachment attachment : message.getAttachments()) {
            String attachmentPath = attachment.getPath();

            if (attachmentPath == null || attachmentPath.isEmpty()) { continue; }

            String mime = attachment.getMime();

            if (lastMime == null) {
                lastMime = mime;
            } else {
                if (!lastMime.equals(attachment.getMime())) {
                    hasMixedAttachments = true;
                }
            }

            Uri attachmentUri = AttachmentUris.attachmentUri(this, attachment);
            if (attachmentUri != null) {
                uris.add(attachmentUri);
            }
        }

        // Zero or one URI uses ACTION_SEND; two or more use ACTION_SEND_MULTIPLE with a URI list.
        boolean isSingle = uris.size() <= 1;

        // A message with no shareable attachments is shared as plain text.
        String type = "text/plain";

        if (!uris.isEmpty()) {
            if (hasMixedAttachments) {
                type = "*/*";
            } else {
                type = lastMime;
            }
        }

        Intent shareIntent = new Intent();
        shareIntent.setAction((isSingle ? Intent.ACTION_SEND : Intent.ACTION_SEND_MULTIPLE));

        String messageText = message.getMessage();

        if (location != null) {
            if (messageText == null) {
                messageText = "";
            }

            // The map link is built from the two coordinates and joined to the text with a space;
            // a null text becomes an empty string first.
            String googleMapsLink = "http://maps.google.com/?q=" + location.getLatitude() + "," + location.getLongitude();

            messageText = StringUtils.newBuilder(messageText, " ").append(googleMapsLink).toString();
        }

        // Mentions are rewritten in the context of the chat's account. A missing chat model leaves
        // the account null rather than failing the share.
        if (messageText != null && !messageText.isEmpty()) {
            Account account = null;
            try {
                Chat chat = message.getChat();
                if (chat != null) {
                    account = chat.getAccount();
                }
            } catch (MissingModelException ignored) { }

            shareIntent.putExtra(Intent.EXTRA_TEXT, MessageTextFormatter.replaceMentions(this, messageText, account, null));
        }

        if (isSingle) {
            if (!uris.isEmpty()) {
                shareIntent.putExtra(Intent.EXTRA_STREAM, uris.get(0));
            }
        } else {
            shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        }

        shareIntent.setType(type);
        startActivity(Intent.createChooser(shareIntent, getResources().getString(R.string.hash_3e9b2fddcb1fac192378b683b6e87f59)));
    }

    /**
     * Opens ForwardActivity for the message, with the source chat hidden from the target list when
     * it is known. onActivityResult handles the result under request code 26 and opens the chosen
     * chat.
     */
    public void forwardMessage(MessageData message) {
        if (message == null) {
            return;
        }

        Chat chat = null;
        try {
            chat = message.getChat();
        } catch (MissingModelException ignored) { }

        Intent intent = new Intent(this, ForwardActivity.class);
        Bundle extras = new Bundle();
        extras.putLong(getResources().getString(R.string.key_message_id), message.getId());
        if (chat != null) {
            extras.putLongArray(getResources().getString(R.string.key_hide_chats), new long[] { chat.getId() });
        }
        intent.putExtras(extras);
        startActivityForResult(intent, 26);
    }

    /**
     * The mode is passed as its ordinal, so DetailsActivity must decode it with the same
     * ReceiptType order; reordering that enum changes what the details screen shows.
     */
    public void openMessageDetails(MessageData message, ReceiptType mode) {
        Intent intent = new Intent(this, DetailsActivity.class);
        intent.putExtra(getResources().getString(R.string.key_message_id), message.getId());
        intent.putExtra(getResources().getString(R.string.key_mode), mode.ordinal());
        startActivity(intent);
    }

    /**
     * Opens the editor when the user is the current account's own user (compared by JID), shows a
     * message for a deleted user, and otherwise opens the profile, passing the chat id when a chat
     * is given.
     */
    public void openUserProfile(UserInfo userInfo, Chat chat) {
        if (userInfo == null) {
            return;
        }

        Account account = null;
        try {
            account = userInfo.getAccount();
        } catch (MissingModelException ignored) { }

        if (account != null && account.getJid().equals(userInfo.getJid())) {
            Intent intent = new Intent(this, EditProfileActivity.class);
            startActivity(intent);
            return;
        }

        if (userInfo.isDeleted()) {
            app.dialogs.DialogUtils.showMessage(this, getResources().getString(R.string.hash_b45253fed34978aef934db634a43fb5c), true, true);
            return;
        }

        Intent intent = new Intent(this, ProfileActivity.class);
        intent.putExtra(getResources().getString(R.string.key_selected_users), userInfo.getId());
        if (chat != null) {
            intent.putExtra(getResources().getString(R.string.key_chat_id), chat.getId());
        }
        startActivity(intent);
    }

    /**
     * Relaunches the main flow from this screen. It does nothing if the screen is already
     * finishing, which stops a repeat restart from a screen that already ran one.
     */
    public void restartApp() {
        if (isFinishing()) {
            return;
        }

        // Clearing the static flag here is what allows a later logout after a restart.
        logoutInProgress = false;

        Intent intent = getIntent();

        String action = "";
        String type = "";
        Bundle extras = null;

        if (intent != null) {
            action = intent.getAction();
            type = intent.getType();
            extras = intent.getExtras();
        }

        Intent restartIntent;

        // A send or send-multiple intent that has a type and extras is routed to ShareActivity
        // with the same action, type and extras, so pending shared content survives the restart.
        // Every other intent goes to MainActivity.
        if ((Intent.ACTION_SEND.equals(action) || Intent.ACTION_SEND_MULTIPLE.equals(action))
                && type != null && extras != null) {
            restartIntent = new Intent(this, ShareActivity.class);
        } else {
            restartIntent = new Intent(this, MainActivity.class);
        }

        // CLEAR_TOP with SINGLE_TOP reuses an existing target screen and closes any screens above
        // it.
        restartIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        restartIntent.setAction(action);
        restartIntent.setType(type);

        if (extras != null) {
            restartIntent.putExtras(extras);
        }

        if (redirectUrlSuffix != null && !redirectUrlSuffix.isEmpty()) {
            restartIntent.putExtra(
                    getResources().getString(R.string.key_redirect_url_suffix),
                    redirectUrlSuffix
            );
        }

        // When restarting from the PIN screen, its chat id, if not -1, goes with the restart
        // intent.
        if (this instanceof PinActivity) {
            long chatId = ((PinActivity) this).chatId;
            if (chatId != -1) {
                restartIntent.putExtra(getResources().getString(R.string.key_chat_id), chatId);
            }
        }

        startActivity(restartIntent);

        // After the relaunch the location tracker is registered, the service's background work is
        // started and the sync account is added.
        LocationTracker.getInstance(this).register();
        ChatService.startServices(this);
        SyncAdapter.addSyncAccount(this);
    }

    /**
     * Saves the four window flags and, when non-empty, the redirect suffix; onCreate restores the
     * same keys.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putBoolean(getResources().getString(R.string.key_fullscreen), fullscreen);

        // Save screen settings
        outState.putBoolean(getResources().getString(R.string.key_keep_screen_awake), keepScreenAwake);
        outState.putBoolean(getResources().getString(R.string.key_turn_screen_on), turnScreenOn);
        outState.putBoolean(getResources().getString(R.string.key_show_when_locked), showWhenLocked);

        if (redirectUrlSuffix != null && !redirectUrlSuffix.isEmpty()) {
            outState.putString(getResources().getString(R.string.key_redirect_url_suffix), redirectUrlSuffix);
        }
    }

    /**
     * Request code 17 marks the PIN as unlocked on success, 26 opens the chat chosen by the
     * forward screen, and 29 runs a full synchronize on a new thread. Other codes are only logged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        logger.addBreadcrumb(this.getClass().getSimpleName() + ".onActivityResult() RESULT_OK: " + (resultCode == RESULT_OK));

        switch (requestCode) {
            case 17:
                if (resultCode == RESULT_OK) {
                    PinActivity.markUnlocked();
                }
                break;
            case 26:
                if (resultCode == RESULT_OK && data != null) {
                    // A missing chat id yields -1, and then no chat is opened.
                    long chatId = data.getLongExtra(getResources().getString(R.string.key_chat_id), -1);
                    if (chatId != -1) {
                        Intent openChatIntent = new Intent(this, MainActivity.class);
                        Bundle extras = new Bundle();
                        extras.putLong(getResources().getString(R.string.key_chat_id), chatId);
                        openChatIntent.putExtras(extras);
                        startActivity(openChatIntent);
                    }
                }
                break;
            case 29:
                if (resultCode == RESULT_OK && data != null) {
                    // synchronize runs off the UI thread; the thread is not tied to this screen's
                    // lifetime.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            controller.synchronize(true, true);
                        }
                    }).start();
                }
                break;
        }
    }

    /**
     * Fullscreen flags are reapplied each time the window regains focus, for example after a
     * dialog closes.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        if (hasFocus && fullscreen) {
            setFullscreen(true);
        }
    }

    // Locks the current orientation
    @SuppressLint("SourceLockedOrientationActivity")
    public void toggleOrientation() {
        // Locks the screen to the orientation it is in now: landscape stays landscape, and
        // anything else is locked to portrait.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Returns true when any live registered screen is resumed, and false when the registry is
     * missing or empty. Dead references found on the way are pruned.
     */
    public static boolean isAnyActivityResumed() {
        if (activeActivities == null) {
            return false;
        }
        List<WeakReference<BaseActivity>> outdated = null;
        boolean isAnyActivityResumed = false;
        for (WeakReference<BaseActivity> reference : activeActivities) {
            BaseActivity activity = reference.get();
            if (activity == null) {
                if (outdated == null) {
                    outdated = new LinkedList<>();
                }
                outdated.add(reference);
                continue;
            }
            if (activity.resumed) {
                isAnyActivityResumed = true;
            }
        }
        if (outdated != null && !outdated.isEmpty()) {
            activeActivities.removeAll(outdated);
        }
        return isAnyActivityResumed;
    }

    /**
     * Stops the service connection and runs LogoutTask on a new thread. It is skipped on auth
     * screens, while another logout is running, and when the service is not connected; in that
     * last case logoutInProgress stays false.
     */
    public void logout(boolean showProgress, boolean returnToLoginScreen, boolean clearCache, MessageServerSessionException sessionException) {
        if (isAuthScreen()) { return; }

        if (logoutInProgress) {
            return;
        }

        if (chatService != null) {
            logoutInProgress = true;

            ProgressPanel progressOverlay = null;
            View decorView = null;
            // The progress panel is shown only when requested and a decor view exists. LogoutTask
            // receives the panel, or null.
            if (showProgress) {
                decorView = getDecorView();
            }
            ChatService service = chatService;
            if (decorView != null) {
                progressOverlay = new ProgressPanel(this, decorView, R.string.hash_e7cabf6731bf2d504ef75edf1547d340);
                progressOverlay.showPanel();
            }
            // The notification helper is created lazily on the service if needed. All
            // notifications are then cleared and the badge count is reset to 0 before the session
            // is torn down.
            if (service.notifications == null) {
                service.notifications = NotificationHelper.getInstance(service);
            }
            service.notifications.clearAll();
            service.notifications.compatNotifier.cancelAll();
            service.notifications.updateBadgeCount(0);
            // For a session error, an explanatory notification is posted on the error channel; if
            // the builder comes back null, none is shown.
            if (sessionException != null) {
                NotificationHelper notificationHelper = service.notifications;
                NotificationCompat.Builder builder = notificationHelper.createBuilder("error_channel_18", true);
                if (builder != null) {
                    int code = sessionException.code;
                    String title = notificationHelper.context.getResources().getString(R.string.hash_6d121fe45d7f6216dc36855b8d2f88c5);
                    String text;
                    // Codes 1, 4, 5, 6, 7, 8 and 10 each have their own text, and any other code
                    // falls back to the generic text.
                    if (code == 1) {
                        text = notificationHelper.context.getResources().getString(R.string.hash_231ac802a32bd93733c60b9e28167b55);
                    } else if (code == 4) {
                        text = notificationHelper.context.getResources().getString(R.string.hash_b19b38489ea9e42acf687483bf17c5e0);
                    } else if (code == 5) {
                        text = notificationHelper.context.getResources().getString(R.string.hash_fa856ede036ca4d512d22a0bca3e8cdd);
                    } else if (code == 6) {
                        text = notificationHelper.context.getResources().getString(R.string.hash_615598a3c269bdadc12cdc8948929b6b);
                    } else if (code == 7) {
                        text = notificationHelper.context.getResources().getString(R.string.hash_faade016c052f02d7dfc208cdb6c5775);
                    } else if (code == 8) {
                        text = notificationHelper.context.getResources().getString(R.string.hash_1dd0d64a964d60d2c69b7a72ccf1ccb0);
                    } else if (code == 10) {
                        text = notificationHelper.context.getResources().getString(R.string.hash_aa83f779b15793056016c775186fd8a0);
                    } else {
                        text = notificationHelper.context.getResources().getString(R.string.hash_47e9816042a1c608d653b67c06c0434c);
                    }
                    builder.setContentTitle(title);
                    builder.setContentText(text);
                    NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
                    style.setBigContentTitle(title);
                    style.bigText(text);
                    builder.setStyle(style);
                    builder.setLargeIcon(notificationHelper.getSmallLogo());
                    NotificationCompat.WearableExtender extender = new NotificationCompat.WearableExtender();
                    extender.setBackground(notificationHelper.getWearBackground());
                    extender.extend(builder);
                    builder.setContentIntent(notificationHelper.createMainPendingIntent());
                    builder.setColor(ThemeManager.getColor(ThemeColors.ThemeColorKey.MAIN));
                    Notification notification = builder.build();
                    // The fixed notification id means a later session error replaces this
                    // notification instead of adding another.
                    notificationHelper.compatNotifier.notify(2147483645, notification);
                }
            }
            // The connection is stopped on the calling thread before LogoutTask starts in the
            // background.
            service.stopConnection();
            new Thread(new LogoutTask(service, clearCache, this, progressOverlay, returnToLoginScreen)).start();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning false means no options menu is shown for any screen unless a subclass
        // overrides this.
        return false;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // Android asks the pressed view and then each registered view around it; the innermost
        // one that has items makes the menu, so the anchor matches the items.
        if (v != null && menu.size() == 0) {
            // The anchor is a static shared with onContextItemSelected, which reads it to know
            // what the chosen item acts on and then clears it.
            ChatMenus.anchorView = v;

            if (v instanceof ChatItemView) {
                ChatItemView itemView = (ChatItemView) v;
                ChatMenus.addChatItems(menu, this, itemView.getId(), itemView.getChat());
            } else if (v instanceof ChatMessageView) {
                ChatMessageView messageView = (ChatMessageView) v;
                ChatMenus.addMessageItems(menu, this, messageView.getId(), messageView.getMessageData());
            } else if (v instanceof AttachmentView) {
                AttachmentView attachmentView = (AttachmentView) v;
                int id = attachmentView.getId();
                Attachment attachment = attachmentView.getAttachment();
                if (attachment != null) {
                    // Every attachment item shares the view's id and an order taken from the
                    // attachment id cast to int. onContextItemSelected therefore tells items apart
                    // by title, not by id.
                    int order = (int) attachment.getId();

                    Account account = null;
                    try {
                        account = attachment.getAccount();
                    } catch (MissingModelException ignored) { }

                    String path = attachment.getPath();
                    boolean hasPath = path != null && !path.isEmpty();

                    // Without a local path only the download item is offered. With a path, the
                    // open item uses a different label inside ViewMediaActivity, and the share
                    // item is added only if the account allows sharing.
                    if (!hasPath) {
                        menu.add(0, id, order, getResources().getString(R.string.hash_f27503eea62ebe0b311597c02f14ce78));
                    } else {
                        if (this instanceof ViewMediaActivity) {
                            menu.add(0, id, order, getResources().getString(R.string.hash_d1a5f9e801e854a4c4da9a534973e6d7));
                        } else {
                            menu.add(0, id, order, getResources().getString(R.string.hash_48158014dea43f86e9f5a393383c2f74));
                        }

                        if (account != null && account.getCanShare()) {
                            menu.add(0, id, order, getResources().getString(R.string.hash_3e9b2fddcb1fac192378b683b6e87f59));
                        }
                    }

                    // Forward is offered only for attachments with a positive id; the save item
                    // needs a local path.
                    if (attachment.getId() > 0) {
                        menu.add(0, id, order, getResources().getString(R.string.hash_5a9a0993c0d63da7c638a069e2498fea));
                    }

                    if (hasPath) {
                        menu.add(0, id, order, getResources().getString(R.string.hash_1900c6f19b58f6ef0d06a29c5a06e3ab));
                    }
                }
            } else if (v instanceof SearchResultView) {
                // A search result builds the same menu as a chat row or a message bubble,
                // depending on whether its data is a Chat or a MessageData.
                SearchResultView searchResultView = (SearchResultView) v;
                Object data = searchResultView.getData();
                if (data instanceof Chat) {
                    Chat chat = (Chat) data;
                    ChatMenus.addChatItems(menu, this, searchResultView.getId(), chat);
                } else if (data instanceof MessageData) {
                    MessageData message = (MessageData) data;
                    if (message.getType() != ChatMessageType.STANDARD) {
                        message.getType();
                    }
                    ChatMenus.addMessageItems(menu, this, searchResultView.getId(), message);
                }
            }
        }
    }

    /**
     * Dispatches on the type of the stored anchor view and then on the item title, compared with
     * resource strings. It reports the item as handled whenever an anchor exists, even if no title
     * matched.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        boolean handled = false;

        View anchorView = ChatMenus.anchorView;

        if (anchorView != null) {
            handled = true;

            if (anchorView instanceof ChatItemView) {
                ChatItemView chatItemView = (ChatItemView) anchorView;
                // Bookmark, flag and important toggles each run on a new thread with a Handler
                // created here on the UI thread, for posting results back.
                if (StringUtils.resStringEquals(this, R.string.hash_cf9cc1bd9ce637806b20d2c6ee483756, item.getTitle())) {
                    Handler handler = new Handler();
                    Thread thread = new Thread(new BookmarkToggleTask(chatItemView, handler));
                    thread.start();
                } else if (StringUtils.resStringEquals(this, R.string.hash_8461171c27ff382645156023049ffa41, item.getTitle())) {
                    Handler handler = new Handler();
                    Thread thread = new Thread(new FlagToggleTask(chatItemView, handler));
                    thread.start();
                } else if (StringUtils.resStringEquals(this, R.string.hash_cb019ddc97c9df508c2162e66426ea2b, item.getTitle())
                    || StringUtils.resStringEquals(this, R.string.hash_ef3cb36f5d22a37dc3469d3e7b821aee, item.getTitle())) {
                    Handler handler = new Handler();
                    Thread thread = new Thread(new ImportantToggleTask(chatItemView, handler));
                    thread.start();
                } else if (item.getTitle().equals(getResources().getString(ThemeResources.getInstance().groupMessage))) {
                    ChatMenus.confirmLeaveGroup(this, chatItemView.getChat());
                } else if (StringUtils.resStringEquals(this, R.string.hash_b354ff8d8051613669b290b5505edafc, item.getTitle())) {
                    Chat chat = chatItemView.getChat();

                    DialogUtils.showYesNoDialog(
                        this, R.string.hash_23168a1f67fa98fce01fc34cc2303c17, R.string.hash_0809740c3dae22fd94fb5a4ce192d088,
                        new ChatSubjectToggleListener(this, chat), R.string.hash_0238864729430361a6877dd0edfb2df2, null
                    );
                } else if (StringUtils.resStringEquals(this, R.string.hash_082395629c205fe203172db7de8af935, item.getTitle())) {
                    Chat chat = chatItemView.getChat();

                    DialogUtils.showYesNoDialog(
                        this, R.string.hash_cc3a02f954a47c4a1a4978e09220cd7f, R.string.hash_0809740c3dae22fd94fb5a4ce192d088,
                        new ChatSubjectRemoveListener(this, chat), R.string.hash_0238864729430361a6877dd0edfb2df2, null
                    );
                }
            } else if (anchorView instanceof ChatMessageView) {
                ChatMessageView chatMessageView = (ChatMessageView) anchorView;
                MessageData messageData = chatMessageView.getMessageData();
                if (StringUtils.resStringEquals(this, R.string.hash_e3172b3344a006cdc2ce58c860c743e3, item.getTitle())) {
                    Account account = null;
                    try {
                        Chat chat = messageData.getChat();
                        if (chat != null) {
                            account = chat.getAccount();
                        }
                    } catch (MissingModelException ignored) { }
                    ChatMenus.copyMessageText(this, messageData.getMessage(), account);
                } else if (StringUtils.resStringEquals(this, R.string.hash_50b54ddf4910dd66352d8ce73ca99cc7, item.getTitle())) {
                    openMessageDetails(messageData, ReceiptType.SEND_BY);
                } else if (StringUtils.resStringEquals(this, R.string.hash_dcb8e1b17ec9001dcf2031f9db4189b0, item.getTitle())) {
                    openMessageDetails(messageData, ReceiptType.SEEN_BY);
                } else if (StringUtils.resStringEquals(this, R.string.hash_f0a56e00294cd939b5428eaa856da231, item.getTitle())) {
                    DialogUtils.showDeleteMessageDialog(this, messageData);
                } else if (StringUtils.resStringEquals(this, R.string.hash_3e9b2fddcb1fac192378b683b6e87f59, item.getTitle())) {
                    shareMessage(messageData);
                } else if (StringUtils.resStringEquals(this, R.string.hash_5a9a0993c0d63da7c638a069e2498fea, item.getTitle())) {
                    forwardMessage(messageData);
                } else if (StringUtils.resStringEquals(this, R.string.hash_e317a97798762988f978986fdaab441e, item.getTitle())) {
                    ChatMenus.likeMessage(this, messageData);
                } else if (item.getTitle().toString().contains(getResources().getString(R.string.hash_6063684c4ecd8e5c803414da4dad3dc5))
                    || item.getTitle().toString().contains(getResources().getString(R.string.hash_09fba1602f8adae9800b4412114a3283))) {
                    openMessageDetails(messageData, ReceiptType.LIKES);
                }
            } else if (anchorView instanceof SpecialMarkerView) {
                SpecialMarkerView chatMarkerView = (SpecialMarkerView) anchorView;
                MessageData messageData = chatMarkerView.getMessageData();
                String markerText = chatMarkerView.getMarkerText();
                // A marker with no message data reports the item as unhandled and returns before
                // the anchor is cleared.
                if (messageData == null) {
                    return false;
                }
                if (StringUtils.resStringEquals(this, R.string.hash_e3172b3344a006cdc2ce58c860c743e3, item.getTitle())) {
                    Account account = null;
                    try {
                        Chat chat = messageData.getChat();
                        if (chat != null) {
                            account = chat.getAccount();
                        }
                    } catch (MissingModelException ignored) { }
                    ChatMenus.copyMessageText(this, markerText, account);
                } else if (StringUtils.resStringEquals(this, R.string.hash_3e9b2fddcb1fac192378b683b6e87f59, item.getTitle())) {
                    // Sharing marker text uses the current account for mentions rather than the
                    // chat's account.
                    Account account = controller.getCurrentAccount();
                    Intent shareIntent = new Intent();
                    shareIntent.setAction(Intent.ACTION_SEND);
                    shareIntent.putExtra(Intent.EXTRA_TEXT, MessageTextFormatter.replaceMentions(this, markerText, account, null));
                    shareIntent.setType("text/plain");
                    startActivity(Intent.createChooser(shareIntent, getResources().getString(R.string.hash_3e9b2fddcb1fac192378b683b6e87f59)));
                } else if (StringUtils.resStringEquals(this, R.string.hash_e317a97798762988f978986fdaab441e, item.getTitle())) {
                    ChatMenus.likeMessage(this, messageData);
                } else if (item.getTitle().toString().contains(getResources().getString(R.string.hash_6063684c4ecd8e5c803414da4dad3dc5))
                    || item.getTitle().toString().contains(getResources().getString(R.string.hash_09fba1602f8adae9800b4412114a3283))) {
                    openMessageDetails(messageData, ReceiptType.LIKES);
                }
            } else if (anchorView instanceof AttachmentView) {
                AttachmentView attachmentView = (AttachmentView) anchorView;
                Attachment attachment = attachmentView.getAttachment();
                if (StringUtils.resStringEquals(this, R.string.hash_48158014dea43f86e9f5a393383c2f74, item.getTitle())
                    || StringUtils.resStringEquals(this, R.string.hash_d1a5f9e801e854a4c4da9a534973e6d7, item.getTitle())) {
                    // Open has several outcomes: no path requests a download; a missing file whose
                    // path ends in the encryption suffix opens an existing decrypted copy, or
                    // requests decryption when none exists; any other missing file requests a
                    // download; and an existing file is opened directly.
                    if (attachment != null) {
                        String path = attachment.getPath();
                        if (path == null) {
                            attachmentView.requestDownload(true);
                        } else if (path.isEmpty()) {
                            attachmentView.requestDownload(true);
                        } else {
                            boolean exists = new File(path).exists();
                            if (!exists) {
                                AttachmentController.initialize(this);
                                if (path.endsWith(AttachmentController.encryptionSuffix)) {
                                    String decryptedPath = AttachmentController.findExistingDecryptedPath(this, attachment);
                                    // An empty path from findExistingDecryptedPath means no
                                    // decrypted copy exists yet.
                                    if (decryptedPath.isEmpty()) {
                                        attachmentView.requestDecrypt(true);
                                    } else {
                                        openAttachment(attachment);
                                    }
                                } else {
                                    attachmentView.requestDownload(true);
                                }
                            } else {
                                openAttachment(attachment);
                            }
                        }
                    } else {
                        app.dialogs.DialogUtils.showMessage(this, getResources().getString(R.string.hash_3a8ae818b911ff4d56b8431c1e655d1d), false, false);
                    }
                } else if (StringUtils.resStringEquals(this, R.string.hash_f27503eea62ebe0b311597c02f14ce78, item.getTitle())) {
                    attachmentView.requestDownload(false);
                } else if (StringUtils.resStringEquals(this, R.string.hash_1900c6f19b58f6ef0d06a29c5a06e3ab, item.getTitle())) {
                    // The returned flag picks the success or failure message. The attachment name
                    // is appended after a space when the attachment is known.
                    boolean hasAccess = ApiClient.getInstance(attachmentView.context).saveAttachment(attachmentView.attachment.getId(), true);
                    if (hasAccess) {
                        String title = getResources().getString(R.string.hash_bcbdf134fc9b6fbb6728bac7b1756618);
                        if (attachment != null) {
                            title = StringUtils.newBuilder(title, " ").append(attachment.getName()).toString();
                        }
                        app.dialogs.DialogUtils.showMessage(this, title, false, false);
                    } else {
                        String title = getResources().getString(R.string.hash_54499cf5227efd592296296b8708be42);
                        if (attachment != null) {
                            title = StringUtils.newBuilder(title, " ").append(attachment.getName()).toString();
                        }
                        app.dialogs.DialogUtils.showMessage(this, title, false, false);
                    }
                } else if (StringUtils.resStringEquals(this, R.string.hash_5a9a0993c0d63da7c638a069e2498fea, item.getTitle())) {
                    if (attachment != null) {
                        Intent intent = new Intent(this, ForwardActivity.class);
                        intent.putExtra(getResources().getString(R.string.key_attachment_id), attachment.getId());
                        // Uses the same request code, 26, as message forwarding, so the chosen
                        // chat opens in the same way.
                        startActivityForResult(intent, 26);
                    }
                } else if (StringUtils.resStringEquals(this, R.string.hash_3e9b2fddcb1fac192378b683b6e87f59, item.getTitle())) {
                    Uri attachmentUri = AttachmentUris.attachmentUri(this, attachment);
                    if (attachmentUri == null) {
                        app.dialogs.DialogUtils.showMessage(this, getResources().getString(R.string.hash_b5830472fac1299a7a7296bce342a4dd), false, false);
                    } else {
                        Intent shareIntent = new Intent();
                        shareIntent.setAction(Intent.ACTION_SEND);
                        shareIntent.putExtra(Intent.EXTRA_STREAM, attachmentUri);
                        shareIntent.setType(attachment.getMime());
                        startActivity(Intent.createChooser(shareIntent, getResources().getString(R.string.hash_3e9b2fddcb1fac192378b683b6e87f59)));
                    }
                }
            } else if (anchorView instanceof SearchResultView) {
                SearchResultView searchResultView = (SearchResultView) anchorView;
                Object data = searchResultView.getData();
                if (data instanceof Chat) {
                    Chat chat = (Chat) data;
                    if (StringUtils.resStringEquals(this, R.string.hash_cf9cc1bd9ce637806b20d2c6ee483756, item.getTitle())) {
                        Thread thread = new Thread(new app.chat.dialogs.BookmarkToggleTask(chat, this));
                        thread.start();
                    } else if (StringUtils.resStringEquals(this, R.string.hash_8461171c27ff382645156023049ffa41, item.getTitle())) {
                        Thread thread = new Thread(new app.chat.dialogs.FlagToggleTask(chat, this));
                        thread.start();
                    } else if (StringUtils.resStringEquals(this, R.string.hash_cb019ddc97c9df508c2162e66426ea2b, item.getTitle())
                        || StringUtils.resStringEquals(this, R.string.hash_ef3cb36f5d22a37dc3469d3e7b821aee, item.getTitle())) {
                        Thread thread = new Thread(new app.chat.dialogs.ImportantToggleTask(chat, this));
                        thread.start();
                    } else if (item.getTitle().equals(getResources().getString(ThemeResources.getInstance().groupMessage))) {
                        ChatMenus.confirmLeaveGroup(this, chat);
                    } else if (StringUtils.resStringEquals(this, R.string.hash_b354ff8d8051613669b290b5505edafc, item.getTitle())) {
                        DialogUtils.showYesNoDialog(
                            this, R.string.hash_23168a1f67fa98fce01fc34cc2303c17, R.string.hash_0809740c3dae22fd94fb5a4ce192d088,
                            new ChatSubjectToggleListener(this, chat), R.string.hash_0238864729430361a6877dd0edfb2df2, null
                        );
                    } else if (StringUtils.resStringEquals(this, R.string.hash_082395629c205fe203172db7de8af935, item.getTitle())) {
                        DialogUtils.showYesNoDialog(
                            this, R.string.hash_cc3a02f954a47c4a1a4978e09220cd7f, R.string.hash_0809740c3dae22fd94fb5a4ce192d088,
                            new ChatSubjectRemoveListener(this, chat), R.string.hash_0238864729430361a6877dd0edfb2df2, null
                        );
                    }
                } else if (data instanceof MessageData) {
                    MessageData messageData = (MessageData) data;
                    if (StringUtils.resStringEquals(this, R.string.hash_e3172b3344a006cdc2ce58c860c743e3, item.getTitle())) {
                        Account account = null;
                        try {
                            Chat chat = messageData.getChat();
                            if (chat != null) {
                                account = chat.getAccount();
                            }
                        } catch (MissingModelException ignored) { }
                        ChatMenus.copyMessageText(this, messageData.getMessage(), account);
                    } else if (StringUtils.resStringEquals(this, R.string.hash_dcb8e1b17ec9001dcf2031f9db4189b0, item.getTitle())) {
                        openMessageDetails(messageData, ReceiptType.SEEN_BY);
                    } else if (StringUtils.resStringEquals(this, R.string.hash_f0a56e00294cd939b5428eaa856da231, item.getTitle())) {
                        DialogUtils.showDeleteMessageDialog(this, messageData);
                    } else if (StringUtils.resStringEquals(this, R.string.hash_3e9b2fddcb1fac192378b683b6e87f59, item.getTitle())) {
                        shareMessage(messageData);
                    } else if (StringUtils.resStringEquals(this, R.string.hash_5a9a0993c0d63da7c638a069e2498fea, item.getTitle())) {
                        forwardMessage(messageData);
                    } else if (StringUtils.resStringEquals(this, R.string.hash_e317a97798762988f978986fdaab441e, item.getTitle())) {
                        ChatMenus.likeMessage(this, messageData);
                    } else if (item.getTitle().toString().contains(getResources().getString(R.string.hash_6063684c4ecd8e5c803414da4dad3dc5))
                        || item.getTitle().toString().contains(getResources().getString(R.string.hash_09fba1602f8adae9800b4412114a3283))) {
                        openMessageDetails(messageData, ReceiptType.LIKES);
                    }
                }
            }

            // The anchor is cleared after handling so that a later selection without a fresh menu
            // is not applied to an old view.
            ChatMenus.anchorView = null;
        }

        return handled;
    }

    /**
     * Audio opens the in-app player by attachment id. Everything else goes to an external viewer
     * through a content URI with read permission, and error dialogs cover a missing path, a
     * missing mime type, a null URI and the case where no app can handle it.
     */
    public void openAttachment(Attachment attachment) {
        AttachmentType attachmentType = MessageTextFormatter.getAttachmentType(attachment.getMime());
        if (attachmentType == AttachmentType.AUDIO) {
            Intent intent = new Intent(this, VoicePlaybackActivity.class);
            Bundle extras = new Bundle();
            extras.putLong(getResources().getString(R.string.key_attachment_id), attachment.getId());
            intent.putExtras(extras);
            startActivity(intent);
        } else {
            String mime;
            String attachmentPath;
            // Images and videos use a wildcard mime type and skip the local-path check.
            if (attachmentType == AttachmentType.IMAGE) {
                mime = "image/*";
            } else if (attachmentType == AttachmentType.VIDEO) {
                mime = "video/*";
            } else {
                // For other types the path comes from the decrypted copy when the attachment is
                // encrypted, and from the stored path otherwise. An empty result stops with a
                // message.
                if (AttachmentController.isEncrypted(this, attachment)) {
                    attachmentPath = AttachmentController.findExistingDecryptedPath(this, attachment);
                } else {
                    attachmentPath = attachment.getPath() != null ? attachment.getPath() : "";
                }
                if (attachmentPath.isEmpty()) {
                    app.dialogs.DialogUtils.showMessage(this, getResources().getString(R.string.hash_3a8ae818b911ff4d56b8431c1e655d1d), false, false);
                    return;
                }
                // The mime type is derived from the file path first, and the attachment's stored
                // mime is used only when that yields null.
                mime = MediaUtils.getMimeType(attachmentPath);
                if (mime == null) {
                    mime = attachment.getMime();
                }
            }

            if (mime != null) {
                Uri attachmentUri = AttachmentUris.attachmentUri(this, attachment);
                if (attachmentUri != null) {
                    Intent shareIntent = new Intent();
                    shareIntent.setAction(Intent.ACTION_VIEW);
                    shareIntent.setDataAndType(attachmentUri, mime);
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    try {
                        startActivity(shareIntent);
                    } catch (ActivityNotFoundException ignored) {
                        app.dialogs.DialogUtils.showMessage(this, getResources().getString(R.string.hash_bd2be5051d7fcf3dfe7152f6ee7c63a4), false, false);
                    }
                } else {
                    app.dialogs.DialogUtils.showMessage(this, getResources().getString(R.string.hash_3a8ae818b911ff4d56b8431c1e655d1d), false, false);
                }
            } else {
                app.dialogs.DialogUtils.showMessage(this, getResources().getString(R.string.hash_3a8ae818b911ff4d56b8431c1e655d1d), false, false);
            }
        }
    }

    /**
     * Sets or clears immersive fullscreen on the decor view. The field is updated even when there
     * is no decor view, so a later focus change can still apply it.
     */
    public void setFullscreen(boolean fullscreen) {
        this.fullscreen = fullscreen;

        View decorView = getDecorView();

        if (decorView == null) {
            return;
        }

        // The listener is installed once per screen. Whenever a visibility change arrives with the
        // hide-navigation bit clear while fullscreen is on, it reapplies fullscreen three seconds
        // later.
        if (systemUiListener == null) {
            systemUiListener = new View.OnSystemUiVisibilityChangeListener() {
                @Override
                public void onSystemUiVisibilityChange(int visibility) {
                    if (!BaseActivity.this.fullscreen) { return; }

                    boolean hidden = (visibility & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0;
                    if (hidden) {
                        if (handler == null) { return; }
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (BaseActivity.this.fullscreen) {
                                    setFullscreen(true);
                                }
                            }
                        }, 3000);
                    }
                }
            };
            decorView.setOnSystemUiVisibilityChangeListener(systemUiListener);
        }

        // Fullscreen combines the hide-status-bar, hide-navigation and immersive flags; turning it
        // off sets visibility to 0, which clears all of them.
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE;

        decorView.setSystemUiVisibility(fullscreen ? uiOptions : 0);
    }

    public View.OnSystemUiVisibilityChangeListener systemUiListener;

    /**
     * Returns null when the screen has no window; callers check for that.
     */
    public final View getDecorView() {
        Window window = getWindow();
        if (window == null) {
            return null;
        }
        return window.getDecorView();
    }

    /**
     * Keeps the screen on while this window is visible by adding or clearing FLAG_KEEP_SCREEN_ON.
     */
    public void setKeepScreenAwake(boolean keepAwake) {
        keepScreenAwake = keepAwake;

        Window window = getWindow();
        if (window != null) {
            if (keepAwake) {
                window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            } else {
                window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        }
    }

    @Override
    public void setTurnScreenOn(boolean turnOn) {
        // Overrides the platform method and uses the window flag instead, recording the value so
        // it survives recreation.
        turnScreenOn = turnOn;

        Window window = getWindow();
        if (window != null) {
            if (turnOn) {
                window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
            } else {
                window.clearFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
            }
        }
    }

    @Override
    public void setShowWhenLocked(boolean showWhenLocked) {
        // Overrides the platform method and uses the window flag instead, recording the value so
        // it survives recreation.
        this.showWhenLocked = showWhenLocked;

        Window window = getWindow();
        if (window != null) {
            if (showWhenLocked) {
                window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
            }  else {
                window.clearFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
            }
        }
    }

    /**
     * Never returns null: it prefers the saved state, then the intent extras, and otherwise
     * returns a new empty bundle.
     */
    public Bundle getExtrasBundle() {
        Bundle extras = savedState;
        if (extras == null) {
            Intent intent = getIntent();
            if (intent != null) {
                extras = intent.getExtras();
            }
            if (extras == null) {
                extras = new Bundle();
            }
        }
        return extras;
    }

    /**
     * The request code is used as an index into ActionType.values(). For example, code 3 selects
     * the fourth constant and each permission result is passed to PermissionManager with it; a
     * negative code or one past the last constant throws an exception that is caught, and the call
     * falls through to super.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        boolean handled = false;

        ActionType actionType = null;
        try {
            actionType = ActionType.values()[requestCode];
        } catch (IndexOutOfBoundsException ignored) { }

        if (actionType != null) {
            handled = true;

            int result;
            boolean isGranted;
            String permission;
            for (int i = 0; i < permissions.length; i++) {
                permission = permissions[i];
                // Permissions without a matching entry in grantResults are skipped, so arrays of
                // unequal length cannot overrun.
                if (i < grantResults.length) {
                    result = grantResults[i];
                    isGranted = result == PackageManager.PERMISSION_GRANTED;
                    PermissionManager.onPermissionResult(this, permission, actionType, isGranted);
                }
            }
        }

        if (!handled) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    // ThemeUpdateMessage

    @Override
    public void onEvent(final ThemeUpdateMessage message) {
        // Bus messages can arrive on any thread, so window access is moved to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Window window = getWindow();
                if (window != null) {
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

                    // The animation starts from the colour the window shows now, which may be a
                    // frame of an earlier animation. When that already equals the new darkened
                    // theme colour, nothing is animated.
                    startStatusBarColor = window.getStatusBarColor();

                    targetStatusBarColor = MessageTextFormatter.darkenColor(getThemeColor(), 0.7f);
                    if (startStatusBarColor == targetStatusBarColor) {
                        return;
                    }

                    if (handler == null) {
                        handler = new Handler();
                    }
                    if (colorAnimator == null) {
                        colorAnimator = new Runnable() {
                            @Override
                            public void run() {
                                long currentTime = System.currentTimeMillis();
                                long totalTime = currentTime - colorAnimStartTime;

                                // Each frame blends start and target colours by the fraction of
                                // 500 ms elapsed and reposts itself after 15 ms. For example, 250
                                // ms in gives progress 0.5, a colour halfway between; from 500 ms
                                // on the target colour is set and no further frame is posted,
                                // about 34 frames in all.
                                if (totalTime < 500) {
                                    float progress = totalTime / 500f;
                                    animatedStatusBarColor = MessageTextFormatter.blendColors(startStatusBarColor, targetStatusBarColor, progress);
                                    handler.postDelayed(colorAnimator, 15);
                                } else {
                                    animatedStatusBarColor = targetStatusBarColor;
                                }

                                Window window = getWindow();
                                if (window != null) {
                                    window.setStatusBarColor(BaseActivity.this.animatedStatusBarColor);
                                }
                            }
                        };
                    } else {
                        // A new theme message cancels the pending frame so that only one animation
                        // runs, starting from the current colour.
                        handler.removeCallbacks(colorAnimator);
                    }

                    // The start time is set one second ahead to match the one-second delay of the
                    // first frame, so the first frame computes an elapsed time of about 0.
                    colorAnimStartTime = System.currentTimeMillis() + 1000;

                    handler.postDelayed(colorAnimator, 1000);
                }
            }
        });
    }

    // AccountStatusMessage

    @Override
    public void onEvent(AccountStatusMessage message) {
        // Only the root screen reacts. A new, updated or current account makes it restart the app
        // and finish, unless it is already finishing.
        if (!(this instanceof RootActivity)) {
            return;
        }

        // Restart app if there are changes

        AccountStatusMessage.EventType eventType = message.getEventType();
        if (eventType == AccountStatusMessage.EventType.NEW || eventType == AccountStatusMessage.EventType.UPDATED || eventType == AccountStatusMessage.EventType.CURRENT) {
            if (isFinishing()) {
                return;
            }

            restartApp();
            finish();
        }
    }

    // ConnectionMessage

    @Override
    public void onEvent(ConnectionMessage message) {
        // A config update shows the update message on the UI thread. A cleared cache finishes
        // every screen except the root and main screens.
        ConnectionMessage.EventType eventType = message.getEventType();
        if (eventType == ConnectionMessage.EventType.CONFIG_UPDATE) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showUpdateMessage();
                }
            });
        } else if (eventType == ConnectionMessage.EventType.CLEARED_CACHE) {
            if (this instanceof RootActivity || this instanceof MainActivity) {
                // Do nothing on the root or main activity
            } else {
                finish();
            }
        }
    }

    // ExceptionMessage

    @Override
    public void onEvent(ExceptionMessage message) {
        // The logout flag is checked before and again on the UI thread, because another screen may
        // start a logout between the post and the run.
        if (logoutInProgress) {
            return;
        }

        Exception exception = message.getException();

        if (exception instanceof MessageServerSessionException) {
            final MessageServerSessionException sessionException = (MessageServerSessionException) exception;

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (logoutInProgress) {
                        return;
                    }

                    // On auth screens only code 10 shows a message and nothing is logged out.
                    // Elsewhere any session exception triggers a logout with a progress panel and
                    // a return to the login screen, passing the exception so the notification can
                    // describe it.
                    if (isAuthScreen()) {
                        if (sessionException.code == 10) {
                            app.dialogs.DialogUtils.showMessage(
                                    BaseActivity.this,
                                    R.string.hash_982fc47a1abcecc386aae8ae11fddb36
                            );
                        }
                    } else {
                        logout(true, true, false, sessionException);
                    }
                }
            });
        }
    }

    /**
     * Reads the managed app restrictions. A missing restrictions service or a null bundle returns
     * early and leaves the previous screenshot setting in place.
     */
    public final void applyRestrictions(boolean accountsUpdated) {
        RestrictionsManager restrictionsManager = (RestrictionsManager) getSystemService( Context.RESTRICTIONS_SERVICE );
        if(restrictionsManager == null)
        {
            return;
        }
        Bundle appRestrictions = restrictionsManager.getApplicationRestrictions();
        if(appRestrictions == null)
        {
            return;
        }
        screenshotsDisabled = appRestrictions.getBoolean(getResources().getString(R.string.key_restriction_disable_screenshots), false);

        // Credential hints are written only on create or after RestrictionsReceiver has flagged a
        // change. Each non-empty value is passed through encryptGeneral before it is stored, and
        // an SSO provider also sets the last-used login method.
        if(accountsUpdated || RestrictionsReceiver.restrictionsChanged) {
            String username = appRestrictions.getString(getResources().getString(R.string.key_restriction_username));
            if (username != null && !username.isEmpty()) {
                prefs.putString(".email_last_used", CryptoUtil.encryptGeneral(username));
            }

            String loginDomain = appRestrictions.getString(getResources().getString(R.string.key_restriction_login_domain));
            if(loginDomain != null && !loginDomain.isEmpty()) {
                prefs.putString(".login_domain", CryptoUtil.encryptGeneral(loginDomain));
            }

            String ssoProviderName = appRestrictions.getString(getResources().getString(R.string.key_restriction_sso_provider));
            if(ssoProviderName != null && !ssoProviderName.isEmpty()){
                prefs.putString(".saml_domain_last_used", CryptoUtil.encryptGeneral(ssoProviderName));
                prefs.putString(".login_method_last_used", "saml_login_method");
            }

            // The flag is reset after writing so that later resumes skip the hint writes until the
            // receiver flags another change.
            RestrictionsReceiver.restrictionsChanged = false;
        }
    }

    /**
     * Shows an update prompt whose text comes from preferences under a key built from the default
     * locale. It falls back to the en_US key when the locale's entry is missing or empty, and the
     * two-character sequence backslash-n is turned into a real line break.
     */
    public void showUpdateMessage() {
        String key = prefs.localizedKey("showNeedToUpdateMessages", Locale.getDefault().toString());
        String message = null;
        String storedMessage = prefs.getString(key, null);
        if (storedMessage == null || storedMessage.isEmpty()) {
            storedMessage = prefs.getString(prefs.localizedKey("showNeedToUpdateMessages", "en_US"), null);
        }
        if (storedMessage != null) {
            message = storedMessage.replace("\\n", "\n");
        }

        if (message == null || message.isEmpty()) {
            return;
        }

        // A prompt that is already showing blocks a second one; an empty or missing message shows
        // nothing.
        if (dialog != null && dialog.isShowing()) {
            return;
        }

        final String messageText = message;

        // The dialog is built one second later on the handler. Its positive button uses
        // OpenPlayStoreListener, and the new dialog is stored in the dialog field so that later
        // calls can see it.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dialog = DialogUtils.buildAndShowDialog(
                        BaseActivity.this,
                        null,
                        getString(R.string.hash_85e32e634a058cea42f7c3c428d8c225),
                        messageText,
                        getString(R.string.hash_24efa7ee4511563b16144f39706d594f),
                        new OpenPlayStoreListener(BaseActivity.this),
                        getString(R.string.hash_ea4788705e6873b424c65e91c2846b19),
                        null,
                        true
                );
            }
        }, 1000);
    }
}
