package com.solnevan.tpe.trademark;

import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.RepaintManager;
import javax.swing.SwingUtilities;

/**
 * Drives Swing windows as a user does: clicks go to the event thread without waiting (they may
 * open modal dialogs), message dialogs are read and answered from the test thread.
 */
public class SwingDriver {

	private static final AtomicReference<String> offEventThread = new AtomicReference<String>();

	static {
		// Installed once, when the class loads. Every repaint request passes through it, so a
		// change made off the event thread is seen wherever it comes from.
		RepaintManager.setCurrentManager(new RepaintManager() {
			public void addDirtyRegion(JComponent c, int x, int y, int w, int h) {
				if (!SwingUtilities.isEventDispatchThread())
					offEventThread.compareAndSet(null, c.getClass().getName());
				super.addDirtyRegion(c, x, y, w, h);
			}
		});
	}

	/**
	 * The first component changed on screen off the event thread since the last call, which Swing
	 * forbids, or null.
	 */
	public static String offEventThread() {
		return offEventThread.getAndSet(null);
	}

	public static void onEdt(Runnable r) throws Exception {
		SwingUtilities.invokeAndWait(r);
	}

	public static void click(final AbstractButton b) {
		// invokeLater, not invokeAndWait. A click that opens a modal dialog would otherwise block
		// the test thread, which has to answer that dialog.
		SwingUtilities.invokeLater(b::doClick);
	}

	public static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
		// Polls every 50 ms for up to 30 s. The condition runs on the test thread, not the event
		// thread.
		long end = System.currentTimeMillis() + 30000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				fail("timed out waiting for " + what);
			Thread.sleep(50);
		}
	}

	/** Waits for a message dialog, presses its OK button and returns its message. */
	public static String dismiss() throws Exception {
		final JOptionPane[] pane = new JOptionPane[1];
		waitFor("a message dialog", () -> (pane[0] = showingOptionPane()) != null);
		// The OK text comes from the look and feel's defaults, so the lookup follows its language.
		String ok = javax.swing.UIManager.getString("OptionPane.okButtonText");
		click(find(pane[0], AbstractButton.class, x -> ok.equals(x.getText())));
		waitFor("the dialog to close", () -> !pane[0].isShowing());
		return String.valueOf(pane[0].getMessage());
	}

	private static JOptionPane showingOptionPane() {
		for (Window w : Window.getWindows())
			if (w.isShowing() && w instanceof JDialog) {
				JOptionPane p = find((JDialog) w, JOptionPane.class, x -> true);
				if (p != null)
					return p;
			}
		return null;
	}

	public static <T extends Window> T showingWindow(Class<T> type) {
		for (Window w : Window.getWindows())
			if (w.isShowing() && type.isInstance(w))
				return type.cast(w);
		return null;
	}

	/** Depth first, the root included; null when nothing matches. */
	public static <T extends Component> T find(Component root, Class<T> type, Predicate<T> p) {
		if (type.isInstance(root) && p.test(type.cast(root)))
			return type.cast(root);
		// A JMenu keeps its items in its popup, not as children, so they are reached through
		// getMenuComponents.
		Component[] children = root instanceof JMenu ? ((JMenu) root).getMenuComponents()
				: root instanceof Container ? ((Container) root).getComponents() : new Component[0];
		for (Component c : children) {
			T t = find(c, type, p);
			if (t != null)
				return t;
		}
		return null;
	}

	public static AbstractButton button(Container root, String text) {
		return find(root, AbstractButton.class, b -> text.equals(b.getText()));
	}

	public static JMenuItem menuItem(JMenuBar bar, String text) {
		return find(bar, JMenuItem.class, b -> text.equals(b.getText()));
	}

	/** A window's private field, which the tests read as a user reads the screen. */
	@SuppressWarnings("unchecked")
	public static <T> T field(Object o, String name) {
		try {
			// Looks only at the object's own runtime class, so the field must be declared there,
			// not in a superclass.
			Field f = o.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return (T) f.get(o);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}
}
