/*
 * Holds one row of the images table. ImagePagerAdapter reads only link, handing it to the shared
 * ImageLoader for each page.
 */
package com.bit.asianwings.object;

/**
 * One picture of Main's pager, shown from its link.
 */
public class ImagesObj {

	private int id;
	private String name;
	/**
	 * Passed as it stands to ImageLoader.displayImage.
	 */
	private String link;
	private String uni_id;
	private int active;

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getLink() {
		return link;
	}
	public void setLink(String link) {
		this.link = link;
	}
	public String getUni_id() {
		return uni_id;
	}
	public void setUni_id(String uni_id) {
		this.uni_id = uni_id;
	}
	public int getActive() {
		return active;
	}
	public void setActive(int active) {
		this.active = active;
	}
}
