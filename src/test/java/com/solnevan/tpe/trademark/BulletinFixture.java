/*
 * Drives the administration tool through its window the way a user does, by way of SwingDriver,
 * and builds bulletin 109 end to end in a fixed order: open, enter the number, pick a folder,
 * create target, records and figures, then finish. burn copies the result into the working
 * directory for the viewer tests, and rows turns query results into strings the tests compare.
 */
package com.solnevan.tpe.trademark;

import static com.solnevan.tpe.trademark.SwingDriver.*;

import com.solnevan.tpe.trademark.bulletin.admin.FileUtil;
import com.solnevan.tpe.trademark.bulletin.admin.TMBulletinAdministrationFrame;

import java.io.File;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.JTextArea;

/**
 * The administration tool's steps as a user takes them, and bulletin 109 of the office stand-in
 * built with them.
 */
public class BulletinFixture {

	public static TMBulletinAdministrationFrame open() throws Exception {
		// The one-element array carries the frame out of the lambda; onEdt waits, so the frame is
		// set before it is returned.
		final TMBulletinAdministrationFrame[] frame = new TMBulletinAdministrationFrame[1];
		onEdt(() -> {
			frame[0] = new TMBulletinAdministrationFrame();
			frame[0].setVisible(true);
		});
		return frame[0];
	}

	public static void enterBulletinNo(TMBulletinAdministrationFrame frame, String no) throws Exception {
		onEdt(() -> {
			frame.tf_bulletinNo.setText(no);
			// Fires the field's action listeners as Enter does, which makes the tool fill in the
			// bulletin's date and record count.
			frame.tf_bulletinNo.postActionEvent();
		});
	}

	public static void chooseTarget(TMBulletinAdministrationFrame frame, File folder) throws Exception {
		// The click is queued rather than waited on, because the button opens a modal chooser and
		// a waiting call would not return until it closed.
		click(button(frame.getContentPane(), "Se\u00e7..."));
		final JFileChooser[] chooser = new JFileChooser[1];
		waitFor("the folder chooser", () -> {
			javax.swing.JDialog d = showingWindow(javax.swing.JDialog.class);
			return d != null && (chooser[0] = find(d, JFileChooser.class, c -> true)) != null;
		});
		onEdt(() -> {
			chooser[0].setSelectedFile(folder);
			chooser[0].approveSelection();
		});
	}

	public static void press(TMBulletinAdministrationFrame frame, String text) {
		click(button(frame.getContentPane(), text));
	}

	public static String log(TMBulletinAdministrationFrame frame) {
		return ((JTextArea) field(frame, "ta_log")).getText();
	}

	public static void waitForLog(TMBulletinAdministrationFrame frame, String line) throws Exception {
		waitFor("log line " + line, () -> log(frame).contains(line));
	}

	/** Builds bulletin 109 into pFolder/109 with the template of the repository; its data folder. */
	public static File make(File pFolder) throws Exception {
		System.setProperty("tmbulletin.template", new File(System.getProperty("basedir"), "template").getPath());
		pFolder.mkdirs();
		TMBulletinAdministrationFrame frame = open();
		enterBulletinNo(frame, "109");
		chooseTarget(frame, pFolder);
		// Each step starts only after the previous one's completion line is in the log, since
		// clicks are queued and each step builds on the previous one's output.
		press(frame, "Hedef dizini olu\u015ftur...");
		waitForLog(frame, "HEDEF D\u0130Z\u0130N BA\u015eARI \u0130LE OLU\u015eTURULDU");
		press(frame, "Kay\u0131tlar\u0131 olu\u015ftur...");
		waitForLog(frame, "Kay\u0131t olu\u015fturma tamamland\u0131.");
		press(frame, "Resimleri olu\u015ftur...");
		waitForLog(frame, "Resim kaydetme i\u015fi tamamland\u0131.");
		press(frame, "TAMAMLA");
		dismiss();
		onEdt(frame::dispose);
		return new File(pFolder, "109/data");
	}

	/**
	 * Bulletin 109 built with the administration tool and copied, as onto a CD, into the working
	 * folder: the viewer's data folder.
	 */
	public static void burn() throws Exception {
		// A new folder per run, because the tool refuses a target that already holds a folder for
		// the bulletin number.
		File data = make(new File(System.getProperty("basedir"), "target/admin-" + System.nanoTime()));
		File cd = new File(".").getAbsoluteFile();
		// Old tmbulletin.* files are removed first so no file of an earlier database is left
		// beside the copied one.
		for (File f : cd.listFiles())
			if (f.getName().startsWith("tmbulletin."))
				f.delete();
		FileUtil.copyDirectory(data, cd);
	}

	/** The rows of a query, each as its columns joined with '|'. */
	public static List<String> rows(Connection con, String sql) throws Exception {
		List<String> rows = new ArrayList<String>();
		ResultSet rs = con.createStatement().executeQuery(sql);
		while (rs.next()) {
			String row = "";
			// A null column becomes the text null through string concatenation, e.g. columns A and
			// null give A|null; a count query gives one row such as 0.
			for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++)
				row += (i > 1 ? "|" : "") + rs.getString(i);
			rows.add(row);
		}
		return rows;
	}
}
