/*
 * Fills gaps in the exported figures from image files instead of the database. The set-difference
 * query returns each IP in temp that has no APPLICATIONNO in tmfigure. migrateFigures turns each
 * such number into a path on the share, reads that file fully into memory, and passes the bytes to
 * saveFigure. Connection setup and shutdown work as in the BLOB exporter: static fields, opened
 * from system properties in main before migrateFigures runs.
 */
package com.solnevan.tpe.trademark.information.publication.cd.bulletin.util;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/*  Copies the trademark images of the application numbers in table temp
    that have no row in tmfigure from the image share that the setting
    tmbulletin.imageshare names (<share>/<year>/<number without leading zeros>.jpg)
    into c:/data/images.
*/


public class TMBulletinFigurePersistentManager2 {

  private static Connection tm_con = null;
  private static Statement tm_stmt = null;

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


  private static void migrateFigures() {
    try {

      tm_con.setAutoCommit(false);

      Statement stmt=tm_con.createStatement();

      // MINUS also removes duplicates, so each missing number is processed once.
      String sql="select ip from temp minus select applicationno from tmfigure";
      ResultSet rs =(ResultSet)stmt.executeQuery(sql);

      while (rs.next()) {
        String applicationNo =rs.getString("ip");
        String path=System.getProperty("tmbulletin.imageshare", "image")+"/";
        // The part before the first slash names the share subfolder, and the part after it loses
        // its leading zeros, so 2019/000123 with the default share image becomes
        // image/2019/123.jpg.
        path+=applicationNo.substring(0, applicationNo.indexOf("/"));
        path+="/"+removeZeros(applicationNo.substring(applicationNo.indexOf("/")+1))+".jpg";


        ByteArrayOutputStream bos = new ByteArrayOutputStream();

        // A missing image file is printed and skipped; the run goes on with the next number.
        try (FileInputStream fis=new FileInputStream(path)) {
          int c=0;
          while ((c=fis.read())!=-1) bos.write(c);
        } catch (IOException e) {
          e.printStackTrace();
          continue;
        }
        bos.close();
        saveFigure(applicationNo, bos.toByteArray());
      }
      try {
        rs.close();
        stmt.close();
      } catch (Exception e) {}

    } catch (SQLException e) {
      // Only the message is printed here, and the remaining numbers are not processed.
      System.out.println("SQLexception thrown while reading from TMFIGURE table."+"Message:"+e.getMessage());
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  /**
   * Skips leading '0' characters and returns the rest, so 000123 gives 123 and 1020 stays 1020.
   */
  private static String removeZeros(String s)
  {
    int i=0;
    while (s.charAt(i)=='0') i++;
    return s.substring(i);
  }

  /**
   * Uses the same naming as the BLOB exporter: slashes become underscores, so the output file is
   * keyed by the full number with its zeros, not by the share's file name.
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
