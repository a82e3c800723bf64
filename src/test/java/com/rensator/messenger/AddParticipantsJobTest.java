package com.rensator.messenger;

import static com.rensator.messenger.CreateGroupJobTest.params;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;

import app.emoji.ApiClient2;

import com.kpn.zorgmessenger.AppDriver;
import com.kpn.zorgmessenger.R;
import com.rensator.android.library.model.UserInfo;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AddParticipantsJobTest {

    @Test
    public void addsAMemberFoundOnTheServer() throws Exception {
        String group = CreateGroupJobTest.annasGroup("J38 rota", "bram@chat.lan");
        AppDriver app = new AppDriver();
        app.loginAs("anna", "anna-pass-1");
        ChatSettingsActivity settings = openMembers(app, "J38 rota");
        settings.pager.findViewById(R.id.chat_settings_add_members_button).performClick();
        AddParticipantsActivity pick = app.awaitScreen(AddParticipantsActivity.class);
        CreateGroupJobTest.pickFromSearch(pick, "eva", "eva@chat.lan");
        pick.findViewById(R.id.add_participants_choose_button).performClick();

        app.awaitScreen(ChatSettingsActivity.class);
        // the group's room tells the app, which lists her among the members
        AppDriver.await("eva among the members", () -> {
            if (settings.pagerAdapter.membersAdapter == null) return false;
            for (UserInfo user : settings.pagerAdapter.membersAdapter.members) {
                if ("eva@chat.lan".equals(user.getJid())) return true;
            }
            return false;
        });
        assertTrue(members(group).contains("eva@chat.lan"));
    }

    @Test
    public void invitesSomeoneFromTheDeviceContacts() throws Exception {
        Robolectric.setupContentProvider(DeviceContacts.class, ContactsContract.AUTHORITY);
        String group = CreateGroupJobTest.annasGroup("J38 night team", "bram@chat.lan");
        AppDriver app = new AppDriver();
        app.loginAs("anna", "anna-pass-1");
        ChatSettingsActivity settings = openMembers(app, "J38 night team");
        settings.pager.findViewById(R.id.chat_settings_add_members_button).performClick();
        AddParticipantsActivity pick = app.awaitScreen(AddParticipantsActivity.class);
        pick.findViewById(R.id.add_participants_invite_button).performClick();
        NewActivity kind = app.awaitScreen(NewActivity.class);
        AppDriver.await("contact row", () -> kind.contactLayout.getVisibility() == View.VISIBLE);
        kind.contactLayout.performClick();

        // the invite form fills in from the address book
        InviteActivity invite = app.awaitScreen(InviteActivity.class);
        invite.findViewById(R.id.invite_activity_address_book).performClick();
        AddParticipantsActivity addressBook = app.awaitScreen(AddParticipantsActivity.class);
        app.answerPermissions(true);
        AppDriver.await("the device contact listed", () -> CreateGroupJobTest.row(addressBook, "hugo.j38@mail.test") >= 0);
        addressBook.adapter.getView(CreateGroupJobTest.row(addressBook, "hugo.j38@mail.test"), null, addressBook.listView)
                .performClick();
        app.awaitScreen(InviteActivity.class);
        assertEquals("hugo.j38@mail.test", invite.emailInput.getEmail());
        assertEquals("Hugo", invite.firstNameInput.getStringText());
        assertEquals("Hendriks", invite.lastNameInput.getStringText());
        invite.sendButton.performClick();

        app.awaitScreen(AddParticipantsActivity.class);
        pick.findViewById(R.id.add_participants_choose_button).performClick();
        app.awaitScreen(ChatSettingsActivity.class);
        AppDriver.await("the invitation mailed", () -> AppDriver.outbox().contains("hugo.j38@mail.test"));
        AppDriver.await("the invited person in the group", () -> {
            try {
                return members(group).size() == 3;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
    }

    /** Opens the group from the list and its members tab from the chat's menu. */
    static ChatSettingsActivity openMembers(AppDriver app, String subject) throws Exception {
        ChatActivity chat = (ChatActivity) app.openChat(subject);
        chat.getCustomActionBar().menuButton.performClick();
        AppDriver.chooseMenuItem(R.id.main_menu_item_chat_members);
        return app.awaitScreen(ChatSettingsActivity.class);
    }

    /** The group's members as bram, another member, sees them on the server. */
    static List<?> members(String group) throws Exception {
        ApiClient2 bram = AppDriver.serverAs("bram", "bram-pass-1");
        Map<?, ?> thread = bram.asMap(bram.invoke("chat", "getThread", params("threadJid", group, "userJid", "bram@chat.lan",
                "includeVCard", false, "includeAvatar", false, "includeMembers", false, "updateLastView", false,
                "messageCount", 0)));
        return (List<?>) thread.get("memberJids");
    }

    /** The device's address book, holding one person with a name and an e-mail address. */
    public static class DeviceContacts extends ContentProvider {

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            if (uri.equals(ContactsContract.Contacts.CONTENT_URI)) {
                MatrixCursor contacts = new MatrixCursor(new String[] {ContactsContract.Contacts._ID,
                        ContactsContract.Contacts.DISPLAY_NAME});
                contacts.addRow(new Object[] {"7", "Hugo Hendriks"});
                return contacts;
            }
            if (uri.equals(ContactsContract.CommonDataKinds.Email.CONTENT_URI)) {
                MatrixCursor emails = new MatrixCursor(new String[] {ContactsContract.CommonDataKinds.Email.DATA,
                        ContactsContract.CommonDataKinds.Email.TYPE});
                emails.addRow(new Object[] {"hugo.j38@mail.test", ContactsContract.CommonDataKinds.Email.TYPE_WORK});
                return emails;
            }
            if (ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE.equals(selectionArgs[1])) {
                MatrixCursor names = new MatrixCursor(new String[] {ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME,
                        ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME});
                names.addRow(new Object[] {"Hugo", "Hendriks"});
                return names;
            }
            return new MatrixCursor(new String[] {ContactsContract.CommonDataKinds.Organization.COMPANY,
                    ContactsContract.CommonDataKinds.Organization.TITLE});
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
