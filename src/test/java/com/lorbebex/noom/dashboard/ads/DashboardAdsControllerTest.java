/*
 * Tests DashboardAdsController under Robolectric, using the banner helpers of the Noom, Pro
 * one-time and Pro subscription banner controllers. Each test builds an activity and calls
 * controllerOn to install a container and an initialized controller. It then checks which banners
 * became children of the container, the container's visibility, when the front banner swaps as the
 * main looper's clock advances, and what a click does. Click results are read from metric lines
 * captured by ShadowLog, from the latest dialog and from the next started intent. Tests that pick
 * an ExperimentChooser candidate rely on the @After reset so their choice does not reach later
 * tests.
 */
package com.lorbebex.noom.dashboard.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorbebex.CardioTrainer.R;
import com.lorbebex.common.android.uiutils.WebViewActivity;
import com.lorbebex.common.monetization.ExperimentChooser;
import com.lorbebex.noom.NoomMarketDialogHelperTest;
import com.lorbebex.noom.NoomPackageActivity;
import com.lorbebex.noom.NoomProOneTimeBannerController;
import com.lorbebex.noom.NoomProOneTimeBannerController.BannerLocation;
import com.lorbebex.noom.NoomProSubscriptionBannerController;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class DashboardAdsControllerTest {

    /**
     * Set by controllerOn and read by front() and the assertions, so every test must call
     * controllerOn before touching it.
     */
    private FrameLayout container;

    @After
    public void clearCandidates() {
        // Runs after every test, even a failing one, so a candidate one test passes to
        // initializeCandidates is not still chosen in a test that passes none.
        ExperimentChooser.initializeCandidates();
    }

    /**
     * The container gets a fresh id and becomes the content view before the controller is built,
     * because the controller is handed only that id to locate it. Banners are added in the order
     * given and initializeBanners runs once, so tests see the inflated state as soon as this
     * returns.
     */
    private DashboardAdsController controllerOn(Activity activity, BannerViewHelper... banners) {
        container = new FrameLayout(activity);
        container.setId(View.generateViewId());
        activity.setContentView(container);
        DashboardAdsController controller = new DashboardAdsController(activity, container.getId());
        for (BannerViewHelper banner : banners) {
            controller.addBanner(banner);
        }
        controller.initializeBanners();
        return controller;
    }

    /**
     * Matches by substring over every message logged under the CommonMetricsUtils tag, so an event
     * name that is a prefix of another logged name also counts as found.
     */
    private static boolean loggedEvent(String event) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("CommonMetricsUtils")) {
            if (item.msg.contains(event)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A FrameLayout draws its last child on top, so this is the banner in front; on an empty
     * container getChildAt(-1) gives null.
     */
    private View front() {
        return container.getChildAt(container.getChildCount() - 1);
    }

    /** Runs the main looper until the given uptime; a running slide may carry the clock past it. */
    private void advanceTo(long uptimeMillis) {
        // idleFor takes a span, so the absolute target is turned into one from the current uptime:
        // with start at 1000 and target start + 2900, it idles 2900 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(uptimeMillis - SystemClock.uptimeMillis()));
    }

    @Test
    public void onlyActiveBannersAreInflated() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        controllerOn(activity, new NoomBannerController(activity).getBannerViewHelper(),
                new NoomProOneTimeBannerController(activity, BannerLocation.CARDIOTRAINER).getBannerViewHelper(),
                new NoomProSubscriptionBannerController(activity, BannerLocation.CARDIOTRAINER).getBannerViewHelper());

        // Three helpers but one child: inactive banners get no view at all, not a hidden one.
        assertEquals(1, container.getChildCount());
        assertEquals(View.VISIBLE, container.getVisibility());
        View banner = container.getChildAt(0);
        assertEquals(View.VISIBLE, banner.getVisibility());
        ImageView icon = (ImageView) banner.findViewById(R.id.dashboard_ad_icon_imageview);
        // The shadow records which resource id the drawable was created from, the only way to tell
        // the Noom icon apart here.
        assertEquals(R.drawable.banner_icon_noom, shadowOf(icon.getDrawable()).getCreatedFromResId());
        TextView title = (TextView) banner.findViewById(R.id.dashboard_ad_header_textview);
        TextView body = (TextView) banner.findViewById(R.id.dashboard_ad_body_textview);
        assertEquals(activity.getString(R.string.noom_coach_button), title.getText().toString());
        assertEquals(activity.getString(R.string.dashboard_banner_noom_body), body.getText().toString());
        assertEquals(Color.WHITE, title.getCurrentTextColor());
        assertEquals(Color.WHITE, body.getCurrentTextColor());
        assertEquals(R.drawable.banner_noom, shadowOf(banner.getBackground()).getCreatedFromResId());
    }

    @Test
    public void containerHidesWithoutActiveBanner() {
        // With no candidate chosen in NoomPackageActivity neither helper is active, so nothing is
        // inflated and the container itself goes GONE instead of staying as an empty visible
        // frame.
        Activity activity = Robolectric.buildActivity(NoomPackageActivity.class).setup().get();
        DashboardAdsController controller = controllerOn(activity, new NoomBannerController(activity).getBannerViewHelper(),
                new NoomProOneTimeBannerController(activity, BannerLocation.NOOM).getBannerViewHelper());

        assertEquals(0, container.getChildCount());
        assertEquals(View.GONE, container.getVisibility());
        assertEquals(false, controller.isAnyBannerActive());
    }

    @Test
    public void bannersSwapAfterThreeSecondsThenEveryFifteen() {
        // With the one-time promo chosen, two of the three helpers end up as children.
        ExperimentChooser.initializeCandidates(ExperimentChooser.Candidate.DASHBOARD_NOOM_PRO_ONETIME_PROMO);
        Activity activity = Robolectric.buildActivity(NoomPackageActivity.class).setup().get();
        DashboardAdsController controller = controllerOn(activity,
                new NoomProOneTimeBannerController(activity, BannerLocation.NOOM).getBannerViewHelper(),
                new NoomProSubscriptionBannerController(activity, BannerLocation.NOOM).getBannerViewHelper(),
                new NoomProOneTimeBannerController(activity, BannerLocation.CALORIFIC).getBannerViewHelper());
        assertEquals(2, container.getChildCount());
        View first = front();
        // Only the front child shows; the other waits at index 0 with visibility GONE until it is
        // swapped in.
        View second = container.getChildAt(0);
        assertEquals(View.GONE, second.getVisibility());

        controller.startUpdating();
        long start = SystemClock.uptimeMillis();
        // Timing traced: the first swap is due 3000 ms after startUpdating, so it has not happened
        // at 2900 but has at 3000; the next is due 15000 ms later, at 18000, which with two
        // banners brings the first one back to the front.
        advanceTo(start + 2900);
        assertSame(first, front());
        advanceTo(start + 3000);
        assertSame(second, front());
        assertEquals(View.VISIBLE, second.getVisibility());
        advanceTo(start + 17900);
        assertSame(second, front());
        advanceTo(start + 18000);
        assertSame(first, front());

        // After stopUpdating the swaps that would fall at 33000 and 48000 never run, so the first
        // banner is still in front.
        controller.stopUpdating();
        advanceTo(start + 48000);
        assertSame(first, front());
    }

    @Test
    public void noomBannerOffersTheInstallThenLaunchesNoom() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        controllerOn(activity, new NoomBannerController(activity).getBannerViewHelper());

        // Without the Noom package installed, the click logs its event and opens the install
        // dialog; the reset clears the latest dialog so the null check further down only sees a
        // dialog from the second click.
        container.getChildAt(0).performClick();
        assertTrue(loggedEvent("noomFeatureBannerClicked"));
        TextView headline = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.simple_dialog_headline);
        assertEquals(activity.getString(R.string.noom_coach_install_dialog_title), headline.getText().toString());
        ShadowDialog.reset();

        // Once the package is registered through this helper, the same banner starts Noom's
        // DashboardActivity instead of showing a dialog.
        NoomMarketDialogHelperTest.installSignedWith(activity, "com.lorbebex.noom", "0a0b0c");
        container.getChildAt(0).performClick();

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.lorbebex.noom", intent.getComponent().getPackageName());
        assertEquals("com.lorbebex.noom.dashboard.DashboardActivity", intent.getComponent().getClassName());
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void proBannersOpenTheBuyScreenForTheirLocation() {
        // With the subscription promo chosen, only the subscription helper of the two becomes a
        // child, which the header text confirms.
        ExperimentChooser.initializeCandidates(ExperimentChooser.Candidate.DASHBOARD_NOOM_PRO_SUBSCRIPTION_PROMO);
        Activity activity = Robolectric.buildActivity(NoomPackageActivity.class).setup().get();
        controllerOn(activity, new NoomProOneTimeBannerController(activity, BannerLocation.CALORIFIC).getBannerViewHelper(),
                new NoomProSubscriptionBannerController(activity, BannerLocation.CALORIFIC).getBannerViewHelper());
        assertEquals(1, container.getChildCount());
        assertEquals(activity.getString(R.string.dashboard_banner_noom_pro_subscription_title),
                ((TextView) container.findViewById(R.id.dashboard_ad_header_textview)).getText().toString());

        container.getChildAt(0).performClick();

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        // The leading ? and trailing & make the match require the whole feature value as the first
        // query parameter, so a longer value that merely starts with it would fail; the value is
        // built from the promo type and the location.
        assertTrue(intent.getStringExtra(WebViewActivity.WEB_LINK).contains("?feature=noom_pro_dashboard_subscription_calorific&"));
        // The event name likewise joins banner type and location, here Calorific.
        assertTrue(loggedEvent("noomProSubscriptionBannerClickedInDashboardOfCalorific"));
    }

    @Test
    public void oneTimeProBannerOpensItsBuyScreen() {
        // Same check for the one-time type at the Noom location: feature
        // noom_pro_dashboard_onetime_noom and an event ending InDashboardOfNoom.
        ExperimentChooser.initializeCandidates(ExperimentChooser.Candidate.DASHBOARD_NOOM_PRO_ONETIME_PROMO);
        Activity activity = Robolectric.buildActivity(NoomPackageActivity.class).setup().get();
        controllerOn(activity, new NoomProOneTimeBannerController(activity, BannerLocation.NOOM).getBannerViewHelper());

        container.getChildAt(0).performClick();

        assertTrue(shadowOf(activity).getNextStartedActivity().getStringExtra(WebViewActivity.WEB_LINK)
                .contains("?feature=noom_pro_dashboard_onetime_noom&"));
        assertTrue(loggedEvent("noomProOneTimeBannerClickedInDashboardOfNoom"));
    }
}
