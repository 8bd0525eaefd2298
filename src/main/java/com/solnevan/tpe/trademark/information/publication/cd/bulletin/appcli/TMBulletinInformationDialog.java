/*
 * Shows a small dialog with the bulletin number and date. While it is built, it first tries to
 * read the keys NO and DATE from a properties file named bulletin.inf into static fields of
 * Session. It then lays out fixed-position labels, a read-only explanation pane and a close
 * button. The two value labels copy those Session fields once, during construction, so later
 * changes to the fields don't reach a dialog that is already open.
 */
package com.solnevan.tpe.trademark.information.publication.cd.bulletin.appcli;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

public class TMBulletinInformationDialog extends JDialog
{
    private JButton jButton1;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JTextPane tp_explanation;
    
    /**
     * The fields read through ses are static, so ses gives the same values as Session itself.
     */
    public Session ses;
    
    
    /**
     * Must run before jbInit, which dereferences every one of these fields.
     */
    private void initFields()
    {
        this.jButton1 = new JButton();
        this.jLabel1 = new JLabel();
        this.jLabel2 = new JLabel();
        this.jLabel3 = new JLabel();
        this.jLabel4 = new JLabel();
        this.tp_explanation = new JTextPane();
        this.ses = new Session();
    }
    
    public TMBulletinInformationDialog()
    {
        // No owner and not modal; the empty title is later replaced by the setTitle call in
        // jbInit.
        this((Frame)null, "", false);
    }
    
    public TMBulletinInformationDialog( Frame parent, String title, boolean modal )
    {
        super( parent, title, modal );
        
        this.initFields();
        
        // Any exception while building is only printed, and the constructor still returns a partly
        // built dialog.
        try
        {
            jbInit();
        }
        catch( Exception e )
        {
            e.printStackTrace();
        }
    }
    
    /**
     * Initialize the components
     * @throws Exception
     */
    private void jbInit()
    throws Exception
    {
        // The relative file name below resolves against this same directory, so BULLETINROOT
        // records where bulletin.inf was read from.
        String currentDirectory = System.getProperty( "user.dir" );
        
        try( FileInputStream fin = new FileInputStream( new File( "bulletin.inf" ) ) )
        {
            Properties props = new Properties();
            
            props.load( fin );
            
            // A key that is absent leaves the earlier value; a file holding only DATE changes the
            // date and keeps the number.
            if( props.containsKey( "NO" ) )
            {
                Session.BULLETINNO = props.getProperty( "NO" );
            }
            
            if( props.containsKey( "DATE" ) )
            {
                Session.BULLETINDATE = props.getProperty( "DATE" );
            }
            
            // Reached only when the file opened and loaded without error.
            Session.BULLETINROOT = currentDirectory;
        }
        catch( Exception ex )
        {
            // missing or unreadable bulletin.inf: keep the current session values
        }
        
        try
        {
            // A failure here is only printed, and the dialog is built with whatever look and feel
            // is already active. Its components, made before, take the new look too.
            UIManager.setLookAndFeel( UIManager.getSystemLookAndFeelClassName() );
            SwingUtilities.updateComponentTreeUI( this );
        }
        catch( Exception e )
        {
            e.printStackTrace();
        }
        
        this.setSize( new Dimension( 486, 208 ) );
        // With no layout manager, each component shows only at the bounds given to it by
        // setBounds.
        this.getContentPane().setLayout( null );
        this.setTitle( "Bülten Bilgileri" );
        this.jButton1.setText( "Kapat" );
        this.jButton1.setBounds( new Rectangle( 380, 135, 85, 35 ) );
        this.jButton1.addActionListener( new ActionListener()
        {
            public void actionPerformed( ActionEvent e )
            {
                jButton1_actionPerformed( e );
            }
        } );
        this.jLabel1.setText( "Bülten No" );
        this.jLabel1.setBounds( new Rectangle( 20, 15, 90, 25 ) );
        this.jLabel2.setText( "Bülten Tarihi" );
        this.jLabel2.setBounds( new Rectangle( 245, 15, 90, 25 ) );
        // Read here once, after the properties file has been applied.
        this.jLabel3.setText( ses.BULLETINNO );
        this.jLabel3.setBounds( new Rectangle( 85, 15, 130, 25 ) );
        // JLabel is not opaque by default, so setOpaque(true) is needed for the white background
        // to be painted inside the blue border.
        this.jLabel3.setHorizontalAlignment( JLabel.CENTER );
        this.jLabel3.setBorder( BorderFactory.createLineBorder( Color.blue, 1 ) );
        this.jLabel3.setBackground( Color.white );
        this.jLabel3.setOpaque( true );
        this.jLabel4.setText( ses.BULLETINDATE );
        this.jLabel4.setBounds( new Rectangle( 320, 15, 145, 25 ) );
        this.jLabel4.setHorizontalAlignment( JLabel.CENTER );
        this.jLabel4.setBorder( BorderFactory.createLineBorder( Color.blue, 1 ) );
        this.jLabel4.setBackground( Color.white );
        this.jLabel4.setOpaque( true );
        this.tp_explanation.setBounds( new Rectangle( 20, 50, 445, 75 ) );
        // The pane is both not editable and disabled, so the user can neither change its text nor
        // give it focus.
        this.tp_explanation.setEditable( false );
        this.tp_explanation.setEnabled( false );
        this.tp_explanation.setText( "Bu uygulamada yalnızca 5. Madde Kararları uyarınca Kısmen yada Tam Yayınlanan markalar yer almaktadır. \nBaşvuru sonrası işlemlere ilişkin şerhler ve Resmi Marka Bülteninde ilan edilen diğer işlemler için lütfen pdf dosyasını kontrol ediniz." );
        // Style 0 is Font.PLAIN.
        this.tp_explanation.setFont( new Font( "Tahoma", 0, 13 ) );
        this.getContentPane().add( this.tp_explanation, null );
        this.getContentPane().add( this.jLabel4, null );
        this.getContentPane().add( this.jLabel3, null );
        this.getContentPane().add( this.jLabel2, null );
        this.getContentPane().add( this.jLabel1, null );
        this.getContentPane().add( this.jButton1, null );
    }
    
    /**
     * Releases only this dialog; the values stored in Session stay as they are.
     */
    private void jButton1_actionPerformed( ActionEvent e )
    {
        this.dispose();
    }
    
}
