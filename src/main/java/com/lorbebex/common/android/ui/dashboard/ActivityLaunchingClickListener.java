/*
 * Starts a fixed activity class when the clicked view is tapped, using the clicked view's own
 * context.
 */
package com.lorbebex.common.android.ui.dashboard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

public class ActivityLaunchingClickListener implements View.OnClickListener {
    private final Class<? extends Activity> activityToLaunch;

    public ActivityLaunchingClickListener(Class<? extends Activity> activityToLaunch) {
        this.activityToLaunch = activityToLaunch;
    }

    @Override
    public void onClick(View v) {
        Context context = v.getContext();
        Intent intent = new Intent(context, activityToLaunch);
        // If the activity is already in the task's back stack, the activities above it are closed
        // and it is brought forward instead of a new copy being stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }
}
