package app.ui.handlers;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.dialogs.DialogUtils;

import com.rensator.android.library.model.Attachment;
import com.rensator.messenger.AttachmentActivity;
import com.kpn.zorgmessenger.R;

import java.util.List;

/**
 * Listener class for the select button.
 * This class is used to pick the selected attachments the user has chosen and returns
 * them to the previous activity.
 *
 */
public class AttachmentSelectListener implements View.OnClickListener {

    public final AttachmentActivity activity;

    public AttachmentSelectListener(AttachmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // With no attachment list the click does nothing and the activity stays open.
        if(activity.attachmentList != null) {
            List<Attachment> selected = activity.attachmentList.getSelectedAttachments();

            //Check if the user has selected a attachment
            if(selected.isEmpty()) {
                DialogUtils.showMessage(activity, R.string.hash_239bb71d1c58ceb2eb4486c3238dadb6);
                return;
            }

            //Extract the necessary information
            Intent returnIntent = new Intent();
            Bundle bundle = new Bundle();
            // One path per selected attachment, in the order the selection is iterated.
            String[] paths = new String[selected.size()];
            int i = 0;
            for(Attachment attachment : selected) {
                paths[i] = attachment.getPath();
                i++;
            }
            //Put all attachments to the bundle
            bundle.putStringArray(activity.getResources().getString(R.string.key_selected_paths), paths);
            returnIntent.putExtras(bundle);
            // The caller reads the array under the key_selected_paths string resource, so both
            // sides must resolve the same key.
            activity.setResult(Activity.RESULT_OK, returnIntent);
            activity.finish();
        }
    }
}
