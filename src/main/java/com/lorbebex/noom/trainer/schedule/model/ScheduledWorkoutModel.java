/*
 * Serializable data holder for one scheduled workout, with public mutable fields. The no-argument
 * constructor leaves exerciseType and startTime null and the numbers zero.
 */
package com.lorbebex.noom.trainer.schedule.model;

import java.io.Serializable;

/**
 * Model object for a scheduled workout
 * 
 */
public class ScheduledWorkoutModel implements Serializable {
	/**
	 * A fixed id keeps serialized instances readable after compatible changes to the class.
	 */
	private static final long serialVersionUID = 1627143217327139416L;
	
	public String exerciseType;
	public int dayOfWeek;
	/**
	 * Must be set before JSONConversionUtils.toJSON is called on this workout.
	 */
	public TimeOfDayModel startTime;
	public int reminderInMinutes;
	public double distanceInMeters;
	public long durationInMillis;
	
	public ScheduledWorkoutModel() {}
	
	public ScheduledWorkoutModel(String exerciseType, int dayOfWeek, TimeOfDayModel startTime, int reminderInMinutes, double distanceInMeters, long durationInMillis) {
		this.exerciseType = exerciseType;
		this.dayOfWeek = dayOfWeek;
		this.startTime = startTime;
		this.reminderInMinutes = reminderInMinutes;
		this.distanceInMeters = distanceInMeters;
		this.durationInMillis = durationInMillis;
	}
	
	
}
