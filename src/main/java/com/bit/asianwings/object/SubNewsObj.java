/*
 * Serializable bean for one news item: an int id, image and uni_id strings, a news title and
 * detail, an all_data string, mm_ versions of the title and detail, an int active flag and a
 * timetick string. No field is checked or derived from another. Each one is set and read only
 * through its own getter and setter.
 */
package com.bit.asianwings.object;

import java.io.Serializable;

public class SubNewsObj implements Serializable {
	
	private int id;
	private String image;
	private String uni_id;
	private String news_title;
	private String news_detail;
	private String all_data;
	private String mm_news_title;
	private String mm_news_detail;
	/**
	 * An int flag like the other beans' active field; nothing here limits its values.
	 */
	private int active;
	private String timetick;
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getImage() {
		return image;
	}
	public void setImage(String image) {
		this.image = image;
	}
	public String getUni_id() {
		return uni_id;
	}
	public void setUni_id(String uni_id) {
		this.uni_id = uni_id;
	}
	public String getNews_title() {
		return news_title;
	}
	public void setNews_title(String news_title) {
		this.news_title = news_title;
	}
	public String getNews_detail() {
		return news_detail;
	}
	public void setNews_detail(String news_detail) {
		this.news_detail = news_detail;
	}
	public String getAll_data() {
		return all_data;
	}
	public void setAll_data(String all_data) {
		this.all_data = all_data;
	}
	public String getMm_news_title() {
		return mm_news_title;
	}
	public void setMm_news_title(String mm_news_title) {
		this.mm_news_title = mm_news_title;
	}
	public String getMm_news_detail() {
		return mm_news_detail;
	}
	public void setMm_news_detail(String mm_news_detail) {
		this.mm_news_detail = mm_news_detail;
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
		// The printed label is "SubNews", not the class name, so a log search for SubNewsObj will
		// not find this output.
		return "SubNews [id=" + id + ", image=" + image + ", uni_id="
				+ uni_id + ", news_title=" + news_title + ", news_detail="
				+ news_detail + ", all_data=" + all_data + ", mm_news_title="
				+ mm_news_title + ", mm_news_detail=" + mm_news_detail
				+ ", active=" + active + ", timetick=" + timetick + "]";
	}

	
	
}
