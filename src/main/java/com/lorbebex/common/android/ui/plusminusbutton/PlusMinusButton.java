/*
 * A NumberPicker that edits a decimal value by storing it as an integer position, the displayed
 * value times decimalDisplacementFactor; with the one-decimal formatter, position 725 shows as
 * 72.5. Callers read and write through getValue, setValue and setRange. These scale by that factor
 * and, when an InternalDisplayedUnitsConverter is set, convert between internal and displayed
 * units. The formatter and getSelectedPos turn positions into the text the user sees and back. The
 * constructor reads layout attributes for icon sizes, label texts and sizes, and the number of
 * decimal places, then applies speed 30 and a range of 0 to 1000.
 */
package com.lorbebex.common.android.ui.plusminusbutton;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorbebex.CardioTrainer.R;
import com.lorbebex.common.android.uiutils.CustomAttributesHelper;
import com.lorbebex.common.android.uiutils.DensityUtils;
import com.lorbebex.common.android.utils.DebugUtils;
import com.lorbebex.common.android.utils.StringUtils;

import java.math.BigDecimal;

import external.com.android.internal.widget.NumberPicker;
import external.com.android.internal.widget.NumberPickerButton;

public class PlusMinusButton extends NumberPicker {

    private static final String ATTR_PLUS_SIZE = "plusSize";
    private static final String ATTR_MINUS_SIZE = "minusSize";

    private static final String ATTR_VALUE_TEXT_SIZE = "valueTextSize";
    private static final String ATTR_DESCRIPTION_TEXT_SIZE = "descriptionTextSize";
    private static final String ATTR_UNIT_TEXT_SIZE = "unitTextSize";

    private static final String ATTR_VALUE_TEXT = "valueText";
    private static final String ATTR_DESCRIPTION_TEXT = "descriptionText";
    private static final String ATTR_UNIT_TEXT = "unitText";

    private static final String ATTR_NUMBER_OF_DECIMAL_PLACES = "numberOfDecimalPlaces";

    /**
     * WARNING WARNING WARNING!!! This code will cause garbage collect and should be used with care.
     */
    public static final Formatter ONE_DECIMAL_PLACE_FORMATTER = new Formatter() {

        // Splits the position into whole part and tenths by integer division and remainder, so 725
        // becomes "72" + "." + "5"; every picker using this static formatter shares this one
        // builder.
        final StringBuilder mBuilder = new StringBuilder();

        @Override
        public String toString(int value) {
            mBuilder.setLength(0);
            mBuilder.append(Integer.toString(value / 10)).append(".").append(Integer.toString(value % 10));
            return mBuilder.toString();
        }
    };

    /**
     * Multiplier between displayed values and integer positions; it is replaced from the number of
     * decimal places during construction.
     */
    private float decimalDisplacementFactor = 10;
    /**
     * Optional; while it is null, internal and displayed units are the same.
     */
    private InternalDisplayedUnitsConverter internalDisplayedUnitsConverter;

    private TextView descriptionView;
    private TextView unitView;

    public PlusMinusButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        CustomAttributesHelper attributesHelper = new CustomAttributesHelper(context, attrs);
        initializeAllButtons(attributesHelper);
        initializeAllTextViews(attributesHelper);
        initializeDecimalDisplacementFactor(attributesHelper);
        setSpeed(30);
        setRange(0, 1000);
    }

    public PlusMinusButton(Context context) {
        this(context, null);
    }

    /**
     * Reads numberOfDecimalPlaces, defaulting to one; it must run before the constructor's
     * setRange so the range is scaled by the final factor.
     */
    private void initializeDecimalDisplacementFactor(CustomAttributesHelper attributesHelper) {
        int numberOfDecimalPlaces = attributesHelper.getInt(ATTR_NUMBER_OF_DECIMAL_PLACES, 1);
        setDecimalPlaces(numberOfDecimalPlaces);
    }

    /**
     * Changes only the factor and the formatter, after emptying the input filter array. The range
     * and current position keep the scale they were set with, so call setRange and setValue
     * afterwards to rescale them.
     */
    public void setDecimalPlaces(int numberOfDecimalPlaces) {
        setInputFilterArray(new InputFilter[0]);

        decimalDisplacementFactor = StringUtils.getDecimalDisplacement(numberOfDecimalPlaces);
        // 0 gives plain integer text, 1 the one-decimal formatter, and more places their own
        // formatter: with 2, position 1205 renders as "12.05".
        if(numberOfDecimalPlaces == 0) {
            setFormatter(null);
        }
        else if(numberOfDecimalPlaces == 1) {
            setFormatter(ONE_DECIMAL_PLACE_FORMATTER);
        }
        else {
            setFormatter(new Formatter() {
                @Override
                public String toString(int value) {
                    return BigDecimal.valueOf(value, numberOfDecimalPlaces).toPlainString();
                }
            });
        }
    }

    private void initializeAllButtons(CustomAttributesHelper attributesHelper) {
        initializeButton(R.id.increment, R.id.increment_icon, ATTR_PLUS_SIZE, attributesHelper);
        initializeButton(R.id.decrement, R.id.decrement_icon, ATTR_MINUS_SIZE, attributesHelper);
    }

    /**
     * Links the increment or decrement button, which must exist in the layout, to this picker. If
     * the optional icon view exists, it is made square at the size attribute, or 30 pixels by
     * default; its parent must use RelativeLayout parameters.
     */
    private NumberPickerButton initializeButton(int buttonId, int buttonIconId, String buttonSize, CustomAttributesHelper attributesHelper) {
        NumberPickerButton button = (NumberPickerButton) findViewById(buttonId);
        button.setNumberPicker(this);

        View buttonIcon = findViewById(buttonIconId);
        if (buttonIcon != null) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) buttonIcon.getLayoutParams();
            int intrinsicSize = attributesHelper.getDimensionPixelSize(buttonSize, 30);
            layoutParams.width = intrinsicSize;
            layoutParams.height = intrinsicSize;
        }
        return button;
    }

    public void setValueTextSize(float size) {
        TextView textView = (TextView) findViewById(R.id.timepicker_input);
        DensityUtils.setTextViewTextSizeInDips(textView, size);
    }

    private void initializeAllTextViews(CustomAttributesHelper attributesHelper) {
        descriptionView = initializeTextView(R.id.description_id, ATTR_DESCRIPTION_TEXT, ATTR_DESCRIPTION_TEXT_SIZE, attributesHelper);
        unitView = initializeTextView(R.id.unit_id, ATTR_UNIT_TEXT, ATTR_UNIT_TEXT_SIZE, attributesHelper);
        initializeTextView(R.id.timepicker_input, ATTR_VALUE_TEXT, ATTR_VALUE_TEXT_SIZE, attributesHelper);
    }

    /**
     * Returns null when the view is absent, which leaves descriptionView or unitView null so their
     * getters and setters then fail. The text size defaults to 16, and existing text is replaced
     * only when the text attribute is set.
     */
    private TextView initializeTextView(int textViewId, String textAttribute, String textSizeAttribute, CustomAttributesHelper attributesHelper) {
        TextView textView = (TextView) findViewById(textViewId);

        if (textView != null) {
            float textSize = attributesHelper.getDimensionAttributeInDipY(textSizeAttribute, 16);
            textView.setTextSize(textSize);

            String description = attributesHelper.getString(textAttribute);
            if (description != null) {
                textView.setText(description);
            }
        }
        return textView;
    }

    public void setInternalDisplayedUnitsConverter(InternalDisplayedUnitsConverter internalDisplayedUnitsConverter) {
        this.internalDisplayedUnitsConverter = internalDisplayedUnitsConverter;
    }

    /**
     * Divides the position by the factor, then converts to internal units if a converter is set;
     * position 725 with factor 10 gives 72.5 displayed.
     */
    public float getValue() {
        final float value = super.getCurrentValue() / decimalDisplacementFactor;
        if (internalDisplayedUnitsConverter == null) {
            return value;
        }
        else {
            return internalDisplayedUnitsConverter.convertToInternalUnits(value);
        }
    }

    /**
     * Formats the raw position with the current formatter, so the text is in displayed units with
     * no conversion.
     */
    public CharSequence getValueString() {
        return formatNumber(super.getCurrentValue());
    }

    /**
     * Converts to displayed units first, then scales and rounds: 72.46 with factor 10 becomes
     * round(724.6) = 725 and shows as 72.5.
     */
    public void setValue(float value) {
        super.setCurrent(toInternalIntegerValue(internalDisplayedUnitsConverter == null ? value :
        	internalDisplayedUnitsConverter.convertToUserDisplayedUnits(value)));
    }

    private int toInternalIntegerValue(float value) {
        return Math.round(decimalDisplacementFactor * value);
    }

    public CharSequence getDescriptionText() {
        return descriptionView.getText();
    }

    public void setDescriptionText(String description) {
        descriptionView.setText(description);
    }

    public CharSequence getUnitText() {
        return unitView.getText();
    }

    public void setUnitText(String unit) {
        unitView.setText(unit);
    }

    /**
     * Sends the integer range, including the constructor's call, through the float version so the
     * bounds are scaled.
     */
    @Override
    public void setRange(int min, int max) {
        setRange((float) min, (float) max);
    }

    /**
     * Bounds are in internal units and are converted only if a converter is already set, so set
     * the converter first; with factor 10, 0 to 1000 becomes positions 0 to 10000.
     */
    public void setRange(float min, float max) {
        if (internalDisplayedUnitsConverter != null) {
        	min = internalDisplayedUnitsConverter.convertToUserDisplayedUnits(min);
        	max = internalDisplayedUnitsConverter.convertToUserDisplayedUnits(max);
        }
        super.setRange(toInternalIntegerValue(min), toInternalIntegerValue(max));
    }

    /**
     * Maps typed text, already in displayed units, to a position without unit conversion, so
     * "12.34" with factor 10 gives round(123.4) = 123. Unparsable text raises a debug assertion
     * and falls back to position 0.
     */
    @Override
    protected int getSelectedPos(String str) {
        int value;
        try {
            value = toInternalIntegerValue(Float.parseFloat(str));
        }
        catch (NumberFormatException e) {
            DebugUtils.assertError();
            value = 0;
        }
        return value;
    }

    /**
     * Internal units are what getValue, setValue and setRange exchange with callers; displayed
     * units are what the picker shows.
     */
    public interface InternalDisplayedUnitsConverter {
        float convertToInternalUnits(float valueInDisplayedUnits);
        float convertToUserDisplayedUnits(float valueInInternalUnits);
    }
}
