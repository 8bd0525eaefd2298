/*
 * Shows one bulletin trademark record read-only in a Swing internal frame: application number and
 * date, type, name, Nice classes, holders, attorney, goods, extracted goods and a picture. The
 * constructor stores the record and calls jbInit, which places every component at fixed pixel
 * positions and ends by calling viewTrademark. viewTrademark fills the widgets from the stored
 * record, runs one database lookup per holder to decide how much of that holder to print, loads
 * the picture through viewFigure and makes the frame visible. The record object is shared with the
 * caller, and viewTrademark may rewrite its Nice classes string.
 */
package com.solnevan.tpe.trademark.information.publication.cd.bulletin.appcli;

import com.solnevan.tpe.trademark.information.publication.cd.bulletin.db.DatabaseConnectionFactory;
import com.solnevan.tpe.trademark.information.publication.cd.bulletin.util.TMImageViewer;
import com.solnevan.tpe.trademark.information.publication.cd.common.TMBulletinGoodsListItem;
import com.solnevan.tpe.trademark.information.publication.cd.common.TMBulletinHolderObject;
import com.solnevan.tpe.trademark.information.publication.cd.common.TMBulletinTrademarkObject;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

public class TMBulletinTrademarkInformationInternalFrame extends JInternalFrame {
  private JPanel pnl_trademark;
  private JLabel jLabel1;
  private JLabel lbl_applicationNo;
  private JLabel jLabel2;
  private JLabel lbl_applicationDate;
  private JLabel jLabel3;
  private JLabel lbl_type;
  private JLabel jLabel4;
  private JLabel jLabel5;
  private JLabel lbl_image;
  private JTextPane tp_name;
  private JTextPane tp_niceClasses;
  private JPanel pnl_holders;
  private JScrollPane jScrollPane1;
  private JTextPane tp_holders;
  private JPanel pnl_attorney;
  private JLabel jLabel6;
  private JLabel lbl_attorneyNo;
  private JLabel jLabel7;
  private JLabel lbl_attorneyName;
  private JLabel jLabel8;
  private JLabel lbl_attorneyFirmTitle;
  private JPanel pnl_goods;
  private JScrollPane jScrollPane2;
  private JTextPane tp_goods;
  private JPanel pnl_extractedGoods;
  private JScrollPane jScrollPane3;
  private JTextPane tp_extractedGoods;
  private JButton b_close;

  /**
   * Record shown by the frame, set once by the constructor. viewTrademark reads it without a null
   * check, so a null record fails on the first getter; that exception passes out of jbInit and is
   * printed by the constructor's catch.
   */
  private TMBulletinTrademarkObject pTrademark;

  /**
   * Creates every component before jbInit configures them, because jbInit dereferences each field.
   * pTrademark is reset to null here and then set by the constructor.
   */
  private void initFields(){
    pnl_trademark = new JPanel();
    jLabel1 = new JLabel();
    lbl_applicationNo = new JLabel();
    jLabel2 = new JLabel();
    lbl_applicationDate = new JLabel();
    jLabel3 = new JLabel();
    lbl_type = new JLabel();
    jLabel4 = new JLabel();
    jLabel5 = new JLabel();
    lbl_image = new JLabel();
    tp_name = new JTextPane();
    tp_niceClasses = new JTextPane();
    pnl_holders = new JPanel();
    jScrollPane1 = new JScrollPane();
    tp_holders = new JTextPane();
    pnl_attorney = new JPanel();
    jLabel6 = new JLabel();
    lbl_attorneyNo = new JLabel();
    jLabel7 = new JLabel();
    lbl_attorneyName = new JLabel();
    jLabel8 = new JLabel();
    lbl_attorneyFirmTitle = new JLabel();
    pnl_goods = new JPanel();
    jScrollPane2 = new JScrollPane();
    tp_goods = new JTextPane();
    pnl_extractedGoods = new JPanel();
    jScrollPane3 = new JScrollPane();
    tp_extractedGoods = new JTextPane();
    b_close = new JButton();
    pTrademark = null;
  }

  /**
   * Stores the record, then lays the frame out and fills it; a layout failure is only printed.
   */
  public TMBulletinTrademarkInformationInternalFrame(TMBulletinTrademarkObject pTao) {
    initFields();
    pTrademark = pTao;
    try {
      jbInit();
    } catch(Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * All layouts are null, so every component keeps the bounds given here. Panels are stacked by
   * hand: trademark at y 5 to 225, holders 230 to 305, attorney 310 to 395, goods 395 to 605 and
   * extracted goods 610 to 810, with the close button at 815 in an 881-pixel-high frame. Resizing
   * one panel means shifting the ones below it. viewTrademark is called last, so the data is
   * written only after every widget has been added.
   */
  private void jbInit() throws Exception {
    this.setSize(new Dimension(606, 881));
    getContentPane().setLayout(null);
    this.setTitle("Marka Bilgileri");
    this.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 11));

    // One blue-titled border per panel, all in the same 11-point font as the rest of the frame.
    TitledBorder tb1 = new TitledBorder("Marka Bilgileri");
    tb1.setTitleFont(new java.awt.Font("Tahoma", Font.PLAIN, 11));
    tb1.setTitleColor(Color.blue);

    TitledBorder tb2 = new TitledBorder("Sahip Bilgileri");
    tb2.setTitleFont(new java.awt.Font("Tahoma", Font.PLAIN, 11));
    tb2.setTitleColor(Color.blue);

    TitledBorder tb3 = new TitledBorder("Vekil Bilgileri");
    tb3.setTitleFont(new java.awt.Font("Tahoma", Font.PLAIN, 11));
    tb3.setTitleColor(Color.blue);

    TitledBorder tb4 = new TitledBorder("Mal ve Hizmetler");
    tb4.setTitleFont(new java.awt.Font("Tahoma", Font.PLAIN, 11));
    tb4.setTitleColor(Color.blue);

    TitledBorder tb5 = new TitledBorder("Reddedilen Mal ve Hizmetler");
    tb5.setTitleFont(new java.awt.Font("Tahoma", Font.PLAIN, 11));
    tb5.setTitleColor(Color.blue);

    b_close.setText("Kapat");
    b_close.setBounds(new Rectangle(500, 815, 85, 30));
    b_close.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 11));
    // Closing disposes the frame; nothing else holds the record or the widgets.
    b_close.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        b_close_actionPerformed(e);
      }
    });
    tp_extractedGoods.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 11));
    tp_extractedGoods.setEditable(false);
    // Placing the scroll pane at (10, 20) inside its panel leaves room for the titled border. The
    // empty border removes the scroll pane's own frame so only the titled border shows.
    jScrollPane3.setBounds(new Rectangle(10, 20, 570, 170));
    jScrollPane3.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
    pnl_extractedGoods.setBorder(tb5);
    pnl_extractedGoods.setBounds(new Rectangle(0, 610, 590, 200));
    pnl_extractedGoods.setLayout(null);
    tp_goods.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 11));
    tp_goods.setEditable(false);
    jScrollPane2.setBounds(new Rectangle(10, 20, 570, 180));
    jScrollPane2.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
    pnl_goods.setBorder(tb4);
    pnl_goods.setBounds(new Rectangle(0, 395, 590, 210));
    pnl_goods.setLayout(null);
    lbl_attorneyFirmTitle.setBounds(new Rectangle(100, 55, 480, 20));
    lbl_attorneyFirmTitle.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 11));
    lbl_attorneyFirmTitle.setBackground(new Color(197, 255, 243));
    lbl_attorneyFirmTitle.setOpaque(true);
    jLabel8.setText("Firma");
    jLabel8.setBounds(new Rectangle(10, 55, 65, 20));
    jLabel8.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 11));
    lbl_attorneyName.setBounds(new Rectangle(260, 25, 320, 20));
    lbl_attorneyName.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 11));
    lbl_attorneyName.setBackground(new Color(197, 255, 243));
    lbl_attorneyName.setOpaque(true);
    jLabel7.setText("Vekil");
    jLabel7.setBounds(new Rectangle(200, 25, 55, 20));
    jLabel7.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 11));
    lbl_attorneyNo.setBounds(new Rectangle(100, 25, 85, 20));
    lbl_attorneyNo.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 11));
    lbl_attorneyNo.setBackground(new Color(197, 255, 243));
    lbl_attorneyNo.setOpaque(true);
    jLabel6.setText("Vekil No");
    jLabel6.setBounds(new Rectangle(10, 25, 65, 20));
    jLabel6.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 11));
    pnl_attorney.setBorder(tb3);
    pnl_attorney.setBounds(new Rectangle(0, 310, 590, 85));
    pnl_attorney.setLayout(null);
    tp_holders.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 11));
    tp_holders.setEditable(false);
    jScrollPane1.setBounds(new Rectangle(10, 20, 570, 45));
    jScrollPane1.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
    pnl_holders.setBorder(tb2);
    pnl_holders.setBounds(new Rectangle(0, 230, 590, 75));
    pnl_holders.setLayout(null);
    // The name and Nice classes panes sit directly in the panel with no scroll pane, so text
    // taller than their 45 pixels is not visible. setEnabled(false) blocks both editing and focus,
    // whereas the listed panes below use setEditable(false).
    tp_niceClasses.setBounds(new Rectangle(95, 165, 305, 45));
    tp_niceClasses.setBackground(new Color(197, 255, 243));
    tp_niceClasses.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 11));
    tp_niceClasses.setEnabled(false);
    tp_name.setBounds(new Rectangle(95, 110, 305, 45));
    tp_name.setBackground(new Color(197, 255, 243));
    tp_name.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 11));
    tp_name.setEnabled(false);
    // Receives the picture that viewFigure passes to TMImageViewer.
    lbl_image.setBounds(new Rectangle(405, 15, 175, 195));
    lbl_image.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));

    jLabel5.setText("Nice S\u0131n\u0131flar\u0131");
    jLabel5.setBounds(new Rectangle(10, 180, 75, 20));
    jLabel5.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 11));
    jLabel4.setText("Marka");
    jLabel4.setBounds(new Rectangle(10, 120, 75, 20));
    jLabel4.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 11));
    lbl_type.setBounds(new Rectangle(95, 80, 90, 20));
    lbl_type.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 11));
    lbl_type.setOpaque(true);
    lbl_type.setBackground(new Color(197, 255, 243));
    lbl_type.setHorizontalAlignment(SwingConstants.CENTER);
    jLabel3.setText("Marka Tipi");
    jLabel3.setBounds(new Rectangle(10, 80, 75, 20));
    jLabel3.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 11));
    lbl_applicationDate.setBounds(new Rectangle(95, 50, 90, 20));
    lbl_applicationDate.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 11));
    lbl_applicationDate.setOpaque(true);
    lbl_applicationDate.setBackground(new Color(197, 255, 243));
    lbl_applicationDate.setHorizontalAlignment(SwingConstants.CENTER);
    jLabel2.setText("Ba\u015fvuru Tarihi");
    jLabel2.setBounds(new Rectangle(10, 50, 75, 20));
    jLabel2.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 11));
    lbl_applicationNo.setBounds(new Rectangle(95, 20, 90, 20));
    lbl_applicationNo.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 11));
    lbl_applicationNo.setOpaque(true);
    lbl_applicationNo.setBackground(new Color(197, 255, 243));
    lbl_applicationNo.setHorizontalAlignment(SwingConstants.CENTER);
    jLabel1.setText("Ba\u015fvuru No");
    jLabel1.setBounds(new Rectangle(10, 20, 70, 20));
    jLabel1.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 11));
    pnl_trademark.setBorder(tb1);
    pnl_trademark.setBounds(new Rectangle(0, 5, 590, 220));
    pnl_trademark.setLayout(null);
    pnl_trademark.add(tp_niceClasses, null);
    pnl_trademark.add(tp_name, null);
    pnl_trademark.add(lbl_image, null);
    pnl_trademark.add(jLabel5, null);
    pnl_trademark.add(jLabel4, null);
    pnl_trademark.add(lbl_type, null);
    pnl_trademark.add(jLabel3, null);
    pnl_trademark.add(lbl_applicationDate, null);
    pnl_trademark.add(jLabel2, null);
    pnl_trademark.add(lbl_applicationNo, null);
    pnl_trademark.add(jLabel1, null);
    // Adding to the viewport makes the text pane the scrollable view.
    jScrollPane1.getViewport().add(tp_holders, null);
    pnl_holders.add(jScrollPane1, null);
    pnl_attorney.add(lbl_attorneyFirmTitle, null);
    pnl_attorney.add(jLabel8, null);
    pnl_attorney.add(lbl_attorneyName, null);
    pnl_attorney.add(jLabel7, null);
    pnl_attorney.add(lbl_attorneyNo, null);
    pnl_attorney.add(jLabel6, null);
    jScrollPane2.getViewport().add(tp_goods, null);
    pnl_goods.add(jScrollPane2, null);
    jScrollPane3.getViewport().add(tp_extractedGoods, null);
    pnl_extractedGoods.add(jScrollPane3, null);
    getContentPane().add(b_close, null);
    getContentPane().add(pnl_extractedGoods, null);
    getContentPane().add(pnl_goods, null);
    getContentPane().add(pnl_attorney, null);
    getContentPane().add(pnl_holders, null);
    getContentPane().add(pnl_trademark, null);

    this.viewTrademark();
  }

  private void b_close_actionPerformed(ActionEvent e) {
    this.dispose();
  }

  /**
   * Public and can be called again: each call repeats the holder lookups and reloads the picture.
   * A holders, attorney, goods or extracted goods value of null skips that section and leaves its
   * widget as it was.
   */
  public void viewTrademark() {
    //marka bilgileri
    lbl_applicationNo.setText(pTrademark.getApplicationNo());
    lbl_applicationDate.setText(pTrademark.getApplicationDate());
    tp_name.setText(pTrademark.getName());

    // Removes every "99 /" from the Nice classes and writes the result back into the shared
    // record, so the caller sees the change. For example, "09 / 99 / 35" becomes "09 /  35", with
    // the two spaces left around the removed part. When the text does not contain "99 /", the
    // record is left untouched. A null classes string throws here.
    String s1 = pTrademark.getNiceClasses();
    if(s1.indexOf("99 /") != -1) {
      Pattern pattern = Pattern.compile("99 /");
      Matcher matcher = pattern.matcher(s1);
      s1 = matcher.replaceAll("");
      pTrademark.setNiceClasses(s1);
    }

    tp_niceClasses.setText(pTrademark.getNiceClasses());
    // One buffer is reused for holders, goods and extracted goods; the goods sections reset it
    // before use.
    String s = "";

    //sahip bilgileri
    if(pTrademark.getHolders() != null ) {
      for(int i = 0; i < pTrademark.getHolders().size(); i++) {
        TMBulletinHolderObject ho = (TMBulletinHolderObject) pTrademark.getHolders().get(i);
        // Issues one database query per holder. Holders whose id is found as a person get only
        // "(id) title"; all others also get a line of address, state, city, postal code and
        // country. For example: "(123) TITLE" followed by "ADDR STATE CITY 34000 COUNTRY" and a
        // blank line.
        if(!isHolderAPerson(ho.getTpeclientid())) {
          s = s + "(" + ho.getTpeclientid() + ") " + ho.getTitle() + "\n";
          s = s + ho.getAddress() + " " + ho.getState() + " " + ho.getCity() + " " + ho.getPostalCode() + " " + ho.getCountry();
          s = s + "\n\n";
        }
        else {
          s = s + "(" + ho.getTpeclientid() + ") " + ho.getTitle() + "\n\n";
        }
      }
      tp_holders.setText(s);
      // After setText the caret sits at the end; moving it to 0 scrolls the pane back to the top.
      tp_holders.setCaretPosition(0);
    }

    //vekil bilgileri
    if(pTrademark.getAttorney() != null ) {
      // The three attorney labels are filled only when an attorney object exists; otherwise they
      // keep their previous text.
      lbl_attorneyNo.setText(pTrademark.getAttorney().getAttorneyNo());
      lbl_attorneyName.setText(pTrademark.getAttorney().getName());
      lbl_attorneyFirmTitle.setText(pTrademark.getAttorney().getTitle());
    }

    //mal ve hizmetler
    if(pTrademark.getGoods() != null ) {
      s = "";
      for(int i = 0; i < pTrademark.getGoods().size(); i++) {
        TMBulletinGoodsListItem gli = (TMBulletinGoodsListItem) pTrademark.getGoods().get(i);
        // Each goods line is class and subclass, each followed by a dot, then a space and the
        // goods text. For example, class "09", subclass "01" and goods "computers" give "09.01.
        // computers"; with no subclass the line is "09. computers".
        if(gli.getClassID() != null) s = s + gli.getClassID() + ".";
        if(gli.getSubclassID() != null) s = s + gli.getSubclassID() + ".";
        s = s + " ";
        s = s + gli.getGoods();
        s = s + "\n";
      }
      tp_goods.setText(s);
      tp_goods.setCaretPosition(0);
    }

    //ayrıştırılmış mal ve hizmetler
    if(pTrademark.getExtractedGoods() != null ) {
      // Uses the same line format as the goods list, but for the list shown under the rejected
      // goods title.
      s = "";
      for(int i = 0; i < pTrademark.getExtractedGoods().size(); i++) {
        TMBulletinGoodsListItem gli = (TMBulletinGoodsListItem) pTrademark.getExtractedGoods().get(i);
        if(gli.getClassID() != null) s = s + gli.getClassID() + ".";
        if(gli.getSubclassID() != null) s = s + gli.getSubclassID() + ".";
        s = s + " ";
        s = s + gli.getGoods();
        s = s + "\n";
      }
      tp_extractedGoods.setText(s);
      tp_extractedGoods.setCaretPosition(0);
    }

    // The picture is loaded after all text is set. A read failure only leaves the image label as
    // it was.
    viewFigure(pTrademark.getApplicationNo());

    // Makes the frame visible, so building the frame is enough to display it.
    this.show();
  }

  /**
   * Returns true when CLIENT.CLIENT_PERSON has at least one row with this id. Any exception is
   * printed and yields false, so on a failed lookup the holder is printed with its address. The
   * finally block closes the result set and the statement and ignores close errors; the connection
   * is not closed here.
   */
  private boolean isHolderAPerson(String tpeClientId) {
    Connection con = DatabaseConnectionFactory.getTrademarkConnection();
    ResultSet rs = null;
    String sql = "select p.CLIENT_ID from CLIENT.CLIENT_PERSON p where p.CLIENT_ID = ? ";
    boolean bool = false;
    PreparedStatement stmt = null;
    try {
      stmt = con.prepareStatement(sql);
      stmt.setString(1, tpeClientId);
      rs = stmt.executeQuery();
      // The number of rows does not matter; one match is enough to set the flag.
      while(rs.next()) {
        bool = true;
      }
      return bool;

    }catch(Exception e) {
      e.printStackTrace();
      return false;
    }finally {
      try {if(rs != null) {rs.close();} }catch(Exception e) {}
      rs = null;
      try {if(stmt != null) {stmt.close();} }catch(Exception e) {}
      stmt = null;
    }
  }

  /**
   * Loads "<application no>.jpg" from the bulletin's images folder, with '/' replaced by '_'. For
   * example, "2009/12345" becomes "<BULLETINROOT>/images/2009_12345.jpg". The trim only removes
   * whitespace at the two ends of the joined path.
   */
  private void viewFigure(String pApplicationNo) {
    String s = Session.BULLETINROOT + "/images/" + pApplicationNo.replace('/', '_');
    s = s.trim();
    s = s + ".jpg";
    FileInputStream fis = null;
    ByteArrayOutputStream bos = null;
    try {
      // Reads the whole file one byte at a time into memory. A missing or unreadable file raises
      // an IOException, which is printed; the method then returns without touching the label.
      fis = new FileInputStream(s);
      bos = new ByteArrayOutputStream();
      int c=0;
      while((c = fis.read()) != -1) {
        bos.write(c);
      }
      fis.close();
    }
    catch(IOException e) {
      e.printStackTrace();
      return;
    }
    if(bos == null) return;
    // Hands the raw JPG bytes and the target label to TMImageViewer for display.
    TMImageViewer.viewImage(lbl_image, bos.toByteArray());
  }
}
