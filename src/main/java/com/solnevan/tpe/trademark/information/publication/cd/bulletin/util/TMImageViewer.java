/*
 * Scales trademark images to fit Swing display space. The byte-array overload for a JLabel decodes
 * with ImageIO and fits the image inside the label's current size, keeping its aspect ratio. The
 * other two overloads decode through JAI and only shrink, by a factor taken from the width alone.
 * The label overloads set the icon on the label, while the size-based overload returns the icon
 * for the caller to place.
 */
package com.solnevan.tpe.trademark.information.publication.cd.bulletin.util;

import com.sun.media.jai.codec.ByteArraySeekableStream;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.awt.image.renderable.ParameterBlock;
import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.media.jai.JAI;
import javax.media.jai.RenderedOp;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

public class TMImageViewer {

  public static void viewImage(JLabel pContainer, byte[] pImage)  {
    int width=pContainer.getWidth();
    int height=pContainer.getHeight();
    pContainer.setHorizontalAlignment(SwingConstants.CENTER);

    try {

      ByteArrayInputStream bis = new ByteArrayInputStream(pImage);
      Image image =  ImageIO.read(bis);
      // no registered reader could decode the bytes
      if (image == null) return;

      int w=0, h=0;

       int iw = image.getWidth(new JLabel());
       int ih = image.getHeight(new JLabel());

       double imageAspect = (1d*iw)/(1d*ih);
       double labelAspect = (1d*width)/(1d*height);

       // An image wider in proportion than the label is bounded by the width, otherwise by the
       // height. For a 200x100 label, a 400x100 image becomes 200x50 and a 50x50 image is enlarged
       // to 100x100.
       if( imageAspect > labelAspect )
       {
          w = width;
          h = (int)((1d/imageAspect)*w);
       }
       else
       {
          h = height;
          w = (int)(imageAspect*h);
       }

      ImageIcon icon = new ImageIcon(image.getScaledInstance(w, h, Image.SCALE_FAST));

      pContainer.setIcon(icon);

    } catch (IOException e) {
    }
  }

  public static ImageIcon viewImage(int width, int height, byte[] pImage)
  {
    ByteArraySeekableStream stream = null;
    try {
      stream = new ByteArraySeekableStream(pImage);
    } catch (IOException e) {

      return null;
    }
    RenderedOp rop = JAI.create("stream", stream);
    ParameterBlock pb = new ParameterBlock();
    pb.addSource(rop);
    // Only images wider than width are reduced, by the same factor on both axes: width 300 with a
    // 600-pixel image gives 0.5, while a 200-pixel image is kept at full size.
    double scale=width/rop.getBounds().getWidth();
    if (scale<1) {
      // The JAI scale operation takes the x scale, the y scale, then the x and y translation, here
      // zero.
      pb.add(new Float(scale));
      pb.add(new Float(scale));
      pb.add(0.0F);
      pb.add(0.0F);
      rop=JAI.create("scale", pb);
    }
    BufferedImage bi=rop.getAsBufferedImage();
    ImageIcon ii = new ImageIcon(bi);
    return ii;
  }

  public static void viewImage(JLabel pContainer, String pImageFileName)  {
    int width=pContainer.getWidth();
    int height=pContainer.getHeight();
    pContainer.setHorizontalAlignment(SwingConstants.CENTER);

    RenderedOp rop = JAI.create("FileLoad", pImageFileName);
    ParameterBlock pb = new ParameterBlock();
    pb.addSource(rop);
    // The factor comes from the width of the label's bounds, not its height, and is applied only
    // to shrink.
    double scale=pContainer.getBounds().getWidth()/rop.getBounds().getWidth();
    if (scale<1) {
      pb.add(new Float(scale));
      pb.add(new Float(scale));
      pb.add(0.0F);
      pb.add(0.0F);
      rop=JAI.create("scale", pb);
    }
    BufferedImage bi=rop.getAsBufferedImage();
    ImageIcon ii = new ImageIcon(bi);
    pContainer.setIcon(ii);
  }

}
