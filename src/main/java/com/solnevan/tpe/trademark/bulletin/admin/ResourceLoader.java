/*
 * Opens a resource relative to this class's package, returning null when absent.
 */
package com.solnevan.tpe.trademark.bulletin.admin;

import java.io.InputStream;

public class ResourceLoader {
	public InputStream load(String pResourceName) {
		return this.getClass().getResourceAsStream(pResourceName);
	}
}
