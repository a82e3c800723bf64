package com.rensator.messenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.widget.ListView;

import app.chat.ui.DeviceView;
import app.emoji.ApiClient;
import app.emoji.ApiClient2;
import app.error.MessageServerException;
import com.kpn.zorgmessenger.AppDriver;
import com.kpn.zorgmessenger.R;
import com.rensator.android.library.model.Account;
import com.rensator.messenger.services.ChatService;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OwnDevicesJobTest {

    @Test
    public void listsTheDevicesAndResetsThePassword() throws Exception {
        AppDriver app = new AppDriver();
        MainActivity main = (MainActivity) app.loginAs("femke", "femke-pass-1");
        ApiClient client = ApiClient.getInstance(main);
        Account account = client.getCurrentAccount();
        // the app registers this device's keys once it is connected; its hourly sync brings the
        // account's devices along
        ApiClient2 server = AppDriver.serverAs("femke", "femke-pass-1");
        Map<String, Object> params = new HashMap<>();
        params.put("userJid", "femke@chat.lan");
        params.put("targetJid", "femke@chat.lan");
        AppDriver.await("this device's keys registered", () -> {
            try {
                return server.asList(server.invoke("user", "getDevices", params)).stream()
                        .anyMatch(d -> client.getDeviceId().equals(((Map) d).get("deviceId")));
            } catch (MessageServerException e) {
                throw new IllegalStateException(e);
            }
        });
        hourlySync(main);
        AppDriver.await("devices synced", () -> client.getDevices(account.getJid(), account).stream()
                .anyMatch(d -> client.getDeviceId().equals(d.getDeviceId())));
        main.getCustomActionBar().menuButton.performClick();
        AppDriver.chooseMenuItem(R.id.main_menu_item_edit_profile);
        EditProfileActivity edit = app.awaitScreen(EditProfileActivity.class);
        edit.findViewById(R.id.edit_profile_devices_button).performClick();
        ListView list = edit.findViewById(R.id.end_to_end_devices_list);
        // this device among them, marked as this one
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(((DeviceView) list.getAdapter().getView(i, null, list)).nameText.getText().toString());
        }
        assertTrue(names.toString(), names.contains("Robolectric robolectric (hash_3fe1276d2bb08e05fe6fdd461b3261d1)"));

        edit.findViewById(R.id.edit_profile_basics_button).performClick();
        edit.adapter.forgotButton.performClick();
        AppDriver.await("reset asked", () -> ShadowToast.getLatestToast() != null);
        assertEquals("hash_e539210b9694898a4f8760b46fc323d4 femke@riverside.test", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.adapter.forgotButton.isEnabled());
        assertTrue(AppDriver.outbox().contains("To: femke@riverside.test"));
    }

    /** An hour passes: Android fires the app's sync alarm. */
    static void hourlySync(Context context) throws Exception {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            if (alarm.operation == ChatService.syncIntent) {
                alarm.operation.send();
            }
        }
    }
}
