/*
 * Shows one trademark record from a bulletin in five titled, white sections stacked top to bottom:
 * mark details with a figure, holders, attorney, goods and services, and rejected goods and
 * services. The constructor creates every component in initComponents and then lays them out in
 * jbInit, which needs all fields to be non-null already. viewTrademark copies a
 * TMBulletinTrademarkObject into those components, joining its holder and goods lists into
 * multi-line text, and then queues viewFigure, which reads a JPEG named after the application
 * number and hands its bytes to TMImageViewer. getApplicationNo reads back what the last
 * viewTrademark call wrote into the application-number label.
 */
package com.solnevan.tpe.trademark.information.publication.cd.bulletin.appcli;

import com.solnevan.tpe.trademark.information.publication.cd.bulletin.util.TMImageViewer;
import com.solnevan.tpe.trademark.information.publication.cd.common.TMBulletinGoodsListItem;
import com.solnevan.tpe.trademark.information.publication.cd.common.TMBulletinHolderObject;
import com.solnevan.tpe.trademark.information.publication.cd.common.TMBulletinTrademarkObject;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

/**
 * Swing panel whose contents are overwritten field by field on each viewTrademark call; nothing is
 * cleared first, so a field guarded by a null check keeps what an earlier call showed when the new
 * trademark leaves it null.
 */
public class TMBulletinTrademarkInformationPanel extends JPanel
{
    private JPanel pnl_trademark;
    private JLabel jLabel1;
    private JLabel lbl_applicationNo;
    private JLabel jLabel2;
    private JLabel lbl_applicationDate;
    private JLabel jLabel3;
    private JLabel lbl_type;
    private JLabel jLabel4;
    private JLabel jLabel5;
    /**
     * Fixed 175 by 175 label whose icon is set by TMImageViewer from the figure bytes, or set to
     * null when the figure file cannot be read.
     */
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
    private JPanel pnl_goods;
    private JScrollPane jScrollPane2;
    /**
     * Goods pane; the only calls made on it in this class are setFont, setEditable, setText and
     * setCaretPosition, and it is placed as the view of jScrollPane2.
     */
    private TPEDocumentDSLTextPane tp_goods;
    private JPanel pnl_extractedGoods;
    private JScrollPane jScrollPane3;
    private JTextPane tp_extractedGoods;
    /**
     * One layout per container, as assigned in jbInit: 1 for the mark section, 2 holders, 3
     * attorney, 4 goods, 5 rejected goods and 6 for this panel itself.
     */
    private GridBagLayout gridBagLayout1;
    private GridBagLayout gridBagLayout2;
    private GridBagLayout gridBagLayout3;
    private GridBagLayout gridBagLayout4;
    private GridBagLayout gridBagLayout5;
    private GridBagLayout gridBagLayout6;
    private JLabel jLabel8;
    private JLabel lbl_internationalapplicationNo;
    private JLabel lbl_vienna;
    private JLabel jLabel9;
    /**
     * Created in initComponents but not read in this class; viewFigure uses the static
     * Session.BULLETINROOT instead of this instance.
     */
    public Session ses;

    /**
     * Builds every component and layout object in its default state; jbInit configures these same
     * instances, so this must run first or jbInit fails on the first null field it touches.
     */
    private void initComponents()
    {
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
        pnl_goods = new JPanel();
        jScrollPane2 = new JScrollPane();
        tp_goods = new TPEDocumentDSLTextPane();
        pnl_extractedGoods = new JPanel();
        jScrollPane3 = new JScrollPane();
        tp_extractedGoods = new JTextPane();
        gridBagLayout1 = new GridBagLayout();
        gridBagLayout2 = new GridBagLayout();
        gridBagLayout3 = new GridBagLayout();
        gridBagLayout4 = new GridBagLayout();
        gridBagLayout5 = new GridBagLayout();
        gridBagLayout6 = new GridBagLayout();
        jLabel8 = new JLabel();
        lbl_internationalapplicationNo = new JLabel();
        lbl_vienna = new JLabel();
        jLabel9 = new JLabel();
        ses = new Session();
    }


    public TMBulletinTrademarkInformationPanel()
    {
        initComponents();
        try
        {
            // Any exception from jbInit is caught and dropped here, so construction still returns,
            // with only the layout steps that ran before the throw applied.
            jbInit();
        }
        catch (Exception e)
        {
        }
    }


    /**
     * Sets sizes, fonts, borders and colors, then places components with GridBagConstraints whose
     * arguments are, in order, gridx, gridy, gridwidth, gridheight, weightx, weighty, anchor,
     * fill, insets, ipadx and ipady.
     */
    private void jbInit()
            throws Exception
    {
        setSize(new Dimension(606, 838));
        setFont(new Font("Tahoma", Font.PLAIN, 11));
        // This panel is one column: row 0 the mark section, 1 holders, 2 attorney, 3 goods, 4
        // rejected goods, as the add calls at the end of this method place them.
        setLayout(gridBagLayout6);

        pnl_extractedGoods.setLayout(gridBagLayout5);
        pnl_goods.setLayout(gridBagLayout4);
        pnl_attorney.setLayout(gridBagLayout3);
        pnl_holders.setLayout(gridBagLayout2);
        pnl_trademark.setLayout(gridBagLayout1);

        lbl_vienna.setMaximumSize(new Dimension(34, 20));
        lbl_vienna.setMinimumSize(new Dimension(34, 20));
        lbl_vienna.setPreferredSize(new Dimension(34, 20));
        lbl_internationalapplicationNo.setMinimumSize(new Dimension(100, 20));
        lbl_internationalapplicationNo.setPreferredSize(new Dimension(100,
                20));

        // The small preferred widths of the scroll panes are widened by ipadx and fill BOTH when
        // they are added; for goods, preferred 7 by 100 plus ipadx 563 and ipady 160 gives a cell
        // of 570 by 260.
        jScrollPane3.setPreferredSize(new Dimension(7, 100));
        jScrollPane3.setMinimumSize(new Dimension(20, 50));
        pnl_extractedGoods.setMinimumSize(new Dimension(45, 100));
        pnl_extractedGoods.setPreferredSize(new Dimension(32, 150));

        jScrollPane2.setPreferredSize(new Dimension(7, 100));
        jScrollPane2.setMinimumSize(new Dimension(20, 50));
        pnl_goods.setPreferredSize(new Dimension(595, 300));
        pnl_goods.setMinimumSize(new Dimension(608, 150));

        lbl_attorneyName.setPreferredSize(new Dimension(320, 20));
        lbl_attorneyName.setMinimumSize(new Dimension(320, 20));
        jLabel7.setMinimumSize(new Dimension(40, 14));
        jLabel7.setPreferredSize(new Dimension(40, 14));
        lbl_attorneyNo.setPreferredSize(new Dimension(85, 20));
        lbl_attorneyNo.setMinimumSize(new Dimension(85, 20));
        pnl_attorney.setMinimumSize(new Dimension(595, 60));
        pnl_attorney.setPreferredSize(new Dimension(595, 60));

        tp_holders.setPreferredSize(new Dimension(7, 50));
        tp_holders.setMinimumSize(new Dimension(6, 30));
        pnl_holders.setMinimumSize(new Dimension(608, 80));
        pnl_holders.setPreferredSize(new Dimension(595, 80));

        tp_niceClasses.setMinimumSize(new Dimension(2, 45));
        tp_niceClasses.setPreferredSize(new Dimension(3, 45));
        tp_name.setMinimumSize(new Dimension(2, 25));
        tp_name.setPreferredSize(new Dimension(3, 25));
        // Minimum, maximum and preferred sizes are all 175 square and the label is added with fill
        // NONE, so the figure area keeps that size however wide the section grows.
        lbl_image.setMinimumSize(new Dimension(175, 175));
        lbl_image.setMaximumSize(new Dimension(175, 175));
        lbl_image.setPreferredSize(new Dimension(175, 175));
        jLabel4.setPreferredSize(new Dimension(29, 25));
        jLabel4.setMinimumSize(new Dimension(29, 25));
        lbl_type.setPreferredSize(new Dimension(100, 20));
        lbl_type.setMinimumSize(new Dimension(100, 20));
        lbl_applicationDate.setMinimumSize(new Dimension(2, 20));
        lbl_applicationDate.setPreferredSize(new Dimension(90, 20));
        lbl_applicationNo.setMinimumSize(new Dimension(2, 20));
        lbl_applicationNo.setPreferredSize(new Dimension(90, 20));
        pnl_trademark.setPreferredSize(new Dimension(595, 200));
        pnl_trademark.setMinimumSize(new Dimension(594, 200));
        // All five title borders share the plain Tahoma 11 font and blue title color; each is
        // attached to its own section panel further down.
        TitledBorder tb1 = new TitledBorder("Marka Bilgileri");
        tb1.setTitleFont(new Font("Tahoma", Font.PLAIN, 11));
        tb1.setTitleColor(Color.blue);
        TitledBorder tb2 = new TitledBorder("Sahip Bilgileri");
        tb2.setTitleFont(new Font("Tahoma", Font.PLAIN, 11));
        tb2.setTitleColor(Color.blue);
        TitledBorder tb3 = new TitledBorder("Vekil Bilgileri");
        tb3.setTitleFont(new Font("Tahoma", Font.PLAIN, 11));
        tb3.setTitleColor(Color.blue);
        TitledBorder tb4 = new TitledBorder("Mal ve Hizmetler");
        tb4.setTitleFont(new Font("Tahoma", Font.PLAIN, 11));
        tb4.setTitleColor(Color.blue);

        TitledBorder tb5 = new TitledBorder("Reddedilen Mal ve Hizmetler");
        setBackground(Color.white);
        tb5.setTitleFont(new Font("Tahoma", Font.PLAIN, 11));
        tb5.setTitleColor(Color.blue);

        jLabel9.setText("Viyana Sınıfları");
        lbl_vienna.setHorizontalAlignment(SwingConstants.LEFT);
        lbl_vienna.setBorder(BorderFactory.createLineBorder(new Color(146,
                146, 146), 1
        ));
        lbl_internationalapplicationNo.setFont(new Font("Tahoma", Font.PLAIN, 11));
        lbl_internationalapplicationNo.setOpaque(true);
        lbl_internationalapplicationNo.setBackground(Color.white);
        lbl_internationalapplicationNo.setHorizontalAlignment(SwingConstants.CENTER);
        lbl_internationalapplicationNo.setBorder(BorderFactory
                .createLineBorder(new Color(146, 146, 146), 1));
        jLabel8.setText("Uluslararası No");
        jLabel8.setFont(new Font("Tahoma", Font.PLAIN, 11));
        tp_extractedGoods.setFont(new Font("Tahoma", Font.PLAIN, 11));
        tp_extractedGoods.setEditable(false);
        jScrollPane3.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        pnl_extractedGoods.setBorder(tb5);
        pnl_extractedGoods.setBackground(Color.white);
        tp_goods.setFont(new Font("Tahoma", Font.PLAIN, 11));
        tp_goods.setEditable(false);
        jScrollPane2.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        pnl_goods.setBorder(tb4);
        pnl_goods.setBackground(Color.white);
        lbl_attorneyName.setFont(new Font("Tahoma", Font.PLAIN, 11));
        lbl_attorneyName.setBackground(Color.white);
        lbl_attorneyName.setOpaque(true);
        lbl_attorneyName.setHorizontalAlignment(SwingConstants.LEFT);
        jLabel7.setText("Vekil");
        jLabel7.setFont(new Font("Tahoma", Font.PLAIN, 11));
        lbl_attorneyNo.setFont(new Font("Tahoma", Font.PLAIN, 11));
        lbl_attorneyNo.setBackground(Color.white);
        lbl_attorneyNo.setOpaque(true);
        jLabel6.setText("Vekil No");
        jLabel6.setFont(new Font("Tahoma", Font.PLAIN, 11));
        pnl_attorney.setBorder(tb3);
        pnl_attorney.setBackground(Color.white);
        tp_holders.setFont(new Font("Tahoma", Font.PLAIN, 11));
        tp_holders.setEditable(false);
        jScrollPane1.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        pnl_holders.setBorder(tb2);
        pnl_holders.setBackground(Color.white);
        tp_niceClasses.setFont(new Font("Tahoma", Font.PLAIN, 11));
        // The name and Nice class panes are disabled rather than only made non-editable like the
        // list panes, so they cannot take focus or selection and their text is drawn in the look
        // and feel's disabled color.
        tp_niceClasses.setEnabled(false);
        tp_niceClasses.setBorder(BorderFactory.createLineBorder(new Color(
                146, 146, 146), 1
        ));
        tp_name.setFont(new Font("Tahoma", Font.PLAIN, 11));
        tp_name.setEnabled(false);
        tp_name.setBorder(BorderFactory.createLineBorder(new Color(146, 146,
                146), 1
        ));
        lbl_image.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
        jLabel5.setText("Nice Sınıfları");
        jLabel5.setFont(new Font("Tahoma", Font.PLAIN, 11));
        jLabel4.setText("Marka");
        jLabel4.setFont(new Font("Tahoma", Font.PLAIN, 11));
        lbl_type.setFont(new Font("Tahoma", Font.PLAIN, 11));
        lbl_type.setOpaque(true);
        lbl_type.setBackground(Color.white);
        lbl_type.setHorizontalAlignment(SwingConstants.CENTER);
        lbl_type.setBorder(BorderFactory.createLineBorder(new Color(146,
                146, 146), 1
        ));
        jLabel3.setText("Marka Tipi");
        jLabel3.setFont(new Font("Tahoma", Font.PLAIN, 11));
        lbl_applicationDate.setFont(new Font("Tahoma", Font.PLAIN, 11));
        lbl_applicationDate.setOpaque(true);
        lbl_applicationDate.setBackground(Color.white);
        lbl_applicationDate.setHorizontalAlignment(SwingConstants.CENTER);
        lbl_applicationDate.setBorder(BorderFactory.createLineBorder(
                new Color(146, 146, 146), 1
        ));
        jLabel2.setText("Başvuru Tarihi");
        jLabel2.setFont(new Font("Tahoma", Font.PLAIN, 11));
        lbl_applicationNo.setFont(new Font("Tahoma", Font.PLAIN, 11));
        lbl_applicationNo.setOpaque(true);
        lbl_applicationNo.setBackground(Color.white);
        lbl_applicationNo.setHorizontalAlignment(SwingConstants.CENTER);
        lbl_applicationNo.setBorder(BorderFactory.createLineBorder(
                new Color(146, 146, 146), 1
        ));
        jLabel1.setText("Başvuru No");
        jLabel1.setFont(new Font("Tahoma", Font.PLAIN, 11));

        pnl_trademark.setBorder(tb1);
        pnl_trademark.setBackground(Color.white);
        // Mark section grid: column 0 holds the captions, columns 1 to 3 the values, and column 4
        // the figure spanning rows 0 to 6; rows are 0 application number and date, 1 international
        // number, 2 type, 3 name, 4 Nice classes, 5 Vienna classes. This pane is the only one here
        // with weightx 1.0, so extra width goes to the value columns it spans, not to the caption
        // or figure column.
        pnl_trademark.add(tp_niceClasses, new GridBagConstraints(1, 4, 3, 1,
                1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                new Insets(3, 15, 0, 5), 0, 0
        ));
        pnl_trademark.add(tp_name, new GridBagConstraints(1, 3, 3, 1, 0.0,
                0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(3, 15, 0, 5), 0, 0
        ));
        pnl_trademark.add(lbl_image, new GridBagConstraints(4, 0, 1, 7, 0.0,
                0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(1, 0, 0, 1), 0, 0
        ));

        pnl_trademark.add(jLabel5, new GridBagConstraints(0, 4, 1, 1, 0.0,
                0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 4, 0, 0), 0, 0
        ));
        pnl_trademark.add(jLabel4, new GridBagConstraints(0, 3, 1, 1, 0.0,
                0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 4, 0, 0), 0, 0
        ));
        pnl_trademark.add(lbl_type, new GridBagConstraints(1, 2, 1, 1, 0.0,
                0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 15, 0, 0), 0, 0
        ));
        pnl_trademark.add(jLabel3, new GridBagConstraints(0, 2, 1, 1, 0.0,
                0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 4, 0, 0), 0, 0
        ));
        pnl_trademark.add(lbl_applicationDate, new GridBagConstraints(3, 0,
                1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 15, 0, 5), 0, 0
        ));
        pnl_trademark.add(jLabel2, new GridBagConstraints(2, 0, 1, 1, 0.0,
                0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 4, 0, 0), 7, 6
        ));
        pnl_trademark.add(lbl_applicationNo, new GridBagConstraints(1, 0, 1,
                1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 15, 0, 0), 0, 0
        ));
        pnl_trademark.add(jLabel1, new GridBagConstraints(0, 0, 1, 1, 0.0,
                0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 4, 0, 0), 0, 0
        ));
        pnl_trademark.add(jLabel8, new GridBagConstraints(0, 1, 1, 1, 0.0,
                0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 4, 0, 0), 0, 0
        ));
        // Anchored EAST with fill NONE, this label keeps its 100 px preferred width and sits at
        // the right of its cell instead of stretching like the other column 1 labels.
        pnl_trademark.add(lbl_internationalapplicationNo,
                new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE,
                        new Insets(3, 15, 0, 0), 0, 0
                ));
        pnl_trademark.add(lbl_vienna, new GridBagConstraints(1, 5, 3, 1, 0.0,
                0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(3, 15, 0, 5), 0, 0
        ));
        pnl_trademark.add(jLabel9, new GridBagConstraints(0, 5, 1, 1, 0.0,
                0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 4, 0, 0), 0, 0
        ));
        pnl_attorney.add(lbl_attorneyName, new GridBagConstraints(1, 1, 1, 1,
                1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 1, 2, 5), 0, 0
        ));
        pnl_attorney.add(jLabel7, new GridBagConstraints(0, 1, 1, 1, 0.0,
                0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 7, 2, 0), 0, 0
        ));
        // The negative top inset of -2 on the attorney-number row pulls it 2 px closer to the
        // section's top border than a zero inset would.
        pnl_attorney.add(lbl_attorneyNo, new GridBagConstraints(1, 0, 1, 1,
                1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(-2, 1, 0, 5), 0, 0
        ));
        pnl_attorney.add(jLabel6, new GridBagConstraints(0, 0, 1, 1, 1.0,
                0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(-2, 7, 0, 0), 0, 0
        ));
        // getViewport().add makes the text pane the scrolled view, so long goods lists scroll
        // inside the fixed cell instead of growing the section.
        jScrollPane2.getViewport().add(tp_goods, null);
        pnl_goods.add(jScrollPane2, new GridBagConstraints(0, 0, 1, 1, 1.0,
                1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 4, 9, 9), 563, 160
        ));
        jScrollPane3.getViewport().add(tp_extractedGoods, null);
        pnl_extractedGoods.add(jScrollPane3, new GridBagConstraints(0, 0, 1, 1,
                1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 4, 4, 9), 0, 0
        ));
        // The 28 px bottom inset leaves empty space below the last section inside this panel.
        add(pnl_extractedGoods, new GridBagConstraints(0, 4, 1, 1, 1.0, 1.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 5, 28, 6), 0, 0
        ));

        add(pnl_goods, new GridBagConstraints(0, 3, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(0, 5, 0, 6), 0, 0
        ));
        // Holders and attorney use fill HORIZONTAL with weighty 1.0: their rows still take a share
        // of extra height, but the panels keep their preferred heights of 80 and 60 and are
        // centered in that space.
        add(pnl_attorney, new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER,
                GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 6), 0, 0
        ));
        jScrollPane1.getViewport().add(tp_holders, null);
        pnl_holders.add(jScrollPane1, new GridBagConstraints(0, 0, 1, 1, 1.0,
                1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 4, 9, 9), 563, 25
        ));
        add(pnl_holders, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER,
                GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 6), 0, 0
        ));
        add(pnl_trademark, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(7, 5, 2, 6), 0, 0
        ));
    }

    /**
     * Returns the label text written by the most recent viewTrademark call; before any call it is
     * the text the label was created with.
     */
    public String getApplicationNo()
    {
        return lbl_applicationNo.getText();
    }


    /**
     * Fills the panel from pTrademark, which must be non-null, since its getters are called
     * without a check.
     */
    public void viewTrademark(final TMBulletinTrademarkObject pTrademark)
    {
        // Application number, international number, date, name and Nice classes are written
        // unconditionally, while the Vienna, holder, attorney and goods parts below are only
        // written when non-null.
        lbl_applicationNo.setText(pTrademark.getApplicationNo());
        lbl_internationalapplicationNo.setText(pTrademark
                .getInternationalRegistrationNo());
        lbl_applicationDate.setText(pTrademark.getApplicationDate());
        tp_name.setText(pTrademark.getName());

        // A null Vienna value leaves the previous trademark's classes on the label.
        if (pTrademark.getViennaClasses() != null)
            lbl_vienna.setText(pTrademark.getViennaClasses());
        tp_niceClasses.setText(pTrademark.getNiceClasses());

        // Each holder gives its title on one line, then address, state, city, postal code and
        // country joined by single spaces, then a blank line; e.g. title "Holder A", address "Main
        // 5", state "X", city "Y", postal "100", country "C" gives "Holder A\nMain 5 X Y 100
        // C\n\n". A null part shows as the word null, which is how string concatenation renders
        // null.
        String s = "";
        if (pTrademark.getHolders() != null)
        {
            for (int i = 0; i < pTrademark.getHolders().size(); i++)
            {
                // The list element is cast, so the holder list must hold only
                // TMBulletinHolderObject instances; any other element throws ClassCastException.
                TMBulletinHolderObject ho = (TMBulletinHolderObject) pTrademark.getHolders().get(i);
                s = s + ho.getTitle() + "\n";
                s = s + ho.getAddress() + " " + ho.getState() + " " + ho.getCity() + " " + ho.getPostalCode() + " " + ho.getCountry();
                s = s + "\n\n";
            }
            tp_holders.setText(s);
            // Moving the caret to 0 makes the scroll pane show the first holder rather than the
            // end of the text.
            tp_holders.setCaretPosition(0);
        }

        // With no attorney the number and name labels keep the previous trademark's values.
        if (pTrademark.getAttorney() != null)
        {
            lbl_attorneyNo.setText(pTrademark.getAttorney().getAttorneyNo());
            lbl_attorneyName.setText(pTrademark.getAttorney().getName());
        }

        if (pTrademark.getGoods() != null)
        {
            s = "";
            for (int i = 0; i < pTrademark.getGoods().size(); i++)
            {
                TMBulletinGoodsListItem gli = (TMBulletinGoodsListItem) pTrademark.getGoods().get(i);

                // Line format: class ID "25" and goods "Shoes" give "25. Shoes\n"; a null class ID
                // or the ID "98" gives " Shoes\n", keeping the leading space.
                if ((gli.getClassID() != null) &&
                        (!gli.getClassID().equals("98")))
                {

                    s = s + gli.getClassID() + ".";
                }
                s = s + " ";
                s = s + gli.getGoods();
                s = s + "\n";
            }
            tp_goods.setText(s);
            tp_goods.setCaretPosition(0);
        }

        if (pTrademark.getExtractedGoods() != null)
        {
            // Same line format and the same null and "98" rules as the goods list, applied to the
            // extracted list shown under the rejected goods title.
            s = "";
            for (int i = 0; i < pTrademark.getExtractedGoods().size(); i++)
            {
                TMBulletinGoodsListItem gli = (TMBulletinGoodsListItem) pTrademark.getExtractedGoods().get(i);
                if ((gli.getClassID() != null) &&
                        (!gli.getClassID().equals("98")))
                {
                    s = s + gli.getClassID() + ".";
                }
                s = s + " ";
                s = s + gli.getGoods();
                s = s + "\n";
            }
            tp_extractedGoods.setText(s);
            tp_extractedGoods.setCaretPosition(0);
        }

        // Makes the panel visible in case the caller had hidden it.
        setVisible(true);

        // Queues the figure load on the Swing event thread to run after the current event
        // finishes, so the text fields above are already filled when the file is read; pTrademark
        // is declared final so this anonymous Runnable can capture it and read the application
        // number at that later time.
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                viewFigure(pTrademark.getApplicationNo());
            }
        }
        );
    }


    // Loads the trademark figure (<root>/images/<applicationNo>.jpg) into the image label
    private void viewFigure(String pApplicationNo)
    {
        // Each '/' in the application number becomes '_', so "A/17" maps to the file A_17.jpg
        // under the images folder. The trim runs on the joined string before ".jpg" is appended,
        // so it strips only leading spaces of the root and trailing spaces of the number. A null
        // number throws NullPointerException at replace, which is not caught here.
        String s = Session.BULLETINROOT + "/images/" + pApplicationNo.replace('/', '_');
        s = s.trim();
        s = s + ".jpg";
        ByteArrayOutputStream bos = null;
        // try-with-resources closes the stream on both success and failure; the file is copied one
        // byte at a time into memory, so the whole image is held before anything is shown, and a
        // read error partway through ends in the catch below as well.
        try (FileInputStream fis = new FileInputStream(s))
        {
            bos = new ByteArrayOutputStream();
            int c = 0;
            while ((c = fis.read()) != -1)
            {
                bos.write(c);
            }
        }
        catch (IOException e)
        {
            // no figure: an earlier trademark's figure does not stay on the label
            e.printStackTrace();
            lbl_image.setIcon(null);
            return;
        }
        if (bos == null) return;
        // Reached only after the whole file was read; viewImage gets the label and the complete
        // bytes, so the label is not updated from a partial read.
        TMImageViewer.viewImage(this.lbl_image, bos.toByteArray());
    }
}
