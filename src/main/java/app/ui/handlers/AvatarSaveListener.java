/*
 * Saves the square area shown in the photo editor as an avatar, either for the signed-in user or
 * for a group chat. onClick cuts the square out of the view's bitmap on the UI thread and shows a
 * progress panel. A worker thread then sends the image as a multipart PNG upload and reads the
 * JSON-RPC reply. Every UI change after that is posted back through runOnUiThread: on success it
 * closes the activity with RESULT_OK, on failure it shows an error message.
 */
package app.ui.handlers;

import android.graphics.Bitmap;
import android.view.View;

import app.chat.ui.ZoomImageView;
import app.dialogs.DialogUtils;
import app.crypto.store.CacheStore;
import app.emoji.ApiClient;
import app.emoji.ApiClient2;
import app.error.MessageServerException;
import app.error.MessageServerSessionException;
import app.error.MissingModelException;
import app.panel.ProgressPanel;
import app.util.MediaUtils;

import com.rensator.android.library.json.JsonRpcError;
import com.rensator.android.library.json.JsonRpcResponse;
import com.rensator.android.library.model.Account;
import com.rensator.android.library.model.Chat;
import com.rensator.messenger.EditPhotoActivity;
import com.kpn.zorgmessenger.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

/**
 * Click handler for the avatar save button; it holds only the activity, which supplies the view,
 * account, chat id, request type and progress panel.
 */
public class AvatarSaveListener implements View.OnClickListener{

    public final EditPhotoActivity editPhotoActivity;

    public AvatarSaveListener(EditPhotoActivity editPhotoActivity) {
        this.editPhotoActivity = editPhotoActivity;
    }

    @Override
    public void onClick(View v) {
        ZoomImageView imageView = editPhotoActivity.photoView;
        Bitmap avatarBitmap = null;
        if (imageView != null) {
            // Crop the square currently shown in the view from the source bitmap
            int x = (int) ((imageView.bounds.left - imageView.dstRect.left) / imageView.scale);
            int y = (int) ((imageView.bounds.top - imageView.dstRect.top) / imageView.scale);
            // The crop is always square: baseSize 400 at scale 2 gives a 200 by 200 area of the
            // source bitmap.
            int width = (int)(imageView.baseSize / imageView.scale);
            int height = width;

            // createBitmap throws if the area falls outside the source, so any crop that overflows
            // a bitmap edge, starts at a negative offset or has zero size leaves avatarBitmap null
            // and ends in the message below.
            if(imageView.bitmap != null &&
                    x + width <= imageView.bitmap.getWidth() &&
                    y + height <= imageView.bitmap.getHeight() &&
                    x > -1 &&
                    y > -1 && 
                    width > 0) {
                avatarBitmap = Bitmap.createBitmap(imageView.bitmap, x, y, width, height);
            }
        }
        if (avatarBitmap == null) {
            DialogUtils.showMessage(editPhotoActivity, R.string.hash_719788b772fec473054883c430f03c4a);
            return;
        }
        // The panel is built once and kept on the activity, so the dismiss listener is attached
        // only on the first save; later clicks reuse it.
        if(editPhotoActivity.progressDialog == null) {
            editPhotoActivity.progressDialog = new ProgressPanel(editPhotoActivity, editPhotoActivity.layout, R.string.hash_575f5f86d2c7ea113c6710c1037c4465);
            editPhotoActivity.progressDialog.window.setOnDismissListener(new EditPhotoDismissListener(editPhotoActivity));
        }
        editPhotoActivity.progressDialog.showPanel();

        final Bitmap bitmap = avatarBitmap;

        // The upload runs on its own thread so the network call does not block the UI thread;
        // success stays false unless one of the two branches finishes.
        Thread avatarSaveThread = new Thread(new Runnable() {
            @Override
            public void run() {
                boolean success = false;

                // Request type 7 uploads the signed-in account's own avatar to user/setAvatar.
                if(editPhotoActivity.requestType == 7) {
                    ApiClient apiClient = editPhotoActivity.controller;
                    Account account = editPhotoActivity.account;
                    if (account != null && bitmap != null) {
                        ByteArrayOutputStream imageStream = new ByteArrayOutputStream();
                        // The PNG is encoded in memory before the connection opens, so the whole
                        // image is held as a byte array.
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, imageStream);
                        byte[] imageData = imageStream.toByteArray();
                        ApiClient2 httpClient = apiClient.apiClient2;
                        String userJid = account.getJid();
                        boolean uploaded;
                        HttpsURLConnection connection = null;
                        try {
                            // Multipart upload of the PNG image
                            URL url = new URL(httpClient.baseUrl + "user/setAvatar");
                            String boundary = httpClient.generateBoundary();
                            connection = httpClient.openMultipartConnection(url, boundary);
                            connection.connect();
                            OutputStream outputStream = new DataOutputStream(connection.getOutputStream());
                            // The body is the userJid form field, then a file part named
                            // "contents", then the raw PNG bytes, then the closing boundary that
                            // ends in two dashes.
                            String header = httpClient.buildFormPart(boundary, "userJid", userJid)
                                    + "--" + boundary + "\n"
                                    + "Content-Disposition: form-data; name=\"contents\"; filename=\"picture.png\"\n"
                                    + "Content-Type: image/png\n\n";
                            ByteArrayInputStream headerStream = new ByteArrayInputStream(header.getBytes());
                            MediaUtils.copyStream(headerStream, outputStream, 8192);
                            headerStream.close();
                            outputStream.write(imageData);
                            ByteArrayInputStream footerStream = new ByteArrayInputStream(("\n--" + boundary + "--\n").getBytes());
                            MediaUtils.copyStream(footerStream, outputStream, 8192);
                            footerStream.close();
                            outputStream.close();
                            // The status code is not checked here; getInputStream throws
                            // IOException for HTTP error statuses, and the catch below turns that
                            // into a failed upload.
                            connection.getResponseCode();
                            InputStream inputStream = connection.getInputStream();
                            ByteArrayOutputStream responseStream = new ByteArrayOutputStream(8192);
                            MediaUtils.copyStream(inputStream, responseStream, 8192);
                            inputStream.close();
                            String responseText = new String(responseStream.toByteArray());
                            responseStream.close();
                            // A missing response counts as failure, and a JSON-RPC error is thrown
                            // only to be caught just below, so every failure ends with uploaded
                            // false and no exception leaves the thread.
                            JsonRpcResponse response = httpClient.gson.fromJson(responseText, JsonRpcResponse.class);
                            if (response != null) {
                                if (response.getError() != null) {
                                    JsonRpcError rpcError = response.getError();
                                    throw new MessageServerException(rpcError.getCode(), rpcError);
                                }
                                // Any non-null result counts as success, whatever its type.
                                uploaded = response.getResult() != null;
                            } else {
                                uploaded = false;
                            }
                        } catch (IOException | SecurityException | MessageServerException | MessageServerSessionException e) {
                            uploaded = false;
                        } finally {
                            if (connection != null) {
                                connection.disconnect();
                            }
                        }
                        if (uploaded) {
                            // The account is refreshed only after a confirmed upload.
                            apiClient.refreshAccount(true, true);
                            success = true;
                        }
                    }
                } else if(editPhotoActivity.requestType == 8) {
                    // Request type 8 sets a chat's avatar; the chat comes from the shared cache by
                    // the activity's chatId, and a missing chat skips the upload.
                    Chat chat = CacheStore.getInstance().getChat(editPhotoActivity.chatId);
                    ApiClient apiClient = editPhotoActivity.controller;
                    if (chat != null) {
                        Account account = null;
                        try {
                            // If the chat has no account model, the exception is ignored and
                            // account stays null, so the upload is skipped and the failure message
                            // shows.
                            account = chat.getAccount();
                        } catch (MissingModelException e) {
                        }
                        if (account != null && bitmap != null) {
                            ByteArrayOutputStream imageStream = new ByteArrayOutputStream();
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, imageStream);
                            byte[] imageData = imageStream.toByteArray();
                            ApiClient2 httpClient = apiClient.apiClient2;
                            String userJid = account.getJid();
                            String threadJid = chat.getJid();
                            String avatarUrl;
                            HttpsURLConnection connection = null;
                            try {
                                // Multipart upload of the PNG image
                                URL url = new URL(httpClient.baseUrl + "chat/setThreadAvatar");
                                String boundary = httpClient.generateBoundary();
                                connection = httpClient.openMultipartConnection(url, boundary);
                                connection.connect();
                                OutputStream outputStream = new DataOutputStream(connection.getOutputStream());
                                // Same layout as the user upload, but with a threadJid field added
                                // and the file part named "image".
                                String header = httpClient.buildFormPart(boundary, "userJid", userJid)
                                        + httpClient.buildFormPart(boundary, "threadJid", threadJid)
                                        + "--" + boundary + "\n"
                                        + "Content-Disposition: form-data; name=\"image\"; filename=\"picture.png\"\n"
                                        + "Content-Type: image/png\n\n";
                                ByteArrayInputStream headerStream = new ByteArrayInputStream(header.getBytes());
                                MediaUtils.copyStream(headerStream, outputStream, 8192);
                                headerStream.close();
                                outputStream.write(imageData);
                                ByteArrayInputStream footerStream = new ByteArrayInputStream(("\n--" + boundary + "--\n").getBytes());
                                MediaUtils.copyStream(footerStream, outputStream, 8192);
                                footerStream.close();
                                outputStream.close();
                                connection.getResponseCode();
                                InputStream inputStream = connection.getInputStream();
                                ByteArrayOutputStream responseStream = new ByteArrayOutputStream(8192);
                                MediaUtils.copyStream(inputStream, responseStream, 8192);
                                inputStream.close();
                                String responseText = new String(responseStream.toByteArray());
                                responseStream.close();
                                JsonRpcResponse response = httpClient.gson.fromJson(responseText, JsonRpcResponse.class);
                                if (response != null) {
                                    if (response.getError() != null) {
                                        JsonRpcError rpcError = response.getError();
                                        throw new MessageServerException(rpcError.getCode(), rpcError);
                                    }
                                    // Only a String result is used, as the new avatar URL; any
                                    // other result type is treated as a failure.
                                    if (response.getResult() instanceof String) {
                                        avatarUrl = (String) response.getResult();
                                    } else {
                                        avatarUrl = null;
                                    }
                                } else {
                                    avatarUrl = null;
                                }
                            } catch (IOException | SecurityException | MessageServerException | MessageServerSessionException e) {
                                avatarUrl = null;
                            } finally {
                                if (connection != null) {
                                    connection.disconnect();
                                }
                            }
                            if (avatarUrl != null) {
                                // The URL returned by the server is stored on the chat and the
                                // chat is saved, so the new avatar can be shown without another
                                // fetch.
                                chat.setAvatarUrl(avatarUrl);
                                apiClient.saveChat(chat);
                                success = true;
                            }
                        }
                    }
                }

                final boolean finalSuccess = success;

                // success is also false for any request type other than 7 or 8, so such a request
                // always reaches the failure branch.
                if(finalSuccess) {
                    editPhotoActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            editPhotoActivity.dismissProgressDialog();

                            // The result is set before finish so the calling activity receives
                            // RESULT_OK.
                            editPhotoActivity.setResult(EditPhotoActivity.RESULT_OK);
                            editPhotoActivity.finish();
                        }
                    });

                } else {
                    editPhotoActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            editPhotoActivity.dismissProgressDialog();

                            // Request type 7 gets its own message; every other type, including 8,
                            // shares the second one.
                            if(editPhotoActivity.requestType == 7) {
                                DialogUtils.showMessage(editPhotoActivity, R.string.hash_7cf0c5cd0546710c93ce2df8acc14973);
                            } else {
                                DialogUtils.showMessage(editPhotoActivity, R.string.hash_bfaa3a7bc05fa17ba9bcb77d3a79e90b);
                            }
                        }
                    });
                }
            }
        });
        avatarSaveThread.start();
    }
}
