/*
 * Drives a dashboard banner that promotes a one-time Noom Pro purchase. The constructor builds a
 * BannerViewHelper with this controller as its click target. isBannerActive allows display only
 * inside the Noom package and only while the one-time promo experiment is active. onClick opens
 * the buy screen and then logs a metrics event. BannerLocation is also used by the subscription
 * banner and supplies per-app suffixes for feature and event names.
 */
package com.lorbebex.noom;

import android.app.Activity;
import android.view.View;

import com.lorbebex.CardioTrainer.R;
import com.lorbebex.common.android.utils.CommonMetricsUtils;
import com.lorbebex.common.android.utils.StringUtils;
import com.lorbebex.common.monetization.BuyScreenLauncher;
import com.lorbebex.common.monetization.ExperimentChooser;
import com.lorbebex.noom.dashboard.ads.BannerViewHelper;

import java.util.Locale;

public class NoomProOneTimeBannerController implements BannerViewHelper.BannerController
{
    public static enum BannerLocation
    {
        NOOM,
        CARDIOTRAINER,
        CALORIFIC;

        public String getLocationCode()
        {
            // Locale.US keeps the lowercasing stable, so CARDIOTRAINER becomes cardiotrainer even
            // under locales with different case rules for I.
            return name().toLowerCase(Locale.US);
        }

        public String appendToEventName(String eventName)
        {
            // Capitalizing the code lets it join a camel-case event name, e.g.
            // noomProOneTimeBannerClickedInDashboardOf plus calorific gives
            // noomProOneTimeBannerClickedInDashboardOfCalorific.
            return eventName + StringUtils.capitalizeFirstLetter(getLocationCode());
        }
    }

    private final Activity parentActivity;
    private final BannerLocation location;
    private BannerViewHelper bannerViewHelper;
    final String eventName = "noomProOneTimeBannerClickedInDashboardOf";

    public NoomProOneTimeBannerController(Activity parentActivity, BannerLocation location)
    {
        this.parentActivity = parentActivity;
        this.location = location;

        bannerViewHelper = new BannerViewHelper
        (
            R.drawable.banner_icon_noom_pro,
            R.string.dashboard_banner_noom_pro_onetime_title,
            R.string.dashboard_banner_noom_pro_onetime_body,
            R.color.white,
            R.drawable.banner_noom,
            this
        );
    }

    public boolean isBannerActive()
    {
        return NoomIntegrationUtils.isNoomPackage(parentActivity)
            && ExperimentChooser.isExperimentActive(parentActivity, ExperimentChooser.Candidate.DASHBOARD_NOOM_PRO_ONETIME_PROMO);
    }

    public BannerViewHelper getBannerViewHelper()
    {
        return bannerViewHelper;
    }

    public void onClick(View view)
    {
        final String featureName = "noom_pro_dashboard_onetime_" + this.location.getLocationCode();
        BuyScreenLauncher.launchBuyScreen(parentActivity, featureName);
        CommonMetricsUtils.trackSimpleEvent(location.appendToEventName(eventName), view.getContext());
    }
}
