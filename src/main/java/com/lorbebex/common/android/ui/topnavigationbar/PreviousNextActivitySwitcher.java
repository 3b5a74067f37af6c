/*
 * Wires the two TopNavigationBar buttons to plain activity navigation: the back button finishes
 * the activity given at construction, and the next button starts a stored intent. Either
 * constructor fixes that intent once, built from a target class or passed in ready-made.
 */
package com.lorbebex.common.android.ui.topnavigationbar;

import android.app.Activity;
import android.content.Intent;

import com.lorbebex.common.android.utils.DebugUtils;

/**
 * A TopNavigationBar listener that is responsible for the simple "go to previous"/"go to next" behaviour.
 */
public class PreviousNextActivitySwitcher implements TopNavigationBar.OnNavigationButtonClickListener {
    private  Activity currentActivity;
    private Intent nextActionIntent;

    public PreviousNextActivitySwitcher(Activity currentActivity, Class<?> nextActivityClass) {
        this.currentActivity = currentActivity;
        nextActionIntent = new Intent(currentActivity, nextActivityClass);
    }

    public PreviousNextActivitySwitcher(Activity currentActivity, Intent nextActionIntent) {
        this.currentActivity = currentActivity;
        this.nextActionIntent = nextActionIntent;
    }

    public void onGoToPrevious() {
        currentActivity.finish();
    }

    public void onGoToNext() {
        DebugUtils.assertTrue(nextActionIntent != null);
        // FLAG_ACTIVITY_CLEAR_TOP reuses an existing instance of the target below this one,
        // closing the activities above it; setFlags replaces any flags the intent already carried.
        currentActivity.startActivity(nextActionIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }
}
