/*
 * Exercises the administration tool through its window against the office database: the first test
 * checks the refusals and the creation of the target folder, the second builds bulletin 109 step
 * by step and checks each bulletin table, the figure files, the closing files and that the
 * viewer's manager reads the result. Methods run in name order, so test1 always runs before test2.
 */
package com.solnevan.tpe.trademark.bulletin.admin;

import static com.solnevan.tpe.trademark.BulletinFixture.*;
import static com.solnevan.tpe.trademark.SwingDriver.*;
import static org.junit.Assert.*;

import com.solnevan.tpe.trademark.information.publication.cd.bulletin.appcli.Session;
import com.solnevan.tpe.trademark.information.publication.cd.bulletin.common.TMBulletinCDManager;
import com.solnevan.tpe.trademark.information.publication.cd.bulletin.db.DatabaseConnectionFactory;
import com.solnevan.tpe.trademark.information.publication.cd.common.TMBulletinHolderObject;
import com.solnevan.tpe.trademark.information.publication.cd.common.TMBulletinTrademarkObject;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Arrays;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JTextField;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The administration tool driven as a user drives it, against the office stand-in. The chosen
 * folder is kept by the tool for the whole run, so the refusals come first.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class TMBulletinAdministrationFrameTest {

	/**
	 * Labels of the three step buttons; buttons are found by their exact text, so these must match
	 * the window.
	 */
	private static final String CREATE_TARGET = "Hedef dizini olu\u015ftur...";
	private static final String CREATE_RECORDS = "Kay\u0131tlar\u0131 olu\u015ftur...";
	private static final String CREATE_FIGURES = "Resimleri olu\u015ftur...";

	@Test
	public void test1RefusesToCreateTheTargetWithoutNumberDateOrNewFolder() throws Exception {
		TMBulletinAdministrationFrame frame = open();
		// Checks come in a fixed order: number, then date, then folder; 999 is accepted as a
		// number but yields no date, so the second press stops at the date.
		press(frame, CREATE_TARGET);
		assertEquals("L\u00fctfen b\u00fclten numaras\u0131n\u0131 giriniz.", dismiss());
		enterBulletinNo(frame, "999");
		press(frame, CREATE_TARGET);
		assertEquals("L\u00fctfen b\u00fclten tarihini giriniz.", dismiss());
		enterBulletinNo(frame, "109");
		press(frame, CREATE_TARGET);
		assertEquals("L\u00fctfen hedef dizini se\u00e7iniz.", dismiss());
		// records, figures and completion wait for the target folder
		assertFalse(button(frame.getContentPane(), CREATE_RECORDS).isEnabled());
		assertFalse(button(frame.getContentPane(), CREATE_FIGURES).isEnabled());
		assertFalse(button(frame.getContentPane(), "TAMAMLA").isEnabled());

		// a bulletin folder that is already there is refused; once it is gone, pressing again makes it
		System.setProperty("tmbulletin.template", new File(System.getProperty("basedir"), "template").getPath());
		// A new folder each run; a 109 folder made beforehand inside it makes the first press fail
		// with a message.
		File target = new File(System.getProperty("basedir"), "target/again-" + System.nanoTime());
		new File(target, "109").mkdirs();
		chooseTarget(frame, target);
		press(frame, CREATE_TARGET);
		assertEquals("Hedef dizin yarat\u0131lamad\u0131.", dismiss());
		// delete succeeds because the folder is empty; the retry with the same frame and folder
		// then succeeds.
		new File(target, "109").delete();
		press(frame, CREATE_TARGET);
		waitForLog(frame, "HEDEF D\u0130Z\u0130N BA\u015eARI \u0130LE OLU\u015eTURULDU");
		// A made target holds data/images beneath the bulletin number folder.
		assertTrue(new File(target, "109/data/images").isDirectory());
		onEdt(frame::dispose);
	}

	@Test
	public void test2BuildsBulletinThatTheViewerReads() throws Exception {
		System.setProperty("tmbulletin.template", new File(System.getProperty("basedir"), "template").getPath());
		File target = new File(System.getProperty("basedir"), "target/admin-" + System.nanoTime());
		target.mkdirs();
		File data = new File(target, "109/data");
		TMBulletinAdministrationFrame frame = open();

		enterBulletinNo(frame, "109");
		// Entering the number fills the date and the record count, three trademarks, from the
		// office data.
		assertEquals("17/09/2004", ((JTextField) field(frame, "tf_bulletinDate")).getText());
		assertEquals("3", ((JLabel) field(frame, "labelCount")).getText());

		chooseTarget(frame, target);
		press(frame, CREATE_TARGET);
		waitForLog(frame, "HEDEF D\u0130Z\u0130N BA\u015eARI \u0130LE OLU\u015eTURULDU");
		assertTrue(new File(data, "images").isDirectory());
		// A separate connection to the new bulletin database in its data folder; the five tables
		// exist and are empty before records are made.
		Connection con = DatabaseConnectionFactory.getConnection(data.getPath());
		for (String table : new String[] { "TRADEMARK", "HOLDER", "GOODS", "EXTRACTEDGOODS", "ATTORNEY" })
			assertEquals(Arrays.asList("0"), rows(con, "select count(*) from " + table));

		press(frame, CREATE_RECORDS);
		waitForLog(frame, "Kay\u0131t olu\u015fturma tamamland\u0131.");
		// The log numbers each record, e.g. the third one names 2004/00103.
		assertTrue(log(frame).contains("3 - 2004/00103 numaral\u0131 dosya olu\u015fturuldu."));
		// rows() joins the columns; empty values show as nothing between bars, and PUBTYPE 30
		// marks 2004/00103.
		assertEquals(Arrays.asList("2004/00101|12/01/2004|||SOLMAR|29 / 30 / |05.03.13|1", "2004/00102|03/02/2004|WO-845123||KARTAL|25 / |03.07.01|1",
				"2004/00103|20/02/2004|||DEN\u0130Z YILDIZI|03 / |01.01.05|30"),
				rows(con, "select APPLICATIONNO, APPLICATIONDATE, INTREGNO, REGISTERNO, NAME, NICECLASSES, VIENNACLASSES, PUBTYPE from TRADEMARK order by 1"));
		// the person's address is left blank
		assertEquals(Arrays.asList("1001|(1001) SOLMAR GIDA SANAY\u0130 A.\u015e.|Organize Sanayi B\u00f6lgesi 4. Cadde No:12|S\u0130NCAN|ANKARA|T\u00dcRK\u0130YE",
				"1002|(1002) AY\u015eE YILMAZ||||"),
				rows(con, "select TPECLIENTID, TITLE, ADDRESS, STATE, CITY, COUNTRYNO from HOLDER where APPLICATIONNO='2004/00101' order by 1"));
		assertEquals(Arrays.asList("2004/00101|V-0077", "2004/00103|V-0123"), rows(con, "select APPLICATIONNO, NO from ATTORNEY order by 1"));
		// Long goods are stored in several rows: 2004/00101's text, which the reader returns as
		// 4960 characters, lands as 3500 + 1460 = 4960; ordering by length fixes the row order.
		assertEquals(Arrays.asList("2004/00101|98|98|3500", "2004/00101|98|98|1460", "2004/00102|98|98|43", "2004/00103|98|98|74"),
				rows(con, "select APPLICATIONNO, CLASSID, SUBCLASSID, length(GOODS) from GOODS order by 1, 4 desc"));
		assertEquals(Arrays.asList("2004/00101|Kahve, \u00e7ay, kakao; pirin\u00e7, tapyoka, sago.", "2004/00102|Deri ayakkab\u0131lar."),
				rows(con, "select APPLICATIONNO, GOODS from EXTRACTEDGOODS order by 1"));

		press(frame, CREATE_FIGURES);
		waitForLog(frame, "Resim kaydetme i\u015fi tamamland\u0131.");
		// Figures are compared byte for byte with the office table; the file name swaps '/' for
		// '_', so 2004/00101 becomes images/2004_00101.jpg.
		Connection office = DatabaseConnectionFactory.getTrademarkConnection();
		PreparedStatement ps = office.prepareStatement("select FIGURE from TMFIGURE where APPLICATIONNO=?");
		for (String no : new String[] { "2004/00101", "2004/00102" }) {
			ps.setString(1, no);
			ResultSet rs = ps.executeQuery();
			rs.next();
			assertArrayEquals(rs.getBytes(1), Files.readAllBytes(new File(data, "images/" + no.replace('/', '_') + ".jpg").toPath()));
		}
		// A trademark whose figure cannot be read is logged, gets no file, and the run goes on.
		assertTrue(log(frame).contains("2004/00103 numaral\u0131 dosyan\u0131n resmi okunamad\u0131."));
		assertFalse(new File(data, "images/2004_00103.jpg").exists());

		// Finishing writes bulletin.inf with number and date and marks the HSQLDB database
		// read-only in its properties file.
		press(frame, "TAMAMLA");
		assertEquals("B\u00fclten olu\u015fturma ba\u015far\u0131 ile tamamland\u0131!", dismiss());
		Properties inf = new Properties();
		inf.load(new FileInputStream(new File(data, "bulletin.inf")));
		assertEquals("109", inf.getProperty("NO"));
		assertEquals("17/09/2004", inf.getProperty("DATE"));
		Properties db = new Properties();
		db.load(new FileInputStream(new File(data, "tmbulletin.properties")));
		assertEquals("true", db.getProperty("readonly"));

		// Points the viewer's session at the built data folder so TMBulletinCDManager reads this
		// bulletin; the static field stays set for anything later in the same run.
		Session.BULLETINROOT = data.getPath();
		TMBulletinCDManager manager = new TMBulletinCDManager();
		Vector all = manager.findAll();
		assertEquals(3, all.size());
		TMBulletinTrademarkObject t = manager.getTrademark("2004/00101");
		assertEquals("SOLMAR", t.getName());
		// The second holder keeps the client id prefix stored in HOLDER.
		assertEquals("(1002) AY\u015eE YILMAZ", ((TMBulletinHolderObject) t.getHolders().get(1)).getTitle());
		assertEquals("V-0077", t.getAttorney().getAttorneyNo());
		// The two GOODS rows of 2004/00101 come back as two items.
		assertEquals(2, t.getGoods().size());
		assertEquals(1, t.getExtractedGoods().size());
		onEdt(frame::dispose);
	}
}
