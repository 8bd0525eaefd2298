package com.solnevan.tpe.trademark.information.publication.cd.common;

/**
 * The attorney of a trademark: registry number, name and agency title, possibly null.
 */
public class TMBulletinAttorneyObject 
{
	/**
	 * A trademark without an attorney number gets no object here at all, rather than one with a
	 * null number (2004/00102).
	 */
	private String attorneyNo;
	private String name;
	private String title;
	
	public String getAttorneyNo() {
		return attorneyNo;
	}
	public void setAttorneyNo(String newAttorneyNo) {
		attorneyNo = newAttorneyNo;
	}
	
	public String getName() {
		return name;
	}
	public void setName(String newName) {
		name = newName;
	}
	
	public String getTitle() {
		return title;
	}
	public void setTitle(String newTitle) {
		title = newTitle;
	}
}
