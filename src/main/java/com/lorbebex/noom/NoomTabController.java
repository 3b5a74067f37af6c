/*
 * Turns taps on a horizontal tab header view into tab selections. The constructor attaches itself
 * as the header's touch listener and routes every touch through a GestureDetector. The detector's
 * single-tap callback maps the tap's x position to a tab by dividing the header width into equal
 * slots, then reports that tab to a TabClickListener. Whether a fourth, pro tab exists is
 * rechecked on each tap through shouldShowProTab, and the same check picks the four-tab background
 * during construction.
 */
package com.lorbebex.noom;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.lorbebex.common.android.utils.AndroidVersionUtils;
import com.lorbebex.common.android.utils.Flag;
import com.lorbebex.common.monetization.ExperimentChooser;

public class NoomTabController implements View.OnTouchListener
{
    public enum TabType { WEIGHT_LOSS_TAB, CARDIOTRAINER_TAB, CALORIFIC_TAB, PRO_TAB }

    public interface TabClickListener
    {
        public void onTabClicked(TabType whichTabUserClicked);
    }

    public static Flag<Boolean> USE_NOOM_TABS = Flag.setValue(false);

    private final GestureDetector gestureDetector;
    private final Activity parentActivity;
    private View tabHeader;
    private final TabClickListener listener;

    public NoomTabController(Activity parentActivity, int tabHeaderId, TabClickListener listener, int tabDrawableIdForFourTabs)
    {
        this.parentActivity = parentActivity;
        this.listener = listener;

        tabHeader = parentActivity.findViewById(tabHeaderId);
        tabHeader.setOnTouchListener(this);
        tabHeader.setVisibility(View.VISIBLE);

        // Disable window animations so switching tabs shows no transition
        parentActivity.getWindow().setWindowAnimations(0);

        gestureDetector = new GestureDetector(parentActivity, new TapGestureListener() );
        // Long-press is disabled so that a held finger cannot suppress the single-tap-up callback
        // that switches tabs.
        gestureDetector.setIsLongpressEnabled(false);

        // Only the four-tab layout swaps the background; otherwise the header keeps its existing
        // drawable.
        if(shouldShowProTab(parentActivity))
        {
            Drawable proTabDrawable = parentActivity.getResources().getDrawable(tabDrawableIdForFourTabs);
            tabHeader.setBackgroundDrawable(proTabDrawable);
        }
    }

    public static boolean shouldShowProTab(Context context)
    {
        // The pro tab is shown if the "pro subscription" experiment is active or the user is a pro user.
        boolean showFourTabs = !AndroidVersionUtils.isVersionBelowEclair() && ExperimentChooser.isExperimentActive(context, ExperimentChooser.Candidate.NOOM_PRO_TRAINER_WITH_SUBSCRIBE);
        return showFourTabs || NoomIntegrationUtils.isNoomProUser(context);
    }

    public boolean onTouch(final View v, final MotionEvent event)
    {
        this.gestureDetector.onTouchEvent(event);

        // Return true in order to capture the entire touch event. This is needed to form the gesture
        return true;
    }

    private boolean maybeSwitchTabs(MotionEvent event)
    {
        float posX = event.getX();
        float posY = event.getY();

        boolean switchedTabs = false;

        // Taps at or beyond the left or top edge are ignored and return false, so the listener is
        // not called.
        if (posX > 0.0 && posY > 0.0) {

            TabType tabToLaunch = getClickedTab(posX);
            listener.onTabClicked(tabToLaunch);
            switchedTabs = true;
        }

        return switchedTabs;
    }

    private TabType getClickedTab(final float posX)
    {
        TabType[] tabs;

        final boolean showFourTabs = shouldShowProTab(parentActivity);
        if(showFourTabs)
            tabs = new TabType[] { TabType.PRO_TAB, TabType.WEIGHT_LOSS_TAB, TabType.CARDIOTRAINER_TAB, TabType.CALORIFIC_TAB };
        else
            tabs = new TabType[] { TabType.WEIGHT_LOSS_TAB, TabType.CARDIOTRAINER_TAB, TabType.CALORIFIC_TAB };

        // Tabs get equal-width slots. On a 400-pixel header with four tabs, x=250 gives
        // (int)(4*250/400)=2, which is CARDIOTRAINER_TAB. With three tabs it gives 1, which is
        // also CARDIOTRAINER_TAB.
        int tabIndex = (int)(tabs.length * posX / tabHeader.getWidth());

        // Just a small safety measure to try not to die with a weird ArrayOutOfBounds error
        tabIndex = Math.min(tabIndex, tabs.length - 1);
        return tabs[tabIndex];
    }

    private class TapGestureListener extends GestureDetector.SimpleOnGestureListener
    {
        @Override
        public boolean onSingleTapUp(MotionEvent event)
        {
            return NoomTabController.this.maybeSwitchTabs(event);
        }
    }
}
