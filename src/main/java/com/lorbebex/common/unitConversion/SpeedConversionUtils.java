package com.lorbebex.common.unitConversion;

import com.lorbebex.common.android.utils.DebugUtils;

/**
 * Conversion of speed to pace. Only certain units supported so far.
 *
 */
public class SpeedConversionUtils {

    public static final String INVALID_PACE = "- : --";
    public static final String INVALID_SPEED = "- . --";

    public static class Pace {

        public enum PerUnitType {
            PER_KILOMETER,
            PER_MILE,
        }

        public long minutes;
        public long seconds;
        PerUnitType units;

        public Pace(long minutes, long seconds, PerUnitType units) {
            this.minutes = minutes;
            this.seconds = seconds;
            this.units = units;
        }

        public long getPaceTimeInMillisecs() {
            // 5 minutes 30 seconds gives (300 + 30) * 1000 = 330000 ms.
            return (60 * minutes + seconds) * 1000;
        }

        public boolean isValid() {
            // Only minutes are checked. A pace of 100 minutes or more per unit, meaning a speed
            // below 0.6 units per hour, counts as invalid.
            return minutes < 100;
        }

    }

    /**
     * Converts a speed to pace (as in runnning pace) depending on whether we are using a miles pace and whether we want the pace
     * rounded to the nearest ten seconds
     *
     * @param speedInKmPerHour
     *            (km per hour)
     * @param isUsingMiles
     *            returns a pace per mile
     * @param shouldRoundToTenSeconds
     *            rounds the seconds of the pace to ten seconds
     * @return a Pace object with the unit type of per mile or per kilometer, or null for a NaN or zero speed
     */
    public static Pace convertSpeedInKmHToPace(final double speedInKmPerHour, final boolean isUsingMiles, final boolean shouldRoundToTenSeconds) {
        Pace pace;

        // Zero would divide to infinity and NaN cannot be converted, so both return null. Negative
        // speeds are not caught here.
        if (Double.isNaN(speedInKmPerHour) || speedInKmPerHour == 0) {
            pace = null;
        } else {
            double speedInUnitsPerHour;
            Pace.PerUnitType perUnitType;
            if (isUsingMiles) {
                // Converting the distance from KILOMETER to MILE yields mph, since the hour stays
                // the same.
                speedInUnitsPerHour = DistanceConversionUtils.convert(speedInKmPerHour, DistanceConversionUtils.UnitType.KILOMETER, DistanceConversionUtils.UnitType.MILE);
                perUnitType = Pace.PerUnitType.PER_MILE;
            } else {
                speedInUnitsPerHour = speedInKmPerHour;
                perUnitType = Pace.PerUnitType.PER_KILOMETER;
            }

            // Negative input reaches this assertion.
            DebugUtils.assertTrue(speedInUnitsPerHour > 0);

            // Pace in minutes per unit
            double minutesPerUnit = 60 / speedInUnitsPerHour;
            long minutes = (long)Math.floor(minutesPerUnit);
            long seconds = (long)Math.floor((minutesPerUnit - minutes) * 60);

            if (shouldRoundToTenSeconds) {
                // Seconds are floored before rounding to tens, and halves round up: 27 gives 30,
                // and 55 gives 60, which carries into the next minute.
                seconds = Math.round((float)seconds / 10) * 10;
                if (seconds == 60) {
                    minutes++;
                    seconds = 0;
                }
            }

            pace = new Pace(minutes, seconds, perUnitType);
        }

        return pace;
    }


    /**
     * Converts speed in km/h to mi/h in case we are using Imperial
     * @param speed
     * @return converted speed in km/h or mi/h depending on usingImperialMeasurement
     */
    public static float convertToKmhOrMph(float speed, boolean usingImperialMeasurement) {
        float kmhOrMphSpeed = speed;
        if (usingImperialMeasurement) {
            kmhOrMphSpeed = (float) DistanceConversionUtils.convert(speed, DistanceConversionUtils.UnitType.KILOMETER, DistanceConversionUtils.UnitType.MILE);
        }
        return kmhOrMphSpeed;
    }

    /**
     * Converts between speed and pace in miles per hour and minutes per mile if isUsingMiles
     * @param speedInKmPerHour
     * @param isUsingMiles
     * @param isUsingPace
     * @param shouldRoundToTenSeconds
     * @return converted speed or pace when isUsingPace is false or true respectively
     */
    public static String convertSpeedOrPaceValues(double speedInKmPerHour, boolean isUsingMiles, boolean isUsingPace, boolean shouldRoundToTenSeconds) {
        String stringValue;

        // Only NaN is caught here. Zero in pace mode gets null back and so shows INVALID_PACE,
        // while in speed mode it shows "0.0".
        if (Double.isNaN(speedInKmPerHour)) { //No speed
            stringValue = getInvalidPaceOrSpeedString(isUsingPace);
        } else {

            if (isUsingPace) { //Convert to pace
                Pace pace = SpeedConversionUtils.convertSpeedInKmHToPace(speedInKmPerHour, isUsingMiles, shouldRoundToTenSeconds);
                if (pace != null && pace.isValid()) {
                    // Seconds are zero-padded, for example "5:07".
                    stringValue = String.format("%d:%02d", pace.minutes, pace.seconds);
                } else { //Bad/wonky pace
                    stringValue = getInvalidPaceOrSpeedString(isUsingPace);
                }
            } else { //Using speed - convert imperial if applicable
                if (isUsingMiles) {
                    speedInKmPerHour = DistanceConversionUtils.convert(speedInKmPerHour, DistanceConversionUtils.UnitType.KILOMETER, DistanceConversionUtils.UnitType.MILE);
                }
                stringValue = String.format("%.1f", speedInKmPerHour);
            }
        }

        return stringValue;
    }

    /**
     * Gets an invalid pace or speed string depending on isUsingPace
     * @param isUsingPace
     * @return an invalid pace or speed string depending on isUsingPace
     */
    public static String getInvalidPaceOrSpeedString(boolean isUsingPace) {
        return isUsingPace ? INVALID_PACE : INVALID_SPEED;
    }
}
