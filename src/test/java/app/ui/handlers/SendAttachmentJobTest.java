package app.ui.handlers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.os.Environment;
import android.graphics.BitmapFactory;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import app.chat.ui.AttachmentItemView;
import app.chat.ui.SpecialInputButton;
import app.emoji.ApiClient2;

import com.kpn.zorgmessenger.AppDriver;
import com.kpn.zorgmessenger.R;
import com.rensator.messenger.AttachmentActivity;
import com.rensator.messenger.ChatActivity;
import com.rensator.messenger.components.ActionButton;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class SendAttachmentJobTest {

    @Test
    public void sendsAPhotoFromTheCameraAtMediumQuality() throws Exception {
        AppDriver.installOtherApp(MediaStore.ACTION_IMAGE_CAPTURE);
        AppDriver app = new AppDriver();
        app.loginAs("anna", "anna-pass-1");
        ChatActivity chat = (ChatActivity) app.openChat("Ward 3 handover");

        choose(chat, ComposerAction.ATTACH_PHOTO);
        app.answerPermissions(true);
        // the camera writes a 2400x1800 photo where the app asked it to
        app.answerOtherApp(Activity.RESULT_OK, request -> {
            writePhoto(chat, request.getParcelableExtra(MediaStore.EXTRA_OUTPUT), 2400, 1800);
            return null;
        });
        assertEquals(1, chat.chatView.attachmentBar.getChildCount());

        chat.chatView.sendButton.performClick();
        View qualities = chat.chatView.attachmentPopup.getContentView();
        AppDriver.find(qualities, TextView.class, t -> t.getText().toString().endsWith(" - 0.92MP")).performClick();
        AppDriver.find(qualities, ActionButton.class, b -> true).performClick();
        AppDriver.await("sent", () -> chat.chatView.attachmentBar.getChildCount() == 0);

        Map attachment = lastAttachment(chat.chatView.chat.getJid());
        assertEquals("image/jpg", attachment.get("mime"));
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(download(chat.chatView.chat.getJid(), attachment).getPath(), size);
        assertEquals(1280, size.outWidth);
        assertEquals(960, size.outHeight);
    }

    @Test
    public void sendsAVideoFromTheCameraConvertedToMediumQuality() throws Exception {
        AppDriver.installOtherApp(MediaStore.ACTION_VIDEO_CAPTURE);
        AppDriver app = new AppDriver();
        app.loginAs("anna", "anna-pass-1");
        ChatActivity chat = (ChatActivity) app.openChat("Ward 3 handover");
        byte[] recording = new byte[5000000];
        new Random(4).nextBytes(recording);

        choose(chat, ComposerAction.ATTACH_VIDEO);
        app.answerPermissions(true);
        // the camera records ten seconds of 1080p at 4 Mbit/s where the app asked it to
        File[] captured = new File[1];
        app.answerOtherApp(Activity.RESULT_OK, request -> {
            Uri out = request.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            try (OutputStream file = chat.getContentResolver().openOutputStream(out)) {
                file.write(recording);
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
            captured[0] = new File(chat.getExternalFilesDir(null), out.getLastPathSegment());
            DataSource video = DataSource.toDataSource(captured[0].getPath());
            ShadowMediaExtractor.addTrack(video, MediaFormat.createVideoFormat("video/avc", 1920, 1080), new byte[0]);
            ShadowMediaExtractor.addTrack(video, MediaFormat.createAudioFormat("audio/mp4a-latm", 48000, 2), new byte[0]);
            ShadowMediaMetadataRetriever.addMetadata(video, MediaMetadataRetriever.METADATA_KEY_DURATION, "10000");
            ShadowMediaMetadataRetriever.addMetadata(video, MediaMetadataRetriever.METADATA_KEY_BITRATE, "4000000");
            ShadowMediaMetadataRetriever.addMetadata(video, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "1920");
            ShadowMediaMetadataRetriever.addMetadata(video, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "1080");
            return null;
        });

        chat.chatView.sendButton.performClick();
        View qualities = chat.chatView.attachmentPopup.getContentView();
        AppDriver.find(qualities, TextView.class, t -> t.getText().toString().endsWith(" - 576p")).performClick();
        AppDriver.find(qualities, ActionButton.class, b -> true).performClick();
        AppDriver.await("sent", () -> chat.chatView.attachmentBar.getChildCount() == 0);

        // the converted file went out (the transcoder stand-in keeps the frames), the recording is gone
        Map attachment = lastAttachment(chat.chatView.chat.getJid());
        assertEquals("video/mp4", attachment.get("mime"));
        assertArrayEquals(recording, Files.readAllBytes(download(chat.chatView.chat.getJid(), attachment).toPath()));
        assertEquals(false, captured[0].exists());
    }

    /** The phone's gallery: its media store tells where each picture it hands out lies. */
    public static class Gallery extends ContentProvider {
        static final Map<String, String> paths = new HashMap<>();

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.MediaColumns.DATA});
            cursor.addRow(new Object[] {paths.get(uri.getLastPathSegment())});
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void sendsAPictureFromTheGallery() throws Exception {
        AppDriver app = new AppDriver();
        app.loginAs("anna", "anna-pass-1");
        ChatActivity chat = (ChatActivity) app.openChat("Ward 3 handover");
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        File picture = new File(pictures, "bed-4-wound.jpg");
        writePhoto(chat, Uri.fromFile(picture), 640, 480);
        Gallery.paths.put("41", picture.getPath());
        Robolectric.setupContentProvider(Gallery.class, "media");

        choose(chat, ComposerAction.ATTACH_GALLERY);
        app.answerPermissions(true);
        app.answerOtherApp(Activity.RESULT_OK, chooser -> {
            assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
            return new Intent().setData(Uri.parse("content://media/external/images/media/41"));
        });
        sendOriginal(chat, picture);
    }

    /** The picker's device storage hands back a document of the shared storage: the picture there is sent. */
    @Test
    public void sendsAPictureChosenFromTheDeviceStorage() throws Exception {
        AppDriver app = new AppDriver();
        app.loginAs("anna", "anna-pass-1");
        ChatActivity chat = (ChatActivity) app.openChat("Ward 3 handover");
        File pictures = new File(Environment.getExternalStorageDirectory(), "Pictures");
        pictures.mkdirs();
        File picture = new File(pictures, "bed-5-wound.jpg");
        writePhoto(chat, Uri.fromFile(picture), 640, 480);

        choose(chat, ComposerAction.ATTACH_GALLERY);
        app.answerPermissions(true);
        app.answerOtherApp(Activity.RESULT_OK, chooser -> new Intent().setData(
                DocumentsContract.buildDocumentUri("com.android.externalstorage.documents", "primary:Pictures/bed-5-wound.jpg")));
        sendOriginal(chat, picture);
    }

    /**
     * Sends the picked picture, keeping the preselected original (the picture is small), and
     * checks that it reaches the server under its name, byte for byte.
     */
    static void sendOriginal(ChatActivity chat, File picture) throws Exception {
        chat.chatView.sendButton.performClick();
        AppDriver.find(chat.chatView.attachmentPopup.getContentView(), ActionButton.class, b -> true).performClick();
        AppDriver.await("sent", () -> chat.chatView.attachmentBar.getChildCount() == 0);

        Map attachment = lastAttachment(chat.chatView.chat.getJid());
        assertEquals(picture.getName(), attachment.get("name"));
        assertArrayEquals(Files.readAllBytes(picture.toPath()), Files.readAllBytes(download(chat.chatView.chat.getJid(), attachment).toPath()));
    }

    @Test
    public void sendsAFileFromTheFileBrowser() throws Exception {
        AppDriver app = new AppDriver();
        app.loginAs("anna", "anna-pass-1");
        ChatActivity chat = (ChatActivity) app.openChat("Ward 3 handover");
        File referral = new File(Environment.getExternalStorageDirectory(), "referral.pdf");
        Files.write(referral.toPath(), "%PDF-1.4 referral to physiotherapy".getBytes("UTF-8"));

        choose(chat, ComposerAction.ATTACH_FILE);
        app.answerPermissions(true);
        AttachmentActivity browser = app.awaitScreen(AttachmentActivity.class);
        AppDriver.await("files listed", () -> fileRow(browser, "referral.pdf") != null);
        fileRow(browser, "referral.pdf").performClick();
        browser.findViewById(R.id.attachment_activity_select_button).performClick();
        app.awaitScreen(ChatActivity.class);
        assertEquals(1, chat.chatView.attachmentBar.getChildCount());

        chat.chatView.sendButton.performClick();
        AppDriver.await("sent", () -> chat.chatView.attachmentBar.getChildCount() == 0);
        Map attachment = lastAttachment(chat.chatView.chat.getJid());
        assertEquals("referral.pdf", attachment.get("name"));
        assertArrayEquals(Files.readAllBytes(referral.toPath()), Files.readAllBytes(download(chat.chatView.chat.getJid(), attachment).toPath()));
    }

    static AttachmentItemView fileRow(AttachmentActivity browser, String name) {
        AppDriver.idle();
        return AppDriver.find(browser.attachmentList, AttachmentItemView.class,
                v -> v.getAttachment() != null && name.equals(v.getAttachment().getName()));
    }

    /** Opens the attach panel under the chat's input and taps one of its buttons. */
    static void choose(ChatActivity chat, ComposerAction action) {
        if (!chat.chatView.getSpecialInputPanelOpen()) {
            chat.findViewById(R.id.special_input_toggle).performClick();
            AppDriver.idle();
        }
        AppDriver.find(chat.chatView.specialInputPanel.getContentView(), SpecialInputButton.class,
                b -> b.getSpecialInputType() == action).performClick();
    }

    static void writePhoto(Activity app, Uri uri, int width, int height) {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Random noise = new Random(1);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                image.setRGB(x, y, (x * 255 / width) << 16 | (y * 255 / height) << 8 | noise.nextInt(64));
            }
        }
        try (OutputStream out = app.getContentResolver().openOutputStream(uri)) {
            ImageIO.write(image, "jpg", out);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The newest attachment in the thread, as bram (another member) sees it on the server. */
    static Map lastAttachment(String threadJid) throws Exception {
        ApiClient2 bram = AppDriver.serverAs("bram", "bram-pass-1");
        Map<String, Object> params = new HashMap<>();
        params.put("userJid", "bram@chat.lan");
        params.put("threadJid", threadJid);
        params.put("page", 0);
        params.put("itemsPerPage", 20);
        List messages = bram.asList(bram.invoke("chat", "getMessages", params));
        for (int i = messages.size() - 1; i >= 0; i--) {
            List attachments = bram.asList(bram.asMap(bram.asMap(messages.get(i)).get("payload")).get("attachment"));
            if (attachments != null && !attachments.isEmpty()) {
                return bram.asMap(attachments.get(attachments.size() - 1));
            }
        }
        throw new AssertionError("no attachment in " + threadJid);
    }

    /** Downloads an attachment of the thread as bram. */
    static File download(String threadJid, Map attachment) throws Exception {
        ApiClient2 bram = AppDriver.serverAs("bram", "bram-pass-1");
        Map<String, Object> params = new HashMap<>();
        params.put("userJid", "bram@chat.lan");
        params.put("threadJid", threadJid);
        params.put("id", attachment.get("id"));
        String url = bram.invoke("chat", "getAttachmentFromThread", params).toString();
        File file = File.createTempFile("download", ".bin");
        assertNotNull(bram.downloadFile(url, file.getPath(), null, null));
        return file;
    }
}
