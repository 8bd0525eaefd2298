/*
 * Command-line check that reports how many rows the trademark table holds, using a connection from
 * DatabaseConnectionFactory.
 */
package com.solnevan.tpe.trademark.information.publication.cd.common;

import com.solnevan.tpe.trademark.information.publication.cd.bulletin.db.DatabaseConnectionFactory;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class DBCounter {
	public static void main(String[] args) {
		// Opens a connection, queries the trademark row count once and prints it.
		Connection con = DatabaseConnectionFactory.getConnection();
		try {
			Statement stmt = con.createStatement();
			ResultSet rs = stmt.executeQuery("select count(*) as cnt from trademark");
			if (rs.next()) {
				System.out.println(rs.getInt("cnt"));
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			// Errors while closing are ignored so the count or trace already printed stays the
			// program's only output.
			try {
				con.close();
			} catch (SQLException e) {
			}
		}
	}
}
