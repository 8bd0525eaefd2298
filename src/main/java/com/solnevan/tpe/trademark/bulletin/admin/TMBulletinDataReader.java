/*
 * Fills a trademark object supplied by the caller from the database. It reads the trademark row,
 * the attorney through an appointment lookup, the holders with their addresses, and the goods text
 * from CLOB columns. All queries are prepared on the connection of one static Statement.
 * getTrademark creates that Statement lazily from DatabaseConnectionFactory and is the only public
 * entry. Every private helper assumes it is already set. A failure in any step makes getTrademark
 * return null, even though pTrademark may already have been partly modified.
 */
package com.solnevan.tpe.trademark.bulletin.admin;

import com.solnevan.tpe.trademark.information.publication.cd.bulletin.common.TMGoodsListItem;
import com.solnevan.tpe.trademark.information.publication.cd.bulletin.db.DatabaseConnectionFactory;
import com.solnevan.tpe.trademark.information.publication.cd.common.TMBulletinAttorneyObject;
import com.solnevan.tpe.trademark.information.publication.cd.common.TMBulletinHolderObject;
import com.solnevan.tpe.trademark.information.publication.cd.common.TMBulletinTrademarkObject;

import java.io.BufferedReader;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Vector;

import oracle.jdbc.OracleResultSet;
import oracle.sql.CLOB;

public class TMBulletinDataReader {

	/**
	 * Static, so every instance shares it; once created it is never replaced, and later calls
	 * reuse the same connection.
	 */
	private static Statement tm_stmt = null;


	private void initializeDBConnection()
	{
	
		Connection con = DatabaseConnectionFactory.getTrademarkConnection();
		// A null connection leaves tm_stmt null, which getTrademark turns into a null result.
		if (con == null)
			return;
		
		try{
			tm_stmt = con.createStatement();
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	
	/**
	 * Fills pTrademark in place from the trademark row, its attorney, its holders and its goods.
	 * Returns null if no statement can be had or the trademark, attorney, holder or goods lookup
	 * fails.
	 */
	public TMBulletinTrademarkObject getTrademark(TMBulletinTrademarkObject pTrademark){
		
		if (tm_stmt == null)
		{
			this.initializeDBConnection();
		}
		// Repeats the check because initialization can fail silently and still leave tm_stmt null.
		if (tm_stmt == null)
			return null;

		String sql = "select * from trademark where applicationno=?";
		String currentAttorneyNo = null;
		
		try {
			PreparedStatement ps = tm_stmt.getConnection().prepareStatement(sql);
			ps.setString(1, pTrademark.getApplicationNo());
			ResultSet rs = ps.executeQuery();
			// With no matching row, no field is changed and currentAttorneyNo stays null; the
			// attorney step is skipped, but holders and goods are still queried.
			if (rs.next()){
				
				SimpleDateFormat df=new SimpleDateFormat("dd/MM/yyyy");
				// Formatted as day/month/year text, whereas REGISTERDATE is passed on as a Date; a
				// null APPLICATIONDATE stays null.
				java.util.Date applicationDate = rs.getTimestamp("APPLICATIONDATE");
				String s = applicationDate == null ? null : df.format(applicationDate);
				pTrademark.setApplicationDate(s);
				
				pTrademark.setRegisterNo(rs.getString("REGISTERNO"));
				pTrademark.setRegisterDate(rs.getDate("REGISTERDATE"));
				pTrademark.setName(rs.getString("TMNAME"));
				pTrademark.setType(rs.getString("TMTYPE"));
				pTrademark.setViennaClasses(rs.getString("VIENNACLASSES"));
				pTrademark.setNiceClasses(rs.getString("NICECLASSES"));
				pTrademark.setInternationalRegistrationNo(rs.getString("DCPWIPOREGISTERNO"));
				
				currentAttorneyNo = rs.getString("CURRENTATTORNEYNO");

			}
			
			try{
				rs.close();
				ps.close();
			}catch(Exception e){}
			
		} catch (SQLException e) {
			e.printStackTrace();
			return null;
		}

		// Without an attorney number the attorney is left as it was; a number that leads to no
		// attorney fails the whole call.
		if(currentAttorneyNo != null){
			TMBulletinAttorneyObject attorney = getAttorney(currentAttorneyNo);
			if(attorney == null)
				return null;
			pTrademark.setAttorney(attorney);
		}
		
		Vector holders = this.getHolders(pTrademark.getApplicationNo());
		// An empty Vector is accepted; null comes only from an SQL error.
		if(holders==null)
			return null;
		pTrademark.setHolders(holders);
		
		if(!this.getGoods(pTrademark))
			return null;
			
		return pTrademark;
	}
	
	private Vector getHolders(String pApplicationNo){
		// Starts from active addresses and joins the active client, then the active holder link,
		// then a trademark with status 'V'. Country, district and city are left-joined, so they
		// may be null. The column aliased NAME is the city name, and STATE is the district name.
		String sql = "select a.FULL_ADDRESS AS ADDRESS, D.NAME AS STATE, y.NAME  AS NAME, CO.NAME AS COUNTRYNAME, c.TITLE AS TITLE, c.ID TPE_CLIENT_ID from \n"+
	 	 "client.address a \n"+
		 "inner join client.view_all_client c on a.client_id=c.id and c.record_status_id=1 \n"+
		 "left join common.country co on a.country_id=co.id and co.record_status_id=1\n"+
		 "left join common.district d on a.district_id=d.id  and d.record_status_id=1 \n"+
		 "left join common.city y on a.city_id=y.id and y.record_status_id=1 \n"+
		 "left join common.tax_office taxo on c.TAX_OFFICE_ID=taxo.id and taxo.record_status_id=1 \n"+
		 "left join common.address_type adt on a.address_type_id=adt.id  and adt.record_status_id=1 \n"+
		 "inner join tmholder tmh on c.id=tmh.tpeclientid and tmh.status= 1\n"+
		 "inner join marka.TRADEMARK t on tmh.APPLICATIONNO=t.APPLICATIONNO and t.status = 'V'\n"+
		 "where t.APPLICATIONNO =? and c.record_status_id=1 and a.record_status_id=1";

		Vector holders = null;

		
		try {
			PreparedStatement ps = tm_stmt.getConnection().prepareStatement(sql);
			ps.setString(1, pApplicationNo);
			ResultSet rs = ps.executeQuery();
			
			// One holder is added per matching address row, so a client with two active addresses
			// appears twice.
			holders = new Vector();
			while (rs.next ())
			{
				TMBulletinHolderObject holder=new TMBulletinHolderObject();
				holder.setAddress(rs.getString("ADDRESS"));
				holder.setCity(rs.getString("NAME"));
				holder.setCountry(rs.getString("COUNTRYNAME"));
				holder.setState(rs.getString("STATE"));
				holder.setTitle(rs.getString("TITLE"));
				holder.setTpeclientid(rs.getString("TPE_CLIENT_ID"));
				holders.add(holder);
			}
			try{
				rs.close();
				ps.close();
			}catch(SQLException e){}
			
		} catch (SQLException e) {
			e.printStackTrace();
			return null;
		}
		
		return holders;
	}
	
	private TMBulletinAttorneyObject getAttorney(String pAppointmentNo){
	
		TMBulletinAttorneyObject attorney = null;
		
		try {
			
			// Two-step lookup: the appointment number gives an attorneyship number, which selects
			// the row in the attorney view.
			PreparedStatement ps = tm_stmt.getConnection().prepareStatement("select attorneyshipno from tmappointment where appointmentno=?");
			ps.setString(1, pAppointmentNo);
			ResultSet rs = ps.executeQuery();

			String attorneyShipNo = null;
			
			if(rs.next()){
				attorneyShipNo = rs.getString("attorneyshipno");
			}
			ps.close();

			// Null when no appointment matches or its attorneyshipno is null, which makes
			// getTrademark fail; closing the statement above also closes its result set.
			if(attorneyShipNo==null)
				return null;

			ps = tm_stmt.getConnection().prepareStatement("select * from vekil.vattorney where matchattorneyshipno=?");
			ps.setString(1, attorneyShipNo);
			rs = ps.executeQuery();
			if(rs.next()){
				
				attorney = new TMBulletinAttorneyObject();
				attorney.setAttorneyNo(rs.getString("TMREGISTRYNO"));

				String atname = rs.getString("ATTORNEYNAME");
				// the surname is not read from the view; only the name and agency title are used
				String atsurname = "";
				String attitle = rs.getString("AGENCYTITLE");
				
				// The surname is always empty, so the parts join with two spaces; for example,
				// "Ann" and "Agency" give "Ann  Agency", and a null title leaves trailing spaces.
				attorney.setName(atname+" "+atsurname+" "+(attitle==null?"":attitle));
				
				try{
					rs.close();
				}catch(Exception e){}
				
			}
			ps.close();
			// Still null when the view has no matching row.
			return attorney;

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	private boolean getGoods(TMBulletinTrademarkObject pTrademark){
		
		OracleResultSet rs;
		BufferedReader reader;
		String goods="";
		String s = "";
		String sql = "";
		String sqlParam;
		String extractedGoods="";
	
		// Publication type "30" reads goods from the reexamination decision by application number;
		// every other type reads from publication goods by publication number.
		if(pTrademark.getPubType().equals("30")){
			sql = "select PUBLICATIONGOODS as GOODS from TMREEXAMINATIONDECISION where applicationno =?";
			sqlParam = pTrademark.getApplicationNo();
		}else{
			sql = "select * from tmpublicationgoods where publicationno=?";
			sqlParam = pTrademark.getPublicationNo();
		}
			
		try {
			PreparedStatement ps = tm_stmt.getConnection().prepareStatement(sql);
			ps.setString(1, sqlParam);
			rs = (OracleResultSet)ps.executeQuery();
			if (rs.next ())
			{
				CLOB clob = rs.getCLOB("GOODS");
				reader = new BufferedReader(clob.getCharacterStream());
				s = "";
				// readLine drops line terminators, so the lines are joined with nothing between
				// them: "a\nb" becomes "ab".
				while ((s = reader.readLine()) != null) {
					goods+=s;
				}
				reader.close();
				// EXTRACTEDGOODS is read only on the publication-goods path, whose select * query
				// returns it.
				if(!pTrademark.getPubType().equals("30")){
					clob = rs.getCLOB("EXTRACTEDGOODS");
					reader = new BufferedReader(clob.getCharacterStream());
					s = "";
					while ((s = reader.readLine()) != null) {
						extractedGoods+=s;
					}
					reader.close();
				}
			}
			ps.close();

		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

		// Goods are set even when no row was found, as a single item with empty text.
		TMGoodsListItem gli = new TMGoodsListItem();
		gli.setGoods(goods);
		Vector v = new Vector();
		v.add(gli);
		pTrademark.setGoods(v);
		
		// Extracted goods are replaced only when non-empty; otherwise pTrademark keeps whatever it
		// held before.
		if(extractedGoods.length()>0){
			TMGoodsListItem gli2 = new TMGoodsListItem();
			gli2.setGoods(extractedGoods);
			Vector v2 = new Vector();
			v2.add(gli2);
			pTrademark.setExtractedGoods(v2);
		}

		return true;
	}
}
