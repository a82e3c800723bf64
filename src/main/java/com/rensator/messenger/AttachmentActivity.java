package com.rensator.messenger;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.emoji.store.ThemeManager;
import app.enums.SortOrder;
import app.invite.model.ThemeColors.ThemeColorKey;
import app.ui.handlers.AttachmentSelectListener;
import app.ui.handlers.BaseActivity;
import app.ui.handlers.ViewMode;
import app.util.MediaUtils;

import com.rensator.android.library.model.Attachment;
import com.rensator.messenger.components.ActionButton;
import com.rensator.messenger.components.AttachmentList;
import com.rensator.messenger.components.CustomTextView;
import com.kpn.zorgmessenger.R;

import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * File browser started by ChatScreen with request 5. key_directory_paths holds the directories the
 * user may browse (going up stops at them) and key_current_path the one shown first. Folders are
 * listed by name above the files; a folder row opens it, the back button or key goes up. The
 * select button (AttachmentSelectListener) returns the checked files' paths as key_selected_paths.
 */
public class AttachmentActivity extends BaseActivity {

    public static final String TAG = AttachmentActivity.class.getSimpleName();

    public String[] directoryPaths;
    public String currentPath;

    public AttachmentList attachmentList;
    public CustomTextView pathLabel;

    /**
     * One Attachment per file path, kept while the activity lives, so a checked file stays checked
     * when its folder is opened again. The adapter tells checked rows apart by id, so each file
     * gets its own, counted from 1 in the order the files are first listed.
     */
    public final HashMap<String, Attachment> files = new HashMap<>();

    @Override
    public int getThemeColor() {
        return ThemeManager.getColor(ThemeColorKey.MAIN);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attachment);

        final ImageView backButton = findViewById(R.id.attachment_activity_back_button);
        ThemeManager.setGradientBackground(backButton, ThemeColorKey.MAIN, ThemeColorKey.MAIN_ACTIVE);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!navigateUp()) {
                    finish();
                }
            }
        });

        pathLabel = findViewById(R.id.attachment_activity_label);
        pathLabel.setBackgroundColor(ThemeManager.getColor(ThemeColorKey.MAIN));

        final int screenWidth = getResources().getDisplayMetrics().widthPixels;
        final int listWidth = Math.min(getResources().getDimensionPixelSize(R.dimen.list_max_width), screenWidth);

        final FrameLayout listLayout = findViewById(R.id.attachment_activity_list_layout);
        ((RelativeLayout.LayoutParams) listLayout.getLayoutParams()).width = listWidth;

        // A folder row calls navigate with the folder's name, which here opens that folder inside
        // the current one.
        attachmentList = new AttachmentList(this) {
            @Override
            public void navigate(String directory) {
                openDirectory(new File(currentPath, directory).getAbsolutePath());
            }
        };
        listLayout.addView(attachmentList, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Checkable rows; folder names are rows only in list view.
        attachmentList.showForwardAttachments(listWidth, null, null, SortOrder.NAME_ASCENDING, ViewMode.LIST);
        attachmentList.adapter.showNames = true;

        final ActionButton selectButton = findViewById(R.id.attachment_activity_select_button);
        selectButton.setThemes(ThemeColorKey.BUTTON, ThemeColorKey.BUTTON_ACTIVE);
        selectButton.setOnClickListener(new AttachmentSelectListener(this));

        final Bundle extras = getExtrasBundle();
        directoryPaths = extras.getStringArray(getResources().getString(R.string.key_directory_paths));
        currentPath = extras.getString(getResources().getString(R.string.key_current_path));
        // Without a directory there is nothing to browse.
        if(directoryPaths == null || directoryPaths.length == 0) {
            finish();
            return;
        }
        if(currentPath == null) {
            currentPath = directoryPaths[0];
        }

        // Files checked before a recreation are checked again.
        final String[] selectedPaths = extras.getStringArray(getResources().getString(R.string.key_selected_paths));
        if(selectedPaths != null) {
            for(String path : selectedPaths) {
                attachmentList.adapter.selectAttachment(getFileAttachment(new File(path)));
            }
        }

        openDirectory(currentPath);
    }

    /**
     * Lists the folders and files of path, hidden ones left out. A path that cannot be listed
     * leaves the current listing in place.
     */
    public final void openDirectory(String path) {
        final File directory = new File(path);
        final File[] children = directory.listFiles();
        if(children == null) {
            return;
        }
        currentPath = directory.getAbsolutePath();
        pathLabel.setText(currentPath);

        // clear keeps the checked files.
        attachmentList.adapter.clear();
        final List<Attachment> fileAttachments = new LinkedList<>();
        for(File child : children) {
            if(child.isHidden()) {
                continue;
            }
            if(child.isDirectory()) {
                attachmentList.adapter.matchingNames.add(child.getName());
            } else {
                fileAttachments.add(getFileAttachment(child));
            }
        }
        attachmentList.addAttachments(fileAttachments);
        // addAttachments rebuilds the rows only when files were added, so a folder holding only
        // folders is rebuilt here.
        attachmentList.applyFilters();
        attachmentList.scrollToPosition(0, 0);
    }

    /**
     * Opens the parent folder and returns true, or returns false at one of the allowed
     * directories, where browsing stops.
     */
    public final boolean navigateUp() {
        if(currentPath == null || directoryPaths == null) {
            return false;
        }
        for(String directoryPath : directoryPaths) {
            if(new File(directoryPath).getAbsolutePath().equals(currentPath)) {
                return false;
            }
        }
        final File parent = new File(currentPath).getParentFile();
        if(parent == null) {
            return false;
        }
        openDirectory(parent.getAbsolutePath());
        return true;
    }

    public final Attachment getFileAttachment(File file) {
        final String path = file.getAbsolutePath();
        Attachment attachment = files.get(path);
        if(attachment == null) {
            attachment = new Attachment();
            attachment.setId(files.size() + 1);
            attachment.setPath(path);
            attachment.setName(file.getName());
            attachment.setSize(file.length());
            attachment.setMime(MediaUtils.getMimeType(path));
            attachment.setDate(new Date(file.lastModified()));
            files.put(path, attachment);
        }
        return attachment;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes up one folder; at an allowed directory the default handling closes the screen.
        if(keyCode == KeyEvent.KEYCODE_BACK && navigateUp()) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);

        savedInstanceState.putStringArray(getResources().getString(R.string.key_directory_paths), directoryPaths);
        savedInstanceState.putString(getResources().getString(R.string.key_current_path), currentPath);
        if(attachmentList != null) {
            final List<Attachment> selected = attachmentList.getSelectedAttachments();
            final String[] selectedPaths = new String[selected.size()];
            int i = 0;
            for(Attachment attachment : selected) {
                selectedPaths[i] = attachment.getPath();
                i++;
            }
            savedInstanceState.putStringArray(getResources().getString(R.string.key_selected_paths), selectedPaths);
        }
    }
}
