/*
 * Reads trademark bulletin data from a database through JDBC and turns rows into trademark,
 * holder, attorney and goods objects. The connection and three statements are static, so every
 * instance shares them; the first public call that finds stmt null creates them. The private
 * lookups for holders, attorney, goods and extracted goods all run on stmt. For that reason the
 * list searches walk their outer result on mainstmt or mainstmt2 and fill each row through those
 * lookups. search builds one query from a vector of criteria, while each searchBy method takes a
 * single string, and every public method signals an SQLException by returning null.
 */
package com.solnevan.tpe.trademark.information.publication.cd.bulletin.common;

import com.solnevan.tpe.trademark.information.publication.cd.bulletin.db.DatabaseConnectionFactory;
import com.solnevan.tpe.trademark.information.publication.cd.common.TMBulletinAttorneyObject;
import com.solnevan.tpe.trademark.information.publication.cd.common.TMBulletinGoodsListItem;
import com.solnevan.tpe.trademark.information.publication.cd.common.TMBulletinHolderObject;
import com.solnevan.tpe.trademark.information.publication.cd.common.TMBulletinTrademarkObject;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.StringTokenizer;
import java.util.Vector;

public class TMBulletinCDManager {
	
	/**
	 * Shared by all instances and set only by initializeDB.
	 */
	static Connection con = null;
	/**
	 * Runs the single-row and per-application lookups. Under JDBC rules, executing it again closes
	 * its previous ResultSet, so no caller may keep iterating a result from it across a lookup
	 * call.
	 */
	static Statement stmt = null;
	/**
	 * Used only for the outer loop of searchByTrademarkName, so the lookups on stmt leave that
	 * loop's result open.
	 */
	static Statement mainstmt = null;
	/**
	 * Outer-loop statement for the holder, attorney, nice-class and goods searches, kept apart
	 * from stmt for the same reason as mainstmt.
	 */
	static Statement mainstmt2 = null;
	
	/**
	 * Takes the connection from the factory and makes all three statements on it; an SQLException
	 * is only printed, and the statement fields keep what they held.
	 */
	private void initializeDB() {
		con = DatabaseConnectionFactory.getConnection();
		
		try {
			stmt = con.createStatement();
			mainstmt = con.createStatement();
			mainstmt2 = con.createStatement();
		} catch(SQLException e) {e.printStackTrace();}
	}
	
	// Doubles single quotes so a value can be embedded safely in a quoted SQL literal
	private static String escapeSql(String value) {
		// Example: it's becomes it''s.
		if(value==null) return null;
		return value.replace("'", "''");
	}
	
	// Maps a search operator to an SQL comparison operator, defaulting to equality
	private static String comparisonOperator(String operator) {
		// After trimming, only the seven listed operators pass through unchanged, so " < " yields
		// "<" while any other text, such as like, falls back to "=".
		String op = operator.trim();
		if(op.equals("=") || op.equals("<>") || op.equals("!=") || op.equals("<") || op.equals(">") || op.equals("<=") || op.equals(">=")) return op;
		return "=";
	}
	
	/**
	 * Loads one full trademark by application number and reads only the first matching row. It
	 * returns null when no row matches, on SQLException, or when the holder, goods or
	 * extracted-goods lookup fails; a missing attorney just leaves that field unset.
	 */
	public TMBulletinTrademarkObject getTrademark(String pApplicationNo) {
		TMBulletinTrademarkObject to = null;
		String sql = "SELECT * FROM TRADEMARK WHERE APPLICATIONNO='" + escapeSql(pApplicationNo) + "'";


		// Lazy setup; the helper lookups below rely on stmt being ready.
		if(stmt==null) initializeDB();
			
		try {
			 ResultSet rs = stmt.executeQuery(sql);
			 if (rs.next()) {
				 to=new TMBulletinTrademarkObject();
				 String applicationNo = rs.getString("APPLICATIONNO");
				 to.setApplicationNo(applicationNo);
				 to.setInternationalRegistrationNo(rs.getString("INTREGNO"));
				 to.setApplicationDate(rs.getString("APPLICATIONDATE"));
				 to.setName(rs.getString("NAME"));
				 to.setNiceClasses(rs.getString("NICECLASSES"));
				 to.setViennaClasses(rs.getString("VIENNACLASSES"));
				 to.setType(rs.getString("TYPE"));
				 
				 // The row's columns are read first because getHolders re-executes stmt, which
				 // closes rs, so nothing may be read from rs after this point.
				 Vector holders = getHolders(applicationNo);
				 if(holders==null) return null;
				 else to.setHolders(holders);
				 
				 // The attorney is optional: null here means either no row or an error, and both
				 // leave the field unset.
				 TMBulletinAttorneyObject ao = getAttorney(applicationNo);
				 if(ao!=null) to.setAttorney(ao);
				 
				 Vector goods = getGoods(applicationNo);
				 if(goods==null) return null;
				 else to.setGoods(goods);
				 
				 Vector extractedGoods = getExtractedGoods(applicationNo);
				 if(extractedGoods==null) return null;
				 else to.setExtractedGoods(extractedGoods);
			 }
		 } catch(SQLException e) {e.printStackTrace(); return null;}
	 
		 return to;
	}
	
	/**
	 * Lists every trademark as a light object with only the application number and name set; an
	 * empty table gives an empty vector.
	 */
	public Vector findAll() {
		Vector results = null;
		String sql = "select APPLICATIONNO as APPLICATIONNO , NAME as MARKNAME from TRADEMARK";
		
		if(stmt==null) initializeDB();
		
		try {
			 ResultSet rs = stmt.executeQuery(sql);
			 results = new Vector();
			 while (rs.next()) {
			   TMBulletinTrademarkObject bto=new TMBulletinTrademarkObject();
			   bto.setApplicationNo(rs.getString("APPLICATIONNO"));
			   bto.setName(rs.getString("MARKNAME"));
			   results.add(bto);
			 }
			 
			 try {
			 	rs.close();
			 } catch(Exception e) { }
		 } catch(SQLException e) {e.printStackTrace(); return null;}
		 
		 return results;
	}
	
	/**
	 * Builds one query from all criteria, joined with AND, and returns light objects that hold
	 * only number and name. Each criterion's value is uppercased in place, so the caller's objects
	 * are changed.
	 */
	public Vector search(Vector pCriterias) {
		Vector results = null;
		String sql = "select t.APPLICATIONNO as APPLICATIONNO,t.NAME as MARKNAME from TRADEMARK t";
		String from = "";
		String where = " where ";
		
		// Each related table is joined once, however many criteria use it; attorney and agency
		// criteria share the alias a.
		if(isKeyExist(pCriterias,TMBulletinSearchCriteria.SEARCH_KEY_HOLDER)) {
			from+=",HOLDER h";
			where+=" h.APPLICATIONNO=t.APPLICATIONNO and ";
		}
		if(isKeyExist(pCriterias,TMBulletinSearchCriteria.SEARCH_KEY_ATTORNEY) || isKeyExist(pCriterias,TMBulletinSearchCriteria.SEARCH_KEY_AGENCY)) {
			from+=",ATTORNEY a";
			where+=" a.APPLICATIONNO=t.APPLICATIONNO and ";
		}
		if(isKeyExist(pCriterias,TMBulletinSearchCriteria.SEARCH_KEY_GOODS)) {
			from+=",GOODS g";
			where+=" g.APPLICATIONNO=t.APPLICATIONNO and ";
		}
		
		// The join clause ends with and, so the criterion conditions follow it directly. Example,
		// extra spaces aside: one holder criterion "contains acme" gives ... from TRADEMARK
		// t,HOLDER h where h.APPLICATIONNO=t.APPLICATIONNO and upper(h.TITLE) like '%ACME%'.
		if(!from.equals("")) {
			sql+=from;
			sql+=where;
		} else sql+=" where ";
		
		where = " ";
		for(int i=0;i<pCriterias.size();i++) {
			TMBulletinSearchCriteria sc = (TMBulletinSearchCriteria)pCriterias.get(i);
			String condition = " ";
			
			// Values are uppercased and text columns are wrapped in upper(), which makes matches
			// case-insensitive; APPLICATIONNO is compared as stored against the uppercased value.
			sc.setSearchValue(sc.getSearchValue().toUpperCase());
			String value = escapeSql(sc.getSearchValue());
			if(sc.getSearchKey()==TMBulletinSearchCriteria.SEARCH_KEY_APPLICATIONNO) {
			  // starts with, contains and ends with become LIKE patterns with % placed after,
			  // around or before the value; any other operator goes through comparisonOperator.
			  if(sc.getOperator().equals("starts with")) condition+= "t.APPLICATIONNO like '" + value + "%'";
			  else if(sc.getOperator().equals("contains")) condition+= "t.APPLICATIONNO like '%" + value + "%'";
			  else if(sc.getOperator().equals("ends with")) condition+= "t.APPLICATIONNO like '%" + value + "'";
			  else condition+= "t.APPLICATIONNO" + comparisonOperator(sc.getOperator()) + "'" + value + "'";
			}
			else if(sc.getSearchKey()==TMBulletinSearchCriteria.SEARCH_KEY_MARK) {
			  if(sc.getOperator().equals("starts with")) condition+= "upper(t.NAME) like '" + value + "%'";
			  else if(sc.getOperator().equals("contains")) condition+= "upper(t.NAME) like '%" + value + "%'";
			  else if(sc.getOperator().equals("ends with")) condition+= "upper(t.NAME) like '%" + value + "'";
			  else condition+= "upper(t.NAME)" + comparisonOperator(sc.getOperator()) + "'" + value + "'";
			}
			else if(sc.getSearchKey()==TMBulletinSearchCriteria.SEARCH_KEY_HOLDER) {
			  if(sc.getOperator().equals("starts with")) condition+= "upper(h.TITLE) like '" + value + "%' ";
			  else if(sc.getOperator().equals("contains")) condition+= "upper(h.TITLE) like '%" + value + "%'";
			  else if(sc.getOperator().equals("ends with")) condition+= "upper(h.TITLE) like '%" + value + "'";
			  else condition+= "upper(h.TITLE)" + comparisonOperator(sc.getOperator()) + "'" + value + "'";
			}
			else if(sc.getSearchKey()==TMBulletinSearchCriteria.SEARCH_KEY_ATTORNEY) {
			  if(sc.getOperator().equals("starts with")) condition+= "upper(a.NAME) like '" + value + "%' ";
			  else if(sc.getOperator().equals("contains")) condition+= "upper(a.NAME) like '%" + value + "%'";
			  else if(sc.getOperator().equals("ends with")) condition+= "upper(a.NAME) like '%" + value + "'";
			  else condition+= "upper(a.NAME)" + comparisonOperator(sc.getOperator()) + "'" + value + "'";
			}
			else if(sc.getSearchKey()==TMBulletinSearchCriteria.SEARCH_KEY_AGENCY) {
			  if(sc.getOperator().equals("starts with")) condition+= "upper(a.TITLE) like '" + value + "%' ";
			  else if(sc.getOperator().equals("contains")) condition+= "upper(a.TITLE) like '%" + value + "%'";
			  else if(sc.getOperator().equals("ends with")) condition+= "upper(a.TITLE) like '%" + value + "'";
			  else condition+= "upper(a.TITLE)" + comparisonOperator(sc.getOperator()) + "'" + value + "'";
			}
			else if(sc.getSearchKey()==TMBulletinSearchCriteria.SEARCH_KEY_GOODS) {
			  if(sc.getOperator().equals("starts with")) condition+= "upper(g.GOODS) like '" + value + "%' ";
			  else if(sc.getOperator().equals("contains")) condition+= "upper(g.GOODS) like '%" + value + "%'";
			  else if(sc.getOperator().equals("ends with")) condition+= "upper(g.GOODS) like '%" + value + "'";
			  else condition+= "upper(g.GOODS)" + comparisonOperator(sc.getOperator()) + "'" + value + "'";
			} else if(sc.getSearchKey()==TMBulletinSearchCriteria.SEARCH_KEY_NICECLASSES) {
				// A single-digit class is zero-padded, so 5 becomes 05, and it is matched as a
				// substring of the stored NICECLASSES text.
				String s = value;
				 
				if(s.length()==1) s = "0" + s;
				condition+= "t.NICECLASSES like '%" + s + "%'";
			}
			
			
			 // Conditions are joined with AND, with none after the last.
			 if(i!=pCriterias.size()-1)	where+=condition + " AND ";
			 else where+=condition;
		 }//for
		
		
		sql +=where;
		 
		if(stmt==null) initializeDB();
			 
		try {
			 ResultSet rs = stmt.executeQuery(sql);
			 results = new Vector();
			 
			 while (rs.next()) {
			   TMBulletinTrademarkObject bto=new TMBulletinTrademarkObject();
			   bto.setApplicationNo(rs.getString("APPLICATIONNO"));
			   bto.setName(rs.getString("MARKNAME"));
			   results.add(bto);
			 }
			 
			 try {
			 	rs.close();
			 	
			 } catch(Exception e) { }
			 
		 } catch(SQLException e) {return null;}
		 
		 return results;
	}
	
	/**
	 * Linear scan; returns true as soon as any criterion has the given key.
	 */
	private boolean isKeyExist(Vector pCriterias, int key) {
		for(int i=0;i<pCriterias.size();i++)
			if(((TMBulletinSearchCriteria)pCriterias.get(i)).getSearchKey()==key) return true;
			
		return false;
	}
	
	/**
	 * Case-insensitive substring search on the mark name that returns filled objects, though
	 * international registration number and Vienna classes are not read here. Any failing holder,
	 * goods or extracted-goods lookup discards the whole result and returns null.
	 */
	public Vector searchByTrademarkName(String pName) {
		if(stmt==null) initializeDB();
		
		Vector trademarks = null;
		String sql = "SELECT * FROM TRADEMARK WHERE UPPER(NAME) like '%" + escapeSql(pName.toUpperCase()) + "%'";

		try {
			 // The outer loop runs on mainstmt because the lookups for each row re-execute stmt.
			 ResultSet rs = mainstmt.executeQuery(sql);
			 trademarks = new Vector();
			 
			 while (rs.next()) {
				 TMBulletinTrademarkObject to=new TMBulletinTrademarkObject();
				 String applicationNo = rs.getString("APPLICATIONNO");
				 to.setApplicationNo(applicationNo);
				 to.setApplicationDate(rs.getString("APPLICATIONDATE"));
				 to.setName(rs.getString("NAME"));
				 to.setNiceClasses(rs.getString("NICECLASSES"));
				 to.setType(rs.getString("TYPE"));
				 
				 Vector holders = getHolders(applicationNo);
				 if(holders==null) return null;
				 else to.setHolders(holders);
				 
				 TMBulletinAttorneyObject ao = getAttorney(applicationNo);
				 if(ao!=null) to.setAttorney(ao);
				 
				 Vector goods = getGoods(applicationNo);
				 if(goods==null) return null;
				 else to.setGoods(goods);
				 
				 Vector extractedGoods = getExtractedGoods(applicationNo);
				 if(extractedGoods==null) return null;
				 else to.setExtractedGoods(extractedGoods);
				 
				 trademarks.add(to);
			 }
			 
			 try {
			 	rs.close();
			 } catch(Exception e) { }
		 } catch(SQLException e) {return null;}
		 
		 return trademarks;
	}
	
	/**
	 * Finds distinct application numbers whose holder title contains pName, ignoring case, and
	 * loads each through getTrademark. If any one load returns null, the whole search returns
	 * null.
	 */
	public Vector searchByHolderName(String pName) {
		if(stmt==null) initializeDB();
		
		Vector trademarks = null;
		String sql = "select distinct APPLICATIONNO from HOLDER where upper(TITLE) like '%" + escapeSql(pName.toUpperCase()) + "%'";
		
		try {
			 // mainstmt2 keeps this result open while getTrademark runs its queries on stmt.
			 ResultSet rs = mainstmt2.executeQuery(sql);
			 trademarks = new Vector();
			 
			 while (rs.next()) {
				 String applicationNo = rs.getString("APPLICATIONNO");
				 TMBulletinTrademarkObject to = getTrademark(applicationNo);
				 if(to==null) return null;
				 else trademarks.add(to);
			 }
			 
			 try {
			 	rs.close();
			 } catch(Exception e) { }
		 } catch(SQLException e) {return null;}
		 
		 return trademarks;
	}
	
	/**
	 * Same flow as searchByHolderName but over ATTORNEY.NAME, and without distinct.
	 */
	public Vector searchByAttorneyName(String pName) {
		if(stmt==null) initializeDB();
		
		Vector trademarks = null;
		String sql = "select APPLICATIONNO from ATTORNEY where upper(NAME) like '%" + escapeSql(pName.toUpperCase()) + "%'";
		
		try {
			 ResultSet rs = mainstmt2.executeQuery(sql);
			 trademarks = new Vector();
			 
			 while (rs.next()) {
				 String applicationNo = rs.getString("APPLICATIONNO");
				 TMBulletinTrademarkObject to = getTrademark(applicationNo);
				 if(to==null) return null;
				 else trademarks.add(to);
			 }
			 
			 try {
			 	rs.close();
			 } catch(Exception e) { }
		 } catch(SQLException e) {return null;}
		 
		 return trademarks;
	}
	
	/**
	 * Matches trademarks whose NICECLASSES text contains any of the space-separated class numbers,
	 * joined with OR, and fills each one in the same way as searchByTrademarkName.
	 */
	public Vector searchByNiceClasses(String pClasses) {
		if(stmt==null) initializeDB();
		
		Vector trademarks = null;
		StringTokenizer st = new StringTokenizer(pClasses," ");
		String sql = "select * from TRADEMARK where ";
		
		while(st.hasMoreTokens()) {
			String s = st.nextToken();
			// Zero-pads single digits, so 5 becomes 05.
			if(s.length()==1) s = "0" + s;
			
			sql+="NICECLASSES like '%" + escapeSql(s) + "%' or ";
		}
		// Drops the trailing "or " (3 characters). Example: input "5 12" gives ... where
		// NICECLASSES like '%05%' or NICECLASSES like '%12%' followed by one space.
		sql = sql.substring(0,sql.length()-3);
		
		try {
			 ResultSet rs = mainstmt2.executeQuery(sql);
			 trademarks = new Vector();
			 
			 while (rs.next()) {
				 TMBulletinTrademarkObject to=new TMBulletinTrademarkObject();
				 String applicationNo = rs.getString("APPLICATIONNO");
				 to.setApplicationNo(applicationNo);
				 to.setApplicationDate(rs.getString("APPLICATIONDATE"));
				 to.setName(rs.getString("NAME"));
				 to.setNiceClasses(rs.getString("NICECLASSES"));
				 to.setType(rs.getString("TYPE"));
				 
				 Vector holders = getHolders(applicationNo);
				 if(holders==null) return null;
				 else to.setHolders(holders);
				 
				 TMBulletinAttorneyObject ao = getAttorney(applicationNo);
				 if(ao!=null) to.setAttorney(ao);
				 
				 Vector goods = getGoods(applicationNo);
				 if(goods==null) return null;
				 else to.setGoods(goods);
				 
				 Vector extractedGoods = getExtractedGoods(applicationNo);
				 if(extractedGoods==null) return null;
				 else to.setExtractedGoods(extractedGoods);
				 
				 trademarks.add(to);
			 }
			 
			 try {
			 	rs.close();
			 } catch(Exception e) { }
		 } catch(SQLException e) {e.printStackTrace(); return null;}
		 
		 return trademarks;
	}

	/**
	 * Same flow as searchByHolderName, matching distinct application numbers whose GOODS text
	 * contains pGoods.
	 */
	public Vector searchByGoods(String pGoods) {
		if(stmt==null) initializeDB();
		
		Vector trademarks = null;
		String sql = "select distinct APPLICATIONNO from GOODS where upper(GOODS) like '%" + escapeSql(pGoods.toUpperCase()) + "%'";	
		
		try {
			 ResultSet rs = mainstmt2.executeQuery(sql);
			 trademarks = new Vector();
			 
			 while (rs.next()) {
				 String applicationNo = rs.getString("APPLICATIONNO");
				 TMBulletinTrademarkObject to = getTrademark(applicationNo);
				 if(to==null) return null;
				 else trademarks.add(to);
			 }
			 
			 try {
			 	rs.close();
			 } catch(Exception e) { }
		 } catch(SQLException e) {e.printStackTrace(); return null;}
		 
		 return trademarks;
	}
	
	/**
	 * Collects every holder row for the application; no rows give an empty vector, and null comes
	 * back only on SQLException. It runs on stmt, so the caller must have initialized it and must
	 * not need its own current result on stmt.
	 */
	private Vector getHolders(String pApplicationNo) {
		Vector holders = null;
		String sql = "select * from HOLDER where APPLICATIONNO='" + escapeSql(pApplicationNo) + "'";
		
		try {
			 ResultSet rs = stmt.executeQuery(sql);
			 holders = new Vector();
			 
			 while (rs.next()) {
				 TMBulletinHolderObject ho = new TMBulletinHolderObject();
				 ho.setTpeclientid(rs.getString("TPECLIENTID"));
				 ho.setAddress(rs.getString("ADDRESS"));
				 ho.setCity(rs.getString("CITY"));
				 ho.setState(rs.getString("STATE"));
				 ho.setPostalCode(rs.getString("POSTALCODE"));
				 ho.setTitle(rs.getString("TITLE"));
				 // The COUNTRYNO column fills the country property.
				 ho.setCountry(rs.getString("COUNTRYNO"));
				 
				 holders.add(ho);
			 }
			 
			 try {
			 	rs.close();
			 } catch(Exception e) { }
		 } catch(SQLException e) {e.printStackTrace(); return null;}
		 
		 return holders;
	}
	
	/**
	 * Same shape as getHolders but over GOODS, mapping class, subclass and goods text.
	 */
	private Vector getGoods(String pApplicationNo) {
		Vector goods = null;
		String sql = "select * from GOODS where APPLICATIONNO='" + escapeSql(pApplicationNo) + "'";
		
		try {
			 ResultSet rs = stmt.executeQuery(sql);
			 goods = new Vector();
			 
			 while (rs.next()) {
				 TMBulletinGoodsListItem gli = new TMBulletinGoodsListItem();
				 gli.setClassID(rs.getString("CLASSID"));
				 gli.setSubclassID(rs.getString("SUBCLASSID"));
				 gli.setGoods(rs.getString("GOODS"));
				 
				 goods.add(gli);
			 }
			 
			 try {
			 	rs.close();
			 } catch(Exception e) { }
		 } catch(SQLException e) {e.printStackTrace(); return null;}
		 
		 return goods;
	}

	/**
	 * Same as getGoods but reads EXTRACTEDGOODS into the same item type.
	 */
	private Vector getExtractedGoods(String pApplicationNo) {
		Vector extractedGoods = null;
		String sql = "select * from EXTRACTEDGOODS where APPLICATIONNO='" + escapeSql(pApplicationNo) + "'";
		
		try {
			 ResultSet rs = stmt.executeQuery(sql);
			 extractedGoods = new Vector();
			 
			 while (rs.next()) {
				 TMBulletinGoodsListItem gli = new TMBulletinGoodsListItem();
				 gli.setClassID(rs.getString("CLASSID"));
				 gli.setSubclassID(rs.getString("SUBCLASSID"));
				 gli.setGoods(rs.getString("GOODS"));
				 
				 extractedGoods.add(gli);
			 }
			 
			 try {
			 	rs.close();
			 } catch(Exception e) { }
		 } catch(SQLException e) {e.printStackTrace(); return null;}
		 
		 return extractedGoods;
	}
	
	/**
	 * Reads only the first ATTORNEY row; null means either no row or an SQLException, and callers
	 * cannot tell these apart.
	 */
	private TMBulletinAttorneyObject getAttorney(String pApplicationNo) {
		TMBulletinAttorneyObject attorney = null;
		String sql = "select * from ATTORNEY where APPLICATIONNO='" + escapeSql(pApplicationNo) + "'";
		
		try {
			 ResultSet rs = stmt.executeQuery(sql);
			 if (rs.next()) {
				 attorney = new TMBulletinAttorneyObject();
				 // The NO column becomes the attorney number.
				 attorney.setAttorneyNo(rs.getString("NO"));
				 attorney.setName(rs.getString("NAME"));
				 attorney.setTitle(rs.getString("TITLE"));
			 }
			 
			 try {
			 	rs.close();
			 } catch(Exception e) { }
		 } catch(SQLException e) {e.printStackTrace(); return null;}
		 
		 return attorney;
	}
}
