/*
 * Tests when NoomMarketDialogHelper offers to install the com.lorbebex.noom package. The dialog
 * appears the first time only, and not at all when that package is installed with this app's
 * signature or the preload flag is on. installSignedWith is also used by NoomIntegrationTest to
 * fake installed packages with chosen signatures.
 */
package com.lorbebex.noom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.widget.TextView;

import com.lorbebex.CardioTrainer.R;
import com.lorbebex.CardioTrainer.monetization.PreloadDeals;
import com.lorbebex.common.android.utils.Flag;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class NoomMarketDialogHelperTest {

    /**
     * JUnit creates a new test instance per test, so each test gets a fresh activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @After
    public void resetPreload() {
        // IS_APP_PRELOADED is a static flag, so it is set back to false for the next test.
        PreloadDeals.IS_APP_PRELOADED = Flag.setValue(false);
    }

    /** Gives this app a signature and installs the package signed with the given one. */
    public static void installSignedWith(Context context, String packageName, String signature) {
        // This app's own signature is set first, so each installed package has a signature to be
        // compared against.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).signatures =
                new Signature[] { new Signature("0a0b0c") };
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.signatures = new Signature[] { new Signature(signature) };
        shadowOf(context.getPackageManager()).installPackage(info);
    }

    @Test
    public void installDialogShowsTheFirstTimeOnly() {
        NoomMarketDialogHelper.maybeShowGoToMarketForNoomDialog(activity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.noom_coach_install_dialog_title),
                ((TextView) dialog.findViewById(R.id.simple_dialog_headline)).getText().toString());
        // Clearing the latest dialog makes the null check below mean that the second call showed
        // nothing.
        ShadowDialog.reset();

        NoomMarketDialogHelper.maybeShowGoToMarketForNoomDialog(activity);

        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void noDialogWhenNoomIsInstalledSignedAlike() {
        installSignedWith(activity, "com.lorbebex.noom", "0a0b0c");

        NoomMarketDialogHelper.maybeShowGoToMarketForNoomDialog(activity);

        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void noomSignedByAnotherCertificateCountsAsAbsent() {
        installSignedWith(activity, "com.lorbebex.noom", "ffeedd");

        NoomMarketDialogHelper.maybeShowGoToMarketForNoomDialog(activity);

        assertEquals(true, ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void noDialogWhenPreloaded() {
        PreloadDeals.IS_APP_PRELOADED = Flag.setValue(true);

        NoomMarketDialogHelper.maybeShowGoToMarketForNoomDialog(activity);

        assertNull(ShadowDialog.getLatestDialog());
    }
}
