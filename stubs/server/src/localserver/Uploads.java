package localserver;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;

import javax.imageio.ImageIO;

/**
 * Stores uploaded files under DATA/files: message attachments (with their MD5 and, for images, a
 * JPEG preview of at most 240 px) and avatars.
 */
final class Uploads {

    private Uploads() {
    }

    static Obj saveAttachment(Store store, Multipart.Part part) {
        String id = store.nextId();
        write(store, "att-" + id, part.data);
        Obj attachment = new Obj().with("id", id).with("file", "att-" + id).with("name", part.filename)
                .with("mime", part.contentType == null ? "application/octet-stream" : part.contentType)
                .with("size", (long) part.data.length).with("md5sum", md5(part.data)).with("hidden", false);
        String preview = preview(part.data);
        if (preview != null) {
            attachment.put("preview", preview);
        }
        return attachment;
    }

    static Obj saveAvatar(Store store, Multipart.Part part) {
        String id = store.nextId();
        write(store, "avatar-" + id, part.data);
        Obj avatar = new Obj().with("id", id).with("file", "avatar-" + id)
                .with("mime", part.contentType == null ? "image/jpeg" : part.contentType);
        store.state.obj("avatars").put(id, avatar);
        return avatar;
    }

    private static void write(Store store, String name, byte[] data) {
        try {
            Files.write(store.filesDir.resolve(name), data);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static String md5(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A Base64 JPEG thumbnail of an image, or null for anything else. */
    static String preview(byte[] data) {
        try {
            BufferedImage image = ImageIO.read(new ByteArrayInputStream(data));
            if (image == null) {
                return null;
            }
            double scale = Math.min(1.0, 240.0 / Math.max(image.getWidth(), image.getHeight()));
            int w = Math.max(1, (int) (image.getWidth() * scale));
            int h = Math.max(1, (int) (image.getHeight() * scale));
            BufferedImage small = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = small.createGraphics();
            g.drawImage(image, 0, 0, w, h, null);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(small, "jpg", out);
            return Base64.getEncoder().encodeToString(out.toByteArray());
        } catch (IOException e) {
            return null;
        }
    }
}
