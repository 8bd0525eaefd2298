/*
 * Shows the details of one bulletin trademark in a Swing dialog whose components are placed by
 * absolute position. The constructor creates all component fields in initComponents and then
 * sizes, styles and nests them in jbInit. The caller then passes a trademark object to
 * viewTrademark. That method fills the labels and text panes, queries the database once per holder
 * to decide whether to print an address, loads the figure file from the bulletin root, and finally
 * shows the dialog. The close button disposes it.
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
import java.awt.Frame;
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
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

/**
 * Dialog showing the details of a single trademark from the bulletin.
 */
public class TMBulletinTrademarkInformationDialog extends JDialog 
{

	private JPanel pnl_trademark = null;
	/**
	 * jLabel1 to jLabel8 only ever receive fixed caption text in jbInit; the lbl_ and tp_ fields
	 * beside them are the ones viewTrademark fills per trademark.
	 */
	private JLabel jLabel1 = null;
	private JLabel lbl_applicationNo = null;
	private JLabel jLabel2 = null;
	private JLabel lbl_applicationDate = null;
	private JLabel jLabel3 = null;
	private JLabel lbl_type = null;
	private JLabel jLabel4 = null;
	private JLabel jLabel5 = null;
	private JLabel lbl_image = null;
	private JTextPane tp_name = null;
	private JTextPane tp_niceClasses = null;
	private JPanel pnl_holders = null;
	private JScrollPane jScrollPane1 = null;
	private JTextPane tp_holders = null;
	private JPanel pnl_attorney = null;
	private JLabel jLabel6 = null;
	private JLabel lbl_attorneyNo = null;
	private JLabel jLabel7 = null;
	private JLabel lbl_attorneyName = null;
	private JLabel jLabel8 = null;
	private JLabel lbl_attorneyFirmTitle = null;
	private JPanel pnl_goods = null;
	private JScrollPane jScrollPane2 = null;
	private JTextPane tp_goods = null;
	private JPanel pnl_extractedGoods = null;
	private JScrollPane jScrollPane3 = null;
	private JTextPane tp_extractedGoods = null;
	private JButton b_close = null;
	
  public TMBulletinTrademarkInformationDialog() 
  {
    // Creates the dialog with no owner frame, an empty title and no modality; jbInit then replaces
    // the title.
    this(null, "",false);
  }
  public TMBulletinTrademarkInformationDialog(Frame parent, String title,
                                              boolean modal) 
  {
    super(parent, title, modal);
    // This must run before jbInit, because jbInit calls setters on these fields, which stay null
    // until they are created here.
    initComponents();
    try 
    {
      jbInit();
    }
    catch(Exception e) 
    {
      // A layout failure is only printed, so the constructor still returns a dialog, possibly only
      // partly laid out.
      e.printStackTrace();
    }
    
  }
  
  private void initComponents() { 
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
  }

  private void jbInit() throws Exception 
  {
    this.setSize(new Dimension(606, 881));
    // With a null layout, every child is placed by setBounds. The panels stack top to bottom at y
    // = 5, 230, 310, 395 and 610, with the close button at 815, inside a 606 by 881 window.
    // Growing one panel means shifting the ones below it by the same amount.
    getContentPane().setLayout( null );
    setTitle( "Marka Bilgileri" );
    setFont( new Font("Tahoma", Font.PLAIN, 11));
    // Five titled borders, one per panel, are given the same font and a blue title colour.
    TitledBorder tb1 = new TitledBorder( "Marka Bilgileri" );
    tb1.setTitleFont( new Font("Tahoma", Font.PLAIN, 11));
    tb1.setTitleColor( Color.blue);
    TitledBorder tb2 = new TitledBorder( "Sahip Bilgileri" );
    tb2.setTitleFont( new Font("Tahoma", Font.PLAIN, 11));
    tb2.setTitleColor( Color.blue);
    TitledBorder tb3 = new TitledBorder( "Vekil Bilgileri" );
    tb3.setTitleFont( new Font("Tahoma", Font.PLAIN, 11));
    tb3.setTitleColor( Color.blue);
    TitledBorder tb4 = new TitledBorder( "Mal ve Hizmetler" );
    tb4.setTitleFont( new Font("Tahoma", Font.PLAIN, 11));
    tb4.setTitleColor( Color.blue);
    TitledBorder tb5 = new TitledBorder( "Reddedilen Mal ve Hizmetler" );
    tb5.setTitleFont( new Font("Tahoma", Font.PLAIN, 11));
    tb5.setTitleColor( Color.blue);
    
    b_close.setText( "Kapat" );
    b_close.setBounds( new Rectangle(500, 815, 85, 30));
    b_close.setFont( new Font("Tahoma", Font.PLAIN, 11));
    b_close.addActionListener( new java.awt.event.ActionListener() 
      {
        public void actionPerformed(ActionEvent e) 
        {
          b_close_actionPerformed(e);
        }
      });
    tp_extractedGoods.setFont( new Font("Tahoma", Font.PLAIN, 11));
    tp_extractedGoods.setEditable( false );
    jScrollPane3.setBounds( new Rectangle(10, 20, 570, 170));
    // An empty border on each scroll pane leaves the titled border of the enclosing panel as the
    // only frame drawn.
    jScrollPane3.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
    pnl_extractedGoods.setBorder( tb5 );
    pnl_extractedGoods.setBounds( new Rectangle(0, 610, 590, 200));
    pnl_extractedGoods.setLayout( null );
    tp_goods.setFont( new Font("Tahoma", Font.PLAIN, 11));
    tp_goods.setEditable( false );
    jScrollPane2.setBounds( new Rectangle(10, 20, 570, 180));
    jScrollPane2.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
    pnl_goods.setBorder( tb4 );
    pnl_goods.setBounds( new Rectangle(0, 395, 590, 210));
    pnl_goods.setLayout( null );
    lbl_attorneyFirmTitle.setBounds( new Rectangle(100, 55, 480, 20));
    lbl_attorneyFirmTitle.setFont( new Font("Tahoma", Font.PLAIN, 11));
    lbl_attorneyFirmTitle.setBackground( new Color(197, 255, 243));
    // A JLabel paints no background unless it is opaque, so setOpaque(true) is what makes the
    // light value background visible.
    lbl_attorneyFirmTitle.setOpaque( true );
    jLabel8.setText( "Firma" );
    jLabel8.setBounds( new Rectangle(10, 55, 65, 20));
    jLabel8.setFont( new Font("Tahoma", Font.PLAIN, 11));
    lbl_attorneyName.setBounds( new Rectangle(260, 25, 320, 20));
    lbl_attorneyName.setFont( new Font("Tahoma", Font.PLAIN, 11));
    lbl_attorneyName.setBackground( new Color(197, 255, 243));
    lbl_attorneyName.setOpaque( true );
    jLabel7.setText( "Vekil" );
    jLabel7.setBounds( new Rectangle(200, 25, 55, 20));
    jLabel7.setFont( new Font("Tahoma", Font.PLAIN, 11));
    lbl_attorneyNo.setBounds( new Rectangle(100, 25, 85, 20));
    lbl_attorneyNo.setFont( new Font("Tahoma", Font.PLAIN, 11));
    lbl_attorneyNo.setBackground( new Color(197, 255, 243));
    lbl_attorneyNo.setOpaque( true );
    jLabel6.setText( "Vekil No" );
    jLabel6.setBounds( new Rectangle(10, 25, 65, 20));
    jLabel6.setFont( new Font("Tahoma", Font.PLAIN, 11));
    pnl_attorney.setBorder( tb3 );
    pnl_attorney.setBounds( new Rectangle(0, 310, 590, 85));
    pnl_attorney.setLayout( null );
    tp_holders.setFont( new Font("Tahoma", Font.PLAIN, 11));
    tp_holders.setEditable( false );
    jScrollPane1.setBounds( new Rectangle(10, 20, 570, 45));
    jScrollPane1.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
    pnl_holders.setBorder( tb2 );
    pnl_holders.setBounds( new Rectangle(0, 230, 590, 75));
    pnl_holders.setLayout( null );
    tp_niceClasses.setBounds( new Rectangle(95, 165, 305, 45));
    tp_niceClasses.setBackground( new Color(197, 255, 243));
    tp_niceClasses.setFont( new Font("Tahoma", Font.PLAIN, 11));
    // The name and class panes are disabled rather than just made non-editable, so their text can
    // be neither edited nor selected.
    tp_niceClasses.setEnabled( false );
    tp_name.setBounds( new Rectangle(95, 110, 305, 45));
    tp_name.setBackground( new Color(197, 255, 243));
    tp_name.setFont( new Font("Tahoma", Font.PLAIN, 11));
    tp_name.setEnabled( false );
    lbl_image.setBounds( new Rectangle(405, 15, 175, 195));
    lbl_image.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
    jLabel5.setText( "Nice Sınıfları" );
    jLabel5.setBounds( new Rectangle(10, 180, 75, 20));
    jLabel5.setFont( new Font("Tahoma", Font.PLAIN, 11));
    jLabel4.setText( "Marka" );
    jLabel4.setBounds( new Rectangle(10, 120, 75, 20));
    jLabel4.setFont( new Font("Tahoma", Font.PLAIN, 11));
    lbl_type.setBounds( new Rectangle(95, 80, 90, 20));
    lbl_type.setFont( new Font("Tahoma", Font.PLAIN, 11));
    lbl_type.setOpaque( true );
    lbl_type.setBackground( new Color(197, 255, 243));
    lbl_type.setHorizontalAlignment( SwingConstants.CENTER);
    jLabel3.setText( "Marka Tipi" );
    jLabel3.setBounds( new Rectangle(10, 80, 75, 20));
    jLabel3.setFont( new Font("Tahoma", Font.PLAIN, 11));
    lbl_applicationDate.setBounds( new Rectangle(95, 50, 90, 20));
    lbl_applicationDate.setFont( new Font("Tahoma", Font.PLAIN, 11));
    lbl_applicationDate.setOpaque( true );
    lbl_applicationDate.setBackground( new Color(197, 255, 243));
    lbl_applicationDate.setHorizontalAlignment( SwingConstants.CENTER);
    jLabel2.setText( "Başvuru Tarihi" );
    jLabel2.setBounds( new Rectangle(10, 50, 75, 20));
    jLabel2.setFont( new Font("Tahoma", Font.PLAIN, 11));
    lbl_applicationNo.setBounds( new Rectangle(95, 20, 90, 20));
    lbl_applicationNo.setFont( new Font("Tahoma", Font.PLAIN, 11));
    lbl_applicationNo.setOpaque( true );
    lbl_applicationNo.setBackground( new Color(197, 255, 243));
    lbl_applicationNo.setHorizontalAlignment( SwingConstants.CENTER);
    jLabel1.setText( "Başvuru No" );
    jLabel1.setBounds( new Rectangle(10, 20, 70, 20));
    jLabel1.setFont( new Font("Tahoma", Font.PLAIN, 11));
    pnl_trademark.setBorder( tb1 );
    pnl_trademark.setBounds( new Rectangle(0, 5, 590, 220));
    pnl_trademark.setLayout( null );
    pnl_trademark.add( tp_niceClasses, null );
    pnl_trademark.add( tp_name, null );
    pnl_trademark.add( lbl_image, null );
    pnl_trademark.add( jLabel5, null );
    pnl_trademark.add( jLabel4, null );
    pnl_trademark.add( lbl_type, null );
    pnl_trademark.add( jLabel3, null );
    pnl_trademark.add( lbl_applicationDate, null );
    pnl_trademark.add( jLabel2, null );
    pnl_trademark.add( lbl_applicationNo, null );
    pnl_trademark.add( jLabel1, null );
    // Each text pane sits in a scroll pane's viewport inside a fixed-size panel, so long holder or
    // goods lists scroll instead of stretching the layout.
    jScrollPane1.getViewport().add( tp_holders, null );
    pnl_holders.add( jScrollPane1, null );
    pnl_attorney.add( lbl_attorneyFirmTitle, null );
    pnl_attorney.add( jLabel8, null );
    pnl_attorney.add( lbl_attorneyName, null );
    pnl_attorney.add( jLabel7, null );
    pnl_attorney.add( lbl_attorneyNo, null );
    pnl_attorney.add( jLabel6, null );
    jScrollPane2.getViewport().add( tp_goods, null );
    pnl_goods.add( jScrollPane2, null );
    jScrollPane3.getViewport().add( tp_extractedGoods, null );
    pnl_extractedGoods.add( jScrollPane3, null );
    // Components are added with null constraints, so their positions come only from the bounds set
    // above.
    getContentPane().add( b_close, null );
    getContentPane().add( pnl_extractedGoods, null );
    getContentPane().add( pnl_goods, null );
    getContentPane().add( pnl_attorney, null );
    getContentPane().add( pnl_holders, null );
    getContentPane().add( pnl_trademark, null );
  }

  private void b_close_actionPerformed( ActionEvent e )
  {
    // Disposing releases the window's resources; the same instance would need to be shown again to
    // be reused.
    dispose();
  }
  
  public void viewTrademark( TMBulletinTrademarkObject pTrademark )
  {
  	// pTrademark must not be null; its getters are passed straight to the labels.
  	lbl_applicationNo.setText( pTrademark.getApplicationNo() );
  	lbl_applicationDate.setText( pTrademark.getApplicationDate() );
  	tp_name.setText( pTrademark.getName() );
  	// strip the "99 /" entries from the nice class list
  	String sl = pTrademark.getNiceClasses();
  	// The indexOf test skips compiling a pattern when nothing needs removing. replaceAll then
  	// drops every occurrence, so "99 /25" becomes "25".
  	if( sl.indexOf( "99 /" ) != -1 )
  	{
      Pattern p = Pattern.compile( "99 /" );
      Matcher m = p.matcher( sl );
      sl = m.replaceAll( "" );
      // The stripped list is written back into the caller's trademark object, and the getter on
      // the next display line reads that updated value.
      pTrademark.setNiceClasses( sl );
  	}
  	tp_niceClasses.setText( pTrademark.getNiceClasses() );
  	
  	// h is reused as the text buffer for holders, goods and rejected goods, and is reset to empty
  	// before each list is built.
  	String h = "";
  	if( pTrademark.getHolders() != null )
  	{
  		// Each holder triggers one database query through isHolderAPerson, so a trademark with
  		// many holders costs as many round trips.
  		for( int i=0;i<pTrademark.getHolders().size();i++ )
  		{
  			TMBulletinHolderObject ho = 
  				(TMBulletinHolderObject)pTrademark.getHolders().get( i );
  			
  			// the address is shown only for holders that are not persons
  			if( !isHolderAPerson( ho.getTpeclientid() ) )
  			{
  				// For a holder that is not a person, the entry is "(id) title", then on the next
  				// line address, state, city, postal code and country joined by single spaces, then
  				// a blank line. A person entry has no space after the bracket.
  				h += "(" + ho.getTpeclientid() + ") " + ho.getTitle() + "\n";
  				h += ho.getAddress() + " " + ho.getState() + " " + ho.getCity() + " " +
	  					 ho.getPostalCode() + " " + 
	  					 ho.getCountry();
	  			h += "\n\n";
  			}
  			else
	  			h += "(" + ho.getTpeclientid() + ")" + ho.getTitle() + "\n\n";
  		}
  		// If the holder list is null, the pane keeps whatever text it had. Moving the caret to 0
  		// scrolls the pane back to the top after setText.
  		tp_holders.setText( h );
  		tp_holders.setCaretPosition( 0 );
  	}
  	
  	// Without an attorney, the three attorney labels keep their previous text.
  	if( pTrademark.getAttorney() != null )
  	{
  		lbl_attorneyNo.setText( pTrademark.getAttorney().getAttorneyNo() );
  		lbl_attorneyName.setText( pTrademark.getAttorney().getName() );
  		lbl_attorneyFirmTitle.setText( pTrademark.getAttorney().getTitle() );
  	}
  	
  	if( pTrademark.getGoods() != null )
  	{
  		h = "";
  		for( int i=0;i<pTrademark.getGoods().size();i++ )
  		{
  			TMBulletinGoodsListItem gli = 
  				(TMBulletinGoodsListItem)pTrademark.getGoods().get( i );
  			// Each goods line is "class.subclass. goods". For example, class "25", subclass "1"
  			// and goods "shirts" give "25.1. shirts". A null class or subclass leaves out its
  			// part, and both null gives " shirts".
  			if( gli.getClassID() != null )
  				h += gli.getClassID() + ".";
  			if( gli.getSubclassID() != null )
  				h += gli.getSubclassID() + ".";	
  			h += " ";
  			h += gli.getGoods();
  			h += "\n";
  		}
  		tp_goods.setText( h );
  		tp_goods.setCaretPosition( 0 );
  	}
  	
  	if( pTrademark.getExtractedGoods() != null )
  	{
  		h = "";
  		// Rejected goods use exactly the same line format as the goods list above.
  		for( int i=0;i<pTrademark.getExtractedGoods().size();i++ )
  		{
  			TMBulletinGoodsListItem gli = 
  				(TMBulletinGoodsListItem)pTrademark.getExtractedGoods().get( i );
  			if( gli.getClassID() != null )
  				h += gli.getClassID() + ".";
  			if( gli.getSubclassID() != null )
  				h += gli.getSubclassID() + ".";	
  			h += " ";
  			h += gli.getGoods();
  			h += "\n";
  		}
  		tp_extractedGoods.setText( h );
  		tp_extractedGoods.setCaretPosition( 0 );
  	}
  	
  	// The figure is loaded before show() is called, so the image is already in place when the
  	// dialog appears.
  	viewFigure( pTrademark.getApplicationNo() );
  	
  	// show() makes the dialog visible; for a modal dialog this call returns only after the dialog
  	// is closed.
  	show();
  }

  // true if the client id is registered in the person table
  private boolean isHolderAPerson( String tpeClientId )
  {
  	// The connection comes from the shared factory; only the result set and statement are closed
  	// below.
  	Connection con = DatabaseConnectionFactory.getTrademarkConnection();
		ResultSet rs = null;
		
		String sql = "";
		sql += "select p.CLIENT_ID from CLIENT.CLIENT_PERSON p where p.CLIENT_ID = ? ";
		
		boolean result = false;
		PreparedStatement stmt = null;
		
		try
		{
			stmt = con.prepareStatement( sql );
			stmt.setString( 1, tpeClientId );
			rs = stmt.executeQuery();
			// Any matching row sets the result to true; zero rows leave it false.
			while( rs.next() )
			{
				result = true;
			}
		}
		catch( Exception e )
		{
			e.printStackTrace();
			// A failed query counts as "not a person", so that holder is shown with its address.
			result = false;
		}
		finally
		{
			// Errors while closing the result set or statement are ignored, so they cannot replace
			// the result already computed.
			try
			{
				if( rs != null )
					rs.close();
			}
			catch( Exception e )
			{
			}
			rs = null;
			try
			{
				if( stmt != null )
					stmt.close();
			}
			catch( Exception e )
			{
			}
			stmt = null;
		}

		return result;
  }

  private void viewFigure( String pApplicationNo )
  {
  	String jpgFileName = Session.BULLETINROOT + "/images/";
  	// Slashes in the application number become underscores, so "2004/12345" maps to
  	// <BULLETINROOT>/images/2004_12345.jpg, where the administration tool saves the figures.
  	jpgFileName += pApplicationNo.replace( '/', '_' );
  	// Trimming after the application number is appended removes trailing blanks before ".jpg". For
  	// example, "2004/12345 " yields ".../images/2004_12345.jpg".
  	jpgFileName = jpgFileName.trim();
  	jpgFileName += ".jpg";
  	
  	ByteArrayOutputStream bos = null;
  	try( FileInputStream fis = new FileInputStream( jpgFileName ) )
  	{
	  	bos = new ByteArrayOutputStream();
	  	
	  	int c = 0;
	  	// The file is copied one byte at a time into the buffer; the stream is closed whether or
	  	// not a read fails.
	  	while( ( c = fis.read() ) != -1 )
	  	{
	  		bos.write( c );
	  	}
  	}
  	catch( IOException e )
  	{
  		// A missing or unreadable file is only printed, and the method returns early, so the image
  		// label keeps its previous content.
  		e.printStackTrace();
  		return;
  	}
  	if( bos == null )
  		return;
  	
  	// The whole file's bytes are handed, together with the target label, to TMImageViewer.
  	TMImageViewer.viewImage( lbl_image, bos.toByteArray() );
  }
}
