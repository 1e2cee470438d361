// Stand-in for androidx.palette's Palette internals (Swatch fields, Filter, DEFAULT_FILTER), which
// are not public: the quantising itself is handed to the served androidx.palette by ColorQuantizer.
package unnamed;

import androidx.core.graphics.ColorUtils;

public class ColorPalette {

    /** Decides whether a colour may be part of the palette. */
    public interface Filter {
        boolean isAllowed(int rgb, float[] hsl);
    }

    /** Like Palette's default filter: drops near-black, near-white and the red I-line. */
    public static final Filter DEFAULT_FILTER = new Filter() {
        @Override
        public boolean isAllowed(int rgb, float[] hsl) {
            return hsl[2] > 0.05f && hsl[2] < 0.95f
                    && !(hsl[0] >= 10f && hsl[0] <= 37f && hsl[1] <= 0.82f);
        }
    };

    /** One colour of the palette and how many pixels it stands for. */
    public static class Swatch {
        public final int rgb;
        public final int population;
        private float[] hsl;

        public Swatch(int rgb, int population) {
            this.rgb = rgb;
            this.population = population;
        }

        /** Hue (0..360), saturation and lightness (0..1) of the colour. */
        public float[] getHsl() {
            if (hsl == null) {
                hsl = new float[3];
                ColorUtils.colorToHSL(rgb, hsl);
            }
            return hsl;
        }
    }
}
