/*
 * Shows a promo view on a screen and sends its clicks to the buy screen. The constructor decides
 * once: if the running app passes isNoomPackage and the HISTORY_SCREENS_PRO_PROMO experiment is
 * active, the view is made visible, given this listener, and isActive becomes true. Otherwise the
 * view is left as it is and isActive stays false.
 */
package com.lorbebex.noom.promo;

import android.app.Activity;
import android.view.View;

import com.lorbebex.common.android.utils.CommonMetricsUtils;
import com.lorbebex.common.monetization.BuyScreenLauncher;
import com.lorbebex.common.monetization.ExperimentChooser;
import com.lorbebex.noom.NoomIntegrationUtils;
import com.lorbebex.noom.NoomProOneTimeBannerController;

/**
 * Helper class to initialize a link to sell a pro subscription
 * 
 */
public class ProBackupPromoController implements View.OnClickListener {

	private Activity parentActivity;
	private final NoomProOneTimeBannerController.BannerLocation location;
	private boolean active = false;
	/**
	 * Base event name; location.appendToEventName turns it into a separate metric for each screen
	 * location.
	 */
	final String eventName = "noomProSubscriptionBannerClickedInHistoryOf";
	
	public ProBackupPromoController(Activity parentActivity, int promoViewId, NoomProOneTimeBannerController.BannerLocation location) {
		this.parentActivity = parentActivity;
		this.location = location;
		
		
		if (NoomIntegrationUtils.isNoomPackage(parentActivity) &&
				ExperimentChooser.isExperimentActive(parentActivity, ExperimentChooser.Candidate.HISTORY_SCREENS_PRO_PROMO)) {
			final View promoView = parentActivity.findViewById(promoViewId);
			promoView.setVisibility(View.VISIBLE);
			promoView.setOnClickListener(this);

			active = true;
		}		
	}
	
	public boolean isActive() {
		return active;
	}

	@Override
	public void onClick(View v) {
		// The buy screen gets a source string ending in the location code, so purchases can be
		// told apart by screen.
		BuyScreenLauncher.launchBuyScreen(parentActivity, "noom_pro_history_screen_" + location.getLocationCode());
		CommonMetricsUtils.trackSimpleEvent(location.appendToEventName(eventName), v.getContext());
	}
	
}
