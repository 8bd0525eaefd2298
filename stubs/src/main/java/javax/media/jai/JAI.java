/*
 * Stand-in for Java Advanced Imaging (javax.media.jai), which no package registry serves. It holds
 * only the operations TMImageViewer calls: "stream" and "FileLoad" decode through javax.imageio,
 * "scale" scales the image for real.
 */
package javax.media.jai;

import java.awt.image.BufferedImage;
import java.awt.image.renderable.ParameterBlock;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

public class JAI {

    /**
     * param is the stream for "stream", the file name for "FileLoad", and for "scale" a
     * ParameterBlock with the source and the x scale, y scale, x translation and y translation.
     */
    public static RenderedOp create(String opName, Object param) {
        // Decodes here at once; JAI itself defers rendering until pixels are first asked for.
        BufferedImage image;
        try {
            if (opName.equalsIgnoreCase("stream"))
                image = ImageIO.read((InputStream) param);
            else if (opName.equalsIgnoreCase("FileLoad"))
                image = ImageIO.read(new File((String) param));
            else if (opName.equalsIgnoreCase("scale")) {
                ParameterBlock pb = (ParameterBlock) param;
                return ((RenderedOp) pb.getSource(0)).scale(pb.getFloatParameter(0), pb.getFloatParameter(1),
                        pb.getFloatParameter(2), pb.getFloatParameter(3));
            } else
                throw new IllegalArgumentException("Unknown operation: " + opName);
        } catch (IOException e) {
            throw new IllegalArgumentException(opName + ": " + e.getMessage(), e);
        }
        if (image == null)
            throw new IllegalArgumentException(opName + ": no decoder for the image");
        return new RenderedOp(image, 0, 0);
    }
}
