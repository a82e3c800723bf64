/*
 * Collects an email address, a first name and a last name to invite a person of a given
 * ThreadMemberType. A group invite returns the new invitee to the caller; any other invite starts
 * an InviteTask on a worker thread behind a progress panel. onCreate reads the type, allowed
 * domains, prefilled text, selected user ids and earlier invitees from getExtrasBundle, then
 * builds the views. It then registers for account status messages and calls updateAccount, which
 * lets AccountUpdater restrict the email field by domain. Request code 9 prefills the form from
 * the address book picker, and request code 10 ends the activity through finishWithResult.
 */
package com.rensator.messenger;

import app.dialogs.DialogUtils;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.InputType;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import app.emoji.ApiClient;
import app.enums.ThreadMemberType;
import app.invite.model.Invitee;
import app.invite.model.ThemeColors;
import app.invite.model.ThemeResources;
import app.emoji.store.AccountFeatures;
import app.emoji.store.MessageBus;
import app.emoji.store.ThemeManager;
import app.util.MessageTextFormatter;
import app.ui.handlers.BaseActivity;
import app.ui.handlers.InviteDismissListener;
import app.ui.handlers.InviteTask;
import app.panel.ProgressPanel;

import com.rensator.android.library.messages.AccountStatusMessage;
import com.rensator.android.library.model.Account;
import com.rensator.messenger.components.ActionButton;
import com.rensator.messenger.components.CustomTextView;
import com.rensator.messenger.components.EditTextValidator;
import com.rensator.messenger.components.EmailInputField;
import com.rensator.messenger.components.InputFieldView;
import com.kpn.zorgmessenger.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class InviteActivity extends BaseActivity implements AccountStatusMessage.AccountListener {

    public static final String TAG = InviteActivity.class.getSimpleName();

    /**
     * Set in onCreate; DomainLoader takes its apiClient2 to request the allowed domains.
     */
    public ApiClient session;

    public RelativeLayout inviteLayout;

    /**
     * Holds null until onCreate decodes an ordinal. If it stays null, onCreate returns before any
     * view fields are assigned.
     */
    public ThreadMemberType inviteType;
    public boolean isGroupInvite;
    /**
     * Null means no domains are known. When set, it restricts the email field and is forwarded to
     * the picker. DomainLoader may replace it from a worker thread.
     */
    public List<String> emailDomains;

    /**
     * Received through the extras and passed back unchanged through finishWithResult and the saved
     * state.
     */
    public List<Long> selectedUserIds;
    /**
     * Never null after onCreate. Group invites append to it, and the whole list is returned to the
     * caller.
     */
    public List<Invitee> invitees;

    public Account account;
    /**
     * Public so that AccountUpdater and ApplyDomainsTask can change its domains and enabled state.
     */
    public EmailInputField emailInput;
    public InputFieldView firstNameInput;
    public InputFieldView lastNameInput;
    public EditTextValidator firstNameValidator;
    public EditTextValidator lastNameValidator;
    public ActionButton sendButton;

    /**
     * Created on the first non-group send and reused after that. onDestroy dismisses it if it is
     * showing.
     */
    public ProgressPanel progressDialog;

    /**
     * Called from onCreate with the session's current account and from onEvent for CURRENT status
     * events. The domain setup is handed to AccountUpdater through runOnUiThread, so it happens on
     * the UI thread even when the event arrives on another thread.
     */
    public void updateAccount(final Account account) {
        this.account = account;

        //Check if user can invite users
        AccountFeatures features = AccountFeatures.getInstance(this);
        // finish() only asks Android to close the activity and does not return, so AccountUpdater
        // is still posted afterwards.
        if (!features.canInviteUsers()) {
            finish();
        }

        runOnUiThread(new AccountUpdater(this, account));
    }

    /**
     * The result code is always RESULT_OK; the boolean under key_done carries the real outcome.
     * For example, a child result of RESULT_CANCELED for request 10 reaches the caller as
     * RESULT_OK with key_done false. The id and invitee arrays are added only when the conversion
     * helpers return non-null.
     */
    public final void finishWithResult(final boolean result) {
        Intent resultIntent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putBoolean(getResources().getString(R.string.key_done), result);
        long[] selectedUserIdsArray = MessageTextFormatter.toLongArray(selectedUserIds);
        if(selectedUserIdsArray != null) {
            bundle.putLongArray(getResources().getString(R.string.key_selected_users), selectedUserIdsArray);
        }
        Parcelable[] inviteesArray = MessageTextFormatter.toParcelableArray(invitees);
        if(inviteesArray != null) {
            bundle.putParcelableArray(getResources().getString(R.string.key_invite_users), inviteesArray);
        }
        resultIntent.putExtras(bundle);
        setResult(RESULT_OK, resultIntent);
        finish();
    }

    @Override
    public int getThemeColor() {
        return ThemeManager.getColor(ThemeColors.ThemeColorKey.MAIN);
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent result) {
        super.onActivityResult(requestCode, resultCode, result);

        switch (requestCode) {

            // Result from the picker that addressButton opens.
            case 9:
                if (resultCode == RESULT_OK && result != null) {
                    Bundle bundle = result.getExtras();
                    if(bundle == null) {
                        return;
                    }
                    // Selected users
                    ArrayList<String> emailAddresses = bundle.getStringArrayList(getResources().getString(R.string.key_email_addresses));
                    // A picked address is applied only when exactly one came back, which matches
                    // the selection limit of 1 sent with the request. If setEmail returns false,
                    // the method returns before the names are copied.
                    if(emailAddresses != null && emailInput != null && emailAddresses.size() == 1) {
                        String emailAddress = emailAddresses.get(0);
                        if(!emailInput.setEmail(emailAddress)) {
                            return;
                        }
                    }
                    String firstName = bundle.getString(getResources().getString(R.string.key_first_name));
                    if(firstNameInput != null && firstName != null) {
                        firstNameInput.setText(firstName);
                    }
                    String lastName = bundle.getString(getResources().getString(R.string.key_last_name));
                    if(lastNameInput != null && lastName != null) {
                        lastNameInput.setText(lastName);
                    }
                }
                break;
            // Ends this screen and passes along whether the child activity returned RESULT_OK.
            case 10:
                finishWithResult(resultCode == RESULT_OK);
                break;
        }
    }

    @Override
    public void onCreate(final Bundle instance) {
        super.onCreate(instance);
        setContentView(R.layout.activity_invite);

        session = ApiClient.getInstance(this);

        Bundle extras = getExtrasBundle();
        // The type arrives as an enum ordinal, written the same way by onSaveInstanceState, with
        // -1 when the key is missing. An out-of-range ordinal throws, the exception is swallowed,
        // and inviteType stays null.
        int inviteTypeInt = extras.getInt(getResources().getString(R.string.key_invite_type), -1);
        if(inviteTypeInt != -1) {
            try {
                inviteType = ThreadMemberType.values()[inviteTypeInt];
            } catch (IndexOutOfBoundsException ignored) {}
        }
        if(inviteType == null) {
            // With no type, no listeners are attached, nothing registers for account messages and
            // the form stays empty.
            return;
        }
        isGroupInvite = extras.getBoolean(getResources().getString(R.string.key_is_group_invite), false);
        String[] emailDomainsArray = extras.getStringArray(getResources().getString(R.string.key_email_domains));
        if(emailDomainsArray != null) {
            // Copied into a mutable list because DomainLoader and the input code work on this
            // field later.
            emailDomains = new LinkedList<>();
            Collections.addAll(emailDomains, emailDomainsArray);
        }
        // Missing text extras default to "", so the inputs below are never given null.
        String emailAddress = extras.getString(getResources().getString(R.string.key_email_address), "");
        String firstName = extras.getString(getResources().getString(R.string.key_first_name), "");
        String lastName = extras.getString(getResources().getString(R.string.key_last_name), "");
        selectedUserIds = MessageTextFormatter.toLongList(
                extras.getLongArray(getResources().getString(R.string.key_selected_users)));
        // toLongList may return null, so an empty list is substituted and later conversions always
        // get a list.
        if (selectedUserIds == null) {
            selectedUserIds = new LinkedList<>();
        }
        invitees = new LinkedList<>();
        Parcelable[] inviteesArray = extras.getParcelableArray(getResources().getString(R.string.key_invite_users));
        if(inviteesArray != null) {
            for(Parcelable parcelable : inviteesArray) {
                // Each entry is cast to Invitee, so any other Parcelable type would throw
                // ClassCastException here.
                invitees.add((Invitee) parcelable);
            }
        }

        inviteLayout = findViewById(R.id.invite_layout);

        ImageView backButton = findViewById(R.id.invite_back_button);
        ThemeManager.setGradientBackground(backButton, ThemeColors.ThemeColorKey.MAIN, ThemeColors.ThemeColorKey.MAIN_ACTIVE);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        CustomTextView textLabel = findViewById(R.id.invite_activity_label);
        textLabel.setBackgroundColor(ThemeManager.getColor(ThemeColors.ThemeColorKey.MAIN));
        // The header hint depends on the invite type; any type other than these three gets a fixed
        // string resource.
        if(inviteType == ThreadMemberType.COWORKER) {
            textLabel.setText(ThemeResources.getInstance().coworkerHint);
        } else if(inviteType == ThreadMemberType.CONTACT) {
            textLabel.setText(ThemeResources.getInstance().contactHint);
        } else if(inviteType == ThreadMemberType.PRIVATE) {
            textLabel.setText(ThemeResources.getInstance().privateHint);
        } else {
            textLabel.setText(R.string.hash_2b6e52777feda82235b9ab246843ca8c);
        }

        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int neededWidth = getResources().getDimensionPixelSize(R.dimen.list_max_width);
        // Caps the form width. For example, a 1080 px screen with a 600 px maximum gives 600, and
        // a 480 px screen gives 480.
        int contentWidth = Math.min(neededWidth, screenWidth);
        ScrollView scrollView = inviteLayout.findViewById(R.id.invite_activity_scroll);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) scrollView.getLayoutParams();
        layoutParams.width = contentWidth;

        final ImageView addressButton = inviteLayout.findViewById(R.id.invite_activity_address_book);
        addressButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                Intent intent = new Intent(InviteActivity.this, AddParticipantsActivity.class);
                intent.putExtra(getResources().getString(R.string.key_user_source_type),
                        1);
                intent.putExtra(getResources().getString(R.string.key_selection_count_limit),
                        1);
                // Domains are sent as an array only when at least one exists, so the picker gets
                // no restriction otherwise.
                if(emailDomains != null && !emailDomains.isEmpty()) {
                    String[] emailDomainsArray = new String[emailDomains.size()];
                    int index = 0;
                    for(String value : emailDomains) {
                        emailDomainsArray[index] = value;
                        index++;
                    }
                    intent.putExtra(getResources().getString(R.string.key_email_domains), emailDomainsArray);
                }
                InviteActivity.this.startActivityForResult(intent, 9);
            }
        });

        emailInput = inviteLayout.findViewById(R.id.invite_activity_email_input);
        // A supplied list restricts the field, and an empty list disables it. With no list, only
        // coworker invites start disabled and wait for AccountUpdater to allow all domains or load
        // them.
        if(emailDomains != null) {
            emailInput.setDomains(emailDomains);
            emailInput.setEnabled(!emailDomains.isEmpty());
        } else {
            emailInput.setEnabled(inviteType != ThreadMemberType.COWORKER);
        }
        emailInput.setEmail(emailAddress);
        emailInput.setRequired(true);

        firstNameValidator = new EditTextValidator(this, EditTextValidator.ValidationType.TEXT);
        firstNameInput = inviteLayout.findViewById(R.id.invite_activity_first_name_input);
        firstNameInput.setLabelRes(R.string.hash_b2a451cec39cd48f2475bf74bac52f3e, true);
        firstNameInput.setText(firstName);
        // Plain text input that capitalises the first letter of sentences.
        firstNameInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        firstNameInput.addValidator(firstNameValidator);

        lastNameValidator = new EditTextValidator(this, EditTextValidator.ValidationType.TEXT);
        lastNameInput = inviteLayout.findViewById(R.id.invite_activity_last_name_input);
        lastNameInput.setLabelRes(R.string.hash_4e6d92d5c8a58f0552eeb6bb8bf3db47, true);
        lastNameInput.setText(lastName);
        lastNameInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        lastNameInput.addValidator(lastNameValidator);

        sendButton = inviteLayout.findViewById(R.id.invite_activity_send_button);
        sendButton.setThemes(ThemeColors.ThemeColorKey.BUTTON, ThemeColors.ThemeColorKey.BUTTON_ACTIVE);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The view fields are null when onCreate returned early for a missing invite type.
                if(emailInput == null || firstNameInput == null || lastNameInput == null) {
                    return;
                }
                Editable emailText = emailInput.emailInput.getText();
                // An email is an error if its validator reports INVALID or its text is empty; a
                // null Editable does not count as empty.
                boolean emailError = emailInput.validator.getValidation() == EditTextValidator.ValidationState.INVALID
                        || (emailText != null && emailText.length() == 0);
                Editable firstNameText = firstNameInput.editText.getText();
                Editable lastNameText = lastNameInput.editText.getText();
                // Either name fails if its validator fails or its text is empty, with the same
                // null handling as the email.
                boolean namesError = !firstNameValidator.isValid()
                        || !lastNameValidator.isValid()
                        || (firstNameText != null && firstNameText.length() == 0)
                        || (lastNameText != null && lastNameText.length() == 0);
                if(!emailError && !namesError) {

                    // stripSmileys is applied to all three values before they are used in an
                    // invitee or a request.
                    String emailAddress = MessageTextFormatter.stripSmileys(InviteActivity.this, emailInput.getEmail());
                    String firstName = MessageTextFormatter.stripSmileys(InviteActivity.this, firstNameInput.getStringText());
                    String lastName = MessageTextFormatter.stripSmileys(InviteActivity.this, lastNameInput.getStringText());
                    // Group invites send no request. The invitee is added only when no equal
                    // Invitee is already in the list, and the screen returns with done set to
                    // true.
                    if(isGroupInvite) {
                        Invitee invitee = new Invitee(
                                inviteType, emailAddress, "", firstName, lastName);
                        if(!invitees.contains(invitee)) {
                            invitees.add(invitee);
                        }
                        finishWithResult(true);
                        return;
                    }
                    // The dismiss listener is attached once, when the panel is first built, and is
                    // reused on later sends.
                    if(progressDialog == null) {
                        progressDialog = new ProgressPanel(
                                InviteActivity.this, inviteLayout, R.string.hash_42aca1acf566baffbc7a657561ee5152);
                        InviteDismissListener dismissListener = new InviteDismissListener(InviteActivity.this);
                        progressDialog.window.setOnDismissListener(dismissListener);
                    }
                    progressDialog.showPanel();
                    // Disabled before the worker thread starts; InviteTask receives this activity
                    // along with the cleaned values.
                    sendButton.setEnabled(false);
                    new Thread(new InviteTask(InviteActivity.this, emailAddress, firstName, lastName)).start();
                    return;
                }
                // Both messages can appear in turn when the email and the names fail together.
                if(emailError) {
                    DialogUtils.showMessage(InviteActivity.this, getResources().getString(R.string.hash_9eef2c090fe4adb9226d2576d9fb2dd8), false, false);
                }
                if(namesError) {
                    DialogUtils.showMessage(InviteActivity.this, getResources().getString(R.string.hash_b419072c198f99f6708d6c0d75f02d2a), false, false);
                }
                // The email highlight uses the full error check, but the name highlights use only
                // the validators, so an empty name that passes validation shows the message
                // without being marked.
                emailInput.setShowInvalid(emailError);
                firstNameInput.setShowInvalid(!firstNameValidator.isValid());
                lastNameInput.setShowInvalid(!lastNameValidator.isValid());
            }
        });

        // Register to messages
        MessageBus.getInstance().register2(this, AccountStatusMessage.getType());

        // The account known at creation is applied right away; later changes arrive through
        // onEvent.
        Account account = session.getCurrentAccount();
        if(account != null) {
            updateAccount(account);
        }
    }

    @Override
    public void onDestroy() {
        // Unregister from messages
        MessageBus.getInstance().unregister2(this, AccountStatusMessage.getType());

        // Dismisses the panel's window so it does not outlive the activity.
        if(progressDialog != null && progressDialog.isShowing()) {
            progressDialog.window.dismiss();
        }

        super.onDestroy();
    }

    @Override
    public void onEvent(final AccountStatusMessage message) {
        // Other event types are ignored, so only a CURRENT event replaces the account.
        if(message.getEventType() == AccountStatusMessage.EventType.CURRENT) {
            updateAccount(message.getAccount());
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if(inviteType != null) {
            // Saved as an ordinal so the decoding in onCreate reads it back the same way.
            outState.putInt(getResources().getString(R.string.key_invite_type), inviteType.ordinal());
        }
        outState.putBoolean(getResources().getString(R.string.key_is_group_invite), isGroupInvite);
        // An empty list is not written, so the key is absent after restore and emailDomains stays
        // null.
        if(emailDomains != null && !emailDomains.isEmpty()) {
            String[] emailDomainsArray = new String[emailDomains.size()];
            int index = 0;
            for(String emailDomain : emailDomains) {
                emailDomainsArray[index] = emailDomain;
                index++;
            }
            outState.putStringArray(getResources().getString(R.string.key_email_domains), emailDomainsArray);
        }
        // The input fields are null after an early return in onCreate, so each one is checked
        // before its text is read.
        if(emailInput != null) {
            String emailAddress = emailInput.getEmail();
            if(emailAddress != null) {
                outState.putString(getResources().getString(R.string.key_email_address), emailAddress);
            }
        }
        if(firstNameInput != null) {
            String firstName = firstNameInput.getStringText();
            if(firstName != null) {
                outState.putString(getResources().getString(R.string.key_first_name), firstName);
            }
        }
        if(lastNameInput != null) {
            String lastName = lastNameInput.getStringText();
            if(lastName != null) {
                outState.putString(getResources().getString(R.string.key_last_name), lastName);
            }
        }

        // Selected ids and invitees are saved under the same keys that onCreate reads, each only
        // when its conversion is non-null.
        long[] selectedUserIdsArray = MessageTextFormatter.toLongArray(selectedUserIds);
        if(selectedUserIdsArray != null) {
            outState.putLongArray(getResources().getString(R.string.key_selected_users), selectedUserIdsArray);
        }

        Parcelable[] inviteesArray = MessageTextFormatter.toParcelableArray(invitees);
        if(inviteesArray != null) {
            outState.putParcelableArray(getResources().getString(R.string.key_invite_users), inviteesArray);
        }
    }
}
