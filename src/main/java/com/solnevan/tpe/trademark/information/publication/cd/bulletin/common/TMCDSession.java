/*
 * Holds one static trademark vector shared across the process; it starts empty, and the setter
 * replaces the reference.
 */
package com.solnevan.tpe.trademark.information.publication.cd.bulletin.common;

import java.util.Vector;

public class TMCDSession {
	private static Vector trademarks = new Vector();
	
	public static void setTrademarks(Vector newTrademarks) {
		trademarks = newTrademarks;
	}
	
	public static Vector getTrademarks() {
		return trademarks;
	}
}
