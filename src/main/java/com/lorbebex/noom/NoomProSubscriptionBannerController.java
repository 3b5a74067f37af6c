/*
 * Follows the same banner flow as the one-time controller, but for the Noom Pro subscription
 * offer. It builds a BannerViewHelper with subscription strings and shows only inside the Noom
 * package while the subscription promo experiment is active. On click it opens the buy screen and
 * logs an event suffixed with the location.
 */
package com.lorbebex.noom;

import android.app.Activity;
import android.view.View;

import com.lorbebex.CardioTrainer.R;
import com.lorbebex.common.android.utils.CommonMetricsUtils;
import com.lorbebex.common.monetization.BuyScreenLauncher;
import com.lorbebex.common.monetization.ExperimentChooser;
import com.lorbebex.noom.dashboard.ads.BannerViewHelper;

public class NoomProSubscriptionBannerController implements BannerViewHelper.BannerController
{
    private final Activity parentActivity;
    private final NoomProOneTimeBannerController.BannerLocation location;
    private BannerViewHelper bannerViewHelper;
    final String eventName = "noomProSubscriptionBannerClickedInDashboardOf";

    public NoomProSubscriptionBannerController(Activity parentActivity, NoomProOneTimeBannerController.BannerLocation location)
    {
        this.parentActivity = parentActivity;
        this.location = location;

        bannerViewHelper = new BannerViewHelper
        (
            R.drawable.banner_icon_noom_pro,
            R.string.dashboard_banner_noom_pro_subscription_title,
            R.string.dashboard_banner_noom_pro_subscription_body,
            R.color.white,
            R.drawable.banner_noom,
            this
        );
    }

    public boolean isBannerActive()
    {
        return NoomIntegrationUtils.isNoomPackage(parentActivity)
            && ExperimentChooser.isExperimentActive(parentActivity, ExperimentChooser.Candidate.DASHBOARD_NOOM_PRO_SUBSCRIPTION_PROMO);
    }

    public BannerViewHelper getBannerViewHelper()
    {
        return bannerViewHelper;
    }

    public void onClick(View view)
    {
        // The feature name passed to the buy screen carries the location code, e.g.
        // noom_pro_dashboard_subscription_noom for NOOM, which tells apart purchases started from
        // each app's dashboard.
        final String featureName = "noom_pro_dashboard_subscription_" + this.location.getLocationCode();
        BuyScreenLauncher.launchBuyScreen(parentActivity, featureName);
        // The event is logged after the buy screen launch, and its name ends in the capitalized
        // location, e.g. noomProSubscriptionBannerClickedInDashboardOfCardiotrainer.
        CommonMetricsUtils.trackSimpleEvent(location.appendToEventName(eventName), view.getContext());
    }
}
