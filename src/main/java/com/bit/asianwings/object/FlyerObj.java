/*
 * Serializable bean holding one flyer record: an int id, a title and detail, a second title and
 * detail pair in the mm_ fields, an int active flag and a timetick string. Each field is private
 * and is read or written only through its own getter and setter. toString prints all seven fields
 * for logging.
 */
package com.bit.asianwings.object;

import java.io.Serializable;

public class FlyerObj implements Serializable {
	
	private int id;
	private String title;
	private String detail;
	private String mm_title;
	private String mm_detail;
	/**
	 * Kept as an int, not a boolean, and no setter limits its range.
	 */
	private int active;
	private String timetick;
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getDetail() {
		return detail;
	}
	public void setDetail(String detail) {
		this.detail = detail;
	}
	public String getMm_title() {
		return mm_title;
	}
	public void setMm_title(String mm_title) {
		this.mm_title = mm_title;
	}
	public String getMm_detail() {
		return mm_detail;
	}
	public void setMm_detail(String mm_detail) {
		this.mm_detail = mm_detail;
	}
	public int getActive() {
		return active;
	}
	public void setActive(int active) {
		this.active = active;
	}
	public String getTimetick() {
		return timetick;
	}
	public void setTimetick(String timetick) {
		this.timetick = timetick;
	}
	
	@Override
	public String toString() {
		return "FlyerObj [id=" + id + ", title=" + title + ", detail=" + detail
				+ ", mm_title=" + mm_title + ", mm_detail=" + mm_detail
				+ ", active=" + active + ", timetick=" + timetick + "]";
	}
	
	
}
