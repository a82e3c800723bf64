package com.rensator.messenger;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.kpn.zorgmessenger.AppDriver;
import java.awt.image.BufferedImage;
import java.io.File;
import javax.imageio.ImageIO;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProfilePhotoJobTest {

    @Test
    public void uploadsAPhotoFromTheGallery() throws Exception {
        AppDriver app = new AppDriver();
        EditProfileJobTest.openEditor(app, "femke").avatar.performClick();
        EditPhotoActivity photo = app.awaitScreen(EditPhotoActivity.class);

        // no photo yet: the app asks to read the pictures, then opens the gallery
        app.answerPermissions(true);
        File picture = new File(photo.getCacheDir(), "portrait.png");
        ImageIO.write(new BufferedImage(360, 360, BufferedImage.TYPE_INT_RGB), "png", picture);
        app.answerOtherApp(Activity.RESULT_OK, request -> new Intent().setData(Uri.fromFile(picture)));
        AppDriver.await("the picture shown", () -> photo.photoView.bitmap != null);
        // the screen draws its frame: the photo view places the picture under its crop circle
        View screen = photo.getWindow().getDecorView();
        screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));

        // the save button beside "pick"
        ((ViewGroup) photo.layout.getChildAt(photo.layout.getChildCount() - 2)).getChildAt(1).performClick();
        app.awaitScreen(EditProfileActivity.class);
        assertNotNull(EditProfileJobTest.userAsOthersSeeIt("femke@chat.lan").get("avatarLink"));
    }
}
