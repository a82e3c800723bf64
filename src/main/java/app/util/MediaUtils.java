/*
 * Static helpers for an Android app. They cover file-name cleanup and unique paths, readable sizes
 * and durations, and bitmap decoding under a shared memory budget with EXIF rotation. They also
 * handle date and Base64 conversion, hashing, view teardown, turning content URIs into file paths,
 * and device and network queries. decodeSampledBitmap depends on tryReserveMemory and
 * releaseMemory, which share usedMemory and update it under LOCK. The device checks store their
 * answer in public static Boolean fields that stay null until the first call. createMediaFile and
 * ensureNoMediaFile both take their folder from getExternalFilesPath, where an empty string means
 * there is no external storage.
 */
package app.util;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.media.MediaMetadataRetriever;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;

import androidx.exifinterface.media.ExifInterface;

import app.callback.Callback;
import app.emoji.store.AppPreferences;
import app.invite.model.AppConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Scanner;
import java.util.TimeZone;
import java.util.regex.Pattern;

public class MediaUtils {

    /**
     * Device flags filled on first use. Null means not yet computed; once the matching method sets
     * one, it is reused for the life of the process.
     */
    public static Boolean isAscomDevice;
    public static Boolean hasChromeArcFeature;
    public static Boolean isEpsonDevice;
    public static Boolean isVuzixM300;
    public static Boolean isVuzixM400;
    /**
     * Result cached by isDeviceSupported. Once it is set, the Context passed on later calls is no
     * longer consulted.
     */
    public static Boolean isSupported;
    public static Boolean isX86ArcDevice;
    /**
     * True only when the os.arch property is exactly "x86_64". It is filled inside
     * isDeviceSupported the first time that method gets past its version checks.
     */
    public static Boolean is64Bit;
    public static Boolean cachedDeviceCheck;
    public static Boolean cachedModelCheck;
    public static Boolean cachedFeatureCheck;
    public static Boolean cachedSystemCheck;

    // Matches a tag addressed to everyone
    public static final Pattern TAG_ALL_PATTERN = Pattern.compile("\\[tag=@all]");
    // Matches a tag addressed to an e-mail like identifier
    public static final Pattern TAG_EMAIL_PATTERN = Pattern.compile("\\[tag=([a-zA-Z0-9_-]+@([a-zA-Z_-]+\\.)+[a-z]{2,3})]");

    /**
     * Removes characters that should not appear in a file name and maps ':' and spaces to '_'. For
     * example, " my:file/01?.txt " trims to "my:file/01?.txt", loses '/' and '?' to give
     * "my:file01.txt", then becomes "my_file01.txt". With backup true, a name left empty or
     * starting with a dot gets a local-time prefix.
     */
    public static String sanitizeFileName(String str, boolean backup) {
        // no threats
        str = str.trim();
        // String.replace is literal, not a regex, so "\\" here removes a single backslash
        // character and "\0" removes NUL characters.
        str = str.replace("\\", "");
        str = str.replace("\0", "");
        str = str.replace("\t", "");
        str = str.replace("\n", "");
        str = str.replace("\"", "");
        str = str.replace("/", "");
        str = str.replace(",", "");
        str = str.replace("'", "");
        str = str.replace("&", "");
        str = str.replace("#", "");
        str = str.replace("~", "");
        str = str.replace("%", "");
        str = str.replace("*", "");
        str = str.replace("<", "");
        str = str.replace(">", "");
        str = str.replace("{", "");
        str = str.replace("}", "");
        str = str.replace("|", "");
        str = str.replace("?", "");
        str = str.replace("!", "");
        str = str.replace(":", "_");
        str = str.replace(" ", "_");

        // no ../ at start
        while (str.startsWith("..")) {
            str = str.substring(1);
        }

        // name is empty or startsWith a dot
        if (backup && (str.isEmpty() || str.startsWith("."))) {
            // The prefix uses digits, dashes and one underscore in the device time zone, so ".jpg"
            // becomes a timestamp followed by ".jpg". A new formatter is built on each call
            // because SimpleDateFormat is not thread-safe.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");
            formatter.setTimeZone(TimeZone.getDefault());
            str = formatter.format(new Date()) + str;
        }
        return str;
    }

    /**
     * Returns the text after the last dot, lowercased and cleaned by sanitizeFileName, cut to at
     * most five characters, or "dat" when nothing is left. For example, "photo.JPEG" gives "jpeg".
     * A name with no dot is treated as all extension, so "README" gives "readm". Null or empty
     * input gives "".
     */
    public static String getSafeExtension(String str) {
        if (str == null) {
            return "";
        }
        if (str.isEmpty()) {
            return "";
        }
        // Split name with "."
        // Extract last sub-string
        String[] values = str.split("\\.");
        // Lowercasing uses a fixed locale so the result does not depend on the device language.
        // Passing false means an empty or dot-led result never gets a timestamp prefix.
        String ext = sanitizeFileName(values[values.length - 1].toLowerCase(Locale.FRENCH), false);
        if (ext.isEmpty()) {
            ext = "dat";
        } else if (ext.length() > 5) {
            ext = ext.substring(0, 5);
        }
        return ext;
    }

    /**
     * Uses binary steps (1024, 1024², 1024³) and the default locale's number format with up to two
     * fraction digits. For example, 1536 gives "1.5 kB" (or "1,5 kB" in a comma locale), 1048576
     * gives "1 MB" and 1023 gives "1023 B".
     */
    public static String formatFileSize(long length) {
        // 1024 = 1kb
        // 1048576 = 1Mb
        // 1073741824 = 1Gb

        String str = "";
        if (length >= 1073741824) {
            int divider = 1073741824;
            NumberFormat formatter = NumberFormat.getNumberInstance();
            formatter.setMinimumFractionDigits(0);
            formatter.setMaximumFractionDigits(2);
            str = formatter.format(length / (double) divider) + " GB";
        } else if (length >= 1048576) {
            int divider = 1048576;
            NumberFormat formatter = NumberFormat.getNumberInstance();
            formatter.setMinimumFractionDigits(0);
            formatter.setMaximumFractionDigits(2);
            str = formatter.format(length / (double) divider) + " MB";
        } else if (length >= 1024) {
            int divider = 1024;
            NumberFormat formatter = NumberFormat.getNumberInstance();
            formatter.setMinimumFractionDigits(0);
            formatter.setMaximumFractionDigits(2);
            str = formatter.format(length / (double) divider) + " kB";
        } else {
            str = length + " B";
        }
        return str;
    }

    /**
     * Returns the path unchanged if nothing exists there. Otherwise it inserts "(n)" before the
     * extension, counting n up from 1 until a free name appears. For example, if "/d/a.jpg" and
     * "/d/a(1).jpg" both exist, it tries "/d/a(1).jpg", then returns "/d/a(2).jpg". The extension
     * comes from getSafeExtension, so "/d/a.JPEG" yields "/d/a(1).jpeg".
     */
    public static String uniqueFilePath(String path) {
        File file = new File(path);
        if (file.exists()) {
            // Add number at the end
            String ext = getSafeExtension(path);
            int dot = path.lastIndexOf('.');
            // A dot only counts as an extension when it comes after the last '/', so "/d.dir/file"
            // is treated as having no extension.
            boolean hasExt = dot > path.lastIndexOf('/');
            String name = hasExt ? path.substring(0, dot) : path;
            int num = 1;
            while (file.exists()) {
                // Without an extension the counter goes at the very end, as in "/d/file(1)".
                path = name + "(" + num + ")" + (hasExt ? "." + ext : "");
                file = new File(path);
                num++;
            }
        }
        return path;
    }

    /**
     * Bytes currently reserved by successful tryReserveMemory calls and not yet released. The
     * value is shared by every thread that decodes bitmaps.
     */
    public static long usedMemory = 0;

    /**
     * Monitor object held while usedMemory is changed.
     */
    public static final String LOCK = "r";

    /**
     * Reserves width × height × bytesPerPixel bytes against the heap. It refuses when the current
     * heap plus existing reservations plus this amount would reach the maximum heap minus a 5 MB
     * margin. For example, 2000×1500×4 asks for 12,000,000 bytes. The arguments are long, so the
     * product is computed in 64 bits. Each true result must be matched by a releaseMemory call
     * with the same arguments.
     */
    public static boolean tryReserveMemory(long width, long height, int bytesPerPixel) {

        final long amount = width * height * bytesPerPixel;
        final long bufferSize = 1024 * 1024 * 5;
        final long threshold = Runtime.getRuntime().maxMemory() - bufferSize;
        final long heapSize = Runtime.getRuntime().totalMemory();

        if (heapSize + amount + usedMemory >= threshold) {
            return false;
        }
        synchronized (LOCK) {
            usedMemory += amount;
        }
        return true;
    }

    /**
     * Undoes a reservation by subtracting the same product. It must mirror an earlier successful
     * tryReserveMemory call.
     */
    public static void releaseMemory(long width, long height, int bytesPerPixel) {
        final long size = width * height * bytesPerPixel;
        synchronized (LOCK) {
            usedMemory -= size;
        }
    }

    /**
     * Closes the stream and ignores IOException. The stream must not be null.
     */
    private static void closeQuietly(InputStream is) {
        try {
            is.close();
        } catch (IOException ex) {
            // nothing to do
        }
    }

    /**
     * Decodes an image file in two passes: first only its bounds, then the pixels with a
     * power-of-two sample size, and finally any EXIF rotation. It returns null if the file cannot
     * be opened, the memory budget refuses, or the decoder returns nothing.
     */
    public static Bitmap decodeSampledBitmap(String filePath, int reqWidth, int reqHeight) {
        InputStream is;
        try {
            is = new FileInputStream(filePath);
        } catch (IOException exception) {
            return null;
        }

        final BitmapFactory.Options options = new BitmapFactory.Options();
        // In bounds-only mode, BitmapFactory fills outWidth and outHeight without allocating
        // pixels. This pass reads the stream, so a second stream is opened for the real decode.
        options.inJustDecodeBounds = true;
        try {
            BitmapFactory.decodeStream(is, null, options);
        } finally {
            closeQuietly(is);
        }

        int bytesPerPixel;
        // inPreferredConfig is never set here, so it keeps the platform default of a fresh Options
        // (ARGB_8888), which normally picks the 4-byte branch.
        if (options.inPreferredConfig == Bitmap.Config.ALPHA_8) {
            bytesPerPixel = 1;
        } else if (options.inPreferredConfig == Bitmap.Config.RGB_565 || options.inPreferredConfig == Bitmap.Config.ARGB_4444) {
            bytesPerPixel = 2;
        } else {
            // ARGB_8888 and any other config
            bytesPerPixel = 4;
        }

        try {
            is = new FileInputStream(filePath);
        } catch (IOException exception) {
            return null;
        }
        // The reservation uses the requested size, not the source size, and is held only while the
        // pixels decode. If it is refused, the reopened stream is closed before returning null.
        if (!MediaUtils.tryReserveMemory(reqWidth, reqHeight, bytesPerPixel)) {
            closeQuietly(is);
            return null;
        }

        int height = options.outHeight;
        int width = options.outWidth;

        // Calculate inSampleSize
        int inSampleSize = 1;

        // Example: a 4000×3000 source with a 1000×1000 request has halves 2000×1500. With a sample
        // size of 1, 1500 > 1000 and 2000 > 1000, so the size doubles to 2. Then 1500/2 = 750 is
        // not above 1000, so the loop stops. The decode is about 2000×1500, still at least the
        // requested size.
        if (height > reqHeight || width > reqWidth) {

            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            // Calculate the largest inSampleSize value that is a power of 2 and keeps both
            // height and width larger than the requested height and width.
            while ((halfHeight / inSampleSize) > reqHeight && (halfWidth / inSampleSize) > reqWidth) {
                inSampleSize *= 2;
            }
        }

        // Decode bitmap with inSampleSize set
        options.inSampleSize = inSampleSize;
        options.inJustDecodeBounds = false;
        Bitmap bitmap;
        try {
            bitmap = BitmapFactory.decodeStream(is, null, options);
        } finally {
            closeQuietly(is);
        }
        // The reservation is released as soon as decodeStream returns, before the null check, so a
        // failed decode gives its bytes back too.
        releaseMemory(reqWidth, reqHeight, bytesPerPixel);
        if (bitmap == null) {
            return null;
        }

        // Rotation runs on the decoded bitmap. A non-zero angle returns a new bitmap from
        // rotateBitmap in place of the original.
        int rotation = getExifRotation(filePath);
        if (rotation != 0) {
            return rotateBitmap(bitmap, rotation);
        }
        return bitmap;
    }

    /**
     * Maps the EXIF orientation tag to 90, 180 or 270 degrees. Any other value, including mirrored
     * orientations, a missing tag or an unreadable file, gives 0.
     */
    public static int getExifRotation(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                return 90;
            }
            else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                return 180;
            }
            else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                return 270;
            }
        } catch (Exception ex) {
          return 0;
        }
        return 0;
    }

    /**
     * Returns a new bitmap rotated by the given degrees with filtering. For 90 or 270 the width
     * and height swap.
     */
    public static Bitmap rotateBitmap(Bitmap src, int degree) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
    }

    /**
     * Writes the bitmap to the path, replacing any existing file. Quality outside 0–100 is
     * rejected before any file is opened. False comes only from that check or from an IOException
     * while opening or flushing. The stream is closed in every case once opened.
     */
    public static boolean saveBitmap(Bitmap bitmap, String path, Bitmap.CompressFormat format, int quality) {

        if (quality < 0 || quality > 100) {
            return false;
        }
        File file = new File(path);
        FileOutputStream ostream = null;
        try {
            ostream = new FileOutputStream(file);
            bitmap.compress(format, quality, ostream);
            ostream.flush();
        } catch (IOException ex) {
            return false;
        } finally {
            if (ostream != null) {
                try {
                    ostream.close();
                } catch (IOException ex) {
                    // nothing to do
                }
            }
        }
        return true;
    }

    /**
     * Builds a File in the app's external files folder named by the current local time plus ext,
     * so ext must include its dot (for example ".jpg"). It does not create the file on disk. It
     * also makes sure .nomedia exists there, and returns null when there is no external folder.
     */
    public static File createMediaFile(Context context, String ext) {
        String path = getExternalFilesPath(context);
        if (path.isEmpty()) {
            return null;
        }
        ensureNoMediaFile(context);

        File file = new File(path);
        String name = formatDate("yyyy-MM-dd_HH-mm-ss", new Date());
        return new File(file, name + ext);
    }

    /**
     * Creates an empty ".nomedia" file in the app's external files folder, which tells Android's
     * media scanner to skip that folder. It does nothing when storage is unavailable or the file
     * already exists. A failure to create the file is ignored.
     */
    public static void ensureNoMediaFile(Context context) {
        String path = getExternalFilesPath(context);
        if (path.isEmpty()) {
            return;
        }
        // Create ".nomedia" if not exists
        File noMedia = new File(path, ".nomedia");
        if (noMedia.exists()) {
            return;
        }
        try {
            noMedia.createNewFile();
        } catch (IOException ex) {
            // nothing to do
        }
    }

    /**
     * Returns the MIME type for the URL's extension, or null when there is no extension or it is
     * unknown. For example, "my photo.JPG" becomes "my%20photo.JPG", which gives extension "JPG",
     * then "jpg", then "image/jpeg".
     */
    public static String getMimeType(String url) {
        // Prevent some caracters form being not recognized.
        url = url.replace(" ", "%20");
        String type = null;
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        if (extension != null) {
            MimeTypeMap mime = MimeTypeMap.getSingleton();
            type = mime.getMimeTypeFromExtension(extension.toLowerCase(Locale.FRENCH));
        }
        return type;
    }

    public static Date parseDate(String str) {
        // Cuts a six-digit fraction down to three digits, turning "12:05:34.123456" into
        // "12:05:34.123". SimpleDateFormat's S field counts milliseconds, so extra digits would be
        // misread.
        str = str.replaceAll("(\\.[0-9]{3})[0-9]{3}", "$1");

        // 2018-05-01 12:05:34.123
        SimpleDateFormat sdf;
        Date date;

        // The formats are tried in order and the first that parses wins, all read as UTC. A string
        // with no fraction fails the first format and matches the second. Null means neither
        // format matched.
        String[] dateFormats = {
                "yyyy-MM-dd HH:mm:ss.SSS",
                "yyyy-MM-dd HH:mm:ss"
        };
        for (String format : dateFormats) {
            try {
                sdf = new SimpleDateFormat(format);
                sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
                date = sdf.parse(str);
                return date;
            } catch (ParseException ex) {
                // nothing to do
            }
        }
        return null;
    }

    /**
     * Copies until end of stream using a buffer of the given size, then flushes. Neither stream is
     * closed. An IOException is rethrown as-is through sneakyThrow, so callers need not declare
     * it.
     */
    public static void copyStream(InputStream is, OutputStream os, int bufferSize) {
        try {
            byte[] bytes = new byte[bufferSize];
            for (int count = is.read(bytes); count != -1; count = is.read(bytes)) {
                os.write(bytes, 0, count);
            }
            os.flush();
        } catch (IOException ex) {
            throw sneakyThrow(ex);
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original exception object is thrown
        // unchanged. The RuntimeException return type only lets callers write "throw
        // sneakyThrow(ex)" so the compiler knows the method ends there.
        throw (T) thrown;
    }

    /**
     * Formats in the device's default time zone with a new formatter on each call.
     */
    public static String formatDate(String format, Date date) {
        SimpleDateFormat formatter = new SimpleDateFormat(format);
        formatter.setTimeZone(TimeZone.getDefault());
        return formatter.format(date);
    }

    /**
     * Uses the same pattern parseDate tries first, so a value formatted here parses back to the
     * same millisecond.
     */
    public static String formatUtcDate(Date date) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        return formatter.format(date);
    }

    /**
     * Null, empty or invalid Base64 all yield a one-byte array holding zero instead of null.
     * encodeBase64 and bytesToString treat that exact array as "no value" and return null for it.
     */
    public static byte[] decodeBase64(String str) {
        byte[] bytes = new byte[]{0};
        if (str == null || str.isEmpty()) {
            return bytes;
        }
        try {
            return Base64.decode(str, Base64.NO_WRAP);
        } catch (IllegalArgumentException exception) {
            // invalid input, fall back to the default value
        }
        return bytes;
    }

    public static String encodeBase64(byte[] bytes) {
        if (bytes == null || (bytes.length == 1 && bytes[0] == 0)) {
            return null;
        }
        // NO_WRAP keeps the output on one line. Base64 output is ASCII, so turning it into a UTF-8
        // string is exact.
        return bytesToString(Base64.encode(bytes, Base64.NO_WRAP));
    }

    /**
     * Decodes the bytes as UTF-8. Null and the single-zero marker from decodeBase64 both return
     * null.
     */
    public static String bytesToString(byte[] str) {
        String text = null;
        if (str == null || (str.length == 1 && str[0] == 0)) {
            return text;
        }
        try {
            // UTF-8 is a standard charset every Java runtime must support, so the catch below is
            // not expected to run.
            return new String(str, "UTF-8");
        } catch (UnsupportedEncodingException ex) {
        }
        return null;
    }

    /**
     * Tears down a view tree depth first. It runs execute() on any view that implements Callback,
     * detaches the background drawable's callback, then recurses into children before removing
     * them. AdapterView is skipped because its removeAllViews throws
     * UnsupportedOperationException, so its children are left alone.
     */
    public static void recycleView(View view) {
        if (view == null) {
            return;
        }
        if (view instanceof Callback) {
            ((Callback) view).execute();
        }
        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }
        if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                recycleView(group.getChildAt(i));
            }
            group.removeAllViews();
        }
    }

    /**
     * Streams the file through MD5 in 8 KB chunks and returns 32 lowercase hex digits. It returns
     * null if the file cannot be opened, MD5 is unavailable, or a read fails.
     */
    public static String computeFileMd5(String path) {
        String hash = null;
        InputStream is;
        try {
            is = new FileInputStream(path);
        } catch (IOException exception) {
            return hash;
        }
        MessageDigest md;
        try {
            md = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException exception) {
            closeQuietly(is);
            return hash;
        }
        int size = 8192;
        byte[] buffer = new byte[size];
        int read;
        try {
            // The loop ends when read returns -1 at end of file (or 0).
            while ((read = is.read(buffer)) > 0) {
                md.update(buffer, 0, read);
            }
        } catch (IOException exception) {
            return hash;
        } finally {
            closeQuietly(is);
        }
        byte[] md5 = md.digest();
        // BigInteger(1, …) reads the digest as a positive number, and %032x pads with zeros. A
        // digest starting with byte 0x0a therefore yields "0a…", not "a…".
        hash = String.format("%032x", new BigInteger(1, md5));
        return hash;
    }

    /**
     * Builds a string from the stored pin, the attempt counter in hex, the literal "true" or
     * "false" of the pin flag, and a trailing "f" when the fingerprint flag is set. For example,
     * pin "1234", counter 11, usePin true and no fingerprint give "1234btrue". That string goes
     * through CryptoUtil.encryptPin and then hashString with MD5, so changing any of these
     * preferences changes the result.
     */
    public static String computePinHash(Context context) {
        AppPreferences helper = AppPreferences.getInstance(context);
        String pin = helper.getString(".pin_code", "");
        int counter = helper.getInt(".pin_attempts", 0);

        boolean usePin = helper.getBoolean(".use_pin", false);
        boolean usePrint = helper.getBoolean(".use_fingerprint", false);

        if (usePrint) {
            pin += Integer.toHexString(counter) + usePin + "f";
        } else {
            pin += Integer.toHexString(counter) + usePin;
        }

        String encryptPin = CryptoUtil.encryptPin(pin);
        pin = MediaUtils.hashString(encryptPin, "MD5");
        return pin;
    }

    /**
     * Returns the digest as lowercase hex, two characters per byte. Null or empty input is
     * returned unchanged, and an unknown algorithm returns "".
     */
    public static String hashString(String str, String algorithm) {
        if (str == null || str.isEmpty()) {
            return str;
        }
        String result = "";
        try {
            MessageDigest digest = MessageDigest.getInstance(algorithm);
            byte[] bytes = digest.digest(str.getBytes(StandardCharsets.UTF_8));
            for (byte b : bytes) {
                // Integer.toHexString sign-extends negative bytes, so (byte)0x80 becomes
                // "ffffff80" and keeping the last two characters gives "80". Small values such as
                // 0x05 give "5", padded to "05".
                String hex = Integer.toHexString(b);
                // Keep only the last 2 characters (no matter the first)
                while (hex.length() < 2) {
                    hex = "0" + hex;
                }
                result += hex.substring(hex.length() - 2);
            }
        } catch (NoSuchAlgorithmException ex) {
            // ignore
        }
        return result;
    }

    /**
     * Subtracts the top of the visible window frame from the full display height in pixels.
     */
    public static int getContentHeight(Activity activity) {
        int statusHeight = MediaUtils.getStatusBarHeight(activity);
        int screenHeight = activity.getResources().getDisplayMetrics().heightPixels;

        return screenHeight - statusHeight;
    }

    /**
     * Reads the top edge of the window's visible frame. This equals the status bar height when the
     * window is laid out below the status bar.
     */
    public static int getStatusBarHeight(Activity activity) {
        Rect outRect = new Rect();
        View view = activity.getWindow().getDecorView();
        view.getWindowVisibleDisplayFrame(outRect);
        return outRect.top;// height includes status bar.
    }

    /**
     * Returns "" when getExternalFilesDir gives null, which happens when shared storage is
     * unavailable. Callers treat "" as "no folder".
     */
    public static String getExternalFilesPath(Context context) {
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            return "";
        }
        return dir.getAbsolutePath();
    }

    /**
     * True only when there is an active network that reports both available and connected.
     */
    public static boolean isNetworkAvailable(Context context) {

        NetworkInfo active = getNetworkInfo(context);
        return active != null
                && active.isAvailable()
                && active.isConnected();
    }

    /**
     * Returns null when the connectivity service is missing or no network is active.
     */
    public static NetworkInfo getNetworkInfo(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return null;
        }
        return manager.getActiveNetworkInfo();
    }

    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * Masks out the size bits of screenLayout and accepts only the large and extra-large classes.
     */
    public static boolean isLargeScreen(Context context) {
        int size = context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size == Configuration.SCREENLAYOUT_SIZE_LARGE || size == Configuration.SCREENLAYOUT_SIZE_XLARGE;
    }

    /**
     * Same checks as isNetworkAvailable, with the extra requirement that the active network is
     * Wi-Fi.
     */
    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = getNetworkInfo(context);
        return info != null
                && info.isAvailable()
                && info.isConnected()
                && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * Tries to turn a URI into a file-system path. Document URIs (first path segment "document")
     * from the downloads provider become a public-downloads ID lookup. Other document IDs of the
     * form "type:id" are routed to the image, video or audio tables (external, then internal), a
     * direct query, the URI path, or the external storage root. Other URIs return their path for
     * the file scheme, or else the DATA column of a query. Any unknown type, missing row, missing
     * column or rejecting provider gives null.
     */
    public static String getPathFromUri(Context context, Uri uri) {

        List<String> segments = uri.getPathSegments();

        // isDocument
        final boolean hasDocument = (segments.size() > 1)
                && segments.get(0).equals("document");

        String[] projection;
        Cursor cursor;
        int index;
        if (hasDocument) {
            try {
                projection = new String[]{MediaStore.MediaColumns.DATA};
                String docId = DocumentsContract.getDocumentId(uri);
                cursor = null;
                // isDownloadsDocument
                if (uri.getAuthority() != null && uri.getAuthority().equals("com.android.providers.downloads.documents")) {
                    uri = ContentUris.withAppendedId(
                            Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId));
                    try {
                        cursor = context.getContentResolver().query(uri, projection, null, null, null);
                    } catch (IllegalArgumentException ex) {
                        // no path!
                    } catch (UnsupportedOperationException e2) {
                        // no path!
                    } catch (SecurityException e3) {
                        // no path!
                    }
                    if (cursor == null) {
                        return null;
                    }
                }
                // Reached for every document URI that is not from the downloads provider, with the
                // cursor still null.
                if (cursor == null) {
                    // isExternalStorageDocument
                    if (docId.length() < 2 || !docId.contains(":")) {
                        return null;
                    }
                    String[] uriParts = docId.split(":");
                    String type = uriParts[0];
                    String id = uriParts[1];

                    if (type.equals("image")) {
                        // isMediaDocument
                        try {
                            // Looks up the row by _id in the external images table. If that yields
                            // no cursor, the internal table is tried, and null is returned when
                            // both fail. The video and audio branches below follow the same
                            // pattern.
                            cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, "_id=?", new String[]{id}, null);
                        } catch (IllegalArgumentException ex) {
                            // no path!
                        } catch (UnsupportedOperationException ex3) {
                            // no path!
                        } catch (SecurityException e4) {
                            // no path!
                        }
                        if (cursor == null) {
                            try {
                                cursor = context.getContentResolver().query(MediaStore.Images.Media.INTERNAL_CONTENT_URI, projection, "_id=?", new String[]{id}, null);
                            } catch (IllegalArgumentException ex) {
                                // no path!
                            } catch (UnsupportedOperationException ex3) {
                                // no path!
                            } catch (SecurityException e4) {
                                // no path!
                            }

                            if (cursor == null) {
                                return null;
                            }
                        }
                    } else {
                        if (type.equals("video")) {
                            // isMediaDocument
                            try {
                                cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, "_id=?", new String[]{id}, null);
                            } catch (IllegalArgumentException ex) {
                                // no path!
                            } catch (UnsupportedOperationException ex3) {
                                // no path!
                            } catch (SecurityException e4) {
                                // no path!
                            }

                            if (cursor == null) {
                                try {
                                    cursor = context.getContentResolver().query(MediaStore.Video.Media.INTERNAL_CONTENT_URI, projection, "_id=?", new String[]{id}, null);
                                } catch (IllegalArgumentException ex) {
                                    // no path!
                                } catch (UnsupportedOperationException ex3) {
                                    // no path!
                                } catch (SecurityException e4) {
                                    // no path!
                                }

                                if (cursor == null) {
                                    return null;
                                }
                            }
                        } else {
                            if (type.equals("audio")) {
                                // isMediaDocument
                                try {
                                    cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection, "_id=?", new String[]{id}, null);
                                } catch (IllegalArgumentException ex) {
                                    // no path!
                                } catch (UnsupportedOperationException ex3) {
                                    // no path!
                                } catch (SecurityException e4) {
                                    // no path!
                                }

                                if (cursor == null) {
                                    try {
                                        cursor = context.getContentResolver().query(MediaStore.Audio.Media.INTERNAL_CONTENT_URI, projection, "_id=?", new String[]{id}, null);
                                    } catch (IllegalArgumentException ex) {
                                        // no path!
                                    } catch (UnsupportedOperationException ex3) {
                                        // no path!
                                    } catch (SecurityException e4) {
                                        // no path!
                                    }

                                    if (cursor == null) {
                                        return null;
                                    }
                                }
                            } else if (type.equals("content")) {
                                try {
                                    // For the "content" type the original document URI itself is
                                    // queried, not the split ID.
                                    cursor = context.getContentResolver().query(uri, projection, null, null, null);
                                } catch (IllegalArgumentException ex) {
                                    // no path!
                                } catch (UnsupportedOperationException ex3) {
                                    // no path!
                                } catch (SecurityException e4) {
                                    // no path!
                                }
                                if (cursor == null) {
                                    return null;
                                }
                            } else if (type.equals("file")) {
                                // The "file" type returns the path of the URI, not the ID part.
                                return uri.getPath();
                            } else if (type.equals("primary")) {
                                // A "primary" ID is resolved against the shared external storage
                                // root, so "primary:DCIM/a.jpg" becomes that root plus
                                // "/DCIM/a.jpg".
                                String path = Environment.getExternalStorageDirectory().getAbsolutePath();
                                // An empty root path means no usable storage root, so there is no
                                // path to build.
                                if (path.isEmpty()) {
                                    return null;
                                }
                                return path + "/" + id;
                            }
                        }
                    }
                }
                // Covers types that matched none of the branches, which leave the cursor null.
                if (cursor == null) {
                    return null;
                }
                // A provider may not expose the DATA column (index -1), and the query may return
                // no rows. Both cases give null, and the cursor is closed on every return after
                // this point.
                index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                if (index == -1) {
                    cursor.close();
                    return null;
                }
                String data = cursor.moveToFirst() ? cursor.getString(index) : null;
                cursor.close();
                return data;
            } catch (IllegalArgumentException exception) {
                return null;
            }
        } else {
            // !hasDocument => may happen on some tablets
            try {
                // Used for URIs without a "document" segment. A missing scheme gives null, and
                // "file" returns the path directly.
                String scheme = uri.getScheme();
                if (scheme == null) {
                    return null;
                } else if (scheme.equals("file")) {
                    return uri.getPath();
                } else {
                    // !isUriExternalFileType
                    projection = new String[]{MediaStore.MediaColumns.DATA};
                    cursor = null;
                    try {
                        cursor = context.getContentResolver().query(uri, projection, null, null, null);
                    } catch (IllegalArgumentException ex) {
                        // no path!
                    } catch (UnsupportedOperationException ex2) {
                        // no path!
                    } catch (SecurityException e3) {
                        // no path!
                    }
                    if (cursor == null) {
                        return null;
                    }
                    index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                    if (index == -1) {
                        cursor.close();
                        return null;
                    }
                    String data = cursor.moveToFirst() ? cursor.getString(index) : null;
                    cursor.close();
                    return data;
                }
            } catch (IllegalArgumentException exception) {
                return null;
            }
        }
    }

    /**
     * Returns the metadata value for the key parsed as an int. The value argument is the fallback
     * when the key is absent or not numeric.
     */
    public static int extractIntMetadata(MediaMetadataRetriever mediaMetadataRetriever, int key, int value) {
        String metadata = mediaMetadataRetriever.extractMetadata(key);
        if (metadata != null) {
            try {
                value = Integer.parseInt(metadata);
            } catch (NumberFormatException ignore) {

            }
        }
        return value;
    }

    /**
     * Returns the duration in milliseconds, or 0 when the source cannot be read, has no duration,
     * or the value is not numeric. The retriever is released in every case.
     */
    public static long getMediaDuration(String url) {
        long duration = 0L;
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        try {
            mediaMetadataRetriever.setDataSource(url);
            String metadata = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (metadata != null) {
                try {
                    duration = Long.parseLong(metadata);
                } catch (NumberFormatException ignore) {

                }
            }
        } catch (RuntimeException ignore) {

        } finally {
            releaseQuietly(mediaMetadataRetriever);
        }
        return duration;
    }

    /**
     * Releases the retriever and ignores any exception from release().
     */
    public static void releaseQuietly(final MediaMetadataRetriever retriever) {
        try {
            retriever.release();
        } catch (final Exception ignored) {
        }
    }

    /**
     * Turns milliseconds into "m:ss", or "h:mm:ss" from one hour up, dropping leftover
     * milliseconds. For example, 3,725,000 ms gives 1 hour, 125,000 ms left, 2 minutes, then 5
     * seconds, so "1:02:05". 65,000 ms gives "1:05", since minutes are only padded when hours are
     * shown.
     */
    public static String formatDuration(long duration) {
        String str;
        // hours
        long hours = duration / (1000 * 60 * 60);
        // minutes
        long minutes = (duration - hours * 1000 * 60 * 60) / (1000 * 60);
        // seconds
        long seconds = (duration - hours * 1000 * 60 * 60 - minutes * 1000 * 60) / 1000;

        str = hours > 0 ? hours + ":" : "";
        String minuteStr = Long.toString(minutes);
        if (minuteStr.length() == 1 && hours > 0) {
            minuteStr = "0" + minuteStr;
        }
        str += minuteStr + ":";

        String secondStr = Long.toString(seconds);
        if (secondStr.length() == 1) {
            secondStr = "0" + secondStr;
        }
        str += secondStr;
        return str;
    }

    /**
     * Multiplies by the display density and rounds up, so 3 dp at density 1.5 (4.5 px) becomes 5
     * px.
     */
    public static int dpToPx(Context context, float dp) {
        return (int) Math.ceil(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Compares manufacturer and model case-insensitively on the first call and caches the answer
     * in the static field of the same name.
     */
    public static boolean isVuzixM300() {
        if (isVuzixM300 == null) {
            isVuzixM300 = Build.MANUFACTURER.equalsIgnoreCase("Vuzix") && Build.MODEL.equalsIgnoreCase("M300");
        }
        return isVuzixM300;
    }

    /**
     * Same caching pattern as the method above, with a different model string.
     */
    public static boolean isVuzixM400() {
        if (isVuzixM400 == null) {
            isVuzixM400 = Build.MANUFACTURER.equalsIgnoreCase("Vuzix") && Build.MODEL.equalsIgnoreCase("Vuzix M400");
        }
        return isVuzixM400;
    }

    /**
     * Checks only the manufacturer string, cached after the first call.
     */
    public static boolean isEpsonDevice() {
        if (isEpsonDevice == null) {
            isEpsonDevice = Build.MANUFACTURER.equalsIgnoreCase("Epson");
        }
        return isEpsonDevice;
    }

    /**
     * Requires both the manufacturer and the model string to match, cached after the first call.
     */
    public static boolean isAscomDevice() {
        if (isAscomDevice == null) {
            isAscomDevice = Build.MANUFACTURER.equalsIgnoreCase("Ascom") && Build.MODEL.equalsIgnoreCase("SH1");
        }
        return isAscomDevice;
    }

    /**
     * Computed once. The result is false for the device matched by isAscomDevice, for one
     * manufacturer on API 22 with release "5.1.1", and for any device on API 23 with release
     * "6.0". On an x86_64 runtime only the devices matched by isVuzixM300 or isEpsonDevice stay
     * supported. Finally, devices that isX86ArcDevice reports are excluded.
     */
    public static boolean isDeviceSupported(Context context) {
        if (isSupported == null) {
            int version = Build.VERSION.SDK_INT;
            isSupported = !isAscomDevice() && !(Build.MANUFACTURER.equalsIgnoreCase("Samsung") && version == 22 && Build.VERSION.RELEASE.equals("5.1.1"))
                    && !(version == 23 && Build.VERSION.RELEASE.equals("6.0"));

            if (isSupported) {
                if (is64Bit == null) {
                    // The os.arch property is expected to be present. is64Bit is filled only when
                    // the version checks passed.
                    is64Bit = System.getProperty("os.arch").equals("x86_64");
                }
                isSupported = !is64Bit || isVuzixM300() || isEpsonDevice();
            }
            if (isSupported) {
                isSupported = !isX86ArcDevice(context);
            }
        }
        return isSupported;
    }

    /**
     * Asks PackageManager whether the named system feature exists and caches the answer in the
     * static field of the same name.
     */
    public static boolean hasChromeArcFeature(Context context) {
        if (hasChromeArcFeature == null) {
            PackageManager packageManager = context.getPackageManager();
            hasChromeArcFeature = packageManager.hasSystemFeature("org.chromium.arc.device_management");
        }
        return hasChromeArcFeature;
    }

    /**
     * True only on an i686 or x86_64 runtime that also has the feature. The feature check is
     * short-circuited and runs only on those architectures.
     */
    public static boolean isX86ArcDevice(Context context) {
        if (isX86ArcDevice == null) {
            String arch = System.getProperty("os.arch");
            isX86ArcDevice = (arch.equals("i686") || arch.equals("x86_64"))
                    && hasChromeArcFeature(context);
        }
        return isX86ArcDevice;
    }

    /**
     * Builds a plain-text report: the throwable, one "at" line per stack frame, and each cause in
     * turn as "Caused by:" with its frames. It ends with app version, build details, SDK level and
     * the current UTC time from formatUtcDate.
     */
    public static String buildErrorReport(Throwable error) {
        String report = error.toString();
        for (StackTraceElement stackTraceElement : error.getStackTrace()) {
            report += " \n" + "at " + stackTraceElement.toString();
        }
        Throwable cause = error.getCause();
        while (cause != null) {
            report += " \n" + "Caused by: " + cause.toString();
            for (StackTraceElement stackTraceElement : cause.getStackTrace()) {
                report += " \n" + "at " + stackTraceElement.toString();
            }
            cause = cause.getCause();
        }
        // Relies on the AppConfig singleton being available when the report is built.
        report += "\n\n" + "Version: " + AppConfig.getInstance().versionName + " (" + AppConfig.getInstance().versionCode + ")";
        report += "\n" + "Model: " + Build.MODEL;
        report += "\n" + "Manufacturer: " + Build.MANUFACTURER;
        report += "\n" + "Device: " + Build.DEVICE;
        report += "\n" + "Board: " + Build.BOARD;
        report += "\n" + "Product: " + Build.PRODUCT;
        report += "\n" + "Type: " + Build.TYPE;
        report += "\n" + "Flavor: partner";
        report += "\n" + "Android: " + Build.VERSION.SDK_INT;
        report += "\n" + "UTC: " + formatUtcDate(new Date(System.currentTimeMillis()));
        return report;
    }

    /**
     * Parses /proc/cpuinfo once into a map of "key: value" lines, skipping lines without ": ". The
     * file repeats keys for each processor, and later lines overwrite earlier ones, so repeated
     * keys hold the last block's values. Any failure keeps whatever was read, possibly an empty
     * map, and that map stays cached.
     */
    public static Map<String, String> getCpuInfo() {
        if (cpuInfo == null) {
            cpuInfo = new HashMap<>();
            try {
                Scanner sc = new Scanner(new File("/proc/cpuinfo"));
                while (sc.hasNextLine()) {
                    String line = sc.nextLine();
                    String[] data = line.split(": ");
                    if (data.length > 1) {
                        cpuInfo.put(data[0].trim(), data[1].trim());
                    }
                }
                sc.close();
            } catch (Exception e) {
                //no-op
            }
        }
        return cpuInfo;
    }

    /**
     * Cache for getCpuInfo: null until the first call, then the same map is returned on every
     * call.
     */
    public static Map<String, String> cpuInfo;
}
