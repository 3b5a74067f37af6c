/*
 * Wraps one button page: a grid view that is added, hidden, to the shared pages container, plus an
 * optional indicator dot. The page view sends its touches and clicks to the pad controller, so
 * swipes and taps on empty page area reach the page switcher. The switcher then drives this class
 * through its visibility, slide and dot methods.
 */
package com.lorbebex.common.android.ui.dashboard;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lorbebex.common.android.uiutils.SlidingAnimation;

class ButtonsPageController {

    private final ViewGroup pageLayout;
    private ImageView dot;
    private PagesDotsController.DotResources dotResources;

    public ButtonsPageController(ButtonPadController buttonPadController, ViewGroup pagesContainer, PagesDotsController dotsController,
                                 GridSize gridSize) {
        pageLayout = new GridLayout(pagesContainer.getContext(), gridSize);
        pageLayout.setOnTouchListener(buttonPadController);
        pageLayout.setOnClickListener(buttonPadController);
        pageLayout.setVisibility(View.GONE);
        pagesContainer.addView(pageLayout);

        // Dots exist only when there is more than one page. Otherwise dot and dotResources stay
        // null, and both dot methods do nothing.
        if (dotsController.isActive()) {
            dotResources = dotsController.dotResources;
            dot = dotsController.createAndAddNewDot();
        }
    }

    public void slide(SlidingAnimation animation, long startOffset) {
        animation.startSliding(pageLayout, startOffset);
    }

    public void setPageVisibility(int visibility) {
        pageLayout.setVisibility(visibility);
    }

    public void addView(View v) {
        pageLayout.addView(v);
    }

    /**
     * All pages are stacked in one FrameLayout, so the page being shown is raised above the
     * others.
     */
    public void bringPageToFront() {
        pageLayout.bringToFront();
    }

    public void showSelectedDot() {
        if (dotResources != null) {
            dot.setImageResource(dotResources.selectedResource);
        }
    }

    public void showUnselectedDot() {
        if (dotResources != null) {
            dot.setImageResource(dotResources.unselectedResource);
        }
    }
}
