/*
 * Turns a stream holding one Java-serialized SerializablePalette, as PaletteStreamEncoder writes
 * it, into a Glide Palette resource. Width and height play no part.
 */
package net.mivorio.dev658979.app698042;

import android.support.v7.graphics.Palette;

import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;

public class PaletteStreamDecoder implements ResourceDecoder {

    private static Resource<Palette> readPalette(InputStream is) throws IOException {
        try {
            ObjectInputStream ois = new ObjectInputStream(is);
            final SerializablePalette p = (SerializablePalette)ois.readObject();
            return new SimpleResource<>(p.palette);
        } catch (Exception ex) {
            // Any failure, including an unknown class or a failed cast, surfaces as an IOException
            // that carries the original cause.
            throw new IOException("Cannot read palette", ex);
        }
    }

    @Override
    public String getId() {
        return PaletteStreamDecoder.class.getSimpleName();
    }

    @Override
    public Resource decode(Object source, int width, int height) throws IOException {
        return readPalette((InputStream) source);
    }
}
