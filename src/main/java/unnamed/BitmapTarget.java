/*
 * A Picasso target that hands the decoded bitmap back through a one-cell array held by reference;
 * the caller reads bitmap[0] after the load. A failure or the placeholder step leaves the cell as
 * it was.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

/**
 * Keeps the loaded bitmap in the first cell of the given array.
 */
public class BitmapTarget implements Target {
    public final Bitmap[] bitmap;

    public BitmapTarget(Bitmap[] bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    public void onBitmapLoaded(Bitmap loaded, Picasso.LoadedFrom from) {
        bitmap[0] = loaded;
    }

    @Override
    public void onBitmapFailed(Exception e, Drawable errorDrawable) {
    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {
    }
}
