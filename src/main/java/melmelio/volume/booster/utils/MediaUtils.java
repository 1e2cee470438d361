/*
 * Queries the external audio table for rows flagged as music and copies each row into a MyMusic,
 * deriving the album-art URI from the album id. A separate static helper pulls a file's embedded
 * picture.
 */
package melmelio.volume.booster.utils;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;

import com.norteto.superloud.volume.booster.SpeakerBoost.equalizer.volumeup.Been.MyMusic;

import java.util.ArrayList;

/**
 * Reads the device's music from the media store.
 */
public class MediaUtils {
    private final Context context;

    public MediaUtils(Context context) {
        this.context = context;
    }

    /**
     * Music rows sorted by title; empty when the store can't be read.
     */
    public ArrayList<MyMusic> getAllListSong() {
        ArrayList<MyMusic> songs = new ArrayList<>();
        // The cursor is read by index below, so this order fixes the columns: 0 id, 1 artist, 2
        // display name, 3 data, 4 duration, 5 album, 6 album id, 7 date added.
        String[] projection = {MediaStore.Audio.Media._ID, MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.DISPLAY_NAME,
                MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.ALBUM,
                MediaStore.Audio.Media.ALBUM_ID, MediaStore.Audio.Media.DATE_ADDED};
        // try-with-resources closes the cursor on every path. query may return null, which the
        // loop condition checks.
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection,
                MediaStore.Audio.Media.IS_MUSIC + " != 0", null, MediaStore.Audio.Media.TITLE + " ASC")) {
            while (cursor != null && cursor.moveToNext()) {
                MyMusic song = new MyMusic();
                song.setId(cursor.getLong(0));
                song.setArctis(cursor.getString(1));
                song.setTitle(cursor.getString(2));
                song.setData(cursor.getString(3));
                song.setDuration(cursor.getLong(4));
                song.setAlbum(cursor.getString(5));
                song.setIdAlbum(cursor.getLong(6));
                song.setDateAdd(cursor.getLong(7));
                // Appends the album id from column 6 to the album-art content URI; nothing checks
                // that art exists there.
                song.setUriImage(ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"), cursor.getLong(6)).toString());
                songs.add(song);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return songs;
    }

    /**
     * The file's embedded picture, or null.
     */
    public static byte[] getAlbumart(String path, Context context) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // If the source cannot be opened, setDataSource throws, and the catch turns that into
            // null.
            retriever.setDataSource(context, Uri.parse(path));
            // Also null when the file carries no embedded picture.
            return retriever.getEmbeddedPicture();
        } catch (RuntimeException e) {
            return null;
        }
    }
}
