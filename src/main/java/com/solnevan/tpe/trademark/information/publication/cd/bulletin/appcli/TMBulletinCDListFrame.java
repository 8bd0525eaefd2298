/*
 * Shows the trademarks held in TMCDSession as a two-column table of application number and name,
 * with the selected trademark's details in a split pane beside it. jbInit takes the session list,
 * and initializeTable builds the read-only model and fills it once through refreshTable. A row
 * selection passes the application number to viewTrademark, which fetches the full record from
 * TMBulletinCDManager and shows it in a new TMBulletinTrademarkInformationPanel. It then fires a
 * PANELACTIVE property change, and getCurrentPanel hands the shown panel to whoever prints it.
 */
package com.solnevan.tpe.trademark.information.publication.cd.bulletin.appcli;

import com.solnevan.tpe.trademark.information.publication.cd.bulletin.common.TMBulletinCDManager;
import com.solnevan.tpe.trademark.information.publication.cd.bulletin.common.TMCDSession;
import com.solnevan.tpe.trademark.information.publication.cd.common.TMBulletinTrademarkObject;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

public class TMBulletinCDListFrame extends JInternalFrame {
    private BorderLayout borderLayout1;
    private JSplitPane jSplitPane1;
    private JScrollPane jScrollPane1;
    private JTable tbl_list;
    private DefaultTableModel tableModel;
    /**
     * jbInit replaces this with the session's list; refreshTable reads it by index and casts each
     * element to TMBulletinTrademarkObject.
     */
    private Vector trademarks;
    private JPanel panelRight;
    private BorderLayout borderLayout2;
    /**
     * Null until the first trademark loads; replaced with a new panel on each successful lookup
     * and returned by getCurrentPanel.
     */
    private TMBulletinTrademarkInformationPanel panel;
    private String  selectedApplicationNo;
    
    private void initFields() {
        borderLayout1 = new BorderLayout();
        jSplitPane1 = new JSplitPane();
        jScrollPane1 = new JScrollPane();
        tbl_list = new JTable();
        tableModel = null;
        trademarks = new Vector();
        panelRight = new JPanel();
        borderLayout2 = new BorderLayout();
        panel = null;
        selectedApplicationNo = null;
    }

    /**
     * initFields must run first so jbInit finds its components; jbInit failures are printed and
     * swallowed, which can leave a partly built frame.
     */
    public TMBulletinCDListFrame() {
        initFields();
        try {
            jbInit();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
    //Component initialization
    private void jbInit() throws Exception {
        this.setTitle("Marka Listesi");
        this.setSize(new Dimension(697, 569));
        this.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 11));
        this.getContentPane().setLayout(borderLayout1);
        this.setClosable(true);
        this.setMaximizable(true);
        jSplitPane1.setDividerLocation(305);
        jScrollPane1.getViewport().add(tbl_list, null);
        jSplitPane1.add(jScrollPane1, JSplitPane.LEFT);
        jSplitPane1.add(panelRight, JSplitPane.RIGHT);
        getContentPane().add(jSplitPane1, BorderLayout.CENTER);
        // Must come before initializeTable, whose refreshTable reads this list; the table is
        // filled only once, so a later session list needs a new frame.
        trademarks = TMCDSession.getTrademarks();
        tbl_list.addMouseMotionListener(new java.awt.event.MouseMotionAdapter() {
                public void mouseMoved(MouseEvent e) {
                    tbl_list_mouseMoved(e);
                }
            });
        panelRight.setBackground(Color.white);
        panelRight.setLayout(borderLayout2);
        initializeTable();
    }
    
    private void initializeTable() {
        // Both columns report Object and are read-only; the arrays are indexed by column, so a
        // third column needs a third entry in each or these lookups go out of bounds.
        tableModel = new DefaultTableModel() {
            Class[] types = new Class[] {
                Object.class, Object.class
            };
            boolean[] canEdit = new boolean[] {
                false, false
            };

            public Class getColumnClass(int columnIndex) {
                return types[columnIndex];
            }

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit[columnIndex];
            }
        };
        // Temporary count; refreshTable resets it to the list size before the frame is shown.
        tableModel.setRowCount(40);
        tableModel.addColumn("<html><font style=\"font-family: Tahoma; font-size: 11pt\">Ba\u015fvuru No</font></html>");
        tableModel.addColumn("<html><font style=\"font-family: Tahoma; font-size: 11pt\">Marka</font></html>");
        tbl_list.setModel(tableModel);
        tbl_list.setRowSelectionAllowed(false);
        tbl_list.setColumnSelectionAllowed(false);
        tbl_list.setCellSelectionEnabled(true);
        tbl_list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        tbl_list.getTableHeader().setPreferredSize(new Dimension(0, 17));
        tbl_list.setGridColor(new Color(212, 208, 200));
        tbl_list.setSelectionBackground(new Color(169, 178, 202));
        tbl_list.setRowHeight(15);
        tbl_list.getTableHeader().setReorderingAllowed(false);
        tbl_list.getTableHeader().setResizingAllowed(false);
        tbl_list.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tbl_list.getColumnModel().getColumn(0).setPreferredWidth(80);
        tbl_list.getColumnModel().getColumn(1).setPreferredWidth(200);
        
        // Overrides the cell selection set above: whole rows are selected, and SINGLE_SELECTION
        // limits that to one row.
        tbl_list.setRowSelectionAllowed(true);
        tbl_list.setColumnSelectionAllowed(false);
        tbl_list.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                // Skips intermediate events while the user drags, so each selection loads a
                // trademark only once.
                // A cleared selection has no row to show.
                if(e.getValueIsAdjusting() || tbl_list.getSelectedRow() < 0) return;
                // Column 0 holds the application number that refreshTable wrote, and it is the key
                // for the manager lookup.
                String applicationNo = (String)tbl_list.getValueAt(tbl_list.getSelectedRow(), 0);
                viewTrademark(applicationNo);
            }
        });
        refreshTable();
    }
    
    /**
     * Sizes the model to the list, then writes number and name row by row: three trademarks give
     * rows 0 to 2, and an empty list leaves no rows.
     */
    private void refreshTable() {
        tableModel.setRowCount(trademarks.size());
        for(int i = 0; i < tableModel.getRowCount(); i++) {
            TMBulletinTrademarkObject bto = (TMBulletinTrademarkObject)trademarks.get(i);
            tbl_list.setValueAt(bto.getApplicationNo(), i, 0);
            tbl_list.setValueAt(bto.getName(), i, 1);
        }
    }

    /**
     * Returns early when the panel on screen already shows this number, so reselecting doesn't
     * refetch. Otherwise it clears the right side first, so a failed lookup shows an error over an
     * empty pane rather than the old trademark.
     */
    private void viewTrademark(String pApplicationNo) {
        if(panel != null && panel.getParent() != null && pApplicationNo.equals(panel.getApplicationNo())) return;
        panelRight.removeAll();
        panelRight.revalidate();
        panelRight.repaint();
        TMBulletinCDManager manager = new TMBulletinCDManager();
        TMBulletinTrademarkObject bto = manager.getTrademark(pApplicationNo);
        if(bto == null) {
            JOptionPane.showMessageDialog(this, "Marka bilgileri g\u00f6sterilemiyor.", "Hata", JOptionPane.ERROR_MESSAGE);
            return;
        }
        panel = new TMBulletinTrademarkInformationPanel();
        panel.viewTrademark(bto);
        panel.setVisible(true);
        panelRight.add(panel);
        panelRight.revalidate();
        panelRight.repaint();
        // A null old value always lets the event through, even when "1" was sent before; the main
        // frame enables printing on it.
        firePropertyChange("PANELACTIVE", null, "1");
    }
    
    /**
     * Returns null until a trademark has been shown.
     */
    public JPanel getCurrentPanel() {
        return panel;
    }

    /**
     * Derives the hovered row from y and the 15-pixel row height: y = 47 gives row 3. The hand
     * cursor marks rows that are not the selected one.
     */
    private void tbl_list_mouseMoved(MouseEvent e) {
        int row = e.getY() / tbl_list.getRowHeight();
        if(row == tbl_list.getSelectedRow()) {
            tbl_list.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        } else {
            tbl_list.setCursor(new Cursor(Cursor.HAND_CURSOR));
        }
        tbl_list.repaint();
    }    
}
