/*
 * Builds a login QR code for one chat and shows it in QRCodeActivity. Two blocking RPC calls run
 * on the calling thread: the first obtains a consumer key for the device "android-handsfree", the
 * second exchanges it and baseAddress for a login code. The code, the chat and its account must
 * all resolve, otherwise an error message shows and the activity closes. The QR payload is then
 * assembled and Base64-encoded, and it is rendered on the UI thread, which also schedules the
 * activity to close.
 */
package app.ui.handlers;

import android.graphics.Bitmap;
import android.util.Base64;
import android.view.View;

import com.rensator.android.library.model.Account;
import com.rensator.android.library.model.Chat;
import com.rensator.messenger.QRCodeActivity;
import com.kpn.zorgmessenger.R;

import app.common.StringUtils;
import app.crypto.store.CacheStore;
import app.dialogs.DialogUtils;
import app.emoji.ApiClient;
import app.emoji.ApiClient2;
import app.error.MessageServerException;
import app.error.MissingModelException;
import app.util.MediaUtils;
import app.util.MessageTextFormatter;

import java.util.HashMap;

public class QrLoginTask implements Runnable {
    public final QRCodeActivity activity;
    public final String baseAddress;

    public QrLoginTask(QRCodeActivity qRCodeActivity, String baseAddress) {
        this.activity = qRCodeActivity;
        this.baseAddress = baseAddress;
    }

    @Override
    public void run() {
        ApiClient apiClient = this.activity.controller;
        ApiClient2 rpcClient = apiClient.apiClient2;
        HashMap<String, Object> deviceParams = new HashMap<>();
        deviceParams.put("device", "android-handsfree");
        Account account = null;
        String consumerKey = null;
        try {
            // A server error leaves consumerKey null, which leads to the error exit.
            consumerKey = rpcClient.asString(rpcClient.invoke("user", "getConsumerKeyFor", deviceParams));
        } catch (MessageServerException e) {
        }
        String loginCode;
        if (consumerKey != null && !consumerKey.isEmpty()) {
            ApiClient2 loginClient = apiClient.apiClient2;
            // baseAddress is sent as the "secret" parameter and also forms the start of the QR
            // text.
            HashMap<String, Object> parameters = StringUtils.createMap(loginClient, "consumerKey", consumerKey, "secret", this.baseAddress);
            loginCode = null;
            try {
                loginCode = loginClient.asString(loginClient.invoke("user", "getLoginCode", parameters));
            } catch (MessageServerException e2) {
            }
            if (loginCode == null) {
                // A failed or null result becomes an empty code so that one check below handles
                // every failure.
                loginCode = "";
            }
        } else {
            loginCode = "";
        }
        if (loginCode.isEmpty()) {
            this.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DialogUtils.showMessage(activity, R.string.hash_359f16e0960adee8f22f91624a78961e);
                    activity.finish();
                }
            });
            return;
        }
        // Looks up the chat by the activity's chatId in CacheStore.
        Chat chat = CacheStore.getInstance().getChat(this.activity.chatId);
        if (chat == null) {
            this.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DialogUtils.showMessage(activity, R.string.hash_359f16e0960adee8f22f91624a78961e);
                    activity.finish();
                }
            });
            return;
        }
        try {
            account = chat.getAccount();
        } catch (MissingModelException e) {
        }
        if (account == null) {
            this.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DialogUtils.showMessage(activity, R.string.hash_359f16e0960adee8f22f91624a78961e);
                    activity.finish();
                }
            });
            return;
        }
        // Takes the part of the chat jid before "@" and appends "t" for a multi-user chat or "c"
        // otherwise; for a one-to-one chat "abc@host" this gives "abcc".
        String jid = chat.getJid().split("@")[0];
        if (chat.isMultiUserChat()) {
            jid = StringUtils.concat(jid, "t");
        } else {
            jid = StringUtils.concat(jid, "c");
        }
        String qrString = this.baseAddress + "/" + loginCode + "/" + jid;
        // With more than one account, "/" and at most the first four characters of the account
        // jid's MD5 hash are appended, giving baseAddress/code/abcc/xxxx.
        if (CacheStore.getInstance().getAccountCount() > 1) {
            String accountHash = MediaUtils.hashString(account.getJid(), "MD5");
            if (accountHash.length() > 4) {
                accountHash = accountHash.substring(0, 4);
            }
            qrString = StringUtils.concat(qrString, "/", accountHash);
        }
        // The whole path string is Base64-encoded before it goes into the QR image.
        final String encoded = Base64.encodeToString(qrString.getBytes(), 0);
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                int height;
                int padding = activity.getResources().getDimensionPixelSize(R.dimen.default_padding);
                int width = activity.getResources().getDisplayMetrics().widthPixels;
                int height2 = activity.getResources().getDisplayMetrics().heightPixels;
                // The QR size is the shorter screen side minus padding on both sides: for 1080 x
                // 1920 pixels and 32 px padding, 1080 - 64 = 1016.
                if (width < height2) {
                    height = width - (padding * 2);
                } else {
                    height = height2 - (padding * 2);
                }
                Bitmap bitmap = MessageTextFormatter.createQrBitmap(encoded, height);
                // A null bitmap leaves the progress indicator showing and the activity open with
                // no timeout.
                if (bitmap != null) {
                    activity.actionText.setText(R.string.hash_e03457f224eb701f7efa0e6b7d52e78b);
                    activity.qrImage.setImageBitmap(bitmap);
                    activity.progressCircle.setVisibility(View.GONE);
                    activity.qrImage.setVisibility(View.VISIBLE);
                    // The activity closes itself 300000 ms, five minutes, after the code appears.
                    activity.qrImage.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            activity.finish();
                        }
                    }, 300000);
                }
            }
        });
    }
}
