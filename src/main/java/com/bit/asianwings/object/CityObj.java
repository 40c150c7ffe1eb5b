package com.bit.asianwings.object;

/**
 * One city of the From and To lists; value is the text shown and sent in a search.
 */
public class CityObj {

	private int id;
	private String name;
	private String value;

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
	public String getValue() {
		return value;
	}
	public void setValue(String value) {
		this.value = value;
	}
}
