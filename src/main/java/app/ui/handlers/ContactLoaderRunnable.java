/*
 * Reads the device contacts through the ContentResolver and turns each contact that has at least
 * one email address into one UserInfo per address, then adds them to the AddParticipantsActivity
 * adapter. For each contact row it runs three more queries keyed by the contact ID: structured
 * names, email rows and organization data. A display name that matches the email pattern also
 * counts as an address. Every adapter change is posted through runOnUiThread. After the loop a
 * last task hides the loading state, shows the placeholder only when the adapter is empty, and
 * refreshes the alphabet index.
 */
package app.ui.handlers;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.util.Patterns;
import android.view.View;

import com.rensator.android.library.model.Account;
import com.rensator.android.library.model.UserInfo;
import com.rensator.messenger.AddParticipantsActivity;

import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public class ContactLoaderRunnable implements Runnable
{
    /**
     * Supplies the content resolver, the destroyed and selectedAll flags, the adapter and the
     * alphabet refresh that run relies on.
     */
    private final AddParticipantsActivity activity;
    /**
     * Set on every UserInfo built from these contacts.
     */
    private final Account account;

    public ContactLoaderRunnable(AddParticipantsActivity activity, Account account)
    {
        this.activity = activity;
        this.account = account;
    }

    @Override
    public void run()
    {
        ContentResolver contentResolver = activity.getContentResolver();

        Cursor contactsCursor = null;
        // A null projection fetches all contact columns. If the query throws
        // IllegalArgumentException, the cursor stays null and run returns at once without posting
        // any UI task.
        try
        {
            contactsCursor = contentResolver.query(
                ContactsContract.Contacts.CONTENT_URI, null, null, null, null
            );
        }
        catch(IllegalArgumentException ignored) {}

        if(contactsCursor == null) return;

        // A table with rows goes through the loading loop; an empty table goes straight to the
        // closing UI task.
        if(contactsCursor.getCount() > 0)
        {
            while(contactsCursor.moveToNext())
            {
                // Checked before each contact so that no more queries run once the activity is
                // gone. After this break the cursor is still closed and the final UI task is still
                // posted.
                if(activity.destroyed) break;

                // The ID is kept as a string because every follow-up query uses it as a selection
                // argument.
                final String rawContactId = contactsCursor.getString(contactsCursor.getColumnIndex(ContactsContract.Contacts._ID));

                // -1 marks an ID that is not numeric. It is replaced later only if the contact
                // turns out to have an address.
                int integerId = -1;
                try
                {
                    integerId = Integer.parseInt(rawContactId);
                }
                catch(NumberFormatException ignored) {}

                final List<String> emailAddresses = new LinkedList<>();
                boolean hasEmail = false;
                String name = "";

                String displayName = contactsCursor.getString(contactsCursor.getColumnIndex(
                    ContactsContract.Contacts.DISPLAY_NAME
                ));
                if(displayName != null)
                {
                    name = displayName.replace("<", "").replace(">", "");
                    if(Patterns.EMAIL_ADDRESS.matcher(name).matches())
                    {
                        // contains compares exact strings, so the same address is never listed
                        // twice.
                        if(!emailAddresses.contains(name)) emailAddresses.add(name);
                        hasEmail = true;
                    }
                }

                // Get all names from data

                String givenName = "";
                String surname = "";
                Cursor nameCursor = null;
                try
                {
                    // Selects this contact's Data rows with the StructuredName mime type, ordered
                    // by given name.
                    nameCursor = contentResolver.query(
                        ContactsContract.Data.CONTENT_URI,
                        null,
                        ContactsContract.Data.CONTACT_ID + " = ? AND " + ContactsContract.Data.MIMETYPE + " = ?",
                        new String[] { rawContactId, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE },
                        ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME
                    );
                }
                catch(IllegalArgumentException ignored) {}

                if(nameCursor != null)
                {
                    // Each row overwrites a part only when that column is non-null, so the last
                    // non-null given name and surname win. If no row has them, both stay empty
                    // strings.
                    while(nameCursor.moveToNext())
                    {
                        final String foundGivenName = nameCursor.getString(nameCursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME));
                        if(foundGivenName != null) givenName = foundGivenName;
                        final String foundSurName = nameCursor.getString(nameCursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME));
                        if(foundSurName != null) surname = foundSurName;
                    }
                    nameCursor.close();
                }

                // Get all emails from data

                String companyName = "";
                String jobTitle = "";
                Cursor emailCursor = null;
                if(ContactsContract.CommonDataKinds.Email.CONTENT_URI != null)
                {
                    try
                    {
                        // Email rows are filtered by the contact ID alone, because this URI only
                        // returns email data.
                        emailCursor = contentResolver.query(
                            ContactsContract.CommonDataKinds.Email.CONTENT_URI,
                            null,
                            ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = ?",
                            new String[] { rawContactId },
                            null
                        );
                    }
                    catch(IllegalArgumentException ignored) {}

                    if(emailCursor != null)
                    {
                        while(emailCursor.moveToNext())
                        {
                            String email = emailCursor.getString(emailCursor.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA));
                            emailCursor.getString(emailCursor.getColumnIndex(ContactsContract.CommonDataKinds.Email.TYPE));

                            // Null or empty addresses are skipped before lowercasing, which would
                            // otherwise fail on null.
                            if(email == null || email.isEmpty()) continue;
                            email = email.toLowerCase(Locale.FRENCH);

                            if(!emailAddresses.contains(email))
                            {
                                emailAddresses.add(email);
                                hasEmail = true;
                            }
                        }
                        emailCursor.close();
                    }
                }

                // Get organization info

                if(ContactsContract.Data.CONTENT_URI != null)
                {
                    Cursor organizationCursor = null;
                    try
                    {
                        organizationCursor = contentResolver.query(
                            ContactsContract.Data.CONTENT_URI,
                            null,
                            ContactsContract.Data.CONTACT_ID + " = ? AND " + ContactsContract.Data.MIMETYPE + " = ?",
                            new String[] { rawContactId, ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE },
                            null
                        );
                    }
                    catch(IllegalArgumentException ignored) {}

                    if(organizationCursor != null)
                    {
                        // Only the first organization row is read. A null company or title leaves
                        // the empty default in place.
                        if(organizationCursor.moveToFirst())
                        {
                            final String organisationCompany = organizationCursor.getString(organizationCursor.getColumnIndex(ContactsContract.CommonDataKinds.Organization.COMPANY));
                            final String organisationTitle = organizationCursor.getString(organizationCursor.getColumnIndex(ContactsContract.CommonDataKinds.Organization.TITLE));
                            companyName = organisationCompany != null ? organisationCompany : companyName;
                            jobTitle = organisationTitle != null ? organisationTitle : jobTitle;
                        }
                        organizationCursor.close();
                    }
                }

                // A contact with no address produces no entries. Its cursors are already closed by
                // this point.
                if(!hasEmail) continue;

                // A contact without a numeric ID gets a generated number, so the ID scheme below
                // still has a low part.
                if(integerId == -1) integerId = View.generateViewId();

                int i = 0;
                for(final String emailAddress : emailAddresses)
                {
                    final UserInfo userInfo = new UserInfo();
                    // ID is the address index in the upper 32 bits and the contact ID in the
                    // lower ones, so contact 42 with three addresses gets 42, 2^32 + 42 and
                    // 2^33 + 42, distinct across contacts.
                    userInfo.setId(((long) (i++) << 32) + integerId);
                    userInfo.setJid(emailAddress);
                    userInfo.setName(name);
                    // The display name is split into name parts when no given name was found, or
                    // when the surname is missing and the name is not an address. For example,
                    // "Anna Maria de Vries" gives "Anna" and "Maria de Vries". Because givenName
                    // and surname persist across addresses, later addresses reuse the split
                    // result.
                    if(givenName.isEmpty() || (surname.isEmpty() && !Patterns.EMAIL_ADDRESS.matcher(name).matches()))
                    {
                        // An empty name splits to a single empty string, so givenName stays empty.
                        final String[] split = name.split(" ");
                        if(split.length > 0) givenName = split[0];
                        if(split.length > 1)
                        {
                            for(int j = 1; j < split.length; j++)
                            {
                                if(j == 1)
                                {
                                    surname = split[j];
                                }
                                else
                                {
                                    // Every word after the first is joined to the surname with a
                                    // single space.
                                    StringBuilder builder = new StringBuilder(surname);
                                    surname = builder.append(" ").append(split[j]).toString();
                                }
                            }
                        }
                    }
                    userInfo.setFirstName(givenName);
                    userInfo.setLastName(surname);
                    if(companyName.isEmpty() && jobTitle.isEmpty())
                    {
                        userInfo.setCompanyName(emailAddress);
                    }
                    else if(companyName.isEmpty())
                    {
                        userInfo.setJobTitle(jobTitle + " (" + emailAddress + ")");
                    }
                    else
                    {
                        userInfo.setJobTitle(jobTitle);
                        userInfo.setCompanyName(companyName + " (" + emailAddress + ")");
                    }
                    userInfo.setEmail(emailAddress);
                    userInfo.setAccount(account);

                    // Each entry is posted on its own. When selectedAll is set it is selected
                    // before it is added, so it appears already selected, and the placeholder is
                    // hidden because at least one member now exists.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run()
                        {
                            if(activity.selectedAll)
                            {
                                activity.adapter.selectMember(userInfo);
                            }
                            activity.adapter.addMember(userInfo);

                            activity.adapter.setPlaceholderShown(false);
                            activity.updateAlphabetVisibility();
                        }
                    });
                }
            }
            // Reached both after the last row and after a break caused by the destroyed flag.
            contactsCursor.close();

            // The placeholder stays visible when no contact produced an entry, for example when no
            // contact had an address.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run()
                {
                    activity.adapter.hideLoading();

                    activity.adapter.setPlaceholderShown(!activity.adapter.hasItems());

                    activity.updateAlphabetVisibility();
                }
            });
        }
        else
        {
            // An empty contact table hides loading and updates the placeholder and alphabet.
            contactsCursor.close();

            activity.runOnUiThread(new Runnable() {
                @Override
                public void run()
                {
                    activity.adapter.hideLoading();

                    activity.adapter.setPlaceholderShown(!activity.adapter.hasItems());

                    activity.updateAlphabetVisibility();
                }
            });
        }
    }
}
