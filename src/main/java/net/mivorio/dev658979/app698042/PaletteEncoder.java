package net.mivorio.dev658979.app698042;

import java.io.IOException;
import java.io.OutputStream;

public class PaletteEncoder implements com.bumptech.glide.load.f {

    private final com.bumptech.glide.load.f<android.support.v7.d.b> encoder;

    public PaletteEncoder(com.bumptech.glide.load.f<android.support.v7.d.b> p_encoder) {
        encoder = p_encoder;
    }

    @Override
    public String a() {
        return PaletteEncoder.class.getSimpleName();
    }

    /**
     * An IOException is reported as false instead of being thrown. The zero byte may already be in
     * the stream by then.
     */
    private boolean encodePalette(com.bumptech.glide.load.b.l<android.support.v7.d.b> data, OutputStream os) {
        // Prefix a zero byte so the decoder can tell a palette from a bitmap
        try {
            os.write(0);
            return encoder.a(data, os);
        } catch (IOException ignored) {
            return false;
        }
    }

    @Override
    public boolean a(Object data, OutputStream os) {
        // data must be an l instance, otherwise a ClassCastException is thrown.
        return encodePalette((com.bumptech.glide.load.b.l) data, os);
    }
}
