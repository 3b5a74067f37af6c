/*
 * Checks the advertising dialog shown by the controller's static showWithingsBuyDialog: its texts,
 * product image and underlined link-style buttons, what each button starts, and whether the dialog
 * stays open afterwards. The @Before method shows the dialog and keeps it in a field for every
 * test. The already-have-one button leads to a second SimpleDialog, again read back as the latest
 * dialog, whose positive button opens the scale app's store page.
 */
package com.lorbebex.common.android.ui.weighindialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorbebex.CardioTrainer.R;
import com.lorbebex.common.android.ui.simpledialog.AdvertisingDialog;
import com.lorbebex.common.android.ui.simpledialog.SimpleDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class WithingsBuyDialogControllerTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private AdvertisingDialog dialog;

    @Before
    public void showDialog() {
        WithingsBuyDialogController.showWithingsBuyDialog(activity);
        // The controller shows the dialog itself, so it is recovered as the latest dialog the
        // shadow recorded. The cast fails if something else was shown last.
        dialog = (AdvertisingDialog) ShadowDialog.getLatestDialog();
    }

    private CharSequence textOf(Dialog dialog, int viewId) {
        return ((TextView) dialog.findViewById(viewId)).getText();
    }

    /**
     * True only for a Spanned holding exactly one UnderlineSpan, so a plain String is never
     * counted as underlined.
     */
    private static boolean isUnderlined(CharSequence text) {
        return text instanceof Spanned && ((Spanned) text).getSpans(0, text.length(), UnderlineSpan.class).length == 1;
    }

    @Test
    public void showsTheAdvertisement() {
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.withings_buy_dialog_headline), textOf(dialog, R.id.advertising_dialog_headline).toString());
        assertEquals(activity.getString(R.string.withings_buy_dialog_text), textOf(dialog, R.id.advertising_dialog_text).toString());
        assertEquals(activity.getString(R.string.withings_buy_dialog_buy_on_computer_text),
                textOf(dialog, R.id.advertising_dialog_buy_on_computer_text).toString());
        ImageView image = (ImageView) dialog.findViewById(R.id.advertising_dialog_product_image);
        assertEquals(R.drawable.withings_scale, shadowOf(image.getDrawable()).getCreatedFromResId());

        CharSequence close = textOf(dialog, R.id.advertising_dialog_negative_button);
        assertEquals("Close", close.toString());
        // The close and already-have-one buttons must carry an underline span, not just the
        // matching text.
        assertTrue(isUnderlined(close));
        CharSequence alreadyHaveOne = textOf(dialog, R.id.advertising_dialog_already_have_one_button);
        assertEquals(activity.getString(R.string.advertising_dialog_already_have_one), alreadyHaveOne.toString());
        assertTrue(isUnderlined(alreadyHaveOne));
    }

    @Test
    public void buyOpensTheBuyUrlAndStaysOpen() {
        // Buy starts a view intent for the purchase page but leaves the dialog showing.
        dialog.findViewById(R.id.advertising_dialog_button).performClick();

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://www.app-vendor.example/withings/buynow.php", intent.getDataString());
        assertTrue(dialog.isShowing());
    }

    @Test
    public void closeDismisses() {
        dialog.findViewById(R.id.advertising_dialog_negative_button).performClick();

        assertFalse(dialog.isShowing());
    }

    @Test
    public void alreadyHaveOneOffersTheScaleApp() {
        dialog.findViewById(R.id.advertising_dialog_already_have_one_button).performClick();
        SimpleDialog second = (SimpleDialog) ShadowDialog.getLatestDialog();
        // A new dialog is expected, distinct from the advertisement.
        assertNotSame(dialog, second);
        assertEquals(activity.getString(R.string.withings_already_have_one_dialog_headline),
                textOf(second, R.id.simple_dialog_headline).toString());

        second.getPositiveButton().performClick();

        // Positive opens the store page for the scale app's package and closes the second dialog.
        assertEquals("market://details?id=com.withings.wiscale", shadowOf(activity).getNextStartedActivity().getDataString());
        assertFalse(second.isShowing());
    }

    @Test
    public void secondDialogCloseOnlyDismisses() {
        dialog.findViewById(R.id.advertising_dialog_already_have_one_button).performClick();
        SimpleDialog second = (SimpleDialog) ShadowDialog.getLatestDialog();

        second.findViewById(R.id.simple_dialog_negative_button).performClick();

        assertFalse(second.isShowing());
        // Close on the second dialog only dismisses it and starts nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
