package com.solnevan.tpe.trademark.information.publication.cd.common;

import java.util.Date;
import java.util.Vector;

/**
 * A value object for one bulletin entry. Fields stay null until they are set, and the Vectors are
 * stored by reference rather than copied.
 */
public class TMBulletinTrademarkObject 
{
	/**
	 * Codes a caller can store in pubType; nothing in this class checks pubType against them.
	 */
	public final static String PAGE_TYPE_DOMESTIC = "1";
	public final static String PAGE_TYPE_MADRID = "2";
	public final static String PAGE_TYPE_REB = "3";
	public final static String PAGE_TYPE_APPEAL = "4";
	
	private String applicationNo;
	/**
	 * Stored as dd/MM/yyyy text, while registerDate is kept as a Date, so the two have to be
	 * formatted differently.
	 */
	private String applicationDate;
	private String registerNo;
	private Date registerDate;
	private String name;
	private String niceClasses;
	private String type;
	private TMBulletinAttorneyObject attorney;
	/**
	 * Holds TMBulletinHolderObject items.
	 */
	private Vector holders; //vector<holder>
	/**
	 * Holds TMBulletinGoodsListItem objects from trademark2, or TMGoodsListItem objects from
	 * PATARA, so readers must not assume a single element type.
	 */
	private Vector goods; //vector <goodslistitem>
	private Vector extractedGoods; //vector <goodslistitem>
	private String pubType;
	private String publicationNo;
	private String internationalRegistrationNo;
	private String viennaClasses;

	/**
	 * @return Returns the applicationNo.
	 */
	public String getApplicationNo() {
		return applicationNo;
	}
	/**
	 * @param newApplicationNo The applicationNo to set.
	 */
	public void setApplicationNo(String newApplicationNo) {
		applicationNo = newApplicationNo;
	}
	
	/**
	 * @return Returns the applicationDate.
	 */
	public String getApplicationDate() {
		return applicationDate;
	}
	/**
	 * @param newApplicationDate The applicationDate to set.
	 */
	public void setApplicationDate(String newApplicationDate) {
		applicationDate = newApplicationDate;
	}
	/**
	 * @return Returns the attorney.
	 */
	public TMBulletinAttorneyObject getAttorney() {
		return attorney;
	}
	/**
	 * @param newAttorney The attorney to set.
	 */
	public void setAttorney(TMBulletinAttorneyObject newAttorney) {
		attorney = newAttorney;
	}
	/**
	 * @return Returns the goods.
	 */
	public Vector getGoods() {
		return goods;
	}
	/**
	 * @param newGoods The goods to set.
	 */
	public void setGoods(Vector newGoods) {
		goods = newGoods;
	}
	/**
	 * @return Returns the holders.
	 */
	public Vector getHolders() {
		return holders;
	}
	/**
	 * @param newHolders The holders to set.
	 */
	public void setHolders(Vector newHolders) {
		holders = newHolders;
	}
	/**
	 * @return Returns the name.
	 */
	public String getName() {
		return name;
	}
	/**
	 * @param newName The name to set.
	 */
	public void setName(String newName) {
		name = newName;
	}
	/**
	 * @return Returns the niceClasses.
	 */
	public String getNiceClasses() {
		return niceClasses;
	}
	/**
	 * @param newNiceClasses The niceClasses to set.
	 */
	public void setNiceClasses(String newNiceClasses) {
		niceClasses = newNiceClasses;
	}
	/**
	 * @return Returns the registerDate.
	 */
	public Date getRegisterDate() {
		return registerDate;
	}
	/**
	 * @param newRegisterDate The registerDate to set.
	 */
	public void setRegisterDate(Date newRegisterDate) {
		registerDate = newRegisterDate;
	}
	/**
	 * @return Returns the registerNo.
	 */
	public String getRegisterNo() {
		return registerNo;
	}
	/**
	 * @param newRegisterNo The registerNo to set.
	 */
	public void setRegisterNo(String newRegisterNo) {
		registerNo = newRegisterNo;
	}
	/**
	 * @return Returns the type.
	 */
	public String getType() {
		return type;
	}
	/**
	 * @param newType The type to set.
	 */
	public void setType(String newType) {
		type = newType;
	}
	/**
	 * @return Returns the extractedGoods.
	 */
	public Vector getExtractedGoods() {
		return extractedGoods;
	}
	/**
	 * @param newExtractedGoods The extractedGoods to set.
	 */
	public void setExtractedGoods(Vector newExtractedGoods) {
		extractedGoods = newExtractedGoods;
	}
	public String getPubType() {
		return pubType;
	}
	public void setPubType(String pubType) {
		this.pubType = pubType;
	}
	public String getPublicationNo() {
		return publicationNo;
	}
	public void setPublicationNo(String publicationNo) {
		this.publicationNo = publicationNo;
	}
	public String getInternationalRegistrationNo() {
		return internationalRegistrationNo;
	}
	public void setInternationalRegistrationNo(String internationalRegistrationNo) {
		this.internationalRegistrationNo = internationalRegistrationNo;
	}

	public void setViennaClasses(String viennaClasses) {
		this.viennaClasses = viennaClasses;
	}
	
	public String getViennaClasses() {
		return viennaClasses;
	}
}
