package com.solnevan.tpe.trademark.information.publication.cd.common;

import com.solnevan.tpe.trademark.information.publication.cd.bulletin.db.DatabaseConnectionFactory;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class DBCounter {
	public static void main(String[] args) {
		// Opens a connection and queries the trademark row count once; the count read in the loop
		// below is never printed or returned.
		Connection con = DatabaseConnectionFactory.getConnection();
		try {
			Statement stmt = con.createStatement();
			ResultSet rs = stmt.executeQuery("select count(*) as cnt from trademark");
			if (rs.next()) {
				System.out.print("");
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
}
