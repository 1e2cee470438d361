/*
 * An immutable pair of a drawable resource id and a display name, read by EqualizerControlAdapter
 * for each row.
 */
package melmelio.volume.booster.utils;

/**
 * One row of the equalizer's preset tips: an icon and the preset's name.
 */
public class EqualizerUtils {
    private final int icon;
    private final String name;

    public EqualizerUtils(int icon, String name) {
        this.icon = icon;
        this.name = name;
    }

    public int getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }
}
