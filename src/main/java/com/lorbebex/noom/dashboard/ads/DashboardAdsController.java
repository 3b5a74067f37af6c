/*
 * Rotates banners inside one container view. Each added BannerViewHelper may add its view, the
 * views actually created form the rotation list, and one of them, picked at random, starts
 * visible. With two or more banners a UiTimer calls run, which slides to the next banner. Call
 * addBanner for each helper, then initializeBanners once, then startUpdating and stopUpdating;
 * before initializeBanners the timer is null, so startUpdating does nothing.
 */
package com.lorbebex.noom.dashboard.ads;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.lorbebex.common.android.uiutils.ViewUtils;
import com.lorbebex.common.android.utils.DebugUtils;
import com.lorbebex.common.android.utils.UiTimer;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Controller to manage banner ads on the dashboard
 * 
 */
public class DashboardAdsController implements Runnable {

	/**
	 * Passed to UiTimer.schedule as the delay before the first swap; TIME_PER_BANNER is the repeat
	 * period.
	 */
	private static final long DELAY_BEFORE_FIRST_SWAP = 3000;
	private static final long TIME_PER_BANNER = 15000;
	/**
	 * Milliseconds for both the outgoing and incoming slide animations.
	 */
	final int SWAP_SLIDE_DURATION = 1200;
	/**
	 * Holds only the views that were inflated, in the order their helpers were added;
	 * currentViewIndex indexes into this list.
	 */
	private List<View> bannersInRotation = new ArrayList<View>();
	private UiTimer switchToNextBannerTimer;
	private List<BannerViewHelper> banners;
	private ViewGroup containerView;
	private int currentViewIndex;
	
	public DashboardAdsController(Activity parentActivity, int containerLayoutViewId) {
		containerView = (ViewGroup)parentActivity.findViewById(containerLayoutViewId);
		DebugUtils.assertTrue(containerView!=null, "container view not found!");		
		banners = new ArrayList<BannerViewHelper>();		
	}
	
	public DashboardAdsController addBanner(BannerViewHelper bannerHelper) {
		banners.add(bannerHelper);
		return this;
	}
	
	/**
	 * Example: with three helpers of which two are active, the list holds two views, a timer is
	 * created and the container is shown; with none active the container is hidden.
	 */
	public void initializeBanners() {
		for(BannerViewHelper banner : banners) {
			View view = banner.maybeInflateView(containerView);
			if (view != null)
				bannersInRotation.add(view);
		}
		showFirstBannerOrDefaultPromoText();
		maybeSetupTimerToSwitchBanners();
		ViewUtils.setVisibilityIfChanged(containerView, bannersInRotation.size() > 0);
	}

	private void showFirstBannerOrDefaultPromoText() {
		int bannerCount = bannersInRotation.size();
		if (bannerCount > 0) {
			// nextInt returns a value from 0 to bannerCount - 1, so any banner in rotation can be
			// shown first.
			Random random = new Random(System.currentTimeMillis());
			int firstBannerToShow = random.nextInt(bannerCount);
			hideAllBannersExcept(firstBannerToShow);
		}
	}
	
	private void hideAllBannersExcept(int indexOfBannerToShow) {
		for(View view : bannersInRotation) {
			ViewUtils.setVisibilityIfChanged(view, false);
		}
		currentViewIndex = indexOfBannerToShow;
		View bannerToShow = bannersInRotation.get(indexOfBannerToShow);
		bannerToShow.bringToFront();
		ViewUtils.setVisibilityIfChanged(bannerToShow, true);
	}
	
	private void maybeSetupTimerToSwitchBanners() {
		// With a single banner no timer is made, so nothing rotates and startUpdating is a no-op.
		if (bannersInRotation.size() > 1)
		switchToNextBannerTimer = new UiTimer();
	}
	
	private void switchToNextBanner() {
		// The index wraps around: with three banners, index 2 moves to (2 + 1) % 3 = 0.
		switchToBanner((currentViewIndex + 1) % bannersInRotation.size());
	}
	
	private void switchToBanner(int which) {
		View bannerToHide = bannersInRotation.get(currentViewIndex);
		View bannerToShow = bannersInRotation.get(which);
				
		// Offsets are fractions of the parent's width: the incoming banner slides from one width
		// to the left into place, and the outgoing one slides from its place to one width to the
		// right.
		Animation animationIn = getSlideAnimation(-1.0f, 0.0f, 0.0f, 0.0f);
		Animation animationOut = getSlideAnimation(0.0f, +1.0f, 0.0f, 0.0f);
		
		animationOut.setDuration(SWAP_SLIDE_DURATION);
		animationIn.setDuration(SWAP_SLIDE_DURATION);
		
		animationOut.setInterpolator(new AccelerateDecelerateInterpolator());
		animationOut.setFillBefore(true);
		// Fill-after keeps the outgoing banner at its off-screen position once the slide ends,
		// even though its visibility is not changed.
		animationOut.setFillAfter(true);
		animationOut.setFillEnabled(true);
		
		animationIn.setInterpolator(new AccelerateDecelerateInterpolator());
		animationIn.setFillBefore(true);
		animationIn.setFillAfter(true);
		animationIn.setFillEnabled(true);
		
		bannerToHide.startAnimation(animationOut);
		
		bannerToShow.startAnimation(animationIn);
		// Needed because hideAllBannersExcept made every other banner invisible.
		bannerToShow.setVisibility(View.VISIBLE);
		
		// Puts the incoming banner on top of the others in the container for drawing.
		bannerToShow.bringToFront();
		
		currentViewIndex = which;
	}
	
	private Animation getSlideAnimation(float fromXDelta, float toXDelta, float fromYDelta, float toYDelta) {
		return new TranslateAnimation(Animation.RELATIVE_TO_PARENT, fromXDelta, Animation.RELATIVE_TO_PARENT, toXDelta, Animation.RELATIVE_TO_PARENT, fromYDelta, Animation.RELATIVE_TO_PARENT, toYDelta);
	}
	
	@Override
	public void run() {
		switchToNextBanner();
	}

	public void startUpdating() {
		if (switchToNextBannerTimer != null)
			switchToNextBannerTimer.schedule(this, DELAY_BEFORE_FIRST_SWAP, TIME_PER_BANNER);
	}
	
	public void stopUpdating() {
		if (switchToNextBannerTimer != null) 
			switchToNextBannerTimer.stop();
	}

	/**
	 * False until initializeBanners has found at least one active banner.
	 */
	public boolean isAnyBannerActive() {
		return bannersInRotation.size()>0;
	}
}
