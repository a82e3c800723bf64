package com.rensator.messenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.chat.settings.EditProfilePagerAdapter;
import app.emoji.ApiClient2;
import com.kpn.zorgmessenger.AppDriver;
import com.kpn.zorgmessenger.R;
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EditProfileJobTest {

    @Test
    public void savesNameAndJobTitle() throws Exception {
        AppDriver app = new AppDriver();
        EditProfilePagerAdapter page = openEditor(app, "femke");
        page.lastNameField.setText("Mulder-Smit");
        page.jobTitleField.setText("Senior midwife");
        // the field shows a whole line of what was typed
        android.widget.EditText typed = page.jobTitleField.editText;
        AppDriver.await("laid out", () -> typed.getHeight() > 0);
        assertTrue(typed.getHeight() >= typed.getLineHeight() + typed.getPaddingTop() + typed.getPaddingBottom());
        app.current.findViewById(R.id.edit_profile_save_vcard_button).performClick();
        AppDriver.await("saved", () -> "hash_248336101b461380a4b2391a7625493d".equals(ShadowToast.getTextOfLatestToast()));

        Map femke = userAsOthersSeeIt("femke@chat.lan");
        assertEquals("Femke Mulder-Smit", femke.get("name"));
        assertEquals("Senior midwife", ((Map) femke.get("vcard")).get("JOBTITLE"));
    }

    @Test
    public void aNameTheServerRefusesIsReported() throws Exception {
        AppDriver app = new AppDriver();
        EditProfilePagerAdapter page = openEditor(app, "lotte");
        page.firstNameField.setText("");
        page.lastNameField.setText("");
        app.current.findViewById(R.id.edit_profile_save_vcard_button).performClick();
        AppDriver.await("not saved", () -> "hash_0dcf77eaf38ec32a6d5f7b25de3025c2".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Lotte Bos", userAsOthersSeeIt("lotte@chat.lan").get("name"));
    }

    /** Logs in and opens the profile editor from the main menu. */
    static EditProfilePagerAdapter openEditor(AppDriver app, String user) throws Exception {
        MainActivity main = (MainActivity) app.loginAs(user, user + "-pass-1");
        main.getCustomActionBar().menuButton.performClick();
        AppDriver.chooseMenuItem(R.id.main_menu_item_edit_profile);
        EditProfileActivity edit = app.awaitScreen(EditProfileActivity.class);
        AppDriver.await("the basics page", () -> edit.adapter.firstNameField != null);
        return edit.adapter;
    }

    static Map userAsOthersSeeIt(String jid) throws Exception {
        ApiClient2 server = AppDriver.serverAs("joost", "joost-pass-1");
        Map<String, Object> params = new HashMap<>();
        params.put("userJid", "joost@chat.lan");
        params.put("getJid", jid);
        params.put("includeVCard", true);
        params.put("includeAvatar", false);
        return server.asMap(server.invoke("user", "getUserByJid", params));
    }
}
