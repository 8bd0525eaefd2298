/*
 * Stand-in for JAI's RenderedOp (javax.media.jai), which no package registry serves: the result of
 * an operation, already rendered into a BufferedImage.
 */
package javax.media.jai;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

/**
 * Holds an image that is already rendered, plus its origin; scaling always redraws it into an
 * opaque TYPE_INT_RGB image, which drops the alpha that JAI's scale keeps.
 */
public class RenderedOp {
    private final BufferedImage image;
    private final int x;
    private final int y;

    RenderedOp(BufferedImage image, int x, int y) {
        this.image = image;
        this.x = x;
        this.y = y;
    }

    public Rectangle getBounds() {
        return new Rectangle(x, y, image.getWidth(), image.getHeight());
    }

    public BufferedImage getAsBufferedImage() {
        return image;
    }

    RenderedOp scale(float xScale, float yScale, float xTrans, float yTrans) {
        int w = Math.round(image.getWidth() * xScale);
        int h = Math.round(image.getHeight() * yScale);
        BufferedImage scaled = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = scaled.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g.drawImage(image, 0, 0, w, h, null);
        g.dispose();
        return new RenderedOp(scaled, Math.round(x * xScale + xTrans), Math.round(y * yScale + yTrans));
    }
}
