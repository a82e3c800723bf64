/*
 * Shows the whiteboard of one chat, chosen by the chat id extra. onCreate themes the back button
 * and the label, looks up the chat in CacheStore and closes if it is missing or is not a
 * whiteboard. Otherwise it titles the label with a prefix and the chat subject, then loads the
 * chat into the WhiteboardView or restores the view's saved state. The view reports back through
 * VisibilityListener. The chat id is saved so a recreated activity reopens the same chat, and
 * onDestroy blanks the view's WebView.
 */
package com.rensator.messenger;

import app.dialogs.DialogUtils;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.crypto.store.CacheStore;
import app.invite.model.ThemeColors;
import app.emoji.store.ThemeManager;
import app.ui.handlers.BaseActivity;
import app.callbacks.VisibilityListener;

import com.rensator.android.library.model.Chat;
import com.rensator.messenger.components.CustomTextView;
import com.rensator.messenger.components.WhiteboardView;
import com.kpn.zorgmessenger.R;

public class WhiteboardActivity extends BaseActivity implements VisibilityListener
{
    public static final String TAG = WhiteboardActivity.class.getSimpleName();

    public WhiteboardView whiteboardView;

    public long chatId;
    public Chat chat;

    @Override
    public int getThemeColor()
    {
        return ThemeManager.getColor(ThemeColors.ThemeColorKey.MAIN);
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_whiteboard);

        final Bundle extras = getExtrasBundle();
        // -1 when the extra is missing.
        chatId = extras.getLong(getResources().getString(R.string.key_chat_id), -1);

        RelativeLayout layout = findViewById(R.id.whiteboard_activity_layout);
        ImageView backButton = layout.findViewById(R.id.whiteboard_back_button);
        ThemeManager.setGradientBackground(backButton, ThemeColors.ThemeColorKey.MAIN, ThemeColors.ThemeColorKey.MAIN_ACTIVE);
        backButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                WhiteboardActivity.this.finish();
            }
        });

        CustomTextView label = layout.findViewById(R.id.whiteboard_activity_label);
        label.setBackgroundColor(ThemeManager.getColor(ThemeColors.ThemeColorKey.MAIN));

        whiteboardView = layout.findViewById(R.id.whiteboard_whiteboard_view);
        // Registered before the chat check, so the view can already call onShow or onHide.
        whiteboardView.setCallback(this);

        chat = CacheStore.getInstance().getChat(chatId);

        // The activity closes without a message when the chat is absent or is not a whiteboard.
        if(chat == null || !chat.isWhiteboard())
        {
            finish();
            return;
        }

        // Set the title label
        StringBuilder titleBuilder = new StringBuilder();
        titleBuilder.append(getResources().getString(R.string.hash_a709f53fbab6855ced85d9d508fce3aa));
        titleBuilder.append(": ");
        titleBuilder.append(chat.getSubject());
        String title = titleBuilder.toString();
        label.setText(title);

        // A fresh start loads the chat. A recreation restores what saveState wrote in
        // onSaveInstanceState instead.
        if(savedInstanceState == null)
            whiteboardView.loadChat(chat);
        else
            whiteboardView.restoreState(savedInstanceState);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();

        // Loading about:blank unloads the whiteboard page when the activity goes away.
        if(whiteboardView != null)
            whiteboardView.webView.loadUrl("about:blank");
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);

        // Written every time, even when it is -1, so recreation reads the same id.
        outState.putLong(getResources().getString(R.string.key_chat_id), chatId);

        if(whiteboardView != null)
            whiteboardView.saveState(outState);
    }

    /**
     * Any call from the view shows this message and closes the activity.
     */
    @Override
    public void onShow()
    {
        DialogUtils.showMessage(this, getResources().getString(R.string.hash_3cf86667b57ea1ca129127cb3fa7de52), false, false);
        finish();
    }

    @Override
    public void onHide(){}
}
