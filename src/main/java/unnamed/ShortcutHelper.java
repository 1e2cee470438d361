/*
 * Static helpers shared across screens. Settings are stored as Gson JSON strings in the private
 * "Pref" preferences file, where a present key means on and a missing key means off; saveSetting
 * writes or removes the key and getSetting reads it back. The other helpers format milliseconds as
 * minutes and seconds, find a song in a list by id, convert dp to pixels, decode an image from a
 * content URI and compare the running SDK level with fixed versions.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.util.TypedValue;

import com.google.gson.Gson;
import com.norteto.superloud.volume.booster.SpeakerBoost.equalizer.volumeup.Been.MyMusic;
import com.norteto.superloud.volume.booster.SpeakerBoost.equalizer.volumeup.Been.SettingModel;

import java.io.InputStream;
import java.util.List;
import java.util.Locale;

/**
 * Shared helpers: named settings kept as JSON in the "Pref" file, time labels, song lookup and
 * sizes.
 */
public final class ShortcutHelper {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("Pref", Context.MODE_PRIVATE);
    }

    /**
     * The stored model, or null when the setting is off.
     */
    public static SettingModel getSetting(Context context, String key) {
        String json = prefs(context).getString(key, null);
        // A new Gson parses the stored string on every call, so nothing is cached between reads.
        return json == null ? null : new Gson().fromJson(json, SettingModel.class);
    }

    /**
     * A null model turns the setting off.
     */
    public static void saveSetting(Context context, String key, SettingModel model) {
        if (model == null) {
            // commit() writes synchronously, so a getSetting right after this call already sees
            // the change.
            prefs(context).edit().remove(key).commit();
        } else {
            prefs(context).edit().putString(key, new Gson().toJson(model)).commit();
        }
    }

    /**
     * Milliseconds as "mm:ss", e.g. 65400 gives "01:05".
     */
    public static String formatTime(float millis) {
        // The cast drops the fraction: 65400 becomes 65 seconds, which is 1 minute 5 seconds, and
        // 59999 shows as "00:59".
        int seconds = (int) (millis / 1000);
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * Position of the song with the same id, or -1.
     */
    public static int indexOf(MyMusic song, List<MyMusic> songs) {
        // A null song returns -1 without scanning. Ids are compared with equals and the first
        // match wins, so duplicate ids report the earliest index.
        for (int i = 0; song != null && i < songs.size(); i++) {
            if (song.getId().equals(songs.get(i).getId())) {
                return i;
            }
        }
        return -1;
    }

    public static int dpToPx(int dp, Resources resources) {
        // applyDimension scales by the display density and the cast truncates, so 10 dp at density
        // 1.5 gives 15 px and 3 dp at 1.5 gives 4.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());
    }

    /**
     * The picture behind a content URI, or null when there is none.
     */
    public static Bitmap getBitMapUri(Context context, String uri) {
        // The stream is closed by try-with-resources. Any exception, including one from a missing
        // or unreadable URI, yields null, and so does content that BitmapFactory cannot decode.
        try (InputStream in = context.getContentResolver().openInputStream(Uri.parse(uri))) {
            return in == null ? null : BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean isJellyBeanMR1() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
    }

    public static boolean isLollipop() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static boolean isOreo() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }
}
