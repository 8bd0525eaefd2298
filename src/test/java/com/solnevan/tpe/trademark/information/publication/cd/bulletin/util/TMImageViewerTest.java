/*
 * Checks the three TMImageViewer.viewImage overloads. Two of them put a scaled image on a label,
 * taken from bytes or from a file path. The third returns an icon scaled to a width. The test
 * images are plain JPEGs made in memory, so only their size matters.
 */
package com.solnevan.tpe.trademark.information.publication.cd.bulletin.util;

import static org.junit.Assert.*;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;

import javax.imageio.ImageIO;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;

import org.junit.Test;

public class TMImageViewerTest {

  /**
   * Encodes a blank RGB image of the given size as JPEG bytes.
   */
  private static byte[] jpeg(int w, int h) throws Exception {
    ByteArrayOutputStream bos = new ByteArrayOutputStream();
    ImageIO.write(new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB), "jpg", bos);
    return bos.toByteArray();
  }

  @Test
  public void labelGetsTheImageFittedKeepingItsAspect() throws Exception {
    JLabel wide = new JLabel();
    wide.setSize(100, 100);
    // 400x200 in a 100x100 label: the width limits the scale to 100/400, which gives 100x50.
    TMImageViewer.viewImage(wide, jpeg(400, 200));
    assertEquals(100, wide.getIcon().getIconWidth());
    assertEquals(50, wide.getIcon().getIconHeight());

    JLabel tall = new JLabel();
    tall.setSize(100, 100);
    // 100x400 in the same label: the height limits the scale to 100/400, which gives 25x100.
    TMImageViewer.viewImage(tall, jpeg(100, 400));
    assertEquals(25, tall.getIcon().getIconWidth());
    assertEquals(100, tall.getIcon().getIconHeight());
  }

  @Test
  public void unreadableBytesLeaveTheLabelAsItWas() {
    JLabel label = new JLabel();
    label.setSize(100, 100);
    Icon before = new ImageIcon(new BufferedImage(5, 5, BufferedImage.TYPE_INT_RGB));
    label.setIcon(before);
    TMImageViewer.viewImage(label, new byte[] { 1, 2, 3 });
    // Three bytes that are not an image leave the very same icon instance on the label.
    assertSame(before, label.getIcon());
  }

  @Test
  public void iconIsScaledDownToTheWidthOnly() throws Exception {
    // 400x200 at width 100 gives 100x50, even though the height argument is 10, so the height does
    // not bound the result.
    ImageIcon big = TMImageViewer.viewImage(100, 10, jpeg(400, 200));
    assertEquals(100, big.getIconWidth());
    assertEquals(50, big.getIconHeight());
    // A 60x30 image narrower than the width is kept at its own size, not enlarged.
    ImageIcon small = TMImageViewer.viewImage(100, 10, jpeg(60, 30));
    assertEquals(60, small.getIconWidth());
    assertEquals(30, small.getIconHeight());
  }

  @Test
  public void fileIsScaledToTheLabelWidth() throws Exception {
    File f = File.createTempFile("figure", ".jpg");
    f.deleteOnExit();
    java.nio.file.Files.write(f.toPath(), jpeg(320, 160));
    JLabel label = new JLabel();
    // setBounds gives the label a width of 80, so 320x160 becomes 80x40.
    label.setBounds(0, 0, 80, 80);
    TMImageViewer.viewImage(label, f.getPath());
    assertEquals(80, label.getIcon().getIconWidth());
    assertEquals(40, label.getIcon().getIconHeight());
  }
}
