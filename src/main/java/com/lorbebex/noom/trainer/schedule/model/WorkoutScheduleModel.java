package com.lorbebex.noom.trainer.schedule.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds all the programmed workouts in a schedule, formatted for easy JSON conversion
 * 
 */
public class WorkoutScheduleModel {
	
	private List<ScheduledWorkoutModel> workouts = new ArrayList<ScheduledWorkoutModel>();

	public void addWorkout(ScheduledWorkoutModel workout) {
		workouts.add(workout);
	}

	/**
	 * Returns the held list itself in insertion order, so changes made through it alter the
	 * schedule.
	 */
	public List<ScheduledWorkoutModel> getWorkouts() {
		return workouts;
	}
}
