/*
 * Runs the palette disk cache through its writer and reader as Glide would. PaletteResourceEncoder
 * wraps SerializedPaletteEncoder to write a palette to a stream. PaletteStreamDecoder wraps
 * SerializedPaletteDecoder and a bitmap decoder to read one back. The tests fix the stream format
 * the two share: a written palette starts with the byte 0, and a stream with any other first byte
 * is read as an image whose palette is computed. A stream that starts with 0 but holds no palette
 * fails with an IOException, while a failed write shows up as a false result.
 */
package com.ixlerel.dev921865.app1034536;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.graphics.Palette;

import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.List;

/**
 * The palette cache as Glide runs it: PaletteResourceEncoder over SerializedPaletteEncoder writes,
 * PaletteStreamDecoder over SerializedPaletteDecoder reads.
 */
@RunWith(RobolectricTestRunner.class)
public class PaletteCacheTest {

    /**
     * Glide's bitmap decoder for the image path: gives a solid bitmap of one colour and tells
     * whether its resource was recycled.
     */
    private static final class SolidBitmapDecoder implements ResourceDecoder<InputStream, Bitmap> {
        /**
         * The colour each decoded bitmap is filled with.
         */
        final int colour;
        /**
         * Set by the resource's recycle(), so a test can tell whether the reader handed the bitmap
         * back after use.
         */
        boolean recycled;

        SolidBitmapDecoder(int colour) {
            this.colour = colour;
        }

        @Override
        public Resource<Bitmap> decode(InputStream source, int width, int height) {
            // The bitmap takes the size the reader asks for; decode() below asks for 16 by 16.
            final Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(colour);
            return new SimpleResource<Bitmap>(bitmap) {
                @Override
                public void recycle() {
                    recycled = true;
                }
            };
        }

        @Override
        public String getId() {
            return "solid";
        }
    }

    /**
     * Reads one stream through a fresh reader and returns the palette it yields; any IOException
     * goes on to the test.
     */
    private static Palette decode(byte[] stream, SolidBitmapDecoder bitmaps) throws IOException {
        PaletteStreamDecoder decoder = new PaletteStreamDecoder(new SerializedPaletteDecoder(), bitmaps);
        return (Palette) decoder.decode(new ByteArrayInputStream(stream), 16, 16).get();
    }

    @Test
    public void writtenPaletteReadsBackWithTheSameSwatches() throws IOException {
        List<Palette.Swatch> swatches = Arrays.asList(
                new Palette.Swatch(Color.rgb(200, 30, 40), 120), new Palette.Swatch(Color.rgb(20, 40, 160), 45));
        ByteArrayOutputStream cache = new ByteArrayOutputStream();
        assertTrue(new PaletteResourceEncoder(new SerializedPaletteEncoder())
                .encode(new SimpleResource<>(Palette.from(swatches)), cache));
        // The first written byte is 0, which the reader uses to tell a cached palette from image
        // bytes.
        assertEquals(0, cache.toByteArray()[0]);

        SolidBitmapDecoder bitmaps = new SolidBitmapDecoder(Color.GREEN);
        assertEquals(swatches, decode(cache.toByteArray(), bitmaps).getSwatches());
        // The palette path reads the swatches from the stream, so no bitmap resource is recycled.
        assertFalse(bitmaps.recycled);
    }

    @Test
    public void imageStreamGivesThePaletteOfTheImage() throws IOException {
        SolidBitmapDecoder red = new SolidBitmapDecoder(Color.rgb(208, 40, 40));
        // A non-zero first byte sends the stream down the image path: the solid 16 by 16 bitmap is
        // turned into a palette, and its resource is recycled afterwards.
        Palette palette = decode(new byte[]{(byte) 0xFF, (byte) 0xD8}, red);
        assertEquals(Color.rgb(208, 40, 40), palette.getVibrantSwatch().getRgb());
        assertTrue(red.recycled);

        // Black is filtered out; with nothing found, it is generated again without filters.
        SolidBitmapDecoder black = new SolidBitmapDecoder(Color.BLACK);
        assertEquals(Color.BLACK, decode(new byte[]{1}, black).getDominantSwatch().getRgb());
    }

    @Test
    public void streamThatIsNoPaletteCannotBeRead() {
        try {
            // The leading 0 claims a palette, but the bytes after it are not one, so reading ends
            // in an IOException with this message instead of falling back to the image path.
            decode(new byte[]{0, 1, 2, 3}, new SolidBitmapDecoder(Color.RED));
            fail();
        } catch (IOException e) {
            assertEquals("Cannot read palette", e.getMessage());
        }
    }

    @Test
    public void failedWriteGivesFalse() {
        SimpleResource<Palette> palette = new SimpleResource<>(
                Palette.from(Arrays.asList(new Palette.Swatch(Color.RED, 10))));
        // Fails at once, then only after the marker, inside the serialized encoder.
        for (final int accepted : new int[]{0, 1}) {
            OutputStream full = new OutputStream() {
                int written;

                @Override
                public void write(int b) throws IOException {
                    // Counts each byte and throws on the one past the accepted count: with
                    // accepted 1, the first byte is taken and the second throws.
                    if (++written > accepted) {
                        throw new IOException("disk full");
                    }
                }
            };
            assertFalse(new PaletteResourceEncoder(new SerializedPaletteEncoder()).encode(palette, full));
        }
    }

}
