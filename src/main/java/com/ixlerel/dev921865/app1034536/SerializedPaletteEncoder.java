/*
 * Writes a palette by wrapping it in a SerializablePalette and serializing that wrapper with Java
 * object streams, the form SerializedPaletteDecoder reads back.
 */
package com.ixlerel.dev921865.app1034536;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

public class SerializedPaletteEncoder implements com.bumptech.glide.load.ResourceEncoder {

    private static boolean writeSerializedPalette(com.bumptech.glide.load.engine.Resource<android.support.v7.graphics.Palette> palette,
                                                  OutputStream os) {
        final SerializablePalette wrapper = new SerializablePalette(palette.get());
        try {
            ObjectOutputStream oos = new ObjectOutputStream(os);
            oos.writeObject(wrapper);
            // flush pushes the buffered object data into os. The ObjectOutputStream is not closed,
            // which leaves os open for the caller.
            oos.flush();
            return true;
        } catch (IOException e) {
            // Write failures become a false return rather than an exception.
            return false;
        }
    }

    @Override
    public final String getId() {
        return SerializedPaletteEncoder.class.getSimpleName();
    }

    @Override
    public final boolean encode(Object o, OutputStream os) {
        return writeSerializedPalette((com.bumptech.glide.load.engine.Resource<android.support.v7.graphics.Palette>) o, os);
    }

}
