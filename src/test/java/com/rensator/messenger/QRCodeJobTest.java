package com.rensator.messenger;

import static com.rensator.messenger.CreateGroupJobTest.params;
import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.Base64;
import android.view.View;

import app.emoji.ApiClient2;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.kpn.zorgmessenger.AppDriver;
import com.kpn.zorgmessenger.R;

import java.nio.charset.StandardCharsets;
import java.util.EnumMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QRCodeJobTest {

    @Test
    public void showsACodeThatLogsAHandsFreeDeviceIntoTheChat() throws Exception {
        AppDriver app = new AppDriver();
        app.loginAs("anna", "anna-pass-1");
        ChatActivity chat = (ChatActivity) app.openChat("Ward 3 handover");
        String room = chat.chatView.getChatData().getJid();
        chat.getCustomActionBar().menuButton.performClick();
        AppDriver.chooseMenuItem(R.id.main_menu_item_connect_glasses);
        QRCodeActivity qr = app.awaitScreen(QRCodeActivity.class);
        AppDriver.await("the code shown", () -> qr.qrImage.getVisibility() == View.VISIBLE && qr.qrImage.getDrawable() != null);

        // what the glasses read: <request id>/<login code>/<chat>
        Bitmap code = ((BitmapDrawable) qr.qrImage.getDrawable()).getBitmap();
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.PURE_BARCODE, true);
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels))), hints).getText();
        String[] parts = new String(Base64.decode(text, Base64.DEFAULT), StandardCharsets.UTF_8).split("/");
        assertEquals(3, parts.length);
        assertEquals(room.substring(0, room.indexOf('@')) + "t", parts[2]);

        // the glasses log in with it as anna
        ApiClient2 glasses = new ApiClient2(qr);
        Map<?, ?> login = glasses.asMap(glasses.invoke("auth", "loginWithCode", params("loginId", parts[1],
                "loginCode", parts[1], "secret", parts[0], "deviceId", "glasses-1")));
        glasses.token = login.get("token").toString();
        glasses.tokenSecret = login.get("secret").toString();
        Map<?, ?> account = (Map<?, ?>) glasses.asList(glasses.invoke("chat", "getAccounts",
                params("includeVCard", false, "includeAvatar", false))).get(0);
        assertEquals("anna@chat.lan", account.get("jid"));
    }
}
