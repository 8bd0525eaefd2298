/*
 * Checks the creator window's one button against a fresh database: it makes the five bulletin
 * tables, and pressed again drops them with their rows and makes them anew.
 */
package com.solnevan.tpe.trademark.information.publication.cd.bulletin.appcli;

import static com.solnevan.tpe.trademark.SwingDriver.*;
import static org.junit.Assert.*;

import com.solnevan.tpe.trademark.information.publication.cd.bulletin.db.DatabaseConnectionFactory;

import java.io.File;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

import javax.swing.AbstractButton;

import org.junit.Test;

public class TMBulletinCDCreatorTest {

    /**
     * Each call opens its own connection to the bulletin database in Session.BULLETINROOT.
     */
    private static int rows(String table) throws Exception {
        Connection con = DatabaseConnectionFactory.getConnection();
        ResultSet rs = con.createStatement().executeQuery("select count(*) from " + table);
        rs.next();
        return rs.getInt(1);
    }

    /**
     * invokeAndWait returns only after the click's handler has run, so the tables are ready,
     * unlike the queued click of SwingDriver.
     */
    private static void pressAndWait(AbstractButton button) throws Exception {
        onEdt(button::doClick);
    }

    @Test
    public void buttonCreatesTheFiveTablesAndRecreatesThemEmpty() throws Exception {
        File folder = new File(System.getProperty("basedir"), "target/creator-" + System.nanoTime());
        folder.mkdirs();
        // Set before the window opens so the database is created in this empty folder.
        Session.BULLETINROOT = folder.getPath();
        TMBulletinCDCreator[] frame = new TMBulletinCDCreator[1];
        onEdt(() -> {
            frame[0] = new TMBulletinCDCreator();
            frame[0].setVisible(true);
        });
        AbstractButton button = button(frame[0].getContentPane(), "jButton1");

        // a new database has no tables to drop
        pressAndWait(button);
        String[] tables = { "TRADEMARK", "HOLDER", "GOODS", "EXTRACTEDGOODS", "ATTORNEY" };
        for (String table : tables)
            assertEquals(0, rows(table));

        Statement stmt = DatabaseConnectionFactory.getConnection().createStatement();
        // Rows in two tables show that the second press empties them, not just creates missing
        // tables.
        stmt.executeUpdate("insert into TRADEMARK values ('2004/1','01/01/2004','','','A','09 / ','K')");
        stmt.executeUpdate("insert into ATTORNEY values ('2004/1','V-1','B','')");
        pressAndWait(button);
        for (String table : tables)
            assertEquals(0, rows(table));
        onEdt(frame[0]::dispose);
    }
}
