/*
 * Checks JSONConversionUtils.toJSON on a whole WorkoutScheduleModel and on a single
 * ScheduledWorkoutModel, reading the result back with org.json getters.
 */
package com.lorbebex.noom.trainer.schedule.model;

import static org.junit.Assert.assertEquals;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JSONConversionUtilsTest {

    @Test
    public void scheduleOfTwoWorkoutsKeepsOrderAndFields() throws Exception {
        WorkoutScheduleModel schedule = new WorkoutScheduleModel();
        // The assertions show the constructor arguments map in order to exerciseType, dayOfWeek,
        // startTime (hourOfDay 7, minute 30), reminderInMinutes, distanceInMeters and
        // durationInMillis.
        schedule.addWorkout(new ScheduledWorkoutModel("running", 2, new TimeOfDayModel(7, 30), 15, 5000.5, 1800000L));
        schedule.addWorkout(new ScheduledWorkoutModel("cycling", 6, new TimeOfDayModel(18, 5), 0, 20000, 3600000L));

        // Workouts appear under the workouts key in the order they were added.
        JSONArray workouts = JSONConversionUtils.toJSON(schedule).getJSONArray("workouts");

        assertEquals(2, workouts.length());
        JSONObject first = workouts.getJSONObject(0);
        assertEquals("running", first.getString("exerciseType"));
        assertEquals(2, first.getInt("dayOfWeek"));
        assertEquals(7, first.getJSONObject("startTime").getInt("hourOfDay"));
        assertEquals(30, first.getJSONObject("startTime").getInt("minute"));
        assertEquals(15, first.getInt("reminderInMinutes"));
        // A delta of 0 works because 5000.5 is exact in binary floating point.
        assertEquals(5000.5, first.getDouble("distanceInMeters"), 0);
        assertEquals(1800000L, first.getLong("durationInMillis"));
        assertEquals("cycling", workouts.getJSONObject(1).getString("exerciseType"));
    }

    @Test
    public void nonFiniteDistanceLeavesOutTheKeysAfterIt() {
        // org.json rejects a NaN double with a JSONException; the assertions show toJSON stops
        // adding keys at that point and still returns the object without throwing.
        ScheduledWorkoutModel workout = new ScheduledWorkoutModel("running", 1, new TimeOfDayModel(), 5, Double.NaN, 10L);
        JSONObject json = JSONConversionUtils.toJSON(workout);
        assertEquals(true, json.has("reminderInMinutes"));
        assertEquals(false, json.has("distanceInMeters"));
        assertEquals(false, json.has("durationInMillis"));
    }
}
