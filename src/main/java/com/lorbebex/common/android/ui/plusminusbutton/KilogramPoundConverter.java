/*
 * Converts weights between kilograms, the unit PlusMinusButton exchanges with callers, and the
 * unit shown to the user. Both directions go through WeightConversionUtils, with the imperial flag
 * fixed at construction, and return only the result's weight field.
 */
package com.lorbebex.common.android.ui.plusminusbutton;

import com.lorbebex.common.unitConversion.WeightConversionUtils;

public class KilogramPoundConverter implements PlusMinusButton.InternalDisplayedUnitsConverter {

    private final boolean showImperialUnits;

    public KilogramPoundConverter(final boolean showImperialUnits) {
        this.showImperialUnits = showImperialUnits;
    }

    @Override
    public float convertToInternalUnits(float value) {
        return WeightConversionUtils.convertToKg(value, showImperialUnits).weight;
    }

    @Override
    public float convertToUserDisplayedUnits(float value) {
        return WeightConversionUtils.convertFromKg(value, showImperialUnits).weight;
    }

}
