package app.ui.handlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import app.emoji.store.AppPreferences;
import app.util.MediaUtils;
import com.kpn.zorgmessenger.AppDriver;
import com.kpn.zorgmessenger.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class RootWarningJobTest {

    /** Robolectric's device: release tags, no su binary, no root app: not rooted. */
    @Test
    public void anUnrootedDeviceGetsNoWarning() throws Exception {
        AppDriver app = new AppDriver();
        app.loginAs("bram", "bram-pass-1");
        assertEquals(Boolean.FALSE, MediaUtils.cachedSystemCheck);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void aDeviceWithARootAppWarnsUntilTheUserAcceptsTheRisk() throws Exception {
        PackageInfo rootApp = new PackageInfo();
        rootApp.packageName = "com.topjohnwu.magisk";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(rootApp);
        AppDriver app = new AppDriver();
        app.launch();

        AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(warning.isShowing());
        assertEquals(app.current.getString(R.string.hash_777058851184dd7475617b38e9f3a9cf),
                shadowOf(warning).getTitle().toString());
        warning.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.idle();
        assertTrue(AppPreferences.getInstance(app.current).getBoolean(".accepted_root_risks", false));

        // no warning on the next screens
        app.loginAs("bram", "bram-pass-1");
        assertSame(warning, ShadowAlertDialog.getLatestAlertDialog());
    }
}
