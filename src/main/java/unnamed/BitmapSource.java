package unnamed;

import android.content.res.AssetManager;

import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;

/** A decoded picture file, still or animated (GIF), drawn as a drawable that plays by itself. */
public class BitmapSource extends GifDrawable {
    public BitmapSource(String path) throws IOException {
        super(path);
    }

    public BitmapSource(AssetManager assets, String assetPath) throws IOException {
        super(assets, assetPath);
    }
}
