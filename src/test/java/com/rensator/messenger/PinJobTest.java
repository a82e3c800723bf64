package com.rensator.messenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.hardware.fingerprint.FingerprintManager;
import android.view.View;
import app.emoji.store.AppPreferences;
import app.ui.handlers.ChatMenuAction;
import com.kpn.zorgmessenger.AppDriver;
import com.kpn.zorgmessenger.R;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PinJobTest {

    static final int[] KEYS = {R.id.number_zero_pin_ring, R.id.number_one_pin_ring, R.id.number_two_pin_ring,
            R.id.number_three_pin_ring, R.id.number_four_pin_ring, R.id.number_five_pin_ring, R.id.number_six_pin_ring,
            R.id.number_seven_pin_ring, R.id.number_eight_pin_ring, R.id.number_nine_pin_ring};

    @Before
    public void installed() {
        // a normal permission: Android grants it when the app is installed
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.USE_FINGERPRINT);
    }

    @Test
    public void asksForThePinWhenTheAppStartsAgainLaterAndUnlocks() throws Exception {
        AppDriver app = new AppDriver();
        app.loginAs("bram", "bram-pass-1");
        choosePinInSettings(app, "1357");
        app.current.onBackPressed();
        app.awaitScreen(MainActivity.class);

        PinActivity pin = startAgainLater(app);
        assertEquals(ChatMenuAction.ENTER_PIN, pin.requestType);
        enter(pin, "1357");
        app.awaitScreen(MainActivity.class);
    }

    @Test
    public void unlocksWithAFingerprint() throws Exception {
        ShadowFingerprintManager sensor = org.robolectric.shadow.api.Shadow.extract(
                RuntimeEnvironment.getApplication().getSystemService(FingerprintManager.class));
        sensor.setIsHardwareDetected(true);
        sensor.setDefaultFingerprints(1);
        AppDriver app = new AppDriver();
        app.loginAs("bram", "bram-pass-1");
        SettingsActivity settings = openSettings(app);
        settings.usePinToggle.performClick();
        PinActivity choose = app.awaitScreen(PinActivity.class);
        enter(choose, "1357");
        enter(choose, "1357");
        // the app offers the fingerprint too; the user touches the sensor
        touchSensor(choose, sensor);
        app.awaitScreen(SettingsActivity.class);
        assertTrue(AppPreferences.getInstance(settings).getBoolean(".use_fingerprint", false));

        PinActivity pin = startAgainLater(app);
        touchSensor(pin, sensor);
        app.awaitScreen(MainActivity.class);
    }

    static void touchSensor(PinActivity pin, ShadowFingerprintManager sensor) {
        AppDriver.idleFor(100);
        AppDriver.await("the fingerprint popup", () -> pin.pinPopup != null && pin.pinPopup.isShowing());
        sensor.authenticationSucceeds();
        AppDriver.idle();
    }

    @Test
    public void changesAndRemovesThePin() throws Exception {
        AppDriver app = new AppDriver();
        app.loginAs("bram", "bram-pass-1");
        SettingsActivity settings = choosePinInSettings(app, "1357");

        settings.findViewById(R.id.setting_change_pin).performClick();
        enter(app.awaitScreen(PinActivity.class), "1357");
        PinActivity choose = app.awaitScreen(PinActivity.class);
        assertEquals(ChatMenuAction.CHOOSE_PIN, choose.requestType);
        enter(choose, "2468");
        enter(choose, "2468");
        app.awaitScreen(SettingsActivity.class);

        // removing it asks for the new PIN
        settings.usePinToggle.performClick();
        PinActivity remove = app.awaitScreen(PinActivity.class);
        assertEquals(ChatMenuAction.REMOVE_PIN, remove.requestType);
        enter(remove, "1357");
        assertEquals(settings.getString(R.string.hash_eb608ff709a918748ca3d3495ed3735a), remove.messageText.getText().toString());
        AppDriver.idleFor(1000);
        enter(remove, "2468");
        app.awaitScreen(SettingsActivity.class);
        assertFalse(settings.usePinToggle.toggle.checked);
        assertEquals(View.GONE, settings.changePinLayout.getVisibility());
        assertFalse(AppPreferences.getInstance(settings).getBoolean(".use_pin", true));
    }

    @Test
    public void aWeakOrUnconfirmedPinIsRefused() throws Exception {
        AppDriver app = new AppDriver();
        app.loginAs("bram", "bram-pass-1");
        SettingsActivity settings = openSettings(app);
        settings.usePinToggle.performClick();
        PinActivity pin = app.awaitScreen(PinActivity.class);

        enter(pin, "1234");
        assertEquals(pin.getString(R.string.hash_95535e5e132339364637122733024390), ShadowToast.getTextOfLatestToast());
        enter(pin, "1357");
        enter(pin, "1375");
        assertEquals(pin.getString(R.string.hash_c5fbc28a069ad8262b4266b7fdc0a852), ShadowToast.getTextOfLatestToast());
        assertEquals("", pin.firstChoicePin);
        assertFalse(pin.isFinishing());
        assertFalse(AppPreferences.getInstance(pin).getBoolean(".use_pin", false));
    }

    /** hugo's organisation requires a PIN (seed: Lakeside Hospice). */
    @Test
    public void anAccountThatRequiresAPinMakesTheUserChooseOne() throws Exception {
        AppDriver app = new AppDriver();
        LoginActivity login = (LoginActivity) app.launch();
        login.emailEdit.setText("hugo");
        login.passwordEdit.setText("hugo-pass-1");
        login.loginButton.performClick();

        PinActivity pin = app.awaitScreen(PinActivity.class);
        assertEquals(ChatMenuAction.CHOOSE_PIN, pin.requestType);
        assertFalse(pin.allowedToExit);
        enter(pin, "1357");
        enter(pin, "1357");
        app.awaitMain();
        assertTrue(AppPreferences.getInstance(pin).getBoolean(".use_pin", false));
        // the PIN can't be switched off
        assertEquals(View.GONE, openSettings(app).findViewById(R.id.settings_use_pin_layout).getVisibility());
    }

    static SettingsActivity openSettings(AppDriver app) throws Exception {
        ((MainActivity) app.current).getCustomActionBar().menuButton.performClick();
        AppDriver.chooseMenuItem(R.id.main_menu_item_settings);
        return app.awaitScreen(SettingsActivity.class);
    }

    /** Settings, "use PIN", the PIN twice; ends on the settings screen with the PIN on. */
    static SettingsActivity choosePinInSettings(AppDriver app, String digits) throws Exception {
        SettingsActivity settings = openSettings(app);
        settings.usePinToggle.performClick();
        PinActivity pin = app.awaitScreen(PinActivity.class);
        assertEquals(ChatMenuAction.CHOOSE_PIN, pin.requestType);
        enter(pin, digits);
        enter(pin, digits);
        app.awaitScreen(SettingsActivity.class);
        assertTrue(settings.usePinToggle.toggle.checked);
        assertEquals(View.VISIBLE, settings.changePinLayout.getVisibility());
        return settings;
    }

    static void enter(PinActivity pin, String digits) {
        for (char c : digits.toCharArray()) {
            pin.findViewById(KEYS[c - '0']).performClick();
        }
    }

    /** The user starts the app again later, in a new process: the PIN screen shows. */
    static PinActivity startAgainLater(AppDriver app) throws Exception {
        app.host.newProcess();
        app.launch();
        return app.awaitScreen(PinActivity.class);
    }
}
