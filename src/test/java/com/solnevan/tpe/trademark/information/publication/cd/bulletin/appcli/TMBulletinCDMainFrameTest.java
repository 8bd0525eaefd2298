/*
 * Drives the viewer's main frame through Swing: the fixture bulletin is burned once for the class,
 * and each test gets a new frame that is shown and later disposed on the event thread. A search
 * fills the six fields, clicks the Ara... button, and waits until the frame's searchThread field
 * holds a thread that differs from the one before the click and has finished. It then reads the
 * result table and checks that the record-count label agrees with the table. Other tests cover the
 * message dialogs, the Temizle button, and the details dialog that a double click opens.
 */
package com.solnevan.tpe.trademark.information.publication.cd.bulletin.appcli;

import static com.solnevan.tpe.trademark.SwingDriver.*;
import static org.junit.Assert.*;

import com.solnevan.tpe.trademark.BulletinFixture;

import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTextPane;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The viewer's first window, with its six search fields, in the data folder of a bulletin that
 * the administration tool made.
 */
public class TMBulletinCDMainFrameTest {

    /**
     * The names of the frame's six text fields, in the order that fillAndSearch fills them by
     * position. Index 0 is the application number, 4 is the Nice classes and 5 is the goods.
     */
    private static final String[] FIELDS = { "eb_mark_ApplicationNo", "eb_mark_Name", "eb_mark_Holder",
        "eb_mark_Attorney", "eb_mark_NiceClass", "eb_mark_Goods" };

    private TMBulletinCDMainFrame frame;

    @BeforeClass
    public static void burnBulletin() throws Exception {
        BulletinFixture.burn();
    }

    @Before
    public void openViewer() throws Exception {
        onEdt(() -> {
            frame = new TMBulletinCDMainFrame();
            frame.setVisible(true);
        });
    }

    @After
    public void closeViewer() throws Exception {
        onEdt(frame::dispose);
    }

    /** Fills the six fields in their order and presses Ara... */
    private void fillAndSearch(String... values) throws Exception {
        onEdt(() -> {
            // Fields past the last given value are set to "", so text from an earlier search does
            // not carry over into this one.
            for (int i = 0; i < FIELDS.length; i++)
                ((JTextField) field(frame, FIELDS[i])).setText(i < values.length ? values[i] : "");
        });
        click(button(frame.getContentPane(), "Ara..."));
    }

    private List<String> search(String... values) throws Exception {
        // The thread is read before the click so that the wait can tell the new search thread from
        // the previous one. Without this, an old thread that had already finished would end the
        // wait at once.
        Thread before = field(frame, "searchThread");
        offEventThread();
        fillAndSearch(values);
        waitFor("the search", () -> {
            Thread t = field(frame, "searchThread");
            return t != before && !t.isAlive();
        });
        // offEventThread is called before the search, and the value it returns after the search
        // must be null.
        assertNull(offEventThread());
        List<String> rows = new ArrayList<String>();
        JTable table = field(frame, "tbl_trademark");
        for (int i = 0; i < table.getRowCount(); i++)
            rows.add(table.getValueAt(i, 0) + " " + table.getValueAt(i, 1));
        // The label text is the fixed prefix followed by the number of rows, so the count shown
        // must equal the table's row count.
        assertEquals("Kay\u0131t adedi : " + rows.size(), ((JLabel) field(frame, "lblRecordCount")).getText());
        return rows;
    }

    @Test
    public void eachFieldSearchesAndTheFirstFilledOneWins() throws Exception {
        assertEquals(List.of("2004/00102 KARTAL"), search("2004/00102"));
        assertEquals(List.of("2004/00103 DEN\u0130Z YILDIZI"), search("", "y\u0131ld\u0131z"));
        assertEquals(List.of("2004/00102 KARTAL"), search("", "", "kartal"));
        assertEquals(List.of("2004/00103 DEN\u0130Z YILDIZI"), search("", "", "", "zeynep"));
        // "29 3" in the Nice class field matches two trademarks, 00101 and 00103.
        assertEquals(List.of("2004/00101 SOLMAR", "2004/00103 DEN\u0130Z YILDIZI"), search("", "", "", "", "29 3"));
        assertEquals(List.of("2004/00102 KARTAL"), search("", "", "", "", "", "giysi"));
        // The name "kartal" and the holder "solmar" are both filled, yet only KARTAL comes back.
        // The name field comes before the holder field, so the first filled field decides the
        // search.
        assertEquals(List.of("2004/00102 KARTAL"), search("", "kartal", "solmar"));
    }

    @Test
    public void inputIsCheckedAndTemizleClearsAll() throws Exception {
        // With every field blank, a message is shown instead of a search being run. The message
        // that dismiss reports is compared with the expected text.
        fillAndSearch();
        assertEquals("L\u00fctfen en az bir arama kriteri giriniz.", dismiss());
        fillAndSearch("2004-00001");
        assertEquals("L\u00fctfen ge\u00e7erli bir ba\u015fvuru numaras\u0131 giriniz.(\u00d6r:2004/00001)", dismiss());
        // After an invalid application number is rejected, the application number field is
        // emptied.
        assertEquals("", ((JTextField) field(frame, "eb_mark_ApplicationNo")).getText());
        fillAndSearch("", "", "", "", "9 46");
        assertEquals("Nice s\u0131n\u0131flar\u0131 aras\u0131na girdi\u011finiz de\u011fer ge\u00e7ersizdir.", dismiss());

        // A search that matches nothing shows a message rather than leaving an empty table without
        // a word.
        fillAndSearch("", "", "", "", "", "zzz");
        assertEquals("Arama kriterine uyan kay\u0131t bulunamad\u0131.", dismiss());

        assertEquals(1, search("", "solmar").size());
        click(button(frame.getContentPane(), "Temizle"));
        JTable table = field(frame, "tbl_trademark");
        // The cleared table is awaited through waitFor instead of being checked straight after the
        // click.
        waitFor("the table cleared", () -> table.getRowCount() == 0);
        assertEquals("", ((JTextField) field(frame, "eb_mark_Name")).getText());
        assertEquals("", ((JLabel) field(frame, "lblRecordCount")).getText());
    }

    @Test
    public void doubleClickOpensTheDetailsWithTheFigure() throws Exception {
        search("", "solmar");
        JTable table = field(frame, "tbl_trademark");
        onEdt(() -> {
            table.setRowSelectionInterval(0, 0);
            // Row 0 is selected, and then a MOUSE_CLICKED event with a click count of 2 at (5,5)
            // is dispatched. To the table's listener this looks like a double click on the first
            // row. Both steps run on the event thread.
            table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 5, 5, 2, false));
        });
        // The details dialog appears later, so the test waits until a dialog of that class is
        // showing.
        waitFor("the details", () -> showingWindow(TMBulletinTrademarkInformationDialog.class) != null);
        TMBulletinTrademarkInformationDialog dialog = showingWindow(TMBulletinTrademarkInformationDialog.class);
        assertEquals("2004/00101", ((JLabel) field(dialog, "lbl_applicationNo")).getText());
        String holders = ((JTextPane) field(dialog, "tp_holders")).getText();
        assertTrue(holders.startsWith("(1001) (1001) SOLMAR GIDA SANAY\u0130 A.\u015e.\nOrganize Sanayi"));
        // Each holder entry begins with its number in parentheses, and the text ends with two
        // newlines.
        assertTrue(holders.endsWith("(1002)(1002) AY\u015eE YILMAZ\n\n"));
        assertEquals("MEHMET DEM\u0130R  DEM\u0130R PATENT LTD. \u015eT\u0130.", ((JLabel) field(dialog, "lbl_attorneyName")).getText());
        // An icon on lbl_image shows that the trademark's figure was loaded.
        assertNotNull(((JLabel) field(dialog, "lbl_image")).getIcon());
        click(button(dialog.getContentPane(), "Kapat"));
        waitFor("the details closed", () -> !dialog.isShowing());
    }
}
