package net.mivorio.dev658979.app698042;

import android.support.v7.graphics.Palette;

import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.engine.Resource;

import java.io.IOException;
import java.io.OutputStream;

public class PaletteEncoder implements ResourceEncoder {

    private final ResourceEncoder<Palette> encoder;

    public PaletteEncoder(ResourceEncoder<Palette> p_encoder) {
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
    private boolean encodePalette(Resource<Palette> data, OutputStream os) {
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
        return encodePalette((Resource) data, os);
    }
}
