package com.solnevan.tpe.trademark.information.publication.cd.common;

/**
 * One goods entry read from TMGOODS2 or TMEXTRACTEDGOODS2: class, subclass and goods text are kept
 * exactly as the columns return them, untrimmed and possibly null.
 */
public class TMBulletinGoodsListItem 
{
	private String classID;
	private String subclassID;
	private String goods;
	
	/**
	 * @return Returns the classID.
	 */
	public String getClassID() {
		return classID;
	}
	/**
	 * @param newClassID The classID to set.
	 */
	public void setClassID(String newClassID) {
		classID = newClassID;
	}
	
	/**
	 * @return Returns the subclassID.
	 */
	public String getSubclassID() {
		return subclassID;
	}
	/**
	 * @param newSubclassID The subclassID to set.
	 */
	public void setSubclassID(String newSubclassID) {
		subclassID = newSubclassID;
	}
	/**
	 * @return Returns the goods.
	 */
	public String getGoods() {
		return goods;
	}
	/**
	 * @param newGoods The goods to set.
	 */
	public void setGoods(String newGoods) {
		goods = newGoods;
	}
}
