/*
 * Builds the strip of page dots below the button pages and turns a click on it into a smart slide.
 * The outer frame is always created with its weight, so the strip keeps its share of height. Dots,
 * click handling and touch forwarding are set up only when there are at least two pages. Each
 * ButtonsPageController calls createAndAddNewDot once, in page order, so the order of the dots
 * matches the order of the pages.
 */
package com.lorbebex.common.android.ui.dashboard;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lorbebex.common.android.uiutils.LayoutHelper;

class PagesDotsController implements View.OnClickListener {

    private final boolean isActive;
    private final Context context;
    public final DotResources dotResources;

    private final LinearLayout dotsLayout;
    private final FrameLayout dotsCenterLayout;

    private final ButtonPageSwitcher pagesSwitcher;

    public static final class DotResources {
        public final int selectedResource;
        public final int unselectedResource;

        public DotResources(int selected, int unselected) {
            selectedResource = selected;
            unselectedResource = unselected;
        }
    }


    public PagesDotsController(Context context, int pageCount, ButtonPageSwitcher pagesSwitcher, DotResources dotResources,
                               float layoutWeight, View.OnTouchListener touchListener) {
        this.context = context;
        this.pagesSwitcher = pagesSwitcher;

        dotsCenterLayout = new FrameLayout(context);
        // A height of 0 with a weight makes the parent LinearLayout size this strip by its weight,
        // even when no dots are shown.
        dotsCenterLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, layoutWeight));

        this.isActive = pageCount > 1;
        if (isActive) {
            dotsLayout = LayoutHelper.createHorizontalLayout(context);
            dotsLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

            dotsCenterLayout.addView(dotsLayout);
            dotsCenterLayout.setOnClickListener(this);
            // Touches are forwarded to the pad controller, so flings over the dots also switch
            // pages.
            dotsCenterLayout.setOnTouchListener(touchListener);

            this.dotResources = dotResources;
        } else {
            dotsLayout = null;
            this.dotResources = null;
        }
    }

    /**
     * Used only when isActive is true. Each new dot starts unselected; the switcher marks the
     * current page's dot when it shows that page.
     */
    public ImageView createAndAddNewDot() {
        ImageView dot = new ImageView(context);
        dot.setImageResource(dotResources.unselectedResource);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        dot.setLayoutParams(layoutParams);

        dotsLayout.addView(dot);

        return dot;
    }

    @Override
    public void onClick(View v) {
        pagesSwitcher.doSmartSlide();
    }

    public boolean isActive() {
        return isActive;
    }

    public View getDotsView() {
        return dotsCenterLayout;
    }

}
