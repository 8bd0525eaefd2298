package com.solnevan.util.printing.appCli;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

/**
 * Prints one component on one page, scaled to fit the page's printable area.
 */
public class PrintUtility implements Printable {
    private Component componentToBePrinted;

    public PrintUtility(Component pComponent) {
        componentToBePrinted = pComponent;
    }

    /**
     * Prints on the printer picked in the platform's print dialog; nothing is printed when the
     * dialog is cancelled.
     */
    public void printComponent() {
        PrinterJob job = PrinterJob.getPrinterJob();
        job.setPrintable(this);
        if (job.printDialog()) {
            try {
                job.print();
            } catch(PrinterException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only index 0 exists, so the job prints a single sheet.
     */
    public int print(Graphics g, PageFormat pf, int pageIndex) {
        if (pageIndex > 0)
            return NO_SUCH_PAGE;
        Graphics2D g2 = (Graphics2D)g;
        // The origin moves to the printable corner before scaling; after scaling, the margin
        // offsets would shrink too.
        g2.translate(pf.getImageableX(), pf.getImageableY());
        // The smaller ratio keeps both sides on the page and the proportions. A 600x400 panel on a
        // 450x700 area scales by 0.75 to 450x300.
        double scale = Math.min(pf.getImageableWidth() / componentToBePrinted.getWidth(),
                                pf.getImageableHeight() / componentToBePrinted.getHeight());
        g2.scale(scale, scale);
        componentToBePrinted.printAll(g2);
        return PAGE_EXISTS;
    }
}
