package com.lorbebex.common.unitConversion;

import com.lorbebex.common.android.utils.DebugUtils;

/**
 * This class contains a WeightWithUnit class, which encapsulates the concept of a weight and a unit-type associated with it. It also has various
 * utility methods for getting various string representations of the weight object, as well as performing various conversions from the weight
 * calories and vice versa.
 * 
 */
public class WeightConversionUtils {

    // Number of pounds contained in 1 kilogram
    public static final float ONE_KG_IN_POUNDS = 2.2046225f;

    // Energy in CALS contained in 1Kg of body fat
    private static final float CALORIES_PER_KG_FAT = 7700f;

    public enum UnitType {
        KILOGRAMS, POUNDS
    }

    public static class WeightWithUnit {

        public UnitType unitType;
        public float weight;

        public WeightWithUnit(float weight, UnitType unitType) {
            this.weight = weight;
            this.unitType = unitType;
        }

        public float getWeight() {
            return weight;
        }

        public String getAbbreviatedUnitString() {
            return getAbbreviatedUnitStringForUnitType(this.unitType);
        }

        public static String getAbbreviatedUnitStringForUnitType(UnitType unitType) {
            String unit;
            if (unitType == UnitType.KILOGRAMS) {
                unit = "kg";
            } else {
                // Any unit other than KILOGRAMS is labelled "lbs". The assertion only flags it.
                DebugUtils.assertTrue(unitType == UnitType.POUNDS);
                unit = "lbs";
            }

            return unit;
        }

        public String getFormattedAsValueAndUnit(String formatString) {
            // formatString must take exactly one float argument. The unit is appended with no
            // space, so "%.1f" with 70 kg gives "70.0kg".
            return String.format(formatString, getWeight()) + getAbbreviatedUnitString();
        }
    }

    /** Converts weight provided in kg to Userdisplay units which are kilogram or pounds depending on user setting */
    public static WeightWithUnit convertFromKg(float kg, boolean usingImperialMeasurement) {
        WeightWithUnit weightWithUnit;
        if (usingImperialMeasurement) {
            // 70 kg * 2.2046225 is about 154.32 lb.
            weightWithUnit = new WeightWithUnit(convertKilogramsToPounds(kg), UnitType.POUNDS);
        } else {
            weightWithUnit = new WeightWithUnit(kg, UnitType.KILOGRAMS);
        }
        return weightWithUnit;
    }

    /** Converts weight provided in displayWeight with its corresponding unit to kilogram. DisplayWeight types are either kilogram or pounds. */
    public static WeightWithUnit convertToKg(float displayWeight, boolean usingImperialMeasurement) {
        WeightWithUnit kgWeightObject;
        if (usingImperialMeasurement) {
            // The result is always in KILOGRAMS. Imperial input is divided by 2.2046225, so 154.32
            // lb gives about 70.0 kg.
            kgWeightObject = new WeightWithUnit(convertPoundsToKilograms(displayWeight), UnitType.KILOGRAMS);
        } else {
            kgWeightObject = new WeightWithUnit(displayWeight, UnitType.KILOGRAMS);
        }
        return kgWeightObject;
    }

    /**
     * Converts calories to kilograms of body fat.
     */
    public static float convertCaloriesToKg(float calories) {
        // At 7700 calories per kg of fat, 3850 calories gives 0.5 kg.
        return calories / CALORIES_PER_KG_FAT;
    }

    /**
     * Converts kilograms of body fat to calories.
     */
    public static float convertKgToCalories(float kg) {
        return kg * CALORIES_PER_KG_FAT;
    }

    /**
     * If we are on imperial get the abbreviated unit string for pounds, otherwise get the abbreviated unit string for kilograms
     * @param isUsingImperial
     * @return abbreviated unit string for either pounds or kilograms depending on isUsingImperial
     */
    public static String getAbbreviatedUnitString(final boolean isUsingImperial) {
        String abbreviatedUnitString;
        if (isUsingImperial) {
            abbreviatedUnitString = WeightWithUnit.getAbbreviatedUnitStringForUnitType(UnitType.POUNDS);
        } else {
            abbreviatedUnitString = WeightWithUnit.getAbbreviatedUnitStringForUnitType(UnitType.KILOGRAMS);
        }
        return abbreviatedUnitString;
    }

    public static float convertKilogramsToPounds(float kilograms) {
        return kilograms * ONE_KG_IN_POUNDS;
    }

    public static float convertPoundsToKilograms(float pounds) {
        return pounds / ONE_KG_IN_POUNDS;
    }

}
