/*
 * A value object for one stored work day. It holds an int id; text fields for the d/m date, entry
 * and exit times, the h:mm total, pay, hourly rate, break, week kind ("5", "6" or "shabat"),
 * overtime label, note, ride and day name; and a coordinate pair with a place name for both entry
 * and exit. Everything is set in the single constructor and only read back through getters.
 */
package com.dorralix.workclock.tools;

/**
 * One work day, one row of the database table.
 */
public class Works {
	private int id;
	private String day, enterHour, exitHour, totalHour, result, moneyPer, breaks,
			whichWeek, withExtra, note, ride, dayName, place, place2;
	private double lat, lng, lat2, lng2;

	/**
	 * Argument order matters: lat, lng and place come before lat2, lng2 and place2, so the entry
	 * place name sits between the two coordinate pairs. Swapping two doubles or two strings still
	 * compiles.
	 */
	public Works(int id, String day, String enterHour, String exitHour,
			String totalHour, String result, String moneyPer, String breaks,
			String whichWeek, String withExtra, String note, String ride,
			String dayName, double lat, double lng, String place, double lat2,
			double lng2, String place2) {
		this.id = id;
		this.day = day;
		this.enterHour = enterHour;
		this.exitHour = exitHour;
		this.totalHour = totalHour;
		this.result = result;
		this.moneyPer = moneyPer;
		this.breaks = breaks;
		this.whichWeek = whichWeek;
		this.withExtra = withExtra;
		this.note = note;
		this.ride = ride;
		this.dayName = dayName;
		this.lat = lat;
		this.lng = lng;
		this.place = place;
		this.lat2 = lat2;
		this.lng2 = lng2;
		this.place2 = place2;
	}

	public int getId() {
		return id;
	}

	public String getDay() {
		return day;
	}

	public String getEnterHour() {
		return enterHour;
	}

	public String getExitHour() {
		return exitHour;
	}

	public String getTotalHour() {
		return totalHour;
	}

	public String getResult() {
		return result;
	}

	public String getMoneyPer() {
		return moneyPer;
	}

	public String getBreaks() {
		return breaks;
	}

	public String getWhichWeek() {
		return whichWeek;
	}

	public String getWithExtra() {
		return withExtra;
	}

	public String getNote() {
		return note;
	}

	public String getRide() {
		return ride;
	}

	public String getDayName() {
		return dayName;
	}

	public double getLat() {
		return lat;
	}

	public double getLng() {
		return lng;
	}

	public String getPlace() {
		return place;
	}

	public double getLat2() {
		return lat2;
	}

	public double getLng2() {
		return lng2;
	}

	public String getPlace2() {
		return place2;
	}
}
