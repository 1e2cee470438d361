// Stand-in for androidx.palette's Target internals (its arrays are not public): each constant
// copies the served androidx.palette.graphics.Target of the same name through its getters.
package unnamed;

import androidx.palette.graphics.Target;

/** A colour profile to pick a swatch for; arrays hold {minimum, target, maximum}. */
public class PaletteTarget {
    public static final PaletteTarget LIGHT_VIBRANT = new PaletteTarget(Target.LIGHT_VIBRANT);
    public static final PaletteTarget VIBRANT = new PaletteTarget(Target.VIBRANT);
    public static final PaletteTarget DARK_VIBRANT = new PaletteTarget(Target.DARK_VIBRANT);
    public static final PaletteTarget LIGHT_MUTED = new PaletteTarget(Target.LIGHT_MUTED);
    public static final PaletteTarget MUTED = new PaletteTarget(Target.MUTED);
    public static final PaletteTarget DARK_MUTED = new PaletteTarget(Target.DARK_MUTED);

    public final float[] saturationTargets;
    public final float[] lightnessTargets;
    /** Weights of saturation, lightness and population, in that order. */
    public final float[] weights;
    public final boolean exclusive;

    public PaletteTarget(Target target) {
        saturationTargets = new float[]{target.getMinimumSaturation(), target.getTargetSaturation(),
                target.getMaximumSaturation()};
        lightnessTargets = new float[]{target.getMinimumLightness(), target.getTargetLightness(),
                target.getMaximumLightness()};
        weights = new float[]{target.getSaturationWeight(), target.getLightnessWeight(),
                target.getPopulationWeight()};
        exclusive = target.isExclusive();
    }
}
