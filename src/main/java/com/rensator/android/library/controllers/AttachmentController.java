/*
 * Makes temporary plaintext copies of encrypted attachment files, deletes them again on a timer,
 * and keeps static registries of in-progress file streams keyed by attachment. getDecryptedPath
 * writes the copy into the external files directory, reusing an earlier copy whose md5 matches.
 * Each path it returns goes through scheduleFileRemoval, which records the path in a preference
 * set and sets an alarm that sends a broadcast back to this receiver a minute later. onReceive
 * then deletes the file, drops it from the set and posts a deletion message, or schedules another
 * try if the delete fails. initialize fills all static state lazily, and most entry points call it
 * first.
 */
package com.rensator.android.library.controllers;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import app.emoji.ResourceIds;
import app.crypto.store.CacheStore;
import app.emoji.store.AppPreferences;
import app.emoji.store.MessageBus;
import app.util.CryptoUtil;
import app.util.MediaUtils;
import app.util.ProgressFileInputStream;
import app.util.ProgressFileOutputStream;

import com.rensator.android.library.messages.AttachmentMessage;
import com.rensator.android.library.model.Attachment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;

public class AttachmentController extends BroadcastReceiver {
    public static final String TAG = AttachmentController.class.getSimpleName();

    /**
     * Filled by initialize; while it is null, scheduleFileRemoval records the path but sets no
     * alarm.
     */
    public static AlarmManager alarmManager;
    public static PowerManager.WakeLock wakeLock;

    /**
     * Loaded from resources; isEncrypted treats any path ending in this suffix as encrypted.
     */
    public static String encryptionSuffix;

    /**
     * Intent extra names shared by scheduleFileRemoval and onReceive, loaded from resources.
     */
    public static String attachmentIdKey;
    public static String md5Key;
    public static String pathKey;

    /**
     * Keyed by getAttachmentKey, and read and written in this class only inside synchronized (TAG)
     * blocks.
     */
    public static Map<String, ProgressFileInputStream> fileTasks;

    public static Map<String, ProgressFileOutputStream> outputStreams;

    /**
     * Keys marked by setPendingKey; the list holds each key at most once.
     */
    public static List<String> pendingKeys;

    /**
     * Called for each decrypted path handed out, so each copy gets a deletion alarm a minute after
     * it was last requested.
     */
    public static void scheduleFileRemoval(Context context, long attachmentId,
                                           String md5, String path) {

        initialize(context);

        Intent intent = new Intent(context, AttachmentController.class);
        // Using the md5 as a category makes intents for different attachments distinct to
        // PendingIntent, so each gets its own alarm. A repeat for the same md5 replaces the extras
        // through FLAG_UPDATE_CURRENT, and setting it again replaces the earlier alarm.
        intent.addCategory(md5);
        intent.putExtra(attachmentIdKey, attachmentId);
        intent.putExtra(md5Key, md5);
        intent.putExtra(pathKey, path);

        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);

        AppPreferences appPreferences = AppPreferences.getInstance(context);

        Set<String> paths = appPreferences.getStringSet(".planned_file_removal",
                new LinkedHashSet<String>());

        // Paths are stored in encrypted form; removePlannedRemoval looks up the same form once the
        // file is gone.
        String encrypted = CryptoUtil.encryptGeneral(path);

        if(!paths.contains(encrypted)) {
            paths.add(encrypted);

            appPreferences.putStringSet(".planned_file_removal", paths);
        }

        // Remove the file again after one minute
        Date date = new Date(System.currentTimeMillis() + 60000);

        // Without an alarm service, or if setExact throws, the path stays recorded in preferences
        // but no alarm is set.
        if (alarmManager == null) {
            return;
        }

        try {
            // The first argument is alarm type 0, and the time is wall-clock milliseconds.
            alarmManager.setExact(0, date.getTime(), pendingIntent);
        } catch (Exception e) {
            return;
        }
    }

    /**
     * Returns a readable path for the attachment: the stored path if it is not encrypted, an
     * earlier matching copy if one exists, or a fresh decrypted copy; an empty string means none.
     * Because the method is static synchronized, only one call runs at a time across all threads.
     */
    public static synchronized String getDecryptedPath(Context context, Attachment attachment) {
        initialize(context);

        // Unencrypted attachments are returned as stored, with null mapped to an empty string.
        if(!isEncrypted(context, attachment)) {
            String path = attachment.getPath();

            if(path == null) {
                return "";
            }
            return attachment.getPath();
        }

        String existingPath = findExistingDecryptedPath(context, attachment);

        if(!existingPath.isEmpty()) {
            return existingPath;
        }

        try
        {
            String path = getEncryptedPath(context, attachment);

            if (path.isEmpty()) {
                return "";
            }

            File file = new File(path);
            int counter = 0;

            // Picks the first free name: for /d/abc.pdf, ext pdf gives pos at the dot and
            // withoutExt /d/abc, so if abc.pdf and abc(1).pdf exist the copy goes to abc(2).pdf. A
            // taken name whose content md5 equals the attachment's md5sum is returned as it is
            // instead.
            if (file.exists()) {
                String fileMd5 = attachment.getMd5sum();

                String ext = MediaUtils.getSafeExtension(path);

                int pos = path.length() - ext.length() - 1;

                String withoutExt = path.substring(0, pos);

                while (file.exists()) {
                    counter += 1;

                    String newMd5 = MediaUtils.computeFileMd5(path);

                    if (newMd5 != null && fileMd5 != null && newMd5.equals(fileMd5)) {
                        file.deleteOnExit();

                        scheduleFileRemoval(context, attachment.getId(), fileMd5, path);

                        MessageBus.getInstance().post2(new AttachmentMessage(
                                AttachmentMessage.EventType.DECRYPTED_FILE, attachment));

                        return path;
                    }
                    path = withoutExt + "(" + counter + ")." + ext;
                    file = new File(path);
                }
            }

            // Marked for deletion at process exit as well as by the alarm scheduled below.
            file.deleteOnExit();

            ProgressFileOutputStream output = new ProgressFileOutputStream(file);

            output.totalSize = attachment.getSize();

            // Registering the stream lets other code read decryption progress through
            // getOutputStream while the copy runs; totalSize gives it the expected byte count.
            setOutputStream(context, attachment, output);

            MessageBus.getInstance().post2(new AttachmentMessage(
                    AttachmentMessage.EventType.STARTED_DECRYPTING_FILE, attachment));

            InputStream input = null;
            boolean copied = false;

            try {
                input = new FileInputStream(attachment.getPath());

                // Reads the encrypted file at the attachment's own path and decrypts it while
                // copying, using the attachment's cipher.
                input = new CipherInputStream(
                        input, CryptoUtil.getAttachmentCipher(attachment, Cipher.DECRYPT_MODE));

                MediaUtils.copyStream(input, output, 8192);

                output.close();
                copied = true;
            } finally {
                if (input != null) {
                    try {
                        input.close();
                    } catch (IOException ignored) {
                    }
                }
                // On any failure the partial copy is closed and deleted; the stream is
                // unregistered whether or not the copy succeeded.
                if (!copied) {
                    try {
                        output.close();
                    } catch (IOException ignored) {
                    }
                    file.delete();
                }
                setOutputStream(context, attachment, null);
            }

            // The rws mode writes the truncation through to storage synchronously.
            RandomAccessFile rand = new RandomAccessFile(file, "rws");

            try {
                // The last byte holds the number of padding bytes to strip
                rand.seek(rand.length() - 1);
                // Example: a last byte of 5 shortens a 1029-byte file to 1024 bytes.
                int zeroBytes = rand.readByte();
                rand.setLength(rand.length() - zeroBytes);
            } finally {
                rand.close();
            }

            scheduleFileRemoval(context, attachment.getId(), attachment.getMd5sum(), path);

            MessageBus.getInstance().post2(new AttachmentMessage(
                    AttachmentMessage.EventType.DECRYPTED_FILE, attachment));

            return path;
        }catch(IOException e)
        {
            // Any I/O failure returns an empty string.
            return "";
        }
    }

    /**
     * Joins md5sum and message reference id, so abc and 42 give abc42. The result is null if
     * either part is missing, and the map helpers treat that as no entry.
     */
    public static String getAttachmentKey(Attachment attachment) {
        if(attachment == null) return null;

        String md5sum = attachment.getMd5sum();

        String reference = attachment.getMessageReferenceId();

        if(md5sum == null || reference == null) return null;

        return md5sum + reference;
    }

    /**
     * Builds the destination path for plaintext copies: the external files directory plus a
     * sanitized md5sum.extension name, with the extension taken from the attachment's name. The
     * result is empty if that directory path is empty.
     */
    public static String getEncryptedPath(Context context, Attachment attachment) {

        String path = MediaUtils.getExternalFilesPath(context);

        if (path.isEmpty()) {
            return "";
        }

        String name = attachment.getMd5sum() + "." + MediaUtils.getSafeExtension(
                attachment.getName());

        StringBuilder builder = new StringBuilder(path);
        builder.append("/");
        builder.append(MediaUtils.sanitizeFileName(name, true));

        return builder.toString();
    }

    /**
     * Walks the same candidate names as getDecryptedPath and returns the first existing one whose
     * md5 matches, rescheduling its removal. It stops at the first missing name and returns an
     * empty string.
     */
    public static String findExistingDecryptedPath(Context context, Attachment attachment) {

        String path = getEncryptedPath(context, attachment);

        if(path.isEmpty()) {
            return "";
        }

        int counter = 0;

        File file = new File(path);

        if(file.exists()) {
            String fileMd5 = attachment.getMd5sum();

            String ext = MediaUtils.getSafeExtension(path);

            int pos = path.length() - ext.length() - 1;

            String withoutExt = path.substring(0, pos);

            while (file.exists()) {
                counter += 1;

                String newMd5 = MediaUtils.computeFileMd5(path);

                if(newMd5 != null && fileMd5 != null && newMd5.equals(fileMd5)) {
                    file.deleteOnExit();

                    scheduleFileRemoval(context, attachment.getId(), fileMd5, path);

                    return path;
                }

                StringBuilder pathBuilder = new StringBuilder(withoutExt);
                pathBuilder.append("(");
                pathBuilder.append(counter);
                pathBuilder.append(").");
                pathBuilder.append(ext);

                path = pathBuilder.toString();

                file = new File(path);
            }
        }

        return "";
    }

    /**
     * Hashes md5sum-attachmentId-referenceId with SHA256 and appends the encryption suffix, so
     * isEncrypted recognises the resulting name.
     */
    public static String getEncryptedFileName(Context context, Attachment attachment) {
        initialize(context);

        StringBuilder builder = new StringBuilder();
        builder.append(attachment.getMd5sum());
        builder.append("-");
        builder.append(attachment.getAttachmentId());
        builder.append("-");
        builder.append(attachment.getMessageReferenceId());

        String hashedFilename = MediaUtils.hashString(builder.toString(),
                "SHA256");

        initialize(context);

        return hashedFilename + encryptionSuffix;
    }

    public static ProgressFileInputStream getFileTask(Context context,
                                                      Attachment attachment) {

        initialize(context);

        String key = getAttachmentKey(attachment);

        if(key == null || key.isEmpty()) return null;

        // Locking on TAG, a single shared String constant, serialises all access to the maps and
        // the pending list.
        synchronized (TAG) {
            return fileTasks.get(key);
        }
    }

    public static ProgressFileOutputStream getOutputStream(Context context,
                                                           Attachment attachment) {

        initialize(context);

        String key = getAttachmentKey(attachment);

        if(key == null || key.isEmpty()) return null;

        synchronized (TAG) {
            return outputStreams.get(key);
        }
    }

    /**
     * Each static is set only while it is null, so repeated calls cost little and the values from
     * the first context stay.
     */
    public static void initialize(Context context) {
        if(alarmManager == null) {
            alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        }

        if(encryptionSuffix == null) {
            encryptionSuffix = context.getResources().getString(
                    ResourceIds.attachment_encryption_suffix);
        }

        if(attachmentIdKey == null) {
            attachmentIdKey = context.getResources().getString(ResourceIds.attachment_id);
        }

        if(md5Key == null) {
            md5Key = context.getResources().getString(ResourceIds.attachment_md5);
        }

        if(pathKey == null) {
            pathKey = context.getResources().getString(ResourceIds.attachment_path);
        }

        if(pendingKeys == null) {
            pendingKeys = new ArrayList<String>();
        }

        if(fileTasks == null) {
            fileTasks = new HashMap<String, ProgressFileInputStream>();
        }

        if(outputStreams == null) {
            outputStreams = new HashMap<String, ProgressFileOutputStream>();
        }
    }

    public static boolean isEncrypted(Context context, Attachment attachment) {
        initialize(context);

        String path = attachment.getPath();

        if(path != null) {
            // Encryption is judged only by the file name suffix, not by the file's content.
            return path.endsWith(encryptionSuffix);
        }
        return false;
    }

    /**
     * Drops a path from the planned-removal set once its file is gone.
     */
    public static void removePlannedRemoval(Context context, String path) {
        AppPreferences appPreferences = AppPreferences.getInstance(context);

        Set<String> paths = appPreferences.getStringSet(".planned_file_removal",
                new LinkedHashSet<String>());

        String encrypted = CryptoUtil.encryptGeneral(path);

        if(paths.contains(encrypted)) {
            paths.remove(encrypted);

            appPreferences.putStringSet(".planned_file_removal", paths);
        }
    }

    public static void setFileTask(Context context, Attachment attachment,
                                   ProgressFileInputStream fileTask) {

        initialize(context);

        String key = getAttachmentKey(attachment);

        if(key == null || key.isEmpty()) return;

        synchronized (TAG) {
            // Passing null removes the entry, which clears the registry when a task ends.
            if(fileTask == null) {
                fileTasks.remove(key);
            }else {
                fileTasks.put(key, fileTask);
            }
        }
    }

    public static void setOutputStream(Context context, Attachment attachment,
                                       ProgressFileOutputStream outputStream) {

        initialize(context);

        String key = getAttachmentKey(attachment);

        if(key == null || key.isEmpty()) return;

        synchronized (TAG) {
            if(outputStream == null) {
                outputStreams.remove(key);
            }else {
                outputStreams.put(key, outputStream);
            }
        }
    }

    public static void setPendingKey(Context context, Attachment attachment, boolean pending) {
        initialize(context);

        String key = getAttachmentKey(attachment);

        if(key == null || key.isEmpty()) return;

        synchronized (TAG) {
            // A key is added only once, so a single call with pending false clears it.
            if(pending) {
                if(!pendingKeys.contains(key)) {
                    pendingKeys.add(key);
                }
            }else {
                pendingKeys.remove(key);
            }
        }
    }

    /**
     * Handles the alarm set by scheduleFileRemoval: deletes the file named in the intent, or
     * reschedules if the delete fails.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // A partial wake lock is created once per process and held for up to 10 minutes to keep
        // the CPU awake during deletion; both exits below release it.
        if(wakeLock == null) {
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            if(pm != null) {
                wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, TAG);
            }
        }

        if(wakeLock != null && !wakeLock.isHeld()) {
            wakeLock.acquire(10*60*1000L /*10 minutes*/);
        }

        initialize(context);

        String path = intent.getStringExtra(pathKey);

        if (path == null || path.isEmpty()) {
            if(wakeLock != null && wakeLock.isHeld()) {
                wakeLock.release();
            }
            return;
        }

        File file = new File(path);

        if(file.exists()) {
            if(file.delete()) {
                removePlannedRemoval(context, path);

                // The id extra is a long narrowed to int for the cache lookup; -1 marks a missing
                // extra.
                int attachmentId = (int) intent.getLongExtra(attachmentIdKey, -1L);
                if(attachmentId != -1) {
                    CacheStore cacheStore = CacheStore.getInstance();
                    Attachment attachment = cacheStore.getAttachment(attachmentId);
                    if(attachment != null) {
                        MessageBus.getInstance().post2(new AttachmentMessage(
                                AttachmentMessage.EventType.DECRYPTED_FILE_DELETED, attachment));
                    }
                }
            }else {
                // A failed delete retries a minute later with the same extras.
                scheduleFileRemoval(context, intent.getLongExtra(attachmentIdKey, -1L),
                        intent.getStringExtra(md5Key), path);
            }
        }else {
            // If the file is already gone, only its record is removed.
            removePlannedRemoval(context, path);
        }

        if(wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }
}
