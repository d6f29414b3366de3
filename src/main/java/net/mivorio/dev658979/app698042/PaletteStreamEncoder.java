/*
 * Writes a Glide Palette resource as one Java-serialized SerializablePalette, the form
 * PaletteStreamDecoder reads back, and reports success as a boolean.
 */
package net.mivorio.dev658979.app698042;

import android.support.v7.graphics.Palette;

import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.engine.Resource;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

public class PaletteStreamEncoder implements ResourceEncoder {

    private static boolean writePalette(Resource<Palette> p, OutputStream os) {
        final SerializablePalette serializablePalette = new SerializablePalette(p.get());
        try {
            ObjectOutputStream oos = new ObjectOutputStream(os);
            oos.writeObject(serializablePalette);
            // Flushing pushes the buffered object data into os. The stream is not closed, so its
            // owner must close it.
            oos.flush();
            return true;
        } catch (IOException ignored) {
            // A write error returns false instead of throwing.
            return false;
        }
    }

    @Override
    public String getId() {
        return PaletteStreamEncoder.class.getSimpleName();
    }

    @Override
    public boolean encode(Object data, OutputStream os) {
        return writePalette((Resource) data, os);
    }
}
