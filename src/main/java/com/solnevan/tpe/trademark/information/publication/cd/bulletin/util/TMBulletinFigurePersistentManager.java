/*
 * Exports trademark figures from the database to JPEG files on disk. main opens a connection from
 * system properties, which have built-in defaults. migrateFigures then reads each FIGURE BLOB
 * whose APPLICATIONNO appears in temp.IP, and saveFigure writes its bytes under c:/data/images.
 * The connection lives in static fields shared by these methods, so initializeDBConnections must
 * succeed before migrateFigures runs.
 */
package com.solnevan.tpe.trademark.information.publication.cd.bulletin.util;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

import oracle.jdbc.OracleResultSet;
import oracle.sql.BLOB;

public class TMBulletinFigurePersistentManager {

  private static Connection tm_con = null;
  private static Statement tm_stmt = null;

  /**
   * Returns false when connecting failed, so that main stops the run.
   */
  private static boolean initializeDBConnections() {
    try {
      java.lang.Class.forName("oracle.jdbc.driver.OracleDriver");
      tm_con = java.sql.DriverManager.getConnection( System.getProperty("tmbulletin.figure.url", "jdbc:oracle:thin:@(DESCRIPTION =(ADDRESS = (PROTOCOL = TCP)(HOST = localhost)(PORT = 1526))(LOAD_BALANCE = yes)(CONNECT_DATA =(SERVER = DEDICATED)(SERVICE_NAME = TMDB)))"),
                                                       System.getProperty("tmbulletin.figure.user", "DB_USER"), System.getProperty("tmbulletin.figure.password", "DB_PASSWORD"));

      tm_stmt =tm_con.createStatement();
    }  catch (Exception e) {
      e.printStackTrace();
      return false;
    }
    return true;
  }

  private static void closeDBConnections() {
    try {
      tm_con.close();
    }  catch (Exception e) {}
  }

  public static void main(String[] args)  {

    if (!initializeDBConnections()) return;
    migrateFigures();
    closeDBConnections();
  }


  /**
   * Reads each matched BLOB fully into memory, one byte at a time, before writing it. An
   * SQLException or IOException on any row ends the loop, and the remaining rows are not exported.
   */
  private static void migrateFigures() {
    try {

      tm_con.setAutoCommit(false);
      Statement stmt=tm_con.createStatement();

      String sql="select t1.APPLICATIONNO as APPLICATIONNO,t1.FIGURE as FIGURE from tmfigure t1, temp t2 where t1.APPLICATIONNO=t2.IP";
      // The cast to OracleResultSet is needed for getBLOB, which the plain JDBC ResultSet does not
      // offer.
      OracleResultSet rs =(OracleResultSet)stmt.executeQuery(sql);
      int j=0;
      while (rs.next()) {
        j++;
        String applicationNo =rs.getString("APPLICATIONNO");
        ByteArrayOutputStream bos = null;
        BLOB blob = ((OracleResultSet)rs).getBLOB("FIGURE");

        InputStream is = blob.getBinaryStream();

        bos = new ByteArrayOutputStream();
        int read;
        while ((read = is.read()) != -1)
          bos.write(read);
        is.close();
        bos.close();
        saveFigure(applicationNo, bos.toByteArray());
      }
      try {
        rs.close();
        stmt.close();
      } catch (Exception e) {}

    } catch (SQLException e) {
      e.printStackTrace();
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  /**
   * Each slash in the application number becomes an underscore so the number can serve as a file
   * name; for example, 2019/000123 is written as c:/data/images/2019_000123.jpg. An existing file
   * of that name is overwritten, and a write failure is printed without stopping the run.
   */
  private static void saveFigure(String applicationNo, byte[] content) {
    try {
      String s="";
      for (int i=0; i<applicationNo.length(); i++)
        if (applicationNo.charAt(i)=='/') s+="_"; else s+=String.valueOf(applicationNo.charAt(i));
      FileOutputStream fos = new FileOutputStream("c:/data/images/"+s+".jpg");
      fos.write(content);
      fos.close();
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

}
