package com.ixlerel.dev921865.app1034536;

import android.support.v7.graphics.Palette;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Serializes a palette as its swatches (colour and population of each) and rebuilds it from
 * them, so a palette can be cached on disk (SerializedPaletteEncoder, SerializedPaletteDecoder).
 */
public final class SerializablePalette implements Serializable {

    private static final long serialVersionUID = 1L;

    transient Palette palette;

    public SerializablePalette(Palette palette) {
        this.palette = palette;
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        List<Palette.Swatch> swatches = palette.getSwatches();
        out.writeInt(swatches.size());
        for (Palette.Swatch swatch : swatches) {
            out.writeInt(swatch.getRgb());
            out.writeInt(swatch.getPopulation());
        }
    }

    private void readObject(ObjectInputStream in) throws IOException {
        int count = in.readInt();
        List<Palette.Swatch> swatches = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            swatches.add(new Palette.Swatch(in.readInt(), in.readInt()));
        }
        palette = Palette.from(swatches);
    }

}
