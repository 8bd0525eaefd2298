/*
 * An internal window where the user builds a list of trademark bulletin search criteria, runs one
 * search in the background and hands the results to the shared session. Each criterion comes from
 * a field combo, an operator combo and a text box, and is checked in addItem before it becomes a
 * TMBulletinSearchCriteria appended to the criterias vector. refreshTable then redraws the table
 * from that vector, so row i always shows criterion i, which the remove button depends on. search
 * passes the vector to TMBulletinCDManager on a worker thread and stores the result in trademarks
 * on the event thread. The view-results button copies that result into TMCDSession, closes the
 * frame and fires a "SEARCHED" vetoable change.
 */
package com.solnevan.tpe.trademark.information.publication.cd.bulletin.appcli;

import com.solnevan.tpe.trademark.information.publication.cd.bulletin.common.TMBulletinCDManager;
import com.solnevan.tpe.trademark.information.publication.cd.bulletin.common.TMBulletinSearchCriteria;
import com.solnevan.tpe.trademark.information.publication.cd.bulletin.common.TMCDSession;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListSelectionModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableModel;

/**
 * Every panel here uses a null layout, so each component appears only at the bounds jbInit gives
 * it. A component given no bounds has zero size and stays hidden.
 */
public class TMBulletinCDSearhFrame extends JInternalFrame
{
    private BorderLayout borderLayout1;
    private JPanel panelCenter;
    private JPanel panelCriteria;
    private JComboBox jComboBox1;
    private JComboBox cbCriteria;
    private JComboBox cbOperator;
    private JTextField tf_text;
    private JButton buttonAddItem;
    private JScrollPane jScrollPane1;
    private JTable tableCriterias;
    private JButton buttonRemoveItem;
    private JButton buttonClear;
    private JButton buttonSearch;
    private JPanel panelResult;
    private JLabel jLabel1;
    /**
     * Shows the size of the last result that was not null. A failed search leaves its text
     * unchanged.
     */
    private JLabel lblRecordCount;
    /**
     * Criteria in the order they were added, holding TMBulletinSearchCriteria objects. Its index i
     * matches table row i, and the worker thread in search reads it while the search runs.
     */
    private Vector criterias;
    private JButton btn_viewResults;
    /**
     * Stays null until a search finishes, and becomes null again after a failed one.
     * btn_viewResults is enabled only when it holds at least one record.
     */
    private Vector trademarks;
    /**
     * Not added to the window in jbInit. search adds it to panelCriteria for the length of each
     * search.
     */
    private JPanel pnl_progress;
    private JLabel jLabel2;
    private JProgressBar progressBar;


    /**
     * Must run before jbInit, because jbInit uses every one of these fields without a null check.
     */
    private void initFields()
    {
        this.borderLayout1 = new BorderLayout();
        this.panelCenter = new JPanel();
        this.panelCriteria = new JPanel();
        this.jComboBox1 = new JComboBox();
        this.cbCriteria = new JComboBox();
        this.cbOperator = new JComboBox();
        this.tf_text = new JTextField();
        this.buttonAddItem = new JButton();
        this.jScrollPane1 = new JScrollPane();
        this.tableCriterias = new JTable();
        this.buttonRemoveItem = new JButton();
        this.buttonClear = new JButton();
        this.buttonSearch = new JButton();
        this.panelResult = new JPanel();
        this.jLabel1 = new JLabel();
        this.lblRecordCount = new JLabel();
        this.criterias = new Vector();
        this.btn_viewResults = new JButton();
        this.trademarks = null;
        this.pnl_progress = new JPanel();
        this.jLabel2= new JLabel();
        this.progressBar = new JProgressBar();
    }

    /**
     * If jbInit throws, the trace is printed and the frame is still built, with whatever setup
     * finished before the failure.
     */
    public TMBulletinCDSearhFrame()
    {
        initFields();
        try
        {
            jbInit();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Places every widget at fixed pixel bounds, wires the listeners, then fills both combos and
     * the table. The fill steps come last so that the item listener on cbCriteria already exists
     * when its first item is added.
     */
    private void jbInit() throws Exception
    {
        this.panelCriteria.setLayout(null);
        this.panelResult.setLayout(null);
        this.setTitle("Arama");
        this.setSize(new Dimension(686, 412));
        this.getContentPane().setLayout(this.borderLayout1);
        this.panelCenter.setLayout(null);
        this.panelCriteria.setBounds(new Rectangle(0, 5, 675, 310));
        // The table goes in through the viewport, so its header shows above the scrolling rows.
        this.jScrollPane1.getViewport().add(tableCriterias, null);
        pnl_progress.add(progressBar, null);
        pnl_progress.add(jLabel2, null);

        this.panelCriteria.add(buttonSearch, null);
        this.panelCriteria.add(buttonClear, null);
        this.panelCriteria.add(buttonRemoveItem, null);
        this.panelCriteria.add(jScrollPane1, null);
        this.panelCriteria.add(buttonAddItem, null);
        this.panelCriteria.add(tf_text, null);
        this.panelCriteria.add(cbOperator, null);
        this.panelCriteria.add(cbCriteria, null);
        this.panelCriteria.add(jComboBox1, null);
        this.panelResult.add(btn_viewResults, null);
        this.panelResult.add(this.lblRecordCount, null);
        this.panelResult.add(this.jLabel1, null);
        this.panelCenter.add(this.panelResult, null);
        this.panelCenter.add(this.panelCriteria, null);
        this.getContentPane().add(this.panelCenter, BorderLayout.CENTER);
        TitledBorder tb = new TitledBorder("Arama Kriteri");
        TitledBorder tb2 = new TitledBorder("Sonuç");
        jLabel2.setForeground(Color.red);
        // An indeterminate bar just animates. The search reports no progress, so there is no
        // percentage to show.
        progressBar.setIndeterminate(true);
        progressBar.setForeground(new Color(103,103,196));
        progressBar.setBounds(new Rectangle(105, 5, 165, 20));
        jLabel2.setBounds(new Rectangle(5, 5, 95, 20));
        jLabel2.setText("Aranıyor...");
        pnl_progress.setLayout(null);
        pnl_progress.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
        pnl_progress.setBounds(new Rectangle(20, 265, 280, 30));


        // Registered before initializeCriteriasComboBox runs. Adding the first item selects index
        // 0, which fires this listener and leaves the operator combo enabled.
        cbCriteria.addItemListener(new ItemListener()
        {
            public void itemStateChanged(ItemEvent e)
            {
                cbCriteria_itemStateChanged(e);
            }
        });

        this.setMaximizable(true);
        buttonSearch.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                buttonSearch_actionPerformed(e);
            }
        });
        btn_viewResults.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                btn_viewResults_actionPerformed(e);
            }
        });
        // Stays disabled until a search returns at least one record.
        btn_viewResults.setEnabled(false);
        btn_viewResults.setFont(new Font("Tahoma", Font.BOLD, 11));
        btn_viewResults.setBounds(new Rectangle(515, 20, 145, 25));
        btn_viewResults.setText("Sonuçları Göster");
        tf_text.addKeyListener(new KeyAdapter()
        {
            public void keyPressed(KeyEvent e)
            {
                tf_text_keyPressed(e);
            }
        });
        buttonRemoveItem.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                buttonRemoveItem_actionPerformed(e);
            }
        });
        buttonClear.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                buttonClear_actionPerformed(e);
            }
        });
        buttonAddItem.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                buttonAddItem_actionPerformed(e);
            }
        });
        this.lblRecordCount.setBackground(Color.white);
        this.lblRecordCount.setOpaque(true);
        this.lblRecordCount.setFont(new Font("Tahoma", Font.BOLD, 15));
        this.lblRecordCount.setHorizontalAlignment(SwingConstants.CENTER);
        this.lblRecordCount.setHorizontalTextPosition(SwingConstants.CENTER);
        this.lblRecordCount.setBounds(new Rectangle(105, 15, 120, 35));
        this.jLabel1.setBounds(new Rectangle(15, 20, 85, 30));
        this.jLabel1.setText("KAYIT ADEDİ : ");
        tb2.setTitleFont(new Font("Tahoma", Font.PLAIN, 11));
        tb2.setTitleColor(Color.blue);
        panelResult.setBorder(tb2);
        this.panelResult.setBounds(new Rectangle(0, 320, 675, 60));
        this.buttonSearch.setText("ARA");
        this.buttonSearch.setBounds(new Rectangle(575, 260, 90, 35));
        this.buttonSearch.setFont(new Font("Tahoma", Font.BOLD, 13));
        this.buttonClear.setText("Temizle");
        this.buttonClear.setBounds(new Rectangle(100, 60, 75, 20));
        this.buttonClear.setFont(new Font("Tahoma", Font.PLAIN, 11));
        this.buttonRemoveItem.setText("Çıkar");
        this.buttonRemoveItem.setBounds(new Rectangle(20, 60, 70, 20));
        this.buttonRemoveItem.setFont(new Font("Tahoma", Font.PLAIN, 11));
        this.jScrollPane1.setBounds(new Rectangle(20, 85, 645, 170));
        this.buttonAddItem.setFont(new Font("Tahoma", Font.PLAIN, 11));
        this.buttonAddItem.setBounds(new Rectangle(595, 60, 70, 20));
        this.buttonAddItem.setText("Ekle");
        this.tf_text.setFont(new Font("Tahoma", Font.PLAIN, 11));
        this.tf_text.setBounds(new Rectangle(255, 30, 410, 20));
        this.cbOperator.setBounds(new Rectangle(155, 30, 90, 20));
        this.cbCriteria.setFont(new Font("Tahoma", Font.PLAIN, 11));
        this.setClosable(true);
        this.cbCriteria.setBounds(new Rectangle(20, 30, 124, 20));
        tb.setTitleFont(new Font("Tahoma", Font.PLAIN, 11));
        tb.setTitleColor(Color.blue);
        panelCriteria.setBorder(tb);
        // These three calls rely on the combos and the table already being built and placed above.
        initializeCriteriasComboBox();
        initializeOperatorsComboBox();
        initializeTable();
    }

    /**
     * The order of the items is the key mapping. Index 0 to 6 matches the switch in addItem, index
     * 0 triggers the application-number check and index 5 triggers the Nice-class check.
     * Reordering the items means changing those places and the labels in refreshTable too.
     */
    private void initializeCriteriasComboBox()
    {
        cbCriteria.addItem("Başvuru No");
        cbCriteria.addItem("Marka Adı");
        cbCriteria.addItem("Marka Sahibi");
        cbCriteria.addItem("Vekil Adı");
        cbCriteria.addItem("Vekillik Firması");
        cbCriteria.addItem("Nice Sınıfı");
        cbCriteria.addItem("Mal veya Hizmet");
    }

    /**
     * Index order matches the operator switch in addItem, for example index 4 "büyüktür" becomes
     * ">". refreshTable turns the stored symbol back into these same labels.
     */
    private void initializeOperatorsComboBox()
    {
        cbOperator.addItem("içerir");
        cbOperator.addItem("eşittir");
        cbOperator.addItem("ile başlar");
        cbOperator.addItem("ile biter");
        cbOperator.addItem("büyüktür");
        cbOperator.addItem("büyük eşittir");
        cbOperator.addItem("küçüktür");
        cbOperator.addItem("küçük eşittir");
        cbOperator.addItem("eşit değildir");
    }

    private void initializeTable()
    {
        // A local model whose three columns all report Object and none can be edited, so the table
        // only displays what refreshTable writes.
        class _TableModel extends DefaultTableModel
        {
            Class[] types;
            boolean[] canEdit;
            {
                initFields();
            }

            private void initFields()
            {
                types = new Class[]{Object.class, Object.class, Object.class};
                canEdit = new boolean[]{false, false, false};
            }

            public Class getColumnClass(int columnIndex)
            {
                return types[columnIndex];
            }

            public boolean isCellEditable(int rowIndex, int columnIndex)
            {
                return canEdit[columnIndex];
            }
        }
        DefaultTableModel tableModel = new _TableModel();
        // The table starts with ten rows; refreshTable adds rows for more criteria.
        tableModel.setRowCount(10);
        tableModel.addColumn("<html><font style=\"font-family: Tahoma; font-size: 11pt\">Kriter</font></html>");
        tableModel.addColumn("<html><font style=\"font-family: Tahoma; font-size: 11pt\">Operatör</font></html>");
        tableModel.addColumn("<html><font style=\"font-family: Tahoma; font-size: 11pt\">Değer</font></html>");

        tableCriterias.setModel(tableModel);
        tableCriterias.setRowSelectionAllowed(false);
        tableCriterias.setColumnSelectionAllowed(false);
        // setCellSelectionEnabled turns on both row and column selection. The two calls at the end
        // of this method override that, leaving whole single rows selectable.
        tableCriterias.setCellSelectionEnabled(true);
        tableCriterias.setSelectionMode(DefaultListSelectionModel.SINGLE_SELECTION);
        tableCriterias.getTableHeader().setPreferredSize(new Dimension(0, 17));
        tableCriterias.setGridColor(new Color(212, 208, 200));
        tableCriterias.setSelectionBackground(new Color(169,178,202));
        // With 15-pixel rows and the 17-pixel header, the ten starting rows (17 + 150 = 167
        // pixels) fit in the 170-pixel-high scroll pane.
        tableCriterias.setRowHeight(15);
        tableCriterias.getTableHeader().setReorderingAllowed(false);
        tableCriterias.getTableHeader().setResizingAllowed(false);
        tableCriterias.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tableCriterias.getColumnModel().getColumn(0).setPreferredWidth(100);
        tableCriterias.getColumnModel().getColumn(1).setPreferredWidth(80);
        tableCriterias.getColumnModel().getColumn(2).setPreferredWidth(460);
        tableCriterias.setRowSelectionAllowed(true);
        tableCriterias.setColumnSelectionAllowed(false);
    }

    /**
     * Rewrites the whole table from the criterias vector, putting the key label, the operator
     * label and the raw value of criterion i in row i. The row count never drops below ten, and it
     * falls back to ten when the list gets shorter, so extra rows from a longer list are removed.
     */
    private void refreshTable()
    {
        // The model keeps its ten rows and grows past them for a longer criteria list; the first
        // ten are cleared, any further row is written below.
        ((DefaultTableModel)tableCriterias.getModel()).setRowCount(Math.max(10, criterias.size()));
        // Needed because a removed or cleared criterion would otherwise leave its old text in one
        // of the first ten rows.
        for (int i = 0; i < 10; ++i)
        {
            tableCriterias.setValueAt("", i, 0);
            tableCriterias.setValueAt("", i, 1);
            tableCriterias.setValueAt("", i, 2);
        }
        TMBulletinSearchCriteria sc;
        String s;
        for (int i = 0; i < criterias.size(); ++i)
        {
            sc = (TMBulletinSearchCriteria)criterias.get(i);
            s = "";
            // Keys 1 to 7 get the same labels as the criteria combo. Any other key leaves the
            // first cell blank.
            switch (sc.getSearchKey())
            {
                case 1:
                    s = "Başvuru No";
                    break;
    			case 2:
                    s = "Marka Adı";
                    break;
                case 3:
                    s = "Marka Sahibi";
                    break;
                case 4:
                    s = "Vekil Adı";
                    break;
                case 5:
                    s = "Vekillik Firması";
                    break;
                case 6:
                    s = "Nice Sınıfı";
                    break;
                case 7:
                    s = "Mal veya Hizmet";
                    break;
            }
            tableCriterias.setValueAt(s, i, 0);
            s = "";
            // Reverses the operator symbols set in addItem. An unknown operator string shows as a
            // blank cell.
            if (sc.getOperator().equals("="))
                s = "eşittir";
            else if (sc.getOperator().equals("<>"))
                s = "eşit değildir";
            else if (sc.getOperator().equals(">"))
                s = "büyüktür";
            else if (sc.getOperator().equals(">="))
                s = "büyük eşittir";
            else if (sc.getOperator().equals("<"))
                s = "küçüktür";
            else if (sc.getOperator().equals("<="))
                s = "küçük eşittir";
            else if (sc.getOperator().equals("starts with"))
                s = "ile başlar";
            else if (sc.getOperator().equals("ends with"))
                s = "ile biter";
            else if (sc.getOperator().equals("contains"))
                s = "içerir";
            tableCriterias.setValueAt(s, i, 1);
            tableCriterias.setValueAt(sc.getSearchValue(), i, 2);
        }
    }

    private void buttonAddItem_actionPerformed(ActionEvent e)
    {
        addItem();
    }

    /**
     * Used by both the Ekle button and the Enter key. The input passes three checks (non-blank
     * text, the application-number check for index 0, the Nice-class check for index 5), then the
     * criterion is built from the two combo indices, appended, the text box is emptied and the
     * table is redrawn.
     */
    private void addItem()
    {
        if (tf_text.getText().trim().length() == 0)
        {
            JOptionPane.showMessageDialog(this, "Lütfen aranacak metni giriniz", "Uyarı", JOptionPane.WARNING_MESSAGE);
            tf_text.requestFocus();
            return;
        }
        // Example: "2003/12345" passes, while "2003-12345" is rejected, and the text box is
        // emptied so the user types it again.
        if (cbCriteria.getSelectedIndex() == 0)
            if (!validateApplicationNo(tf_text.getText().trim()))
            {
                JOptionPane.showMessageDialog(this, "Girdiğiniz numara geçersizdir. Başvuru numarası YYYY/NNNNN formatında olmalıdır. Örnek:2003/12345", "Uyarı", JOptionPane.WARNING_MESSAGE);
                tf_text.setText("");
                tf_text.requestFocus();
                return;
            }
        // The operator combo is disabled for this criterion, but the switch below still reads
        // whatever operator it was left on.
        if (cbCriteria.getSelectedIndex() == 5)
        {
            if (!validateNiceClass(tf_text.getText().trim()))
            {
                JOptionPane.showMessageDialog(this, "Geçersiz Nice sınıfı!", "Uyarı", JOptionPane.WARNING_MESSAGE);
                tf_text.setText("");
                tf_text.requestFocus();
                return;
            }
        }

        TMBulletinSearchCriteria sc = new TMBulletinSearchCriteria();
        switch (cbCriteria.getSelectedIndex())
        {
            case 0:
                sc.setSearchKey(TMBulletinSearchCriteria.SEARCH_KEY_APPLICATIONNO);
                break;
    		case 1:
                sc.setSearchKey(TMBulletinSearchCriteria.SEARCH_KEY_MARK);
                break;
    		case 2:
                sc.setSearchKey(TMBulletinSearchCriteria.SEARCH_KEY_HOLDER);
                break;
            case 3:
                sc.setSearchKey(TMBulletinSearchCriteria.SEARCH_KEY_ATTORNEY);
                break;
            case 4:
                sc.setSearchKey(TMBulletinSearchCriteria.SEARCH_KEY_AGENCY);
                break;
            case 5:
                sc.setSearchKey(TMBulletinSearchCriteria.SEARCH_KEY_NICECLASSES);
                break;
            case 6:
                sc.setSearchKey(TMBulletinSearchCriteria.SEARCH_KEY_GOODS);
                break;
        }

        switch (cbOperator.getSelectedIndex())
        {
            case 0:
                sc.setOperator("contains");
                break;
            case 1:
                sc.setOperator("=");
                break;
            case 2:
                sc.setOperator("starts with");
                break;
            case 3:
                sc.setOperator("ends with");
                break;
            case 4:
                sc.setOperator(">");
                break;
            case 5:
                sc.setOperator(">=");
                break;
            case 6:
                sc.setOperator("<");
                break;
            case 7:
                sc.setOperator("<=");
                break;
            case 8:
                sc.setOperator("<>");
                break;
        }
        // The value is stored untrimmed, even though the checks above used the trimmed text.
        sc.setSearchValue(tf_text.getText());
        criterias.add(sc);
        tf_text.setText("");
        refreshTable();
    }

    private void buttonClear_actionPerformed(ActionEvent e)
    {
        // Only the list and the table are reset. trademarks, the record count and the view-results
        // button keep the last search's state.
        criterias.clear();
        refreshTable();
    }

    private void buttonRemoveItem_actionPerformed(ActionEvent e)
    {
        // A blank first cell marks an unused row among the first ten, so selecting an empty
        // row cannot remove a criterion that sits at that index.
        if (tableCriterias.getSelectedRow() == -1 || tableCriterias.getValueAt(tableCriterias.getSelectedRow(), 0) == null || tableCriterias.getValueAt(tableCriterias.getSelectedRow(), 0).equals(""))
        {
            JOptionPane.showMessageDialog(this, "Silmek istediğiniz kaydı seçiniz.", "Uyarı", JOptionPane.WARNING_MESSAGE);
            return;
        }
        // Works because row i shows criterion i. Removing an element shifts the later criteria up
        // by one, and the redraw shifts their rows the same way.
        criterias.remove(tableCriterias.getSelectedRow());
        refreshTable();
    }

    /**
     * Only checks that each character is a digit or '/'. Neither the position nor the number of
     * slashes is checked, so "2003/12345" and "20/03" both pass.
     */
    private boolean validateApplicationNo(String s)
    {
        for (int i = 0; i < s.length(); ++i)
            if (!Character.isDigit(s.charAt(i)) && s.charAt(i) != '/')
                return false;
        return true;
    }

    /**
     * Accepts digit strings whose value is 1 to 45. For example "07" parses to 7 and passes, while
     * "0", "46" and "4a" fail.
     */
    private boolean validateNiceClass(String s)
    {
        for (int i = 0; i < s.length(); ++i)
            if (!Character.isDigit(s.charAt(i)))
                return false;
        // At this point s holds only digits and is non-empty, because addItem rejects blank text.
        // Digit strings too long for an int, for example "99999999999", are out of range too.
        int k;
        try
        {
            k = Integer.parseInt(s);
        }
        catch (NumberFormatException e)
        {
            return false;
        }
        if (k < 1 || k > 45)
            return false;
        return true;
    }

    /**
     * Enter in the text box works the same as pressing Ekle.
     */
    private void tf_text_keyPressed(KeyEvent e)
    {
        if (e.getKeyCode() == KeyEvent.VK_ENTER)
            addItem();
    }

    /**
     * The session gets the results before the frame closes and the event fires, so listeners of
     * "SEARCHED" can read them from TMCDSession. Any exception from these steps is caught and
     * ignored, including a veto thrown by fireVetoableChange.
     */
    private void btn_viewResults_actionPerformed(ActionEvent e)
    {
        try
        {
            TMCDSession.setTrademarks(trademarks);
            dispose();
            fireVetoableChange("SEARCHED", "0", "1");
        }
        catch (Exception e1)
        {
        }
    }

    private void buttonSearch_actionPerformed(ActionEvent e)
    {
        search();
    }

    /**
     * Refuses to search an empty list. Otherwise it shows the progress panel, disables ARA so only
     * one search runs at a time, and leaves the rest to a worker thread.
     */
    private void search()
    {
        if (this.criterias.size() == 0)
        {
            JOptionPane.showMessageDialog(this, "En az bir arama kriteri girmeniz gerekmektedir.", "Hata", JOptionPane.ERROR_MESSAGE);
            return;
        }
        // The progress panel is added on every search and taken away when it ends. Since the panel
        // has no layout manager, it shows at the bounds set in jbInit, covering the area to the
        // left of the ARA button, which stays disabled until then.
        panelCriteria.add(pnl_progress, null);
        panelCriteria.revalidate();
        panelCriteria.repaint();
        buttonSearch.setEnabled(false);

        // A plain thread that is started and not kept, so nothing here can cancel or join it.
        new Thread()
        {
            public void run()
            {
                TMBulletinCDManager manager = new TMBulletinCDManager();
                // Runs on a worker thread so the frame stays responsive during the search; the
                // results are stored in the field, on the event thread, so the view-results button
                // can hand them to the session later.
                final Vector result = manager.search(criterias);
                // All Swing updates after the search are sent back to the event thread, including
                // storing trademarks.
                SwingUtilities.invokeLater(new Runnable()
                {
                    public void run()
                    {
                        trademarks = result;
                        // ARA is re-enabled and the progress panel removed before the result is
                        // checked, so this happens for both a failed and a successful search.
                        buttonSearch.setEnabled(true);
                        panelCriteria.remove(pnl_progress);
                        panelCriteria.revalidate();
                        panelCriteria.repaint();
                        // A null result means the search failed, which is different from an empty
                        // result.
                        if (trademarks == null)
                        {
                            // The dialog has no parent component, so it is not tied to this frame.
                            JOptionPane.showMessageDialog(null, "Arama yapılamadı.", "Hata", JOptionPane.ERROR_MESSAGE);
                            btn_viewResults.setEnabled(false);
                            return;
                        }
                        // An empty but non-null result shows "0" and keeps the view-results button
                        // disabled.
                        lblRecordCount.setText(String.valueOf(trademarks.size()));
                        if (trademarks.size() > 0)
                            btn_viewResults.setEnabled(true);
                        else
                            btn_viewResults.setEnabled(false);
                    }
                });
            }
        }.start();
    }

    /**
     * Only makes the frame visible. The search itself starts from the ARA button.
     */
    public void searchTrademark()
    {
        setVisible(true);
    }

    /**
     * Index 5 is the Nice-class entry, the only criterion that turns the operator combo off.
     * Choosing any other entry turns it back on.
     */
    private void cbCriteria_itemStateChanged(ItemEvent e)
    {
        if (cbCriteria.getSelectedIndex()==5)
            cbOperator.setEnabled(false);
        else
            cbOperator.setEnabled(true);
    }
}
