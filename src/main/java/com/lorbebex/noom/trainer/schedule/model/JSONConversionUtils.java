/*
 * Converts schedule models into org.json objects. A WorkoutScheduleModel becomes
 * {"workouts":[...]}, with one object per workout whose startTime is a nested {hourOfDay, minute}
 * object. A JSONException is printed and the object filled so far is returned, so later keys may
 * be missing.
 */
package com.lorbebex.noom.trainer.schedule.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONConversionUtils {

	public static JSONObject toJSON(TimeOfDayModel timeOfDayModel) {
		JSONObject json = new JSONObject();
		try {
			json.put("hourOfDay", timeOfDayModel.hourOfDay);
			json.put("minute", timeOfDayModel.minute);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}


	public static JSONObject toJSON(ScheduledWorkoutModel scheduledWorkoutModel) {
		JSONObject json = new JSONObject();
		try {
			// JSONObject.put with a null value removes the key, so a null exerciseType leaves no
			// "exerciseType" entry.
			json.put("exerciseType", scheduledWorkoutModel.exerciseType);
			json.put("dayOfWeek", scheduledWorkoutModel.dayOfWeek);
			// startTime must be non-null; otherwise reading hourOfDay throws a
			// NullPointerException, which the JSONException handler does not catch.
			json.put("startTime", toJSON(scheduledWorkoutModel.startTime));
			json.put("reminderInMinutes", scheduledWorkoutModel.reminderInMinutes);
			// put throws for a NaN or infinite double, which skips "durationInMillis" as well.
			json.put("distanceInMeters", scheduledWorkoutModel.distanceInMeters);
			json.put("durationInMillis", scheduledWorkoutModel.durationInMillis);
		} catch (JSONException e) {
			e.printStackTrace();
		}		
		return json;
	}


	public static JSONObject toJSON(WorkoutScheduleModel workoutScheduleModel) {
		JSONObject root = new JSONObject();
		JSONArray workouts = new JSONArray();
		for (ScheduledWorkoutModel scheduledWorkoutModel : workoutScheduleModel.getWorkouts()) {
			workouts.put(toJSON(scheduledWorkoutModel));
		}
		try {
			root.put("workouts", workouts);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return root;
	}

}
