/*
 * Carries out the chat PDF export when the date-range popup closes. The export runs only if the
 * static DateRangePopup.clickBlocked flag is set and the screen, API client and export feature are
 * available. It then shows a progress panel and starts a background thread. The thread asks the
 * server for a PDF link for the chosen range, downloads the file into the app's external files
 * folder and schedules its later removal. Back on the UI thread it closes the panel and either
 * opens the PDF in a viewer or shows an error. Every dismissal, confirmed or not, ends by clearing
 * the settings screen's optionsPopup, so the next export click builds a fresh popup.
 */
package app.chat.settings;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.PopupWindow;

import app.call.listeners.VolumeCallback;
import app.panel.PanelProgressUpdater;
import app.panel.ProgressPanel;
import app.chat.ui.DateRangePopup;
import app.emoji.ApiClient;
import app.emoji.ApiClient2;
import app.enums.ChatType;
import app.error.MessageServerException;
import app.error.MissingModelException;
import app.common.StringUtils;
import app.dialogs.DialogUtils;
import app.util.AttachmentUris;
import app.util.MediaUtils;

import com.rensator.android.library.controllers.AttachmentController;
import com.rensator.android.library.model.Account;
import com.rensator.android.library.model.Chat;
import com.rensator.messenger.ChatSettingsActivity;
import com.kpn.zorgmessenger.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

public class PdfExportDismissListener implements PopupWindow.OnDismissListener {

    public final ChatScreen holder;
    public final DateRangePopup datePopup;

    public PdfExportDismissListener(final ChatScreen holder, final DateRangePopup datePopup) {
        this.holder = holder;
        this.datePopup = datePopup;
    }

    @Override
    public void onDismiss() {
        // DateRangePopup.clickBlocked is a static flag, not state of this popup. Dismissing without
        // confirming skips the export but still reaches the cleanup below.
        if(DateRangePopup.clickBlocked) {
            if(holder.activity != null && holder.dataManager != null
                    && holder.chatSettingsActivity != null && holder.features.canExportPdf()) {
                // The panel is shown before the thread starts and is closed by dismissPopup in
                // both result branches on the UI thread.
                final ProgressPanel panel = holder.chatSettingsActivity.showTabPopup(
                        R.string.hash_ecf237cd5c2766536a833fee86b58fe7);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Stays empty unless a file was downloaded; the empty value is what
                        // selects the failure branch at the end.
                        String pdfPath = "";
                        final ApiClient apiClient = holder.dataManager;
                        final Chat chat = holder.chat;
                        // The dates are read from the popup that was just dismissed, which is the
                        // range that was picked.
                        final Date startDate = datePopup.startDate;
                        final Date endDate = datePopup.endDate;
                        // The progress listener is shared and created on first use
                        VolumeCallback volumeCallback = ProgressPanel.progressListener;
                        // An existing listener is kept as is, so it keeps the panel it was first
                        // created with.
                        if(volumeCallback == null) {
                            volumeCallback = new PanelProgressUpdater(panel);
                            ProgressPanel.progressListener = volumeCallback;
                        }
                        if(chat != null) {
                            Account account = null;
                            try {
                                // A MissingModelException leaves account null, which skips the
                                // request and ends in the failure message.
                                account = chat.getAccount();
                            } catch (MissingModelException e) {
                            }
                            if(account != null) {
                                String pdfLink = null;
                                // Group chats are addressed by thread JID through
                                // getThreadPdfLink; other chats need a conversation id, and an
                                // empty id skips the request.
                                if (chat.getType() == ChatType.GROUP) {
                                    final ApiClient2 api = apiClient.apiClient2;
                                    final HashMap<String, Object> params = StringUtils.createMap(api,
                                            "threadJid", chat.getJid(), "userJid", account.getJid());
                                    // Both bounds are optional and sent as UTC strings; a null
                                    // date simply omits its key.
                                    if(startDate != null) params.put("startDate", MediaUtils.formatUtcDate(startDate));
                                    if(endDate != null) params.put("endDate", MediaUtils.formatUtcDate(endDate));
                                    // Server errors are swallowed; pdfLink stays null and the
                                    // export reports failure.
                                    try {
                                        pdfLink = api.asString(api.invoke("chat", "getThreadPdfLink", params));
                                    } catch (MessageServerException e) {
                                    }
                                } else {
                                    final String conversationId = apiClient.conversationIdFor(chat);
                                    if (!conversationId.isEmpty()) {
                                        final ApiClient2 api = apiClient.apiClient2;
                                        final HashMap<String, Object> params = StringUtils.createMap(api,
                                                "conversation", conversationId, "userJid", account.getJid());
                                        if(startDate != null) params.put("startDate", MediaUtils.formatUtcDate(startDate));
                                        if(endDate != null) params.put("endDate", MediaUtils.formatUtcDate(endDate));
                                        try {
                                            pdfLink = api.asString(api.invoke("chat", "getConversationPdfLink", params));
                                        } catch (MessageServerException e) {
                                        }
                                    }
                                }

                                if (pdfLink != null && !pdfLink.isEmpty()) {
                                    // The name is the chat subject, an underscore and the local
                                    // time: a subject of Team gives Team_ followed by
                                    // yyyy-MM-dd_HH-mm-ss, which is then sanitized and given a
                                    // .pdf suffix.
                                    final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");
                                    // Uses the local time zone, while the request dates above are
                                    // formatted as UTC.
                                    sdf.setTimeZone(TimeZone.getDefault());
                                    String fileName = chat.getSubject() + "_" + sdf.format(new Date());
                                    String folderPath = MediaUtils.getExternalFilesPath(apiClient.context);
                                    // An empty folder path, or a folder that neither exists nor
                                    // can be created, leaves pdfPath empty.
                                    if (!folderPath.isEmpty()) {
                                        File folder = new File(folderPath);
                                        if (folder.isDirectory() || folder.mkdirs()) {
                                            MediaUtils.ensureNoMediaFile(apiClient.context);
                                            String filePath = folderPath + "/" + MediaUtils.sanitizeFileName(fileName, true) + ".pdf";
                                            ApiClient2 api = apiClient.apiClient2;
                                            // Sends the server cookie with the download and
                                            // reports progress through the shared callback; a null
                                            // result counts as failure.
                                            File downloadedFile = api.downloadFile(pdfLink, filePath, api.serverCookie, volumeCallback);
                                            if (downloadedFile != null) {
                                                pdfPath = filePath;
                                                final Context context = apiClient.context;
                                                // The controller is initialized before scheduling,
                                                // and a null checksum becomes an empty string so
                                                // removal is still scheduled for the file.
                                                AttachmentController.initialize(context);
                                                final String absolutePath = downloadedFile.getAbsolutePath();
                                                String md5 = MediaUtils.computeFileMd5(absolutePath);
                                                if(md5 == null) md5 = "";
                                                AttachmentController.scheduleFileRemoval(context, -1L, md5, absolutePath);
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        // Both outcomes touch views, so they run on the UI thread.
                        if (pdfPath.isEmpty()) {
                            holder.activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    holder.chatSettingsActivity.dismissPopup();
                                    DialogUtils.showMessage(holder.activity, R.string.hash_fa80dc18779edb90ce1715e48d1a2175);
                                }
                            });
                        } else {
                            final String finalPdfPath = pdfPath;
                            holder.activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    holder.chatSettingsActivity.dismissPopup();
                                    final ChatSettingsActivity settingsActivity = holder.chatSettingsActivity;
                                    // Without a URI or a known MIME type the viewer cannot be
                                    // launched, and a message is shown instead.
                                    final Uri uri = AttachmentUris.pathUri(settingsActivity, finalPdfPath);
                                    final String mimeType = MediaUtils.getMimeType(finalPdfPath);
                                    if (uri != null && mimeType != null) {
                                        final Intent intent = new Intent();
                                        intent.setAction(Intent.ACTION_VIEW);
                                        intent.setDataAndType(uri, mimeType);
                                        // Lets the app that handles the intent read the file
                                        // behind the URI.
                                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                        try {
                                            settingsActivity.startActivity(intent);
                                        } catch (ActivityNotFoundException e) {
                                            DialogUtils.showMessage(settingsActivity,
                                                    settingsActivity.getResources()
                                                            .getString(R.string.hash_bd2be5051d7fcf3dfe7152f6ee7c63a4),
                                                    false, false);
                                        }
                                    } else {
                                        DialogUtils.showMessage(settingsActivity,
                                                settingsActivity.getResources()
                                                        .getString(R.string.hash_3a8ae818b911ff4d56b8431c1e655d1d),
                                                false, false);
                                    }
                                }
                            });
                        }
                    }
                }).start();
            } else {
                // The preconditions failed, so no panel or thread was started and only the message
                // is shown.
                DialogUtils.showMessage(holder.context, R.string.hash_fa80dc18779edb90ce1715e48d1a2175);
            }
        }

        // Runs for confirmed and cancelled dismissals alike.
        if(holder.chatSettingsActivity != null
                && holder.chatSettingsActivity.optionsPopup != null) {
            // The popup that triggered this callback is usually no longer showing; the check
            // avoids dismissing it twice.
            if(holder.chatSettingsActivity.optionsPopup.isShowing()) {
                holder.chatSettingsActivity.optionsPopup.dismiss();
            }
            // Clearing the field makes the next export click create a new popup with fresh dates.
            holder.chatSettingsActivity.optionsPopup = null;
        }
    }
}
