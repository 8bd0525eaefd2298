package com.solnevan.tpe.trademark.information.publication.cd.bulletin.db;

import com.solnevan.tpe.trademark.bulletin.admin.Config;
import com.solnevan.tpe.trademark.information.publication.cd.bulletin.appcli.Session;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

/**
 * Opens the bulletin database (HSQLDB file database "tmbulletin", user sa) and the office
 * database that Config names. Every failure is printed and answered with null.
 */
public class DatabaseConnectionFactory {

  /**
   * Opened on first use and handed to every caller.
   */
  private static Connection trademarkConnection = null;

  /**
   * The bulletin database in the folder the program runs in.
   */
  public static Connection getConnection() {
    // Session.BULLETINROOT is read on every call, so changing it moves all later connections to
    // the new folder.
    return getConnection(Session.BULLETINROOT);
  }

  /**
   * The bulletin database in the given folder; it is created there when it does not exist yet.
   */
  public static Connection getConnection(String pFolder) {
    try {
      Class.forName("org.hsqldb.jdbcDriver");
      // Each call opens a new connection. HSQLDB keeps the database in files named tmbulletin.* in
      // pFolder, such as tmbulletin.properties.
      Connection con = DriverManager.getConnection("jdbc:hsqldb:file:" + new File(pFolder, "tmbulletin").getPath(), "sa", "");
      try {
        // Every write reaches the files at once, so a program that ends right after its inserts
        // keeps them. A finished (read-only) bulletin refuses the setting and needs none.
        con.createStatement().execute("SET WRITE_DELAY FALSE");
      } catch (SQLException e) {
      }
      return con;
    } catch (Exception e) {
      e.printStackTrace();
      return null;
    }
  }

  /**
   * Synchronized so that two first callers share one connection. A failed open leaves the field
   * null, and the next call tries again.
   */
  public static synchronized Connection getTrademarkConnection() {
    if (trademarkConnection != null)
      return trademarkConnection;
    // Config is loaded by the first call that finds it unloaded. If loading fails, no connection
    // is tried.
    if (!Config.isInitialised() && !Config.initialize())
      return null;
    try {
      Class.forName("oracle.jdbc.driver.OracleDriver");
      trademarkConnection = DriverManager.getConnection(Config.getDbURL(), Config.getDbLogin(), Config.getDbPass());
    } catch (Exception e) {
      e.printStackTrace();
    }
    return trademarkConnection;
  }
}
