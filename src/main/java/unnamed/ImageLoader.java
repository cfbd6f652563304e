package unnamed;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import android.graphics.drawable.Drawable;

/** Loads images into views through Glide: {@code getInstance().load(url).fitCenter().diskCache().into(view)}. */
public final class ImageLoader {
    private static final ImageLoader INSTANCE = new ImageLoader();

    private ImageLoader() {
    }

    @NonNull
    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    /** Starts a request for the image at {@code url}. */
    @NonNull
    public Request load(@Nullable String url) {
        return new Request(url);
    }

    /** One image request; options apply when it is put {@link #into} a view. */
    public static final class Request {
        private final String url;
        private boolean fitCenter;
        private boolean diskCache;

        Request(@Nullable String url) {
            this.url = url;
        }

        /** Scales the image to fit inside the view, keeping its proportions. */
        @NonNull
        public Request fitCenter() {
            fitCenter = true;
            return this;
        }

        /** Keeps both the source and the resized image in the disk cache. */
        @NonNull
        public Request diskCache() {
            diskCache = true;
            return this;
        }

        public void into(@NonNull ImageView view) {
            RequestBuilder<Drawable> builder = Glide.with(view).load(url);
            if (fitCenter) builder = builder.fitCenter();
            if (diskCache) builder = builder.diskCacheStrategy(DiskCacheStrategy.ALL);
            builder.into(view);
        }
    }
}
