/*
 * Saves the edited profile. On click it copies the field texts, with smileys stripped, into the
 * adapter's user and shows a progress panel. A worker thread then sends the vCard and, when a name
 * field is editable, the display name through the RPC client. The user is stored locally only if
 * both calls succeed, and the result message is shown on the UI thread through the adapter's
 * handler.
 */
package app.chat.settings;

import android.view.View;

import app.panel.ProgressPanel;
import app.dialogs.DialogUtils;
import app.common.StringUtils;
import app.emoji.ApiClient;
import app.emoji.ApiClient2;
import app.error.MessageServerException;
import app.util.MessageTextFormatter;

import com.rensator.android.library.model.UserInfo;
import com.kpn.zorgmessenger.R;

import java.util.HashMap;

public class SaveProfileClickListener implements View.OnClickListener {

    public final EditProfilePagerAdapter owner;
    /**
     * The pager container that anchors the progress panel; this is not the clicked view passed to
     * onClick.
     */
    public final View view;

    public SaveProfileClickListener(EditProfilePagerAdapter owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void onClick(View view) {
        if(owner.user == null) {
            return;
        }
        String firstName = MessageTextFormatter.stripSmileys(owner.context, owner.firstNameField.getStringText());
        String lastName = MessageTextFormatter.stripSmileys(owner.context, owner.lastNameField.getStringText());
        // The display name is the first and last name joined by a single space, so "Jo" and "Lee"
        // give "Jo Lee".
        String name = StringUtils.concat(firstName, " ", lastName);
        String jobTitle = "";
        // Private accounts hide the job-title field, so an empty job title is saved for them.
        if(!owner.account.isPrivateAccount()) {
            jobTitle = MessageTextFormatter.stripSmileys(owner.context, owner.jobTitleField.getStringText());
        }

        // The shared user is changed on the UI thread before any request is made, so it keeps the
        // new values even if the save fails.
        owner.user.setName(name);
        owner.user.setFirstName(firstName);
        owner.user.setLastName(lastName);
        owner.user.setJobTitle(jobTitle);

        final ProgressPanel progressPanel = new ProgressPanel(owner.context,
                this.view, R.string.hash_575f5f86d2c7ea113c6710c1037c4465);
        progressPanel.showPanel();

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                ApiClient apiClient = owner.apiClient;
                UserInfo user = owner.user;
                // A disabled field means the server reported that value as locked. The enabled
                // states are read on the worker thread and decide which requests are sent.
                boolean firstNameEnabled = owner.firstNameField.isEnabled();
                boolean lastNameEnabled = owner.lastNameField.isEnabled();
                boolean jobTitleEnabled = owner.jobTitleField.isEnabled();
                boolean success = true;
                if(user != null) {
                    // Nothing is sent when no field can be edited
                    if(firstNameEnabled || lastNameEnabled || jobTitleEnabled) {
                        ApiClient2 rpcClient = apiClient.apiClient2;
                        HashMap vcard = new HashMap<>();
                        vcard.put("FIRSTNAME", user.getFirstName());
                        vcard.put("LASTNAME", user.getLastName());
                        vcard.put("BIRTHNAME", user.getBirthName());
                        vcard.put("NICKNAME", user.getNickname());
                        vcard.put("FN", user.getFullName());
                        vcard.put("JOBTITLE", user.getJobTitle());
                        HashMap<String, Object> params = new HashMap<>();
                        params.put("userJid", user.getJid());
                        params.put("vcard", vcard);
                        Object nameResult = null;
                        Object vcardResult = null;
                        try {
                            vcardResult = rpcClient.invoke("user", "setVCard", params);
                        } catch (MessageServerException e) {
                        }
                        // A call counts as saved only when the result is non-null, not a String,
                        // and Boolean true. An exception leaves the result null, which counts as a
                        // failure.
                        boolean vcardSaved = vcardResult != null && !(vcardResult instanceof String) ? ((Boolean) vcardResult).booleanValue() : false;
                        boolean nameSaved;
                        // The display name is sent only if a name field is editable. Otherwise it
                        // counts as saved, so an edit to the job title alone can still succeed.
                        if(firstNameEnabled || lastNameEnabled) {
                            HashMap nameParams = StringUtils.createMap(rpcClient, "userJid", user.getJid(), "name", user.getName());
                            try {
                                nameResult = rpcClient.invoke("user", "setName", nameParams);
                            } catch (MessageServerException e) {
                            }
                            nameSaved = nameResult != null && !(nameResult instanceof String) ? ((Boolean) nameResult).booleanValue() : false;
                        } else {
                            nameSaved = true;
                        }
                        // If no field is editable, this block is skipped and success stays true,
                        // so the success message still appears.
                        if(nameSaved && vcardSaved) {
                            apiClient.saveUser(user);
                        } else {
                            success = false;
                        }
                    }
                } else {
                    success = false;
                }
                final boolean successResult = success;
                // The panel is dismissed and the message is shown on the handler's thread, because
                // both touch the UI.
                if(owner.handler != null) {
                    owner.handler.post(new Runnable() {
                        @Override
                        public void run() {
                            progressPanel.window.dismiss();
                            if(successResult) {
                                DialogUtils.showMessage(owner.context, R.string.hash_248336101b461380a4b2391a7625493d, false, true);
                            } else {
                                DialogUtils.showMessage(owner.context, R.string.hash_0dcf77eaf38ec32a6d5f7b25de3025c2, false, true);
                            }
                        }
                    });
                }
            }
        });
        thread.start();
    }
}
