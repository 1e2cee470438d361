/*
 * Backs the "media" content authority with an in-memory SQLite table so app code running under
 * Robolectric can list audio files. install creates a fresh database and registers this provider
 * and Picasso's. addSong writes a real empty file, inserts its row and registers player media
 * info, so a MediaPlayer can prepare that path. query serves every read from the table and records
 * each cursor. db and cursors are static and shared by the provider instance and the static
 * helpers, so install must run before addSong or any query, and each install discards earlier
 * rows.
 */
package com.norteto.superloud.volume.booster.SpeakerBoost.equalizer.volumeup;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The Android host's part in tests: the media store ("media" authority) over an in-memory table
 * of audio rows, the files behind them, and the players' media info for those files.
 */
public final class TestMedia extends ContentProvider {
    /**
     * Static because Robolectric creates the provider instance itself; the static helpers and the
     * instance's query must reach the same table. It stays null until install, so addSong or query
     * before it throws NullPointerException.
     */
    private static SQLiteDatabase db;
    /** Every cursor handed out since install. */
    public static final List<Cursor> cursors = new ArrayList<>();

    /** Installs the providers that Robolectric does not install from the manifest. */
    public static void install() {
        // A null path gives an in-memory database; each install replaces the previous one, so no
        // rows carry between tests.
        db = SQLiteDatabase.create(null);
        cursors.clear();
        // query passes the caller's projection straight through, so any column the app selects
        // must exist here or SQLite rejects the query.
        db.execSQL("CREATE TABLE audio (_id INTEGER PRIMARY KEY, title TEXT, artist TEXT, album TEXT, album_id INTEGER,"
                + " _display_name TEXT, _data TEXT, duration INTEGER, date_added INTEGER, is_music INTEGER)");
        Robolectric.setupContentProvider(PicassoProvider.class);
        Robolectric.setupContentProvider(TestMedia.class, "media");
    }

    /** Makes a file in dir, lists it in the media store and lets a MediaPlayer open it. */
    public static String addSong(Context context, File dir, String name, String artist, long durationMs, long dateAdded) {
        File file = new File(dir, name);
        try {
            dir.mkdirs();
            // Leaves an existing file untouched, otherwise makes an empty one; the IOException is
            // wrapped so callers need not declare it.
            file.createNewFile();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        ContentValues row = new ContentValues();
        row.put("title", name);
        row.put("_display_name", name);
        row.put("artist", artist);
        row.put("album", "Album");
        // Every row shares album "Album" with album_id 1.
        row.put("album_id", 1);
        row.put("_data", file.getPath());
        row.put("duration", durationMs);
        row.put("date_added", dateAdded);
        row.put("is_music", 1);
        // _id is left out so SQLite assigns the next rowid, numbering songs 1, 2, 3 in the order
        // they are added.
        db.insert("audio", null, row);
        // Keys the media info by the file's path as a data source, with the duration cast to int
        // and a preparation delay of 0; a path never added here has no media info, which the
        // unplayable-file test relies on.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, Uri.parse(file.getPath())),
                new ShadowMediaPlayer.MediaInfo((int) durationMs, 0));
        return file.getPath();
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        // The uri is ignored and every request reads the audio table, with no grouping; selection,
        // args and sort order pass straight through.
        Cursor cursor = db.query("audio", projection, selection, args, null, null, sortOrder);
        // Each cursor is kept for tests to inspect; none is closed here.
        cursors.add(cursor);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
