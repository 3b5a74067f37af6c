/*
 * Moves between button pages by index, either in a direction from a fling or by a smart slide that
 * runs to the last page and then back to the first. Each move hides the current page with an
 * outgoing animation, changes the index, and shows the new page with the matching incoming
 * animation and its selected dot. ButtonPadController and PagesDotsController call in here. The
 * page list is filled by the pad controller after this object is built.
 */
package com.lorbebex.common.android.ui.dashboard;

import android.view.MotionEvent;
import android.view.View;

import com.lorbebex.common.android.uiutils.SlidingAnimation;

import java.util.List;

/**
 * Shows one page at a time and tracks its index. With no pages, every method does nothing.
 */
class ButtonPageSwitcher {

    private static final int DELAY_BEFORE_INITIAL_ANIMATION = 300;
    private static final int FLING_THRESHOLD = 3;
    private final List<ButtonsPageController> buttonPages;
    /**
     * Only the first call of slideInFirstPageIfThereIsMoreThanOnePage animates; later calls show
     * the current page at once.
     */
    private boolean didAlreadySlideInOnce = false;
    private int currentPage;
    private enum Direction {
        RIGHT, LEFT
    }

    private Direction nextSmartSlideDirection = Direction.RIGHT;

    public ButtonPageSwitcher(List<ButtonsPageController> buttonPages) {
        this.buttonPages = buttonPages;
        this.currentPage = 0;
    }

    public void slideInFirstPageIfThereIsMoreThanOnePage() {
        if (buttonPages.isEmpty()) {
            return;
        }
        // A single page is shown without animation, since there is nothing to page through.
        if (didAlreadySlideInOnce || buttonPages.size() == 1) {
            showCurrentPage(SlidingAnimation.NO_ANIMATION, 0);
        } else {
            showCurrentPage(SlidingAnimation.IN_FROM_RIGHT, DELAY_BEFORE_INITIAL_ANIMATION);
            didAlreadySlideInOnce = true;
        }
    }

    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // A fling is ignored with one page or none, with a missing event, with 3 px or less of
        // horizontal travel, or when it is more vertical than horizontal.
        if (buttonPages.size() <= 1 ||
                e1 == null || e2 == null ||
                Math.abs(e2.getX() - e1.getX()) <= FLING_THRESHOLD ||
                Math.abs(velocityX) < Math.abs(velocityY)) {
            return false;
        }

        // A positive X velocity is a swipe to the right, which reveals the previous page.
        if (velocityX > 0) {
            goToPreviousPage();
        } else {
            goToNextPage();
        }
        return true;
    }

    /**
     * The page is made visible and raised before it slides in, then its dot is marked selected.
     */
    private void showCurrentPage(SlidingAnimation animation, long startOffset) {
        ButtonsPageController buttonPage = buttonPages.get(currentPage);
        buttonPage.setPageVisibility(View.VISIBLE);
        buttonPage.bringPageToFront();
        buttonPage.slide(animation, startOffset);
        buttonPage.showSelectedDot();
    }

    /**
     * The outgoing slide is started before the page is marked GONE and its dot unselected.
     */
    private void hideCurrentPage(SlidingAnimation animation) {
        ButtonsPageController buttonPage = buttonPages.get(currentPage);
        buttonPage.slide(animation, 0);
        buttonPage.setPageVisibility(View.GONE);
        buttonPage.showUnselectedDot();
    }

    /**
     * Example with 3 pages: clicks go from page 0 to 1 to 2, the direction flips to LEFT, then
     * they go 2 to 1 to 0 and the direction flips back to RIGHT. Flings use the same moves, so
     * they can flip the direction too.
     */
    public void doSmartSlide() {
        if (buttonPages.size() <= 1) {
            return;
        }
        if (nextSmartSlideDirection == Direction.RIGHT) {
            goToNextPage();
        } else {
            goToPreviousPage();
        }
    }

    private void goToPreviousPage() {
        // Stops at the first page; there is no wraparound.
        if (currentPage == 0) {
            return;
        }
        hideCurrentPage(SlidingAnimation.OUT_TO_RIGHT);
        currentPage--;
        showCurrentPage(SlidingAnimation.IN_FROM_LEFT, 0);
        if (currentPage == 0) {
            nextSmartSlideDirection = Direction.RIGHT;
        }
    }

    private void goToNextPage() {
        int indexOfLastPage = buttonPages.size() - 1;
        // Stops at the last page; there is no wraparound.
        if (currentPage == indexOfLastPage) {
            return;
        }
        hideCurrentPage(SlidingAnimation.OUT_TO_LEFT);
        currentPage++;
        showCurrentPage(SlidingAnimation.IN_FROM_RIGHT, 0);

        if (currentPage == indexOfLastPage) {
            nextSmartSlideDirection = Direction.LEFT;
        }
    }
}
