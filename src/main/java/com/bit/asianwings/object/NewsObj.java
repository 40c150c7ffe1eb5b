package com.bit.asianwings.object;

/**
 * One news category; its id is kept as a string.
 */
public class NewsObj {

	private String id;
	private String name;
	private int active;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public int getActive() {
		return active;
	}
	public void setActive(int active) {
		this.active = active;
	}
}
