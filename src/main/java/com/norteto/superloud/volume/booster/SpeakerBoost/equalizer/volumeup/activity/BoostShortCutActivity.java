/*
 * Runs an animated "boost" screen in a window with a transparent background. onCreate dims the
 * four stream icons (media, notification, phone, alarm) and records them, with their label
 * strings, in two parallel lists. It then starts several animations: a scale-in of the effect
 * layout, a spinning icon, a 4-second counter from 0 to 100 that drives AnimationUpdateListener,
 * and eight stacked drawable layers that pulse and rotate at different speeds. The OK button is
 * handled by BoostClickListener, and Back removes the whole task.
 */
package com.norteto.superloud.volume.booster.SpeakerBoost.equalizer.volumeup.activity;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.github.florent37.viewanimator.AnimationBuilder;
import com.github.florent37.viewanimator.ViewAnimator;
import com.norteto.superloud.volume.booster.SpeakerBoost.equalizer.volumeup.R;

import java.util.ArrayList;

import unnamed.AnimationUpdateListener;
import unnamed.BoostClickListener;
import unnamed.DimensionUtils;

public class BoostShortCutActivity extends Activity {

    public ImageView mediaIcon;
    public ImageView alarmIcon;
    public ImageView notifyIcon;
    public ImageView phoneIcon;
    public ImageView rotate;
    public Handler handler;
    public TextView okButton;
    public RelativeLayout animContainer;
    public ScrollView boostLo;
    public LinearLayout effectLo;
    public RelativeLayout iconEffectLo;
    public AudioManager audioManager;
    /**
     * Parallel to listSpritesName: index i of each list refers to the same stream, in the order
     * media, notification, phone, alarm.
     */
    public final ArrayList<View> listSprites = new ArrayList<>();
    public final ArrayList<String> listSpritesName = new ArrayList<>();
    /**
     * Reassigned on every pass of the sprite loop, so after onCreate it holds the last layer,
     * index 7.
     */
    public ImageView sprite;

    /**
     * Must run after setContentView; before that, findViewById returns null and the later field
     * accesses would throw.
     */
    private void findViews() {
        this.alarmIcon = (ImageView) findViewById(R.id.iv_alarm);
        this.mediaIcon = (ImageView) findViewById(R.id.iv_media);
        this.notifyIcon = (ImageView) findViewById(R.id.iv_notify);
        this.phoneIcon = (ImageView) findViewById(R.id.iv_phone);
        this.rotate = (ImageView) findViewById(R.id.iv_rotate);
        this.animContainer = (RelativeLayout) findViewById(R.id.layout_anim_container);
        this.boostLo = (ScrollView) findViewById(R.id.lo_boosted);
        this.effectLo = (LinearLayout) findViewById(R.id.lo_effect);
        LinearLayout functionLo = (LinearLayout) findViewById(R.id.lo_funtion);
        this.iconEffectLo = (RelativeLayout) findViewById(R.id.lo_volume_effect);
        TextView textBoosted = (TextView) findViewById(R.id.activated_equalizer);
        TextView textFun = (TextView) findViewById(R.id.tv_funtion);
        this.okButton = (TextView) findViewById(R.id.boost_shortcut__tv_ok);
        TextView textPercent = (TextView) findViewById(R.id.tv_percent);
        TextView textVisual = (TextView) findViewById(R.id.activated_visualizer);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_boost_shortcut_app);
        findViews();
        // Whatever lies beneath the window shows around the layout.
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.handler = new Handler();
        this.audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        this.okButton.setOnClickListener(new BoostClickListener(this));
        // The boosted panel stays hidden while the animation runs.
        this.boostLo.setVisibility(View.GONE);
        this.mediaIcon.setVisibility(View.VISIBLE);
        // An alpha of 0.2 draws each stream icon at one fifth opacity.
        this.mediaIcon.setAlpha(0.2f);
        this.listSprites.add(this.mediaIcon);

        listSpritesName.add(getResources().getString(R.string.boost_volume_media));
        this.notifyIcon.setVisibility(View.VISIBLE);
        this.notifyIcon.setAlpha(0.2f);
        this.listSprites.add(this.notifyIcon);

        this.listSpritesName.add(getResources().getString(R.string.boost_volume_noti));
        this.phoneIcon.setVisibility(View.VISIBLE);
        this.phoneIcon.setAlpha(0.2f);
        // For the phone stream the label is added before the view, but both still land at index 2,
        // so the two lists stay aligned.
        this.listSpritesName.add(getResources().getString(R.string.boost_volume_phone));
        this.listSprites.add(this.phoneIcon);
        this.alarmIcon.setVisibility(View.VISIBLE);
        this.alarmIcon.setAlpha(0.2f);
        this.listSpritesName.add(getResources().getString(R.string.boost_volume_alarm));
        this.listSprites.add(this.alarmIcon);
        this.effectLo.setVisibility(View.VISIBLE);

        // The effect layout grows from 30% to full size over 700 ms and plays once.
        AnimationBuilder effectBuilder = ViewAnimator.animate(this.iconEffectLo);
        ViewAnimator effectParams = effectBuilder.params;
        effectParams.duration = 700L;
        effectBuilder.scale(0.3f, 1.0f);
        effectParams.repeatCount = 0;
        effectBuilder.start();

        AnimationBuilder rotateBuilder = ViewAnimator.animate(this.rotate);
        rotateBuilder.property("rotation", 0.0f, 360.0f);
        ViewAnimator rotateParams = rotateBuilder.params;
        rotateParams.duration = 1000L;
        // One run plus 100 repeats of 1000 ms each keeps the icon spinning for about 101 seconds.
        rotateParams.repeatCount = 100;
        // With a single value, ObjectAnimator.ofInt treats it as the end value and reads the start
        // value from the target's current property.
        int[] colors = {1000};
        // animate the background color of every target view
        for (View target : rotateBuilder.views) {
            ValueAnimator colorAnimator = ObjectAnimator.ofInt(target, "backgroundColor", colors);
            colorAnimator.setEvaluator(new ArgbEvaluator());
            // Adding the animator to the builder's list makes it start together with the rotation
            // when start() is called.
            rotateBuilder.animators.add(colorAnimator);
        }
        rotateParams.interpolator = new LinearInterpolator();
        // Each turn starts again from 0 degrees instead of swinging back.
        rotateParams.repeatMode = ValueAnimator.RESTART;
        rotateBuilder.start();

        // The accelerate-decelerate curve is symmetric, so at 2000 ms of the 4000 ms the listener
        // receives 50.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, 100);
        valueAnimator.setDuration(4000);
        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        valueAnimator.addUpdateListener(new AnimationUpdateListener(this));
        valueAnimator.start();


        ArrayList spriteViews = new ArrayList();
        for (int i = 0; i < 8; i++) {
            // getIdentifier looks the drawable up by name, from boost_profile_0 to
            // boost_profile_7, and returns 0 when no such resource exists.
            int resId = this.getResources().getIdentifier("boost_profile_" + i, "drawable", this.getPackageName());
            this.sprite = new ImageView(this);
            // All eight sprites overlap, centered in the container.
            RelativeLayout.LayoutParams parentParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            parentParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            this.sprite.setLayoutParams(parentParams);
            this.sprite.setImageResource(resId);
            this.sprite.setPadding(0, DimensionUtils.getPadding(this), 0, DimensionUtils.getPadding(this));
            this.sprite.setAlpha(0.5f);
            spriteViews.add(this.sprite);
            this.animContainer.addView(this.sprite);
            AnimationBuilder spriteBuilder = ViewAnimator.animate(this.sprite);
            ViewAnimator spriteParams = spriteBuilder.params;
            spriteParams.duration = 10000L;
            spriteBuilder.scale(0.5f, 1.0f);
            spriteBuilder.property("alpha", 0.5f, 1.1f, 1.0f);
            // The delays are staggered by 300 ms, so layer 7 starts at 2100 ms; each layer then
            // pulses for 10 s.
            spriteParams.startDelay = i * 300;
            spriteBuilder.start();
        }
        // The casts are needed because spriteViews is a raw ArrayList; indexes 0 to 7 exist after
        // the loop.
        AnimationBuilder builder0 = ViewAnimator.animate((View) spriteViews.get(0));
        // 1440 degrees over 20 s averages 72 degrees per second; the layer swings back each
        // cycle.
        builder0.property("rotation", 0.0f, 1440.0f);
        ViewAnimator params0 = builder0.params;
        params0.duration = 20000L;
        params0.interpolator = new AccelerateDecelerateInterpolator();
        params0.repeatCount = ValueAnimator.INFINITE;
        params0.repeatMode = ValueAnimator.REVERSE;
        builder0.start();
        AnimationBuilder builder1 = ViewAnimator.animate((View) spriteViews.get(1));
        // At 360 degrees per 80 s, this layer turns at 4.5 degrees per second; layer 2 turns at
        // the same rate in the opposite direction.
        builder1.property("rotation", 0.0f, 360.0f);
        ViewAnimator params1 = builder1.params;
        params1.duration = 80000L;
        params1.interpolator = new LinearInterpolator();
        params1.repeatCount = ValueAnimator.INFINITE;
        params1.repeatMode = ValueAnimator.REVERSE;
        builder1.start();
        AnimationBuilder builder2 = ViewAnimator.animate((View) spriteViews.get(2));
        builder2.property("rotation", 0.0f, -360.0f);
        ViewAnimator params2 = builder2.params;
        params2.duration = 80000L;
        params2.interpolator = new LinearInterpolator();
        params2.repeatCount = ValueAnimator.INFINITE;
        params2.repeatMode = ValueAnimator.REVERSE;
        builder2.start();
        AnimationBuilder builder3 = ViewAnimator.animate((View) spriteViews.get(3));
        // At 720 degrees per 360 s, this layer averages 2 degrees per second; layer 4 mirrors it
        // with a negative angle.
        builder3.property("rotation", 0.0f, 720.0f);
        ViewAnimator params3 = builder3.params;
        params3.duration = 360000L;
        params3.interpolator = new AccelerateDecelerateInterpolator();
        params3.repeatCount = ValueAnimator.INFINITE;
        params3.repeatMode = -1;
        builder3.start();
        AnimationBuilder builder4 = ViewAnimator.animate((View) spriteViews.get(4));
        builder4.property("rotation", 0.0f, -720.0f);
        ViewAnimator params4 = builder4.params;
        params4.duration = 360000L;
        params4.interpolator = new AccelerateDecelerateInterpolator();
        params4.repeatCount = ValueAnimator.INFINITE;
        params4.repeatMode = -1;
        builder4.start();
        AnimationBuilder builder5 = ViewAnimator.animate((View) spriteViews.get(5));
        builder5.property("rotation", 0.0f, 1440.0f);
        ViewAnimator params5 = builder5.params;
        params5.duration = 20000L;
        params5.interpolator = new AccelerateDecelerateInterpolator();
        params5.repeatCount = ValueAnimator.INFINITE;
        params5.repeatMode = ValueAnimator.REVERSE;
        builder5.start();
        AnimationBuilder builder6 = ViewAnimator.animate((View) spriteViews.get(6));
        // At -2160 degrees per 20 s, this layer averages 108 degrees per second, turning opposite
        // to layers 0 and 5.
        builder6.property("rotation", 0.0f, -2160.0f);
        ViewAnimator params6 = builder6.params;
        params6.duration = 20000L;
        params6.interpolator = new AccelerateDecelerateInterpolator();
        params6.repeatCount = ValueAnimator.INFINITE;
        params6.repeatMode = ValueAnimator.REVERSE;
        builder6.start();
        AnimationBuilder builder7 = ViewAnimator.animate((View) spriteViews.get(7));
        ViewAnimator params7 = builder7.params;
        params7.interpolator = new AccelerateInterpolator();
        params7.repeatCount = ValueAnimator.INFINITE;
        params7.repeatMode = ValueAnimator.REVERSE;
        params7.start();
        AnimationBuilder containerBuilder = ViewAnimator.animate(this.animContainer);
        // The container's alpha is animated from 1.0 up to 1.1 and back to 1.0, repeating without
        // end.
        containerBuilder.property("alpha", 1.0f, 1.1f, 1.0f);
        ViewAnimator containerParams = containerBuilder.params;
        containerParams.repeatMode = -1;
        containerParams.repeatCount = ValueAnimator.INFINITE;
        containerBuilder.start();
    }

    /**
     * finishAndRemoveTask also removes the task from the recent-apps list, instead of only closing
     * this screen.
     */
    @Override
    public final void onBackPressed() {
        finishAndRemoveTask();
    }
}
