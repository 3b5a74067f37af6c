/*
 * Checks the distance, speed and weight converters. It covers choosing a readable distance unit
 * and its rounding, round trips through meters, and pace strings built from km/h. It also covers
 * the invalid results for missing, zero or very low speed, and kilogram, pound and calorie
 * conversions.
 */
package com.lorbebex.common.unitConversion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.lorbebex.common.unitConversion.DistanceConversionUtils.DistanceWithUnit;
import com.lorbebex.common.unitConversion.DistanceConversionUtils.UnitType;
import com.lorbebex.common.unitConversion.SpeedConversionUtils.Pace;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UnitConversionTest {

    @Test
    public void userFriendlyDistanceSwitchesUnitAtTheLimit() {
        // 499.6 m stays in meters and is rounded to a whole 500, while 1500 m moves to kilometers
        // and is shown as 1.5.
        DistanceWithUnit meters = DistanceConversionUtils.convertToUserFriendlyUnits(499.6, false);
        assertEquals(UnitType.METER, meters.unitType);
        assertEquals(500.0, meters.distance, 0);
        DistanceWithUnit kilometers = DistanceConversionUtils.convertToUserFriendlyUnits(1500, false);
        assertEquals(UnitType.KILOMETER, kilometers.unitType);
        assertEquals("1.5", kilometers.getDistanceString());

        // The boolean selects imperial units: 400 m is about 437.4 yards, shown as the whole
        // number 437, and 1000 m becomes about 0.621 miles.
        DistanceWithUnit yards = DistanceConversionUtils.convertToUserFriendlyUnits(400, true);
        assertEquals(UnitType.YARD, yards.unitType);
        assertEquals("437", yards.getDistanceString());
        DistanceWithUnit miles = DistanceConversionUtils.convertToUserFriendlyUnits(1000, true);
        assertEquals(UnitType.MILE, miles.unitType);
        assertEquals(0.621, miles.distance, 0.001);
    }

    @Test
    public void distanceUnderOneIsNotRounded() {
        // Below 1 the value keeps its fraction, where rounding to a whole number would give 0.
        assertEquals(0.4, DistanceConversionUtils.convertToUserFriendlyUnits(0.4, false).distance, 0);
    }

    @Test
    public void everyUnitSurvivesARoundTripThroughMeters() {
        for (UnitType unit : UnitType.values()) {
            // The 1e-6 tolerance allows only floating-point error between each unit's conversion
            // to meters and back.
            assertEquals(unit.name(), 1234.5, DistanceConversionUtils.convertToMeters(
                    DistanceConversionUtils.convertFromMeters(1234.5, unit), unit), 1e-6);
        }
        assertEquals(0.3107, DistanceConversionUtils.convert(0.5, UnitType.KILOMETER, UnitType.MILE), 1e-4);
    }

    @Test
    public void paceStringIsMinutesAndPaddedSeconds() {
        // 12 km/h is 5 minutes per km, and 8 km/h is 7.5 minutes, written 7:30. With the second
        // flag, 12 km/h is about 7.456 mph, a pace of 8.047 minutes (8:02.8) shown as 8:02, and a
        // speed shown to one decimal as 7.5.
        assertEquals("5:00", SpeedConversionUtils.convertSpeedOrPaceValues(12, false, true, false));
        assertEquals("7:30", SpeedConversionUtils.convertSpeedOrPaceValues(8, false, true, false));
        assertEquals("8:02", SpeedConversionUtils.convertSpeedOrPaceValues(12, true, true, false));
        assertEquals("7.5", SpeedConversionUtils.convertSpeedOrPaceValues(12, true, false, false));
    }

    @Test
    public void roundingToTenSecondsCarriesIntoTheMinute() {
        // 60 / 10.9 km/h = 5.504 min = 5:30 -> stays 5:30; 60 / 10.1 = 5.94 min = 5:56 -> 6:00.
        Pace carried = SpeedConversionUtils.convertSpeedInKmHToPace(10.1, false, true);
        assertEquals(6, carried.minutes);
        assertEquals(0, carried.seconds);
        // 60 / 11.3 = 5.31 minutes, or 5:18.6, which rounds to the nearest ten seconds as 5:20.
        Pace rounded = SpeedConversionUtils.convertSpeedInKmHToPace(11.3, false, true);
        assertEquals(5, rounded.minutes);
        assertEquals(20, rounded.seconds);
    }

    @Test
    public void missingOrZeroSpeedGivesInvalidStrings() {
        // A zero speed has no finite pace, so no Pace object is returned; NaN and zero give the
        // INVALID strings.
        assertNull(SpeedConversionUtils.convertSpeedInKmHToPace(0, false, false));
        assertEquals(SpeedConversionUtils.INVALID_PACE, SpeedConversionUtils.convertSpeedOrPaceValues(Double.NaN, false, true, false));
        assertEquals(SpeedConversionUtils.INVALID_SPEED, SpeedConversionUtils.convertSpeedOrPaceValues(Double.NaN, false, false, false));
        assertEquals(SpeedConversionUtils.INVALID_PACE, SpeedConversionUtils.convertSpeedOrPaceValues(0, false, true, false));
        // Under 0.6 km/h the pace reaches 100 minutes and counts as invalid.
        assertEquals(SpeedConversionUtils.INVALID_PACE, SpeedConversionUtils.convertSpeedOrPaceValues(0.5, false, true, false));
    }

    @Test
    public void weightConvertsBetweenKilogramsPoundsAndCalories() {
        // 70 kg is about 154.32 lb; the format applies to the number only, and the unit follows
        // with no space.
        WeightConversionUtils.WeightWithUnit pounds = WeightConversionUtils.convertFromKg(70, true);
        assertEquals(154.32, pounds.weight, 0.01);
        assertEquals("154.3lbs", pounds.getFormattedAsValueAndUnit("%.1f"));
        assertEquals(70, WeightConversionUtils.convertToKg(pounds.weight, true).weight, 0.001);
        assertEquals("70.0kg", WeightConversionUtils.convertFromKg(70, false).getFormattedAsValueAndUnit("%.1f"));
        // 3850 calories for 0.5 kg and 770 for 0.1 kg both match 7700 calories per kilogram.
        assertEquals(0.5f, WeightConversionUtils.convertCaloriesToKg(3850), 0);
        assertEquals(770f, WeightConversionUtils.convertKgToCalories(0.1f), 0.01);
    }
}
