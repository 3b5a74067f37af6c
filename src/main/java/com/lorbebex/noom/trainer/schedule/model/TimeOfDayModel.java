package com.lorbebex.noom.trainer.schedule.model;

import java.io.Serializable;

/**
 * Model object for the start time of a scheduled workout
 * 
 */
public class TimeOfDayModel implements Serializable {
	private static final long serialVersionUID = -2542876581666376100L;
	
	/**
	 * Neither field is range-checked. The no-arg constructor leaves 0:00.
	 */
	public int hourOfDay;				// 	Time of day hour
	public int minute;					//	Time of day minute

	public TimeOfDayModel() {}

	public TimeOfDayModel(int hourOfDay, int minute) {
		this.hourOfDay = hourOfDay;
		this.minute = minute;
	}
	
}
