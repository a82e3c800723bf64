/*
 * Shows a chat's QR code screen. onCreate reads the chat id from the extras bundle, styles the
 * header and back button, and starts an indeterminate spinner. The first onResume with a chat id
 * checks the network, then hands the activity and a fresh request id to a QrLoginTask on a new
 * thread. The activity keeps its spinner, action text, image view and ApiClient in public fields.
 */
package com.rensator.messenger;

import app.dialogs.DialogUtils;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import app.emoji.ApiClient;
import app.emoji.store.ThemeManager;
import app.invite.model.ThemeColors.ThemeColorKey;
import app.ui.handlers.BaseActivity;
import app.ui.handlers.QrLoginTask;
import app.util.MediaUtils;

import com.rensator.android.library.components.ProgressCircle;
import com.rensator.messenger.components.CustomTextView;
import com.kpn.zorgmessenger.R;

import java.util.UUID;

public class QRCodeActivity extends BaseActivity {

    public final static String TAG = QRCodeActivity.class.getSimpleName();

    /**
     * -1 means no chat was passed; onResume then requests nothing.
     */
    public long chatId;

    public ProgressCircle progressCircle;
    public CustomTextView actionText;
    public ImageView qrImage;

    public ApiClient qrCodeHelper;

    /**
     * Set before the network check, so later resumes never start a second task; when the check
     * fails, the screen finishes instead of retrying.
     */
    public boolean requested;

    @Override
    public int getThemeColor() {
        return ThemeManager.getColor(ThemeColorKey.MAIN);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_qrcode);

        final Bundle bundle = getExtrasBundle();
        chatId = bundle.getLong(getResources().getString(R.string.key_chat_id), -1L);

        qrCodeHelper = ApiClient.getInstance(this);
        requested = false;

        final ImageView backButton = ((ImageView) findViewById(R.id.qr_code_back_button));
        ThemeManager.setGradientBackground(backButton, ThemeColorKey.MAIN, ThemeColorKey.MAIN_ACTIVE);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        final CustomTextView qrCodeActivityLabel = (CustomTextView) findViewById(R.id.qr_code_activity_label);
        qrCodeActivityLabel.setBackgroundColor(ThemeManager.getColor(ThemeColorKey.MAIN));

        actionText = (CustomTextView) findViewById(R.id.qr_code_action_text);

        progressCircle = (ProgressCircle) findViewById(R.id.qr_code_progress);
        progressCircle.setIndeterminate(true);
        progressCircle.setMaximumSize(getResources().getDimensionPixelSize(R.dimen.qr_code_progress_max_size));

        qrImage = (ImageView) findViewById(R.id.qr_code_image);
    }

    @Override
    public void onResume() {
        super.onResume();
        
        if (requested || chatId == -1L)
            return;
        requested = true;

        if (!MediaUtils.isNetworkAvailable(this)) {
            // The message is shown and the activity then finishes, since nothing can be requested
            // offline.
            DialogUtils.showMessage(this, getResources().getString(R.string.internet_connection_unavailable), false, false);
            finish();
            return;
        }

        // A random UUID string has 36 characters including four dashes; removing them leaves 32
        // hex digits, and the first 16 form the request id.
        final String requestId = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
        // Runs on a plain new thread so the task's work stays off the main thread; no reference to
        // the thread is kept.
        new Thread(new QrLoginTask(this, requestId)).start();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved only when set, matching the -1 default that onCreate reads back.
        if (chatId != -1L)
            outState.putLong(getResources().getString(R.string.key_chat_id), chatId);
    }
}
