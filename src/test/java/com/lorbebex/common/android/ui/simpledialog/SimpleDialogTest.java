/*
 * Checks SimpleDialog and GoToMarketDialog under Robolectric by building dialogs on a set-up
 * activity, clicking their button views with performClick and reading back texts, visibility, text
 * sizes, showing state and the intents the activity was asked to start. Dialogs shown by the
 * static helper are fetched back through ShadowDialog.getLatestDialog, so that lookup must follow
 * the call that showed the dialog with no other dialog in between. JUnit makes a new instance for
 * every test method, so each test gets its own activity and shares no state with the others.
 */
package com.lorbebex.common.android.ui.simpledialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lorbebex.CardioTrainer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SimpleDialogTest {

    /**
     * Built with setup so the activity has already gone through create, start and resume and can
     * host shown dialogs.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Casts the found view to TextView, so an id naming another view type throws
     * ClassCastException and an absent id throws NullPointerException.
     */
    private static String textOf(android.app.Dialog dialog, int viewId) {
        return ((TextView) dialog.findViewById(viewId)).getText().toString();
    }

    @Test
    public void dialogWithTextIdsShowsItsTexts() {
        SimpleDialog dialog = SimpleDialog.getDialogWithTextIds(activity, R.string.withings_buy_dialog_headline,
                R.string.withings_buy_dialog_text, R.string.withings_already_have_one_dialog_download_button_text);
        dialog.show();

        assertEquals(activity.getString(R.string.withings_buy_dialog_headline), textOf(dialog, R.id.simple_dialog_headline));
        assertEquals(activity.getString(R.string.withings_buy_dialog_text), textOf(dialog, R.id.simple_dialog_text));
        assertEquals("Download", textOf(dialog, R.id.simple_dialog_button));
        // Only the three-id factory was used, so the negative and neutral buttons stay hidden
        // until they are set explicitly.
        assertEquals(View.GONE, dialog.findViewById(R.id.simple_dialog_negative_button).getVisibility());
        assertEquals(View.GONE, dialog.getNeutralButton().getVisibility());
    }

    @Test
    public void everyButtonReachesTheListenerAsItsKind() {
        SimpleDialog dialog = SimpleDialog.getDialogWithTextIds(activity, R.string.weight_in_dialog_weight, R.string.simple_dialog_close);
        dialog.setNegativeButton(R.string.simple_dialog_close);
        dialog.setNeutralButton(R.string.weight_loss_withings_get_button);
        final List<Integer> clicks = new ArrayList<>();
        dialog.setOnClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                clicks.add(which);
            }
        });
        dialog.show();

        // The clicks come in the order positive, negative, neutral, which is why the expected list
        // below must match that order exactly.
        dialog.getPositiveButton().performClick();
        dialog.findViewById(R.id.simple_dialog_negative_button).performClick();
        dialog.getNeutralButton().performClick();

        assertEquals(List.of(DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_NEUTRAL), clicks);
        assertTrue("the listener dismisses, not the dialog", dialog.isShowing());
    }

    @Test
    public void withoutListenerAClickDismisses() {
        SimpleDialog dialog = SimpleDialog.getDialogWithTextIds(activity, R.string.weight_in_dialog_weight, R.string.simple_dialog_close);
        dialog.show();

        // With no listener set, a click on the positive button closes the dialog itself.
        dialog.getPositiveButton().performClick();

        assertFalse(dialog.isShowing());
    }

    @Test
    public void customContentReplacesTheText() {
        SimpleDialog dialog = SimpleDialog.getDialogWithCustomContent(activity, R.string.weight_in_dialog_weight,
                R.layout.dashboardads_default_banner);

        // The dialog is never shown here, so these expectations rely on the content being in place
        // right after construction.
        ScrollView scrollView = (ScrollView) dialog.findViewById(R.id.simple_dialog_scrollview);
        // Exactly one child: the inflated custom layout takes the place of the text view, which is
        // why simple_dialog_text is null below.
        assertEquals(1, scrollView.getChildCount());
        assertTrue(scrollView.getChildAt(0).findViewById(R.id.dashboard_ad_icon_imageview) != null);
        assertNull(dialog.findViewById(R.id.simple_dialog_text));
    }

    @Test
    public void neutralButtonShowsAndShrinksAllThree() {
        SimpleDialog dialog = new SimpleDialog(activity);
        dialog.setNegativeButton(R.string.simple_dialog_close);
        dialog.setNeutralButton(R.string.weight_loss_withings_get_button);

        assertEquals(View.VISIBLE, dialog.getNeutralButton().getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.simple_dialog_negative_button).getVisibility());
        // This is 15 sp converted to pixels. At scaledDensity 1.0 it is 15.0 px, and at 1.5 it is
        // 22.5 px. The 0.01 tolerance absorbs float rounding.
        float fifteenSp = 15 * activity.getResources().getDisplayMetrics().scaledDensity;
        assertEquals(fifteenSp, dialog.getPositiveButton().getTextSize(), 0.01);
        assertEquals(fifteenSp, dialog.getNeutralButton().getTextSize(), 0.01);
        assertEquals(fifteenSp, ((TextView) dialog.findViewById(R.id.simple_dialog_negative_button)).getTextSize(), 0.01);
    }

    @Test
    public void goToMarketYesOpensTheStorePage() {
        GoToMarketDialog.showDialog(activity, "com.example.app", R.string.noom_coach_install_dialog_title,
                R.string.noom_coach_install_dialog_msg, R.string.noom_coach_install_dialog_button_text,
                R.string.noom_coach_install_dialog_msg_not_now);
        // showDialog shows the dialog itself, so it is read back from the shadow's record of the
        // latest dialog.
        SimpleDialog dialog = (SimpleDialog) ShadowDialog.getLatestDialog();
        assertEquals("Not now", textOf(dialog, R.id.simple_dialog_negative_button));

        dialog.getPositiveButton().performClick();

        // getNextStartedActivity takes the next recorded start, and the expected data is the store
        // details address with the package name after id=.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=com.example.app", intent.getDataString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void goToMarketNoOnlyDismisses() {
        GoToMarketDialog.showDialog(activity, "com.example.app", R.string.noom_coach_install_dialog_title,
                R.string.noom_coach_install_dialog_msg, R.string.noom_coach_install_dialog_button_text,
                R.string.noom_coach_install_dialog_msg_not_now);
        SimpleDialog dialog = (SimpleDialog) ShadowDialog.getLatestDialog();

        dialog.findViewById(R.id.simple_dialog_negative_button).performClick();

        // A null here means no activity start was recorded.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(dialog.isShowing());
    }
}
