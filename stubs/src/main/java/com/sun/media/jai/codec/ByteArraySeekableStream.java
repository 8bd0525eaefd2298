/*
 * Stand-in for JAI's codec stream (com.sun.media.jai.codec), which no package registry serves: a
 * stream over a byte array that JAI.create("stream", ...) decodes.
 */
package com.sun.media.jai.codec;

import java.io.ByteArrayInputStream;
import java.io.IOException;

public class ByteArraySeekableStream extends ByteArrayInputStream {

    public ByteArraySeekableStream(byte[] src) throws IOException {
        super(src);
    }
}
