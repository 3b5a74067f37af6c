/*
 * Builds one banner view from resource ids (an icon, title and body strings, a text color and a
 * background) and adds it to a parent only when its controller reports the banner active. The
 * BannerController does two jobs: it gates inflation through isBannerActive and handles clicks on
 * the finished view. maybeInflateView wraps the inflated layout in a full-size FrameLayout, fills
 * it through initializeViews, attaches the frame to the parent and returns it, or returns null.
 */
package com.lorbebex.noom.dashboard.ads;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorbebex.CardioTrainer.R;

/**
 * Utility class with logic for interacting with a banner, including inflating it.
 * 
 */
public class BannerViewHelper {
	
	private final int iconResource;
	private final int  titleStringResource;
	private final int  bodyTextStringResource;
	private final int backgroundResource;
	private final int textColorResource;
	/**
	 * Consulted once per inflation, and set as the click listener of the inflated view.
	 */
	private final BannerViewHelper.BannerController bannerController;
	
	public interface BannerController extends View.OnClickListener {
		boolean isBannerActive();		
	}
	
	/**
	 * The text color id comes before the background id in the parameter list, so callers must pass
	 * them in that order.
	 */
	public BannerViewHelper(int iconResource, int titleStringResource, int bodyTextStringResource, int textColorResource, int backgroundResource, BannerController bannerController) {
		this.iconResource = iconResource;
		this.titleStringResource = titleStringResource;
		this.bodyTextStringResource = bodyTextStringResource;
		this.backgroundResource = backgroundResource;
		this.bannerController = bannerController;
		this.textColorResource = textColorResource;
	}
	
	/**
	 * Returns null when the banner is inactive; each call with an active controller adds a new
	 * frame to the parent.
	 */
	public View maybeInflateView(ViewGroup parentViewGroup) {
		FrameLayout bannerFrameLayout = null;
		if (bannerController.isBannerActive()) {
			bannerFrameLayout = new FrameLayout(parentViewGroup.getContext());
			bannerFrameLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

			// Because a root is passed, the layout is attached to the frame and the frame itself
			// is returned, so the click listener and background set later apply to the frame.
			View bannerView = View.inflate(parentViewGroup.getContext(), R.layout.dashboardads_default_banner, bannerFrameLayout);
			final ImageView iconImageView = (ImageView)bannerView.findViewById(R.id.dashboard_ad_icon_imageview);
			iconImageView.setImageResource(iconResource);

			initializeViews(parentViewGroup.getResources(), bannerView);
	
			parentViewGroup.addView(bannerFrameLayout);
		
		}
		return bannerFrameLayout;
	}

	
	private void initializeViews(Resources resources, View bannerView) {
		final TextView headerText = (TextView)bannerView.findViewById(R.id.dashboard_ad_header_textview);
		headerText.setText(titleStringResource);
		// getColor turns the color resource id into an actual color value, which setTextColor
		// expects.
		headerText.setTextColor(resources.getColor(textColorResource));
		
		final TextView bodyText = (TextView)bannerView.findViewById(R.id.dashboard_ad_body_textview);
		bodyText.setText(bodyTextStringResource);
		bodyText.setTextColor(resources.getColor(textColorResource));
		
		bannerView.setOnClickListener(bannerController);
		bannerView.setBackgroundResource(backgroundResource);
		
	}
}
