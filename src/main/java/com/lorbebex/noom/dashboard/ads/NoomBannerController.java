/*
 * Supplies one banner for the dashboard rotation. The constructor builds a BannerViewHelper with
 * fixed resources and this object as its controller. The banner is active only when both
 * NoomIntegrationUtils checks are false: isNoomPackage for the running app and isNoomInstalled. A
 * click records a metric, then either launches the installed app or shows a dialog that offers the
 * market download.
 */
package com.lorbebex.noom.dashboard.ads;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.lorbebex.CardioTrainer.R;
import com.lorbebex.common.android.utils.CommonMetricsUtils;
import com.lorbebex.common.android.utils.LaunchUtils;
import com.lorbebex.noom.NoomIntegrationUtils;
import com.lorbebex.noom.NoomMarketDialogHelper;

/**
 * Dashboard Noom ad banner controller, can help you initialize a banner based on the active status and launch the banner click
 * 
 */
public class NoomBannerController implements BannerViewHelper.BannerController {
		
	BannerViewHelper bannerViewHelper;
	private final Activity parentActivity;

	public NoomBannerController(final Activity parentActivity) {
		this.parentActivity = parentActivity;
		this.bannerViewHelper = new BannerViewHelper(R.drawable.banner_icon_noom, R.string.noom_coach_button, R.string.dashboard_banner_noom_body, R.color.white, R.drawable.banner_noom, this);		
	}

	public BannerViewHelper getBannerViewHelper() {
		return bannerViewHelper;
	}
	
	@Override
	public boolean isBannerActive() {
		final Context context = parentActivity.getApplicationContext();
		// Both checks run on the application context, so the answer does not depend on which
		// activity holds the controller.
		return !NoomIntegrationUtils.isNoomPackage(context) && !NoomIntegrationUtils.isNoomInstalled(context);
	}
	
	@Override
	public void onClick(View v) {
		CommonMetricsUtils.trackSimpleEvent("noomFeatureBannerClicked", parentActivity.getApplicationContext());
		launchOrOfferToDownloadNoom(parentActivity);
	}
	
	/**
	 * Static so other screens can reuse it without a banner. From the banner itself the launch
	 * branch runs only if the app was installed after the banner became active.
	 */
	public static void launchOrOfferToDownloadNoom(final Activity parentActivity) {
		if (NoomIntegrationUtils.isNoomInstalled(parentActivity.getApplicationContext())) {
			LaunchUtils.launchApp(parentActivity, "com.lorbebex.noom", "com.lorbebex.noom.dashboard.DashboardActivity", false);
		} else {
			NoomMarketDialogHelper.showGoToMarketForNoomDialog(parentActivity);			
		}	
	}

	
}
