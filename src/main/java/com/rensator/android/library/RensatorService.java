/*
 * An abstract base service that, when created, builds a partial wake lock, starts a background
 * HandlerThread whose Looper is shared through a static field, takes the shared ApiClient and
 * AppPreferences instances, and listens for connectivity broadcasts. The receiver keeps the last
 * network state it saw. When availability, connection, type or subtype changes, it reconnects the
 * client on a new thread if credentials are stored. When no network info comes back, it
 * disconnects. onDestroy undoes the setup: it disconnects on another thread, unregisters the
 * receiver and quits the looper thread.
 */
package com.rensator.android.library;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.os.Binder;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.PowerManager;

import app.emoji.ApiClient;
import app.emoji.store.AppPreferences;
import app.util.MediaUtils;
import app.common.StringUtils;

public abstract class RensatorService extends Service {

    private static final String TAG = RensatorService.class.getSimpleName();

    /**
     * Name of the background HandlerThread, built from the class's simple name.
     */
    private static final String SERVICE_THREAD_NAME = StringUtils.concat(TAG, ".Thread");

    /**
     * Volatile so that threads other than the one running onCreate see the Looper stored there; it
     * is null until the first onCreate.
     */
    private static volatile Looper sServiceLooper;

    private HandlerThread mServiceThread;

    /**
     * Assigned in onCreate; the receiver's worker threads read it through RensatorService.this, so
     * they pick up whatever value it holds when they run.
     */
    public ApiClient rensatorClient;

    private AppPreferences mPreferences;

    /**
     * Binder returned to clients that bind to this service.
     */
    public class LocalBinder extends Binder {
        public LocalBinder() {
        }
    }

    // This is the object that receives interactions from clients
    private final IBinder mBinder = new LocalBinder();

    // Local WakeLock
    private static PowerManager.WakeLock sWakeLock;

    /**
     * Synchronized with releaseWakeLock so a check and its acquire or release cannot interleave. A
     * lock that is already held is not acquired again, so repeated calls do not stack. The timeout
     * is 10 * 60 * 1000 = 600000 ms, after which the system drops the lock even if releaseWakeLock
     * is never called.
     */
    public synchronized static void acquireWakeLock(){

        if (sWakeLock != null && !sWakeLock.isHeld())
            // 10 minutes timeout
            sWakeLock.acquire(10L * 60L * 1000L);
    }

    /**
     * Returns null if no instance has run onCreate yet.
     */
    public static Looper getServiceLooper(){
        return sServiceLooper;
    }

    /**
     * Does nothing before onCreate has created the lock, or once the lock is no longer held, for
     * example after its timeout has expired.
     */
    public synchronized static void releaseWakeLock(){

        if (sWakeLock != null && sWakeLock.isHeld())
            sWakeLock.release();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Every client gets the same binder instance.
        return mBinder;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // Each onCreate replaces the static lock; if no PowerManager is returned, the field keeps
        // its previous value, which may be null, making acquire and release no-ops.
        if(pm != null)
            sWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, RensatorService.class.getSimpleName() + " WakeLock");

        HandlerThread thread = new HandlerThread(SERVICE_THREAD_NAME);
        thread.start();
        mServiceThread = thread;
        // getLooper waits until the started thread has prepared its Looper, so start() must come
        // first.
        sServiceLooper = thread.getLooper();

        rensatorClient = ApiClient.getInstance(RensatorService.this);
        mPreferences = AppPreferences.getInstance(RensatorService.this);

        // Registered last so that a broadcast delivered right after registration finds the client
        // and preferences already set.
        registerReceiver(mConnReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
    }

    @Override
    public void onDestroy() {
        // Runs the disconnect on a new thread so onDestroy does not wait for the client call.
        if(rensatorClient != null)
            new Thread(new Runnable() {
                @Override
                public void run() {
                    rensatorClient.disconnect();
                }
            }).start();

        unregisterReceiver(mConnReceiver);

        // quitSafely lets messages already due in the queue run before the looper stops.
        if(mServiceThread != null)
            mServiceThread.quitSafely();

        super.onDestroy();
    }

    private final BroadcastReceiver mConnReceiver =
            new BroadcastReceiver() {

                // Last network state seen; a type and subtype of -1 mean no network has been
                // recorded yet.
                public boolean mAvailable = false;
                public boolean mConnected = false;
                public int mNetworkType = -1;
                public int mNetworkSubtype = -1;

                @Override
                public void onReceive(Context context, Intent intent) {

                    NetworkInfo info = MediaUtils.getNetworkInfo(context);
                    if (info != null) {
                        boolean available = info.isAvailable();
                        boolean connected = info.isConnected();
                        int networkType = info.getType();
                        int networkSubtype = info.getSubtype();

                        // Any difference in the four values counts as a change. For example,
                        // moving from Wi-Fi to mobile data changes the type, so a reconnect is
                        // triggered even though the device is connected both before and after.
                        if (mAvailable != available || mConnected != connected ||
                                mNetworkType != networkType || mNetworkSubtype != networkSubtype) {

                            final boolean wasConnected = mConnected;
                            final int previousNetworkType = mNetworkType;
                            final int previousNetworkSubtype = mNetworkSubtype;

                            mAvailable = available;
                            mConnected = connected;
                            mNetworkType = networkType;
                            mNetworkSubtype = networkSubtype;

                            // The reconnect runs on a new thread. It is skipped when there are no
                            // preferences, no stored credentials or no client.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {

                                    if(mPreferences == null)
                                        return;

                                    if(!mPreferences.hasCredentials())
                                        return;

                                    ApiClient rensatorClient = RensatorService.this.rensatorClient;
                                    if(rensatorClient == null)
                                        return;

                                    // Reuses the client's current sessionId.
                                    rensatorClient.reconnect(rensatorClient.sessionId, true);
                                }
                            }).start();
                        }
                    }
                    else {
                        // No network available
                        mAvailable = false;
                        // Resets to the "nothing seen" state, so the next broadcast that returns
                        // network info is treated as a change and leads to a reconnect.
                        mConnected = false;
                        mNetworkType = -1;
                        mNetworkSubtype = -1;

                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // No internet connection, disconnect the client
                                ApiClient rensatorClient = RensatorService.this.rensatorClient;
                                if(rensatorClient != null)
                                    rensatorClient.disconnect();
                            }
                        }).start();
                    }
                }
            };
}
