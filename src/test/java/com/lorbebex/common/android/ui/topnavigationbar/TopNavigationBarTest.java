/*
 * Drives TopNavigationBar attached to a real activity: it lays out the activity's content, clicks
 * the back, next and action views, and records which listener callback fired in a shared list. A
 * click reaches the OnNavigationButtonClickListener when one is set, and otherwise the activity,
 * which then shows up as isFinishing. Several tests depend on call order, such as showNextButton
 * before updateNextButton or showActionButton, because the later call changes what the earlier one
 * set.
 */
package com.lorbebex.common.android.ui.topnavigationbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorbebex.CardioTrainer.R;
import com.lorbebex.common.android.uiutils.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TopNavigationBarTest {

    /**
     * Field initialisers run top to bottom, so the activity exists before the bar is constructed
     * from it.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final TopNavigationBar bar = new TopNavigationBar(activity);
    /**
     * Each listener callback appends its name here, so the list records both which callbacks fired
     * and in what order.
     */
    private final List<String> calls = new ArrayList<>();
    private final TopNavigationBar.OnNavigationButtonClickListener listener = new TopNavigationBar.OnNavigationButtonClickListener() {
        @Override
        public void onGoToPrevious() {
            calls.add("previous");
        }

        @Override
        public void onGoToNext() {
            calls.add("next");
        }
    };

    private TextView nextText() {
        return (TextView) bar.findViewById(R.id.top_bar_next_button_text);
    }

    @Test
    public void barSitsAboveTheContentThatFillsTheRest() {
        // setupActivityUi returns the bar, which is what allows setTitleText to be chained onto
        // it.
        bar.setupActivityUi(R.layout.dashboardads_default_banner).setTitleText(R.string.weight_in_dialog_weight);

        // The first child of the platform content frame is the layout the bar built around the
        // inflated resource.
        LinearLayout main = (LinearLayout) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(LinearLayout.VERTICAL, main.getOrientation());
        assertSame(bar, main.getChildAt(0));
        View content = main.getChildAt(1);
        assertTrue(content.findViewById(R.id.dashboard_ad_icon_imageview) != null);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) content.getLayoutParams();
        // Weight 1 with MATCH_PARENT height lets the content take all the vertical space the bar
        // leaves free.
        assertEquals(1f, params.weight, 0);
        assertEquals(LinearLayout.LayoutParams.MATCH_PARENT, params.height);
        assertEquals("Weight", ((TextView) bar.findViewById(R.id.top_bar_header)).getText().toString());
    }

    @Test
    public void backGoesToTheListenerOrFinishes() {
        // No listener is set yet, so back falls through to finishing the activity. Setting a
        // listener afterwards redirects the same click to onGoToPrevious.
        bar.findViewById(R.id.top_bar_back_button).performClick();
        assertTrue(activity.isFinishing());

        bar.setOnNavigationButtonClickListener(listener);
        bar.findViewById(R.id.top_bar_back_button).performClick();
        assertEquals(List.of("previous"), calls);
    }

    @Test
    public void nextButtonShowsItsTextSizedByLength() {
        bar.setOnNavigationButtonClickListener(listener);
        bar.findViewById(R.id.top_bar_next_button).performClick();
        assertTrue("next is inert until shown", calls.isEmpty());

        bar.showNextButton(R.string.simple_dialog_close);
        assertEquals("Close", nextText().getText().toString());
        assertEquals(View.VISIBLE, nextText().getVisibility());
        // The size is chosen from the label length on each call rather than kept from before. The
        // five-letter Close gets 14, the seven-letter Install and the eight-letter Download get
        // 11, and the last label gets 10.
        assertEquals(14f, nextText().getTextSize(), 0.01);
        bar.findViewById(R.id.top_bar_next_button).performClick();
        assertEquals(List.of("next"), calls);

        bar.showNextButton(R.string.noom_coach_install_dialog_button_text);
        assertEquals("Install", nextText().getText().toString());
        assertEquals(11f, nextText().getTextSize(), 0.01);
        bar.showNextButton(R.string.withings_already_have_one_dialog_download_button_text);
        assertEquals("Download", nextText().getText().toString());
        assertEquals(11f, nextText().getTextSize(), 0.01);
        bar.showNextButton(R.string.weight_loss_withings_get_button);
        assertEquals(10f, nextText().getTextSize(), 0.01);
    }

    @Test
    public void actionButtonShowsTheIconInsteadOfText() {
        bar.showNextButton(R.string.simple_dialog_close);

        // Called after showNextButton, so the icon replaces the label that was just made visible.
        bar.showActionButton(R.drawable.banner_icon_noom);

        ImageView icon = (ImageView) bar.findViewById(R.id.top_bar_action_button_view);
        assertEquals(View.VISIBLE, icon.getVisibility());
        assertEquals(R.drawable.banner_icon_noom, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, nextText().getVisibility());
    }

    @Test
    public void hiddenButtonsDoNothing() {
        bar.setOnNavigationButtonClickListener(listener);
        bar.hideBackButton();
        // The back text is made INVISIBLE rather than GONE, so it keeps its place in the bar while
        // its click is ignored.
        assertEquals(View.INVISIBLE, bar.findViewById(R.id.top_bar_back_button_text).getVisibility());
        bar.findViewById(R.id.top_bar_back_button).performClick();
        assertTrue(calls.isEmpty());

        // showTitleWithFullWidth sets both buttons to GONE even after the next button was shown.
        // performClick still reaches the view, yet it is expected to produce neither a callback
        // nor a finish.
        bar.showNextButton(R.string.simple_dialog_close).showTitleWithFullWidth();
        assertEquals(View.GONE, bar.findViewById(R.id.top_bar_back_button).getVisibility());
        assertEquals(View.GONE, bar.findViewById(R.id.top_bar_next_button).getVisibility());
        bar.findViewById(R.id.top_bar_next_button).performClick();
        assertTrue(calls.isEmpty());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void updateNextButtonKeepsTheSizeAndSetsTheTextBackground() {
        bar.setOnNavigationButtonClickListener(listener);
        bar.showActionButton(R.drawable.banner_icon_noom);
        bar.showNextButton(R.string.weight_loss_withings_get_button);

        // The size 10 set for the previous label is kept even though Close alone would get 14, and
        // the action icon shown earlier is hidden again.
        bar.updateNextButton(R.string.simple_dialog_close, R.drawable.withings_store_button);

        assertEquals("Close", nextText().getText().toString());
        assertEquals(10f, nextText().getTextSize(), 0.01);
        assertEquals(View.GONE, bar.findViewById(R.id.top_bar_action_button_view).getVisibility());
        assertEquals(R.drawable.withings_store_button, shadowOf(nextText().getBackground()).getCreatedFromResId());
        bar.findViewById(R.id.top_bar_next_button).performClick();
        assertEquals(List.of("next"), calls);
    }

    @Test
    public void switcherStartsTheNextActivityOnTopOrFinishes() {
        // PreviousNextActivitySwitcher serves as the listener: next starts the given activity
        // class, and back finishes the current activity.
        bar.setOnNavigationButtonClickListener(new PreviousNextActivitySwitcher(activity, WebViewActivity.class));
        bar.showNextButton(R.string.simple_dialog_close);

        bar.findViewById(R.id.top_bar_next_button).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        // Comparing the whole flag set means FLAG_ACTIVITY_CLEAR_TOP must be the only flag on the
        // intent.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, intent.getFlags());
        assertFalse(activity.isFinishing());

        bar.findViewById(R.id.top_bar_back_button).performClick();
        assertTrue(activity.isFinishing());
    }
}
