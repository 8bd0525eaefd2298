/*
 * Opens a fixed-size window with a single button whose click builds a TMBulletinDatabaseCreator
 * and calls populateTables on it. The constructor creates the button first, then lays it out and
 * wires its listener, and it prints layout errors rather than throwing them.
 */
package com.solnevan.tpe.trademark.information.publication.cd.bulletin.appcli;

import com.solnevan.tpe.trademark.information.publication.cd.bulletin.db.TMBulletinDatabaseCreator;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JFrame;

public class TMBulletinCDCreator extends JFrame {
    private JButton jButton1;
    
    private void initFields() {
        jButton1 = new JButton();
    }

    public TMBulletinCDCreator() {
        initFields();
        try {
            jbInit();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
    //Component initialization
    private void jbInit() throws Exception {
        // With no layout manager, the button appears only because setBounds gives it an explicit
        // position and size.
        getContentPane().setLayout(null);
        this.setSize(new Dimension(400, 300));
        this.setTitle("Marka B\u00fclten CD'si Yaratma Uygulamas\u0131");
        jButton1.setText("jButton1");
        jButton1.setBounds(new Rectangle(145, 85, 73, 27));
        jButton1.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    jButton1_actionPerformed(e);
                }
            });
        getContentPane().add(jButton1, null);
    }

    /**
     * Runs on the Swing event thread, so the window cannot respond until populateTables returns;
     * each click makes a fresh creator.
     */
    private void jButton1_actionPerformed(ActionEvent e) {
        TMBulletinDatabaseCreator dc = new TMBulletinDatabaseCreator();
        dc.populateTables();
    }

    /**
     * Builds and shows the frame from the launching thread; closing the window ends the JVM
     * through EXIT_ON_CLOSE.
     */
    public static void main(String[] args) {
        TMBulletinCDCreator frame = new TMBulletinCDCreator();
        frame.setDefaultCloseOperation(EXIT_ON_CLOSE);
        frame.setVisible(true);
    }
}
