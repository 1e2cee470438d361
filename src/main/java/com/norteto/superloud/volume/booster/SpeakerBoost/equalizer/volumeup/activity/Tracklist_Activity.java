/*
 * Lists the device's music, keeps the current track in a bottom bar, and passes play, next and
 * previous to the playback service. onCreate binds views and registers with EventBus. It then
 * loads songs and wires clicks at once, or on API 23 and up only after storage permission is
 * granted. loadSongs binds an empty SongAdapter and starts SongLoaderTask, which queries
 * MediaStore off the main thread; on completion it replaces the static playlist and points the
 * adapter at it. Row taps and buttons either start PlayMusicService with the equalizer JSON and a
 * playlist index or send an action through PlayerActions. onTrack and onMessage then update the
 * bar from the service's events.
 */
package com.norteto.superloud.volume.booster.SpeakerBoost.equalizer.volumeup.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityOptions;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norteto.superloud.volume.booster.SpeakerBoost.equalizer.volumeup.Been.MyMusic;
import com.norteto.superloud.volume.booster.SpeakerBoost.equalizer.volumeup.Boost.MusicActivity;
import com.norteto.superloud.volume.booster.SpeakerBoost.equalizer.volumeup.R;
import com.norteto.superloud.volume.booster.SpeakerBoost.equalizer.volumeup.S.PlayMusicService;
import com.norteto.superloud.volume.booster.SpeakerBoost.equalizer.volumeup.Utils.Application;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import melmelio.volume.booster.services.MediaManagerService;
import melmelio.volume.booster.ui.screenequalizer.Equalizer_activity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;

import unnamed.MessageEvent;
import unnamed.PlayerActions;
import unnamed.RecyclerItemClickListener;
import unnamed.ShortcutHelper;
import unnamed.SongAdapter;

public class Tracklist_Activity extends MusicActivity implements View.OnClickListener {

    /**
     * Static, so it outlives this activity; each finished load replaces it, and tap positions and
     * PlayMusicService.currentIndex index into it.
     */
    public static ArrayList<MyMusic> playlist = new ArrayList<>();
    /**
     * The last loader started, kept so a new load can cancel it.
     */
    public SongLoaderTask loadTask;
    public CustomRecyclerView songList;
    public SongAdapter adapter;
    public TextView tvNoSong;
    public RelativeLayout loBottom;
    public ImageView imPre, imPlay, imNext;
    public TextView tvName, tvDuration, tvArctis;
    public LinearLayout loDetails;
    public ImageView imAlbum;
    /**
     * The track shown in the bottom bar: null until it is set from the notification intent, the
     * service's current index, a tap or an onTrack event.
     */
    public MyMusic myMusic;
    /**
     * Set by the play button so that the next updateBottomBar call refreshes only the icon and
     * list, leaving title, artist and art untouched.
     */
    public boolean isCheckPlay;
    /**
     * True for 500 ms after an accepted row tap; any tap in that window is dropped.
     */
    public boolean isClickImage;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tracklist_);

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Paired with unregister in onDestroy; while registered, the bus holds this activity and
        // delivers onTrack and onMessage to it.
        EventBus.getDefault().register(this);

        // Present only when the screen is opened from the notification; loadSongs then opens the
        // player screen for it straight away.
        myMusic = (MyMusic) getIntent().getSerializableExtra("open app from notification");

        songList = findViewById(R.id.lvSong);
        loDetails = findViewById(R.id.loDetails);
        tvName = findViewById(R.id.tvName);
        imAlbum = findViewById(R.id.imSong);
        tvDuration = findViewById(R.id.tvDuration);
        tvArctis = findViewById(R.id.tvArctis);
        tvNoSong = findViewById(R.id.tvNoSong);
        imPre = findViewById(R.id.imPrevious);
        imPlay = findViewById(R.id.imPlay);
        imNext = findViewById(R.id.imNext);
        loBottom = findViewById(R.id.lo_bottom);

        // Before API 23, storage access is granted at install, so loading starts at once; later
        // versions may defer it to onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            loadSongs();
            setupClickListeners();
        } else {
            // asking for permissions
            int REQUEST_CODE_ASK_PERMISSIONS = 1;
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                        REQUEST_CODE_ASK_PERMISSIONS);
            } else {
                loadSongs();
                setupClickListeners();
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions,
                                                 int[] grantResults) {
        switch (requestCode) {

            case 1:
                // An empty result array means the request was interrupted; then neither songs nor
                // click listeners are set up and adapter stays null.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // permission was granted: load the songs
                    try {
                        loadSongs();
                        setupClickListeners();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
        }
    }

    //Load bài hát đẩy vào ArrayList
    @SuppressLint("StaticFieldLeak")
    public final class SongLoaderTask extends AsyncTask<Void, Void, ArrayList<MyMusic>> {
        /**
         * Used only for its ContentResolver in doInBackground.
         */
        public final Context context;

        public SongLoaderTask(Context context) {
            this.context = context;
        }

        @Override
        public final void onPreExecute() {
            super.onPreExecute();

            // The no-song label shows while loading; onPostExecute hides it only if songs were
            // found.
            tvNoSong.setVisibility(View.VISIBLE);
            songList.setVisibility(View.INVISIBLE);
        }

        @Override
        public final ArrayList<MyMusic> doInBackground(Void... params) {
            Cursor cursor;

            long albumId;

            long audioId;
            long duration;
            String artist;
            String album;
            String data;
            String display; // hiển thị tên bài hát


            final ArrayList<MyMusic> songs = new ArrayList<>();
            ContentResolver resolver = context.getContentResolver();

            String[] projection = new String[]{MediaStore.Audio.Media._ID, MediaStore.Audio.Media.ARTIST,
                    MediaStore.Audio.Media.DISPLAY_NAME, MediaStore.Audio.Media.DATA,
                    MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.ALBUM, MediaStore.Audio.Media.ALBUM_ID, MediaStore.Audio.Media.DATE_ADDED};

            // Keeps only rows whose IS_MUSIC flag is non-zero.
            String selection = MediaStore.Audio.Media.IS_MUSIC + " != 0";

            try {
                cursor = resolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection,
                        selection, null, MediaStore.Audio.Media.TITLE + " ASC");
            } catch (Exception e) {
                // Any query exception, such as a SecurityException without storage permission,
                // leaves cursor null, so the method returns the empty list.
                cursor = null;
            }

            // The cursor is closed however the reading ends.
            if (cursor != null) try {
                if (cursor.moveToFirst()) {
                    do {
                        MyMusic myMusic = new MyMusic();

                        audioId = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID));
                        artist = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST));
                        duration = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION));
                        data = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
                        display = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME));

                        album = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM));
                        albumId = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_ID));

                        Uri albumArtUri = Uri.parse("content://media/external/audio/albumart");
                        Uri uri = ContentUris.withAppendedId(albumArtUri, albumId);

                        myMusic.setUriImage(uri.toString());
                        myMusic.setDuration(duration);
                        myMusic.setArctis(artist);
                        myMusic.setData(data);
                        myMusic.setTitle(display);
                        myMusic.setId(audioId);
                        myMusic.setAlbum(album);
                        myMusic.setIdAlbum(albumId);
                        myMusic.setDateAdd(cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATE_ADDED)));


                        songs.add(myMusic);
                    } while (cursor.moveToNext());
                }
            } finally {
                cursor.close();
            }
            return songs;
        }

        @Override
        public final void onPostExecute(ArrayList<MyMusic> myMusics) {
            // doInBackground never returns null, so only a non-empty list swaps the label for the
            // list; an empty scan keeps the label from onPreExecute.
            if (myMusics == null || myMusics.size() != 0) {
                tvNoSong.setVisibility(View.INVISIBLE);
                songList.setVisibility(View.VISIBLE);
            }

            // A new list object, not a cleared one, so any earlier reference to the old playlist
            // keeps the old songs.
            playlist = new ArrayList<MyMusic>();
            playlist.addAll(myMusics);

            // The rows show the playlist itself, which taps, the service and the player's sort use.
            adapter.songs = playlist;
            adapter.notifyDataSetChanged();
        }


    }

    /**
     * The loader runs asynchronously, so the code below still sees the previous playlist, or an
     * empty one on first launch, not this load's result.
     */
    public final void loadSongs() {
        // A fresh, empty adapter on every load; onPostExecute hands it the new playlist.
        adapter = new SongAdapter(this, new ArrayList<MyMusic>());
        songList.setAdapter(adapter);

        // A cancelled AsyncTask gets onCancelled instead of onPostExecute, so a stale loader
        // cannot overwrite the playlist after the new one.
        if (loadTask != null) {
            loadTask.cancel(true);
        }

        loadTask = new SongLoaderTask(this);
        loadTask.execute();

        // On a notification launch, the player screen opens without a transition and the bar is
        // filled behind it.
        if (myMusic != null) {
            openDetail(myMusic, false);
            updateBottomBar(myMusic);
        } else {
            // With no passed track, the bar is filled from the service's current index only when
            // notificationClosed is set; an out-of-range index, as with an empty playlist, throws
            // and is ignored, leaving the bar as it was.
            if (PlayMusicService.notificationClosed) {
                try {
                    myMusic = playlist.get(PlayMusicService.currentIndex);
                    updateBottomBar(this.myMusic);
                } catch (Exception e) {

                }
            }
        }
    }

    /**
     * Wires row taps and the bar's buttons; runs only after loadSongs, since taps index playlist
     * and use adapter-driven rows.
     */
    public final void setupClickListeners() {
        RecyclerItemClickListener onTouchListener = new RecyclerItemClickListener(this,
                new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, final int index) {

                        // don't accept clicks if one has been registered recently
                        if (!isClickImage) {
                            isClickImage = true;

                            // Reopens the tap gate after 500 ms; for example, a double tap 200 ms
                            // apart starts the service once.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    isClickImage = false;
                                }
                            }, 500);

                            // Tapping the track already in the bar opens the player screen through
                            // the bar's click instead of restarting playback; the match is by id,
                            // not by position.
                            if (myMusic != null && myMusic.getId().longValue() == playlist.get(index).getId().longValue()) {
                                loBottom.callOnClick();
                            } else {
                                myMusic = playlist.get(index);
                                updateBottomBar(myMusic);
                                // getParent is non-null only for an embedded child activity;
                                // otherwise this activity starts the service.
                                Activity activity = getParent();
                                if (activity == null) {
                                    activity = Tracklist_Activity.this;
                                }
                                ContextWrapper contextWrapper = new ContextWrapper(activity);
                                Intent intent = new Intent(Tracklist_Activity.this, PlayMusicService.class);
                                // The service receives the equalizer levels as JSON plus the
                                // tapped index into the static playlist.
                                intent.putExtra("equalizer_setup", Application.gson.toJson(levelModel));
                                intent.putExtra("position myMusic", index);
                                contextWrapper.startService(intent);
                                // Progress text resets here; later progress messages in onMessage
                                // overwrite it.
                                tvDuration.setText("00:00");
                            }
                        }
                    }
                });
        songList.addOnItemTouchListener(onTouchListener);
        loBottom.setOnClickListener(this);
        imPlay.setOnClickListener(this);
        imNext.setOnClickListener(this);
        imPre.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // While notificationClosed is true, each transport button starts PlayMusicService with the
        // current track's index, and next and previous add a next extra naming the direction;
        // otherwise the action name goes through PlayerActions.
        switch (v.getId()) {
            case R.id.lo_bottom:
                openDetail(myMusic, true);
                break;
            case R.id.imNext:
                if (PlayMusicService.notificationClosed) {
                    // The pause icon is set right away here; play and pause messages from the
                    // service change it later.
                    imPlay.setImageResource(R.drawable.ic_pause_noti);
                    Intent intent = new Intent(Tracklist_Activity.this, PlayMusicService.class);
                    intent.putExtra("equalizer_setup", Application.gson.toJson(levelModel));
                    intent.putExtra("position myMusic", ShortcutHelper.indexOf(myMusic, playlist));
                    intent.putExtra("next", "next");
                    startService(intent);
                } else {
                    PlayerActions.send(this, "next", "");
                }
                break;
            case R.id.imPlay:
                // The play button changes no icon itself; it waits for a play or pause message,
                // and the flag keeps the next bar refresh from redrawing text and art.
                isCheckPlay = true;
                if (PlayMusicService.notificationClosed) {
                    Intent intent = new Intent(Tracklist_Activity.this, PlayMusicService.class);
                    intent.putExtra("equalizer_setup", Application.gson.toJson(levelModel));
                    intent.putExtra("position myMusic", ShortcutHelper.indexOf(myMusic, playlist));
                    startService(intent);
                } else {
                    PlayerActions.send(this, "play", "");
                }
                break;
            case R.id.imPrevious:
                if (PlayMusicService.notificationClosed) {
                    imPlay.setImageResource(R.drawable.ic_pause_noti);
                    Intent intent = new Intent(Tracklist_Activity.this, PlayMusicService.class);
                    intent.putExtra("equalizer_setup", Application.gson.toJson(levelModel));
                    intent.putExtra("position myMusic", ShortcutHelper.indexOf(myMusic, playlist));
                    intent.putExtra("next", "previous");
                    startService(intent);
                } else {
                    PlayerActions.send(this, "previous", "");
                }
                break;
        }
    }

    /**
     * Starts PlayMusicActivity with the song; when isTransfer is set, the album image is shared
     * under the transition name imSong.
     */
    public final void openDetail(MyMusic song, boolean isTransfer) {
        Intent intent = new Intent(Tracklist_Activity.this, PlayMusicActivity.class);
        intent.putExtra("put myMusic to main detail", song);
        // Stored as a float, so the receiver must read it as a float extra.
        intent.putExtra("key put intent", 0f);
        if (!isTransfer) {
            startActivity(intent);
        } else {
            startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(this,
                    Pair.create(imAlbum, "imSong")).toBundle());
        }
    }

    /**
     * Sets the play icon from the live player, then title, artist and art unless isCheckPlay is
     * set, then redraws the list and scrolls to the song's index in playlist.
     */
    public final void updateBottomBar(MyMusic song) {

        tvName.setSelected(true);
        loDetails.setVisibility(View.VISIBLE);
        // With no player yet, the play icon keeps whatever image it had.
        MediaManagerService player = PlayMusicService.audioPlayer;
        if (player != null) {
            if (!player.isPlaying()) {
                imPlay.setImageResource(R.drawable.ic_play_noti);
            } else {
                imPlay.setImageResource(R.drawable.ic_pause_noti);
            }
        }
        if (!isCheckPlay) {
            // The empty-string concatenation turns a null title or artist into the text "null"
            // instead of throwing.
            tvName.setText(song.getTitle() + "");
            tvArctis.setText(song.getArctis() + "");
            RequestCreator picassoRequest = Picasso.get().load(song.getUriImage());
            picassoRequest.placeholder(R.drawable.ic_song_default);
            picassoRequest.into(imAlbum);
        }

        // Cleared on every call, so one play-button press suppresses the text refresh only once.
        isCheckPlay = false;
        adapter.notifyDataSetChanged();
        songList.scrollToPosition(ShortcutHelper.indexOf(song, playlist));
    }

    /**
     * The track that the service plays fills the bottom bar.
     */
    @Subscribe
    public void onTrack(MyMusic song) {
        // With no thread mode given, this runs on whichever thread posted the event.
        myMusic = song;
        updateBottomBar(song);
    }

    /**
     * Play state, the equalizer request from the player screen, and else the progress (content = ms).
     */
    @Subscribe
    public void onMessage(MessageEvent event) {
        String msg = event.getMsg();
        if (msg.equals("play myMusic") || msg.equals("start services")) {
            imPlay.setImageResource(R.drawable.ic_pause_noti);
        } else if (msg.equals("pause myMusic") || msg.equals("close notification")) {
            imPlay.setImageResource(R.drawable.ic_play_noti);
        } else if (msg.equals("show tag equalizer")) {
            startActivity(new Intent(this, Equalizer_activity.class));
        } else if (!msg.equals("update btn play")) {
            // Any other message is parsed as an int of milliseconds; content that is not numeric
            // throws NumberFormatException here.
            tvDuration.setText(ShortcutHelper.formatTime(Integer.parseInt(event.getContent())));
        }
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The player screen may have sorted the playlist meanwhile.
        if (adapter != null) {
            // adapter is null until loadSongs has run, which may wait for the permission result.
            adapter.notifyDataSetChanged();
        }
    }
}
