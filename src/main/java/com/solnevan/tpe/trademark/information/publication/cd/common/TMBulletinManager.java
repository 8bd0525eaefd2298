/*
 * Assembles trademark bulletin entries: application numbers come from the TEMP table or from a
 * caller's vector, each is expanded into a TMBulletinTrademarkObject, and that object goes to
 * TMBulletinCDCreateManager.createTrademark. All lookups run over four static connections opened
 * together by initializeDBConnections, which must run before any lookup; only getTrademark opens
 * them itself, and only when tm_con is null. Each lookup returns null on failure, and the
 * assembling methods then return null for the whole trademark rather than a partial one. Two
 * parallel assembly paths exist: the PATARA tables and the TRADEMARK, patent and attorney schemas.
 */
package com.solnevan.tpe.trademark.information.publication.cd.common;

import com.solnevan.tpe.trademark.information.publication.cd.bulletin.common.TMBulletinCDCreateManager;
import com.solnevan.tpe.trademark.information.publication.cd.bulletin.common.TMGoodsListItem;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Vector;

public class TMBulletinManager 
{
	/**
	 * All state is static, so every caller shares these connections, and each call to
	 * initializeDBConnections closes and replaces them.
	 */
	private static Connection tm_con = null;
	private static Connection pt_con = null;
	private static Connection at_con = null;
	private static Connection patara_con = null;

	/**
	 * Created on tm_con only after all four connections open, and used by createBulletinXML to
	 * read TEMP.
	 */
	private static Statement tm_stmt1 = null;
	
	/**
	 * The connections must exist before createBulletinXML, because its query runs on tm_stmt1; if
	 * any connection fails nothing is built.
	 */
	public static void main(String[] args) 
	{
		if(!initializeDBConnections())
			return;
		createBulletinXML();
	}
	
	/**
	 * Returns false if any of the four connections could not be opened; main then stops, the
	 * other callers ignore the result.
	 */
	private static boolean initializeDBConnections()
	{
		// The array holds the current references, so the old connections are closed before the
		// fields are overwritten below; close errors are ignored.
		for(Connection c : new Connection[] {tm_con, pt_con, at_con, patara_con})
		{
			try
			{
				if(c != null)
					c.close();
			}
			catch(SQLException e)
			{
			}
		}
		// Each user and password comes from a system property with a fallback; the three
		// connections here share one URL and differ only by account.
		tm_con = createDatabaseConnection(System.getProperty("tmbulletin.trademark2.user", "trademark2"), System.getProperty("tmbulletin.trademark2.password", "TRADEMARK_DB_PASSWORD"));
		pt_con = createDatabaseConnection(System.getProperty("tmbulletin.patent.user", "patent"), System.getProperty("tmbulletin.patent.password", "PATENT_DB_PASSWORD"));
		at_con = createDatabaseConnection(System.getProperty("tmbulletin.atsystem.user", "atsystem"), System.getProperty("tmbulletin.atsystem.password", "ATSYSTEM_DB_PASSWORD"));
		patara_con = createPataraConnection("", "");
		
		// tm_stmt1 is only created when every connection opened.
		if(tm_con == null || pt_con == null || at_con == null || patara_con == null)
		{
			return false;
		}
		else
		{
			try
			{				
				tm_stmt1 = tm_con.createStatement();
				return true;
			}
			catch(SQLException e)
			{
				e.printStackTrace();
				return false;
			}
		}
	}

	/**
	 * Reopens every shared connection on each call, then builds each record into the caller's
	 * connection. Always returns true, whatever happens to individual records.
	 */
	public static boolean createBulletinRecords(Vector records, Connection con)
	{
		initializeDBConnections();
		
		// only every second entry of records is read as an application number
		for(int i=0; i<records.size(); i++,i++)
		{
			// With five entries, indices 0, 2 and 4 are read and the odd indices are skipped.
			String applicationNo = (String)records.get(i);
			TMBulletinTrademarkObject trademark = TMBulletinManager.getTrademarkFromPATARA(applicationNo);
			// A null trademark means some lookup failed; the record is skipped and the loop goes
			// on.
			if(trademark != null)
			{
				// One creator per record, bound to the connection the caller passed in.
				TMBulletinCDCreateManager dc = new TMBulletinCDCreateManager(con);
				if(dc.createTrademark(trademark))
				{
					System.out.print("");
				}
				else
				{
					System.out.print("");
				}
			}
			else
			{
				System.out.print("");
			}
		}
		return true;
	}

	/**
	 * Reads the distinct ip values from TEMP in ascending order and builds each one from the
	 * PATARA tables. Returns false when the query fails.
	 */
	public static boolean createBulletinXML()
	{
		String sql = "select distinct(ip) from TEMP order by IP";
		try
		{
			// tm_stmt1 exists only after initializeDBConnections succeeded, so this method must
			// follow it, as main does.
			ResultSet rs = tm_stmt1.executeQuery(sql);
			int i = 1;
			while(rs.next())
			{
				String applicationNo = rs.getString("ip");
				TMBulletinTrademarkObject trademark = TMBulletinManager.getTrademarkFromPATARA(applicationNo);
				if(trademark != null)
				{
					// Uses the no-argument constructor, unlike createBulletinRecords, which passes
					// its connection.
					TMBulletinCDCreateManager dc = new TMBulletinCDCreateManager();
					if(dc.createTrademark(trademark))
					{
						System.out.print("");
					}
					else
					{
						System.out.print("");
					}
				}
				else
				{
					System.out.print("");
				}
				i++;
			}
			rs.close();
			return true;
		}
		catch(SQLException e)
		{
			e.printStackTrace();
		}
	
		return false;
	}

	/**
	 * Reads the TRADEMARK row on tm_con, then adds attorney, holders, goods and extracted goods; a
	 * null from any of those lookups makes the whole result null.
	 */
	public static TMBulletinTrademarkObject getTrademark(String pApplicationNo)
	{
		String sql = "select * from TRADEMARK where APPLICATIONNO=?";
		TMBulletinTrademarkObject trademark = null;
		String currentAttorneyNo = null;
		String goodsListNo = null;
		
		// Opens the shared connections lazily when called before any initialization.
		if(tm_con == null)
			initializeDBConnections();
		try(PreparedStatement ps = tm_con.prepareStatement(sql))
		{
			ps.setString(1, pApplicationNo);
			ResultSet rs = ps.executeQuery();
			if(rs.next())
			{
				trademark = new TMBulletinTrademarkObject();
				
				trademark.setApplicationNo(pApplicationNo);
				// Application dates become text as two-digit day, two-digit month and four-digit
				// year, separated by slashes.
				SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
				// A null APPLICATIONDATE stays null.
				java.util.Date applicationDate = rs.getDate("APPLICATIONDATE");
				String s = applicationDate == null ? null : df.format(applicationDate);
				
				trademark.setApplicationDate(s);
				trademark.setRegisterNo(rs.getString("REGISTERNO"));
				// The register date is kept as a Date, not formatted like the application date.
				trademark.setRegisterDate(rs.getDate("REGISTERDATE"));
				trademark.setName(rs.getString("TMNAME"));
				trademark.setNiceClasses(rs.getString("NICECLASSES"));
				trademark.setType(rs.getString("TMTYPE"));
				
				currentAttorneyNo = rs.getString("CURRENTATTORNEYNO");
				// CURRENTGOODSLIST is later used as the REVISIONNO filter for both goods queries.
				goodsListNo = rs.getString("CURRENTGOODSLIST");
			}
			
			try
			{
				rs.close();
			}
			catch(Exception e)
			{
			}		
		}
		catch(SQLException e)
		{
			e.printStackTrace();
		}
		
		// Both a missing row and a SQL error end here with null.
		if(trademark == null)
		{
			return null;
		}
		
		// The attorney is optional: a null number skips it, but a number that resolves to no
		// attorney rejects the trademark.
		if(currentAttorneyNo != null)
		{
			TMBulletinAttorneyObject attorney = getAttorney(currentAttorneyNo);
			
			if(attorney != null)
			{ 
				trademark.setAttorney(attorney);
			}
			else
			{
				return null;
			}
		}
		
		// An empty holder vector is accepted; only null rejects the trademark.
		Vector holders = getHolders(pApplicationNo);
		
		if(holders != null)
		{ 
			trademark.setHolders(holders);
		}
		else
		{
			return null;
		}
		
		Vector goods = getGoods(pApplicationNo, goodsListNo);		
		if(goods != null)
		{ 
			trademark.setGoods(goods);
		}
		else
		{
			return null;
		}

		Vector extractedGoods = getExtractedGoods(pApplicationNo, goodsListNo);
		if(extractedGoods != null)
		{ 
			trademark.setExtractedGoods(extractedGoods);
		}
		else
		{
			return null;
		}
		
		return trademark;
	}
	
	/**
	 * Same assembly as getTrademark but from the PATARA tables on patara_con, which must already
	 * be open because this method does no lazy initialization. It also sets the nice classes,
	 * which must not be null.
	 */
	public static TMBulletinTrademarkObject getTrademarkFromPATARA(String pApplicationNo)
	{
		String sql = "select * from MARKA_BSVR where BSVR_NO=?";
		TMBulletinTrademarkObject trademark = null;
		String currentAttorneyNo = null;
		
		try(PreparedStatement ps = patara_con.prepareStatement(sql))
		{
			ps.setString(1, pApplicationNo);
			ResultSet rs = ps.executeQuery();
			if(rs.next())
			{
				trademark = new TMBulletinTrademarkObject();
				
				trademark.setApplicationNo(pApplicationNo);
				SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
				java.util.Date applicationDate = rs.getDate("EVRK_TRH");
				String s = applicationDate == null ? null : df.format(applicationDate);
				
				trademark.setApplicationDate(s);
				trademark.setRegisterNo(rs.getString("TESCIL_NO"));
				trademark.setRegisterDate(rs.getDate("TESCIL_TRH"));
				trademark.setName(rs.getString("MARKA_ADI"));
				// The type comes from column bsvr_bcm.
				trademark.setType(rs.getString("bsvr_bcm"));
				
				currentAttorneyNo = rs.getString("VKL_NO");
			}
			
			try
			{
				rs.close();
			}
			catch(Exception e)
			{
			}		
		}
		catch(SQLException e)
		{
			e.printStackTrace();
		}

		if(trademark == null)
		{
			return null;
		}

		// Null only on a SQL error; an application with no class rows yields an empty string and
		// is still accepted.
		String niceClasses = TMBulletinManager.getNiceClassesFromPatara(pApplicationNo);
		if(niceClasses != null)
		{ 
			trademark.setNiceClasses(niceClasses);
		}
		else
		{
			return null;
		}
		
		// Same rule as in getTrademark: an absent attorney number is fine, an unresolvable one
		// rejects the trademark.
		if(currentAttorneyNo != null)
		{
			TMBulletinAttorneyObject attorney = getAttorneyFromPATARA(currentAttorneyNo);
			
			if(attorney != null)
			{ 
				trademark.setAttorney(attorney);
			}
			else
			{
				return null;
			}
		}
		
		Vector holders = getHoldersFromPatara(pApplicationNo);
		
		if(holders != null)
		{ 
			trademark.setHolders(holders);
		}
		else
		{
			return null;
		}
		
		Vector goods = getGoodsFromPatara(pApplicationNo);		
		if(goods != null)
		{ 
			trademark.setGoods(goods);
		}
		else
		{
			return null;
		}

		Vector extractedGoods = getExtractedGoodsFromPatara(pApplicationNo);
		if(extractedGoods != null)
		{ 
			trademark.setExtractedGoods(extractedGoods);
		}
		else
		{
			return null;
		}
		
		return trademark;
	}
	
	/**
	 * Reads holder rows on tm_con and completes each from the address table on pt_con; one holder
	 * without an address row turns the whole list into null.
	 */
	private static Vector getHolders(String pApplicationNo)
	{
		String sql = "select * from TMHOLDER where APPLICATIONNO=?";
		Vector holders = null;
		
		try(PreparedStatement ps = tm_con.prepareStatement(sql))
		{
			ps.setString(1, pApplicationNo);
			ResultSet rs = ps.executeQuery();
			holders = new Vector();
			while(rs.next())
			{
				TMBulletinHolderObject holder = new TMBulletinHolderObject();
				holder.setTpeclientid(rs.getString("TPECLIENTID"));
				holder.setAddressNo(rs.getString("LEGALADDRESS"));
				
				holder = getHolder(holder);
				if(holder == null)
					return null;
				
				holders.add(holder);
			}
			try
			{
				rs.close();
			}
			catch(SQLException e)
			{
			}
		}
		catch(SQLException e)
		{
			// Unlike most lookups here, a SQL error returns null without printing a trace.
			return null;
		}
		
		return holders;
	}

	/**
	 * Fills the given holder in place and returns that same object, or null when no address row
	 * matches its address number.
	 */
	private static TMBulletinHolderObject getHolder(TMBulletinHolderObject pHolder)
	{
		String sql = "select * from ADDRESS where ADDRESSNO=?";
		
		try(PreparedStatement ps = pt_con.prepareStatement(sql))
		{
			ps.setString(1, pHolder.getAddressNo());
			ResultSet rs = ps.executeQuery();
			if(rs.next())
			{
				pHolder.setAddress(rs.getString("ADDRESS"));
				pHolder.setCharacteristic(rs.getString("FIRMCHARACTERISTIC"));
				pHolder.setCity(rs.getString("CITY"));
				pHolder.setCountry(rs.getString("COUNTRYCODE"));
				pHolder.setPostalCode(rs.getString("ZIP"));
				pHolder.setState(rs.getString("STATE"));
				String personName = rs.getString("PERSONNAME");
				String surname = rs.getString("SURNAME");
				String title = rs.getString("TITLE");
				
				// A non-empty personal name becomes the title as name, space, surname; otherwise
				// the TITLE column is used.
				if(personName != null && personName.equals("") == false)
				{
					pHolder.setTitle(personName + " " + surname);
				}
				else
				{
					pHolder.setTitle(title);
				}
				
				try
				{
					rs.close();
				}
				catch(Exception e)
				{
					
				}				
				
				return pHolder;
			}
			else
			{
				return null;
			}
		}
		catch(SQLException e)
		{
			e.printStackTrace();
			
			return null;
		}
	}
	
	/**
	 * Builds holders in one three-table join on patara_con; the inner join on the city code drops
	 * any address whose city has no match. Postal code and characteristic are left unset.
	 */
	private static Vector getHoldersFromPatara(String pApplicationNo)
	{
		String sql = "select t2.SHP_ADI as TITLE, t2.SHP_ADRES as ADDRESS,t3.SEHIR_ADI as CITY,t2.ULKE_KODU as COUNTRY,t2.EYALET as STATE";
		sql = sql + " from marka_shp t1, marka_shp_adres t2, marka_sehir t3";
		sql = sql + " where t1.bsvr_no=? and t1.SHP_NO=t2.SHP_NO and t1.ADRES_NO=t2.ADRES_NO and t2.SEHIR=t3.SEHIR_KODU";
		Vector holders = null;
		
		try(PreparedStatement ps = patara_con.prepareStatement(sql))
		{
			ps.setString(1, pApplicationNo);
			ResultSet rs = ps.executeQuery();
			holders = new Vector();
			while(rs.next())
			{
				TMBulletinHolderObject holder = new TMBulletinHolderObject();
				
				holder.setAddress(rs.getString("ADDRESS"));
				holder.setCity(rs.getString("CITY"));
				holder.setCountry(rs.getString("COUNTRY"));
				holder.setState(rs.getString("STATE"));
				holder.setTitle(rs.getString("TITLE"));
				
				holders.add(holder);
			}
			try
			{
				rs.close();
			}
			catch(SQLException e)
			{
			}
		}
		catch(SQLException e)
		{
			return null;
		}
		
		return holders;
	}
	
	/**
	 * Two steps: the appointment number maps to an attorneyship number on tm_con, then a
	 * five-table join on at_con yields the attorney.
	 */
	private static TMBulletinAttorneyObject getAttorney(String pAppointmentNo)
	{
		String s1 = "select ATTORNEYSHIPNO from TMAPPOINTMENT where APPOINTMENTNO=?";
		String attorneyShipNo = null;
		TMBulletinAttorneyObject attorney = null;
		
		try(PreparedStatement ps = tm_con.prepareStatement(s1))
		{
			ps.setString(1, pAppointmentNo);
			ResultSet rs = ps.executeQuery();
			if(rs.next())
			{
				attorneyShipNo = rs.getString("ATTORNEYSHIPNO");
			}
			try
			{
				rs.close();
			}
			catch(Exception e)
			{
				
			}
		}
		catch(SQLException e)
		{
			e.printStackTrace();
			return null;
		}		
		
		String sql = "select t5.REGISTRYNO as ATTORNEYNO,t4.NAME as NAME,t4.SURNAME,t2.TITLE as TITLE ";
		sql = sql + "from ATATTORNEYSHIP t1, ATAGENCY t2, ATTORNEYREGISTRY t3, ATIDENTIFICATION t4, ATTORNEY t5 ";
		sql = sql + "where t1.ATTORNEYSHIPNO=? and t1.AGENCYNO=t2.AGENCYNO ";
		sql = sql + "and t1.ATTORNEYRECORDNO=t3.ATTORNEYRECORDNO and t1.ATTORNEYRECORDNO=t4.ATTORNEYRECORDNO and t3.TMREGISTRYNO=t5.ATTORNEYNO";

		// If the first query found no row, null is bound here; SQL equality with null matches
		// nothing, so the method returns null.
		try(PreparedStatement ps = at_con.prepareStatement(sql))
		{
			ps.setString(1, attorneyShipNo);
			ResultSet rs = ps.executeQuery();
			if(rs.next())
			{
				attorney = new TMBulletinAttorneyObject();
				attorney.setAttorneyNo(rs.getString("ATTORNEYNO"));
				// The name is NAME and SURNAME joined by one space.
				attorney.setName(rs.getString("NAME") + " " + rs.getString("SURNAME"));
				attorney.setTitle(rs.getString("TITLE"));
				try
				{
					rs.close();
				}
				catch(Exception e)
				{
					
				}	
			}
			return attorney;
		}
		catch(SQLException e)
		{
			e.printStackTrace();
			return null;
		}		
	}
	
	/**
	 * Looks up the attorney number in PTNT_VKL; only the number and the AD column are set, and no
	 * row gives null.
	 */
	private static TMBulletinAttorneyObject getAttorneyFromPATARA(String pAppointmentNo)
	{
		String sql = "select * from PATARA.PTNT_VKL where VKL_NO=?";
		TMBulletinAttorneyObject attorney = null;

		try(PreparedStatement ps = patara_con.prepareStatement(sql))
		{
			ps.setString(1, pAppointmentNo);
			ResultSet rs = ps.executeQuery();
			if(rs.next())
			{
				attorney = new TMBulletinAttorneyObject();
				attorney.setAttorneyNo(rs.getString("VKL_NO"));
				attorney.setName(rs.getString("AD"));
				try
				{
					rs.close();
				}
				catch(Exception e)
				{
					
				}	
			}
			return attorney;
		}
		catch(SQLException e)
		{
			e.printStackTrace();
			return null;
		}		
	}
	
	/**
	 * Returns an empty vector when the revision has no goods rows, and null only on a SQL error.
	 */
	private static Vector getGoods(String pApplicationNo, String pRevisionNo)
	{
		String sql = "select * from TMGOODS2 where APPLICATIONNO=? and REVISIONNO=?";
		Vector goods = null;
		
		try(PreparedStatement ps = tm_con.prepareStatement(sql))
		{
			ps.setString(1, pApplicationNo);
			ps.setString(2, pRevisionNo);
			ResultSet rs = ps.executeQuery();
			goods = new Vector();
			while(rs.next())
			{
				// The TRADEMARK path stores TMBulletinGoodsListItem objects, while the PATARA
				// goods methods store TMGoodsListItem, so consumers see a different element type
				// per source.
				TMBulletinGoodsListItem gli = new TMBulletinGoodsListItem();
				gli.setClassID(rs.getString("CLASSID"));
				gli.setSubclassID(rs.getString("SUBCLASS"));
				gli.setGoods(rs.getString("GOODS"));
				
				goods.add(gli);
			}
			try
			{
				rs.close();
			}
			catch(Exception e)
			{
				
			}
		}
		catch(SQLException e)
		{
			e.printStackTrace();
			return null;
		}
		
		return goods;
	}
	
	/**
	 * Keeps PATARA goods rows in SIRA order and skips rows whose ESYA_LISTESI is null.
	 */
	private static Vector getGoodsFromPatara(String applicationNo)
	{
		String sql = "select * from MARKA_ESYA where BSVR_NO=? and ESYA_LISTESI is not null order by SIRA";
		Vector v = null;		

		try(PreparedStatement ps = patara_con.prepareStatement(sql))
		{
			ps.setString(1, applicationNo);
			ResultSet rs = ps.executeQuery();
			v = new Vector();
			while(rs.next())
			{
				TMGoodsListItem gli = new TMGoodsListItem();
				gli.setClassID(rs.getString("IPC"));
				// Class codes are trimmed of surrounding spaces only when present, since trimming
				// a null would throw.
				if(gli.getClassID() != null)
					gli.setClassID(gli.getClassID().trim());
				gli.setSubClass(rs.getString("IPC1"));
				if(gli.getSubClass() != null)
					gli.setSubClass(gli.getSubClass().trim());
				gli.setGoods(rs.getString("ESYA_LISTESI"));
				
				v.add(gli);
			}
		}
		catch(SQLException e)
		{
			e.printStackTrace();
			return null;
		}		
		
		return v;
	}

	/**
	 * Mirrors getGoodsFromPatara against MARKA_ESYA_CIKAN, with the same ordering, null filtering
	 * and trimming.
	 */
	private static Vector getExtractedGoodsFromPatara(String applicationNo)
	{
		String sql = "select * from MARKA_ESYA_CIKAN where BSVR_NO=? and ESYA_LISTESI is not null order by SIRA";
		Vector v = null;		

		try(PreparedStatement ps = patara_con.prepareStatement(sql))
		{
			ps.setString(1, applicationNo);
			ResultSet rs = ps.executeQuery();
			v = new Vector();

			while(rs.next())
			{
				TMGoodsListItem gli = new TMGoodsListItem();
				gli.setClassID(rs.getString("IPC"));
				if(gli.getClassID() != null)
					gli.setClassID(gli.getClassID().trim());
				gli.setSubClass(rs.getString("IPC1"));
				if(gli.getSubClass() != null)
					gli.setSubClass(gli.getSubClass().trim());
				gli.setGoods(rs.getString("ESYA_LISTESI"));
				
				v.add(gli);
			}
		}
		catch(SQLException e)
		{
			e.printStackTrace();
			return null;
		}		
		
		return v;
	}
	
	/**
	 * Mirrors getGoods against TMEXTRACTEDGOODS2 with the same application and revision filter.
	 */
	private static Vector getExtractedGoods(String pApplicationNo, String pRevisionNo)
	{
		String sql = "select * from TMEXTRACTEDGOODS2 where APPLICATIONNO=? and REVISIONNO=?";
		Vector goods = null;
		
		try(PreparedStatement ps = tm_con.prepareStatement(sql))
		{
			ps.setString(1, pApplicationNo);
			ps.setString(2, pRevisionNo);
			ResultSet rs = ps.executeQuery();
			goods = new Vector();
			while(rs.next())
			{
				TMBulletinGoodsListItem gli = new TMBulletinGoodsListItem();
				gli.setClassID(rs.getString("CLASSID"));
				gli.setSubclassID(rs.getString("SUBCLASS"));
				gli.setGoods(rs.getString("GOODS"));
				
				goods.add(gli);
			}
			try
			{
				rs.close();
			}
			catch(Exception e)
			{
				
			}
		}
		catch(SQLException e)
		{
			e.printStackTrace();
			return null;
		}
		
		return goods;
	}
	
	private static String getNiceClassesFromPatara(String pApplicationNo)
	{
		String sql = "select * from marka_ipc_text where bsvr_no=?";
		String s = "";

		try(PreparedStatement ps = patara_con.prepareStatement(sql))
		{
			ps.setString(1, pApplicationNo);
			ResultSet rs = ps.executeQuery();
			
			while(rs.next())
			{
				// Every value, the last included, is followed by " / ", so rows 9 and 42 give "9 /
				// 42 / ".
				s = s + rs.getString("IPC") + " / ";
			}
			
			try
			{
				rs.close();
			}
			catch(Exception e)
			{
			}
		}
		catch(SQLException e)
		{
			e.printStackTrace();
			return null;
		}		
		
		return s;
	}	

	/**
	 * Loads the Oracle driver by class name, then connects to the URL from
	 * tmbulletin.trademark.url; any exception yields null, which initializeDBConnections treats as
	 * a failed setup.
	 */
	public static Connection createDatabaseConnection(String user, String passwd)
	{
		Connection con = null;
		try
		{
			Class.forName("oracle.jdbc.driver.OracleDriver");
			con = DriverManager.getConnection(System.getProperty("tmbulletin.trademark.url", "jdbc:oracle:thin:@(DESCRIPTION =(ADDRESS = (PROTOCOL = TCP)(HOST = localhost)(PORT = 1526))(LOAD_BALANCE = yes)(CONNECT_DATA =(SERVER = DEDICATED)(SERVICE_NAME = BULLETINDB)))"), user, passwd);
			
			return con;
		}
		catch(Exception e)
		{
			e.printStackTrace();
			
			return null;
		}
	}
	
	/**
	 * The user and password arguments are ignored; the settings tmbulletin.patara.user and
	 * tmbulletin.patara.password are always used.
	 */
	public static Connection createPataraConnection(String user, String passwd)
	{
		Connection con = null;
		try
		{
			Class.forName("oracle.jdbc.driver.OracleDriver");
			con = DriverManager.getConnection(System.getProperty("tmbulletin.patara.url", "jdbc:oracle:thin:@localhost:1521:patara"), System.getProperty("tmbulletin.patara.user", "marka"), System.getProperty("tmbulletin.patara.password", "PATARA_DB_PASSWORD"));
			
			return con;
		}
		catch(Exception e)
		{
			// A failed PATARA connection returns null, which makes initializeDBConnections return
			// false.
			e.printStackTrace();
			
			return null;
		}
	}
}
