/*
 * Shows one photo full-screen in a zoomable view and lets the user pick a replacement from device
 * storage and save it. The photo can come from a path passed in the extras, from a path stored
 * encrypted in prefs (request type 7 only), or from the account avatar in the image cache. If none
 * of these gives an image, the screen requests permission to pick one. A granted permission
 * arrives over the message bus and opens a system chooser with request code 6. The picked path is
 * decoded on a background thread and kept in currentPath, and once that field is set, account
 * updates no longer replace the view.
 */
package com.rensator.messenger;

import app.dialogs.DialogUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.chat.ui.ImageLoadTask;
import app.chat.ui.ZoomImageView;
import app.emoji.store.ImageCache;
import app.emoji.store.MessageBus;
import app.emoji.store.PermissionManager;
import app.enums.ActionType;
import app.error.MissingModelException;
import app.invite.model.ThemeColors;
import app.ui.handlers.AvatarSaveListener;
import app.ui.handlers.BaseActivity;
import app.ui.handlers.ChatMenuAction;
import app.ui.handlers.PickPhotoClickListener;
import app.util.CryptoUtil;
import app.util.MediaUtils;
import app.util.MessageTextFormatter;

import app.panel.ProgressPanel;

import com.rensator.android.library.messages.AccountStatusMessage;
import com.rensator.android.library.messages.PermissionMessage;
import com.rensator.android.library.model.Account;
import com.rensator.android.library.model.UserInfo;
import com.rensator.messenger.components.ActionButton;
import com.rensator.messenger.components.CustomButton;
import com.rensator.messenger.components.CustomTextView;
import com.kpn.zorgmessenger.R;

/**
 * Gets permission answers and current-account changes through MessageBus. It registers for both in
 * onCreate and unregisters both in onDestroy.
 */
public class EditPhotoActivity extends BaseActivity implements PermissionMessage.PermissionListener, AccountStatusMessage.AccountListener {

    @SuppressWarnings("unused")
    public static final String TAG = EditPhotoActivity.class.getSimpleName();

    /**
     * Read from the extras, with -1 when absent. The values 7 and 8 choose the title text, and
     * only 7 reads and writes the remembered last-picked path.
     */
    public int requestType;

    /**
     * Defaults to -1L when the extras lack it, and is written back out in onSaveInstanceState.
     */
    public long chatId;
    /**
     * The last non-null account passed to loadAccountPhoto, stored even when a picked path blocks
     * the avatar load.
     */
    public Account account;
    public RelativeLayout layout;
    public ZoomImageView photoView;

    /**
     * Null when no panel exists. dismissProgressDialog hides it and clears the field, and
     * onDestroy only hides it.
     */
    public ProgressPanel progressDialog;

    /**
     * Path of the image currently shown. It comes from the extras or from a successful pick, and
     * while it is non-null loadAccountPhoto does not touch photoView.
     */
    public String currentPath;

    /**
     * Only PICK_PHOTO_TO_EDIT has an effect. The permission result comes back asynchronously
     * through onEvent(PermissionMessage), not as a return value.
     */
    public static void handleMenuAction(EditPhotoActivity activity, ChatMenuAction action) {
        if(action == ChatMenuAction.PICK_PHOTO_TO_EDIT) {
            PermissionManager.requestPermission(activity, ActionType.PICK_PROFILE_PHOTO);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        final Context context = this;

        super.onCreate(savedInstanceState);

        final Bundle extras = getExtrasBundle();

        // These keys match the ones written in onSaveInstanceState. Missing entries give -1 for
        // both numbers and null for the path.
        requestType = extras.getInt(getResources().getString(R.string.key_request_type), -1);
        chatId = extras.getLong(getResources().getString(R.string.key_chat_id), -1L);
        currentPath = extras.getString(getResources().getString(R.string.key_current_path));

        // Registering before the views are built lets a permission answer reach
        // onEvent(PermissionMessage) as soon as one is requested.
        MessageBus.getInstance().register2(this, PermissionMessage.getType());

        setContentView(R.layout.activity_edit_photo);

        layout = findViewById(R.id.edit_photo_layout);
        layout.setBackgroundColor(MessageTextFormatter.getColorCompat(getResources(), R.color.black));

        ImageView backButton = findViewById(R.id.edit_photo_back_button);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        CustomTextView topLabel = findViewById(R.id.edit_photo_activity_label);
        // Any request type other than 7 or 8 keeps the label text from the layout.
        if(requestType == 7) {
            topLabel.setText(R.string.hash_af356d59d4fd73672c74269fafd542de);
        }
        else if(requestType == 8) {
            topLabel.setText(R.string.hash_ffc31ed6fc826efdc96f82cf3c41a1c1);
        }

        // Create button layout
        LinearLayout buttonLayout = new LinearLayout(context);
        buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
        // The generated id is needed because photoView is positioned ABOVE this row through a
        // RelativeLayout rule.
        buttonLayout.setId(View.generateViewId());
        // addView gives the child default layout params of the parent's type, which is why the
        // RelativeLayout.LayoutParams cast on the next line works. Before addView, getLayoutParams
        // would return null.
        layout.addView(buttonLayout);
        RelativeLayout.LayoutParams buttonsLayoutParams = (RelativeLayout.LayoutParams) buttonLayout.getLayoutParams();
        buttonsLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        buttonsLayoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        buttonsLayoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;

        CustomButton pickButton = new CustomButton(context);
        pickButton.setText(R.string.hash_50d005dafe22529d845238693de6e2f4);
        pickButton.setBackgroundResource(R.drawable.white_button);
        pickButton.setTextColor(MessageTextFormatter.getColorCompat(getResources(), R.color.white_button_text));
        pickButton.setOnClickListener(new PickPhotoClickListener(this));
        pickButton.setId(View.generateViewId());
        buttonLayout.addView(pickButton);
        LinearLayout.LayoutParams pickButtonLayout = (LinearLayout.LayoutParams) pickButton.getLayoutParams();
        pickButtonLayout.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        pickButtonLayout.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        // Both buttons get the same MATCH_PARENT width and weight 1, so they split the row into
        // equal halves.
        pickButtonLayout.weight = 1;

        ActionButton saveButton = new ActionButton(context);
        saveButton.setText(R.string.hash_0f2fafce92c7964cad6984cb25014512);
        saveButton.setThemes(ThemeColors.ThemeColorKey.BUTTON, ThemeColors.ThemeColorKey.BUTTON_ACTIVE);
        saveButton.setOnClickListener(new AvatarSaveListener(this));
        saveButton.setId(View.generateViewId());
        buttonLayout.addView(saveButton);
        LinearLayout.LayoutParams saveButtonLayout = (LinearLayout.LayoutParams) saveButton.getLayoutParams();
        saveButtonLayout.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        saveButtonLayout.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        saveButtonLayout.weight = 1;

        // Photo view
        photoView = new ZoomImageView(context);
        photoView.setId(View.generateViewId());
        layout.addView(photoView);
        RelativeLayout.LayoutParams photoViewLayout = (RelativeLayout.LayoutParams) photoView.getLayoutParams();
        // With BELOW the label and ABOVE the button row, the MATCH_PARENT height is held to the
        // space between the two.
        photoViewLayout.addRule(RelativeLayout.BELOW, topLabel.getId());
        photoViewLayout.addRule(RelativeLayout.ABOVE, buttonLayout.getId());
        photoViewLayout.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        photoViewLayout.height = RelativeLayout.LayoutParams.MATCH_PARENT;

        // Decoding runs off the UI thread. loadAccountPhoto below leaves the view to this load
        // while a path is set.
        if(currentPath != null) {
            new Thread(new ImageLoadTask(photoView, currentPath)).start();
        }

        // If a current account already exists it is loaded now; otherwise the photo waits for a
        // CURRENT AccountStatusMessage.
        MessageBus.getInstance().register2(this, AccountStatusMessage.getType());
        Account currentAccount = controller.getCurrentAccount();
        if(currentAccount != null) loadAccountPhoto(currentAccount);
    }

    @Override
    public void onDestroy() {
        MessageBus.getInstance().unregister2(this, PermissionMessage.getType());
        MessageBus.getInstance().unregister2(this, AccountStatusMessage.getType());
        // Only the panel's window is dismissed here, and the field is left as it is.
        if(progressDialog != null && progressDialog.isShowing()) progressDialog.window.dismiss();
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);

        bundle.putInt(getResources().getString(R.string.key_request_type), requestType);
        bundle.putLong(getResources().getString(R.string.key_chat_id), chatId);
        // The path is saved only when set, so a restore without it reads null and falls back to
        // the account photo.
        if(currentPath != null) {
            bundle.putString(getResources().getString(R.string.key_current_path), currentPath);
        }
    }

    /**
     * Chooses which image to show. Its order is: stored path (type 7 only), then cached avatar
     * (type 7 only), then a permission request. If decoding the stored path fails, it falls back
     * to the cached avatar and then to the permission request. For other request types an empty
     * path goes straight to the permission request. View changes are posted with runOnUiThread, so
     * the method can be called from any thread. It returns early without changes when there is no
     * user or getUser throws MissingModelException.
     */
    public void loadAccountPhoto(Account account) {
        if(account == null) return;
        this.account = account;
        // The account is stored before this check, so it stays current even while a picked photo
        // is shown.
        if(currentPath != null) return;

        final UserInfo user;
        try {
            user = account.getUser();
            if(user == null) return;
        } catch (MissingModelException mme) {
            return;
        }

        String path = null;
        if(requestType == 7) {
            // The stored value is the path written in onActivityResult, kept encrypted under this
            // key. A null or empty result after decryption falls into the avatar branch below.
            path = CryptoUtil.decryptGeneral(prefs.getString(".last_picked_profile_photo", ""));
        }

        if(path == null || path.isEmpty()) {
            if(requestType == 7) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Bitmap resBitmap = ImageCache.getInstance(EditPhotoActivity.this).loadBitmap(user.getAvatarUrl());
                        if(resBitmap != null) {
                            if(photoView != null) {
                                photoView.setBitmap(resBitmap);
                            }
                        }
                        else if(currentPath == null) {
                            PermissionManager.requestPermission(EditPhotoActivity.this, ActionType.PICK_PROFILE_PHOTO);
                        }
                    }
                });
            }
            else {
                PermissionManager.requestPermission(EditPhotoActivity.this, ActionType.PICK_PROFILE_PHOTO);
            }
        }
        else {
            // The decode targets half the screen size. For example, on a 1080×1920 screen the
            // requested size is 540×960.
            final Bitmap bitmap = MediaUtils.decodeSampledBitmap(path, getResources().getDisplayMetrics().widthPixels/2, getResources().getDisplayMetrics().heightPixels/2);
            if(bitmap != null) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(photoView != null) {
                            photoView.setBitmap(bitmap);
                        }
                    }
                });
            }
            else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Bitmap resBitmap = ImageCache.getInstance(EditPhotoActivity.this).loadBitmap(user.getAvatarUrl());
                        if(resBitmap != null) {
                            if(photoView != null) {
                                photoView.setBitmap(resBitmap);
                            }
                        }
                        else if(currentPath == null) {
                            PermissionManager.requestPermission(EditPhotoActivity.this, ActionType.PICK_PROFILE_PHOTO);
                        }
                    }
                });
            }
        }
    }

    @Override
    public int getThemeColor() {
        return MessageTextFormatter.getColorCompat(getResources(), R.color.black);
    }

    /**
     * Clearing the field makes further calls do nothing until a new panel is assigned.
     */
    public void dismissProgressDialog() {
        if(progressDialog != null) {
            if(progressDialog.isShowing()) progressDialog.window.dismiss();
            progressDialog = null;
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 6 matches the chooser started in onEvent(PermissionMessage).
        if(requestCode == 6) {

            if(resultCode == Activity.RESULT_OK && data != null) {
                // A missing Uri and a Uri that resolves to no file path show the same message and
                // leave the current image in place.
                Uri selectedImageUri = data.getData();
                if(selectedImageUri == null) {
                    DialogUtils.showMessage(this, getResources().getString(R.string.hash_c61ae8c3d88a4f342c98ab0f6827d808), false, false);
                    return;
                }
                String path = MediaUtils.getPathFromUri(this, selectedImageUri);
                if (path == null || path.isEmpty()) {
                    DialogUtils.showMessage(this, getResources().getString(R.string.hash_c61ae8c3d88a4f342c98ab0f6827d808), false, false);
                    return;
                }
                if(requestType == 7) {
                    // For type 7 the path is saved encrypted so that a later loadAccountPhoto can
                    // show it again.
                    prefs.putString(".last_picked_profile_photo", CryptoUtil.encryptGeneral(path));
                }
                if(photoView != null) {
                    new Thread(new ImageLoadTask(photoView, path)).start();
                    // currentPath is set right after the background load starts, so account
                    // updates from now on leave the view alone.
                    currentPath = path;
                }
            }
            else {
                // A cancelled or failed pick closes the screen only when nothing is shown. An
                // image that is already shown keeps the screen open.
                boolean imageSet = photoView.bitmap != null;
                if(!imageSet) finish();
            }
        }
    }

    /**
     * Only PICK_PROFILE_PHOTO answers are handled. A grant opens a chooser for any image type with
     * ACTION_GET_CONTENT under request code 6, and a denial only shows a message.
     */
    @Override
    public void onEvent(PermissionMessage message) {
        ActionType permissionRequestType = message.getPermissionRequestType();
        if(permissionRequestType == ActionType.PICK_PROFILE_PHOTO) {
            if(message.isGranted()) {
                Intent i = new Intent();
                i.setType("image/*");
                i.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(Intent.createChooser(i, getResources().getString(R.string.hash_50d005dafe22529d845238693de6e2f4)), 6);
            }
            else {
                DialogUtils.showMessage(this, getResources().getString(R.string.hash_68f885f2066274ef820f825f95062705), false, true);
            }
        }
    }

    @Override
    public void onEvent(AccountStatusMessage message) {
        // Event types other than CURRENT are ignored.
        if(message.getEventType() == AccountStatusMessage.EventType.CURRENT) {
            loadAccountPhoto(message.getAccount());
        }
    }
}
