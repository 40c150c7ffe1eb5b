/*
 * Holds one row of the sale_agents table with plain getters and setters and no checks. The fields
 * match BranchObj's, but sub_branch_mm_name and telephone keep the names of this table's columns.
 */
package com.bit.asianwings.object;

/**
 * One sale agent, with its name and address in English and Myanmar.
 */
public class SaleAgentsObj {

	private int id;
	private String name;
	private String sub_branch_mm_name;
	private String address;
	private String mm_address;
	private String tel_prefix;
	private String telephone;
	private String email;
	/**
	 * An int, like the INTEGER column it is read from.
	 */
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
	public String getSub_branch_mm_name() {
		return sub_branch_mm_name;
	}
	public void setSub_branch_mm_name(String sub_branch_mm_name) {
		this.sub_branch_mm_name = sub_branch_mm_name;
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
	public String getTelephone() {
		return telephone;
	}
	public void setTelephone(String telephone) {
		this.telephone = telephone;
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
}
