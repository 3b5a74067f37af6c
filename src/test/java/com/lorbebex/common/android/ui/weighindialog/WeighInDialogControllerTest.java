/*
 * Exercises WeighInDialogController through the SimpleDialog it shows. That covers the picker's
 * increment and decrement views, the positive, negative and neutral buttons, and the path from the
 * neutral button either to a scale app's content provider or to an advertising dialog. Reported
 * weights land in a list through OnWeightChangedListener, always in kilograms. Every test starts
 * from 72.5 kg via show, and tests that need the RETURN_DIRECTLY_WHEN_DONE extra rebuild the
 * activity field before calling show. ScaleProvider keeps users and measures in static lists that
 * installScaleApp resets and registers under the provider authority.
 */
package com.lorbebex.common.android.ui.weighindialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.lorbebex.CardioTrainer.R;
import com.lorbebex.common.android.ui.simpledialog.AdvertisingDialog;
import com.lorbebex.common.android.ui.simpledialog.SimpleDialog;
import com.withings.example.contentresolver.PublicContentHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WeighInDialogControllerTest {

    /**
     * Collects every onWeightChanged value in call order, so an empty list means nothing was
     * reported.
     */
    private final List<Float> reported = new ArrayList<>();
    private final WeighInDialogController.OnWeightChangedListener listener = new WeighInDialogController.OnWeightChangedListener() {
        @Override
        public void onWeightChanged(float weightInKg) {
            reported.add(weightInKg);
        }
    };

    /**
     * Not final, so a test can replace it with an activity started with an intent extra, which
     * must happen before show reads it.
     */
    private Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private SimpleDialog show(boolean imperial, boolean fromWeightLoss) {
        // The controller itself is discarded, and the dialog it showed is recovered from the
        // shadow, so no other dialog may be shown between the two.
        new WeighInDialogController(activity, listener, imperial, fromWeightLoss).show(72.5f);
        return (SimpleDialog) ShadowDialog.getLatestDialog();
    }

    private static String text(SimpleDialog dialog, int viewId) {
        return ((TextView) dialog.findViewById(viewId)).getText().toString();
    }

    @Test
    public void metricWeighInReportsTheSteppedWeight() {
        SimpleDialog dialog = show(false, false);
        assertEquals("Weight (kg)", text(dialog, R.id.simple_dialog_headline));
        assertEquals("72.5", text(dialog, R.id.timepicker_input));

        // One increment adds 0.1 kg, so 72.5 becomes 72.6, the value reported on OK.
        dialog.findViewById(R.id.increment).performClick();
        dialog.getPositiveButton().performClick();

        assertEquals(1, reported.size());
        assertEquals(72.6f, reported.get(0), 0.001);
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void imperialShowsPoundsAndReportsKilograms() {
        SimpleDialog dialog = show(true, false);
        assertEquals("Weight (lb)", text(dialog, R.id.simple_dialog_headline));
        // 72.5 kg times 2.2046225 lb per kg is 159.835 lb, which is shown to one decimal as 159.8.
        assertEquals("159.8", text(dialog, R.id.timepicker_input));

        dialog.getPositiveButton().performClick();

        // The displayed pounds are converted back rather than the original 72.5. 159.8 / 2.2046225
        // ≈ 72.485 kg, so the display rounding carries into the report.
        assertEquals(159.8f / 2.2046225f, reported.get(0), 0.001);
    }

    @Test
    public void fromWeightLossTheValueIsUnknownUntilChanged() {
        SimpleDialog dialog = show(false, true);
        // On the weight-loss path the start value is hidden as ? and OK stays disabled, so no
        // weight can be reported until the picker is touched.
        assertEquals("?", text(dialog, R.id.timepicker_input));
        assertFalse(dialog.getPositiveButton().isEnabled());

        // The first decrement reveals the value stepped from the hidden 72.5, giving 72.5 − 0.1 =
        // 72.4.
        dialog.findViewById(R.id.decrement).performClick();

        assertTrue(dialog.getPositiveButton().isEnabled());
        assertEquals("72.4", text(dialog, R.id.timepicker_input));
    }

    @Test
    public void cancelButtonFinishesAnActivityStartedToReturnDirectly() {
        activity = Robolectric.buildActivity(Activity.class,
                new Intent().putExtra(WeighInDialogController.RETURN_DIRECTLY_WHEN_DONE, true)).setup().get();
        SimpleDialog dialog = show(false, false);

        // With RETURN_DIRECTLY_WHEN_DONE set, the negative button finishes the host activity and
        // reports nothing.
        dialog.findViewById(R.id.simple_dialog_negative_button).performClick();

        assertTrue(activity.isFinishing());
        assertTrue(reported.isEmpty());
    }

    @Test
    public void okKeepsAnActivityStartedToReturnDirectly() {
        activity = Robolectric.buildActivity(Activity.class,
                new Intent().putExtra(WeighInDialogController.RETURN_DIRECTLY_WHEN_DONE, true)).setup().get();
        SimpleDialog dialog = show(false, false);

        // OK reports the weight and closes the dialog but leaves the activity running, even with
        // the extra set.
        dialog.getPositiveButton().performClick();

        assertFalse(activity.isFinishing());
    }

    @Test
    public void cancellingTheDialogDropsThePicker() {
        SimpleDialog dialog = show(false, false);

        dialog.cancel();
        // Dialog.cancel delivers onCancel through a message on the main looper, so the looper is
        // idled before the late click.
        shadowOf(Looper.getMainLooper()).idle();
        // After onCancel dropped the picker, a late OK has no weight to report.
        dialog.getPositiveButton().performClick();

        assertTrue(reported.isEmpty());
    }

    /** Stands in for the scale app's provider: users and weight measures kept in memory. */
    public static class ScaleProvider extends ContentProvider {
        /**
         * Static because Robolectric creates the provider instance itself, so the test fills these
         * lists and that instance reads them.
         */
        static final List<Long> users = new ArrayList<>();
        /** Rows of user id, weight in kg, date. */
        static final List<Object[]> measures = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // The cursor takes the caller's projection, so each added row holds one value for the
            // single requested column.
            MatrixCursor cursor = new MatrixCursor(projection);
            // The users query returns one row per user id, in list order.
            if (uri.equals(PublicContentHandler.USERS_URI)) {
                for (Long user : users) {
                    cursor.addRow(new Object[] { user });
                }
            } else {
                // Any other URI is treated as the measures query, and its selection and sort order
                // are asserted. The controller must therefore filter by user id and ask for
                // ascending dates.
                assertEquals(PublicContentHandler.COLUMN_USER_ID + " = ?", selection);
                assertEquals(PublicContentHandler.COLUMN_DATE + " ASC", sortOrder);
                List<Object[]> rows = new ArrayList<>(measures);
                // Sorting on the date column reproduces the ASC order, and row[2] must be a Long
                // or the cast fails.
                rows.sort(Comparator.comparingLong(row -> (Long) row[2]));
                for (Object[] row : rows) {
                    // User ids are compared as strings against the single selection argument, so a
                    // row for user 8 is skipped when user 7 is requested.
                    if (row[0].toString().equals(selectionArgs[0])) {
                        cursor.addRow(new Object[] { row[1] });
                    }
                }
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    /**
     * The order matters. The package is installed first so the controller finds the scale app. The
     * static lists are then reset so no rows carry over from earlier tests. Last, the provider is
     * registered under the authority the controller queries.
     */
    private void installScaleApp(Long[] users, Object[]... measures) {
        PackageInfo scaleApp = new PackageInfo();
        scaleApp.packageName = PublicContentHandler.WITHINGS_PACKAGE;
        shadowOf(activity.getPackageManager()).installPackage(scaleApp);
        ScaleProvider.users.clear();
        ScaleProvider.users.addAll(Arrays.asList(users));
        ScaleProvider.measures.clear();
        ScaleProvider.measures.addAll(Arrays.asList(measures));
        Robolectric.setupContentProvider(ScaleProvider.class, PublicContentHandler.AUTHORITY);
    }

    @Test
    public void scaleButtonReportsTheLatestWeightOfTheCurrentUser() {
        // User 7's rows sort as 81.5 (date 100) then 80.0 (date 300), and the last one, 80.0, is
        // expected. User 8's newer 60.0 is ignored, so the first listed user is the one read.
        installScaleApp(new Long[] { 7L, 8L },
                new Object[] { 7L, 80.0f, 300L }, new Object[] { 7L, 81.5f, 100L }, new Object[] { 8L, 60.0f, 400L });
        SimpleDialog dialog = show(false, false);

        dialog.getNeutralButton().performClick();

        assertEquals(Arrays.asList(80.0f), reported);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void scaleWithoutUserSaysSo() {
        // An empty user list is expected to give the no-user toast and no report.
        installScaleApp(new Long[0]);
        show(false, false).getNeutralButton().performClick();

        assertEquals(activity.getString(R.string.weight_loss_withings_no_user_message), ShadowToast.getTextOfLatestToast());
        assertTrue(reported.isEmpty());
    }

    @Test
    public void scaleWithoutMeasuresSaysSo() {
        // User 7 exists but the only measure belongs to user 8. The filtered cursor is therefore
        // empty, and the no-measure toast shows.
        installScaleApp(new Long[] { 7L }, new Object[] { 8L, 60.0f, 400L });
        show(false, false).getNeutralButton().performClick();

        assertEquals(activity.getString(R.string.weight_loss_withings_no_measure_message), ShadowToast.getTextOfLatestToast());
        assertTrue(reported.isEmpty());
    }

    @Test
    public void withoutTheScaleAppTheBuyDialogOpens() {
        // installScaleApp is not called, so no scale package is installed and the neutral button
        // opens the advertising dialog instead of querying.
        show(false, false).getNeutralButton().performClick();

        assertTrue(ShadowDialog.getLatestDialog() instanceof AdvertisingDialog);
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void buyDialogKeepsAnActivityStartedToReturnDirectly() {
        activity = Robolectric.buildActivity(Activity.class,
                new Intent().putExtra(WeighInDialogController.RETURN_DIRECTLY_WHEN_DONE, true)).setup().get();
        show(false, false).getNeutralButton().performClick();

        assertTrue(ShadowDialog.getLatestDialog() instanceof AdvertisingDialog);
        // Opening the advertising dialog does not finish the activity, even when the activity was
        // started to return directly.
        assertFalse(activity.isFinishing());
    }
}
