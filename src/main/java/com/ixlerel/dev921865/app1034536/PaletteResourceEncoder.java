/*
 * Wraps another Glide palette encoder and writes a single zero byte before its output.
 * PaletteStreamDecoder checks for that byte to tell stored palette data from raw image bytes.
 */
package com.ixlerel.dev921865.app1034536;

import java.io.IOException;
import java.io.OutputStream;

public class PaletteResourceEncoder implements com.bumptech.glide.load.ResourceEncoder {

    private final com.bumptech.glide.load.ResourceEncoder<android.support.v7.graphics.Palette> encoder;

    public PaletteResourceEncoder(com.bumptech.glide.load.ResourceEncoder<android.support.v7.graphics.Palette> encoder) {
        this.encoder = encoder;
    }

    private boolean encodePalette(com.bumptech.glide.load.engine.Resource<android.support.v7.graphics.Palette> palette, OutputStream os) {
        try {
            // The marker must come first, because the decoder peeks at exactly one leading byte.
            // An IOException while writing it is reported as false instead of being thrown.
            os.write(0);
            return encoder.encode(palette, os);
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public final String getId() {
        // The class's simple name serves as the encoder id.
        return PaletteResourceEncoder.class.getSimpleName();
    }

    @Override
    public final boolean encode(Object o, OutputStream os) {
        return encodePalette((com.bumptech.glide.load.engine.Resource<android.support.v7.graphics.Palette>) o, os);
    }

}
