/*
 * Full-screen player that shows one track and drives playback through PlayMusicService. onCreate
 * reads the track and start position from the launching intent, restores the random and replay
 * toggle tints from saved settings, and registers for EventBus events. A posted MyMusic redraws
 * the track through displayMusic, and MessageEvents switch the play icon or move the slider and
 * elapsed time. Transport buttons start the service with the track's playlist index and equalizer
 * setup when the notification is closed. Otherwise they send a command through PlayerActions. The
 * service's static playerScreenLeft flag is false while this screen is up and true again after
 * stop or destroy.
 */
package com.norteto.superloud.volume.booster.SpeakerBoost.equalizer.volumeup.activity;

import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.norteto.superloud.volume.booster.SpeakerBoost.equalizer.volumeup.Been.MyMusic;
import com.norteto.superloud.volume.booster.SpeakerBoost.equalizer.volumeup.Been.SettingModel;
import com.norteto.superloud.volume.booster.SpeakerBoost.equalizer.volumeup.Boost.MusicActivity;
import com.norteto.superloud.volume.booster.SpeakerBoost.equalizer.volumeup.R;
import com.norteto.superloud.volume.booster.SpeakerBoost.equalizer.volumeup.S.PlayMusicService;
import com.norteto.superloud.volume.booster.SpeakerBoost.equalizer.volumeup.Utils.Application;
import com.norteto.superloud.volume.booster.SpeakerBoost.equalizer.volumeup.V.CustomMySlider;
import com.squareup.picasso.Picasso;

import melmelio.volume.booster.ui.screenplaymusic.fragment.FragmentListMusic2;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import unnamed.ImageLoadCallback;
import unnamed.NavigationListener;
import unnamed.MessageEvent;
import unnamed.PlayerActions;
import unnamed.ShortcutHelper;
import unnamed.SliderListener;

public class PlayMusicActivity extends MusicActivity implements View.OnClickListener {
    public ImageView playButton;
    public ImageView randomButton;
    public ImageView replayButton;

    public ImageView equalizerButton;
    public ImageView nextButton;
    public ImageView previousButton;
    public ImageView pagerButton;
    public CustomMySlider slider;
    public ImageView backgroundImage;
    public TextView startTimeText;
    public TextView endTimeText;
    public MyMusic currentMusic;
    public TextView nameText;
    public TextView singerText;
    /**
     * Playback position in milliseconds taken from the launching intent. The slider works in whole
     * seconds, so the value is divided by 1000 before it is shown.
     */
    public int currentPosition = 0;
    public View view;
    public ImageView songArt;


    /**
     * Set by the play button. The next displayMusic call then stores currentMusic but skips
     * redrawing the views, and clears the flag.
     */
    public boolean playPending;
    public View mLayoutDetail;
    public View mLayoutName;
    public View mViewSetting;
    public Toolbar toolbar;


    /**
     * Turns the play button 90 degrees about its centre over 300 ms as tap feedback. The animation
     * does not fill after, so the icon snaps back to its resting angle when it ends.
     */
    public final void rotatePlayButton() {
        final Animation rotate = new RotateAnimation(0, 90, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(300);
        rotate.setInterpolator(new LinearInterpolator());
        playButton.startAnimation(rotate);
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_music);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
        // Makes the hardware volume keys adjust the music stream while this screen is in front.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // Paired with unregister in onDestroy. From this point onTrack and onMessage receive
        // posted events.
        EventBus.getDefault().register(this);

        mViewSetting = findViewById(R.id.rl_setting);
        mLayoutName = findViewById(R.id.ln_name);
        mLayoutDetail = findViewById(R.id.ln_details);

        singerText = findViewById(R.id.tv_singer);
        nameText = findViewById(R.id.tv_name);
        nameText.setSelected(true);
        startTimeText = findViewById(R.id.tv_time_start);
        endTimeText = findViewById(R.id.tv_time_end);
        playButton = findViewById(R.id.iv_play);
        randomButton = findViewById(R.id.iv_random_music);
        replayButton = findViewById(R.id.iv_replay);
        slider = findViewById(R.id.slider);
        previousButton = findViewById(R.id.iv_previous);
        nextButton = findViewById(R.id.iv_next);
        pagerButton = findViewById(R.id.iv_pager);
        equalizerButton = findViewById(R.id.iv_equalizer);
        backgroundImage = findViewById(R.id.iv_play_music_background);

        view = findViewById(R.id.view_play_music);
        toolbar = findViewById(R.id.toolbar);
        songArt = findViewById(R.id.iv_song);
        slider.setBackgroundColor(getResources().getColor(R.color.colorYellow));
        setSupportActionBar(toolbar);
        toolbar.setTitleTextColor(getResources().getColor(R.color.colorYellow));
        toolbar.setTitle(getString(R.string.app_name));
        toolbar.setNavigationIcon(R.drawable.iv_back);
        getSupportActionBar().setDisplayUseLogoEnabled(false);
        getSupportActionBar().setDisplayShowCustomEnabled(false);

        Bundle bundle = this.getIntent().getExtras();
        currentMusic = ((MyMusic) bundle.getSerializable("put myMusic to main detail"));
        // The position arrives as a float extra and is truncated to whole milliseconds. It
        // defaults to 0 when the extra is absent.
        currentPosition = ((int) this.getIntent().getFloatExtra("key put intent", 0));
        // Integer division drops the fraction: 83500 ms puts the slider at 83.
        slider.setValue(currentPosition / 1000);

        startTimeText.setText(ShortcutHelper.formatTime(currentPosition));


        // A stored setting means the toggle is on and null means off. The tint shows which state
        // applies.
        if (ShortcutHelper.getSetting(this, "save random myMusic") != null) {
            randomButton.setColorFilter(getResources().getColor(R.color.colorRoundItemSong));
        } else {
            randomButton.setColorFilter(getResources().getColor(R.color.colorWhite));
        }
        if (ShortcutHelper.getSetting(this, "replay myMusic") != null) {
            replayButton.setColorFilter(getResources().getColor(R.color.colorRoundItemSong));
        } else {
            replayButton.setColorFilter(getResources().getColor(R.color.colorWhite));
        }

        displayMusic(currentMusic);
        // The icon follows the live player state. With no player yet, the layout's default icon
        // stays.
        if (PlayMusicService.audioPlayer != null) {
            if (!PlayMusicService.audioPlayer.isPlaying()) {
                playButton.setImageResource(R.drawable.ic_play_noti);
            } else {
                playButton.setImageResource(R.drawable.ic_pause_noti);
            }
        }

        // Cleared only here, so it stays false until onStop or onDestroy sets it back to true.
        PlayMusicService.playerScreenLeft = false;

        equalizerButton.setOnClickListener(this);
        pagerButton.setOnClickListener(this);
        replayButton.setOnClickListener(this);
        playButton.setOnClickListener(this);
        randomButton.setOnClickListener(this);
        previousButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        // Both listeners receive this activity, so slider drags and the toolbar's back arrow act
        // on this screen.
        slider.setOnValueChangedListener(new SliderListener(this));
        toolbar.setNavigationOnClickListener(new NavigationListener(this));


    }


    public final void displayMusic(MyMusic myMusic) {
        currentMusic = myMusic;

        if (!playPending) {
            nameText.setText(myMusic.getTitle());
            singerText.setText(myMusic.getArctis());
            // The slider maximum is in seconds: a duration of 215999 ms gives 215.999, which is
            // truncated to 215.
            slider.setMax((int) ((float) myMusic.getDuration() / 1000));
            endTimeText.setText(ShortcutHelper.formatTime(myMusic.getDuration()));

            String path = myMusic.getData();
            byte[] artData = null;
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            // Any failure while reading the file's embedded picture is swallowed and leaves
            // artData null. The background views below are then hidden instead of the screen
            // crashing.
            try {
                retriever.setDataSource(this, Uri.parse(path));
                artData = retriever.getEmbeddedPicture();
                retriever.release();
            } catch (Exception ignore) {
            }

            // Glide loads the raw picture bytes straight into songArt, center-cropped.
            Glide.with(this).load(artData)
                    .apply(new RequestOptions().centerCrop())
                    .into(songArt);

            //Check image is null or not

            if (artData != null) {
                backgroundImage.setVisibility(View.VISIBLE);
                view.setVisibility(View.VISIBLE);
                ImageLoadCallback imageLoadCallback = new ImageLoadCallback(view, backgroundImage);
                // the tag keeps a strong reference to the target while the image loads
                backgroundImage.setTag(imageLoadCallback);
                Picasso.get().load(myMusic.getUriImage()).into(imageLoadCallback);
            } else {
                backgroundImage.setVisibility(View.GONE);
                view.setVisibility(View.GONE);
            }


        }

        // Cleared on every call, so the skip that follows a play tap lasts for exactly one call.
        playPending = false;
    }


    @Subscribe
    public void onTrack(MyMusic song) {
        displayMusic(song);
    }

    /**
     * Play state, and else the progress: content is the position in ms.
     */
    @Subscribe
    public void onMessage(MessageEvent event) {
        String msg = event.getMsg();
        // Start and play messages show the pause icon. Pause and close-notification messages show
        // the play icon.
        if (msg.equals("play myMusic") || msg.equals("start services")) {
            playButton.setImageResource(R.drawable.ic_pause_noti);
        } else if (msg.equals("pause myMusic") || msg.equals("close notification")) {
            playButton.setImageResource(R.drawable.ic_play_noti);
        } else if (!msg.equals("update btn play") && !msg.equals("show tag equalizer")) {
            int position = Integer.parseInt(event.getContent());
            // For example, content "125000" puts the slider at 125 and sets the elapsed text to
            // formatTime(125000).
            slider.setValue(position / 1000);
            startTimeText.setText(ShortcutHelper.formatTime(position));
        }
    }

    @Override
    public final void onStop() {
        // Set before super.onStop, so the service sees the screen as left even when the activity
        // is only hidden, not destroyed.
        PlayMusicService.playerScreenLeft = true;

        super.onStop();
    }

    @Override
    public final void onDestroy() {
        EventBus.getDefault().unregister(this);
        PlayMusicService.playerScreenLeft = true;
        super.onDestroy();

    }


    @Override
    public final void onBackPressed() {
        // Restores the three panels hidden by the pager button after a 300 ms delay on this
        // thread's looper. The title reset and the back navigation run immediately.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mLayoutDetail.setVisibility(View.VISIBLE);
                mLayoutName.setVisibility(View.VISIBLE);
                mViewSetting.setVisibility(View.VISIBLE);
            }
        }, 300);
        toolbar.setTitle(getString(R.string.app_name));
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_equalizer:
                // Posts the request to show the equalizer, then closes this screen.
                EventBus.getDefault().post(new MessageEvent("show tag equalizer", ""));
                finish();
                break;
            case R.id.iv_play:

                playPending = true;
                // With the notification closed, the service is started afresh with the inherited
                // equalizer levels as JSON and the current track's index. Otherwise a play command
                // goes to the running player.
                if (PlayMusicService.notificationClosed) {
                    rotatePlayButton();
                    Intent replay = new Intent(this, PlayMusicService.class);
                    replay.putExtra("equalizer_setup", Application.gson.toJson(levelModel));
                    // The index is looked up in Tracklist_Activity.playlist, so that shared list
                    // must hold the current track.
                    replay.putExtra("position myMusic", ShortcutHelper.indexOf(currentMusic, Tracklist_Activity.playlist));
                    startService(replay);
                } else {
                    PlayerActions.send(this, "play", "");
                }
                break;

            case R.id.iv_random_music:
                if (ShortcutHelper.getSetting(this, "save random myMusic") != null) {
                    ShortcutHelper.saveSetting(this, "save random myMusic", null);
                    randomButton.setColorFilter(getResources().getColor(R.color.colorWhite));

                } else {
                    ShortcutHelper.saveSetting(this, "save random myMusic", new SettingModel("save random myMusic"));
                    randomButton.setColorFilter(getResources().getColor(R.color.colorRoundItemSong));
                }

                break;
            case R.id.iv_previous:
                if (PlayMusicService.notificationClosed) {
                    rotatePlayButton();
                    Intent previousMusic = new Intent(this, PlayMusicService.class);
                    previousMusic.putExtra("equalizer_setup", Application.gson.toJson(levelModel));
                    previousMusic.putExtra("position myMusic", ShortcutHelper.indexOf(currentMusic, Tracklist_Activity.playlist));
                    // Follows the same start path as play, adding the "next" extra to name the
                    // direction to move.
                    previousMusic.putExtra("next", "previous");
                    startService(previousMusic);
                } else {
                    PlayerActions.send(this, "previous", "");
                }
                break;

            case R.id.iv_next:
                if (PlayMusicService.notificationClosed) {
                    rotatePlayButton();
                    Intent nextMusic = new Intent(this, PlayMusicService.class);
                    nextMusic.putExtra("equalizer_setup", Application.gson.toJson(levelModel));
                    nextMusic.putExtra("position myMusic", ShortcutHelper.indexOf(currentMusic, Tracklist_Activity.playlist));
                    nextMusic.putExtra("next", "next");
                    startService(nextMusic);
                } else {
                    PlayerActions.send(this, "next", "");
                }
                break;
            case R.id.iv_replay:
                if (ShortcutHelper.getSetting(this, "replay myMusic") != null) {
                    ShortcutHelper.saveSetting(this, "replay myMusic", null);
                    replayButton.setColorFilter(getResources().getColor(R.color.colorWhite));

                } else {
                    ShortcutHelper.saveSetting(this, "replay myMusic", new SettingModel("replay myMusic"));
                    replayButton.setColorFilter(getResources().getColor(R.color.colorRoundItemSong));
                }

                break;
            case R.id.iv_pager:
                FragmentListMusic2 detailFragment = new FragmentListMusic2(currentMusic);
                String name = FragmentListMusic2.class.getName();
                // With flag 0, popBackStackImmediate returns true when an entry with this name
                // exists and pops down to it while keeping it. The new fragment is added only when
                // no such entry exists, so repeated taps never stack two copies.
                if (!getSupportFragmentManager().popBackStackImmediate(name, 0)) {
                    getSupportFragmentManager()
                            .beginTransaction()
                            .setCustomAnimations(R.anim.move_right_to_left, 0, 0, R.anim.back_right_to_left)
                            .add(R.id.fragment, detailFragment)
                            .addToBackStack(name)
                            .commit();
                }
                // These panels stay hidden while the list is shown, and onBackPressed makes them
                // visible again.
                mLayoutDetail.setVisibility(View.INVISIBLE);
                mLayoutName.setVisibility(View.INVISIBLE);
                mViewSetting.setVisibility(View.INVISIBLE);
                String title = currentMusic.getTitle();
                // Falls back to the app name when the track has no title.
                if (title != null) {
                    toolbar.setTitle(title);
                } else {
                    toolbar.setTitle(getString(R.string.app_name));
                }
                break;

        }
    }
}
