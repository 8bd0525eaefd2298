/*
 * Runs the viewer against bulletin 109 as built and copied into the working folder once per class,
 * with a new main frame for each test. Menus are clicked on the event thread without waiting,
 * windows and dialogs are found by polling, and private fields are read as the screen. The tests
 * cover the start, the full list and a picked trademark with printing, the search window, the
 * bulletin information, the text pane's popup and the details frame.
 */
package com.solnevan.tpe.trademark.information.publication.cd.bulletin.appcli;

import static com.solnevan.tpe.trademark.SwingDriver.*;
import static org.junit.Assert.*;

import com.solnevan.tpe.trademark.BulletinFixture;
import com.solnevan.tpe.trademark.information.publication.cd.bulletin.common.TMBulletinCDManager;

import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;

import javax.print.Doc;
import javax.print.DocFlavor;
import javax.print.DocPrintJob;
import javax.print.PrintException;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.ServiceUIFactory;
import javax.print.attribute.Attribute;
import javax.print.attribute.AttributeSet;
import javax.print.attribute.HashPrintJobAttributeSet;
import javax.print.attribute.HashPrintServiceAttributeSet;
import javax.print.attribute.PrintJobAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.PrintServiceAttribute;
import javax.print.attribute.PrintServiceAttributeSet;
import javax.print.event.PrintJobAttributeListener;
import javax.print.event.PrintJobListener;
import javax.print.event.PrintServiceAttributeListener;
import javax.swing.JComboBox;
import javax.swing.JDesktopPane;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTextPane;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The viewer in the data folder of a bulletin that the administration tool made.
 */
public class TMBulletinCDMainFrame2Test {

    /**
     * The viewer opened before each test and disposed after it.
     */
    private TMBulletinCDMainFrame2 frame;
    /**
     * The frame's desktop, where list, search and details frames appear.
     */
    private JDesktopPane desktop;

    @BeforeClass
    public static void burnBulletin() throws Exception {
        // Builds and copies the bulletin once; every test reads the same data.
        BulletinFixture.burn();
    }

    @Before
    public void openViewer() throws Exception {
        onEdt(() -> {
            frame = new TMBulletinCDMainFrame2();
            frame.setVisible(true);
        });
        // Read after onEdt has returned, so the frame is fully built.
        desktop = field(frame, "desktopPane");
    }

    @After
    public void closeViewer() throws Exception {
        onEdt(frame::dispose);
    }

    private void menu(String text) {
        // Clicks are queued; callers then wait for the result they expect.
        click(menuItem(frame.getJMenuBar(), text));
    }

    private TMBulletinCDListFrame listFrame() throws Exception {
        // Waits for a list that is showing, then returns the first list found depth first in the
        // desktop.
        waitFor("the list", () -> find(desktop, TMBulletinCDListFrame.class, f -> f.isShowing()) != null);
        return find(desktop, TMBulletinCDListFrame.class, f -> true);
    }

    private static String cell(JTable table, int row, int column) {
        // String.valueOf turns a null cell into the text null; blank cells come out as empty
        // strings.
        return String.valueOf(table.getValueAt(row, column));
    }

    private TMBulletinTrademarkInformationPanel pick(TMBulletinCDListFrame list, int row) throws Exception {
        JTable table = field(list, "tbl_list");
        // a user's click on the row, which also brings the list to the front
        onEdt(() -> {
            table.setRowSelectionInterval(row, row);
            try {
                list.setSelected(true);
            } catch (java.beans.PropertyVetoException e) {
                throw new IllegalStateException(e);
            }
        });
        // The panel appears after the selection is handled, so it is polled.
        waitFor("the trademark", () -> list.getCurrentPanel() != null);
        return (TMBulletinTrademarkInformationPanel) list.getCurrentPanel();
    }

    @Test
    public void startShowsTheViewerAndClosesTheSplash() throws Exception {
        // main runs on the event thread; the started viewer is the showing one other than this
        // test's frame.
        onEdt(() -> TMBulletinCDMainFrame2.main(new String[0]));
        TMBulletinCDMainFrame2 started = null;
        for (java.awt.Window w : java.awt.Window.getWindows())
            if (w instanceof TMBulletinCDMainFrame2 && w != frame && w.isShowing())
                started = (TMBulletinCDMainFrame2) w;
        assertNotNull(started);
        // By the time main returns the splash is no longer showing.
        assertNull(showingWindow(TMBulletinSplashScreen.class));
        assertEquals(JFrame.EXIT_ON_CLOSE, started.getDefaultCloseOperation());
        // Disposed rather than closed: a window-closing event would end the JVM under
        // EXIT_ON_CLOSE.
        onEdt(started::dispose);
    }

    @Test
    public void allTrademarksListedAndPickedRowShown() throws Exception {
        menu("T\u00fcm Liste");
        TMBulletinCDListFrame list = listFrame();
        JTable table = field(list, "tbl_list");
        // Bulletin 109 lists three rows, 2004/00102 in the second.
        assertEquals(3, table.getRowCount());
        assertEquals("2004/00102", cell(table, 1, 0));
        assertEquals("DEN\u0130Z YILDIZI", cell(table, 2, 1));

        TMBulletinTrademarkInformationPanel panel = pick(list, 0);
        assertEquals("2004/00101", panel.getApplicationNo());
        // Each holder is its title line, an address line of the parts joined by spaces, and a
        // blank line; the person's blank parts still leave their spaces.
        assertEquals("(1001) SOLMAR GIDA SANAY\u0130 A.\u015e.\nOrganize Sanayi B\u00f6lgesi 4. Cadde No:12 S\u0130NCAN ANKARA  T\u00dcRK\u0130YE\n\n"
                + "(1002) AY\u015eE YILMAZ\n    \n\n", ((JTextPane) field(panel, "tp_holders")).getText());
        assertEquals("V-0077", ((JLabel) field(panel, "lbl_attorneyNo")).getText());
        String goods = ((JTextPane) field(panel, "tp_goods")).getText();
        assertTrue(goods.startsWith(" Et, bal\u0131k, k\u00fcmes hayvanlar\u0131"));
        // 4960 characters of goods from two stored rows, each shown with a leading space and a
        // closing newline as the extracted goods pane shows for its one row: 4960 + 2 × 2.
        assertEquals(4960 + 4, goods.length());
        assertEquals(" Kahve, \u00e7ay, kakao; pirin\u00e7, tapyoka, sago.\n", ((JTextPane) field(panel, "tp_extractedGoods")).getText());
        JLabel image = field(panel, "lbl_image");
        // The figure arrives after the panel is shown, so its icon is polled; it is scaled to fit
        // 175 by 175.
        waitFor("the figure", () -> image.getIcon() != null);
        assertTrue(image.getIcon().getIconWidth() <= 175 && image.getIcon().getIconHeight() <= 175);

        // Yazdır goes through the platform's print dialog, which lists the paper printer beside the machine's own
        PaperPrinter printer = new PaperPrinter();
        // Registered with the platform lookup so the print dialog offers it by name.
        PrintServiceLookup.registerService(printer);
        // The menu item becomes usable some time after the pick, so it is polled.
        waitFor("printing", () -> menuItem(frame.getJMenuBar(), "Yazd\u0131r...").isEnabled());
        menu("Yazd\u0131r...");
        JDialog[] dialog = new JDialog[1];
        JComboBox[] printers = new JComboBox[1];
        waitFor("the print dialog", () -> (dialog[0] = showingWindow(JDialog.class)) != null
                && (printers[0] = find(dialog[0], JComboBox.class, c -> true)) != null);
        onEdt(() -> {
            // Selecting the printer by name and pressing the dialog's default button approves the
            // print as a user would.
            printers[0].setSelectedItem(printer.getName());
            dialog[0].getRootPane().getDefaultButton().doClick();
        });
        // paper is set last by the print job, so once it is non-null page and secondPage are set
        // too.
        waitFor("the page", () -> printer.paper != null);
        // Only one page is printed: page index 1 answers NO_SUCH_PAGE.
        assertEquals(Printable.NO_SUCH_PAGE, printer.secondPage);
        // the panel is drawn from the corner of the printable area and reaches its far side or bottom
        BufferedImage paper = printer.paper;
        PageFormat page = printer.page;
        int right = 0, bottom = 0;
        // The new sheet starts black, so the box of non-black pixels is where the panel drew.
        for (int x = 0; x < paper.getWidth(); x++)
            for (int y = 0; y < paper.getHeight(); y++)
                if ((paper.getRGB(x, y) & 0xffffff) != 0) {
                    right = Math.max(right, x + 1);
                    bottom = Math.max(bottom, y + 1);
                }
        // A painted pixel at the printable area's corner shows the drawing was moved to that
        // corner.
        assertNotEquals(0, paper.getRGB((int) page.getImageableX(), (int) page.getImageableY()) & 0xffffff);
        int farSide = (int) (page.getImageableX() + page.getImageableWidth());
        int farBottom = (int) (page.getImageableY() + page.getImageableHeight());
        // The scale is the smaller of the width and height ratios, so the panel fits both and
        // reaches one, within a pixel of rounding; e.g. a 468 by 648 area and a 600 by 400 panel
        // give 0.78, so 468 wide and 312 high.
        assertTrue(right <= farSide + 1 && bottom <= farBottom + 1);
        assertTrue(right >= farSide - 1 || bottom >= farBottom - 1);

        // the same panel then showing a trademark without a figure shows none
        onEdt(() -> panel.viewTrademark(new TMBulletinCDManager().getTrademark("2004/00103")));
        // An empty task queued behind any events the view change posted lets them run before the
        // icon is checked.
        onEdt(() -> { });
        assertNull(image.getIcon());
    }

    /** A printer that draws the pages it is sent on an image, as a real one puts them on paper. */
    static class PaperPrinter implements PrintService {
        /**
         * Written by the printing thread and polled by the test, hence volatile.
         */
        volatile BufferedImage paper;
        PageFormat page;
        int secondPage;

        public String getName() { return "paper"; }
        public DocFlavor[] getSupportedDocFlavors() { return new DocFlavor[] { DocFlavor.SERVICE_FORMATTED.PAGEABLE, DocFlavor.SERVICE_FORMATTED.PRINTABLE }; }
        public boolean isDocFlavorSupported(DocFlavor flavor) { return java.util.Arrays.asList(getSupportedDocFlavors()).contains(flavor); }
        public PrintServiceAttributeSet getAttributes() { return new HashPrintServiceAttributeSet(); }
        public <T extends PrintServiceAttribute> T getAttribute(Class<T> category) { return null; }
        public Class<?>[] getSupportedAttributeCategories() { return new Class<?>[0]; }
        public boolean isAttributeCategorySupported(Class<? extends Attribute> category) { return false; }
        public Object getDefaultAttributeValue(Class<? extends Attribute> category) { return null; }
        public Object getSupportedAttributeValues(Class<? extends Attribute> category, DocFlavor flavor, AttributeSet attributes) { return null; }
        public boolean isAttributeValueSupported(Attribute attribute, DocFlavor flavor, AttributeSet attributes) { return false; }
        public AttributeSet getUnsupportedAttributes(DocFlavor flavor, AttributeSet attributes) { return null; }
        public ServiceUIFactory getServiceUIFactory() { return null; }
        public void addPrintServiceAttributeListener(PrintServiceAttributeListener listener) { }
        public void removePrintServiceAttributeListener(PrintServiceAttributeListener listener) { }

        public DocPrintJob createPrintJob() {
            return new DocPrintJob() {
                public PrintService getPrintService() { return PaperPrinter.this; }
                public PrintJobAttributeSet getAttributes() { return new HashPrintJobAttributeSet(); }
                public void addPrintJobListener(PrintJobListener listener) { }
                public void removePrintJobListener(PrintJobListener listener) { }
                public void addPrintJobAttributeListener(PrintJobAttributeListener listener, PrintJobAttributeSet attributes) { }
                public void removePrintJobAttributeListener(PrintJobAttributeListener listener) { }

                public void print(Doc doc, PrintRequestAttributeSet attributes) throws PrintException {
                    try {
                        Pageable book = (Pageable) doc.getPrintData();
                        page = book.getPageFormat(0);
                        Printable printable = book.getPrintable(0);
                        // One pixel per point, so the sheet is the page's size in points.
                        BufferedImage sheet = new BufferedImage((int) page.getWidth(), (int) page.getHeight(), BufferedImage.TYPE_INT_RGB);
                        printable.print(sheet.createGraphics(), page, 0);
                        // Asking for the second page records whether the printable has one.
                        secondPage = printable.print(sheet.createGraphics(), page, 1);
                        // Set after page and secondPage so that the volatile write publishes them
                        // to the polling test.
                        paper = sheet;
                    } catch (java.io.IOException | java.awt.print.PrinterException e) {
                        throw new PrintException(e);
                    }
                }
            };
        }
    }

    /**
     * Checks the search window's refusals in order, then adds three criteria, removes the first,
     * searches, shows the results, reopens the last results, and fills and clears eleven criteria
     * in a second window.
     */
    @Test
    public void searchCriteriaAreCheckedAddedRemovedAndSearched() throws Exception {
        menu("Arama...");
        waitFor("the search", () -> find(desktop, TMBulletinCDSearhFrame.class, f -> f.isShowing()) != null);
        TMBulletinCDSearhFrame search = find(desktop, TMBulletinCDSearhFrame.class, f -> true);
        JComboBox criterion = field(search, "cbCriteria");
        JComboBox operator = field(search, "cbOperator");
        JTextField text = field(search, "tf_text");
        JTable table = field(search, "tableCriterias");

        click(button(search, "ARA"));
        assertEquals("En az bir arama kriteri girmeniz gerekmektedir.", dismiss());
        click(button(search, "Ekle"));
        assertEquals("L\u00fctfen aranacak metni giriniz", dismiss());
        // An ill-formed application number is refused and the text field is emptied.
        onEdt(() -> text.setText("2004-1"));
        click(button(search, "Ekle"));
        assertTrue(dismiss().startsWith("Girdi\u011finiz numara ge\u00e7ersizdir."));
        assertEquals("", text.getText());
        onEdt(() -> {
            criterion.setSelectedIndex(5);
            text.setText("46");
        });
        // Criterion 5 disables the operator choice.
        assertFalse(operator.isEnabled());
        click(button(search, "Ekle"));
        assertEquals("Ge\u00e7ersiz Nice s\u0131n\u0131f\u0131!", dismiss());
        click(button(search, "\u00c7\u0131kar"));
        assertEquals("Silmek istedi\u011finiz kayd\u0131 se\u00e7iniz.", dismiss());

        // Each triple is criterion index, operator index and text.
        String[][] criteria = { { "1", "2", "kar" }, { "2", "0", "kartal" }, { "6", "2", "giysi" } };
        for (String[] c : criteria) {
            onEdt(() -> {
                criterion.setSelectedIndex(Integer.parseInt(c[0]));
                operator.setSelectedIndex(Integer.parseInt(c[1]));
                text.setText(c[2]);
            });
            click(button(search, "Ekle"));
            // Adding changes the text field, so a changed field means the row was added.
            waitFor("the criterion", () -> !c[2].equals(text.getText()));
        }
        // The table keeps blank rows, so rows are tracked by cell text rather than by row count.
        waitFor("three rows", () -> !cell(table, 2, 0).isEmpty());
        assertEquals("Marka Ad\u0131|ile ba\u015flar|kar", cell(table, 0, 0) + "|" + cell(table, 0, 1) + "|" + cell(table, 0, 2));
        onEdt(() -> table.setRowSelectionInterval(0, 0));
        click(button(search, "\u00c7\u0131kar"));
        waitFor("the row removed", () -> cell(table, 2, 0).isEmpty());
        // Removing row 0 moves the others up.
        assertEquals("Marka Sahibi|i\u00e7erir|kartal", cell(table, 0, 0) + "|" + cell(table, 0, 1) + "|" + cell(table, 0, 2));
        assertEquals("Mal veya Hizmet", cell(table, 1, 0));

        // Clears any earlier record so the check after the search sees only its own screen
        // changes.
        offEventThread();
        click(button(search, "ARA"));
        JLabel count = field(search, "lblRecordCount");
        waitFor("the count", () -> "1".equals(count.getText()));
        // Null means the search changed nothing on screen off the event thread.
        assertNull(offEventThread());
        click(button(search, "Sonu\u00e7lar\u0131 G\u00f6ster"));
        waitFor("the search closed", () -> !search.isShowing());
        JTable results = field(listFrame(), "tbl_list");
        assertEquals(1, results.getRowCount());
        // After the first criterion is removed, only 2004/00102 matches the remaining two.
        assertEquals("2004/00102", cell(results, 0, 0));

        menu("Son Arama Sonu\u00e7lar\u0131");
        // The last results open in a new list; the old table stops showing first.
        waitFor("the list again", () -> !results.isShowing());
        JTable again = field(listFrame(), "tbl_list");
        assertEquals("KARTAL", cell(again, 0, 1));

        menu("Arama...");
        waitFor("the search", () -> find(desktop, TMBulletinCDSearhFrame.class, f -> f.isShowing()) != null);
        TMBulletinCDSearhFrame second = find(desktop, TMBulletinCDSearhFrame.class, f -> true);
        onEdt(() -> ((JComboBox) field(second, "cbCriteria")).setSelectedIndex(1));
        for (int i = 0; i < 11; i++) {
            onEdt(() -> ((JTextField) field(second, "tf_text")).setText("x"));
            click(button(second, "Ekle"));
        }
        JTable secondTable = field(second, "tableCriterias");
        waitFor("eleven criteria", () -> secondTable.getRowCount() == 11 && "x".equals(cell(secondTable, 10, 2)));
        click(button(second, "Temizle"));
        // Clearing leaves only blank rows.
        waitFor("the criteria cleared", () -> cell(secondTable, 0, 0).isEmpty());
    }

    @Test
    public void bulletinInformationComesFromBulletinInf() throws Exception {
        menu("B\u00fclten Bilgisi");
        waitFor("the dialog", () -> showingWindow(TMBulletinInformationDialog.class) != null);
        TMBulletinInformationDialog dialog = showingWindow(TMBulletinInformationDialog.class);
        // Number and date come from the bulletin.inf that finishing the bulletin wrote.
        assertEquals("109", ((JLabel) field(dialog, "jLabel3")).getText());
        assertEquals("17/09/2004", ((JLabel) field(dialog, "jLabel4")).getText());
        click(button(dialog.getContentPane(), "Kapat"));
        waitFor("the dialog closed", () -> !dialog.isShowing());
    }

    private static JPopupMenu rightClick(TPEDocumentDSLTextPane pane) throws Exception {
        // A right-button press with the popup-trigger flag set, at 5,5, opens the pane's menu.
        onEdt(() -> pane.dispatchEvent(new MouseEvent(pane, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
                InputEvent.BUTTON3_MASK, 5, 5, 1, true)));
        JPopupMenu popup = field(pane, "pm_main");
        waitFor("the popup", popup::isVisible);
        return popup;
    }

    private static void choose(JPopupMenu popup, String item) throws Exception {
        onEdt(() -> {
            // doClick runs the item's action; the popup is then hidden, as a real choice would
            // also do.
            button(popup, item).doClick();
            popup.setVisible(false);
        });
    }

    private static String clipboard() throws Exception {
        return (String) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
    }

    @Test
    public void goodsPopupSelectsAndCopiesTheReadOnlyGoods() throws Exception {
        menu("T\u00fcm Liste");
        TMBulletinTrademarkInformationPanel panel = pick(listFrame(), 1);
        TPEDocumentDSLTextPane goods = field(panel, "tp_goods");
        JPopupMenu popup = rightClick(goods);
        // The goods pane is read-only: before any selection only select-all is offered.
        assertFalse(button(popup, "Kes").isEnabled());
        assertFalse(button(popup, "Kopyala").isEnabled());
        assertFalse(button(popup, "Yap\u0131\u015ft\u0131r").isEnabled());
        assertFalse(button(popup, "Sil").isEnabled());
        assertTrue(button(popup, "T\u00fcm\u00fcn\u00fc Se\u00e7").isEnabled());
        choose(popup, "T\u00fcm\u00fcn\u00fc Se\u00e7");
        assertEquals(goods.getText(), goods.getSelectedText());
        popup = rightClick(goods);
        // With all text selected, copy is offered and select-all no longer is.
        assertTrue(button(popup, "Kopyala").isEnabled());
        assertFalse(button(popup, "T\u00fcm\u00fcn\u00fc Se\u00e7").isEnabled());
        choose(popup, "Kopyala");
        // Row 1 is 2004/00102; its one goods line comes with the pane's leading space and newline.
        assertEquals(" Giysiler, ayak giydirmeleri, ba\u015f giysileri.\n", clipboard());
    }

    @Test
    public void editablePaneCutsPastesAndDeletes() throws Exception {
        // A pane of its own is editable, so cut, paste and delete can be checked.
        TPEDocumentDSLTextPane pane = new TPEDocumentDSLTextPane();
        JFrame window = new JFrame();
        onEdt(() -> {
            window.getContentPane().add(pane);
            window.setSize(300, 200);
            window.setVisible(true);
            pane.setText("marka bulteni");
            pane.select(0, 6);
        });
        // Cutting characters 0 to 6 moves 'marka ' to the clipboard, leaving 'bulteni'.
        choose(rightClick(pane), "Kes");
        assertEquals("bulteni", pane.getText());
        assertEquals("marka ", clipboard());
        onEdt(() -> pane.setCaretPosition(pane.getText().length()));
        JPopupMenu popup = rightClick(pane);
        assertTrue(button(popup, "Yap\u0131\u015ft\u0131r").isEnabled());
        choose(popup, "Yap\u0131\u015ft\u0131r");
        // Pasting at the end appends the clipboard text.
        assertEquals("bultenimarka ", pane.getText());
        onEdt(() -> pane.select(0, 2));
        choose(rightClick(pane), "Sil");
        // Deleting the selection 0 to 2 removes 'bu'.
        assertEquals("ltenimarka ", pane.getText());
        onEdt(window::dispose);
    }

    @Test
    public void detailsInternalFrameShowsTheTrademarkAndItsFigure() throws Exception {
        TMBulletinCDManager manager = new TMBulletinCDManager();
        TMBulletinTrademarkInformationInternalFrame[] details = new TMBulletinTrademarkInformationInternalFrame[1];
        onEdt(() -> {
            details[0] = new TMBulletinTrademarkInformationInternalFrame(manager.getTrademark("2004/00101"));
            desktop.add(details[0]);
        });
        TMBulletinTrademarkInformationInternalFrame f = details[0];
        // Visible right after adding, with no call to show it.
        assertTrue(f.isVisible());
        assertEquals("2004/00101", ((JLabel) field(f, "lbl_applicationNo")).getText());
        assertEquals("29 / 30 / ", ((JTextPane) field(f, "tp_niceClasses")).getText());
        String holders = ((JTextPane) field(f, "tp_holders")).getText();
        // This frame puts the client id before a title that already carries it, so it appears
        // twice.
        assertTrue(holders.startsWith("(1001) (1001) SOLMAR GIDA SANAY\u0130 A.\u015e.\nOrganize Sanayi"));
        assertTrue(holders.endsWith("(1002) (1002) AY\u015eE YILMAZ\n\n"));
        assertEquals("V-0077", ((JLabel) field(f, "lbl_attorneyNo")).getText());
        // Goods lines start with their class and subclass ids, 98.98.
        assertTrue(((JTextPane) field(f, "tp_goods")).getText().startsWith("98.98. Et, bal\u0131k"));
        assertNotNull(((JLabel) field(f, "lbl_image")).getIcon());
    }
}
