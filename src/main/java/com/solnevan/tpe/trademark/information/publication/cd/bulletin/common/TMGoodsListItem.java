/*
 * Serializable goods entry holding a class id, goods text, subclass and an optional sequence, with
 * all values kept in plain fields that the accessors read and write. The three constants are fixed
 * class codes kept as strings, matching the String type of classID.
 */
package com.solnevan.tpe.trademark.information.publication.cd.bulletin.common;

import java.io.Serializable;

public class TMGoodsListItem implements Serializable {
  public static final String UNCLASSIFIED_USAGE_AREA = "90";
  public static final String UNCLASSIFIED_INGREDIENTS = "91";
  public static final String UNCLASSIFIED_GENERAL_TERM = "92";
  private String classID,goods,subClass; 
  /**
   * A boxed Long, so it stays null until it is set.
   */
  private Long sequence;

  public TMGoodsListItem(){}

  /**
   * Leaves subClass and sequence null.
   */
  public TMGoodsListItem(String pClassId,String pGoods){
      classID = pClassId;
      goods = pGoods;
  }

  public String getClassID(){
      return classID;
  }
  public void setClassID(String newClassID){
      classID=newClassID;
  }
  public String getGoods(){
      return goods;
  }
  public void setGoods(String newGoods){
      goods=newGoods;
  }
  public String getSubClass(){
      return subClass;
  }
  public void setSubClass(String newSubClass){
      subClass=newSubClass;
  }
  public Long getSequence(){
      return sequence;
  }
  public void setSequence(Long newSequence){
      sequence=newSequence;
  }

}
