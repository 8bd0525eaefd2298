/*
 * Builds an undecorated window with a logo image above a centered title, on a light blue panel
 * with a thick blue border. The image logo1.png is loaded next to this class. The constructor
 * creates the parts and places them at fixed positions, but it does not make the window visible.
 */
package com.solnevan.tpe.trademark.information.publication.cd.bulletin.appcli;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JWindow;

public class TMBulletinSplashScreen extends JWindow
{
    private ImageIcon imageLogo;
    private BorderLayout borderLayout1;
    private JPanel contentPane;
    private JLabel label;
    private JLabel lbl_logo;
    
    public TMBulletinSplashScreen()
    {
        this.initFields();
        
        try
        {
            jbInit();
        }
        catch( Exception e )
        {
            e.printStackTrace();
        }
    }
    
    private void initFields()
    {
        // getResource resolves the name relative to this class's package.
        this.imageLogo = new ImageIcon( TMBulletinSplashScreen.class.getResource( "logo1.png" ) );
        this.borderLayout1 = new BorderLayout();
        this.contentPane = new JPanel();
        this.label = new JLabel();
        this.lbl_logo = new JLabel();
    }
    
    /**
     * Initialize the components
     * @throws Exception
     */
    private void jbInit()
    throws Exception
    {
        this.setContentPane( contentPane );
        this.getContentPane().setBackground( Color.white );
        this.setSize( new Dimension( 500, 378 ) );
        // getContentPane() returns this same panel, so this colour replaces the white set just
        // before.
        this.contentPane.setBackground( new Color( 224, 226, 255 ) );
        this.contentPane.setLayout( null );
        this.contentPane.setSize(new Dimension(500, 356));
        this.contentPane.setBorder(BorderFactory.createLineBorder(Color.blue, 4));
        
        // Starts at y 155, just below the logo strip that covers y 0 to 150. Its center is at 125
        // + 255/2 = 252.5, close to the middle of the 500-wide window.
        this.label.setBounds( new Rectangle( 125, 155, 255, 160 ) );
        this.label.setText( "<html><center><font face='Tahoma' size='18' color='#000000'>RESMİ MARKA BÜLTENİ</font></center></html>" );
        this.lbl_logo.setBounds( new Rectangle( 0, 0, 500, 150 ) );
        this.lbl_logo.setIcon( imageLogo );
        // Centers the image horizontally within the full 500-pixel strip.
        this.lbl_logo.setHorizontalAlignment( JLabel.CENTER );
        this.contentPane.add( lbl_logo, null );
        this.contentPane.add( label, null );
    }
}
