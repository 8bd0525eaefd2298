/*
 * Builds and drives a Swing window for searching trademark bulletin records, with six criterion
 * fields, a result table and a detail dialog opened by double-click. A search starts from the
 * search button or from Enter in any field: searchTrademark validates the input on the event
 * thread, then a worker thread runs doSearch against a TMBulletinCDManager, which fills the shared
 * trademarks vector. The worker then hands back to the event thread, which rebuilds the table
 * through viewTrademarkTable and refreshTrademarkTable. The searchThread field is the guard shared
 * by the search, clear and double-click handlers, so none of them act while a lookup is alive.
 */
package com.solnevan.tpe.trademark.information.publication.cd.bulletin.appcli;

import com.solnevan.tpe.trademark.information.publication.cd.bulletin.common.TMBulletinCDManager;
import com.solnevan.tpe.trademark.information.publication.cd.common.TMBulletinTrademarkObject;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.BevelBorder;
import javax.swing.table.DefaultTableModel;

/**
 * Main search window. Every component is created in initFields, placed in jbInit, and then changed
 * only by the event handlers and the search worker below.
 */
public class TMBulletinCDMainFrame extends JFrame
{
  private JPanel panelPad;
  private BorderLayout borderLayout1;
  private BorderLayout borderLayout2;
  private JPanel panelTop;
  private JPanel jPanel1;
  private BorderLayout borderLayout3;
  private JPanel jPanel2;
  private JPanel jPanel3;
  private BorderLayout borderLayout4;
  private JPanel jPanel4;
  private BorderLayout borderLayout5;
  private JPanel jPanel5;
  private JPanel panelNavPad;
  private JScrollPane scrollPane;
  private JTable tbl_trademark;
  /**
   * Current result list of TMBulletinTrademarkObject entries. Table row i shows element i, which
   * is what lets the double-click handler index it with the selected row. doSearch either points
   * this field at the manager's vector or clears it and adds one entry.
   */
  private Vector trademarks;
  private Vector annotations;
  private BorderLayout borderLayout6;
  private JPanel jPanel6;
  private JPanel panelNav;
  private JComboBox cb_heap;
  private JLabel jLabel1;
  private JLabel jLabel2;
  private JLabel jLabel3;
  private JLabel jLabel4;
  private JLabel jLabel5;
  private JLabel jLabel6;
  private JTextField eb_mark_ApplicationNo;
  private JTextField eb_mark_Name;
  private JTextField eb_mark_Holder;
  private JTextField eb_mark_Attorney;
  private JTextField eb_mark_NiceClass;
  private JTextField eb_mark_Goods;
  private JButton btn_searchTrademark;
  /**
   * Stays null until the first successful search builds it in viewTrademarkTable, so the search
   * and clear handlers check for null before resetting rows.
   */
  private DefaultTableModel trademarkTableModel;
  private JTextPane tp_hintBox;
  private BorderLayout borderLayout7;
  private JPanel jPanel7;
  private JPanel jPanel8;
  private JLabel lbl_logo;
  private JLabel jLabel7;
  private JLabel jLabel8;
  private JLabel jLabel9;
  private JLabel jLabel10;
  private JPanel pnl_progress;
  private JLabel jLabel11;
  private JProgressBar pb_search;
  private JLabel lblRecordCount;
  private JButton btn_clear;
  /**
   * The last worker started by searchTrademark. isSearchRunning treats null, or a thread that has
   * finished, as no search in progress.
   */
  private Thread searchThread;
  private JTextPane tp_note1;

  /**
   * Creates each component and layout before jbInit places them. The constructor must call this
   * first, because jbInit dereferences all of these fields.
   */
  private void initFields()
  {
    panelPad = new JPanel();
    borderLayout1 = new BorderLayout();
    borderLayout2 = new BorderLayout();
    panelTop = new JPanel();
    jPanel1 = new JPanel();
    borderLayout3 = new BorderLayout();
    jPanel2 = new JPanel();
    jPanel3 = new JPanel();
    borderLayout4 = new BorderLayout();
    jPanel4 = new JPanel();
    borderLayout5 = new BorderLayout();
    jPanel5 = new JPanel();
    panelNavPad = new JPanel();
    scrollPane = new JScrollPane();
    tbl_trademark = new JTable();
    trademarks = new Vector();
    annotations = null;
    borderLayout6 = new BorderLayout();
    jPanel6 = new JPanel();
    panelNav = new JPanel();
    cb_heap = new JComboBox();
    jLabel1 = new JLabel();
    jLabel2 = new JLabel();
    jLabel3 = new JLabel();
    jLabel4 = new JLabel();
    jLabel5 = new JLabel();
    jLabel6 = new JLabel();
    eb_mark_ApplicationNo = new JTextField();
    eb_mark_Name = new JTextField();
    eb_mark_Holder = new JTextField();
    eb_mark_Attorney = new JTextField();
    eb_mark_NiceClass = new JTextField();
    eb_mark_Goods = new JTextField();
    btn_searchTrademark = new JButton();
    trademarkTableModel = null;
    tp_hintBox = new JTextPane();
    borderLayout7 = new BorderLayout();
    jPanel7 = new JPanel();
    jPanel8 = new JPanel();
    lbl_logo = new JLabel();
    jLabel7 = new JLabel();
    jLabel8 = new JLabel();
    jLabel9 = new JLabel();
    jLabel10 = new JLabel();
    pnl_progress = new JPanel();
    jLabel11 = new JLabel();
    pb_search = new JProgressBar();
    lblRecordCount = new JLabel();
    btn_clear = new JButton();
    searchThread = null;
    tp_note1 = new JTextPane();
  }

  /**
   * Any exception thrown while building the layout is printed and swallowed, so construction still
   * returns a frame, possibly only partly assembled.
   */
  public TMBulletinCDMainFrame()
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

  //Component initialization
  private void jbInit() throws Exception
  {
    this.getContentPane().setLayout(borderLayout1);
    setSize(new Dimension(796, 690));
    setTitle("Elektronik Marka Bülteni");
    this.setFont(new Font("Tahoma", Font.PLAIN, 11));
    // Maximizing is deferred to the window-opened event rather than done here, so the frame first
    // appears at 796 by 690 and is then widened if reflection succeeds.
    this.addWindowListener(new java.awt.event.WindowAdapter()
      {
        public void windowOpened(WindowEvent e)
        {
          onWindowOpened(e);
        }
      });
    panelPad.setLayout(borderLayout2);
    panelTop.setFont(new Font("Tahoma", Font.PLAIN, 11));
    panelTop.setBackground(Color.white);
    panelTop.setPreferredSize(new Dimension(10, 100));
    panelTop.setLayout(borderLayout7);
    jPanel1.setLayout(borderLayout3);
    jPanel2.setPreferredSize(new Dimension(10, 5));
    jPanel3.setLayout(borderLayout4);
    jPanel4.setPreferredSize(new Dimension(300, 10));
    jPanel4.setLayout(borderLayout5);
    jPanel5.setPreferredSize(new Dimension(5, 10));
    panelNavPad.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
    panelNavPad.setBackground(Color.white);
    panelNavPad.setLayout(borderLayout6);
    scrollPane.setBackground(Color.white);
    tbl_trademark.addMouseListener(new java.awt.event.MouseAdapter()
      {
        public void mouseClicked(MouseEvent e)
        {
          tbl_trademark_mouseClicked(e);
        }
      });
    jPanel6.setPreferredSize(new Dimension(10, 30));
    jPanel6.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
    // Panels with a null layout place children only by the setBounds rectangles given below.
    // Moving or resizing a control means editing its Rectangle, and a child added without bounds
    // stays invisible at zero size.
    jPanel6.setLayout(null);
    panelNav.setBackground(Color.white);
    panelNav.setLayout(null);
    // The combo box receives a single item from initializeComboBox and has no listener attached,
    // so its selection never affects a search.
    cb_heap.setBounds(new Rectangle(10, 5, 275, 20));
    cb_heap.setFont(new Font("Tahoma", Font.PLAIN, 11));
    jLabel1.setText("Başvuru No");
    // Each label sits 25 pixels below the previous one (y = 5, 30, 55, 80, 105, 130), and the
    // matching text field at x 85 uses the same y, so label and field rows line up.
    jLabel1.setBounds(new Rectangle(10, 5, 65, 20));
    jLabel1.setFont(new Font("Tahoma", Font.PLAIN, 11));
    jLabel2.setText("Marka");
    jLabel2.setBounds(new Rectangle(10, 30, 65, 20));
    jLabel2.setFont(new Font("Tahoma", Font.PLAIN, 11));
    jLabel3.setText("Sahip");
    jLabel3.setBounds(new Rectangle(10, 55, 65, 20));
    jLabel3.setFont(new Font("Tahoma", Font.PLAIN, 11));
    jLabel4.setText("Vekil");
    jLabel4.setBounds(new Rectangle(10, 80, 65, 20));
    jLabel4.setFont(new Font("Tahoma", Font.PLAIN, 11));
    jLabel5.setText("Nice Sınıfı");
    jLabel5.setBounds(new Rectangle(10, 105, 65, 20));
    jLabel5.setFont(new Font("Tahoma", Font.PLAIN, 11));
    jLabel6.setText("Mal/Hizmet");
    jLabel6.setBounds(new Rectangle(10, 130, 65, 20));
    jLabel6.setFont(new Font("Tahoma", Font.PLAIN, 11));
    eb_mark_ApplicationNo.setBounds(new Rectangle(85, 5, 200, 20));
    eb_mark_ApplicationNo.setFont(new Font("Tahoma", Font.PLAIN, 11));
    eb_mark_ApplicationNo.setToolTipText("Aramak istediğiniz markanın başvuru numarasını giriniz...");
    // Enter in any of the six fields calls searchTrademark directly. This is the same path as the
    // search button, except that the button also empties the table first.
    eb_mark_ApplicationNo.addKeyListener(new java.awt.event.KeyAdapter()
      {
        public void keyPressed(KeyEvent e)
        {
          eb_mark_ApplicationNo_keyPressed(e);
        }
      });
    // The focus pair writes this field's hint into tp_hintBox on gain and blanks it on loss.
    // Moving from one field to the next therefore clears the box and then shows the new hint.
    eb_mark_ApplicationNo.addFocusListener(new java.awt.event.FocusAdapter()
      {
        public void focusGained(FocusEvent e)
        {
          eb_mark_ApplicationNo_focusGained(e);
        }

        public void focusLost(FocusEvent e)
        {
          eb_mark_ApplicationNo_focusLost(e);
        }
      });
    eb_mark_Name.setBounds(new Rectangle(85, 30, 200, 20));
    eb_mark_Name.setFont(new Font("Tahoma", Font.PLAIN, 11));
    eb_mark_Name.setToolTipText("Aramak istediğiniz markanın adını giriniz...");
    eb_mark_Name.addKeyListener(new java.awt.event.KeyAdapter()
      {
        public void keyPressed(KeyEvent e)
        {
          eb_mark_Name_keyPressed(e);
        }
      });
    eb_mark_Name.addFocusListener(new java.awt.event.FocusAdapter()
      {
        public void focusGained(FocusEvent e)
        {
          eb_mark_Name_focusGained(e);
        }

        public void focusLost(FocusEvent e)
        {
          eb_mark_Name_focusLost(e);
        }
      });
    eb_mark_Holder.setBounds(new Rectangle(85, 55, 200, 20));
    eb_mark_Holder.setFont(new Font("Tahoma", Font.PLAIN, 11));
    eb_mark_Holder.setToolTipText("Aramak istediğiniz markanın sahibini adını/ünvanını giriniz...");
    eb_mark_Holder.addKeyListener(new java.awt.event.KeyAdapter()
      {
        public void keyPressed(KeyEvent e)
        {
          eb_mark_Holder_keyPressed(e);
        }
      });
    eb_mark_Holder.addFocusListener(new java.awt.event.FocusAdapter()
      {
        public void focusGained(FocusEvent e)
        {
          eb_mark_Holder_focusGained(e);
        }

        public void focusLost(FocusEvent e)
        {
          eb_mark_Holder_focusLost(e);
        }
      });
    eb_mark_Attorney.setBounds(new Rectangle(85, 80, 200, 20));
    eb_mark_Attorney.setFont(new Font("Tahoma", Font.PLAIN, 11));
    eb_mark_Attorney.setToolTipText("Aramak istediğiniz markanın vekilinin adını giriniz...");
    eb_mark_Attorney.addKeyListener(new java.awt.event.KeyAdapter()
      {
        public void keyPressed(KeyEvent e)
        {
          eb_mark_Attorney_keyPressed(e);
        }
      });
    eb_mark_Attorney.addFocusListener(new java.awt.event.FocusAdapter()
      {
        public void focusGained(FocusEvent e)
        {
          eb_mark_Attorney_focusGained(e);
        }

        public void focusLost(FocusEvent e)
        {
          eb_mark_Attorney_focusLost(e);
        }
      });
    eb_mark_NiceClass.setBounds(new Rectangle(85, 105, 200, 20));
    eb_mark_NiceClass.setFont(new Font("Tahoma", Font.PLAIN, 11));
    eb_mark_NiceClass.setToolTipText("Aramak istediniz markanın içerdiği Nice sınıflarını giriniz..");
    eb_mark_NiceClass.addKeyListener(new java.awt.event.KeyAdapter()
      {
        public void keyPressed(KeyEvent e)
        {
          eb_mark_NiceClass_keyPressed(e);
        }
      });
    eb_mark_NiceClass.addFocusListener(new java.awt.event.FocusAdapter()
      {
        public void focusGained(FocusEvent e)
        {
          eb_mark_NiceClass_focusGained(e);
        }

        public void focusLost(FocusEvent e)
        {
          eb_mark_NiceClass_focusLost(e);
        }
      });
    eb_mark_Goods.setBounds(new Rectangle(85, 130, 200, 20));
    eb_mark_Goods.setFont(new Font("Tahoma", Font.PLAIN, 11));
    eb_mark_Goods.setToolTipText("Aramak istediğiniz marka ile korunan mal ve hizmetleri giriniz..");
    eb_mark_Goods.addKeyListener(new java.awt.event.KeyAdapter()
      {
        public void keyPressed(KeyEvent e)
        {
          eb_mark_Goods_keyPressed(e);
        }
      });
    eb_mark_Goods.addFocusListener(new java.awt.event.FocusAdapter()
      {
        public void focusGained(FocusEvent e)
        {
          eb_mark_Goods_focusGained(e);
        }

        public void focusLost(FocusEvent e)
        {
          eb_mark_Goods_focusLost(e);
        }
      });
    btn_searchTrademark.setText("Ara...");
    btn_searchTrademark.setBounds(new Rectangle(210, 155, 75, 20));
    btn_searchTrademark.setFont(new Font("Tahoma", Font.PLAIN, 11));
    btn_searchTrademark.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          btn_searchTrademark_actionPerformed(e);
        }
      });
    // Disabled so the user cannot edit it; only the focus handlers write its text.
    tp_hintBox.setBounds(new Rectangle(10, 235, 270, 125));
    tp_hintBox.setFont(new Font("Tahoma", Font.PLAIN, 11));
    tp_hintBox.setEnabled(false);
    jPanel7.setPreferredSize(new Dimension(600, 10));
    jPanel7.setLayout(null);
    jPanel8.setLayout(null);
    jPanel8.setBounds(new Rectangle(0, 0, 300, 100));
    jPanel8.setPreferredSize(new Dimension(500, 1));
    lbl_logo.setHorizontalAlignment(SwingConstants.CENTER);
    // The negative x shifts the 615-pixel-wide logo label left inside jPanel7, and the label
    // centres the icon horizontally within that width.
    lbl_logo.setBounds(new Rectangle(-20, 0, 615, 100));
    jLabel7.setText("Bülten No");
    jLabel7.setBounds(new Rectangle(5, 15, 65, 25));
    jLabel7.setFont(new Font("Tahoma", Font.PLAIN, 11));
    jLabel8.setText("109");
    jLabel8.setBounds(new Rectangle(80, 15, 80, 25));
    jLabel8.setFont(new Font("Tahoma", Font.PLAIN, 11));
    jLabel8.setHorizontalAlignment(SwingConstants.CENTER);
    jLabel8.setOpaque(true);
    jLabel8.setBackground(Color.white);
    jLabel8.setBorder(BorderFactory.createLineBorder(Color.blue, 1));
    jLabel9.setText("Bülten Tarihi");
    jLabel9.setBounds(new Rectangle(5, 50, 65, 25));
    jLabel9.setFont(new Font("Tahoma", Font.PLAIN, 11));
    jLabel10.setText("17/09/2004");
    jLabel10.setBounds(new Rectangle(80, 50, 80, 25));
    jLabel10.setFont(new Font("Tahoma", Font.PLAIN, 11));
    jLabel10.setHorizontalAlignment(SwingConstants.CENTER);
    jLabel10.setOpaque(true);
    jLabel10.setBackground(Color.white);
    jLabel10.setBorder(BorderFactory.createLineBorder(Color.blue, 1));
    // Configured here but not added to any container. searchTrademark adds it to panelNav when a
    // lookup starts, and the worker removes it when the lookup ends, so its bounds are relative to
    // panelNav.
    pnl_progress.setBounds(new Rectangle(5, 390, 280, 95));
    pnl_progress.setLayout(null);
    jLabel11.setText("Arama yapılıyor. Lütfen bekleyiniz...");
    jLabel11.setBounds(new Rectangle(10, 10, 260, 25));
    jLabel11.setFont(new Font("Tahoma", Font.PLAIN, 11));
    jLabel11.setHorizontalAlignment(SwingConstants.CENTER);
    pb_search.setBounds(new Rectangle(50, 40, 175, 20));
    pb_search.setForeground(new Color(179, 230, 132));
    // Holds the row count text set by refreshTrademarkTable. The clear handler and a new search
    // blank it.
    lblRecordCount.setBounds(new Rectangle(5, 195, 280, 25));
    lblRecordCount.setFont(new Font("Tahoma", Font.PLAIN, 11));
    lblRecordCount.setHorizontalAlignment(SwingConstants.LEFT);
    btn_clear.setText("Temizle");
    btn_clear.setBounds(new Rectangle(125, 155, 75, 20));
    btn_clear.setFont(new Font("Tahoma", Font.PLAIN, 11));
    btn_clear.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          btn_clear_actionPerformed(e);
        }
      });
    tp_note1.setBounds(new Rectangle(205, 5, 275, 85));
    tp_note1.setFont(new Font("Tahoma", Font.PLAIN, 11));
    tp_note1.setText("Madrid Protokolü çerçevesinde yapılan ve itiraz için yayınlanan belirlenmiş akit taraf başvuruları ile başvuru sonrası işlemlere ilişkin şerhler CD içerisindeki MARKA_BULTEN_109.pdf dosyası içerisinde yer almaktadır.");
    tp_note1.setBorder(BorderFactory.createLineBorder(Color.blue, 1));
    jPanel7.add(lbl_logo, null);
    panelTop.add(jPanel7, BorderLayout.CENTER);
    jPanel8.add(tp_note1, null);
    jPanel8.add(jLabel10, null);
    jPanel8.add(jLabel9, null);
    jPanel8.add(jLabel8, null);
    jPanel8.add(jLabel7, null);
    panelTop.add(jPanel8, BorderLayout.WEST);
    panelPad.add(panelTop, BorderLayout.NORTH);
    jPanel1.add(jPanel2, BorderLayout.NORTH);
    jPanel4.add(jPanel5, BorderLayout.EAST);
    jPanel6.add(cb_heap, null);
    panelNavPad.add(jPanel6, BorderLayout.NORTH);
    pnl_progress.add(pb_search, null);
    pnl_progress.add(jLabel11, null);
    panelNav.add(btn_clear, null);
    panelNav.add(lblRecordCount, null);
    panelNav.add(tp_hintBox, null);
    panelNav.add(btn_searchTrademark, null);
    panelNav.add(eb_mark_Goods, null);
    panelNav.add(eb_mark_NiceClass, null);
    panelNav.add(eb_mark_Attorney, null);
    panelNav.add(eb_mark_Holder, null);
    panelNav.add(eb_mark_Name, null);
    panelNav.add(eb_mark_ApplicationNo, null);
    panelNav.add(jLabel6, null);
    panelNav.add(jLabel5, null);
    panelNav.add(jLabel4, null);
    panelNav.add(jLabel3, null);
    panelNav.add(jLabel2, null);
    panelNav.add(jLabel1, null);
    panelNavPad.add(panelNav, BorderLayout.CENTER);
    jPanel4.add(panelNavPad, BorderLayout.CENTER);
    jPanel3.add(jPanel4, BorderLayout.WEST);
    jPanel3.add(scrollPane, BorderLayout.CENTER);
    jPanel1.add(jPanel3, BorderLayout.CENTER);
    panelPad.add(jPanel1, BorderLayout.CENTER);
    getContentPane().add(panelPad, BorderLayout.CENTER);
    scrollPane.getViewport().setBackground(Color.white);
    // Indeterminate mode animates without a value, because doSearch reports no progress while it
    // runs.
    pb_search.setIndeterminate(true);
    // Both calls come after all components are placed. The combo box gets its single entry, and
    // the logo icon is attached to lbl_logo.
    initializeComboBox();
    viewLogo();
  }

  private void viewLogo()
  {
    // The image is looked up as a class resource, relative to this class's package, so logo1.png
    // must be packaged beside the class.
    ImageIcon icon = new ImageIcon(getClass().getResource("logo1.png"));
    lbl_logo.setIcon(icon);
  }

  /**
   * Looks up setExtendedState(int) and the MAXIMIZED_BOTH field on the runtime class by reflection
   * and invokes the method with that field's value. It returns true only when the invocation went
   * through. A missing method or field, an access or security failure, or an exception thrown by
   * the call leaves the frame at its set size and returns false.
   */
  private boolean setFrameMaximized()
  {
    boolean flag = false;
    Class frameClass = this.getClass();
    Class[] paramTypes =
    {
      int.class
    };
    try
    {

      Method  method = frameClass.getMethod("setExtendedState", paramTypes);
      Field field = frameClass.getField("MAXIMIZED_BOTH");
      // MAXIMIZED_BOTH is static, so the instance passed to getInt is ignored.
      int state = field.getInt(this);
      Object[] args =
      {
        new Integer(state)
      };
      // Method.invoke takes its arguments as an Object array, which is why the int state is boxed
      // in an Integer above.
      method.invoke(this, args);
      flag = true;
    }
    catch (NoSuchMethodException e)
    {

    }
    catch (NoSuchFieldException e)
    {

    }
    catch (IllegalAccessException e)
    {

    }
    catch (InvocationTargetException e)
    {

    }
    catch (java.lang.SecurityException e)
    {

    }
    return flag;
  }

  private void initializeComboBox()
  {
    cb_heap.addItem("İtiraz İçin Yayınlanan Marka Başvuruları");
  }

  /**
   * Rebuilds the table from scratch on each call. It puts tbl_trademark back as the scroll pane's
   * view, installs a new read-only three-column model, fixes the header and column widths, then
   * fills the rows from trademarks. The search worker calls it on the event thread, and only when
   * doSearch returned true.
   */
  private void viewTrademarkTable()
  {
    scrollPane.getViewport().removeAll();
    scrollPane.getViewport().add(tbl_trademark, null);
    trademarkTableModel = new DefaultTableModel()
    {
      // Per-column arrays indexed by column number. A new column needs an entry in both arrays, or
      // getColumnClass and isCellEditable will index past their end.
      Class[] types;
      boolean[] canEdit;

      {
        initTypes();
      }

      private void initTypes()
      {
        types = new Class[]
          {
          Object.class, Object.class, Object.class
        };
        canEdit = new boolean[]
          {
          false, false, false
        };
      }

      public Class getColumnClass(int columnIndex)
      {
        return types[columnIndex];
      }

      public boolean isCellEditable(int rowIndex, int columnIndex)
      {
        // Every entry is false, so no cell is editable from the table.
        return canEdit[columnIndex];
      }
    };
    trademarkTableModel.setRowCount(4);
    trademarkTableModel.addColumn(
      "<html><font style=\"font-family: Tahoma; font-size: 11pt\">Başvuru No</font></html>");
    trademarkTableModel.addColumn(
      "<html><font style=\"font-family: Tahoma; font-size: 11pt\">Marka</font></html>");
    trademarkTableModel.addColumn(
      "<html><font style=\"font-family: Tahoma; font-size: 11pt\">Nice Sınıfları</font></html>");
    tbl_trademark.setModel(trademarkTableModel);
    tbl_trademark.setColumnSelectionAllowed(false);
    tbl_trademark.setCellSelectionEnabled(false);
    tbl_trademark.setRowSelectionAllowed(true);
    tbl_trademark.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    tbl_trademark.getTableHeader().setPreferredSize(new Dimension(0, 17));
    tbl_trademark.setGridColor(Color.white);
    tbl_trademark.setSelectionBackground(new Color(169, 178, 202));
    tbl_trademark.setRowHeight(15);
    // Column reordering is disabled, so view column indexes always match model indexes.
    // refreshTrademarkTable depends on this when it writes through the table by column number.
    tbl_trademark.getTableHeader().setReorderingAllowed(false);
    tbl_trademark.getTableHeader().setResizingAllowed(false);
    // With auto-resize off, the preferred widths of 80, 350 and 290 pixels (720 in total) are kept
    // as set instead of being stretched to the viewport width.
    tbl_trademark.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    tbl_trademark.getColumnModel().getColumn(0).setPreferredWidth(80);
    tbl_trademark.getColumnModel().getColumn(1).setPreferredWidth(350);
    tbl_trademark.getColumnModel().getColumn(2).setPreferredWidth(290);
    refreshTrademarkTable();
  }

  /**
   * Sizes the model to the result count, then writes the application number, name and Nice classes
   * of trademarks element i into columns 0 to 2 of row i, and shows the count. With zero results
   * it first shows the no-match dialog, leaving an empty table and the text "Kayıt adedi : 0".
   */
  private void refreshTrademarkTable()
  {
    trademarkTableModel.setRowCount(trademarks.size());
    if (trademarks.size() == 0)
    {
      JOptionPane.showMessageDialog(this,
        "Arama kriterine uyan kayıt bulunamadı.", "Bilgi",
        JOptionPane.INFORMATION_MESSAGE);
    }
    for (int i = 0; i < trademarks.size(); i++)
    {
      TMBulletinTrademarkObject to = (TMBulletinTrademarkObject)trademarks
        .get(i);
      tbl_trademark.setValueAt(to.getApplicationNo(), i, 0);
      tbl_trademark.setValueAt(to.getName(), i, 1);
      tbl_trademark.setValueAt(to.getNiceClasses(), i, 2);
    }
    lblRecordCount.setText("Kayıt adedi : " + trademarks.size());
  }

  /**
   * Empties the previous rows before starting, so old results disappear even if validation then
   * rejects the input. Pressing Enter in a field skips this step.
   */
  private void btn_searchTrademark_actionPerformed(ActionEvent e)
  {
    if (trademarkTableModel != null)
    {
      trademarkTableModel.setRowCount(0);
    }
    searchTrademark();
  }

  /**
   * Validates the input on the calling thread, then runs the lookup on a new thread. On any
   * validation failure it returns before the progress panel is shown. While a search runs, a
   * new one is not started.
   */
  private void searchTrademark()
  {
    if (isSearchRunning())
      return;
    // These trimmed values are used only for validation here. doSearch reads the fields again on
    // the worker thread to build the query.
    String appNo = eb_mark_ApplicationNo.getText().trim();
    String name = eb_mark_Name.getText().trim();
    String holder = eb_mark_Holder.getText().trim();
    String attorney = eb_mark_Attorney.getText().trim();
    String niceClasses = eb_mark_NiceClass.getText().trim();
    String goods = eb_mark_Goods.getText().trim();
    // All six criteria empty: warn and return without starting a thread.
    if (appNo.equals("") && name.equals("") && holder.equals("") &&
      attorney.equals("") && niceClasses.equals("") && goods.equals(""))
    {
      JOptionPane.showMessageDialog(this,
        "Lütfen en az bir arama kriteri giriniz.", "Uyarı",
        JOptionPane.WARNING_MESSAGE);
      return;
    }
    // The application number is checked only when present. A failure clears the field and moves
    // focus back to it for re-entry.
    if (!appNo.equals(""))
    {
      if (!validateApplicationNo(appNo))
      {
        JOptionPane.showMessageDialog(this,
          "Lütfen geçerli bir başvuru numarası giriniz.(Ör:2004/00001)",
          "Uyarı", JOptionPane.WARNING_MESSAGE);
        eb_mark_ApplicationNo.setText("");
        eb_mark_ApplicationNo.requestFocus();
        return;
      }
    }
    // Nice classes go through the same check-clear-refocus sequence, using validateNiceClasses.
    if (!niceClasses.equals(""))
    {
      if (!validateNiceClasses(niceClasses))
      {
        JOptionPane.showMessageDialog(this,
          "Nice sınıfları arasına girdiğiniz değer geçersizdir.", "Uyarı",
          JOptionPane.WARNING_MESSAGE);
        eb_mark_NiceClass.setText("");
        eb_mark_NiceClass.requestFocus();
        return;
      }
    }
    // The progress panel is shown and the old count cleared before the thread starts. The thread
    // hides the panel again when it finishes.
    panelNav.add(pnl_progress, null);
    panelNav.revalidate();
    panelNav.repaint();
    lblRecordCount.setText("");
    Runnable r = new Runnable()
    {
      public void run()
      {
        // The query runs on this thread; hiding the progress panel and rebuilding the table from
        // trademarks, when the search did not fail, run on the event thread before it ends.
        final boolean found = doSearch();
        try
        {
          // The worker blocks here until the event thread has run the block, so the thread stays
          // alive, and the guards keep holding, until the table has been rebuilt.
          SwingUtilities.invokeAndWait(new Runnable()
          {
            public void run()
            {
              panelNav.remove(pnl_progress);
              panelNav.revalidate();
              panelNav.repaint();
              if (found)
                viewTrademarkTable();
            }
          });
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
      }
    };
    // isSearchRunning reports true from start until run returns. Because run waits in
    // invokeAndWait, that span includes hiding the progress panel and rebuilding the table.
    searchThread = new Thread(r);
    searchThread.start();
  }

  private boolean isSearchRunning()
  {
    return searchThread != null && searchThread.isAlive();
  }

  /**
   * Runs one query, picked by the first non-empty field in the order application number, name,
   * holder, attorney, Nice classes, goods; later criteria are ignored. For example, name "ABC"
   * with holder "XYZ" runs only searchByTrademarkName("ABC"). A null from the manager counts as a
   * failed lookup: an error dialog is shown, false is returned and trademarks keeps its previous
   * contents. If every field is empty, nothing is queried and true is returned.
   */
  private boolean doSearch()
  {
    String appNo = eb_mark_ApplicationNo.getText().trim();
    String name = eb_mark_Name.getText().trim();
    String holder = eb_mark_Holder.getText().trim();
    String attorney = eb_mark_Attorney.getText().trim();
    String niceClasses = eb_mark_NiceClass.getText().trim();
    String goods = eb_mark_Goods.getText().trim();

    // A new manager is built for each search, so this class keeps no manager state between
    // searches.
    TMBulletinCDManager manager = new TMBulletinCDManager();
    if (!appNo.equals(""))
    {
      // Single-record lookup by application number. The result is put into trademarks as a
      // one-element list, so the table shows exactly one row.
      TMBulletinTrademarkObject to = manager.getTrademark(appNo);
      if (to == null)
      {
        JOptionPane.showMessageDialog(this, "Arama yapılamadı.", "Hata",
          JOptionPane.ERROR_MESSAGE);
        return false;
      }
      trademarks.clear();
      trademarks.add(to);
    }
    else if (!name.equals(""))
    {
      Vector v = manager.searchByTrademarkName(name);
      if (v == null)
      {
        JOptionPane.showMessageDialog(this, "Arama yapılamadı.", "Hata",
          JOptionPane.ERROR_MESSAGE);
        return false;
      }
      // trademarks now refers to the vector the manager returned, so later clears in this class
      // act on that same vector.
      trademarks = v;
    }
    else if (!holder.equals(""))
    {
      Vector v = manager.searchByHolderName(holder);
      if (v == null)
      {
        JOptionPane.showMessageDialog(this, "Arama yapılamadı.", "Hata",
          JOptionPane.ERROR_MESSAGE);
        return false;
      }
      trademarks = v;
    }
    else if (!attorney.equals(""))
    {
      Vector v = manager.searchByAttorneyName(attorney);
      if (v == null)
      {
        JOptionPane.showMessageDialog(this, "Arama yapılamadı.", "Hata",
          JOptionPane.ERROR_MESSAGE);
        return false;
      }
      trademarks = v;
    }
    else if (!niceClasses.equals(""))
    {
      Vector v = manager.searchByNiceClasses(niceClasses);
      if (v == null)
      {
        JOptionPane.showMessageDialog(this, "Arama yapılamadı.", "Hata",
          JOptionPane.ERROR_MESSAGE);
        return false;
      }
      trademarks = v;
    }
    else if (!goods.equals(""))
    {
      Vector v = manager.searchByGoods(goods);
      if (v == null)
      {
        JOptionPane.showMessageDialog(this, "Arama yapılamadı.", "Hata",
          JOptionPane.ERROR_MESSAGE);
        return false;
      }
      trademarks = v;
    }
    return true;
  }

  /**
   * Opens the detail dialog for a double-clicked row; a single click only selects. Rows whose
   * first cell is null or empty are ignored. The dialog's size is clamped to the screen only to
   * compute a centred position. For example, on a 1024x768 screen an 800x900 dialog is treated as
   * 800x768 and placed at ((1024-800)/2, 0) = (112, 0).
   */
  private void tbl_trademark_mouseClicked(MouseEvent e)
  {
    // While a search runs, trademarks and the rows may not match.
    if (isSearchRunning())
      return;
    if (e.getClickCount() == 2)
    {
      // The selected row is used rather than the click point. Selection mode is single, so the
      // first click of the pair has already selected the clicked row.
      int row = tbl_trademark.getSelectedRow();
      if (tbl_trademark.getValueAt(row, 0) == null ||
        tbl_trademark.getValueAt(row, 0).equals(""))
      {
        return;
      }
      // Depends on table row i and trademarks element i referring to the same record, which
      // refreshTrademarkTable sets up and the running-search guard above preserves.
      TMBulletinTrademarkObject to = (TMBulletinTrademarkObject)trademarks
        .get(row);
      TMBulletinTrademarkInformationDialog dialog = new
        TMBulletinTrademarkInformationDialog();
      Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
      Dimension frameSize = dialog.getSize();
      if (frameSize.height > screenSize.height)
      {
        frameSize.height = screenSize.height;
      }
      if (frameSize.width > screenSize.width)
      {
        frameSize.width = screenSize.width;
      }
      // The clamped size affects only this position; the dialog's own size is left unchanged.
      dialog.setLocation((screenSize.width - frameSize.width) / 2,
        (screenSize.height - frameSize.height) / 2);
      dialog.viewTrademark(to);
    }
  }

  /**
   * The result of setFrameMaximized is ignored. If reflection fails, the frame simply keeps its
   * size.
   */
  private void onWindowOpened(WindowEvent e)
  {
    setFrameMaximized();
  }

  /**
   * The hint shows the expected number format, year then slash then serial, matching what
   * validateApplicationNo accepts.
   */
  private void eb_mark_ApplicationNo_focusGained(FocusEvent e)
  {
    tp_hintBox.setText("Aradığınız markanın başvuru numarasını giriniz.\n" +
      " Örn : 2004/00001");
  }

  private void eb_mark_Name_focusGained(FocusEvent e)
  {
    tp_hintBox.setText("Aradığınız marka metnini giriniz.");
  }

  private void eb_mark_Holder_focusGained(FocusEvent e)
  {
    tp_hintBox.setText("Aradığınız markanın sahibinin adını/ünvanını giriniz.");
  }

  private void eb_mark_Attorney_focusGained(FocusEvent e)
  {
    tp_hintBox.setText("Aradığınız markanın vekilinin adını giriniz.");
  }

  /**
   * The space-separated example matches the format validateNiceClasses splits on.
   */
  private void eb_mark_NiceClass_focusGained(FocusEvent e)
  {
    tp_hintBox.setText("Aradığınız markanın içerdiği Nice sınıf kodlarını giriniz. Birden fazla kod girecekseniz herbir kodun arasına boşluk bırakınız.\n" +
      "Ör : 09 38 42");
  }

  private void eb_mark_Goods_focusGained(FocusEvent e)
  {
    tp_hintBox.setText("Aradığınız markanın içerdiği mal ve/veya hizmetleri giriniz.");
  }

  /**
   * The loss handlers for all six fields blank the hint box, so it stays empty whenever no
   * criterion field has focus.
   */
  private void eb_mark_ApplicationNo_focusLost(FocusEvent e)
  {
    tp_hintBox.setText("");
  }

  private void eb_mark_Name_focusLost(FocusEvent e)
  {
    tp_hintBox.setText("");
  }

  private void eb_mark_Holder_focusLost(FocusEvent e)
  {
    tp_hintBox.setText("");
  }

  private void eb_mark_Attorney_focusLost(FocusEvent e)
  {
    tp_hintBox.setText("");
  }

  private void eb_mark_NiceClass_focusLost(FocusEvent e)
  {
    tp_hintBox.setText("");
  }

  private void eb_mark_Goods_focusLost(FocusEvent e)
  {
    tp_hintBox.setText("");
  }

  /**
   * Accepts a string made only of digits and slashes that contains at least one slash; neither the
   * number of slashes nor where they appear is checked. For example, "2004/00001" passes,
   * "200400001" fails for lacking a slash, and "2004-00001" fails on the dash. searchTrademark
   * calls it only with non-empty trimmed text.
   */
  public boolean validateApplicationNo(String s)
  {
    boolean slashFound = false;
    for (int i = 0; i < s.length(); i++)
      if (!Character.isDigit(s.charAt(i)) && s.charAt(i) != '/')
        return false;
      else if (s.charAt(i) == '/')
        slashFound = true;
    if (!slashFound)
      return false;
    else
      return true;
  }

  /**
   * The first pass rejects any character other than a digit or a space. The second pass splits on
   * spaces and requires each number to lie between 1 and 45 inclusive. For example, "09 38 42"
   * yields 9, 38 and 42 and passes, "09 46" fails on 46, and "0" fails. Runs of spaces produce no
   * empty tokens, because StringTokenizer skips consecutive delimiters.
   */
  public boolean validateNiceClasses(String s)
  {
    for (int i = 0; i < s.length(); i++)
    {
      if (!Character.isDigit(s.charAt(i)) && s.charAt(i) != ' ')
        return false;
    }
    StringTokenizer st = new StringTokenizer(s, " ");
    // The loop leaves only through the break when no tokens remain, or through an early false on
    // an out-of-range number.
    do
    {
      if (!st.hasMoreElements())
        break;
      String s1 = (String)st.nextElement();
      if (Integer.parseInt(s1) > 45 || Integer.parseInt(s1) < 1)
        return false;
    }
    while (true);
    return true;
  }

  /**
   * Only Enter starts a search. Every other key is left to the text field's normal handling.
   */
  private void eb_mark_ApplicationNo_keyPressed(KeyEvent e)
  {
    if (e.getKeyCode() == KeyEvent.VK_ENTER)
    {
      searchTrademark();
    }
  }

  private void eb_mark_Name_keyPressed(KeyEvent e)
  {
    if (e.getKeyCode() == KeyEvent.VK_ENTER)
    {
      searchTrademark();
    }
  }

  private void eb_mark_Holder_keyPressed(KeyEvent e)
  {
    if (e.getKeyCode() == KeyEvent.VK_ENTER)
    {
      searchTrademark();
    }
  }

  private void eb_mark_Attorney_keyPressed(KeyEvent e)
  {
    if (e.getKeyCode() == KeyEvent.VK_ENTER)
    {
      searchTrademark();
    }
  }

  private void eb_mark_NiceClass_keyPressed(KeyEvent e)
  {
    if (e.getKeyCode() == KeyEvent.VK_ENTER)
    {
      searchTrademark();
    }
  }

  private void eb_mark_Goods_keyPressed(KeyEvent e)
  {
    if (e.getKeyCode() == KeyEvent.VK_ENTER)
    {
      searchTrademark();
    }
  }

  /**
   * Clears every criterion, the result list and the row count. The hint box is not touched, and
   * nothing is cleared while a search runs.
   */
  private void btn_clear_actionPerformed(ActionEvent e)
  {
    if (isSearchRunning())
      return;
    eb_mark_ApplicationNo.setText("");
    eb_mark_Attorney.setText("");
    eb_mark_Holder.setText("");
    eb_mark_Goods.setText("");
    eb_mark_NiceClass.setText("");
    eb_mark_Name.setText("");
    // The result vector is emptied in place, so a later double-click cannot reach an old record
    // even if stale rows were visible.
    trademarks.clear();
    // the table model only exists after the first search
    if (trademarkTableModel != null)
    {
      trademarkTableModel.setRowCount(0);
    }
    lblRecordCount.setText("");
  }

  /**
   * Creates and shows the frame from the calling thread. Closing the window exits the JVM.
   */
  public static void main(String[] args)
  {
    TMBulletinCDMainFrame frame = new TMBulletinCDMainFrame();
    frame.setDefaultCloseOperation(EXIT_ON_CLOSE);
    frame.setVisible(true);
  }

}
