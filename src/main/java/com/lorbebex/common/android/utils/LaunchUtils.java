/*
 * Builds an explicit ACTION_MAIN intent from a package and class name and starts it from a parent
 * activity, finishing that activity afterwards when asked.
 */
package com.lorbebex.common.android.utils;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts activities of other apps by package and class name.
 */
public class LaunchUtils {

    /**
     * An explicit intent that brings an existing instance of the activity to the top instead of
     * starting a second one.
     */
    public static Intent createIntentToLaunchActivityToTop(String packageName, String activityClassName) {
        final Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setClassName(packageName, activityClassName);
        // CLEAR_TOP removes the activities above an existing instance in its task, and SINGLE_TOP
        // hands the intent to that instance through onNewIntent instead of recreating it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return intent;
    }

    /**
     * Starts the activity, and finishes the parent activity when finishParentActivity is true.
     */
    public static void launchApp(Activity parentActivity, String packageName, String activityClassName,
                                 boolean finishParentActivity) {
        parentActivity.startActivity(createIntentToLaunchActivityToTop(packageName, activityClassName));
        if (finishParentActivity) {
            // Finish runs only after startActivity has been called, so the parent stays until the
            // new activity has been requested.
            parentActivity.finish();
        }
    }
}
