package com.ixlerel.dev921865.app1034536;

import android.graphics.Bitmap;

import com.bumptech.glide.load.resource.c_2;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;

/**
 * Turns a stream into a palette. A stream that begins with a zero byte holds a cached palette;
 * anything else is decoded as an image first.
 */
public class PaletteStreamDecoder implements com.bumptech.glide.load.e {

    private final com.bumptech.glide.load.e<InputStream, android.support.v7.d.b> paletteDecoder;
    private final com.bumptech.glide.load.e<InputStream, Bitmap> bitmapDecoder;

    public PaletteStreamDecoder(com.bumptech.glide.load.e<InputStream, android.support.v7.d.b> paletteDecoder,
                                com.bumptech.glide.load.e<InputStream, Bitmap> bitmapDecoder) {
        this.paletteDecoder = paletteDecoder;
        this.bitmapDecoder = bitmapDecoder;
    }

    private com.bumptech.glide.load.b.l<android.support.v7.d.b> decodePalette(InputStream source, int width, int height) throws IOException {
        InputStream markableStream = source;
        // Buffering adds mark/reset support so the first byte can be peeked.
        if (!source.markSupported()) {
            markableStream = new BufferedInputStream(source);
        }
        if (!markableStream.markSupported()) {
            throw new IllegalArgumentException("Cannot peek");
        }
        // A read limit of 1 covers the single byte peeked below.
        markableStream.mark(1);

        int magic = markableStream.read();
        // Zero is the marker PaletteResourceEncoder writes. End of stream reads as -1, so an empty
        // stream goes to the image path.
        boolean isBitmap = magic != 0;
        // Rewinds so the image decoder sees the stream from its first byte.
        markableStream.reset();

        if (isBitmap) {
            final com.bumptech.glide.load.b.l<Bitmap> bitmapResource = bitmapDecoder.a(markableStream, width, height);
            try {
                android.support.v7.d.b palette = new android.support.v7.d.b.a_2(bitmapResource.a()).a().a(PaletteTargets.TARGET_1)
                    .a(PaletteTargets.TARGET_2)
                    .a(PaletteTargets.TARGET_3)
                    .a(PaletteTargets.TARGET_4)
                    .a(PaletteTargets.TARGET_5)
                    .a(PaletteTargets.TARGET_6)
                    .a(PaletteTargets.TARGET_7)
                    .a(PaletteTargets.TARGET_8)
                    .b();
                if (Collections.unmodifiableList(palette.a).isEmpty()) {
                    // Nothing found: generate again without the builder's filters
                    android.support.v7.d.b.a_2 builder = new android.support.v7.d.b.a_2(bitmapResource.a()).a().a(PaletteTargets.TARGET_1).a(PaletteTargets.TARGET_2).a(PaletteTargets.TARGET_3).a(PaletteTargets.TARGET_4).a(PaletteTargets.TARGET_5).a(PaletteTargets.TARGET_6).a(PaletteTargets.TARGET_7).a(PaletteTargets.TARGET_8);
                    builder.a.clear();
                    palette = builder.b();
                }

                return new c_2<>(palette);
            } finally {
                // Releases the decoded image once the palette is built, even if building throws.
                bitmapResource.c();
            }
        }

        // This read consumes the zero marker so paletteDecoder starts at the payload.
        if (markableStream.read() != 0) {
            throw new IOException("Cannot read palette magic.");
        }

        return paletteDecoder.a(markableStream, width, height);
    }

    @Override
    public final com.bumptech.glide.load.b.l a(Object source, int width, int height) throws IOException {
        return decodePalette((InputStream) source, width, height);
    }

    @Override
    public final String a() {
        return PaletteStreamDecoder.class.getSimpleName();
    }

}
