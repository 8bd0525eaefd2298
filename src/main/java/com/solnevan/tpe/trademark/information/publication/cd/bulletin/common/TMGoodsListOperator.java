/*
 * Derives per-class views of a goods list held as a Vector of TMGoodsListItem, where each item
 * carries a class ID, a subclass and a goods text, and any of these may be null. getClasses and
 * getSubclasses collect distinct keys with the null-aware isExist. getGoods picks and joins the
 * texts for a class or for a class and subclass pair. groupByClass combines these into one merged
 * item per class. The methods are static, keep no state, and leave the input Vector unchanged.
 */
package com.solnevan.tpe.trademark.information.publication.cd.bulletin.common;

import java.util.Vector;

public class TMGoodsListOperator {


  /**
   * Membership test that treats two nulls as equal and otherwise compares with equals.
   */
  private static boolean isExist(Vector v, String s)
  {
    for (int i=0; i<v.size(); i++)
    {
      if (v.get(i)==null && s==null) return true;
      if (v.get(i)!=null && v.get(i).equals(s)) return true;
    }
    return false;
  }

//used for vector of numbers
  private static Vector sort(Vector v)
  {
    // Nulls and strings that do not parse as int move to the front in their original order. The
    // numeric rest is then appended by repeated minimum selection, so ["25","3",null,"x"] becomes
    // [null,"x","3","25"], in numeric rather than text order. Equal values keep their input order
    // because only a strictly smaller value replaces the minimum.
    Vector rest=new Vector();
    Vector target=new Vector();
    for (int i=0; i<v.size(); i++)
      if (v.get(i)==null || !isNumber((String)v.get(i))) target.add(v.get(i));
      else rest.add(v.get(i));
    while (rest.size()>0)
    {
      int min = Integer.parseInt((String)rest.get(0)); int inx=0;
      for (int i=0; i<rest.size(); i++)
        if (Integer.parseInt((String)rest.get(i))<min) { min=Integer.parseInt((String)rest.get(i)); inx=i; }
      target.add(rest.get(inx)); rest.removeElementAt(inx);
    }
    return target;
  }

  /**
   * Any exception from parseInt counts as not a number, including a value beyond the int range.
   */
  private static boolean isNumber(String s)
  {
    try
    {
      Integer.parseInt(s);
      return true;
    }
    catch (Exception e) { return false; }
  }

  /**
   * Collects distinct class IDs in first-seen order, including null when some item has no class,
   * then orders them with sort. Every element must be a TMGoodsListItem or the cast fails.
   */
  public static Vector getClasses(Vector v)
  {
    Vector ret=new Vector();
    for (int i=0; i<v.size(); i++)
    {
      String s=((TMGoodsListItem)v.get(i)).getClassID();
      if (!isExist(ret, s)) ret.add(s);
    }
    ret=sort(ret);
    return ret;
  }

  /**
   * A null pClassId selects the items without a class; otherwise it selects the items whose class
   * equals it. Distinct subclasses, null included, are kept in first-seen order and are not
   * sorted.
   */
  public static Vector getSubclasses(String pClassId, Vector v)
  {
    Vector ret=new Vector();
    Vector subclass=new Vector();
    if (pClassId==null)
    {
      for (int i=0; i<v.size(); i++)
      {
        TMGoodsListItem gli=(TMGoodsListItem)v.get(i);
        if (gli.getClassID()==null && !isExist(ret, gli.getSubClass()))
          ret.add(gli.getSubClass());
      }
      return ret;
    }
    for (int i=0; i<v.size(); i++)
    {
      TMGoodsListItem gli=(TMGoodsListItem)v.get(i);
      if (gli.getClassID()!=null && gli.getClassID().equals(pClassId) && !isExist(ret, gli.getSubClass()))
        ret.add(gli.getSubClass());
    }
    return ret;
  }

  /**
   * Covers three cases. A null class joins the goods of every classless item, whatever its
   * subclass. A class with a null subclass joins the items of that class that lack a subclass. A
   * class and subclass joins the matching items, each followed by a newline. Null or empty goods
   * are skipped in all three cases.
   */
  public static String getGoods(String pClassid, String pSubclass, Vector v)
  {
    StringBuffer goods=new StringBuffer();
    if (pClassid==null)
      for (int i=0; i<v.size(); i++)
      {
        TMGoodsListItem gli=(TMGoodsListItem)v.get(i);
        if (gli.getClassID()==null && gli.getGoods()!=null && gli.getGoods().length()>0)
          goods.append(gli.getGoods());
      }
    else
    {
      if (pSubclass==null)
        for (int i=0; i<v.size(); i++)
        {
          TMGoodsListItem gli=(TMGoodsListItem)v.get(i);
          if (gli.getClassID()!=null && gli.getClassID().equals(pClassid) && gli.getSubClass()==null && gli.getGoods()!=null && gli.getGoods().length()>0)
            goods.append(gli.getGoods());
        }
      else
        for (int i=0; i<v.size(); i++)
        {
          TMGoodsListItem gli=(TMGoodsListItem)v.get(i);
          if (gli.getClassID()!=null && gli.getClassID().equals(pClassid) && gli.getSubClass()!=null && gli.getSubClass().equals(pSubclass) && gli.getGoods()!=null && gli.getGoods().length()>0)
            goods.append(gli.getGoods() + "\n");
        }
    }
    return goods.toString();
  }

  /**
   * Joins the goods of all items in one class, regardless of subclass and with no separator; a
   * null class matches only classless items. Unlike the three-argument overload, null goods are
   * not filtered, and StringBuffer appends them as the text null.
   */
  public static String getGoods(Vector v, String pClassId)
  {
    StringBuffer ret=new StringBuffer();
    for (int i=0; i<v.size(); i++)
    {
      TMGoodsListItem gli=(TMGoodsListItem)v.get(i);
      if (pClassId==null && gli.getClassID()==null) ret.append(gli.getGoods());
      else
      {
        if (gli.getClassID()==null) continue;
        if (pClassId!=null && pClassId.equals(gli.getClassID())) ret.append(gli.getGoods());

      }
    }

    return ret.toString();
  }

  /**
   * One item per distinct class, its goods built from each subclass's text plus a newline. Items
   * with a null subclass are not picked up by the subclass branch of getGoods. The goods of a
   * null class do not depend on the subclass, so they are taken once.
   */
  public static Vector groupByClass(Vector goods)
  {
    Vector ret=new Vector();
    Vector classes=getClasses(goods);
    for (int i=0; i<classes.size(); i++)
    {
      String currentClass=(String)classes.get(i);
      TMGoodsListItem gli=new TMGoodsListItem();
      gli.setClassID(currentClass);
      Vector subclasses=getSubclasses(currentClass, goods);
      // setSize(1) truncates the list to its first entry or pads an empty list with null, so the
      // loop below runs exactly once for the classless group.
      if (currentClass==null) subclasses.setSize(1);
      String s="";
      for (int j=0; j<subclasses.size(); j++)
      {
        String subclass=(String)subclasses.get(j);
        // Each subclass's text gets one more newline, so subclasses a and b with goods X and Y
        // give X\n\n followed by Y\n\n. A null entry in subclasses goes to the null-subclass
        // branch, whose items are joined without newlines.
        s+=getGoods(currentClass, subclass, goods)+"\n";
      }
      gli.setGoods(s);
      ret.add(gli);
    }
    return ret;
  }

  // returns number of char in goods field; a null goods field counts as none
  public static int getSize(Vector goods)
  {
    int size=0;
    for (int i=0; i<goods.size(); i++)
    {
      TMGoodsListItem gli=(TMGoodsListItem)goods.get(i);
      if (gli.getGoods()!=null) size+=gli.getGoods().length();
    }
    return size;
  }

  public static String getGoodsListAsString(Vector goods)
  {
    String s="";
    for (int i=0; i<goods.size(); i++)
    {
      TMGoodsListItem gli=(TMGoodsListItem)goods.get(i);
      // Each goods text is followed by a semicolon, so X and Y give X;Y;, and a null text becomes
      // null;.
      s+=gli.getGoods()+";";
    }
    return s;
  }


}
