/*
 * Acts as the TabClickListener that turns a chosen tab into an activity launch. onTabClicked maps
 * each TabType to a fully qualified activity class name, and every target is started under the
 * com.lorbebex.noom package. launchActivity builds the intent and starts it over the parent
 * activity. The pro tab also starts an asynchronous pro-status refresh before choosing between the
 * trainer and the buy screen.
 */
package com.lorbebex.noom;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.lorbebex.common.android.utils.DebugUtils;
import com.lorbebex.common.android.utils.LaunchUtils;

public class NoomTabLauncher implements NoomTabController.TabClickListener
{
    private final Activity parentActivity;

    public NoomTabLauncher(Activity parentActivity)
    {
        this.parentActivity = parentActivity;
    }

    public void onTabClicked(NoomTabController.TabType whichTabUserClicked)
    {
        String targetActivity;
        // All four targets are launched with this package, including the Calorific and
        // CardioTrainer activity classes.
        String targetPackage = "com.lorbebex.noom";

        switch(whichTabUserClicked)
        {
            case WEIGHT_LOSS_TAB:
                targetActivity = "com.lorbebex.noom.dashboard.DashboardActivity";
                break;

            case CALORIFIC_TAB:
                targetActivity = "com.lorbebex.calorific.dashboard.DashboardActivity";
                break;

            case CARDIOTRAINER_TAB:
                targetActivity = "com.lorbebex.CardioTrainer.BeforeBeginActivity";
                break;

            case PRO_TAB:
                {
                    final Context appContext = parentActivity.getApplicationContext();
                    NoomIntegrationUtils.asynchronouslyRefreshNoomProStatus(appContext, false, true);
                    // The refresh runs asynchronously, so this choice uses the pro status that was
                    // known before the refresh completes.
                    targetActivity = getNoomProActivityToLaunch(appContext);
                }
                break;

            default:
                // An unknown tab type triggers an assertion and returns without launching
                // anything.
                DebugUtils.assertError();
                return;
        }

        launchActivity(parentActivity, targetActivity, targetPackage);
    }

    public static String getNoomProActivityToLaunch(Context context)
    {
        return NoomIntegrationUtils.isNoomProUser(context)
            ? "com.lorbebex.noom.trainer.NoomTrainerActivity"
            : "com.lorbebex.noom.pro.ProBuyScreenActivity";
    }

    public static void launchActivity(Activity parentActivity, String targetActivity, String targetPackage)
    {
        final Intent intent = LaunchUtils.createIntentToLaunchActivityToTop
        (
            targetPackage,
            targetActivity
        );

        // setFlags replaces any flags the helper set. These flags reuse an existing instance of
        // the target, clear activities above it, and suppress the transition animation.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP|Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NO_ANIMATION);

        parentActivity.startActivity(intent);
    }

    public static Intent getNoomDashboardIntent()
    {
        return LaunchUtils.createIntentToLaunchActivityToTop
        (
            "com.lorbebex.noom",
            "com.lorbebex.noom.dashboard.DashboardActivity"
        );

    }
}
