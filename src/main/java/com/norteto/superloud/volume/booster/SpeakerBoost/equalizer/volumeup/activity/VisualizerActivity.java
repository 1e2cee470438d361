/*
 * Plays one audio file on a loop and draws its sound with one of four visualizer views, each
 * attached to the player's audio session. onCreate reads a path from the "Data" intent extra,
 * shows the file name, creates and starts the player, sets up all four views, shows only the bar
 * view and hands the views to four Wave click listeners that switch which one is visible. The
 * public player field is shared: the listeners read its audio session ID, the play/pause icon
 * toggles it, onPause pauses it and onDestroy stops and releases it.
 */
package com.norteto.superloud.volume.booster.SpeakerBoost.equalizer.volumeup.activity;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.chibde.visualizer.BarVisualizer;
import com.chibde.visualizer.LineBarVisualizer;
import com.chibde.visualizer.LineVisualizer;
import com.chibde.visualizer.SquareBarVisualizer;
import com.norteto.superloud.volume.booster.SpeakerBoost.equalizer.volumeup.R;

import java.io.File;

import unnamed.AdManager;

public class VisualizerActivity extends AppCompatActivity {

    /**
     * Created in onCreate and null when the file cannot be played; the catch in onPause and the
     * null check in onDestroy cover that case.
     */
    public MediaPlayer player;
    /**
     * Public so each Wave listener can set one button to its selected image and the other three to
     * their unselected images.
     */
    public ImageView wave1Button, wave2Button, wave3Button, wave4Button;
    public TextView tDataMain;

    public ImageView imgData;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visualizer);
        AdManager.getInstance().showBanner(VisualizerActivity.this, findViewById(R.id.banner_ad));
        // Must be present, because the same string feeds both new File for the shown name and
        // Uri.parse for the player.
        String data = getIntent().getStringExtra("Data");

        BarVisualizer visualizer001;
        LineVisualizer visualizer002;
        SquareBarVisualizer visualizer003;
        LineBarVisualizer visualizer004;

        visualizer001 = findViewById(R.id.visualizer001);
        visualizer002 = findViewById(R.id.visualizer002);
        visualizer003 = findViewById(R.id.visualizer003);
        visualizer004 = findViewById(R.id.visualizer004);

        imgData = (ImageView) findViewById(R.id.imgData);
        tDataMain = (TextView) findViewById(R.id.tDataMain);
        wave1Button = (ImageView) findViewById(R.id.b1);
        wave2Button = (ImageView) findViewById(R.id.b2);
        wave3Button = (ImageView) findViewById(R.id.b3);
        wave4Button = (ImageView) findViewById(R.id.b4);

        File f = new File(data);
        f.getAbsolutePath();
        // Only the last path segment is shown; for example, a path ending in /Music/song.mp3 shows
        // song.mp3.
        tDataMain.setText(f.getName());

        player = MediaPlayer.create(this, Uri.parse(data));
        // A file that is missing or cannot be played gives no player, so the screen closes.
        if (player == null) {
            finish();
            return;
        }
        // Looping restarts the file at its end, so playback stops only through the play/pause
        // icon, onPause or onDestroy.
        player.setLooping(true);
        player.start();

        // All four views get the same color and the same audio session ID up front, so whichever
        // view a listener shows later is already set up.
        visualizer001.setColor(ContextCompat.getColor(this, R.color.c1));
        visualizer001.setDensity(70);
        visualizer001.setPlayer(player.getAudioSessionId());

        visualizer002.setColor(ContextCompat.getColor(this, R.color.c1));
        visualizer002.setStrokeWidth(1);
        visualizer002.setPlayer(player.getAudioSessionId());

        visualizer003.setColor(ContextCompat.getColor(this, R.color.c1));
        visualizer003.setDensity(65);
        visualizer003.setGap(2);
        visualizer003.setPlayer(player.getAudioSessionId());

        visualizer004.setColor(ContextCompat.getColor(this, R.color.c1));
        visualizer004.setDensity(70);
        visualizer004.setPlayer(player.getAudioSessionId());


        visualizer001.setPlayer(player.getAudioSessionId());
        // The bar view is the first one shown; the other three stay GONE until a Wave listener
        // swaps them.
        visualizer001.setVisibility(View.VISIBLE);
        visualizer002.setVisibility(View.GONE);
        visualizer003.setVisibility(View.GONE);
        visualizer004.setVisibility(View.GONE);

        // Arguments follow the constructors' order of bar, line-bar, line, square, then this
        // activity, so visualizer004, the LineBarVisualizer, comes second.
        wave1Button.setOnClickListener(new Wave1ClickListener(visualizer001, visualizer004, visualizer002, visualizer003, this));
        wave2Button.setOnClickListener(new Wave2ClickListener(visualizer001, visualizer004, visualizer002, visualizer003, this));
        wave3Button.setOnClickListener(new Wave3ClickListener(visualizer001, visualizer004, visualizer002, visualizer003, this));
        wave4Button.setOnClickListener(new Wave4ClickListener(visualizer001, visualizer004, visualizer002, visualizer003, this));

        imgData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The icon shows what the next tap will do: after pausing it shows play, and after
                // starting it shows pause.
                if (player.isPlaying()) {
                    player.pause();
                    imgData.setImageResource(R.drawable.ic_play);
                } else {
                    player.start();
                    imgData.setImageResource(R.drawable.ic_pause);
                }
            }
        });


    }
    /**
     * Takes a View so it can act as a click handler, and simply goes back as the system back key
     * would.
     */
    public void imgBack(View view) {

        onBackPressed();
    }

    @Override
    public final void onResume() {
        super.onResume();

    }

    @Override
    public final void onPause() {
        super.onPause();
        // Pausing when the screen is left stops the sound in the background; the empty catch
        // swallows any failure, such as a null player after an early finish or a pause the
        // player's state does not allow.
        try {
            player.pause();
        } catch (Exception e) {

        }

    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // onPause has already paused the player, so it is stopped and released whatever its state.
        if (player != null) {
            // After release the player's native resources are freed and the object must not be
            // used again.
            player.stop();
            player.release();
        }
    }

}
