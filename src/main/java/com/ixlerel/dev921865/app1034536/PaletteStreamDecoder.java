/*
 * Decodes a Glide input stream into a palette resource, peeking at the first byte to pick a route.
 * A nonzero byte means image data: the bitmap decoder turns it into a bitmap, and a palette is
 * generated from it against eight fixed targets. A zero byte marks data written behind
 * PaletteResourceEncoder's prefix, which is skipped before the rest goes to the palette decoder.
 * The bitmap resource is recycled once palette generation ends.
 */
package com.ixlerel.dev921865.app1034536;

import android.graphics.Bitmap;

import com.bumptech.glide.load.resource.SimpleResource;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

public class PaletteStreamDecoder implements com.bumptech.glide.load.ResourceDecoder {

    private final com.bumptech.glide.load.ResourceDecoder<InputStream, android.support.v7.graphics.Palette> paletteDecoder;
    private final com.bumptech.glide.load.ResourceDecoder<InputStream, Bitmap> bitmapDecoder;

    public PaletteStreamDecoder(com.bumptech.glide.load.ResourceDecoder<InputStream, android.support.v7.graphics.Palette> paletteDecoder,
                                com.bumptech.glide.load.ResourceDecoder<InputStream, Bitmap> bitmapDecoder) {
        this.paletteDecoder = paletteDecoder;
        this.bitmapDecoder = bitmapDecoder;
    }

    private com.bumptech.glide.load.engine.Resource<android.support.v7.graphics.Palette> decodePalette(InputStream source, int width, int height) throws IOException {
        InputStream markableStream = source;
        // Peeking needs mark and reset, so a stream without mark support is wrapped in a
        // BufferedInputStream.
        if (!source.markSupported()) {
            markableStream = new BufferedInputStream(source);
        }
        if (!markableStream.markSupported()) {
            throw new IllegalArgumentException("Cannot peek");
        }
        // A read limit of 1 suffices because only one byte is read before reset.
        markableStream.mark(1);

        int magic = markableStream.read();
        // read returns -1 at end of stream, which also counts as nonzero, so an empty stream takes
        // the bitmap route.
        boolean isBitmap = magic != 0;
        // Rewinding lets the bitmap decoder see the image from its first byte.
        markableStream.reset();

        if (isBitmap) {
            final com.bumptech.glide.load.engine.Resource<Bitmap> bitmapResource = bitmapDecoder.decode(markableStream, width, height);
            try {
                // Targets are cleared first so only the eight PaletteTargets entries are matched.
                android.support.v7.graphics.Palette palette = new android.support.v7.graphics.Palette.Builder(bitmapResource.get()).clearTargets().addTarget(PaletteTargets.TARGET_1)
                    .addTarget(PaletteTargets.TARGET_2)
                    .addTarget(PaletteTargets.TARGET_3)
                    .addTarget(PaletteTargets.TARGET_4)
                    .addTarget(PaletteTargets.TARGET_5)
                    .addTarget(PaletteTargets.TARGET_6)
                    .addTarget(PaletteTargets.TARGET_7)
                    .addTarget(PaletteTargets.TARGET_8)
                    .generate();
                if (palette.getSwatches().isEmpty()) {
                    // Nothing found: generate again without the builder's filters
                    android.support.v7.graphics.Palette.Builder builder = new android.support.v7.graphics.Palette.Builder(bitmapResource.get()).clearTargets().addTarget(PaletteTargets.TARGET_1).addTarget(PaletteTargets.TARGET_2).addTarget(PaletteTargets.TARGET_3).addTarget(PaletteTargets.TARGET_4).addTarget(PaletteTargets.TARGET_5).addTarget(PaletteTargets.TARGET_6).addTarget(PaletteTargets.TARGET_7).addTarget(PaletteTargets.TARGET_8);
                    builder.clearFilters();
                    palette = builder.generate();
                }

                return new SimpleResource<>(palette);
            } finally {
                // In the finally block, so the bitmap is recycled whether generation succeeds or
                // throws.
                bitmapResource.recycle();
            }
        }

        // This read consumes the zero marker so the palette decoder starts right after it. After
        // the reset the byte equals the one already peeked.
        if (markableStream.read() != 0) {
            throw new IOException("Cannot read palette magic.");
        }

        return paletteDecoder.decode(markableStream, width, height);
    }

    @Override
    public final com.bumptech.glide.load.engine.Resource decode(Object source, int width, int height) throws IOException {
        return decodePalette((InputStream) source, width, height);
    }

    @Override
    public final String getId() {
        return PaletteStreamDecoder.class.getSimpleName();
    }

}
