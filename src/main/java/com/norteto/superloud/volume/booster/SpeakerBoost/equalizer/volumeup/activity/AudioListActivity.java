/*
 * Builds a folder-grouped list of the device's audio files and hands it to a list adapter.
 * onCreate first reads every audio row from the media store and keeps one AudioFolder per distinct
 * folder name, storing the id of the first file seen in it. It then queries the media store again
 * for each of those folders and collects the matching files that still exist on disk into the
 * static audioPaths list. A progress dialog covers the screen and is closed by DismissTask on a
 * timer. The adapter receives the paths, the folders and the "key" intent extra as its mode.
 */
package com.norteto.superloud.volume.booster.SpeakerBoost.equalizer.volumeup.activity;

import android.app.ProgressDialog;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norteto.superloud.volume.booster.SpeakerBoost.equalizer.volumeup.R;

import java.io.File;
import java.util.ArrayList;

import unnamed.AdManager;
import unnamed.AudioFolder;
import unnamed.AudioListAdapter;

public class AudioListActivity extends AppCompatActivity {

    /**
     * Static, so every instance of this activity shares it; onCreate clears it before filling it
     * again.
     */
    public static final ArrayList<String> audioPaths = new ArrayList<>();
    public int mode;
    public RecyclerView recyclerView;
    public TextView textView;
    public final ArrayList<AudioFolder> arrayFolder = new ArrayList<>();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_list);
        AdManager.getInstance().showBanner(this, (LinearLayout) findViewById(R.id.banner_ad));
        this.recyclerView = (RecyclerView) findViewById(R.id.recyclerAudio);
        this.textView = (TextView) findViewById(R.id.textAudio);
        audioPaths.clear();
        arrayFolder.clear();
        this.mode = getIntent().getIntExtra("key", 0);
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait..");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        // DismissTask closes the dialog after 1500 ms whether or not loading has finished.
        new Handler().postDelayed(new DismissTask(progressDialog), 1500);

        Cursor cursor = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Audio.Media._ID, "artist", "title", MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DISPLAY_NAME, "duration"}, null, null, null);
        ArrayList folders = new ArrayList();
        ArrayList folderNames = new ArrayList();
        while (cursor.moveToNext()) {
            String filePath = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA));
            // Example: ".../Music/a.mp3" gives folderPath ".../Music", and the next line gives
            // folderName "Music".
            String folderPath = filePath.substring(0, filePath.lastIndexOf("/"));
            String folderName = folderPath.substring(folderPath.lastIndexOf("/") + 1, folderPath.length());
            String audioId = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media._ID));
            // Folders are deduplicated by name, not by full path, so two folders called "Music"
            // under different parents become one entry that keeps the path seen first.
            if (!folderNames.contains(folderName)) {
                folderNames.add(folderName);
                folders.add(new AudioFolder(audioId, folderName, folderPath));
            }
        }
        cursor.close();
        if (folders.size() > 0) {
            for (int i = 0; i < folders.size(); i++) {
                String folderPath = ((AudioFolder) folders.get(i)).path;
                ArrayList folderFiles = new ArrayList();
                // The pattern "%" + folderPath + "%" matches any row whose path contains the
                // folder path, so files in subfolders are matched too.
                Cursor folderCursor = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.MediaColumns.DATA, "title", "album", "artist"}, "_data like ? ", new String[]{"%" + folderPath + "%"}, null);
                if (folderCursor != null) while (folderCursor.moveToNext()) {
                    String path = folderCursor.getString(folderCursor.getColumnIndex(MediaStore.MediaColumns.DATA));
                    // Only files that are still on disk are listed.
                    if (new File(path).exists() && !folderPath.contains(path)) {
                        folderFiles.add(path);
                    }
                }
                if (folderCursor != null) folderCursor.close();
                audioPaths.addAll(folderFiles);
                // A fresh AudioFolder with the same id, name and path goes into the field that the
                // adapter reads.
                arrayFolder.add(new AudioFolder(((AudioFolder) folders.get(i)).id, ((AudioFolder) folders.get(i)).name, ((AudioFolder) folders.get(i)).path));
            }
        }
        // The empty-state text appears only when no file paths were collected at all.
        if (audioPaths.size() == 0) {
            this.textView.setVisibility(View.VISIBLE);
        }
        AudioListAdapter audioListAdapter = new AudioListAdapter(this, audioPaths, arrayFolder, this.mode);
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        this.recyclerView.setAdapter(audioListAdapter);
    }

    public void imgBack(View view) {
        finish();
    }
}
