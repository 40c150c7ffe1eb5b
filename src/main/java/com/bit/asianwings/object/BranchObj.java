/*
 * Holds one row of the branch table as plain fields with getters and setters and no checks. The
 * fields follow the table's columns in order, with mm_name holding the branch_mm_name column and
 * active kept as an int like the table's INTEGER column. toString prints every field, for logs.
 */
package com.bit.asianwings.object;

/**
 * One branch office, with its name and address in English and Myanmar.
 */
public class BranchObj {

	private int id;
	private String name;
	/**
	 * Filled from the branch_mm_name column, the Myanmar form of name.
	 */
	private String mm_name;
	private String address;
	private String mm_address;
	/**
	 * Prefix and number stay apart, as in the tel_prefix and tel columns.
	 */
	private String tel_prefix;
	private String tel;
	private String email;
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
	public String getMm_name() {
		return mm_name;
	}
	public void setMm_name(String mm_name) {
		this.mm_name = mm_name;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getMm_address() {
		return mm_address;
	}
	public void setMm_address(String mm_address) {
		this.mm_address = mm_address;
	}
	public String getTel_prefix() {
		return tel_prefix;
	}
	public void setTel_prefix(String tel_prefix) {
		this.tel_prefix = tel_prefix;
	}
	public String getTel() {
		return tel;
	}
	public void setTel(String tel) {
		this.tel = tel;
	}
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public int getActive() {
		return active;
	}
	public void setActive(int active) {
		this.active = active;
	}

	@Override
	public String toString() {
		return "BranchObj [id=" + id + ", name=" + name + ", mm_name=" + mm_name
				+ ", address=" + address + ", mm_address=" + mm_address
				+ ", tel_prefix=" + tel_prefix + ", tel=" + tel + ", email="
				+ email + ", active=" + active + "]";
	}
}
