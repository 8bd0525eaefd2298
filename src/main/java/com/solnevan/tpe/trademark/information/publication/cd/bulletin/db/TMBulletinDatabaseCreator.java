/*
 * Rebuilds the bulletin schema over JDBC. populateTables drops the five tables and then recreates
 * TRADEMARK, HOLDER, GOODS, EXTRACTEDGOODS and ATTORNEY in that order. All SQL goes through the
 * one Statement that initializeDBConnection creates and stores in a field, so that call has to
 * come first. The connection is either passed to the constructor or, when none was given, taken
 * from DatabaseConnectionFactory on first use. Each step prints the stack trace and reports
 * failure as false instead of throwing.
 */
package com.solnevan.tpe.trademark.information.publication.cd.bulletin.db;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

public class TMBulletinDatabaseCreator {

  /**
   * After a full populateTables run this connection is closed, including one that was passed to
   * the constructor.
   */
  private Connection connection;
  /**
   * Set only by initializeDBConnection. The create methods and removeTables all run their SQL
   * through it, so removeTables called on its own before populateTables has no statement to use.
   */
  private Statement statement;

  public TMBulletinDatabaseCreator(Connection con) {
    connection = con;
  }

  public TMBulletinDatabaseCreator() {
  }

  /**
   * Keeps an existing connection and opens one only when none was given. A failure to get the
   * connection or to create the statement returns false.
   */
  private boolean initializeDBConnection() {
    try {
      if (connection == null)
        connection = DatabaseConnectionFactory.getConnection();
      statement = connection.createStatement();
    } catch (SQLException e) {
      e.printStackTrace();
      return false;
    }
    return true;
  }

  /**
   * Returns false when no statement could be created. Tables are created in a fixed order and the
   * first failure stops the rest; the connection is closed only on full success.
   */
  public boolean populateTables() {
    if (!initializeDBConnection())
      return false;
    // Dropping comes first so the CREATE statements below do not meet existing tables; a failed
    // drop stops the run before anything is created.
    if (!removeTables())
      return false;
    if (createTrademarkTable()) {
      System.out.print("");
      if (createHolderTable()) {
        System.out.print("");
        if (createGoodsTable()) {
          System.out.print("");
          if (createExtractedGoodsTable()) {
            System.out.print("");
            if (createAttorneyTable()) {
              System.out.print("");
              try {
                statement.close();
                connection.close();
              } catch (Exception e) {
              }
              return true;
            }
            return false;
          }
          return false;
        }
        return false;
      }
      return false;
    }
    return false;
  }

  public boolean removeTables() {
    // All five drops and the commit go out as one script in a single executeUpdate call, with
    // statements separated by semicolons and newlines.
    String sql = "drop table TRADEMARK;\n";
    sql += "drop table HOLDER;\n";
    sql += "drop table ATTORNEY;\n";
    sql += "drop table GOODS;\n";
    sql += "drop table EXTRACTEDGOODS;\n";
    sql += "commit;";
    try {
      statement.executeUpdate(sql);
    } catch (SQLException e) {
      // An SQLException with vendor error code -22 counts as success; any other code is printed
      // and fails the call.
      if (e.getErrorCode() == -22)
        return true;
      e.printStackTrace();
      return false;
    }
    return true;
  }

  /**
   * Attorney rows are tied to a trademark only through APPLICATIONNO, with no key or constraint,
   * and NAME gets its own index in the same script.
   */
  private boolean createAttorneyTable() {
    String sql = "CREATE TABLE ATTORNEY (";
    sql += " APPLICATIONNO VARCHAR ( 20 ),";
    sql += " \tNO VARCHAR ( 20 ),";
    sql += " \tNAME VARCHAR ( 64 ),";
    sql += " \tTITLE VARCHAR ( 255 )";
    sql += " \t);";
    sql += "CREATE INDEX attorneyname ON ATTORNEY(NAME);";

    try {
      statement.executeUpdate(sql);
    } catch (SQLException e) {
      e.printStackTrace();
      return false;
    }
    return true;
  }

  /**
   * GOODS and EXTRACTEDGOODS share the same four columns and have no index; CLASSID and SUBCLASSID
   * hold at most three characters each.
   */
  private boolean createGoodsTable() {
    String sql = "CREATE TABLE GOODS (";
    sql += "\tAPPLICATIONNO VARCHAR ( 20 ),";
    sql += "\tCLASSID VARCHAR ( 3 ),";
    sql += "\tSUBCLASSID VARCHAR ( 3 ),";
    sql += "\tGOODS VARCHAR ( 4000 )";
    sql += " \t)";
    try {
      statement.executeUpdate(sql);
    } catch (SQLException e) {
      e.printStackTrace();
      return false;
    }
    return true;
  }

  private boolean createExtractedGoodsTable() {
    String sql = "CREATE TABLE EXTRACTEDGOODS (";
    sql += "\tAPPLICATIONNO VARCHAR ( 20 ),";
    sql += "\tCLASSID VARCHAR ( 3 ),";
    sql += "\tSUBCLASSID VARCHAR ( 3 ),";
    sql += "\tGOODS VARCHAR ( 4000 )";
    sql += " \t)";
    try {
      statement.executeUpdate(sql);
    } catch (SQLException e) {
      e.printStackTrace();
      return false;
    }
    return true;
  }

  /**
   * TRADEMARK is the only table with a primary key, so an APPLICATIONNO appears at most once here
   * but may repeat in the other tables. NAME is indexed in the same script.
   */
  private boolean createTrademarkTable() {
    String sql = "CREATE TABLE TRADEMARK (";
    sql += "\tAPPLICATIONNO VARCHAR ( 20 ),";
    sql += "\tAPPLICATIONDATE VARCHAR ( 30 ),";
    sql += "\tREGISTERNO VARCHAR ( 20 ),";
    sql += "\tREGISTERDATE VARCHAR ( 30 ),";
    sql += "\tNAME VARCHAR ( 500 ),";
    sql += "\tNICECLASSES VARCHAR ( 255 ),";
    sql += "\tTYPE VARCHAR ( 1 ),";
    sql += " CONSTRAINT PK_TRADEMARK0 PRIMARY KEY (APPLICATIONNO)";
    sql += " \t);";
    sql += "CREATE INDEX tmname ON TRADEMARK (NAME);";

    try {
      statement.executeUpdate(sql);
    } catch (SQLException e) {
      e.printStackTrace();
      return false;
    }
    return true;
  }

  /**
   * HOLDER rows link to a trademark by APPLICATIONNO alone and are indexed on TITLE.
   */
  private boolean createHolderTable() {
    String sql = "CREATE TABLE HOLDER (";
    sql += "\tAPPLICATIONNO VARCHAR ( 20 ),";
    sql += "\tTPECLIENTID VARCHAR ( 20 ),";
    sql += "\tTITLE VARCHAR ( 255 ),";
    sql += "\tADDRESS VARCHAR ( 500 ),";
    sql += "\tSTATE VARCHAR ( 100 ),";
    sql += "\tPOSTALCODE VARCHAR ( 20 ),";
    sql += "\tCITY VARCHAR ( 60 ),";
    sql += "\tCOUNTRYNO VARCHAR ( 60 )";
    sql += " \t);";
    sql += "CREATE INDEX holdertitle ON HOLDER(TITLE);";
    try {
      statement.executeUpdate(sql);
    } catch (SQLException e) {
      e.printStackTrace();
      return false;
    }
    return true;
  }

}
