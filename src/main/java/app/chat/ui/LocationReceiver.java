/*
 * Collects location fixes for the chat view, keeps the most accurate one seen so far, and hands it
 * to the chat view once a stopping rule is met. onStart and onStop each show a message on the chat
 * view's activity.
 */
package app.chat.ui;

import android.location.Location;
import android.location.LocationManager;

import app.callbacks.LocationRequestListener;
import app.dialogs.DialogUtils;

import com.rensator.messenger.components.ChatView;
import com.kpn.zorgmessenger.R;

public class LocationReceiver implements LocationRequestListener
{
    public Location bestLocation;
    public final ChatView chatView;
    public int fixCount;

    public LocationReceiver(final ChatView chatView)
    {
        this.chatView = chatView;
        this.fixCount = 0;
    }

    @Override
    public boolean onLocation(final Location aLocation)
    {
        // Null fixes are ignored and are not counted.
        if(aLocation == null)
            return false;

        // A lower accuracy value replaces the best fix only when strictly smaller, so a fix with
        // equal accuracy keeps the earlier one.
        if(bestLocation == null)
            bestLocation = aLocation;
        else if(aLocation.getAccuracy() < bestLocation.getAccuracy())
            bestLocation = aLocation;

        fixCount++;

        // Keep waiting for GPS fixes until one is accurate enough or more than 10 were received
        if(fixCount > 10 || bestLocation.getAccuracy() <= 10.0f || !LocationManager.GPS_PROVIDER.equals(aLocation.getProvider()))
        {
            chatView.applyLocation(bestLocation);
            return true;
        }

        else
            return false;
    }

    @Override
    public void onStart()
    {
        DialogUtils.showMessage(chatView.activity, R.string.hash_7691f3f9aa03457c5eb8ce30ac5fc098, false, chatView.keyboardOpen);
    }

    @Override
    public void onStop()
    {
        DialogUtils.showMessage(chatView.activity, R.string.hash_6e3290cac604b24748637a0ebf3467a6, true, chatView.keyboardOpen);
    }
}
