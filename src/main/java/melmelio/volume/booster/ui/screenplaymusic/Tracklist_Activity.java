/*
 * Lists the device's songs with a bottom details bar and next, previous and play controls for
 * playback run by PlayMusicService. onCreate registers on EventBus, reads an optional MyMusic
 * extra and binds views. Once storage read permission is held (or below API 23), initData loads
 * songs on an AsyncTask into the static listMyMusic and the adapter, and initControl wires taps. A
 * tap either starts the service with the list position and equalizer levels as JSON, or opens
 * PlayMusicActivity. EventBus messages update the play icon, list scroll and elapsed time.
 */
package melmelio.volume.booster.ui.screenplaymusic;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;

import com.norteto.superloud.volume.booster.SpeakerBoost.equalizer.volumeup.R;
import com.squareup.picasso.Picasso;

import unnamed.SongAdapter;
import com.norteto.superloud.volume.booster.SpeakerBoost.equalizer.volumeup.activity.CustomRecyclerView;
import unnamed.MessageEvent;
import melmelio.volume.booster.services.PlayMusicService;
import melmelio.volume.booster.ui.Application;
import melmelio.volume.booster.ui.screenequalizer.Equalizer_activity;
import melmelio.volume.booster.ui.screenequalizer.MusicActivity;
import com.norteto.superloud.volume.booster.SpeakerBoost.equalizer.volumeup.Been.MyMusic;
import com.norteto.superloud.volume.booster.SpeakerBoost.equalizer.volumeup.activity.PlayMusicActivity;
import unnamed.ShortcutHelper;
import melmelio.volume.booster.utils.MediaUtils;
import unnamed.RecyclerItemClickListener;
import unnamed.PlayerActions;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class Tracklist_Activity extends MusicActivity implements View.OnClickListener {
    /**
     * Static and shared: tap positions and PlayMusicService.position index into it, and each load
     * replaces it with a new list.
     */
    public static ArrayList<MyMusic> listMyMusic = new ArrayList<>();
    public CustomRecyclerView lvSong;
    public TextView tvDurations, tvNoSong;
private loadSongAsyncTask loadSongAsyncTask;
    public MyMusic myMusic;
    public SongAdapter adapter;
    /**
     * Debounce flag, true for 500 ms after an accepted list tap.
     */
    public boolean isClick;
    public RelativeLayout loBottom;
    public ImageView imPlay;
    public MyMusic getMyMusic() {
        return myMusic;
    }

    private LinearLayout loDetails;
    private TextView tvName, tvArctis;
    /**
     * Last elapsed time received over EventBus; passed to PlayMusicActivity under "key put
     * intent".
     */
    private float currentPosition = 0;
    private ImageView imSong, imNext, imPrevious;
    /**
     * Set by the play button so the next setloDetails leaves title, artist and artwork untouched;
     * that call resets it.
     */
    private boolean clickPlay;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tracklist_);
        ImageView back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
            }
        });
        // Registered for the activity's whole lifetime and balanced by the unregister in
        // onDestroy.
        EventBus.getDefault().register(this);
        // Null unless the launching intent carries it; when present, initData opens the detail
        // screen at once.
        myMusic = (MyMusic) getIntent().getSerializableExtra("open app from notification");
        Log.e("Frm", "TractList");

        // Views must be bound before askForPermission, because initData and initControl use them.
        initView();
        askForPermission();
    }

    public void askForPermission() {
        // Below API 23 permissions are granted at install time, so loading starts directly.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            initData();
            initControl();
        } else {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // Request code 1 is matched in onRequestPermissionsResult; if the user refuses,
                // nothing loads and adapter stays null.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
            } else {
                initData();
                initControl();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first result is checked because only one permission is requested.
        if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            try {
                initData();
                initControl();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Subscribe
    public void onEventClick(MessageEvent event) {
        // The four state messages set the play or pause icon 350 ms later, via a Handler on the
        // delivering thread's looper, and refresh the list right away.
        if (event.getMsg().equals("close notification")) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    imPlay.setImageResource(R.drawable.ic_play_noti);
                }
            }, 350);
            updateAdapter(myMusic);
        } else if (event.getMsg().equals("pause myMusic")) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    imPlay.setImageResource(R.drawable.ic_play_noti);
                }
            }, 350);
            updateAdapter(myMusic);
        } else if (event.getMsg().equals("play myMusic")) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    imPlay.setImageResource(R.drawable.ic_pause_noti);
                }
            }, 350);

            updateAdapter(myMusic);
        } else if (event.getMsg().equals("start services")) {

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    imPlay.setImageResource(R.drawable.ic_pause_noti);
                }
            }, 350);

            updateAdapter(myMusic);
        } else if (event.getMsg().equals("update btn play")) {
            // Only this message animates; the icon is not changed.
            startRotatingImage();
        } else {
            // Any other message is taken as an elapsed-time update, and its content must parse as
            // an integer or parseInt throws NumberFormatException.
            currentPosition = Integer.parseInt(event.getContent().toString());
            tvDurations.setText(ShortcutHelper.formatTime(currentPosition));
        }
    }

    public void startRotatingImage() {
        // Turns 0 to 90 degrees about the view's centre in 300 ms at constant speed; without
        // fillAfter the icon snaps back once it ends.
        RotateAnimation rotateAnimation = new RotateAnimation(0, 90, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(300);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        imPlay.startAnimation(rotateAnimation);
    }

    public void updateAdapter(MyMusic temp) {
        // Without storage permission initData never ran, so there is no adapter to refresh.
        if (adapter == null) return;
        adapter.notifyDataSetChanged();
        // Keeps the given song in view after the redraw.
        lvSong.scrollToPosition(ShortcutHelper.indexOf(temp, listMyMusic));
    }

    @Subscribe
    public void onEventUpdateDetail(MyMusic data) {
        myMusic = data;
        setloDetails(data, true);
    }

    private void initView() {
        lvSong = (CustomRecyclerView) findViewById(R.id.lvSong);
        loDetails = (LinearLayout) findViewById(R.id.loDetails);
        tvName = (TextView) findViewById(R.id.tvName);
        imSong = (ImageView) findViewById(R.id.imSong);
        tvDurations = (TextView) findViewById(R.id.tvDuration);
        tvArctis = (TextView) findViewById(R.id.tvArctis);
        tvNoSong = (TextView) findViewById(R.id.tvNoSong);
        imPrevious = (ImageView) findViewById(R.id.imPrevious);
        imPlay = (ImageView) findViewById(R.id.imPlay);
        imNext = (ImageView) findViewById(R.id.imNext);
        loBottom = (RelativeLayout) findViewById(R.id.lo_bottom);


    }

    public void initData() {
        // Each call starts from a new empty adapter; onPostExecute fills it.
        adapter = new SongAdapter(this, new ArrayList<>());
        lvSong.setAdapter(adapter);
        // A cancelled AsyncTask gets onCancelled instead of onPostExecute, so only the newest load
        // fills the list.
        if (loadSongAsyncTask != null) {
            loadSongAsyncTask.cancel(true);
        }

        loadSongAsyncTask = new loadSongAsyncTask(this);
        loadSongAsyncTask.execute();
        // Launch from the notification: open the detail screen without animation, then show the
        // bar for that song.
        if (getMyMusic() != null) {
            myMusic = getMyMusic();
            openDetailActivity(myMusic,false);
            setloDetails(getMyMusic(), true);
        } else if (PlayMusicService.CLOSENOTIFI) {
            try {
                myMusic = listMyMusic.get(PlayMusicService.position);
                setloDetails(myMusic, true);
            } catch (Exception e) {

            }
        }

    }

    /**
     * With isShow false nothing happens; the bar is never hidden here.
     */
    public void setloDetails(MyMusic myMusic, boolean isShow) {
        if (isShow) {
            tvName.setSelected(true);
            loDetails.setVisibility(View.VISIBLE);
            // The icon mirrors the service's player and is left as it is while mediaManagerService
            // is null.
            if (PlayMusicService.mediaManagerService != null) {
                if (!PlayMusicService.mediaManagerService.isPlaying()) {
                    imPlay.setImageResource(R.drawable.ic_play_noti);
                } else {
                    imPlay.setImageResource(R.drawable.ic_pause_noti);
                }
            }
            if (!clickPlay) {
                tvName.setText(myMusic.getTitle() + "");
                tvArctis.setText(myMusic.getArctis() + "");
                Picasso.get().load(myMusic.getUriImage()).placeholder(R.drawable.ic_song_default).into(imSong);
            }
            clickPlay = false;
            updateAdapter(myMusic);
        }
    }

    public void initControl() {
        lvSong.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Taps within 500 ms of an accepted tap are ignored.
                if (!isClick) {
                    isClick = true;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            isClick = false;
                        }
                    }, 500);
                    // Tapping the current song (matched by id) acts like tapping the bottom bar
                    // and opens the detail screen.
                    if (myMusic != null && myMusic.getId().longValue() == listMyMusic.get(position).getId().longValue()) {
                        loBottom.callOnClick();
                    } else {
                        myMusic = listMyMusic.get(position);
                        setloDetails(myMusic, true);


                        // When hosted inside a parent activity, the service is started through
                        // that parent's context; otherwise through this one.
                        Activity activity = getParent();
                        if(activity==null){
                            activity = Tracklist_Activity.this;
                        }
                        ContextWrapper cw = new ContextWrapper(activity);
                        Intent intent = new Intent(Tracklist_Activity.this, PlayMusicService.class);
                        // The service gets the equalizer levels as JSON from getLevelModel and the
                        // tapped list position.
                        intent.putExtra("equalizer_setup", Application.getGson().toJson(getLevelModel()));
                        intent.putExtra("position myMusic", position);
                        cw.startService(intent);


                        // The elapsed time restarts at zero for the new song until the next time
                        // event.
                        tvDurations.setText("00:00");
                    }
                }

            }
        }));
        loBottom.setOnClickListener(this);
        imPlay.setOnClickListener(this);
        imNext.setOnClickListener(this);
        imPrevious.setOnClickListener(this);
    }

    public void openDetailActivity(MyMusic myMusic, boolean isAnim) {
        Intent intent = new Intent(this, PlayMusicActivity.class);
        intent.putExtra("put myMusic to main detail", myMusic);
        intent.putExtra("key put intent", currentPosition);
        // The shared-element transition is used only when isAnim is true on API 16 or later;
        // otherwise it is a plain start.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && isAnim) {
            startActivity(intent, getOpsitonsCompat(this).toBundle());

        } else {
            startActivity(intent);
        }


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imNext:
                // When CLOSENOTIFI is set, the service is started again with the current index and
                // a direction extra; otherwise the command goes through PlayerActions.
                if (PlayMusicService.CLOSENOTIFI) {
                    imPlay.setImageResource(R.drawable.ic_pause_noti);
                    Intent intent = new Intent(this, PlayMusicService.class);
                    intent.putExtra("equalizer_setup", Application.getGson().toJson(getLevelModel()));
                    intent.putExtra("position myMusic", ShortcutHelper.indexOf(myMusic, listMyMusic));
                    intent.putExtra("next", "next");
                    startService(intent);
                } else {
                    PlayerActions.send(this, "next", "");
                }
                break;
            case R.id.imPrevious:

                if (PlayMusicService.CLOSENOTIFI) {
                    imPlay.setImageResource(R.drawable.ic_pause_noti);
                    Intent intent = new Intent(this, PlayMusicService.class);
                    intent.putExtra("equalizer_setup", Application.getGson().toJson(getLevelModel()));
                    intent.putExtra("position myMusic", ShortcutHelper.indexOf(myMusic, listMyMusic));
                    intent.putExtra("next", "previous");
                    startService(intent);
                } else {
                    PlayerActions.send(this, "previous", "");
                }
                break;
            case R.id.imPlay:
                // Marks the next setloDetails call, made from an update event, to refresh only the
                // icon and list.
                clickPlay = true;
                if (PlayMusicService.CLOSENOTIFI) {
                    Intent intent = new Intent(this, PlayMusicService.class);
                    intent.putExtra("equalizer_setup", Application.getGson().toJson(getLevelModel()));
                    intent.putExtra("position myMusic", ShortcutHelper.indexOf(myMusic, listMyMusic));
                    startService(intent);
                } else {
                    PlayerActions.send(this, "play", "");
                }

                break;
            case R.id.lo_bottom:
                openDetailActivity(myMusic, true);
                break;
            default:
                break;
        }
    }

    public ActivityOptionsCompat getOpsitonsCompat(Activity activity) {

        Pair print_next = Pair.create((View) imNext, "imNext");
        Pair print_pre = Pair.create((View) imPrevious, "imPrevious");
        Pair print_play_pause = Pair.create((View) imPlay, "imPlay");
        Pair song = Pair.create((View) imSong, "imSong");
        // Only imSong is shared, under transition name "imSong", which the detail layout needs to
        // match.
        return ActivityOptionsCompat.makeSceneTransitionAnimation(activity, song);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Set after the back press finishes this activity.
        Equalizer_activity.opationbackfb = true;
    }

    /**
     * Loads songs off the main thread; the lifecycle callbacks touch the outer activity's views on
     * the main thread.
     */
    private class loadSongAsyncTask extends AsyncTask<Void, Void, ArrayList<MyMusic>> {

        private Context context;

        public loadSongAsyncTask(Context context) {
            this.context = context;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // The "no song" text shows while loading and stays if nothing is found.
            tvNoSong.setVisibility(View.VISIBLE);
            lvSong.setVisibility(View.INVISIBLE);
        }

        @Override
        public ArrayList<MyMusic> doInBackground(Void... voids) {
            MediaUtils mediaUtils = new MediaUtils(context);
            // Runs on a background thread, so the song query does not block the UI.
            return mediaUtils.getAllListSong();
        }

        @Override
        public void onPostExecute(ArrayList<MyMusic> result) {
            // The list is shown only for a non-empty result; an empty one leaves the "no song"
            // text visible.
            if (result == null || result.size() != 0) {
                tvNoSong.setVisibility(View.INVISIBLE);
                lvSong.setVisibility(View.VISIBLE);
            }
            // A new instance replaces the static list, so code still holding the old one does not
            // see the new songs.
            listMyMusic = new ArrayList<>();
            listMyMusic.addAll(result);
            adapter.addAll(result);
        }
    }

}
