/*
 * Robolectric tests of PlusMinusButton covering layout attributes, conversion between stored and
 * shown units, parsing of typed text, OK and close handling in a dialog through PlusMinusListener,
 * and two-decimal display. Results are read from the timepicker_input text and from getValue and
 * getCurrentValue.
 */
package com.lorbebex.common.android.ui.plusminusbutton;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.lorbebex.CardioTrainer.R;
import com.lorbebex.common.android.ui.plusminuslistener.PlusMinusListener;
import com.lorbebex.common.android.ui.simpledialog.SimpleDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlusMinusButtonTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private String valueText(PlusMinusButton button) {
        return ((TextView) button.findViewById(R.id.timepicker_input)).getText().toString();
    }

    private void type(PlusMinusButton button, String text) {
        EditText input = (EditText) button.findViewById(R.id.timepicker_input);
        input.setText(text);
        // Fires the editor action that the keyboard's done key would send after the text is typed.
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    @Test
    public void attributesFromTheLayoutApply() {
        // Attribute values are given as strings, as they would be written in a layout XML file.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.numberOfDecimalPlaces, "0")
                .addAttribute(R.attr.descriptionText, "Age")
                .addAttribute(R.attr.unitText, "years")
                .addAttribute(R.attr.valueTextSize, "20dp")
                .addAttribute(R.attr.plusSize, "40px")
                .build();

        PlusMinusButton button = new PlusMinusButton(activity, attrs);
        button.setValue(42);

        assertEquals("Age", button.getDescriptionText().toString());
        assertEquals("years", button.getUnitText().toString());
        assertEquals("42", valueText(button));
        // The expected 20 assumes a density of 1, at which 20dp equals 20 px.
        assertEquals(20f, ((TextView) button.findViewById(R.id.timepicker_input)).getTextSize(), 0.01);
        assertEquals(40, button.findViewById(R.id.increment_icon).getLayoutParams().width);
        // The decrement icon is expected to be narrower, 30 against the increment icon's 40.
        assertEquals(30, button.findViewById(R.id.decrement_icon).getLayoutParams().width);
    }

    @Test
    public void valuesConvertThroughTheConverter() {
        PlusMinusButton button = new PlusMinusButton(activity);
        // With this converter the shown value is in pounds: 72.5 × 2.2046225 ≈ 159.83, shown with
        // one decimal as 159.8.
        button.setInternalDisplayedUnitsConverter(new KilogramPoundConverter(true));
        button.setRange(20, 250);

        button.setValue(72.5f);
        assertEquals("159.8", valueText(button));
        // getValue converts the shown, rounded 159.8 back to kilograms, which gives about 72.48,
        // not the 72.5 that was set.
        assertEquals(159.8f / 2.2046225f, button.getValue(), 0.0001);
    }

    @Test
    public void typedTextSelectsAPosition() {
        PlusMinusButton button = new PlusMinusButton(activity);

        type(button, "80.5");
        // With one decimal place, the current position is the value times 10, so 80.5 gives 805.
        assertEquals(805, button.getCurrentValue());
        assertEquals(80.5f, button.getValue(), 0);

        type(button, "eighty");
        // Text that is not a number gives position 0.
        assertEquals(0, button.getCurrentValue());
    }

    @Test
    public void listenerGetsTheValueOnOkOnly() {
        final List<Float> values = new ArrayList<>();
        PlusMinusButton button = new PlusMinusButton(activity);
        button.setValue(12.3f);
        SimpleDialog dialog = new SimpleDialog(activity);
        dialog.setViewAsContent(button);
        dialog.setNegativeButton(R.string.simple_dialog_close);
        // PlusMinusListener handles the dialog's buttons and passes the value on to the callback.
        dialog.setOnClickListener(new PlusMinusListener(dialog, button, new PlusMinusListener.ValueChangedListener() {
            @Override
            public void onValueChanged(float value) {
                values.add(value);
            }
        }));

        dialog.show();
        // Close dismisses the dialog without reporting a value.
        dialog.findViewById(R.id.simple_dialog_negative_button).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(values.isEmpty());

        dialog.show();
        // The positive button dismisses the dialog and reports the current value once.
        dialog.getPositiveButton().performClick();
        assertFalse(dialog.isShowing());
        assertEquals(12.3f, values.get(0), 0.0001);
    }

    @Test
    public void twoDecimalPlacesShowHundredths() {
        PlusMinusButton button = new PlusMinusButton(activity,
                Robolectric.buildAttributeSet().addAttribute(R.attr.numberOfDecimalPlaces, "2").build());

        // 12.05 is not exact as a float, so the 0.0001 tolerance covers the round trip through
        // position 1205.
        button.setValue(12.05f);

        assertEquals("12.05", valueText(button));
        assertEquals(12.05f, button.getValue(), 0.0001);
    }
}
