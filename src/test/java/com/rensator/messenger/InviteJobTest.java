package com.rensator.messenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;

import com.kpn.zorgmessenger.AppDriver;
import com.kpn.zorgmessenger.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InviteJobTest {

    @Test
    public void invitesACoworkerByEmail() throws Exception {
        AppDriver app = new AppDriver();
        InviteActivity invite = openCoworkerInvite(app, "anna", "anna-pass-1");
        invite.emailInput.setEmail("lisa.j39@riverside.test");
        invite.firstNameInput.setText("Lisa");
        invite.lastNameInput.setText("Lammers");
        invite.sendButton.performClick();

        InviteSuccessActivity done = app.awaitScreen(InviteSuccessActivity.class);
        assertTrue(AppDriver.outbox(), AppDriver.outbox().contains("To: lisa.j39@riverside.test"));
        done.findViewById(R.id.invite_success_close_button).performClick();
        app.awaitScreen(MainActivity.class);
    }

    /** olga's company allows addresses in its own domains only (seed: Dune Clinic). */
    @Test
    public void aCompanyWithoutAllDomainsInvitesInItsOwnDomainsOnly() throws Exception {
        AppDriver app = new AppDriver();
        InviteActivity invite = openCoworkerInvite(app, "olga", "olga-pass-1");
        AppDriver.await("the company's domains", () -> invite.emailInput.domainAdapter.getCount() == 2);
        assertFalse("an address elsewhere is refused", invite.emailInput.setEmail("piet@mail.test"));
        assertTrue(invite.emailInput.setEmail("piet@dune-clinic.test"));
        assertEquals("piet@dune-clinic.test", invite.emailInput.getEmail());
        invite.firstNameInput.setText("Piet");
        invite.lastNameInput.setText("Pauw");
        invite.sendButton.performClick();

        app.awaitScreen(InviteSuccessActivity.class);
        assertTrue(AppDriver.outbox(), AppDriver.outbox().contains("To: piet@dune-clinic.test"));
    }

    /** An address book without contacts ends its loading and shows its placeholder. */
    @Test
    public void anEmptyAddressBookShowsItsPlaceholder() throws Exception {
        AddParticipantsActivity addressBook = openAddressBook(EmptyAddressBook.class);
        assertTrue(addressBook.adapter.placeholderShown);
    }

    /** Every address of every contact is listed: contact 7's second address and contact 10007 both. */
    @Test
    public void everyAddressOfEveryContactIsListed() throws Exception {
        AddParticipantsActivity addressBook = openAddressBook(TwoContacts.class);
        for (String address : new String[] {"hugo@mail.test", "hugo.home@mail.test", "iris@mail.test"}) {
            assertTrue(address, CreateGroupJobTest.row(addressBook, address) >= 0);
        }
    }

    public static class TwoContacts extends AddParticipantsJobTest.DeviceContacts {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            if (uri.equals(ContactsContract.Contacts.CONTENT_URI)) {
                MatrixCursor contacts = new MatrixCursor(new String[] {ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME});
                contacts.addRow(new Object[] {"7", "Hugo Hendriks"});
                contacts.addRow(new Object[] {"10007", "Iris Jansen"});
                return contacts;
            }
            if (uri.equals(ContactsContract.CommonDataKinds.Email.CONTENT_URI)) {
                MatrixCursor emails = new MatrixCursor(new String[] {ContactsContract.CommonDataKinds.Email.DATA,
                        ContactsContract.CommonDataKinds.Email.TYPE});
                for (String address : "7".equals(selectionArgs[0]) ? new String[] {"hugo@mail.test", "hugo.home@mail.test"} : new String[] {"iris@mail.test"}) {
                    emails.addRow(new Object[] {address, ContactsContract.CommonDataKinds.Email.TYPE_WORK});
                }
                return emails;
            }
            return new MatrixCursor(new String[] {ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME});
        }
    }

    public static class EmptyAddressBook extends AddParticipantsJobTest.DeviceContacts {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            return new MatrixCursor(new String[] {ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME});
        }
    }

    /** With that address book on the device, anna opens it from the invite form; returns it once loaded. */
    static AddParticipantsActivity openAddressBook(Class<? extends ContentProvider> contacts) throws Exception {
        Robolectric.setupContentProvider(contacts, ContactsContract.AUTHORITY);
        AppDriver app = new AppDriver();
        InviteActivity invite = openCoworkerInvite(app, "anna", "anna-pass-1");
        invite.findViewById(R.id.invite_activity_address_book).performClick();
        AddParticipantsActivity addressBook = app.awaitScreen(AddParticipantsActivity.class);
        app.answerPermissions(true);
        AppDriver.await("loading ended", () -> !addressBook.adapter.loading);
        return addressBook;
    }

    static InviteActivity openCoworkerInvite(AppDriver app, String user, String password) throws Exception {
        MainActivity main = (MainActivity) app.loginAs(user, password);
        main.mainView.newButton.performClick();
        NewActivity choose = app.awaitScreen(NewActivity.class);
        AppDriver.await("coworker row", () -> choose.coworkerLayout.getVisibility() == View.VISIBLE);
        choose.coworkerLayout.performClick();
        return app.awaitScreen(InviteActivity.class);
    }
}
