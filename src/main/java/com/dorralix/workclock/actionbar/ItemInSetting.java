package com.dorralix.workclock.actionbar;

/**
 * One row of the drawer menu. A non-empty days string makes the row show the number of stored
 * days.
 */
public class ItemInSetting {
	private String title;
	private int pic;
	/**
	 * Stays empty unless the three-argument constructor sets it, so rows built with two arguments
	 * show no day count.
	 */
	private String days = "";

	public ItemInSetting(String title, int pic) {
		this.title = title;
		this.pic = pic;
	}

	public ItemInSetting(String title, int pic, String days) {
		this(title, pic);
		this.days = days;
	}

	public String getTitle() {
		return title;
	}

	public int getPic() {
		return pic;
	}

	public String getDays() {
		return days;
	}
}
