/*
 * Writes one trademark and its related rows into a database using JDBC inserts. createTrademark is
 * the entry point: it opens the shared connection lazily, then inserts the trademark row, each
 * holder, the attorney, the goods and the extracted goods. It stops at the first failed insert and
 * returns false, and this class issues no rollback for rows already written. The connection and
 * statement are static, so all instances share them. Goods are grouped by class and subclass, and
 * their text is split into rows of at most 3500 characters.
 */
package com.solnevan.tpe.trademark.information.publication.cd.bulletin.common;

import com.solnevan.tpe.trademark.information.publication.cd.bulletin.db.DatabaseConnectionFactory;
import com.solnevan.tpe.trademark.information.publication.cd.common.TMBulletinAttorneyObject;
import com.solnevan.tpe.trademark.information.publication.cd.common.TMBulletinGoodsListItem;
import com.solnevan.tpe.trademark.information.publication.cd.common.TMBulletinHolderObject;
import com.solnevan.tpe.trademark.information.publication.cd.common.TMBulletinTrademarkObject;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

public class TMBulletinCDCreateManager {

	/**
	 * Shared by every instance; it is set either by the one-argument constructor or by
	 * initializeDB from DatabaseConnectionFactory on first use.
	 */
	static Connection con = null;

	/**
	 * In this class stmt is only tested for null to decide whether initializeDB must run; all
	 * inserts go through prepared statements on con.
	 */
	static Statement stmt = null;

	public TMBulletinCDCreateManager() {
	}

	/**
	 * Assigning the static field replaces the connection for every instance, not just this one.
	 */
	public TMBulletinCDCreateManager(Connection connection) {
		con = connection;
	}

	/**
	 * If createStatement fails, the error is printed and stmt stays null, so the next
	 * createTrademark call retries initialization.
	 */
	private void initializeDB() {
		if (con == null)
			con = DatabaseConnectionFactory.getConnection();
		try {
			stmt = con.createStatement();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	} // initializeDB

	/**
	 * The trademark row is written before any dependent row, and holders are inserted in list
	 * order. The attorney, goods and extracted goods steps are each skipped when their getter
	 * returns null.
	 */
	public boolean createTrademark(TMBulletinTrademarkObject pTrademark) {
		if (stmt == null)
			initializeDB();
		if (!createTrademarkRecord(pTrademark))
			return false;

		if (pTrademark.getHolders() != null)
			for (int i = 0; i < pTrademark.getHolders().size(); i++) {
				TMBulletinHolderObject ho = (TMBulletinHolderObject) pTrademark
						.getHolders().get(i);
				if (!createHolderRecord(pTrademark.getApplicationNo(), ho))
					return false;
			}

		if ((pTrademark.getAttorney() != null)
				&& (!createAttorneyRecord(pTrademark.getApplicationNo(),
						pTrademark.getAttorney())))
			return false;

		if ((pTrademark.getGoods() != null)
				&& (!createPATARAGoods(pTrademark.getApplicationNo(),
						pTrademark.getGoods())))
			return false;

		if ((pTrademark.getExtractedGoods() != null)
				&& (!createPATARAExtractedGoods(
						pTrademark.getApplicationNo(), pTrademark
								.getExtractedGoods())))
			return false;

		return true;
	} // createTrademark

	private boolean createTrademarkRecord(TMBulletinTrademarkObject pTrademark) {
		String sql = "insert into TRADEMARK values (?, ?, ?, ?, ?, ?, ?)";
		// The seven columns are application number, date, two empty strings, name, Nice classes
		// and type. Name, classes and type fall back to "" when null.
		Object[] values = new Object[] {
				pTrademark.getApplicationNo(),
				pTrademark.getApplicationDate(),
				"",
				"",
				pTrademark.getName() != null ? pTrademark.getName() : "",
				pTrademark.getNiceClasses() != null ? pTrademark.getNiceClasses() : "",
				pTrademark.getType() != null ? pTrademark.getType() : "" };

		try {
			executeInsert(sql, values);
		} catch (SQLException e) {
			return false;
		}

		return true;
	} // createTrademarkRecord

	/**
	 * Every value is bound as a string through String.valueOf, so a null element becomes the text
	 * "null". The statement is closed in finally even when executeUpdate throws, and callers
	 * ignore the returned row count.
	 */
	private int executeInsert(String sql, Object[] values) throws SQLException {
		PreparedStatement ps = con.prepareStatement(sql);
		try {
			for (int i = 0; i < values.length; i++)
				ps.setString(i + 1, String.valueOf(values[i]));
			return ps.executeUpdate();
		} finally {
			ps.close();
		}
	}

	/**
	 * Column 2 is the title prefixed with the client id; for example, id "42" and title "Foo" give
	 * "(42) Foo". The five address columns stay empty for a person holder, and each check issues
	 * its own isHolderAPerson query.
	 */
	private boolean createHolderRecord(String pApplicationNo,
			TMBulletinHolderObject pHolder) {
		String sql = "insert into HOLDER values (?, ?, ?, ?, ?, ?, ?, ?)";
		Object[] values = new Object[8];
		values[0] = pApplicationNo;
		values[1] = pHolder.getTpeclientid();
		if (pHolder.getTitle() != null)
			values[2] = "(" + pHolder.getTpeclientid() + ") "
					+ pHolder.getTitle();
		else
			values[2] = "";
		if (pHolder.getAddress() != null && !isHolderAPerson(pHolder.getTpeclientid()))
			values[3] = pHolder.getAddress();
		else
			values[3] = "";
		if (pHolder.getState() != null && !isHolderAPerson(pHolder.getTpeclientid()))
			values[4] = pHolder.getState();
		else
			values[4] = "";
		if (pHolder.getPostalCode() != null && !isHolderAPerson(pHolder.getTpeclientid()))
			values[5] = pHolder.getPostalCode();
		else
			values[5] = "";
		if (pHolder.getCity() != null && !isHolderAPerson(pHolder.getTpeclientid()))
			values[6] = pHolder.getCity();
		else
			values[6] = "";
		if (pHolder.getCountry() != null && !isHolderAPerson(pHolder.getTpeclientid()))
			values[7] = pHolder.getCountry();
		else
			values[7] = "";
		try {
			executeInsert(sql, values);
		} catch (SQLException e) {
			return false;
		}
		return true;
	} // createHolderRecord

	/**
	 * Returns true when at least one CLIENT_PERSON row matches the id. This uses a separate
	 * trademark connection, not the shared con. Any exception is printed and yields false, so a
	 * failed lookup keeps the address fields.
	 */
	private boolean isHolderAPerson(String tpeClientId) {
			Connection con = DatabaseConnectionFactory.getTrademarkConnection();
			ResultSet rs = null;
			String sql = "select p.CLIENT_ID from CLIENT.CLIENT_PERSON p where p.CLIENT_ID = ? ";
			boolean bool = false;

			PreparedStatement stmt22 = null;
			try {
				stmt22 = con.prepareStatement(sql);
				stmt22.setString(1, tpeClientId);
				rs = stmt22.executeQuery();
				while (rs.next()) {
					bool = true;
				}
			} catch(Exception e) {
				e.printStackTrace();
				bool = false;
			} finally {
				try {
					if(rs != null) {rs.close();
				}
				} catch (Exception ex) {}
				rs = null;
				try {
					if(stmt22 != null) {stmt22.close();}
				} catch (Exception ex) {}
				stmt22 = null;
			}
			return bool;
	}

	/**
	 * The attorney number is passed as is, while name and title default to "" when null.
	 */
	private boolean createAttorneyRecord(String pApplicationNo,
			TMBulletinAttorneyObject pAttorney) {
		String sql = "insert into ATTORNEY values (?, ?, ?, ?)";
		Object[] values = new Object[4];
		values[0] = pApplicationNo;
		values[1] = pAttorney.getAttorneyNo();
		if (pAttorney.getName() != null)
			values[2] = pAttorney.getName();
		else
			values[2] = "";
		if (pAttorney.getTitle() != null)
			values[3] = pAttorney.getTitle();
		else
			values[3] = "";
		try {
			executeInsert(sql, values);
		} catch (SQLException e) {
			return false;
		}
		return true;
	} // createAttorneyRecord

	/**
	 * Writes a single GOODS row with nulls replaced by "", and does not split long text.
	 */
	private boolean createGoodsRecord(String pApplicationNo,
			TMBulletinGoodsListItem pGoods) {
		String sql = "insert into GOODS values (?, ?, ?, ?)";
		Object[] values = new Object[4];
		values[0] = pApplicationNo;
		if (pGoods.getClassID() != null)
			values[1] = pGoods.getClassID();
		else
			values[1] = "";
		if (pGoods.getSubclassID() != null)
			values[2] = pGoods.getSubclassID();
		else
			values[2] = "";
		if (pGoods.getGoods() != null)
			values[3] = pGoods.getGoods();
		else
			values[3] = "";
		try {
			executeInsert(sql, values);
		} catch (SQLException e) {
			return false;
		}
		return true;
	} // createGoodsRecord

	/**
	 * Works like createGoodsRecord, but on failure it also prints the application number before
	 * returning false.
	 */
	private boolean createExtractedGoodsRecord(String pApplicationNo,
			TMBulletinGoodsListItem pGoods) {
		String sql = "insert into EXTRACTEDGOODS values (?, ?, ?, ?)";
		Object[] values = new Object[4];
		values[0] = pApplicationNo;
		if (pGoods.getClassID() != null)
			values[1] = pGoods.getClassID();
		else
			values[1] = "";
		if (pGoods.getSubclassID() != null)
			values[2] = pGoods.getSubclassID();
		else
			values[2] = "";
		if (pGoods.getGoods() != null)
			values[3] = pGoods.getGoods();
		else
			values[3] = "";
		try {
			executeInsert(sql, values);
		} catch (SQLException e) {
			System.out
					.println("SQLException thrown while creating EXTRACTEDGOODS record for trademark "
							+ pApplicationNo);
			e.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * Doubles every single quote, so O'Neil becomes O''Neil; other characters are copied
	 * unchanged.
	 */
	private String SQLFormat(String s) {
		String ret = "";
		for (int i = 0; i < s.length(); i++) {
			if (s.charAt(i) == '\'')
				ret = ret + String.valueOf('\'');
			ret = ret + String.valueOf(s.charAt(i));
		}
		return ret;
	} // SQLFormat

	/**
	* In GOODS table goods are stored in chunks of at most 3500 chars,
	* so a good may be stored at several rows in database.
	**/
	private boolean createPATARAGoods(String applicationNo, Vector v) {
		/* First get all the classes */
		Vector classes = TMGoodsListOperator.getClasses(v);

		// A null class gets a one-element subclass list holding null, so the goods for that group
		// are still fetched and written once.
		for (int i = 0; i < classes.size(); i++) {

			String currentClass = (String) classes.get(i);
			Vector subclasses = new Vector();
			if (currentClass != null)
				subclasses = TMGoodsListOperator.getSubclasses(currentClass, v);
			else
				/* subclasses.size() should also be 1 */
				subclasses.add(null);

			for (int j = 0; j < subclasses.size(); j++) {
				String currentSubclass = (String) subclasses.get(j);
				String goods = TMGoodsListOperator.getGoods(currentClass,
						currentSubclass, v);

				int sequence = 1;
				// Text of 8000 characters gives rows for characters 0-3500 and 3500-7000 here,
				// then the last 1000 after the loop. Text of exactly 3500 characters skips the
				// loop and is written as one row below.
				while (goods.length() > 3500) {
					String s = goods.substring(0, 3500);
					String sql = "insert into GOODS values (?, ?, ?, ?)";
					Object[] values = new Object[4];
					values[0] = applicationNo;
					// A null class is stored as "98" in both the class and subclass columns. A
					// class with a null subclass stores "98" only as the subclass.
					if (currentClass != null)
						values[1] = currentClass;
					else
						values[1] = "98";
					if (currentClass == null)
						values[2] = "98";
					else if (currentSubclass == null)
						values[2] = "98";
					else
						values[2] = currentSubclass;
					/* the chunk goes into the last column */
					values[3] = s;
					try {
						executeInsert(sql, values);
					} catch (SQLException e) {
						e.printStackTrace();
						// Returning here leaves earlier chunks and earlier rows in the table.
						return false;
					}
					goods = goods.substring(3500);
					sequence++;
				}

				// Empty text writes no row, and this check also stores the remainder left over by
				// the loop.
				if (goods.length() > 0) {
					String sql = "insert into GOODS values (?, ?, ?, ?)";
					Object[] values = new Object[4];
					values[0] = applicationNo;
					if (currentClass != null)
						values[1] = currentClass;
					else
						values[1] = "98";
					if (currentClass == null)
						values[2] = "98";
					else if (currentSubclass == null)
						values[2] = "98";
					else
						values[2] = currentSubclass;
					values[3] = goods;
					try {
						executeInsert(sql, values);
					} catch (SQLException e) {
						e.printStackTrace();
						return false;
					}
				}

			}

		}

		return true;
	}

	/**
	* In EXTRACTEDGOODS table goods are stored in chunks of at most 3500 chars,
	* so a good may be stored at several rows in database.
	**/
	private boolean createPATARAExtractedGoods(String applicationNo, Vector v) {
		/* First get all the classes */
		Vector classes = TMGoodsListOperator.getClasses(v);

		// Uses the same grouping, chunking and "98" defaults as createPATARAGoods, but writes into
		// EXTRACTEDGOODS.
		for (int i = 0; i < classes.size(); i++) {

			String currentClass = (String) classes.get(i);
			Vector subclasses = new Vector();
			if (currentClass != null)
				subclasses = TMGoodsListOperator.getSubclasses(currentClass, v);
			else
				/* subclasses.size() should also be 1 */
				subclasses.add(null);

			for (int j = 0; j < subclasses.size(); j++) {
				String currentSubclass = (String) subclasses.get(j);
				String goods = TMGoodsListOperator.getGoods(currentClass,
						currentSubclass, v);

				int sequence = 1;
				while (goods.length() > 3500) {
					String s = goods.substring(0, 3500);
					String sql = "insert into EXTRACTEDGOODS values (?, ?, ?, ?)";
					Object[] values = new Object[4];
					values[0] = applicationNo;
					if (currentClass != null)
						values[1] = currentClass;
					else
						values[1] = "98";
					if (currentClass == null)
						values[2] = "98";
					else if (currentSubclass == null)
						values[2] = "98";
					else
						values[2] = currentSubclass;
					/* the chunk goes into the last column */
					values[3] = s;
					try {
						executeInsert(sql, values);
					} catch (SQLException e) {
						e.printStackTrace();
						// A failure stops the whole extracted-goods pass, and createTrademark then
						// returns false.
						return false;
					}
					goods = goods.substring(3500);
					sequence++;
				}

				if (goods.length() > 0) {
					String sql = "insert into EXTRACTEDGOODS values (?, ?, ?, ?)";
					Object[] values = new Object[4];
					values[0] = applicationNo;
					if (currentClass != null)
						values[1] = currentClass;
					else
						values[1] = "98";
					if (currentClass == null)
						values[2] = "98";
					else if (currentSubclass == null)
						values[2] = "98";
					else
						values[2] = currentSubclass;
					values[3] = goods;
					try {
						executeInsert(sql, values);
					} catch (SQLException e) {
						e.printStackTrace();
						return false;
					}
				}
				/*
				 * If goods.length() == 0 no extracted goods info specified. No need to create
				 * a record in the database...
				 */
			}

		}

		return true;
	}

} // TMBulletinCDCreateManager
