/*
 * Writes each message to standard error and appends a timestamped copy to a log file. The file is
 * opened on first use and kept in a static writer that every call shares. The level constants are
 * bracketed tags placed in the line. The Throwable overload prints the stack trace, then logs the
 * exception's class name and message through the string overload.
 */
package com.solnevan.tpe.trademark.bulletin.admin;

import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Logger {

	/**
	 * Null until the first successful open, then reused and left open for every later call.
	 */
	static PrintWriter out = null;

	public static final String LOG_LEVEL_DEBUG = "[dbg]";
	public static final String LOG_LEVEL_INFO = "[inf]";
	public static final String LOG_LEVEL_WARN = "[wrn]";
	public static final String LOG_LEVEL_ERR = "[err]";
	public static final String LOG_LEVEL_FATAL = "[ftl]";

	public Logger() {
	}

	public String getLOG_LEVEL_DEBUG() {
		return LOG_LEVEL_DEBUG;
	}

	public String getLOG_LEVEL_INFO() {
		return LOG_LEVEL_INFO;
	}

	public String getLOG_LEVEL_WARN() {
		return LOG_LEVEL_WARN;
	}

	public String getLOG_LEVEL_ERR() {
		return LOG_LEVEL_ERR;
	}

	public String getLOG_LEVEL_FATAL() {
		return LOG_LEVEL_FATAL;
	}

	public static void log(String pUser, String pLevel, String pModule,
			Throwable ex) {
		ex.printStackTrace();
		log(pUser, pLevel, pModule,
				ex.getClass().getName() + " exception thrown. Message is "
						+ ex.getMessage());
	}

	public static void log(String pUser, String pLevel, String pModule,
			String pMessage) {

		/*
		 * This is to output the auditing information to the console as well
		 */
		System.err.println(pLevel + " " + pModule + " " + pMessage);

		// Any failure opening or writing the file is swallowed, leaving the console line as the
		// only output; the writer stays null, so the next call tries to open it again.
		try {
			if (out == null) {
				// Append mode keeps earlier content instead of truncating the file on each run.
				out = new PrintWriter(new FileOutputStream("D:/IndigoWorkspace/Intermark/logs/intermark.log",
						true));
			}

			// A new formatter per call means none is shared between threads; the stamp reads
			// day/month/year then hour.minute.second.
			SimpleDateFormat formatter = new SimpleDateFormat(
					"dd/MM/yyyy HH.mm.ss");
			String s = formatter.format(new Date());

			s = s + " " + pUser + " " + pLevel + " " + pModule + " " + pMessage;
			out.println(s);
			out.flush();
		} catch (Exception ex) {
		}
	}
}
