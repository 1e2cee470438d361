/*
 * A Picasso target that sets the loaded bitmap on the background ImageView and only then makes the
 * overlay visible. On failure neither view changes, so the overlay keeps whatever visibility it
 * had.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

/**
 * Puts the loaded album art behind the player and shows the overlay view over it.
 */
public class ImageLoadCallback implements Target {
    public final View view;
    public final ImageView background;

    public ImageLoadCallback(View view, ImageView background) {
        this.view = view;
        this.background = background;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        background.setImageBitmap(bitmap);
        // Shown after the image is set, so on a successful load the overlay never appears over an
        // empty background.
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBitmapFailed(Exception e, Drawable errorDrawable) {
    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {
    }
}
