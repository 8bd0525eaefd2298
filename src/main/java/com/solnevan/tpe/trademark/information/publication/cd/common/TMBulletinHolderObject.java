/*
 * Carries one holder of a trademark as a plain bean between the office reader, the bulletin
 * database and the viewer; setters store each value as given and getters return it, with no
 * checks, so null and empty strings pass through unchanged.
 */
package com.solnevan.tpe.trademark.information.publication.cd.common;

/**
 * One holder of a trademark: the client id, title and address parts as the office database
 * returns them, possibly null.
 */
public class TMBulletinHolderObject 
{
	private String tpeclientid;
	/**
	 * As read from the office the title is the bare name; in the bulletin database and the
	 * viewer's objects it carries the client id in brackets in front, as in (1001) followed by the
	 * name.
	 */
	private String title;
	private String address;
	private String addressNo;
	private String state;
	private String city;
	private String postalCode;
	private String country;
	private String characteristic;
	
	public String getTpeclientid() {
		return tpeclientid;
	}
	public void setTpeclientid(String newTpeclientid) {
		tpeclientid = newTpeclientid;
	}
	
	public String getTitle() {
		return title;
	}
	public void setTitle(String newTitle) {
		title = newTitle;
	}
	
	public String getAddress() {
		return address;
	}
	public void setAddress(String newAddress) {
		address = newAddress;
	}
	
	public String getAddressNo() {
		return addressNo;
	}
	public void setAddressNo(String newAddressNo) {
		addressNo = newAddressNo;
	}
	
	public String getState() {
		return state;
	}
	public void setState(String newState) {
		state = newState;
	}
	
	public String getCity() {
		return city;
	}
	public void setCity(String newCity) {
		city = newCity;
	}
	
	public String getPostalCode() {
		return postalCode;
	}
	public void setPostalCode(String newPostalCode) {
		postalCode = newPostalCode;
	}
	
	public String getCountry() {
		return country;
	}
	public void setCountry(String newCountry) {
		country = newCountry;
	}
	
	public void setCharacteristic(String newCharacteristic) {
		characteristic = newCharacteristic;
	}
}
