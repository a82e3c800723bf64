/*
 * Opens a three-option radio popup for message notification priority and saves the choice under
 * ".message_notification_priority" as a Notification priority constant. The first option maps to
 * PRIORITY_DEFAULT, the second to PRIORITY_HIGH and the third to PRIORITY_MAX. The third option
 * also hides notificationsLayout, while the other two show it. After every dismiss the popup is
 * removed from the activity's popupWindows list and NotificationHelper refreshes notifications so
 * the stored priority is applied.
 */
package app.ui.handlers;

import android.app.Notification;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import app.device.location.NotificationHelper;
import app.chat.ui.RadioPickerPopup;
import app.util.MediaUtils;

import com.rensator.messenger.SettingsActivity;
import com.kpn.zorgmessenger.R;

import java.util.ArrayList;

public class NotificationPriorityClickListener implements View.OnClickListener
{
    private final SettingsActivity activity;

    public NotificationPriorityClickListener(SettingsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        final ArrayList<String> options = new ArrayList<>();
        final String option1 = activity.getResources().getString(R.string.hash_1c1d0845a44a600d5e12ebc3a2cb6eda);
        final String option2 = activity.getResources().getString(R.string.hash_960b44c579bc2f6818d2daaf9e4c16f0);
        final String option3 = activity.getResources().getString(R.string.hash_b48611666be79b5bffcc011ef7b5c4d7);
        options.add(option1);
        options.add(option2);
        options.add(option3);
        // The stored priority value is passed straight to the popup as the preselected row index.
        int selectedIndex = activity.prefs.getInt(".message_notification_priority", Notification.PRIORITY_DEFAULT);
        final RadioPickerPopup popup = new RadioPickerPopup(activity, options, selectedIndex);
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss()
            {
                // Unlike the attachment download picker, this does not check
                // RadioPickerPopup.shown; whichever label is selected at dismiss is saved.
                if(popup.selectedValue.equals(option1))
                {
                    activity.messageNotificationPriorityOption.setChosen(option1);
                    activity.notificationsLayout.setVisibility(View.VISIBLE);
                    activity.prefs.putInt(".message_notification_priority", Notification.PRIORITY_DEFAULT);
                }
                else if(popup.selectedValue.equals(option2))
                {
                    activity.messageNotificationPriorityOption.setChosen(option2);
                    activity.notificationsLayout.setVisibility(View.VISIBLE);
                    activity.prefs.putInt(".message_notification_priority", Notification.PRIORITY_HIGH);
                }
                else if(popup.selectedValue.equals(option3))
                {
                    activity.messageNotificationPriorityOption.setChosen(option3);
                    activity.notificationsLayout.setVisibility(View.GONE);
                    activity.prefs.putInt(".message_notification_priority", Notification.PRIORITY_MAX);
                }
                activity.popupWindows.remove(popup);
                // The refresh runs on every dismiss, even when the selection did not change.
                NotificationHelper.getInstance(activity).refreshNotifications();
            }
        });
        activity.popupWindows.add(popup);
        if(activity.settingsLayout != null)
        {
            popup.showAtLocation(
                activity.settingsLayout,
                Gravity.TOP | Gravity.LEFT,
                0,
                MediaUtils.getStatusBarHeight(activity)
            );
        }
    }
}
