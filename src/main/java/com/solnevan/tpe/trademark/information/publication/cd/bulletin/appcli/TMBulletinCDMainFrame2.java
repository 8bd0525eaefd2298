/*
 * Main window of the bulletin viewer: a desktop pane showing a centred logo until internal frames
 * replace it, driven by the File and Trademarks menus. "List all" fetches every trademark with
 * TMBulletinCDManager.findAll into TMCDSession and opens a list frame over it. "Search" opens a
 * search frame, which opens the list through a vetoable change with value "1". Before each new
 * frame, closeAllFrames clears the desktop and hides the logo. Print stays disabled until a
 * results list reports a shown trademark, and any removal from the desktop disables it again.
 */
package com.solnevan.tpe.trademark.information.publication.cd.bulletin.appcli;

import com.solnevan.tpe.trademark.information.publication.cd.bulletin.common.TMBulletinCDManager;
import com.solnevan.tpe.trademark.information.publication.cd.bulletin.common.TMCDSession;
import com.solnevan.util.printing.appCli.PrintUtility;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ContainerEvent;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.VetoableChangeListener;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

public class TMBulletinCDMainFrame2 extends JFrame {
    private ImageIcon imageBkg;
    private JMenuItem mi_Bulletin_Info;
    private JMenu menuBulletin;
    private JMenuBar menuBar;
    private JMenuItem mi_Exit;
    private JMenu menuView;
    private JMenuItem mi_listAll;
    private JMenuItem miSearch;
    private JMenuItem mi_result;
    private BorderLayout borderLayout1;
    private JDesktopPane desktopPane;
    private JMenuItem mi_print;
    private JLabel lbl_logo;
    private GridBagLayout gridBagLayout1;
    
    private void initFields() {
        // getResource resolves bkg.png relative to this class's package.
        imageBkg = new ImageIcon(TMBulletinCDMainFrame2.class.getResource("bkg.png"));
        mi_Bulletin_Info = new JMenuItem();
        menuBulletin = new JMenu();
        menuBar = new JMenuBar();
        mi_Exit = new JMenuItem();
        menuView = new JMenu();
        mi_listAll = new JMenuItem();
        miSearch = new JMenuItem();
        mi_result = new JMenuItem();
        borderLayout1 = new BorderLayout();
        desktopPane = new JDesktopPane();
        mi_print = new JMenuItem();
        lbl_logo = new JLabel();
        gridBagLayout1 = new GridBagLayout();
    }
    
    /**
     * initFields runs outside the try, so only failures in jbInit are caught and printed.
     */
    public TMBulletinCDMainFrame2() {
        initFields();
        try {
            jbInit();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
    //Component initialization
    private void jbInit() throws Exception {
        lbl_logo.setIcon(imageBkg);
        this.setJMenuBar(menuBar);
        this.getContentPane().setLayout(borderLayout1);
        this.setSize(new Dimension(821, 685));
        this.setTitle("T\u00dcRKPATENT - Resmi Marka B\u00fclteni");
        // Maximizes the window once it first opens, through setFrameMaximized.
        addWindowListener(new java.awt.event.WindowAdapter() {
                public void windowOpened(WindowEvent e) {
                    setFrameMaximized();
                }
            });
        menuBulletin.setText("Dosya");
        menuBulletin.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 11));
        mi_Exit.setText("\u00c7\u0131k\u0131\u015f");
        mi_Exit.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 11));
        mi_Exit.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    mi_Exit_actionPerformed(e);
                }
            });
        menuView.setText("Markalar");
        menuView.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 11));
        mi_listAll.setText("T\u00fcm Liste");
        mi_listAll.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    mi_listAll_actionPerformed(e);
                }
            });
        miSearch.setText("Arama...");
        miSearch.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 11));
        miSearch.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    miSearch_actionPerformed(e);
                }
            });
        mi_result.setText("Son Arama Sonu\u00e7lar\u0131");
        mi_result.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 11));
        mi_result.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    mi_result_actionPerformed(e);
                }
            });
        desktopPane.setBackground(Color.white);
        // GridBagLayout centres the logo while no frame is open; closeAllFrames switches to a null
        // layout so internal frames keep the size given to them.
        desktopPane.setLayout(gridBagLayout1);
        desktopPane.addContainerListener(new java.awt.event.ContainerAdapter() {
                public void componentRemoved(ContainerEvent e) {
                    desktopPane_componentRemoved(e);
                }
            });
        mi_print.setText("Yazd\u0131r...");
        // Starts disabled; viewResults enables it when its list frame shows a trademark panel, and
        // desktopPane_componentRemoved disables it.
        mi_print.setEnabled(false);
        mi_print.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    print();
                }
        });
        mi_Bulletin_Info.setText("B\u00fclten Bilgisi");
        mi_Bulletin_Info.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 11));
        mi_Bulletin_Info.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    mi_Bulletin_Info_actionPerformed(e);
                }
            });
        menuBulletin.add(mi_Bulletin_Info);
        menuBulletin.add(mi_print);
        menuBulletin.add(mi_Exit);
        menuBar.add(menuBulletin);
        menuView.add(mi_listAll);
        menuView.add(miSearch);
        menuView.add(mi_result);
        menuBar.add(menuView);
        // Puts the logo in cell 0,0, centred and unstretched, with 45 pixels of right inset and 56
        // extra pixels of internal height.
        desktopPane.add(lbl_logo,
                        new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                                               , GridBagConstraints.CENTER,
                                               GridBagConstraints.NONE,
                                               new Insets(5, 5, 5, 45), 0,
                                               56));
        getContentPane().add(desktopPane, BorderLayout.CENTER);
    }
    void fileExit_ActionPerformed(ActionEvent e) {
        System.exit(0);
    }

    /**
     * Clears the desktop, then opens the search frame at desktop size. A vetoable property change
     * whose new value is "1" means the search is done, and viewResults replaces the frame with the
     * results list.
     */
    private void miSearch_actionPerformed(ActionEvent e) {
        closeAllFrames();
        TMBulletinCDSearhFrame frame = new TMBulletinCDSearhFrame();
        frame.setSize(desktopPane.getSize());
        frame.searchTrademark();
        frame.addVetoableChangeListener(new VetoableChangeListener() {
            public void vetoableChange(PropertyChangeEvent e) {
                if(e.getNewValue().equals("1")) {
                    viewResults();
                }
            }
        });
        desktopPane.add(frame);
    }

    /**
     * Shows whatever TMCDSession already holds without fetching; this list frame gets no property
     * listener, so a selection here doesn't enable Print.
     */
    private void mi_result_actionPerformed(ActionEvent e) {
        closeAllFrames();
        TMBulletinCDListFrame frame = new TMBulletinCDListFrame();
        frame.setSize(desktopPane.getSize());
        frame.setVisible(true);
        desktopPane.add(frame);
    }
    
    /**
     * Opens a list frame over the session's trademarks and enables Print when it fires a property
     * change with new value "1", as its PANELACTIVE event does. The null check skips property
     * events that carry no new value.
     */
    private void viewResults() {
        closeAllFrames();
        TMBulletinCDListFrame frame = new TMBulletinCDListFrame();
        frame.setSize(desktopPane.getSize());
        frame.setVisible(true);
        frame.addPropertyChangeListener(new PropertyChangeListener() {
                public void propertyChange(PropertyChangeEvent e) {
                    if(e.getNewValue() != null && e.getNewValue().equals("1")) {
                        mi_print.setEnabled(true);
                    }
                }
            });
        desktopPane.add(frame);
    }
    
    /**
     * Looks up setExtendedState and MAXIMIZED_BOTH by reflection and calls it, returning true on
     * success. Any lookup or call failure is swallowed and returns false, which leaves the window
     * at its 821 by 685 size.
     */
    private boolean setFrameMaximized() {
        boolean flag = false;
        Class cls = getClass();
        Class[] paramTypes = {
            Integer.TYPE
        };
        try {
            Method method = cls.getMethod("setExtendedState", paramTypes);
            Field field = cls.getField("MAXIMIZED_BOTH");
            // MAXIMIZED_BOTH is static, so the instance passed to getInt plays no part.
            int state = field.getInt(this);
            Object[] args = {
                new Integer(state)
            };
            method.invoke(this, args);
            flag = true;
        } catch(NoSuchMethodException e) {} catch(NoSuchFieldException e) {} catch(IllegalAccessException e) {} catch(InvocationTargetException e) {} catch(SecurityException e) {}
        return flag;
    }

    /**
     * Fetches before showing so the list is fresh; if the fetch fails, the error dialog appears
     * and the previous session list is shown anyway.
     */
    private void mi_listAll_actionPerformed(ActionEvent e) {
        getAllTrademarks();
        viewResults();
    }
    
    /**
     * A null from findAll counts as failure; the session list is replaced only on success.
     */
    private void getAllTrademarks() {
        TMBulletinCDManager manager = new TMBulletinCDManager();
        Vector v = manager.findAll();
        if(v == null) {
            JOptionPane.showMessageDialog(this, "Markalar\u0131n listesi al\u0131n\u0131rken hata olu\u015ftu.", "Hata", JOptionPane.ERROR_MESSAGE);
            return;
        }
        TMCDSession.setTrademarks(v);
    }

    /**
     * Centres the dialog in a rectangle the size of the content pane after clamping its size to
     * that pane: a 300-wide dialog and an 800-wide pane give x = 250. getSize returns a copy, so
     * the clamp affects only this arithmetic, not the dialog's real size.
     */
    private void mi_Bulletin_Info_actionPerformed(ActionEvent e) {
        TMBulletinInformationDialog dialog = new TMBulletinInformationDialog();
        Dimension screenSize = getContentPane().getSize();
        Dimension frameSize = dialog.getSize();
        if (frameSize.height > screenSize.height) {
            frameSize.height = screenSize.height;
        }
        if (frameSize.width > screenSize.width) {
            frameSize.width = screenSize.width;
        }
        dialog.setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);
        dialog.show();
    }

    /**
     * Acts only when the desktop's first component is a list frame; it hands that frame's current
     * trademark panel to PrintUtility and otherwise does nothing.
     */
    private void print() {
        if(desktopPane.getComponent(0) instanceof TMBulletinCDListFrame) {
            Component c = ((TMBulletinCDListFrame)desktopPane.getComponent(0)).getCurrentPanel();
            PrintUtility p = new PrintUtility(c);
            p.printComponent();
        }
    }

    /**
     * Runs on any removal from the desktop, such as closing an internal frame: Print is disabled
     * and the logo shown again. closeAllFrames hides the logo after its own removals, so there it
     * stays hidden.
     */
    private void desktopPane_componentRemoved(ContainerEvent e) {
        mi_print.setEnabled(false);
        lbl_logo.setVisible(true);
    }

    private void mi_Exit_actionPerformed(ActionEvent e) {
        System.exit(0);
    }

    /**
     * Removes components that aren't labels, keeping the logo in the container but hidden, and
     * drops the GridBag layout before the next frame is added.
     */
    private void closeAllFrames() {
        for(int i = 0; i < desktopPane.getComponentCount(); i++) {
            if(!(desktopPane.getComponent(i) instanceof JLabel)) {
                desktopPane.remove(i);
            }
        }
        desktopPane.setLayout(null);
        lbl_logo.setVisible(false);
    }

    /**
     * Shows the splash screen while the main window is built, then the main window.
     */
    public static void main(String[] args) {
        TMBulletinSplashScreen splash = new TMBulletinSplashScreen();
        splash.setVisible(true);
        TMBulletinCDMainFrame2 frame = new TMBulletinCDMainFrame2();
        frame.setDefaultCloseOperation(EXIT_ON_CLOSE);
        frame.setVisible(true);
        splash.dispose();
    }
}
