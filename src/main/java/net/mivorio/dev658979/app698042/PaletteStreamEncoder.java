package net.mivorio.dev658979.app698042;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

public class PaletteStreamEncoder implements com.bumptech.glide.load.f {

    /**
     * Uses Java serialization of the wrapper. A non-serializable palette or any write failure
     * returns false instead of throwing. The stream is flushed but left open for the caller.
     */
    private static boolean writePalette(com.bumptech.glide.load.b.l<android.support.v7.d.b> p, OutputStream os) {
        final SerializablePalette serializablePalette = new SerializablePalette(p.a());
        try {
            ObjectOutputStream oos = new ObjectOutputStream(os);
            oos.writeObject(serializablePalette);
            oos.flush();
            return true;
        } catch (IOException ignored) {
            return false;
        }
    }

    @Override
    public String a() {
        return PaletteStreamEncoder.class.getSimpleName();
    }

    @Override
    public boolean a(Object data, OutputStream os) {
        return writePalette((com.bumptech.glide.load.b.l) data, os);
    }
}
