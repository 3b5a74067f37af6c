package com.lorbebex.common.unitConversion;

import com.lorbebex.common.android.utils.DebugUtils;

/**
 * Conversion of distances from other units to meters and back. Only certain units supported so far.
 * 
 */
public class DistanceConversionUtils {

    protected static final double MAX_LIMIT_USING_YARDS = 500.0;
    protected static final double MAX_LIMIT_USING_METERS = 500.0;
    protected static final double METERS_TO_YARDS = 1.0936133;
    protected static final double METERS_TO_MILES = 0.000621371192;
    protected static final double METERS_TO_KILOMETERS = 0.001;
    protected static final double METERS_TO_CENTIMETERS = 100.0;
    protected static final double METERS_TO_FEET = 3.2808399;
    protected static final double METERS_TO_INCHES = 39.3700787;

    public static double truncateSecondDecimalPlace(double dbl) {
        // Despite the name, this keeps one decimal by flooring. For example 3.47 gives floor(34.7)
        // = 34, times 0.1 = 3.4. Negative values move down: -3.47 gives -3.5. The product can
        // carry floating-point error.
        return Math.floor(dbl * 10) * 0.1;
    }

    /**
     * Fields are public and mutable. The field defaults are always overwritten by the only
     * constructor.
     */
    public static class DistanceWithUnit {
        public UnitType unitType = UnitType.METER;
        public double distance = 0;

        public DistanceWithUnit(double distance, UnitType unitType) {
            this.distance = distance;
            this.unitType = unitType;
        }

        public String getDistanceString() {
            if (unitType == UnitType.METER || unitType == UnitType.YARD || unitType == UnitType.FEET) {
                // Whole units padded to width 3, so 7.0 gives "  7". Other units are rounded to
                // one decimal as a float, so 1.26 gives "1.3".
                return String.format("%3.0f", distance);
            } else {
                return String.valueOf(Math.round(distance * 10) / 10.0f);
            }
        }

        public double getDistance() {
            return distance;
        }

        public UnitType getUnitType() {
            return unitType;
        }
    }

    public enum UnitType {
        METER, KILOMETER, CENTIMETER, YARD, MILE, FEET, INCH
    }

    /** Converts to user friendly display units Derived Units are yards or miles for importial and meters or kilometers for metric */
    public static DistanceWithUnit convertToUserFriendlyUnits(double distanceInMeters, boolean usingImperialMeasurement) {
        DistanceWithUnit distanceWithUnit;
        if (usingImperialMeasurement) { // Imperial units
            double distanceInYards = convertMetersToYards(distanceInMeters);
            // The limit is checked before rounding. 400 m is 437.4 yd and shows as 437 yd. 1000 m
            // is 1093.6 yd and is shown in miles, as 0.62.
            if (distanceInYards < MAX_LIMIT_USING_YARDS) {
                distanceWithUnit = new DistanceWithUnit(roundNumberGreaterOne(distanceInYards), UnitType.YARD);
            } else {
                distanceWithUnit = new DistanceWithUnit(convertFromMeters(distanceInMeters, UnitType.MILE), UnitType.MILE);
            }
        } else { // metric units
            // Because the check comes before rounding, 499.6 m stays in meters and is rounded to
            // 500 m rather than switching to 0.5 km.
            if (distanceInMeters < MAX_LIMIT_USING_METERS) {
                distanceWithUnit = new DistanceWithUnit(roundNumberGreaterOne(distanceInMeters), UnitType.METER);
            } else {
                distanceWithUnit = new DistanceWithUnit(convertFromMeters(distanceInMeters, UnitType.KILOMETER), UnitType.KILOMETER);
            }
        }

        return distanceWithUnit;
    }

    /**
     * Values of 1 or more are rounded to the nearest whole number. Values under 1 are kept
     * unrounded.
     */
    private static double roundNumberGreaterOne(double doubleNumber) {
        return doubleNumber >= 1 ? Math.round(doubleNumber) : doubleNumber;
    }

    public static double convertFromMeters(double distanceInMeters, UnitType unit) {
        double distanceInUnits;
        if (unit == UnitType.KILOMETER) {
            distanceInUnits = distanceInMeters * METERS_TO_KILOMETERS;
        } else if (unit == UnitType.MILE) {
            distanceInUnits = distanceInMeters * METERS_TO_MILES;
        } else if (unit == UnitType.YARD) {
            distanceInUnits = distanceInMeters * METERS_TO_YARDS;
        } else if (unit == UnitType.FEET) {
            distanceInUnits = distanceInMeters * METERS_TO_FEET;
        } else if (unit == UnitType.INCH) {
            distanceInUnits = distanceInMeters * METERS_TO_INCHES;
        } else if (unit == UnitType.CENTIMETER) {
            distanceInUnits = distanceInMeters * METERS_TO_CENTIMETERS;
        } else {
            // METER is the fallback. Every other enum value has its own branch, so only METER, or
            // null, reaches here.
            DebugUtils.assertTrue(unit == UnitType.METER);
            distanceInUnits = distanceInMeters;
        }
        return distanceInUnits;
    }

    public static double convertToMeters(double distanceInUnits, UnitType currentUnit) {
        double distanceInMeters;
        if (currentUnit == UnitType.KILOMETER) {
            // Divides by the same factors that convertFromMeters multiplies by, so a round trip
            // returns the input within floating-point precision.
            distanceInMeters = distanceInUnits / METERS_TO_KILOMETERS;
        } else if (currentUnit == UnitType.MILE) {
            distanceInMeters = distanceInUnits / METERS_TO_MILES;
        } else if (currentUnit == UnitType.YARD) {
            distanceInMeters = distanceInUnits / METERS_TO_YARDS;
        } else if (currentUnit == UnitType.FEET) {
            distanceInMeters = distanceInUnits / METERS_TO_FEET;
        } else if (currentUnit == UnitType.INCH) {
            distanceInMeters = distanceInUnits / METERS_TO_INCHES;
        } else if (currentUnit == UnitType.CENTIMETER) {
            distanceInMeters = distanceInUnits / METERS_TO_CENTIMETERS;
        } else {
            DebugUtils.assertTrue(currentUnit == UnitType.METER);
            distanceInMeters = distanceInUnits;
        }
        return distanceInMeters;
    }

    /**
     * Converts a distance of one type to a corresponding distance in another type, e.g., 0.5 KM to 0.31 MI.
     */
    public static double convert(double distance, UnitType fromUnit, UnitType toUnit) {
        // Goes through meters: 0.5 km gives 500 m, which gives about 0.311 mi.
        return convertFromMeters(convertToMeters(distance, fromUnit), toUnit);
    }

    public static DistanceWithUnit createDistanceWithUnitFromMeters(double distanceInMeters, UnitType toUnit) {
        return new DistanceWithUnit(convertFromMeters(distanceInMeters, toUnit), toUnit);
    }

    /**
     * @deprecated use
     *             {@link DistanceConversionUtils#convertFromMeters(double, com.lorbebex.common.unitConversion.DistanceConversionUtils.UnitType)}
     *             instead.
     */
    @Deprecated
    public static double convertMetersToYards(double meters) {
        return convertFromMeters(meters, UnitType.YARD);
    }

    /**
     * @param meters
     *            Distance in meters that is to be converted to mi or km.
     * @param isUsingImperial
     *            true if we want to use mi instead of km.
     * @return distance in miles or kilometers (depending on isUsingImperial) instead of the inputted meters.
     */
    public static float convertToMiOrKm(float meters, boolean isUsingImperial) {
        float miOrKm;

        if (isUsingImperial) {
            // The float input is widened to double for the conversion, and the result is narrowed
            // back to float.
            miOrKm = (float)DistanceConversionUtils.convertFromMeters(meters, DistanceConversionUtils.UnitType.MILE);
        } else {
            miOrKm = (float)DistanceConversionUtils.convertFromMeters(meters, DistanceConversionUtils.UnitType.KILOMETER);
        }

        return miOrKm;
    }

    /**
     * Converts 1 input meter value to a miOrKm value and a units value depending on isUsingImperial.
     * 
     * @param meters
     *            Distance in meters that is to be converted to mi or km.
     * @param isUsingImperial
     *            true if we want to use mi instead of km.
     * @return a DistanceWithUnit object that has a value which is a mi or km value of the inputted meters. The unitType is set to either mi or km
     *         depending on isUsingImperial.
     */
    public static DistanceWithUnit convertToMiOrKmUnit(float meters, boolean isUsingImperial) {
        DistanceWithUnit miOrKmUnit;
        if (isUsingImperial) {
            miOrKmUnit = createDistanceWithUnitFromMeters(meters, UnitType.MILE);
        } else {
            miOrKmUnit = createDistanceWithUnitFromMeters(meters, UnitType.KILOMETER);
        }
        return miOrKmUnit;
    }

}
