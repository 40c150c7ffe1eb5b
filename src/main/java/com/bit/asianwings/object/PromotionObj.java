/*
 * Serializable bean for one promotion record with the same seven fields as FlyerObj: an int id,
 * title and detail, the mm_title and mm_detail pair, an int active flag and a timetick string.
 * Access goes only through getter and setter pairs, with no checks, and toString lists every field
 * under the PromotionObj label.
 */
package com.bit.asianwings.object;

import java.io.Serializable;

public class PromotionObj implements Serializable {
	
	private int id;
	private String title;
	private String detail;
	private String mm_title;
	private String mm_detail;
	private int active;
	/**
	 * Kept as a String, so no date parsing or ordering happens in this class.
	 */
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
		return "PromotionObj [id=" + id + ", title=" + title + ", detail="
				+ detail + ", mm_title=" + mm_title + ", mm_detail="
				+ mm_detail + ", active=" + active + ", timetick=" + timetick
				+ "]";
	}

	
	
}
