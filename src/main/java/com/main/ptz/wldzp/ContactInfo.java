/*
 * Holds one contact's name and phone number as plain mutable fields with getters and setters;
 * nothing is checked, so either may be null.
 */
package com.main.ptz.wldzp;

/**
 * One contact as the contact list shows it: a name and its first number.
 */
public class ContactInfo {
	private String name;
	private String phone;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}
}
