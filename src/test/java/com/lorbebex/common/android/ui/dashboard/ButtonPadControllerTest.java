/*
 * Robolectric tests of ButtonPadController driving a vertical LinearLayout pad inside a real
 * activity. Each test configures the controller through its fluent setters, records the pages in
 * order right after initializeButtons, then checks the pad's children, page visibility, dot
 * drawables, grid geometry, page switching by fling and by tap, and click routing. The expected
 * structure is read by child index: an optional big-button area first, then the pages container,
 * then the dots area.
 */
package com.lorbebex.common.android.ui.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorbebex.CardioTrainer.R;
import com.lorbebex.common.android.uiutils.WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ButtonPadControllerTest {

    /**
     * Two distinct drawables let the test read a dot's state back from its resource id.
     */
    private static final int SELECTED_DOT = R.drawable.banner_icon_noom;
    private static final int UNSELECTED_DOT = R.drawable.banner_icon_noom_pro;

    /**
     * JUnit creates a new test instance per method, so each test gets its own created, started and
     * resumed activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<View> defaultClicks = new ArrayList<>();
    private LinearLayout pad;
    private ButtonPadController controller;

    @Before
    public void setUp() {
        FrameLayout root = new FrameLayout(activity);
        pad = new LinearLayout(activity);
        root.addView(pad);
        activity.setContentView(root);
        // A page size of 3 by 2 holds six small buttons per page, in 3 columns and 2 rows; the
        // listener records clicks on buttons that start no activity.
        controller = new ButtonPadController(activity, pad, 0)
                .setButtonPageSize(3, 2)
                .setDotImages(SELECTED_DOT, UNSELECTED_DOT)
                .setListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        defaultClicks.add(v);
                    }
                });
    }

    /**
     * page(i) indexes this list, not the container, so indexes keep the order in which the pages
     * were created.
     */
    private final List<ViewGroup> pages = new ArrayList<>();

    private ViewGroup page(int index) {
        return pages.get(index);
    }

    /** Initializes the pad and notes its pages in order, before showing one reorders them. */
    private void initializeButtons() {
        controller.initializeButtons();
        // The pages container comes before the dots area, after the big button if any.
        ViewGroup pagesContainer = (ViewGroup) pad.getChildAt(pad.getChildCount() - 2);
        for (int i = 0; i < pagesContainer.getChildCount(); i++) {
            pages.add((ViewGroup) pagesContainer.getChildAt(i));
        }
    }

    private int dotResource(int index) {
        // The dots area is read as the third pad child, so this helper only works when a big
        // button is present.
        ViewGroup dots = (ViewGroup) ((ViewGroup) pad.getChildAt(2)).getChildAt(0);
        return shadowOf(((ImageView) dots.getChildAt(index)).getDrawable()).getCreatedFromResId();
    }

    private void addBigAndSevenSmallButtons() {
        // One big button and seven small ones: the first small button opens WebViewActivity and
        // the other six start nothing, giving pages of six and one.
        controller.setBigButton(R.string.noom_coach_button, 0, R.drawable.banner_noom, 0, null);
        controller.addSmallButton(R.string.simple_dialog_close, 0, WebViewActivity.class);
        for (int i = 1; i < 7; i++) {
            controller.addSmallButton(R.string.weight_in_dialog_weight, 0, null);
        }
        initializeButtons();
        // Called before any assertion; the tests then expect page 0 to be shown.
        controller.maybeSlideInFirstPage();
    }

    private void assertShowing(int shownPage) {
        for (int i = 0; i < 2; i++) {
            // Only two pages are checked, which matches the seven-button setup.
            assertEquals("page " + i, i == shownPage ? View.VISIBLE : View.GONE, page(i).getVisibility());
            assertEquals("dot " + i, i == shownPage ? SELECTED_DOT : UNSELECTED_DOT, dotResource(i));
        }
    }

    @Test
    public void sevenSmallButtonsMakeTwoPagesWithDots() {
        addBigAndSevenSmallButtons();

        assertEquals(LinearLayout.VERTICAL, pad.getOrientation());
        assertEquals(3, pad.getChildCount());
        // The big button's label sits three levels deep inside the first pad child.
        assertEquals("Weight Loss Coach", ((TextView) ((ViewGroup) ((ViewGroup) pad.getChildAt(0)).getChildAt(0)).getChildAt(0)).getText().toString());
        assertTrue(page(0) instanceof GridLayout);
        assertEquals(6, page(0).getChildCount());
        assertEquals(1, page(1).getChildCount());
        assertShowing(0);
    }

    @Test
    public void gridPlacesButtonsRowByRowInEqualCells() {
        addBigAndSevenSmallButtons();
        ViewGroup grid = page(0);

        // A 300 by 200 grid with 3 columns and 2 rows gives 100 by 100 cells.
        grid.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 300, 200);

        // Index 4 is column 4 % 3 = 1 and row 4 / 3 = 1, so its left and top are 100; index 2 is
        // column 2, row 0, so its left is 200.
        View fifth = grid.getChildAt(4);
        assertEquals(100, fifth.getLeft());
        assertEquals(100, fifth.getTop());
        assertEquals(100, fifth.getWidth());
        assertEquals(100, fifth.getHeight());
        assertEquals(200, grid.getChildAt(2).getLeft());
        assertEquals(0, grid.getChildAt(2).getTop());
    }

    @Test
    public void flingsAndTapsSwitchPages() {
        addBigAndSevenSmallButtons();
        // right is a touch at x 250 and left one at x 50; passing right then left with a negative
        // x velocity makes a leftward fling.
        MotionEvent right = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 250, 50, 0);
        MotionEvent left = MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 50, 50, 0);

        // A leftward fling moves on to page 1, and a rightward fling goes back to page 0.
        assertTrue(controller.onFling(right, left, -2000, 100));
        assertShowing(1);
        assertTrue(controller.onFling(left, right, 2000, 100));
        assertShowing(0);
        // Mostly vertical: ignored.
        assertEquals(false, controller.onFling(right, left, -100, 2000));
        assertShowing(0);

        // Tapping a page also switches pages; with two pages, tapping page 1 goes back to page 0.
        page(0).performClick();
        assertShowing(1);
        page(1).performClick();
        assertShowing(0);
    }

    @Test
    public void smallButtonsStartTheirActivityOrUseThePadListener() {
        addBigAndSevenSmallButtons();

        page(0).getChildAt(0).performClick();
        // Robolectric records started intents instead of launching them, and the next one is read
        // here.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        // The flags must equal CLEAR_TOP exactly, with no other flag set.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, intent.getFlags());

        View withoutActivity = page(1).getChildAt(0);
        withoutActivity.performClick();
        // The button without an activity goes to the pad listener, and only that click is
        // recorded.
        assertEquals(List.of(withoutActivity), defaultClicks);
    }

    @Test
    public void existingVisibleViewsMoveIntoThePad() {
        ViewGroup root = (ViewGroup) pad.getParent();
        View big = new View(activity);
        big.setId(View.generateViewId());
        View small = new View(activity);
        small.setId(View.generateViewId());
        View hidden = new View(activity);
        hidden.setId(View.generateViewId());
        hidden.setVisibility(View.GONE);
        // These views already exist in the layout and are passed to the controller by generated
        // id.
        root.addView(big);
        root.addView(small);
        root.addView(hidden);

        controller.setBigButton(big.getId()).addSmallButton(small.getId()).addSmallButton(hidden.getId());
        initializeButtons();

        // Each moved view gets a wrapper: the big view's wrapper sits in the first pad child, and
        // the small view's wrapper is a cell of page 0.
        assertSame(pad.getChildAt(0), big.getParent().getParent());
        assertSame(page(0), small.getParent().getParent());
        // The GONE view is left out, so page 0 holds only the small view's wrapper.
        assertEquals(1, page(0).getChildCount());
        // The hidden view stays with its original parent.
        assertSame(root, hidden.getParent());
    }

    @Test
    public void onePageShowsNoDots() {
        controller.addSmallButton(R.string.simple_dialog_close, 0, null);
        initializeButtons();
        controller.maybeSlideInFirstPage();

        assertEquals(1, pages.size());
        assertEquals(View.VISIBLE, page(0).getVisibility());
        // Without a big button the pad holds only the pages container and a dots area with no
        // dots.
        assertEquals(2, pad.getChildCount());
        assertEquals(0, ((ViewGroup) pad.getChildAt(1)).getChildCount());
        // With a single page a fling has nowhere to go, so it is not consumed.
        assertEquals(false, controller.onFling(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 250, 50, 0),
                MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 50, 50, 0), -2000, 0));
    }

    @Test
    public void onlyHiddenExternalButtonsLeaveNoPageToShowOrSwitch() {
        View hidden = new View(activity);
        hidden.setId(View.generateViewId());
        hidden.setVisibility(View.GONE);
        ((ViewGroup) pad.getParent()).addView(hidden);

        // The only button is GONE, so no page is created.
        controller.addSmallButton(hidden.getId());
        initializeButtons();
        // Sliding in and tapping with no pages must not throw; reaching the assertions shows that
        // they did not.
        controller.maybeSlideInFirstPage();
        controller.onClick(pad);

        assertTrue(pages.isEmpty());
        assertFalse(controller.onFling(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 250, 50, 0),
                MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 50, 50, 0), -2000, 0));
    }
}
