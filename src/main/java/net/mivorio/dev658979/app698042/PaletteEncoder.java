package net.mivorio.dev658979.app698042;

import java.io.IOException;
import java.io.OutputStream;

public class PaletteEncoder implements com.bumptech.glide.load.ResourceEncoder {

    private final com.bumptech.glide.load.ResourceEncoder<android.support.v7.graphics.Palette> encoder;

    public PaletteEncoder(com.bumptech.glide.load.ResourceEncoder<android.support.v7.graphics.Palette> p_encoder) {
        encoder = p_encoder;
    }

    @Override
    public String getId() {
        return PaletteEncoder.class.getSimpleName();
    }

    /**
     * An IOException is reported as false instead of being thrown. The zero byte may already be in
     * the stream by then.
     */
    private boolean encodePalette(com.bumptech.glide.load.engine.Resource<android.support.v7.graphics.Palette> data, OutputStream os) {
        // Prefix a zero byte so the decoder can tell a palette from a bitmap
        try {
            os.write(0);
            return encoder.encode(data, os);
        } catch (IOException ignored) {
            return false;
        }
    }

    @Override
    public boolean encode(Object data, OutputStream os) {
        // data must be a Resource instance, otherwise a ClassCastException is thrown.
        return encodePalette((com.bumptech.glide.load.engine.Resource) data, os);
    }
}
