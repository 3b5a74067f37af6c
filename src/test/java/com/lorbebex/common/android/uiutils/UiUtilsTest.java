/*
 * Covers the small helpers ToastUtils, DensityUtils and ViewUtils against the application context.
 * It checks where a centered toast lands, when a visibility change counts as a change, how text is
 * underlined and when a default background applies. DensityUtils keeps SCREEN_HEIGHT and DIPY in
 * static fields that ToastUtils reads, so the one test that changes them restores the old values
 * in finally for the tests that follow.
 */
package com.lorbebex.common.android.uiutils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.util.AttributeSet;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.lorbebex.CardioTrainer.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UiUtilsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void toastIsCenteredAndShiftedUp() {
        ToastUtils.showCenteredToast(context, "Saved", Toast.LENGTH_SHORT);

        Toast toast = ShadowToast.getLatestToast();
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        assertEquals(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, toast.getGravity());
        // The default offset is -35 dip in pixels, truncated toward zero by the int cast. With
        // DIPY 1.5, for example, it would be -52.
        assertEquals((int) (-35.0F * DensityUtils.DIPY), toast.getYOffset());
    }

    @Test
    public void toastOnAn854PixelScreenIsShiftedFurther() {
        int screenHeight = DensityUtils.SCREEN_HEIGHT;
        float dipY = DensityUtils.DIPY;
        // At a screen height of 854 and DIPY 1.5 the expected offset is -82. That is further than
        // the -52 the default rule gives at the same density, so this height is handled apart.
        DensityUtils.SCREEN_HEIGHT = 854;
        DensityUtils.DIPY = 1.5f;
        try {
            ToastUtils.showCenteredToast(context, "Saved", Toast.LENGTH_SHORT);
            assertEquals(-82, ShadowToast.getLatestToast().getYOffset());
        } finally {
            DensityUtils.SCREEN_HEIGHT = screenHeight;
            DensityUtils.DIPY = dipY;
        }
    }

    @Test
    public void visibilityChangesOnlyWhenDifferent() {
        View view = new View(context);
        // A new View starts VISIBLE, so asking for visible changes nothing and returns false.
        assertFalse(ViewUtils.setVisibilityIfChanged(view, true));
        assertTrue(ViewUtils.setVisibilityIfChanged(view, false));
        assertEquals(View.GONE, view.getVisibility());
        assertFalse(ViewUtils.setVisibilityIfChanged(view, false));

        view.setVisibility(View.INVISIBLE);
        // INVISIBLE counts as different from both targets: false turns it to GONE, true turns it
        // to VISIBLE, and both calls return true.
        assertTrue(ViewUtils.setVisibilityIfChanged(view, false));
        assertEquals(View.GONE, view.getVisibility());
        view.setVisibility(View.INVISIBLE);
        assertTrue(ViewUtils.setVisibilityIfChanged(view, true));
        assertEquals(View.VISIBLE, view.getVisibility());
    }

    @Test
    public void underlineCoversTheWholeText() {
        SpannableString text = ViewUtils.underlineText("Close");
        UnderlineSpan[] spans = text.getSpans(0, text.length(), UnderlineSpan.class);
        assertEquals(1, spans.length);
        assertEquals(0, text.getSpanStart(spans[0]));
        // The span runs from 0 to 5, the full length of Close.
        assertEquals(5, text.getSpanEnd(spans[0]));
        assertEquals("Close", text.toString());
    }

    @Test
    public void defaultBackgroundIsSetOnlyWhereTheLayoutGivesNone() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.background, "@drawable/banner_noom").build();
        View fromLayout = new View(context, attrs);
        View fromCode = new View(context);

        // The attribute set declares a background, so the layout's drawable stays. With null
        // attributes the default drawable is applied instead.
        ViewUtils.setDefaultBackground(fromLayout, attrs, R.drawable.withings_scale);
        ViewUtils.setDefaultBackground(fromCode, null, R.drawable.withings_scale);

        assertEquals(R.drawable.banner_noom, shadowOf(fromLayout.getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.withings_scale, shadowOf(fromCode.getBackground()).getCreatedFromResId());
    }
}
