/*
 * Calls the administration tool's reader directly on the office database's bulletin 109 rows, one
 * key object per call, and checks how attorney, holders, goods and publication type shape the
 * returned trademark, including a missing attorney appointment, an undated row and an unknown
 * number.
 */
package com.solnevan.tpe.trademark.bulletin.admin;

import static org.junit.Assert.*;

import com.solnevan.tpe.trademark.information.publication.cd.bulletin.common.TMGoodsListItem;
import com.solnevan.tpe.trademark.information.publication.cd.bulletin.db.DatabaseConnectionFactory;
import com.solnevan.tpe.trademark.information.publication.cd.common.TMBulletinHolderObject;
import com.solnevan.tpe.trademark.information.publication.cd.common.TMBulletinTrademarkObject;

import org.junit.Test;

/**
 * Reads the office stand-in's bulletin 109 rows as the administration tool does.
 */
public class TMBulletinDataReaderTest {

	/**
	 * The reader fills in the object it is given from its application number, publication number
	 * and type, or returns null.
	 */
	private static TMBulletinTrademarkObject read(String applicationNo, String publicationNo, String type) {
		TMBulletinTrademarkObject t = new TMBulletinTrademarkObject();
		t.setApplicationNo(applicationNo);
		t.setPublicationNo(publicationNo);
		t.setPubType(type);
		return new TMBulletinDataReader().getTrademark(t);
	}

	/**
	 * Only the first item's text is checked.
	 */
	private static String goods(java.util.Vector v) {
		return ((TMGoodsListItem) v.get(0)).getGoods();
	}

	@Test
	public void trademarkComesWithItsAttorneyHoldersAndGoods() {
		TMBulletinTrademarkObject t = read("2004/00101", "P-101", "1");
		assertEquals("SOLMAR", t.getName());
		assertEquals("12/01/2004", t.getApplicationDate());
		assertEquals("29 / 30 / ", t.getNiceClasses());
		assertEquals("05.03.13", t.getViennaClasses());
		assertEquals("V-0077", t.getAttorney().getAttorneyNo());
		assertEquals("MEHMET DEM\u0130R  DEM\u0130R PATENT LTD. \u015eT\u0130.", t.getAttorney().getName());

		assertEquals(2, t.getHolders().size());
		TMBulletinHolderObject firm = (TMBulletinHolderObject) t.getHolders().get(0);
		assertEquals("1001", firm.getTpeclientid());
		assertEquals("SOLMAR GIDA SANAY\u0130 A.\u015e.", firm.getTitle());
		assertEquals("ANKARA", firm.getCity());
		assertEquals("S\u0130NCAN", firm.getState());
		assertEquals("T\u00dcRK\u0130YE", firm.getCountry());

		String g = goods(t.getGoods());
		// The full 4960-character goods text comes back as one item, though the bulletin database
		// stores it in two rows.
		assertEquals(4960, g.length());
		assertTrue(g.startsWith("Et, bal\u0131k, k\u00fcmes hayvanlar\u0131"));
		assertEquals("Kahve, \u00e7ay, kakao; pirin\u00e7, tapyoka, sago.", goods(t.getExtractedGoods()));
	}

	@Test
	public void publicationType30ReadsTheReexaminationGoodsOnly() {
		// With type 30 the goods are a different, shorter text and no extracted goods are read.
		TMBulletinTrademarkObject t = read("2004/00103", "P-103", "30");
		assertEquals("A\u011fartma preparatlar\u0131 ve \u00e7ama\u015f\u0131rlarda kullan\u0131lan di\u011fer maddeler; parf\u00fcmeri.", goods(t.getGoods()));
		assertNull(t.getExtractedGoods());
		assertEquals("V-0123", t.getAttorney().getAttorneyNo());
	}

	@Test
	public void trademarkWithoutAttorneyNumberHasNone() {
		TMBulletinTrademarkObject t = read("2004/00102", "P-102", "1");
		assertEquals("KARTAL", t.getName());
		// Without an attorney number no attorney object is made at all, rather than one with empty
		// fields.
		assertNull(t.getAttorney());
		assertEquals("WO-845123", t.getInternationalRegistrationNo());
	}

	@Test
	public void undatedTrademarkIsReadWithoutDate() throws Exception {
		// Adds an undated row through the shared office connection; the eleven values follow the
		// office table's column order.
		DatabaseConnectionFactory.getTrademarkConnection().createStatement().executeUpdate(
				"insert into TRADEMARK values ('2004/00198', 'V', null, null, null, 'TAR\u0130HS\u0130Z', 'K', null, '09 / ', null, null)");
		TMBulletinTrademarkObject t = read("2004/00198", "P-198", "1");
		assertEquals("TAR\u0130HS\u0130Z", t.getName());
		assertNull(t.getApplicationDate());
	}

	@Test
	public void missingAttorneyAppointmentRejectsTheTrademark() {
		// Here the whole result is null, not a partly filled object as for the unknown number
		// below.
		assertNull(read("2004/00199", "P-199", "1"));
	}

	@Test
	public void unknownNumberIsReturnedUnfilledWithEmptyGoods() {
		// An unknown number returns the same key object with no name, no holders, one empty goods
		// item and no extracted goods.
		TMBulletinTrademarkObject t = read("1999/99999", "P-999", "1");
		assertNull(t.getName());
		assertTrue(t.getHolders().isEmpty());
		assertEquals("", goods(t.getGoods()));
		assertNull(t.getExtractedGoods());
	}
}
