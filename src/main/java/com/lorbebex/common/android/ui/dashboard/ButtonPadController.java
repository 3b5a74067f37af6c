/*
 * Builds a paged dashboard inside a vertical LinearLayout and then handles its gestures. The
 * setters return the controller for chaining and only record drafts and sizes. initializeButtons
 * then adds, from top to bottom, an optional big button, a container of stacked button pages and a
 * dots strip, and it fills the pages in draft order. The controller is also the touch listener for
 * pages, buttons and the dots area: onTouch remembers the touched view and feeds a GestureDetector
 * whose flings go to the page switcher, while clicks on a page's background trigger a smart slide.
 * Call maybeSlideInFirstPage after initializeButtons, because every page starts hidden.
 */
package com.lorbebex.common.android.ui.dashboard;

import android.app.Activity;
import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class ButtonPadController extends GestureDetector.SimpleOnGestureListener implements View.OnClickListener,
        View.OnTouchListener {

    private final int defaultTextStyleId;
    private GestureDetector gestureDetector;
    private ButtonPageSwitcher pageSwitcher;
    private Context context;
    private LinearLayout buttonPadLayout;
    private View.OnClickListener listener;
    private List<ButtonDraft> buttonDrafts;
    private ButtonDraft bigButtonDraft;
    private GridSize pageGridSize;
    private PagesDotsController.DotResources dotResources;
    private View lastViewTouched = null;

    /**
     * Vertical weights of the three areas. A button-pad weight of 0 or less means the page grid's
     * row count is used instead.
     */
    private float layoutWeightBigButton = 1f;     //default value
    private float layoutWeightButtonPad = 0f;     //default value
    private float layoutWeightDots = 0.5f;        //default value

    public ButtonPadController(Activity context, LinearLayout padLayout, int defaultTextStyleId) {
        this.context = context;
        this.buttonPadLayout = padLayout;
        this.defaultTextStyleId = defaultTextStyleId;
        buttonDrafts = new ArrayList<>();
        gestureDetector = new GestureDetector(context, this);
    }

    public ButtonPadController setListener(View.OnClickListener listener) {
        this.listener = listener;
        return this;
    }

    public ButtonPadController setAreaWeights(float weightBigButton, float weightButtonPad, float weightDotsArea) {
        this.layoutWeightBigButton = weightBigButton;
        this.layoutWeightButtonPad = weightButtonPad;
        this.layoutWeightDots = weightDotsArea;
        
        return this;
    }

    public ButtonPadController setButtonPageSize(int horizontalButtons, int verticalButtons) {
        this.pageGridSize = new GridSize(horizontalButtons, verticalButtons);
        return this;
    }

    public ButtonPadController setBigButton(int textId, int textStyleId, int imageId, int backgroundId,
                                            Class<? extends Activity> activityToLaunch) {
        bigButtonDraft = createButtonDraft(textId, textStyleId, imageId, backgroundId, activityToLaunch);
        return this;
    }

    public ButtonPadController setBigButton(View view, Class<? extends Activity> activityToLaunch) {
        bigButtonDraft = ButtonDraft.createDraftForCustomButton(this, view, activityToLaunch);
        return this;
    }

    public ButtonPadController setBigButton(int viewId) {
        this.bigButtonDraft = ButtonDraft.createDraftForExternalButton(this, viewId);
        return this;
    }
    
    public ButtonPadController addSmallButton(int textId, int textStyleId, int imageId, int backgroundId,
                                              Class<? extends Activity> activityToLaunch) {
        buttonDrafts.add(createButtonDraft(textId, textStyleId, imageId, backgroundId, activityToLaunch));
        return this;
    }

    public ButtonPadController addSmallButton(int textId, int imageId, Class<? extends Activity> activityToLaunch) {
        return addSmallButton(textId, 0, imageId, 0, activityToLaunch);
    }

    /**
     * A draft is made only for a view that exists under the window root and is currently VISIBLE;
     * missing, invisible or gone ids are skipped silently and take no grid slot.
     */
    public ButtonPadController addSmallButton(int viewId) {
        View view = buttonPadLayout.getRootView().findViewById(viewId);
        if (view != null && view.getVisibility() == View.VISIBLE) {
            buttonDrafts.add(ButtonDraft.createDraftForExternalButton(this, viewId));
        }

        return this;
    }

    public ButtonPadController setDotImages(int selectedPageImage, int unselectedPageImage) {
        this.dotResources = new PagesDotsController.DotResources(selectedPageImage, unselectedPageImage);
        return this;
    }

    private ButtonDraft createButtonDraft(int textId, int textStyleId, int imageId, int backgroundId,
                                          Class<? extends Activity> activityToLaunch) {
        // A style of 0 or less falls back to the style passed to the constructor; the
        // three-argument addSmallButton always passes 0 here and 0 for the background.
        if (textStyleId <= 0) {
            textStyleId = defaultTextStyleId;
        }
        ButtonDraft.Look look = new ButtonDraft.Look(context.getString(textId), textStyleId, imageId, backgroundId);
        return ButtonDraft.createDraftForInternalButton(this, look, activityToLaunch);
    }

    /**
     * Requires setButtonPageSize to have been called first, since the grid size is read
     * unconditionally. The areas are added in this order because the vertical LinearLayout stacks
     * its children from top to bottom.
     */
    public void initializeButtons() {

        buttonPadLayout.setOrientation(LinearLayout.VERTICAL);

        maybeCreateBigButton();

        FrameLayout pagesContainerLayout = createAndAddPagesContainer();

        int buttonsPerPage = pageGridSize.columns * pageGridSize.rows;
        // Example: 7 drafts on a 2 by 2 grid give 4 buttons per page and ceil(7 / 4) = 2 pages.
        // With no drafts there are 0 pages, and the switcher then does nothing.
        int pageCount = (int) Math.ceil(buttonDrafts.size() / (float) buttonsPerPage);
        ArrayList<ButtonsPageController> pages = new ArrayList<>(pageCount);

        // The switcher keeps a reference to this same list, so the pages added below are the ones
        // it switches between.
        pageSwitcher = new ButtonPageSwitcher(pages);

        // The dots controller must exist before the pages, because each page asks it for its own
        // dot.
        PagesDotsController dotsController = new PagesDotsController(context, pageCount, pageSwitcher, dotResources,
                                                     layoutWeightDots, this);
        buttonPadLayout.addView(dotsController.getDotsView());

        //create the layout pages
        for (int i = 0; i < pageCount; i++) {
            pages.add(new ButtonsPageController(this, pagesContainerLayout, dotsController, pageGridSize));
        }

        //add each button to the pages
        for (int i = 0; i < buttonDrafts.size(); i++) {
            ButtonDraft buttonInstructions = buttonDrafts.get(i);
            View button = buttonInstructions.createButton(buttonPadLayout.getRootView());
            // Integer division fills the pages in order; with 4 buttons per page, draft 5 lands on
            // page 1.
            int pageIndex = i / buttonsPerPage;
            pages.get(pageIndex).addView(button);
        }

        // The pad layout itself also forwards touches, so flings that start on its own area are
        // detected too.
        buttonPadLayout.setOnTouchListener(this);
    }

    private FrameLayout createAndAddPagesContainer() {
        FrameLayout pagesContainerLayout = new FrameLayout(context);

        // Example: with the default weights and a 3-row grid, the big button, the pages and the
        // dots share the height in the ratio 1 : 3 : 0.5.
        float verticalWeight = layoutWeightButtonPad <= 0 ? pageGridSize.rows : layoutWeightButtonPad;
        pagesContainerLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                0, verticalWeight));

        buttonPadLayout.addView(pagesContainerLayout);
        return pagesContainerLayout;
    }

    private void maybeCreateBigButton() {
        if (bigButtonDraft != null) {

            View bigButtonLayout = bigButtonDraft.createButton(buttonPadLayout.getRootView());
            // A height of 0 with a weight lets the LinearLayout size this area purely by its
            // weight.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams
                                               .MATCH_PARENT, 0, layoutWeightBigButton);

            FrameLayout bigButtonContainer = new FrameLayout(context);
            bigButtonContainer.setLayoutParams(lp);

            bigButtonContainer.addView(bigButtonLayout);
            buttonPadLayout.addView(bigButtonContainer);
        }
    }

    /**
     * The view is stored before the event is passed on, because the detector calls onDown during
     * onTouchEvent and onDown needs to know which view was touched.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        lastViewTouched = v;
        return gestureDetector.onTouchEvent(event);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Claim the gesture only for non-clickable views, so clickable views still receive their clicks.
        return !lastViewTouched.isClickable();
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return pageSwitcher.onFling(e1, e2, velocityX, velocityY);
    }

    /**
     * Reached through clicks on the empty background of a page.
     */
    @Override
    public void onClick(View v) {
        pageSwitcher.doSmartSlide();
    }

    public void maybeSlideInFirstPage() {
        pageSwitcher.slideInFirstPageIfThereIsMoreThanOnePage();
    }

    /**
     * Returns the listener from setListener, or null if none was set.
     */
    public View.OnClickListener getDefaultButtonClickListener() {
        return listener;
    }

    Context getContext() {
        return context;
    }
}
