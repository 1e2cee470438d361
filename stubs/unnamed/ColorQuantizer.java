// Stand-in for androidx.palette's ColorCutQuantizer, which is not public: the pixels go through
// the served androidx.palette.graphics.Palette and its swatches are wrapped.
package unnamed;

import android.graphics.Bitmap;

import androidx.palette.graphics.Palette;

import java.util.ArrayList;

/** Reduces the pixels to at most maxColors swatches, skipping colours a filter refuses. */
public class ColorQuantizer {
    public final ArrayList<ColorPalette.Swatch> quantizedColors = new ArrayList<>();

    public ColorQuantizer(int[] pixels, int maxColors, ColorPalette.Filter[] filters) {
        if (pixels.length == 0) {
            return;
        }
        // The caller's pixel array stays as given, unlike androidx.palette's ColorCutQuantizer,
        // which overwrites each pixel in place with its quantised value.
        Bitmap bitmap = Bitmap.createBitmap(pixels, pixels.length, 1, Bitmap.Config.ARGB_8888);
        // Area 0 turns Palette's own scaling off: the caller has already scaled the image.
        Palette.Builder builder = new Palette.Builder(bitmap).maximumColorCount(maxColors)
                .resizeBitmapArea(0).clearFilters().clearTargets();
        if (filters != null) {
            for (final ColorPalette.Filter filter : filters) {
                builder.addFilter(new Palette.Filter() {
                    @Override
                    public boolean isAllowed(int rgb, float[] hsl) {
                        return filter.isAllowed(rgb, hsl);
                    }
                });
            }
        }
        for (Palette.Swatch swatch : builder.generate().getSwatches()) {
            quantizedColors.add(new ColorPalette.Swatch(swatch.getRgb(), swatch.getPopulation()));
        }
        bitmap.recycle();
    }
}
