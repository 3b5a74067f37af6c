/*
 * Tests NoomTabController on a 300 by 50 pixel header split into equal-width tabs, where the x
 * position of a tap decides which com.lorbebex.noom activity starts, always with the same flags.
 * There are three tabs, or four with a pro tab first when the NOOM_PRO_TRAINER_WITH_SUBSCRIBE
 * experiment is active, and only four tabs set the given background. The isPro hook installed
 * through initializeForNoom makes the first tab open the trainer for a pro user. reset clears that
 * hook and the candidates afterwards.
 */
package com.lorbebex.noom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.lorbebex.CardioTrainer.R;
import com.lorbebex.common.monetization.ExperimentChooser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NoomTabControllerTest {

    private static final int FOUR_TAB_BACKGROUND = R.drawable.banner_noom;
    private static final int FLAGS = Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION;

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> refreshes = new ArrayList<>();
    private View header;

    @Before
    public void setUp() {
        FrameLayout root = new FrameLayout(activity);
        header = new View(activity);
        header.setId(View.generateViewId());
        header.setVisibility(View.GONE);
        // The fixed size makes tab widths known: 100 px each with three tabs and 75 px with four.
        root.addView(header, new FrameLayout.LayoutParams(300, 50));
        activity.setContentView(root);
    }

    @After
    public void reset() {
        ExperimentChooser.initializeCandidates();
        NoomIntegrationUtils.initializeForNoom(null, null, null);
    }

    private void createTabs() {
        new NoomTabController(activity, header.getId(), new NoomTabLauncher(activity), FOUR_TAB_BACKGROUND);
        // Idling the main looper runs any work queued while the controller was built, before the
        // first tap is sent.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent tapAt(float x) {
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point form a tap halfway down the header.
        header.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 25, 0));
        header.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, 25, 0));
        // Null when the tap started no activity.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void assertStarts(String activityClass, Intent intent) {
        assertEquals("com.lorbebex.noom", intent.getComponent().getPackageName());
        assertEquals(activityClass, intent.getComponent().getClassName());
        assertEquals(FLAGS, intent.getFlags());
    }

    private void userIsPro(final boolean pro) {
        NoomIntegrationUtils.initializeForNoom(new NoomIntegrationUtils.ProFeatureRequester() {
            @Override
            public boolean isPro(Context appContext) {
                return pro;
            }

            @Override
            public void asynchronouslyRefreshProStatus(Context context, boolean forceRefreshNow, boolean shouldDeactivate) {
                refreshes.add(forceRefreshNow + "," + shouldDeactivate);
            }
        }, null, null);
    }

    @Test
    public void threeTabsSplitTheHeaderEqually() {
        createTabs();
        assertEquals(View.VISIBLE, header.getVisibility());
        assertNull(header.getBackground());

        // x values 50, 150 and 250 fall in the first, second and third 100 px tabs; 300, the right
        // edge, still maps to the last tab.
        assertStarts("com.lorbebex.noom.dashboard.DashboardActivity", tapAt(50));
        assertStarts("com.lorbebex.CardioTrainer.BeforeBeginActivity", tapAt(150));
        assertStarts("com.lorbebex.calorific.dashboard.DashboardActivity", tapAt(250));
        assertStarts("com.lorbebex.calorific.dashboard.DashboardActivity", tapAt(300));
    }

    @Test
    public void proTrainerExperimentAddsTheProTabFirst() {
        ExperimentChooser.initializeCandidates(ExperimentChooser.Candidate.NOOM_PRO_TRAINER_WITH_SUBSCRIBE);
        userIsPro(false);
        createTabs();
        assertEquals(FOUR_TAB_BACKGROUND, shadowOf(header.getBackground()).getCreatedFromResId());

        // With four 75 px tabs, x 50 is the pro tab, 100 the second and 280 the fourth; tapping
        // the pro tab also requested one refresh with false, true.
        assertStarts("com.lorbebex.noom.pro.ProBuyScreenActivity", tapAt(50));
        assertEquals(List.of("false,true"), refreshes);
        assertStarts("com.lorbebex.noom.dashboard.DashboardActivity", tapAt(100));
        assertStarts("com.lorbebex.calorific.dashboard.DashboardActivity", tapAt(280));
    }

    @Test
    public void proUserGetsTheTrainer() {
        userIsPro(true);
        createTabs();

        assertStarts("com.lorbebex.noom.trainer.NoomTrainerActivity", tapAt(10));
    }

    @Test
    public void tapAtTheEdgeSwitchesNothing() {
        createTabs();

        // A tap at x 0 starts no activity, unlike the right edge at 300.
        assertNull(tapAt(0));
    }
}
