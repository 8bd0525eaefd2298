/*
 * Drives the creation of a trademark bulletin folder in a fixed order. The order is: look up a
 * bulletin, create its folder and database tables, fill the tables, export the figures, then seal
 * the folder. Pressing Enter in the bulletin number field loads the bulletin date and the shared
 * records list from the trademark database. Creating the target directory copies a template, opens
 * the bulletin database in its data folder, rebuilds five tables and then enables the later
 * buttons. Two worker threads walk the same records list: one re-reads each trademark and inserts
 * TRADEMARK, HOLDER, ATTORNEY, GOODS and EXTRACTEDGOODS rows through con, and the other copies
 * each figure BLOB into data/images. Each worker refuses to start while the other runs, and
 * Complete writes bulletin.inf, marks the properties file read-only and closes the bulletin
 * connection.
 */
package com.solnevan.tpe.trademark.bulletin.admin;

import com.solnevan.tpe.trademark.information.publication.cd.bulletin.common.TMGoodsListOperator;
import com.solnevan.tpe.trademark.information.publication.cd.bulletin.db.DatabaseConnectionFactory;
import com.solnevan.tpe.trademark.information.publication.cd.common.TMBulletinAttorneyObject;
import com.solnevan.tpe.trademark.information.publication.cd.common.TMBulletinGoodsListItem;
import com.solnevan.tpe.trademark.information.publication.cd.common.TMBulletinHolderObject;
import com.solnevan.tpe.trademark.information.publication.cd.common.TMBulletinTrademarkObject;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import oracle.jdbc.OracleResultSet;
import oracle.sql.BLOB;

public class TMBulletinAdministrationFrame extends JFrame
{
	/**
	 * Shows how many records the last bulletin number lookup loaded.
	 */
	private JLabel labelCount;
	/**
	 * Holds TMBulletinTrademarkObject entries carrying only publication number, application number
	 * and publication type, ordered by application number; both worker threads iterate it by
	 * index.
	 */
	private Vector records;

	private JLabel jLabel2;
	private JTextField tf_targetDir;
	private JButton b_chooseTarget;
	/**
	 * At first this is the folder picked in the chooser; once the target directory is created it
	 * becomes that folder plus "/" plus the bulletin number, and saveFigure and buttonComplete
	 * build their paths on it.
	 */
	public static String targetDir = null;
	private JButton b_createTargetDirectory;
	private JSeparator jSeparator2;
	private JLabel jLabel3;
	public JTextField tf_bulletinNo;
	private JScrollPane jScrollPane1;
	private JTextArea ta_log;
	private JSeparator jSeparator3;
	private JButton b_createRecords;
	private JButton b_createFigures;

	/**
	 * Connection and statement for the bulletin database inside targetDir/data; stmt runs the DDL
	 * and con prepares every insert, and both are closed by buttonComplete.
	 */
	private Connection con;
	private Statement stmt;
	int retCode;
	/**
	 * thread runs record creation and threadFigure runs the figure export; isAlive checks on these
	 * two fields keep the workers apart and guard closing and completing.
	 */
	private Thread thread;
	private Thread threadFigure;
	private JButton buttonComplete;
	private JLabel jLabel4;
	private JTextField tf_bulletinDate;

	/**
	 * Opened once when the frame is built and reused for every figure query.
	 */
	Connection conForImages;

	/**
	 * Creates every component before jbInit positions them, and opens the trademark connection for
	 * figures at construction time.
	 */
	private void initFields()
	{
		labelCount = new JLabel();
		records = new Vector();
		jLabel2 = new JLabel();
		tf_targetDir = new JTextField();
		b_chooseTarget = new JButton();
		b_createTargetDirectory = new JButton();
		jSeparator2 = new JSeparator();
		jLabel3 = new JLabel();
		tf_bulletinNo = new JTextField();
		jScrollPane1 = new JScrollPane();
		ta_log = new JTextArea();
		jSeparator3 = new JSeparator();
		b_createRecords = new JButton();
		b_createFigures = new JButton();
		con = null;
		stmt = null;
		retCode = -1;
		thread = null;
		threadFigure = null;
		buttonComplete = new JButton();
		jLabel4 = new JLabel();
		tf_bulletinDate = new JTextField();

		conForImages = DatabaseConnectionFactory.getTrademarkConnection();	
	}

	/**
	 * DO_NOTHING_ON_CLOSE routes the close button through this_windowClosing, which decides
	 * whether to exit; an exception from jbInit is only printed, so the frame can still be shown.
	 */
	public TMBulletinAdministrationFrame()
	{
		initFields();
		this.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		try
		{
			jbInit();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	/**
	 * Uses absolute positioning (null layout), so every component needs its own setBounds. The
	 * create-records, create-figures and complete buttons start disabled and are enabled only by a
	 * successful target directory creation. The date field is not editable and is filled only by
	 * the bulletin number lookup.
	 */
	private void jbInit() throws Exception
	{
		this.getContentPane().setLayout(null);
		this.setSize(new Dimension(730, 572));
		this.setTitle("B\u00fclten y\u00f6neticisi V 1.8");
		this.setBackground(Color.white);
		this.addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				this_windowClosing(e);
			}
		});
		labelCount.setBounds(new Rectangle(345, 5, 200, 20));
		labelCount.setOpaque(true);
		labelCount.setBackground(new Color(201, 208, 212));
		labelCount.setForeground(Color.red);
		labelCount.setHorizontalAlignment(SwingConstants.CENTER);
		jLabel2.setText("Hedef Dizin");
		jLabel2.setBounds(new Rectangle(10, 35, 75, 20));
		tf_targetDir.setBounds(new Rectangle(90, 35, 265, 20));
		b_chooseTarget.setText("Se\u00e7...");
		b_chooseTarget.setBounds(new Rectangle(360, 35, 75, 20));
		b_chooseTarget.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				jButton1_actionPerformed(e);
			}
		});
		b_createTargetDirectory.setText("Hedef dizini olu\u015ftur...");
		b_createTargetDirectory.setBounds(new Rectangle(5, 65, 160, 25));
		b_createTargetDirectory.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				b_createTargetDirectory_actionPerformed(e);
			}
		});
		jSeparator2.setBounds(new Rectangle(5, 30, 715, 2));
		jLabel3.setText("B\u00fclten No");
		jLabel3.setBounds(new Rectangle(10, 5, 75, 20));
		tf_bulletinNo.setBounds(new Rectangle(90, 5, 40, 20));
		// Pressing Enter in the bulletin number field runs the lookup that fills the date and the
		// records list.
		tf_bulletinNo.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				tf_bulletinNo_actionPerformed(e);
			}
		});
		jScrollPane1.setBounds(new Rectangle(0, 100, 720, 440));
		ta_log.setFont(new Font("Tahoma", Font.PLAIN, 11));
		ta_log.setEditable(false);
		jSeparator3.setBounds(new Rectangle(5, 60, 715, 5));
		b_createRecords.setText("Kay\u0131tlar\u0131 olu\u015ftur...");
		b_createRecords.setBounds(new Rectangle(170, 65, 160, 25));
		b_createRecords.setEnabled(false);
		b_createRecords.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				b_createRecords_actionPerformed(e);
			}
		});
		b_createFigures.setText("Resimleri olu\u015ftur...");
		b_createFigures.setBounds(new Rectangle(335, 65, 200, 25));
		b_createFigures.setEnabled(false);
		b_createFigures.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				b_createFigures_actionPerformed(e);
			}
		});
		buttonComplete.setText("TAMAMLA");
		buttonComplete.setBounds(new Rectangle(540, 65, 95, 25));
		buttonComplete.setEnabled(false);
		buttonComplete.setForeground(Color.red);
		buttonComplete.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				buttonComplete_actionPerformed(e);
			}
		});
		jLabel4.setText("B\u00fclten Tarihi");
		jLabel4.setBounds(new Rectangle(160, 5, 70, 20));
		tf_bulletinDate.setBounds(new Rectangle(235, 5, 100, 20));
		tf_bulletinDate.setEditable(false);
		jScrollPane1.getViewport().add(ta_log, null);
		this.getContentPane().add(tf_bulletinDate, null);
		this.getContentPane().add(jLabel4, null);
		this.getContentPane().add(buttonComplete, null);
		this.getContentPane().add(b_createFigures, null);
		this.getContentPane().add(b_createRecords, null);
		this.getContentPane().add(jSeparator3, null);
		this.getContentPane().add(jScrollPane1, null);
		this.getContentPane().add(tf_bulletinNo, null);
		this.getContentPane().add(jLabel3, null);
		this.getContentPane().add(jSeparator2, null);
		this.getContentPane().add(b_createTargetDirectory, null);
		this.getContentPane().add(b_chooseTarget, null);
		this.getContentPane().add(tf_targetDir, null);
		this.getContentPane().add(jLabel2, null);
		this.getContentPane().add(labelCount, null);
		this.getContentPane().setBackground(Color.white);
	}

	/**
	 * Lets the user pick a directory; on cancel both the text field and targetDir keep their
	 * previous values.
	 */
	private void jButton1_actionPerformed(ActionEvent e)
	{
		JFileChooser chooser = new JFileChooser();
		chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		if (chooser.showOpenDialog(this) == JFileChooser.CANCEL_OPTION)
			return;
		tf_targetDir.setText(chooser.getSelectedFile().getPath());
		targetDir = chooser.getSelectedFile().getPath();
	}

	/**
	 * Checks that number, date and folder are set; the date can only come from a successful
	 * lookup, since its field is not editable. It then builds the bulletin folder and its
	 * database. Any failure shows a message and leaves the later buttons disabled.
	 */
	private void b_createTargetDirectory_actionPerformed(ActionEvent e)
	{
		ta_log.setText("");
		if (tf_bulletinNo.getText().trim().length() == 0)
		{
			JOptionPane.showMessageDialog(this, "L\u00fctfen b\u00fclten numaras\u0131n\u0131 giriniz.");
			return;
		}
		if (tf_bulletinDate.getText().trim().length() == 0)
		{
			JOptionPane.showMessageDialog(this, "L\u00fctfen b\u00fclten tarihini giriniz.");
			return;
		}
		if (targetDir == null)
		{
			JOptionPane.showMessageDialog(this, "L\u00fctfen hedef dizini se\u00e7iniz.");
			return;
		}
		// targetDir becomes the bulletin subdirectory of the chosen folder. saveFigure and
		// buttonComplete use it as the root of the bulletin from this point on.
		targetDir = tf_targetDir.getText() + "/" + tf_bulletinNo.getText().trim();
		log("Hedef dizin yarat\u0131l\u0131yor..." + targetDir);
		File f = new File(targetDir);
		// mkdir creates only one level and returns false when the folder already exists. A retry
		// after a failure further down reaches this call with the same path, since it is rebuilt
		// from the text field, and then reports that the directory could not be created.
		if (f.mkdir())
		{
			log("Hedef dizin yarat\u0131ld\u0131.");
			log("Ba\u015flang\u0131\u00e7 dosyalar\u0131 olu\u015fturuluyor.");
			try
			{
				// The template source is the tmbulletin.template system property, or the built-in
				// default path when the property is unset; its contents are copied into the new
				// bulletin folder.
				FileUtil.copyDirectory(new File(System.getProperty("tmbulletin.template", "c:\\tmbulletin\\lib")),new File(targetDir));
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
				JOptionPane.showMessageDialog(this, "Ba\u015flang\u0131\u00e7 dosyalar\u0131 olu\u015fturulamad\u0131.");
				return;
			}
			log("Tablolar olu\u015fturuluyor...");
			// Opens the bulletin database on the data folder of the new bulletin; populateTables
			// below runs on the statement created from it.
			con = DatabaseConnectionFactory.getConnection(targetDir + "/data/");
			if (con == null)
			{
				JOptionPane.showMessageDialog(this, "Veritaban\u0131 dosyalar\u0131 olu\u015fturulamad\u0131.");
				return;
			}
			try
			{
				stmt = con.createStatement();
			}
			catch(SQLException e1)
			{
				JOptionPane.showMessageDialog(this, "Veritaban\u0131 ba\u011flant\u0131s\u0131 kurulamad\u0131.");
				return;
			}
			if (!populateTables())
			{
				JOptionPane.showMessageDialog(this, "Tablolar yarat\u0131lamad\u0131.");
				return;
			}
			log("Tablolar olu\u015fturuldu.");
			log("HEDEF D\u0130Z\u0130N BA\u015eARI \u0130LE OLU\u015eTURULDU");
			// Locks the inputs so the folder, number and date stay consistent with the files being
			// written.
			tf_bulletinNo.setEditable(false);
			tf_bulletinDate.setEditable(false);
			b_chooseTarget.setEnabled(false);
			tf_targetDir.setEditable(false);
			b_createTargetDirectory.setEnabled(false);
			// A disabled create-directory button is also the marker
			// b_createRecords_actionPerformed checks to know the database exists.
			b_createRecords.setEnabled(true);
			b_createFigures.setEnabled(true);
			buttonComplete.setEnabled(true);
		}
		else
		{
			JOptionPane.showMessageDialog(this, "Hedef dizin yarat\u0131lamad\u0131.");
			return;
		}
	}

	/**
	 * Appends a line to the log and scrolls to its end, on the event thread, since the worker
	 * threads log too.
	 */
	private void log(final String s)
	{
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				ta_log.append("\n" + s);
				ta_log.setCaretPosition(ta_log.getDocument().getLength());
			}
		});
	}
		
	/**
	 * Starts record creation on a worker thread, but only after the target directory exists and
	 * while no figure export runs. The button is disabled once the thread starts and nothing in
	 * this class enables it again, so records are created at most once per frame.
	 */
	private void b_createRecords_actionPerformed(ActionEvent e)
	{
		if (threadFigure != null && threadFigure.isAlive())
		{
			JOptionPane.showMessageDialog(this, "Resim yaratma i\u015flemi s\u00fcrmektedir.L\u00fctfen kay\u0131t yaratman\u0131n tamamlanmas\u0131n\u0131 bekleyiniz.");
			return;
		}
		ta_log.setText("");
		if (b_createTargetDirectory.isEnabled())
		{
			JOptionPane.showMessageDialog(this, "\u00d6nce hedef dizini olu\u015fturunuz.");
			return;
		}
		
		log("Kay\u0131tlar olu\u015fturuluyor...");
		
		// Created on the event thread and then used only by the worker.
		final TMBulletinDataReader reader = new TMBulletinDataReader(); 

		thread =
			new Thread()
			{
				public void run()
				{
					for (int i = 0; i < records.size(); i++)
					{
						TMBulletinTrademarkObject trademark =
							(TMBulletinTrademarkObject) records.get(i);
						// The list entry carries only the lookup columns; the reader's result
						// replaces it, and a null result is logged as an unreadable file, using
						// the number from the list entry.
						trademark = reader.getTrademark(trademark);
						if (trademark != null)
						{
							// A false result means some insert failed; rows already written for
							// this application stay in the tables.
							if (createTrademark(trademark))
								log(
									String.valueOf(i + 1)
										+ " - "
										+ trademark.getApplicationNo()
										+ " numaral\u0131 dosya olu\u015fturuldu.");
							else
								log(
									String.valueOf(i + 1)
										+ " - "
										+ trademark.getApplicationNo()
										+ " numaral\u0131 dosya olu\u015fturulamad\u0131.");
						}
						else
							log(
								String.valueOf(i + 1)
									+ " - "
									+ ((TMBulletinTrademarkObject) records.get(i)).getApplicationNo()
									+ " numaral\u0131 dosya okunamad\u0131.");
					}
					log("Kay\u0131t olu\u015fturma tamamland\u0131.");
				}
			};
		thread.start();
		b_createRecords.setEnabled(false);
	}

	/**
	 * Inserts the trademark row first, then each holder, the attorney, the goods and the extracted
	 * goods, skipping any part that is null. It stops at the first failing insert and returns
	 * false; rows inserted before that step are not removed here.
	 */
	public boolean createTrademark(TMBulletinTrademarkObject pTrademark)
	{
		if (!createTrademarkRecord(pTrademark))
			return false;
		if (pTrademark.getHolders() != null)
		{
			for (int i = 0; i < pTrademark.getHolders().size(); i++)
			{
				TMBulletinHolderObject ho = (TMBulletinHolderObject) pTrademark.getHolders().get(i);
				if (!createHolderRecord(pTrademark.getApplicationNo(), ho))
					return false;
			}
		}
		if (pTrademark.getAttorney() != null)
			if (!createAttorneyRecord(pTrademark.getApplicationNo(), pTrademark.getAttorney()))
				return false;
		if (pTrademark.getGoods() != null)
			if (!createGoods(pTrademark.getApplicationNo(), pTrademark.getGoods()))
				return false;
		if (pTrademark.getExtractedGoods() != null)
			if (!createExtractedGoods(pTrademark.getApplicationNo(), pTrademark.getExtractedGoods()))
				return false;
		return true;
	}

	/**
	 * Fills the ten TRADEMARK columns in the order createTrademarkTable declares them. REGISTERNO
	 * and REGISTERDATE are always empty, and null fields become empty strings. A null application
	 * number would be written as the text "null" by String.valueOf.
	 */
	private boolean createTrademarkRecord(TMBulletinTrademarkObject pTrademark)
	{
		String sql = "insert into TRADEMARK values (?,?,?,?,?,?,?,?,?,?)";
		String[] values = new String[10];
		values[0] = String.valueOf(pTrademark.getApplicationNo());
		values[1] = String.valueOf(pTrademark.getApplicationDate());
		values[2] = "";
		values[3] = "";
		if (pTrademark.getInternationalRegistrationNo() != null)
			values[4] = String.valueOf(pTrademark.getInternationalRegistrationNo());
		else
			values[4] = "";
		if (pTrademark.getName() != null)
			values[5] = pTrademark.getName();
		else
			values[5] = "";
		if (pTrademark.getNiceClasses() != null)
			values[6] = String.valueOf(pTrademark.getNiceClasses());
		else
			values[6] = "";
		if (pTrademark.getViennaClasses() != null)
			values[7] = String.valueOf(pTrademark.getViennaClasses());
		else
			values[7] = "";
		if (pTrademark.getType() != null)
			values[8] = String.valueOf(pTrademark.getType());
		else
			values[8] = "";
		if (pTrademark.getPubType() != null)
			values[9] = String.valueOf(pTrademark.getPubType());
		else
			values[9] = "";
		try
		{
			executeInsert(sql, values);
		}
		catch(SQLException e)
		{
			log(
				"SQLException thrown while creating TRADEMARK record for trademark "
					+ pTrademark.getApplicationNo()
					+ "Message:"
					+ e.getMessage());
			return false;
		}
		return true;
	}

	/**
	 * The title is stored with the client id in front, e.g. id 123 and title "Example" give "(123)
	 * Example". Each of the five address fields is blanked when isHolderAPerson says the client is
	 * a person, and every one of those checks runs its own database query.
	 */
	private boolean createHolderRecord(
		String pApplicationNo,
		TMBulletinHolderObject pHolder)
	{
		String sql = "insert into HOLDER values (?,?,?,?,?,?,?,?)";
		String[] values = new String[8];
		values[0] = String.valueOf(pApplicationNo);
		values[1] = String.valueOf(pHolder.getTpeclientid());

		if (pHolder.getTitle() != null)
			values[2] = "(" + pHolder.getTpeclientid() + ") " + pHolder.getTitle();
		else
			values[2] = "";

		// address fields are left empty for holders that are natural persons
		if (pHolder.getAddress() != null && !isHolderAPerson(pHolder.getTpeclientid()))
			values[3] = pHolder.getAddress();
		else
			values[3] = "";

		if (pHolder.getState() != null && !isHolderAPerson(pHolder.getTpeclientid()))
			values[4] = pHolder.getState();
		else
			values[4] = "";

		if (pHolder.getPostalCode() != null && !isHolderAPerson(pHolder.getTpeclientid()))
			values[5] = String.valueOf(pHolder.getPostalCode());
		else
			values[5] = "";

		if (pHolder.getCity() != null && !isHolderAPerson(pHolder.getTpeclientid()))
			values[6] = String.valueOf(pHolder.getCity());
		else
			values[6] = "";

		if (pHolder.getCountry() != null && !isHolderAPerson(pHolder.getTpeclientid()))
			values[7] = String.valueOf(pHolder.getCountry());
		else
			values[7] = "";

		try
		{
			executeInsert(sql, values);
		}
		catch(SQLException e)
		{
			log(
				"SQLException thrown while creating HOLDER record for trademark "
					+ pApplicationNo
					+ ".Message:"
					+ e.getMessage());
			return false;
		}
		return true;
	}

	/**
	 * Writes the four ATTORNEY columns in table order, with null name or title stored as empty
	 * strings.
	 */
	private boolean createAttorneyRecord(
		String pApplicationNo,
		TMBulletinAttorneyObject pAttorney)
	{
		String sql = "insert into ATTORNEY values (?,?,?,?)";
		String[] values = new String[4];
		values[0] = String.valueOf(pApplicationNo);
		values[1] = String.valueOf(pAttorney.getAttorneyNo());

		if (pAttorney.getName() != null)
			values[2] = String.valueOf(pAttorney.getName());
		else
			values[2] = "";

		if (pAttorney.getTitle() != null)
			values[3] = String.valueOf(pAttorney.getTitle());
		else
			values[3] = "";

		try
		{
			executeInsert(sql, values);
		}
		catch(SQLException e)
		{
			log("SQLException thrown while creating ATTORNEY record for trademark " + pApplicationNo);
			return false;
		}
		return true;
	}

	/**
	 * Writes one goods item as a single GOODS row, without splitting its text.
	 */
	private boolean createGoodsRecord(
		String pApplicationNo,
		TMBulletinGoodsListItem pGoods)
	{
		String sql = "insert into GOODS values (?,?,?,?)";
		String[] values = new String[4];
		values[0] = String.valueOf(pApplicationNo);

		if (pGoods.getClassID() != null)
			values[1] = String.valueOf(pGoods.getClassID());
		else
			values[1] = "";

		if (pGoods.getSubclassID() != null)
			values[2] = String.valueOf(pGoods.getSubclassID());
		else
			values[2] = "";

		if (pGoods.getGoods() != null)
			values[3] = pGoods.getGoods();
		else
			values[3] = "";
		try
		{
			executeInsert(sql, values);
		}
		catch(SQLException e)
		{
			log("SQLException thrown while creating GOODS record for trademark " + pApplicationNo);
			return false;
		}
		return true;
	}

	/**
	 * Same row layout as createGoodsRecord, written into EXTRACTEDGOODS.
	 */
	private boolean createExtractedGoodsRecord(
		String pApplicationNo,
		TMBulletinGoodsListItem pGoods)
	{
		String sql = "insert into EXTRACTEDGOODS values (?,?,?,?)";
		String[] values = new String[4];
		values[0] = String.valueOf(pApplicationNo);

		if (pGoods.getClassID() != null)
			values[1] = String.valueOf(pGoods.getClassID());
		else
			values[1] = "";

		if (pGoods.getSubclassID() != null)
			values[2] = String.valueOf(pGoods.getSubclassID());
		else
			values[2] = "";

		if (pGoods.getGoods() != null)
			values[3] = pGoods.getGoods();
		else
			values[3] = "";
		try
		{
			executeInsert(sql, values);
		}
		catch(SQLException e)
		{
			log("SQLException thrown while creating EXTRACTEDGOODS record for trademark " + pApplicationNo);
			return false;
		}
		return true;
	}

	// runs an insert statement with each value bound as a string parameter
	private void executeInsert(String sql, String[] values) throws SQLException
	{
		PreparedStatement ps = con.prepareStatement(sql);
		try
		{
			for (int i = 0; i < values.length; i++)
				ps.setString(i + 1, values[i]);
			ps.executeUpdate();
		}
		finally
		{
			ps.close();
		}
	}

	// doubles single quotes so the text can be embedded in an SQL literal
	private String SQLFormat(String s)
	{
		String ret = "";
		for (int i = 0; i < s.length(); i++)
		{
			if (s.charAt(i) == '\'')
				ret = ret + String.valueOf('\'');
			ret = ret + String.valueOf(s.charAt(i));
		}
		return ret;
	}

	/**
	 * Groups the goods items with TMGoodsListOperator, first by class and then by subclass within
	 * each class. A null class gets one pass with a null subclass. The goods text of each class
	 * and subclass pair is stored as consecutive rows of at most 3500 characters, so a text of
	 * 8000 characters becomes rows of 3500, 3500 and 1000.
	 */
	private boolean createGoods(String applicationNo, Vector v)
	{
		int sequence;
		Vector classes = TMGoodsListOperator.getClasses(v);
		for (int i = 0; i < classes.size(); i++)
		{
			String currentClass = (String) classes.get(i);
			Vector subclasses = new Vector();
			if (currentClass != null)
				subclasses = TMGoodsListOperator.getSubclasses(currentClass, v);
			else
				subclasses.add(null);
			for (int j = 0; j < subclasses.size(); j++)
			{
				String currentSubclass = (String) subclasses.get(j);
				String goods =
					TMGoodsListOperator.getGoods(currentClass, currentSubclass, v);
				sequence = 1;
				// long goods texts are stored as several records of at most 3500 characters
				while (goods.length() > 3500)
				{
					String s = goods.substring(0, 3500);
					String sql = "insert into GOODS values (?,?,?,?)";
					String[] values = new String[4];
					values[0] = String.valueOf(applicationNo);
					// A null class is written as "98" in both CLASSID and SUBCLASSID; a known
					// class with a null subclass gets "98" only in SUBCLASSID.
					if (currentClass != null)
						values[1] = currentClass;
					else
						values[1] = "98";
					if (currentClass == null)
						values[2] = "98";
					else if (currentSubclass == null)
						values[2] = "98";
					else
						values[2] = currentSubclass;
					values[3] = s;
					try
					{
						executeInsert(sql, values);
					}
					catch(SQLException e)
					{
						log("Failed to create GOODS record.");
						return false;
					}
					// Drops the part just written, so the loop ends once at most 3500 characters
					// are left.
					goods = goods.substring(3500);
					sequence++;
				}
				// An empty goods text writes no row at all. A text whose length is an exact
				// multiple of 3500, such as 7000, is fully written by the loop and adds nothing
				// here.
				if (goods.length() > 0)
				{
					String sql = "insert into GOODS values (?,?,?,?)";
					String[] values = new String[4];
					values[0] = String.valueOf(applicationNo);
					if (currentClass != null)
						values[1] = currentClass;
					else
						values[1] = "98";
					if (currentClass == null)
						values[2] = "98";
					else if (currentSubclass == null)
						values[2] = "98";
					else
						values[2] = currentSubclass;
					values[3] = goods;
					try
					{
						executeInsert(sql, values);
					}
					catch(SQLException e)
					{
						log("Failed to create GOODS record.");
						return false;
					}
				}
			}
		}
		return true;
	}

	/**
	 * Same grouping, class and subclass values and 3500-character splitting as createGoods, but
	 * the rows go into EXTRACTEDGOODS.
	 */
	private boolean createExtractedGoods(String applicationNo, Vector v)
	{
		int sequence;
		Vector classes = TMGoodsListOperator.getClasses(v);
		for (int i = 0; i < classes.size(); i++)
		{
			String currentClass = (String) classes.get(i);
			Vector subclasses = new Vector();
			if (currentClass != null)
				subclasses = TMGoodsListOperator.getSubclasses(currentClass, v);
			else
				subclasses.add(null);
			for (int j = 0; j < subclasses.size(); j++)
			{
				String currentSubclass = (String) subclasses.get(j);
				String goods =
					TMGoodsListOperator.getGoods(currentClass, currentSubclass, v);
				sequence = 1;
				while (goods.length() > 3500)
				{
					String s = goods.substring(0, 3500);
					String sql = "insert into EXTRACTEDGOODS values (?,?,?,?)";
					String[] values = new String[4];
					values[0] = String.valueOf(applicationNo);
					if (currentClass != null)
						values[1] = currentClass;
					else
						values[1] = "98";
					if (currentClass == null)
						values[2] = "98";
					else if (currentSubclass == null)
						values[2] = "98";
					else
						values[2] = currentSubclass;
					values[3] = s;
					try
					{
						executeInsert(sql, values);
					}
					catch(SQLException e)
					{
						log("Failed to create EXTRACTEDGOODS record.");
						return false;
					}
					goods = goods.substring(3500);
					sequence++;
				}
				if (goods.length() > 0)
				{
					String sql = "insert into EXTRACTEDGOODS values (?,?,?,?)";
					String[] values = new String[4];
					values[0] = String.valueOf(applicationNo);
					if (currentClass != null)
						values[1] = currentClass;
					else
						values[1] = "98";
					if (currentClass == null)
						values[2] = "98";
					else if (currentSubclass == null)
						values[2] = "98";
					else
						values[2] = currentSubclass;
					values[3] = goods;
					try
					{
						executeInsert(sql, values);
					}
					catch(SQLException e)
					{
						log("Failed to create EXTRACTEDGOODS record.");
						return false;
					}
				}
			}
		}
		return true;
	}

	/**
	 * Drops the tables, then creates TRADEMARK, HOLDER, GOODS, EXTRACTEDGOODS and ATTORNEY in that
	 * order, returning false at the first step that fails.
	 */
	public boolean populateTables()
	{
		if (!removeTables())
		{
			log("Failed to remove tables.");
			return false;
		}
		if (!createTrademarkTable())
			return false;
		if (!createHolderTable())
			return false;
		if (!createGoodsTable())
			return false;
		if (!createExtractedGoodsTable())
			return false;
		if (!createAttorneyTable())
			return false;
		return true;
	}

	/**
	 * Sends all five drops and a commit as one script through a single executeUpdate. An
	 * SQLException whose error code is -22 still counts as success, and any other error fails the
	 * whole table setup.
	 */
	public boolean removeTables()
	{
		String sql = "drop table TRADEMARK;\n";
		sql += "drop table HOLDER;\n";
		sql += "drop table ATTORNEY;\n";
		sql += "drop table GOODS;\n";
		sql += "drop table EXTRACTEDGOODS;\n";
		sql += "commit;";
		try
		{
			stmt.executeUpdate(sql);
		}
		catch(SQLException e)
		{
			if (e.getErrorCode() == -22)
				return true;
			e.printStackTrace();
			return false;
		}
		return true;
	}

	private boolean createAttorneyTable()
	{
		// The table and its index on NAME are created by one script in a single executeUpdate
		// call.
		String sql = "CREATE TABLE ATTORNEY (";
		sql = sql + " APPLICATIONNO VARCHAR ( 20 ),";
		sql = sql + " \tNO VARCHAR ( 20 ),";
		sql = sql + " \tNAME VARCHAR ( 64 ),";
		sql = sql + " \tTITLE VARCHAR ( 255 )";
		sql = sql + " \t);";
		sql = sql + "CREATE INDEX attorneyname ON ATTORNEY(NAME);";
		try
		{
			stmt.executeUpdate(sql);
		}
		catch(SQLException e)
		{
			e.printStackTrace();
			return false;
		}
		return true;
	}

	private boolean createGoodsTable()
	{
		// The 4000-character GOODS column holds the 3500-character chunks that createGoods writes.
		String sql = "CREATE TABLE GOODS (";
		sql = sql + "\tAPPLICATIONNO VARCHAR ( 20 ),";
		sql = sql + "\tCLASSID VARCHAR ( 3 ),";
		sql = sql + "\tSUBCLASSID VARCHAR ( 3 ),";
		sql = sql + "\tGOODS VARCHAR ( 4000 )";
		sql = sql + " \t)";
		try
		{
			stmt.executeUpdate(sql);
		}
		catch(SQLException e)
		{
			e.printStackTrace();
			return false;
		}
		return true;
	}

	private boolean createExtractedGoodsTable()
	{
		String sql = "CREATE TABLE EXTRACTEDGOODS (";
		sql = sql + "\tAPPLICATIONNO VARCHAR ( 20 ),";
		sql = sql + "\tCLASSID VARCHAR ( 3 ),";
		sql = sql + "\tSUBCLASSID VARCHAR ( 3 ),";
		sql = sql + "\tGOODS VARCHAR ( 4000 )";
		sql = sql + " \t)";
		try
		{
			stmt.executeUpdate(sql);
		}
		catch(SQLException e)
		{
			e.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * APPLICATIONNO is the primary key, so a second insert for the same application number fails.
	 * createTrademark then returns false and the worker logs that the file could not be created.
	 */
	private boolean createTrademarkTable()
	{
		String sql = "CREATE TABLE TRADEMARK (";
		sql = sql + "\tAPPLICATIONNO VARCHAR ( 20 ),";
		sql = sql + "\tAPPLICATIONDATE VARCHAR ( 30 ),";
		sql = sql + "\tREGISTERNO VARCHAR ( 20 ),";
		sql = sql + "\tREGISTERDATE VARCHAR ( 30 ),";
		sql = sql + "\tINTREGNO VARCHAR ( 20 ),";
		sql = sql + "\tNAME VARCHAR ( 500 ),";
		sql = sql + "\tNICECLASSES VARCHAR ( 255 ),";
		sql = sql + "\tVIENNACLASSES VARCHAR ( 255 ),";
		sql = sql + "\tTYPE VARCHAR ( 1 ),";
		sql = sql + "\tPUBTYPE VARCHAR ( 1 ),";
		sql = sql
			+ " CONSTRAINT PK_TRADEMARK0 PRIMARY KEY (APPLICATIONNO)";
		sql = sql + " \t);";
		sql = sql + "CREATE INDEX tmname ON TRADEMARK (NAME);";
		try
		{
			stmt.executeUpdate(sql);
		}
		catch(SQLException e)
		{
			e.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * COUNTRYNO receives the holder's getCountry value in createHolderRecord.
	 */
	private boolean createHolderTable()
	{
		String sql = "CREATE TABLE HOLDER (";
		sql = sql + "\tAPPLICATIONNO VARCHAR ( 20 ),";
		sql = sql + "\tTPECLIENTID VARCHAR ( 20 ),";
		sql = sql + "\tTITLE VARCHAR ( 255 ),";
		sql = sql + "\tADDRESS VARCHAR ( 500 ),";
		sql = sql + "\tSTATE VARCHAR ( 100 ),";
		sql = sql + "\tPOSTALCODE VARCHAR ( 20 ),";
		sql = sql + "\tCITY VARCHAR ( 60 ),";
		sql = sql + "\tCOUNTRYNO VARCHAR ( 60 )";
		sql = sql + " \t);";
		sql = sql + "CREATE INDEX holdertitle ON HOLDER(TITLE);";
		try
		{
			stmt.executeUpdate(sql);
		}
		catch(SQLException e)
		{
			e.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * When either worker is still alive the user must confirm, and answering No keeps the window
	 * open; otherwise the program exits at once.
	 */
	private void this_windowClosing(WindowEvent e)
	{
		if ( (thread != null && thread.isAlive())
			|| (threadFigure != null && threadFigure.isAlive()))
		{
			int ret = JOptionPane.showConfirmDialog(this, "Kay\u0131t yaratma s\u00fcrerken kapatmak istedi\u011finize emin misiniz?", "Dikkat", JOptionPane.YES_NO_OPTION);
			if (ret == JOptionPane.YES_OPTION)
			{
				System.exit(0);
			}
		}
		else
			System.exit(0);
	}

	/**
	 * Exports one image per record from TMFIGURE into the bulletin's data/images directory.
	 * Failures are logged per record, and the loop continues.
	 */
	private void b_createFigures_actionPerformed(ActionEvent e)
	{
		// This button is never disabled after a run, so the export can be started again once both
		// workers have finished.
		if (thread != null && thread.isAlive())
		{
			JOptionPane.showMessageDialog(this, "Kay\u0131t yaratma i\u015flemi s\u00fcrmektedir.L\u00fctfen kay\u0131t yaratman\u0131n tamamlanmas\u0131n\u0131 bekleyiniz.");
			return;
		}
		// A second press while the export runs is ignored.
		if (threadFigure != null && threadFigure.isAlive())
			return;
		ta_log.setText("");
		threadFigure =
			new Thread()
			{
				public void run()
				{
					for (int i = 0; i < records.size(); i++)
					{
						String applicationNo =		
							((TMBulletinTrademarkObject)records.get(i))
								.getApplicationNo();
						// Splits the application number at its first "/", e.g. "2004/012345"
						// yields the folder "2004" and the file name "12345.jpg" via removeZeros.
						String path =
							"\\\\imagehost.example\\Marka\\image\\"
								+ applicationNo.substring(0, applicationNo.indexOf("/"));
						path +=
							"\\"
								+ removeZeros(
									applicationNo.substring(applicationNo.indexOf("/") + 1))
								+ ".jpg";
						// readFigureFromDB returns null for a missing row, a null BLOB or any read
						// error, and all of these are logged as an unreadable figure.
						byte[] figure = readFigureFromDB(applicationNo);
						if (figure == null)
							log(applicationNo + " numaral\u0131 dosyan\u0131n resmi okunamad\u0131.");
						else if (!saveFigure(applicationNo, figure))
							log(applicationNo + " numaral\u0131 dosyan\u0131n resmi kaydedilemedi.");
						else
							log(String.valueOf(i + 1)
									+ " - "
								    + applicationNo
								    + " numaral\u0131 dosyan\u0131n resmi kaydedildi.");
					}
					log("Resim kaydetme i\u015fi tamamland\u0131.");
				}
			};
		threadFigure.start();		
		
	}
	
	/**
	 * Reads the FIGURE BLOB of the first TMFIGURE row for the application number into memory in
	 * 1024-byte blocks. The result set is cast to the Oracle driver's type to reach getBLOB. A
	 * missing row or null BLOB is raised inside the try, then printed, and the method returns
	 * null. The stream, result set and statement are closed separately with errors ignored, while
	 * conForImages stays open for the next call.
	 */
	private byte[] readFigureFromDB(String applicationno)
	{
		Statement stmt = null;
		OracleResultSet rs = null;
		ByteArrayOutputStream bos = null;
		byte[] ret = null;

		try
		{
			PreparedStatement ps = conForImages.prepareStatement("select * from TMFIGURE where APPLICATIONNO = ?");
			stmt = ps;
			ps.setString(1, applicationno);
			rs = (OracleResultSet)ps.executeQuery();

			if(rs.next())
			{
				BLOB blob = rs.getBLOB("FIGURE");
				if(blob == null)
					throw new NullPointerException("figure is null");
				InputStream is = blob.getBinaryStream();
				bos = new ByteArrayOutputStream();
				byte[] buffer = new byte[1024];
				while(true)
				{
					int read = is.read(buffer);
					if(read < 0)
						break;
					bos.write(buffer,0, read);
				}
				is.close();
				ret = bos.toByteArray();
			}
			else
				throw new IllegalStateException(applicationno + " has no figure");

		}
		catch (Exception e)
		{
			e.printStackTrace();

		}
		finally
		{
			try
			{
				if (bos != null)
					bos.close();
			} 
			catch (Exception e)
			{
			}
			finally
			{
				bos = null;
			}
			
			try
			{
				if (rs != null)
					rs.close();
			} 
			catch (Exception e)
			{
			}
			finally
			{
				rs = null;
			}
			

			try
			{
				if (stmt != null)
					stmt.close();
			} 
			catch (Exception e)
			{
			}
			finally
			{
				stmt = null;
			}
			
				
		}
		return ret;
	
	}

	/**
	 * Asks the trademark database, through a connection taken from the factory on every call,
	 * whether the client id appears in CLIENT.CLIENT_PERSON. A query error yields false, which
	 * makes createHolderRecord write the address.
	 */
	private boolean isHolderAPerson(String tpeClientId)
	{
		Connection con = DatabaseConnectionFactory.getTrademarkConnection();
		Statement stmt = null;
		ResultSet rs = null;
		String sql =
			"select p.CLIENT_ID from CLIENT.CLIENT_PERSON p where p.CLIENT_ID = ? ";
		boolean ret = false;
		try
		{
			PreparedStatement ps = con.prepareStatement(sql);
			stmt = ps;
			ps.setString(1, tpeClientId);
			rs = ps.executeQuery();
			// Draining every row is enough; any single row marks the client as a person.
			while (rs.next())
				ret = true;
		}
		catch(Exception e)
		{
			e.printStackTrace();
			ret = false;
		}
		finally
		{
			try
			{
				if (rs != null)
					rs.close();
			}
			catch(Exception e)
			{
			}
			rs = null;

			try
			{
				if (stmt != null)
					stmt.close();
			}
			catch(Exception e)
			{
			}
			stmt = null;
		}
		return ret;
	}

	/**
	 * Reads a whole file into memory one byte at a time and returns null when an IOException
	 * occurs.
	 */
	private byte[] readFigure(String path)
	{
		try
		{
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			FileInputStream fis = new FileInputStream(path);
			int c = 0;
			while ((c = fis.read()) != -1)
			{
				bos.write(c);
			}
			bos.close();
			return bos.toByteArray();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Skips leading '0' characters, e.g. "012345" becomes "12345".
	 */
	private String removeZeros(String s)
	{
		int i = 0;
		while (s.charAt(i) == '0')
			i++;
		return s.substring(i);
	}

	/**
	 * Each '/' in the application number becomes '_' in the file name, e.g. "2004/12345" is saved
	 * as data/images/2004_12345.jpg under targetDir.
	 */
	private boolean saveFigure(String applicationNo, byte[] content)
	{
		// An existing file with the same name is overwritten. Any IOException, such as a missing
		// data/images folder under targetDir, returns false and the caller logs it.
		FileOutputStream fos;
		try
		{
			String s = "";
			for (int i = 0; i < applicationNo.length(); i++)
			{
				if (applicationNo.charAt(i) == '/')
					s += "_";
				else
					s += String.valueOf(applicationNo.charAt(i));
			}
			String path =
				targetDir + "/data/images/" + s + ".jpg";
			fos = new FileOutputStream(path);
			try
			{
				fos.write(content);
			}
			finally
			{
				fos.close();
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
			return false;
		}
		return true;

	}

	/**
	 * Refuses to run while either worker is alive. It writes bulletin.inf, then sets readonly in
	 * tmbulletin.properties, and returns early with a message if either file step fails. Only
	 * after both succeed does it report success and close the bulletin statement and connection,
	 * ignoring close errors.
	 */
	private void buttonComplete_actionPerformed(ActionEvent e)
	{
		if ((thread != null && thread.isAlive())
			|| (threadFigure != null && threadFigure.isAlive()))
		{
			JOptionPane.showMessageDialog(this, "Kay\u0131t yaratma s\u00fcrerken b\u00fclteni tamamlayamazs\u0131n\u0131z!");
			return;
		}
		String s1 = targetDir + "/data/bulletin.inf";
		try
		{
			// Append is false, so an existing bulletin.inf is replaced by the NO= and DATE= lines;
			// the date is the dd/MM/yyyy text filled in by the lookup.
			PrintWriter writer = new PrintWriter(new FileOutputStream(s1,false));
			writer.println("NO=" + tf_bulletinNo.getText().trim());
			writer.println("DATE=" + tf_bulletinDate.getText().trim());
			writer.flush();
			writer.close();
		}
		catch(Exception e1)
		{
			JOptionPane.showMessageDialog(this, "B\u00fclten yaratma tamamlanamad\u0131.");
			e1.printStackTrace();
			return;		
		}
		// This loads tmbulletin.properties, which the bulletin database keeps in the data
		// directory, sets readonly=true and stores it again.
		Properties props = new Properties();
		String s2 = targetDir + "/data/tmbulletin.properties";
		try
		{
			FileInputStream fis = new FileInputStream(s2);
			props.load(fis);
			fis.close();
			props.setProperty("readonly","true");
			FileOutputStream fos = new FileOutputStream(s2);
			// Properties.store rewrites the whole file with a header and timestamp comment, so the
			// original key order and comments are not kept.
			props.store(fos, "");
			fos.flush();
			fos.close();
		}
		catch(Exception e1)
		{
			JOptionPane.showMessageDialog(this, "B\u00fclten yaratma tamamlanamad\u0131.");
			e1.printStackTrace();
			return;		
			
		}
		JOptionPane.showMessageDialog(this,"B\u00fclten olu\u015fturma ba\u015far\u0131 ile tamamland\u0131!");
		try
		{
		// After this the bulletin connection is closed, so record creation in the same frame can
		// no longer insert rows.
		stmt.close();
		con.close();
		}
		catch(Exception e1)
		{
		}
	}

	/**
	 * Runs on Enter in the bulletin number field and queries TMBULLETIN for the date, then
	 * TMBULLETINPAGE for the applications. When no TMBULLETIN row matches, the date field keeps
	 * its previous text. Exceptions are only printed, and the count label is updated either way.
	 */
	private void tf_bulletinNo_actionPerformed(ActionEvent e)
	{
		try
		{
			Connection con = DatabaseConnectionFactory.getTrademarkConnection();
			if (con == null)
				return;
			String sql =
				"select BULLETINDATE from TMBULLETIN where BULLETINNO = ? ";
			PreparedStatement tm_stmt = con.prepareStatement(sql);
			tm_stmt.setString(1, tf_bulletinNo.getText().trim());
			ResultSet rs = tm_stmt.executeQuery();
			if (rs.next())
			{
				// The dd/MM/yyyy text shown here is what buttonComplete later writes as DATE=.
				SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
				tf_bulletinDate.setText(sdf.format(rs.getDate("BULLETINDATE")));
			}
			tm_stmt.close();
			
			String sql2 =
				"select APPLICATIONNO,PUBLICATIONNO,TYPE from TMBULLETINPAGE where BULLETINNO = ? order by APPLICATIONNO";
			PreparedStatement tm_stmt2 = con.prepareStatement(sql2);
			tm_stmt2.setString(1, tf_bulletinNo.getText().trim());
			rs = tm_stmt2.executeQuery();
			// The list is replaced, not appended to, so after the loop it holds only this
			// bulletin's applications; an exception while reading rows leaves it partly filled.
			records = new Vector();
			while (rs.next())
			{
				TMBulletinTrademarkObject trademark = new TMBulletinTrademarkObject();
				trademark.setPublicationNo(rs.getString("PUBLICATIONNO"));
				trademark.setApplicationNo(rs.getString("APPLICATIONNO"));
				trademark.setPubType(rs.getString("TYPE"));
				records.add(trademark);
			}
			tm_stmt2.close();
		}
		catch(Exception e1)
		{
			e1.printStackTrace();
		}
		// Runs after a failed lookup as well, showing the size of whatever list is current.
		labelCount.setText(String.valueOf(records.size()));
	}

	/**
	 * Builds the frame, which opens the trademark connection in initFields, and shows it.
	 */
	public static void main(String[] args)
	{
		new TMBulletinAdministrationFrame().setVisible(true);
	}
}
