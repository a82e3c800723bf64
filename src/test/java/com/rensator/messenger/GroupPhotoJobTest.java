package com.rensator.messenger;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import app.crypto.store.CacheStore;

import com.kpn.zorgmessenger.AppDriver;
import com.kpn.zorgmessenger.R;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GroupPhotoJobTest {

    @Test
    public void setsTheGroupPhotoFromTheGallery() throws Exception {
        String group = CreateGroupJobTest.annasGroup("J44 photo", "bram@chat.lan");
        AppDriver app = new AppDriver();
        app.loginAs("anna", "anna-pass-1");
        ChatSettingsActivity settings = LeaveChatJobTest.openSettings(app, "J44 photo");
        long chatId = settings.chat.getId();
        settings.pager.findViewById(R.id.chat_settings_edit_photo_text).performClick();
        EditPhotoActivity photo = app.awaitScreen(EditPhotoActivity.class);

        // the app asks to read the pictures, then opens the gallery
        app.answerPermissions(true);
        File picture = new File(photo.getCacheDir(), "ward.png");
        ImageIO.write(new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB), "png", picture);
        app.answerOtherApp(Activity.RESULT_OK, request -> new Intent().setData(Uri.fromFile(picture)));
        AppDriver.await("the picture shown", () -> photo.photoView.bitmap != null);
        // the screen draws its frame: the photo view places the picture under its crop circle
        View screen = photo.getWindow().getDecorView();
        screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));

        // the save button beside "pick"
        ((ViewGroup) photo.layout.getChildAt(photo.layout.getChildCount() - 2)).getChildAt(1).performClick();
        app.awaitScreen(ChatSettingsActivity.class);
        assertNotNull(CacheStore.getInstance().getChat(chatId).getAvatarUrl());
        assertNotNull("bram sees the group's photo", LeaveChatJobTest.thread(group).get("avatar"));
    }
}
