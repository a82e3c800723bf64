package app.ui.handlers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import app.emoji.ApiClient2;

import com.kpn.zorgmessenger.AppDriver;
import com.rensator.messenger.ChatActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class ShareLocationJobTest {

    @Test
    public void sharesTheCurrentLocation() throws Exception {
        AppDriver app = new AppDriver();
        app.loginAs("anna", "anna-pass-1");
        ChatActivity chat = (ChatActivity) app.openChat("Ward 3 handover");
        // the device knows where it is
        LocationManager locations = (LocationManager) chat.getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(52.0907);
        here.setLongitude(5.1214);
        here.setAccuracy(5f);
        here.setTime(System.currentTimeMillis());
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).simulateLocation(here);

        SendAttachmentJobTest.choose(chat, ComposerAction.ATTACH_LOCATION);
        app.answerPermissions(true);
        AppDriver.await("location attached", () -> chat.chatView.attachmentBar.getChildCount() == 1);
        chat.chatView.sendButton.performClick();
        AppDriver.await("sent", () -> chat.chatView.attachmentBar.getChildCount() == 0);

        ApiClient2 bram = AppDriver.serverAs("bram", "bram-pass-1");
        Map<String, Object> params = new HashMap<>();
        params.put("userJid", "bram@chat.lan");
        params.put("threadJid", chat.chatView.chat.getJid());
        params.put("page", 0);
        params.put("itemsPerPage", 20);
        List messages = bram.asList(bram.invoke("chat", "getMessages", params));
        Map payload = bram.asMap(bram.asMap(messages.get(messages.size() - 1)).get("payload"));
        assertEquals(52.0907, Double.parseDouble(payload.get("latitude").toString()), 0.0001);
        assertEquals(5.1214, Double.parseDouble(payload.get("longitude").toString()), 0.0001);
    }
}
