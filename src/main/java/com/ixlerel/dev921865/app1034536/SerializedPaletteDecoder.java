/*
 * Reads a palette back through Java object serialization. It expects a SerializablePalette as the
 * stream's first object and returns that object's palette field in a SimpleResource, the form
 * SerializedPaletteEncoder writes.
 */
package com.ixlerel.dev921865.app1034536;

import com.bumptech.glide.load.resource.SimpleResource;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;

public class SerializedPaletteDecoder implements com.bumptech.glide.load.ResourceDecoder {

    private static com.bumptech.glide.load.engine.Resource<android.support.v7.graphics.Palette> readSerializedPalette(InputStream source) throws IOException {
        // Any failure, including a wrong cast or a class that cannot be found, is rethrown as an
        // IOException that keeps the original cause.
        try {
            ObjectInputStream is = new ObjectInputStream(source);
            SerializablePalette obj = (SerializablePalette) is.readObject();
            return new SimpleResource<android.support.v7.graphics.Palette>(obj.palette);
        } catch (Exception e) {
            throw new IOException("Cannot read palette", e);
        }
    }

    @Override
    public final com.bumptech.glide.load.engine.Resource decode(Object source, int width, int height) throws IOException {
        return readSerializedPalette((InputStream) source);
    }

    @Override
    public final String getId() {
        return SerializedPaletteDecoder.class.getSimpleName();
    }

}
