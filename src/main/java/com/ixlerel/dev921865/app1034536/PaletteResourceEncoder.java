package com.ixlerel.dev921865.app1034536;

import java.io.IOException;
import java.io.OutputStream;

public class PaletteResourceEncoder implements com.bumptech.glide.load.f {

    private final com.bumptech.glide.load.f<android.support.v7.d.b> encoder;

    public PaletteResourceEncoder(com.bumptech.glide.load.f<android.support.v7.d.b> encoder) {
        this.encoder = encoder;
    }

    private boolean encodePalette(com.bumptech.glide.load.b.l<android.support.v7.d.b> palette, OutputStream os) {
        try {
            // The leading zero marks a cached palette; PaletteStreamDecoder checks for it to skip
            // image decoding.
            os.write(0);
            return encoder.a(palette, os);
        } catch (IOException e) {
            // A write failure is reported as false instead of thrown.
            return false;
        }
    }

    @Override
    public final String a() {
        return PaletteResourceEncoder.class.getSimpleName();
    }

    @Override
    public final boolean a(Object o, OutputStream os) {
        return encodePalette((com.bumptech.glide.load.b.l<android.support.v7.d.b>) o, os);
    }

}
