/*
 * Checks the batch writer that copies PATARA trademarks into bulletin databases made by
 * TMBulletinDatabaseCreator. freshBulletin gives each test its own new database folder under
 * target. main writes the temp-list trademarks into the database under Session.BULLETINROOT, and
 * DBCounter then prints how many there are. Other tests write records into a given connection,
 * load single trademarks from the office database, follow an application with no date through the
 * batch, and count PATARA sessions around repeated calls.
 */
package com.solnevan.tpe.trademark.information.publication.cd.common;

import static com.solnevan.tpe.trademark.BulletinFixture.rows;
import static org.junit.Assert.*;

import com.solnevan.tpe.trademark.information.publication.cd.bulletin.appcli.Session;
import com.solnevan.tpe.trademark.information.publication.cd.bulletin.common.TMBulletinCDCreateManager;
import com.solnevan.tpe.trademark.information.publication.cd.bulletin.db.DatabaseConnectionFactory;
import com.solnevan.tpe.trademark.information.publication.cd.bulletin.db.TMBulletinDatabaseCreator;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The batch program writing PATARA trademarks into bulletin databases made by the CD table creator.
 * The methods run in name order: the writer keeps the connection it was last given.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class TMBulletinManagerTest {

	private static File freshBulletin(String name) {
		// The nanoTime suffix makes each call a new folder, so no test sees rows left by another.
		File folder = new File(System.getProperty("basedir"), "target/" + name + "-" + System.nanoTime());
		folder.mkdirs();
		// The tables are created before any writer uses the folder.
		new TMBulletinDatabaseCreator(DatabaseConnectionFactory.getConnection(folder.getPath())).populateTables();
		return folder;
	}

	@Test
	public void test1MainWritesTheTempListAndDBCounterCountsIt() throws Exception {
		// The root is set before main so that the batch, and the no-argument getConnection used
		// later, work on this new database.
		Session.BULLETINROOT = freshBulletin("batch").getPath();
		TMBulletinManager.main(new String[0]);

		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// DBCounter prints its count, so System.out is swapped to capture it. The finally block
		// restores it even if DBCounter throws.
		System.setOut(new PrintStream(printed, true));
		try {
			DBCounter.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		assertEquals("2", printed.toString().trim());

		Connection con = DatabaseConnectionFactory.getConnection();
		// Rows are compared as the pipe-joined strings that the fixture's rows helper returns.
		// Empty columns show as nothing between pipes, and SQL nulls show as "null".
		assertEquals(Arrays.asList("2004/00201|05/04/2004|||YE\u015e\u0130L VAD\u0130|29 / 31 / |\u015e",
				"2004/00202|09/04/2004|||ATLAS|12 / |K"), rows(con, "select * from TRADEMARK order by APPLICATIONNO"));
		assertEquals(Arrays.asList("2004/00201|VK-5|SEL\u0130N ARSLAN|"), rows(con, "select * from ATTORNEY"));
		assertEquals(Arrays.asList("2004/00202|null|(null) ATLAS OTOMOT\u0130V LTD.|Sanayi Sitesi 3. Blok|||KOCAEL\u0130|TR"),
				rows(con, "select * from HOLDER where APPLICATIONNO='2004/00202'"));

		// class 29 (one of its rows padded as "29 ") in rows of at most 3500 characters; no class is 98/98
		String full = "";
		// Rebuilds the class 29 goods text: 40 copies of the dairy phrase, then 50 of the oils
		// phrase. The expected rows split it at character 3500.
		for (int i = 0; i < 40; i++)
			full += "S\u00fct ve s\u00fct \u00fcr\u00fcnleri, peynir, tereya\u011f\u0131, yo\u011furt; ";
		for (int i = 0; i < 50; i++)
			full += "Yenilebilir s\u0131v\u0131 ve kat\u0131 ya\u011flar; ";
		List<String> goods = rows(con, "select CLASSID, SUBCLASSID, GOODS from GOODS where APPLICATIONNO='2004/00201'");
		// The 98/98 row comes first, then the two class 29 pieces, then 31/01 ending in a newline.
		assertEquals(Arrays.asList("98|98|S\u0131n\u0131fland\u0131r\u0131lmam\u0131\u015f tar\u0131m \u00fcr\u00fcnleri.",
				"29|98|" + full.substring(0, 3500), "29|98|" + full.substring(3500), "31|01|Taze meyve ve sebzeler.\n"), goods);
		// The extracted goods go into EXTRACTEDGOODS and not into GOODS.
		assertEquals(Arrays.asList("2004/00201|31|01|Canl\u0131 hayvanlar.\n"), rows(con, "select * from EXTRACTEDGOODS"));
	}

	@Test
	public void test2CreateBulletinRecordsWritesEverySecondEntryIntoTheGivenDatabase() throws Exception {
		File folder = freshBulletin("records");
		Connection con = DatabaseConnectionFactory.getConnection(folder.getPath());
		// The call returns true. Of the two numbers given, only the first, 00202, is written.
		assertTrue(TMBulletinManager.createBulletinRecords(new Vector(Arrays.asList("2004/00202", "2004/00201")), con));
		assertEquals(Arrays.asList("2004/00202"), rows(con, "select APPLICATIONNO from TRADEMARK"));
		// 00202's class 12 goods are stored with subclass 98.
		assertEquals(Arrays.asList("2004/00202|12|98"), rows(con, "select APPLICATIONNO, CLASSID, SUBCLASSID from GOODS"));
	}

	@Test
	public void test3TrademarkFromTheOfficeDatabaseIsWhole() {
		// Loads a whole trademark from the office database, including its attorney, holders and
		// goods lists.
		TMBulletinTrademarkObject t = TMBulletinManager.getTrademark("2003/04411");
		assertEquals("G\u00dcNE\u015e", t.getName());
		assertEquals("30/06/2003", t.getApplicationDate());
		assertEquals("V-0007", t.getAttorney().getAttorneyNo());
		assertEquals("HASAN \u00d6Z", t.getAttorney().getName());
		assertEquals("\u00d6Z PATENT", t.getAttorney().getTitle());
		TMBulletinHolderObject firm = (TMBulletinHolderObject) t.getHolders().get(0);
		// Holders keep their order: the firm first, then the person.
		TMBulletinHolderObject person = (TMBulletinHolderObject) t.getHolders().get(1);
		assertEquals("G\u00dcNE\u015e \u0130\u00c7ECEK A.\u015e.", firm.getTitle());
		assertEquals("06100", firm.getPostalCode());
		assertEquals("AL\u0130 KAYA", person.getTitle());
		// only the current goods list (revision 2)
		assertEquals(2, t.getGoods().size());
		assertEquals("Biralar.", ((TMBulletinGoodsListItem) t.getGoods().get(0)).getGoods());
		// Extracted goods are read separately from the goods list.
		assertEquals("Meyve sular\u0131.", ((TMBulletinGoodsListItem) t.getExtractedGoods().get(0)).getGoods());
	}

	@Test
	public void test4UnknownNumbersAndMissingAttorneysGiveNoTrademark() {
		assertNull(TMBulletinManager.getTrademark("1999/00001"));
		assertNull(TMBulletinManager.getTrademarkFromPATARA("1999/00001"));
		// 2004/00299 gives null, which by the test's name is an application without an attorney.
		assertNull(TMBulletinManager.getTrademarkFromPATARA("2004/00299"));
	}

	@Test
	public void test5AnUndatedApplicationIsWrittenWithoutDateAndTheListGoesOn() throws Exception {
		Connection patara = DriverManager.getConnection("jdbc:oracle:thin:@localhost:1521:patara", "marka", "");
		// 2004/00200 is added to PATARA's temp list and to MARKA_BSVR with a null date, so the
		// next batch run meets it first.
		patara.createStatement().executeUpdate("insert into TRADEMARK2.TEMP values ('2004/00200')");
		patara.createStatement().executeUpdate("insert into MARKA_BSVR values ('2004/00200', null, null, null, 'TAR\u0130HS\u0130Z', 'K', null)");
		Connection con = DatabaseConnectionFactory.getConnection(freshBulletin("undated").getPath());
		// The creator is constructed with the new connection before main. The rows are then read
		// from that same connection, which fits the writer keeping the connection it was last
		// given.
		new TMBulletinCDCreateManager(con);
		TMBulletinManager.main(new String[0]);
		// 2004/00200 is written with a null date, and the two numbers after it are still written.
		assertEquals(Arrays.asList("2004/00200|null", "2004/00201|05/04/2004", "2004/00202|09/04/2004"),
				rows(con, "select APPLICATIONNO, APPLICATIONDATE from TRADEMARK order by APPLICATIONNO"));
	}

	@Test
	public void test6ReconnectingClosesTheOfficeSessionsItReplaces() throws Exception {
		Connection con = DatabaseConnectionFactory.getConnection(freshBulletin("again").getPath());
		Connection patara = DriverManager.getConnection("jdbc:oracle:thin:@localhost:1521:patara", "marka", "");
		// Counts the sessions open on the PATARA database.
		String sessions = "select count(*) from INFORMATION_SCHEMA.SESSIONS";
		TMBulletinManager.createBulletinRecords(new Vector(), con);
		// The count is taken after one call, so the second call with the same connection must
		// leave it unchanged.
		List<String> open = rows(patara, sessions);
		TMBulletinManager.createBulletinRecords(new Vector(), con);
		assertEquals(open, rows(patara, sessions));
	}
}
