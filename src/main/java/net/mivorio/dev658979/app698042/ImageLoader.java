package net.mivorio.dev658979.app698042;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.LruCache;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads the app's asset images as drawables: a cached one at once, others decoded off the main
 * thread and handed to a listener on the main thread.
 */
public final class ImageLoader {

    public interface ResourceListener {
        void onResourceReady(BitmapDrawable resource);
    }

    private static ImageLoader instance;

    private final Context context;
    private final LruCache<String, BitmapDrawable> cache = new LruCache<>(32);
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private ImageLoader(Context context) {
        this.context = context;
    }

    public static synchronized ImageLoader getInstance(Context context) {
        if (instance == null) {
            instance = new ImageLoader(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Returns the cached drawable of assetPath, or null once a decode is queued; the listener then
     * gets the drawable on the main thread. An asset that cannot be read is only logged.
     */
    public BitmapDrawable load(final String assetPath, final ResourceListener listener) {
        BitmapDrawable cached = cache.get(assetPath);
        if (cached != null) {
            return cached;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try (InputStream in = context.getAssets().open(assetPath)) {
                    final BitmapDrawable drawable =
                            new BitmapDrawable(context.getResources(), BitmapFactory.decodeStream(in));
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            cache.put(assetPath, drawable);
                            listener.onResourceReady(drawable);
                        }
                    });
                } catch (IOException e) {
                    Log.w("ImageLoader", "Cannot load " + assetPath, e);
                }
            }
        });
        return null;
    }
}
