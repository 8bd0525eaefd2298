/*
 * Extends JTextPane with a right-click menu offering cut, copy, paste, delete and select-all. The
 * constructor first creates the bare menu items, then jbInit sets their labels and fonts and
 * attaches the listeners, so the items must exist before jbInit runs. Mouse press and mouse
 * release both go to viewPopupMenu. It sets which items are enabled from the current selection,
 * the system clipboard text and the editable flag, then shows the menu at the click point.
 */
package com.solnevan.tpe.trademark.information.publication.cd.bulletin.appcli;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.IOException;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTextPane;

public class TPEDocumentDSLTextPane extends JTextPane {

	private JPopupMenu pm_main;
	private JMenuItem pmi_cut;
	private JMenuItem pmi_copy;
	private JMenuItem pmi_paste;
	private JMenuItem pmi_delete;
	private JMenuItem pmi_selectAll;

	/**
	 * Only allocates the popup and its five items; jbInit dereferences every one of these fields,
	 * so this must run first.
	 */
	private void initializeComponents() {
		this.pm_main = new JPopupMenu();
		this.pmi_cut = new JMenuItem();
		this.pmi_copy = new JMenuItem();
		this.pmi_paste = new JMenuItem();
		this.pmi_delete = new JMenuItem();
		this.pmi_selectAll = new JMenuItem();
	}

	public TPEDocumentDSLTextPane() {
		initializeComponents();
		// Any exception from jbInit is printed and swallowed, so construction still succeeds even
		// if the menu was only partly set up.
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void jbInit() throws Exception {
		// The height works out to 160 + 9 = 169, so the pane starts at 285 x 169.
		this.setSize(new Dimension(285, 160 + 9));
		this.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 11));
		// Press and release call separate handlers that apply the same test, so the menu can be
		// shown on either event.
		addMouseListener(new java.awt.event.MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				onMousePressed(e);
			}

			public void mouseReleased(MouseEvent e) {
				onMouseReleased(e);
			}
		});
		pm_main.setLabel("jPopupMenu1");
		pmi_cut.setText("Kes");
		pmi_cut.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 11));
		pmi_cut.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				pmi_cut_actionPerformed(e);
			}
		});
		pmi_copy.setText("Kopyala");
		pmi_copy.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 11));
		pmi_copy.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				pmi_copy_actionPerformed(e);
			}
		});
		pmi_paste.setText("Yap\u0131\u015ft\u0131r");
		pmi_paste.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 11));
		pmi_paste.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				pmi_paste_actionPerformed(e);
			}
		});
		pmi_delete.setText("Sil");
		pmi_delete.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 11));
		pmi_delete.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				pmi_delete_actionPerformed(e);
			}
		});
		pmi_selectAll.setText("T\u00fcm\u00fcn\u00fc Se\u00e7");
		pmi_selectAll.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 11));
		pmi_selectAll.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				pmi_selectAll_actionPerformed(e);
			}
		});
		pm_main.add(pmi_cut);
		pm_main.add(pmi_copy);
		pm_main.add(pmi_paste);
		pm_main.add(pmi_delete);
		pm_main.addSeparator();
		pm_main.add(pmi_selectAll);
	}

	/**
	 * The whole modifier mask is compared for equality, so a right press with Shift or Ctrl held
	 * does not match and no menu appears.
	 */
	private void onMousePressed(MouseEvent e) {
		// What if the user has a 1-button mouse?
		if (e.getModifiers() == InputEvent.BUTTON3_MASK)
			viewPopupMenu(e);
	}

	private void onMouseReleased(MouseEvent e) {
		// What if the user has a 1-button mouse?
		if (e.getModifiers() == InputEvent.BUTTON3_MASK)
			viewPopupMenu(e);
	}

	/**
	 * A disabled pane shows no menu at all.
	 */
	private void viewPopupMenu(MouseEvent e) {
		if (!isEnabled())
			return;
		if (this.getSelectedText() == null) {
			pmi_cut.setEnabled(false);
			pmi_copy.setEnabled(false);
			pmi_delete.setEnabled(false);
		} else {
			pmi_cut.setEnabled(true);
			pmi_copy.setEnabled(true);
			pmi_delete.setEnabled(true);
		}
		// Paste is enabled only when the clipboard yields non-empty text; a null result from
		// getClipboard also disables it.
		String clipboardText = this.getClipboard();
		if (clipboardText == null || clipboardText.length() == 0)
			pmi_paste.setEnabled(false);
		else
			pmi_paste.setEnabled(true);
		// This runs after the selection and clipboard checks and overrides them. With a read-only
		// pane and a selection, only copy and select-all can remain enabled.
		if (!this.isEditable()) {
			pmi_cut.setEnabled(false);
			pmi_paste.setEnabled(false);
			pmi_delete.setEnabled(false);
		}
		// Select-all is disabled only when the selected text is as long as the whole text. With
		// empty text and no selection, getSelectedText is null, so the item stays enabled.
		if (this.getSelectedText() == null
				|| this.getSelectedText().length() != this.getText().length())
			pmi_selectAll.setEnabled(true);
		else
			pmi_selectAll.setEnabled(false);
		pm_main.show(e.getComponent(), e.getX(), e.getY());
	}

	private void pmi_selectAll_actionPerformed(ActionEvent e) {
		selectAll();
	}

	/**
	 * The selection is written to the system clipboard here, and cut() then removes it from the
	 * document.
	 */
	private void pmi_cut_actionPerformed(ActionEvent e) {
		setClipboard(getSelectedText());
		cut();
	}

	private void pmi_copy_actionPerformed(ActionEvent e) {
		setClipboard(getSelectedText());
		copy();
	}

	private void pmi_paste_actionPerformed(ActionEvent e) {
		paste();
	}

	/**
	 * Delete removes the selection; it is enabled only when there is one.
	 */
	private void pmi_delete_actionPerformed(ActionEvent e) {
		replaceSelection("");
	}

	private void setClipboard(String s) {
		StringSelection ss = new StringSelection(s);
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(ss, null);
	}

	/**
	 * Returns null when the clipboard is empty or holds no string flavor. It also returns null
	 * when reading fails, because both exceptions are caught silently and fall through to the
	 * final return.
	 */
	private String getClipboard() {
		String result;
		Transferable t = Toolkit.getDefaultToolkit().getSystemClipboard()
				.getContents(null);
		try {
			if ((t != null)
					&& (t.isDataFlavorSupported(DataFlavor.stringFlavor))) {
				result = (String) t.getTransferData(DataFlavor.stringFlavor);
				return result;
			}
		} catch (UnsupportedFlavorException e1) {
		} catch (IOException e2) {
		}
		return null;
	}

}
