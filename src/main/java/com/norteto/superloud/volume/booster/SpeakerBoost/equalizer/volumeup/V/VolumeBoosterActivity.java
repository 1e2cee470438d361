/*
 * Shows the volume-boost screen in one of two modes, chosen in onCreate by whether the launching
 * intent carries a serializable "Booster" extra. With the extra, it reveals an icon for each
 * enabled stream type, records those icons and their labels in two parallel lists, and drives a
 * six-second 0 to 100 animator whose updates go to a BoostProgressListener built with this
 * activity. Without it, or when the intent has no extras at all, it shows the finished boosted
 * layout and picks one of two shortcut panels from a stored setting. Both modes then stack eight
 * looping decorative images in the animation container, and onResume queues a delayed task.
 */
package com.norteto.superloud.volume.booster.SpeakerBoost.equalizer.volumeup.V;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.norteto.superloud.volume.booster.SpeakerBoost.equalizer.volumeup.Been.IsCheckVolumeModel;
import com.norteto.superloud.volume.booster.SpeakerBoost.equalizer.volumeup.Boost.MusicActivity;
import com.norteto.superloud.volume.booster.SpeakerBoost.equalizer.volumeup.MainActivity;
import com.github.florent37.viewanimator.AnimationBuilder;
import com.github.florent37.viewanimator.ViewAnimator;
import com.norteto.superloud.volume.booster.SpeakerBoost.equalizer.volumeup.R;
import com.norteto.superloud.volume.booster.SpeakerBoost.equalizer.volumeup.activity.Tracklist_Activity;

import java.util.ArrayList;

import unnamed.BoostProgressListener;
import unnamed.DimensionUtils;
import unnamed.ModeTracker;
import unnamed.ShortcutHelper;

/**
 * Subclass of MusicActivity; onCreate calls that class's onCreate before inflating
 * activity_boosted_app, and every view lookup below depends on that layout.
 */
public class VolumeBoosterActivity extends MusicActivity {
    /**
     * Filled from the system audio service near the end of onCreate, after the mode branch has
     * run.
     */
    public AudioManager audioManager;
    public RelativeLayout animContainer;
    /**
     * Reassigned on each pass of the image loop in onCreate, so once the loop ends it holds the
     * last image, boost_profile_7.
     */
    public ImageView boostIcon;
    public Handler uiHandler;
    /**
     * Stream choices read from the "Booster" extra; it stays null on the boosted-summary path, so
     * code that reads it must allow for that.
     */
    public IsCheckVolumeModel boosterModel;
    public ImageView boostedImage;
    public ImageView boostedImage2;
    public ScrollView boostedScroll;
    public LinearLayout boostedLayout1;
    public RelativeLayout background2Layout;
    public TextView boostPercentText;
    public ConstraintLayout effectLayout;
    public LinearLayout functionLayout;
    public ImageView alarmIcon;
    public ImageView mediaIcon;
    public ImageView notifyIcon;
    public ImageView phoneIcon;
    /**
     * Two alternative shortcut panels; on the summary path onCreate shows exactly one of them,
     * based on the stored shortcut setting.
     */
    public View shortcutLayout1;
    public View shortcutLayout2;
    public TextView descriptionText;
    public TextView functionText;
    public TextView middleText;
    public TextView percentText;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_boosted_app);
        RelativeLayout backgroundLayout = this.findViewById(R.id.Background1);
        background2Layout = this.findViewById(R.id.Background2);
        ((ImageView) this.findViewById(R.id.imBack)).setOnClickListener(v -> VolumeBoosterActivity.this.finish());
        boostedImage = this.findViewById(R.id.im_booted);
        boostedImage2 = this.findViewById(R.id.im_booted_2);
        alarmIcon = this.findViewById(R.id.iv_alarm);
        mediaIcon = this.findViewById(R.id.iv_media);
        notifyIcon = this.findViewById(R.id.iv_notify);
        phoneIcon = this.findViewById(R.id.iv_phone);
        animContainer = this.findViewById(R.id.layout_anim_container);
        LinearLayout boostingContainer = this.findViewById(R.id.layout_boosting_container);
        boostedScroll = this.findViewById(R.id.lo_boosted);
        boostedLayout1 = this.findViewById(R.id.lo_boosted1);
        effectLayout = this.findViewById(R.id.lo_effect);
        functionLayout = this.findViewById(R.id.lo_funtion);
        shortcutLayout1 = this.findViewById(R.id.lo_shortcut_1);
        shortcutLayout2 = this.findViewById(R.id.lo_shortcut_2);
        descriptionText = this.findViewById(R.id.tv_description);
        ((TextView) this.findViewById(R.id.activated_equalizer)).setOnClickListener(v -> {
            Intent intent = new Intent(VolumeBoosterActivity.this, MainActivity.class);
            intent.putExtra("go_equalizer", true);
            startActivity(intent);
            finish();
        });
        functionText = this.findViewById(R.id.tv_funtion);
        middleText = this.findViewById(R.id.atv_boost_tv_midle);
        percentText = this.findViewById(R.id.tv_percent);
        boostPercentText = this.findViewById(R.id.atv_boost_percent);
        ((TextView) this.findViewById(R.id.activated_visualizer)).setOnClickListener(v -> {
            Intent intent = new Intent(VolumeBoosterActivity.this, Tracklist_Activity.class);
            intent.putExtra("go_visualizer", true);
            startActivity(intent);
            finish();
        });
        // Both shortcut buttons call the inherited createShortcut.
        findViewById(R.id.create_shortcut).setOnClickListener(v -> createShortcut());
        findViewById(R.id.create_shortcut_2).setOnClickListener(v -> createShortcut());
        // Records "mode_outdoor" through ModeTracker each time this screen is created, whichever
        // branch follows.
        ModeTracker.saveMode(this, "mode_outdoor");
        // Set with the same mask so only the fullscreen bit changes.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.uiHandler = new Handler();
        try {
            // getExtras returns null when the intent has no extras, so this call throws and
            // control passes to the catch block. An extras bundle that exists but has no "Booster"
            // entry takes the if branch instead. Both paths build the same summary screen.
            if (getIntent().getExtras().getSerializable("Booster") == null) {
                this.effectLayout.setVisibility(View.GONE);
                this.background2Layout.setVisibility(View.VISIBLE);
                this.boostPercentText.setVisibility(View.GONE);
                this.descriptionText.setVisibility(View.GONE);
                this.middleText.setVisibility(View.VISIBLE);
                this.boostedScroll.setVisibility(View.VISIBLE);
                this.boostedLayout1.setVisibility(View.VISIBLE);
                // The scroll area slides up with transition_up_2 while the first boosted image
                // zooms in.
                this.boostedScroll.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.transition_up_2));
                this.boostedImage.setVisibility(View.VISIBLE);
                this.boostedImage.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_in));
                // After 3500 ms on the main looper, the first boosted image is hidden and the
                // second is shown in its place.
                new Handler().postDelayed(() -> {
                    boostedImage2.setVisibility(View.VISIBLE);
                    boostedImage.setVisibility(View.GONE);
                }, 3500);
                // Any stored value for "create shortcut" switches to the second panel; only a null
                // result shows the first.
                if (ShortcutHelper.getSetting(this, "create shortcut") != null) {
                    this.shortcutLayout1.setVisibility(View.GONE);
                    this.shortcutLayout2.setVisibility(View.VISIBLE);
                } else {
                    this.shortcutLayout1.setVisibility(View.VISIBLE);
                    this.shortcutLayout2.setVisibility(View.GONE);
                }
            } else {
                // The cast is reached only when the extra is non-null; the stream flags below
                // decide which icons appear.
                this.boosterModel = (IsCheckVolumeModel) getIntent().getExtras().getSerializable("Booster");
                this.effectLayout.setVisibility(View.VISIBLE);
                this.boostedScroll.setVisibility(View.GONE);
                this.boostedLayout1.setVisibility(View.GONE);
                // Each enabled stream shows its icon at 0.2 alpha and appends that icon and a
                // label; a disabled stream's icon is set to GONE and takes no space in the layout.
                if (this.boosterModel.isCheckMedia()) {
                    this.mediaIcon.setVisibility(View.VISIBLE);
                    this.mediaIcon.setAlpha(0.2f);
                    this.enabledViews.add(this.mediaIcon);
                    this.enabledLabels.add(getResources().getString(R.string.boost_volume_media));
                } else {
                    this.mediaIcon.setVisibility(View.GONE);
                }
                if (this.boosterModel.isCheckNotify()) {
                    this.notifyIcon.setVisibility(View.VISIBLE);
                    this.notifyIcon.setAlpha(0.2f);
                    this.enabledViews.add(this.notifyIcon);
                    this.enabledLabels.add(getResources().getString(R.string.boost_volume_noti));
                } else {
                    this.notifyIcon.setVisibility(View.GONE);
                }
                // Phone and alarm append the label before the view, but each branch still adds one
                // of each. So enabledViews and enabledLabels stay aligned by index, in the order
                // media, notify, phone, alarm. With only media and alarm checked, index 0 pairs
                // mediaIcon with the media string and index 1 pairs alarmIcon with the alarm
                // string.
                if (this.boosterModel.isCheckPhone()) {
                    this.phoneIcon.setVisibility(View.VISIBLE);
                    this.phoneIcon.setAlpha(0.2f);
                    this.enabledLabels.add(getResources().getString(R.string.boost_volume_phone));
                    this.enabledViews.add(this.phoneIcon);
                } else {
                    this.phoneIcon.setVisibility(View.GONE);
                }
                if (this.boosterModel.isCheckAlarm()) {
                    this.alarmIcon.setVisibility(View.VISIBLE);
                    this.alarmIcon.setAlpha(0.2f);
                    this.enabledLabels.add(getResources().getString(R.string.boost_volume_alarm));
                    this.enabledViews.add(this.alarmIcon);
                } else {
                    this.alarmIcon.setVisibility(View.GONE);
                }
                // Counts from 0 to 100 over 6000 ms, about 60 ms per step on average; the ease-in
                // and ease-out make the middle values pass faster than the ends.
                ValueAnimator animator = ValueAnimator.ofInt(0, 100);
                animator.setDuration(6000);
                animator.setInterpolator(new AccelerateDecelerateInterpolator());
                // The listener gets both this activity and the animator, which gives it the public
                // fields, including the two enabled lists filled just above.
                animator.addUpdateListener(new BoostProgressListener(this, animator));
                animator.start();
            }
        } catch (NullPointerException e) {
            // No booster settings in the intent: show the already-boosted screen
            this.effectLayout.setVisibility(View.GONE);
            this.background2Layout.setVisibility(View.VISIBLE);
            this.boostPercentText.setVisibility(View.GONE);
            this.descriptionText.setVisibility(View.GONE);
            this.middleText.setVisibility(View.VISIBLE);
            this.boostedScroll.setVisibility(View.VISIBLE);
            this.boostedLayout1.setVisibility(View.VISIBLE);
            this.boostedScroll.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.transition_up_2));
            this.boostedImage.setVisibility(View.VISIBLE);
            this.boostedImage.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_in));
            new Handler().postDelayed(() -> {
                boostedImage2.setVisibility(View.VISIBLE);
                boostedImage.setVisibility(View.GONE);
            }, 3500);
            if (ShortcutHelper.getSetting(this, "create shortcut") != null) {
                this.shortcutLayout1.setVisibility(View.GONE);
                this.shortcutLayout2.setVisibility(View.VISIBLE);
            } else {
                this.shortcutLayout1.setVisibility(View.VISIBLE);
                this.shortcutLayout2.setVisibility(View.GONE);
            }
        }
        this.audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        ArrayList<ImageView> boostedAppImages = new ArrayList<>();
        // Builds eight stacked images, each filling animContainer and centered, so later images
        // draw on top of earlier ones.
        for (int index = 0; index < 8; index++) {
            // The drawables boost_profile_0 to boost_profile_7 are looked up by name at run time,
            // so renaming one is not caught at compile time.
            int imageResource = getResources().getIdentifier("boost_profile_" + index, "drawable", getPackageName());
            this.boostIcon = new ImageView(this);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            this.boostIcon.setLayoutParams(layoutParams);
            this.boostIcon.setImageResource(imageResource);
            this.boostIcon.setPadding(0, DimensionUtils.getPadding(this), 0, DimensionUtils.getPadding(this));
            this.boostIcon.setAlpha(0.5f);
            boostedAppImages.add(this.boostIcon);
            this.animContainer.addView(this.boostIcon);
            AnimationBuilder animBuilder = ViewAnimator.animate(this.boostIcon);
            // Each image scales from half to full size over 10 s while its alpha runs through the
            // keyframes 0.5, 1.1, 1.0.
            animBuilder.params.duration = 10000;
            animBuilder.scale(0.5f, 1.0f);
            animBuilder.property("alpha", 0.5f, 1.1f, 1.0f);
            // Start times are staggered by 300 ms, so image 0 starts at once and image 7 starts
            // after 2100 ms.
            animBuilder.params.startDelay = index * 300;
            animBuilder.start();
        }
        // The rotations below pick images by position, so the loop must have made at least seven.
        // Image 7 gets no rotation, only the scale and alpha from the loop.
        AnimationBuilder animBuilder = ViewAnimator.animate(boostedAppImages.get(0));
        // Four full turns clockwise in 20 s, eased at both ends.
        animBuilder.property("rotation", 0.0f, 1440.0f);
        animBuilder.params.duration = 20000;
        ViewAnimator params0 = animBuilder.params;
        params0.interpolator = new AccelerateDecelerateInterpolator();
        // The spin runs forever and swings back and forth.
        params0.repeatCount = ValueAnimator.INFINITE;
        params0.repeatMode = ValueAnimator.REVERSE;
        animBuilder.start();
        // One slow clockwise turn over 80 s at constant speed; image 2 mirrors it
        // counter-clockwise.
        AnimationBuilder animBuilder2 = ViewAnimator.animate(boostedAppImages.get(1));
        animBuilder2.property("rotation", 0.0f, 360.0f);
        ViewAnimator params1 = animBuilder2.params;
        params1.duration = 80000;
        params1.interpolator = new LinearInterpolator();
        params1.repeatCount = ValueAnimator.INFINITE;
        params1.repeatMode = ValueAnimator.REVERSE;
        animBuilder2.start();
        AnimationBuilder animBuilder3 = ViewAnimator.animate(boostedAppImages.get(2));
        animBuilder3.property("rotation", 0.0f, -360.0f);
        ViewAnimator params2 = animBuilder3.params;
        params2.duration = 80000;
        params2.interpolator = new LinearInterpolator();
        params2.repeatCount = ValueAnimator.INFINITE;
        params2.repeatMode = ValueAnimator.REVERSE;
        animBuilder3.start();
        // Two turns over 360 s, the slowest layer; image 4 mirrors it in the other direction.
        AnimationBuilder animBuilder4 = ViewAnimator.animate(boostedAppImages.get(3));
        animBuilder4.property("rotation", 0.0f, 720.0f);
        ViewAnimator params3 = animBuilder4.params;
        params3.duration = 360000;
        params3.interpolator = new AccelerateDecelerateInterpolator();
        params3.repeatCount = ValueAnimator.INFINITE;
        params3.repeatMode = -1;
        animBuilder4.start();
        AnimationBuilder animBuilder5 = ViewAnimator.animate(boostedAppImages.get(4));
        animBuilder5.property("rotation", 0.0f, -720.0f);
        ViewAnimator params4 = animBuilder5.params;
        params4.duration = 360000;
        params4.interpolator = new AccelerateDecelerateInterpolator();
        params4.repeatCount = ValueAnimator.INFINITE;
        params4.repeatMode = -1;
        animBuilder5.start();
        AnimationBuilder animBuilder6 = ViewAnimator.animate(boostedAppImages.get(5));
        animBuilder6.property("rotation", 0.0f, 1440.0f);
        ViewAnimator params5 = animBuilder6.params;
        params5.duration = 20000;
        params5.interpolator = new AccelerateDecelerateInterpolator();
        params5.repeatCount = ValueAnimator.INFINITE;
        params5.repeatMode = ValueAnimator.REVERSE;
        animBuilder6.start();
        // Six counter-clockwise turns in 20 s, which is 108 degrees per second against 72 for
        // images 0 and 5, the fastest spin of the set.
        AnimationBuilder animBuilder7 = ViewAnimator.animate(boostedAppImages.get(6));
        animBuilder7.property("rotation", 0.0f, -2160.0f);
        ViewAnimator params6 = animBuilder7.params;
        params6.duration = 20000;
        params6.interpolator = new AccelerateDecelerateInterpolator();
        params6.repeatCount = ValueAnimator.INFINITE;
        params6.repeatMode = ValueAnimator.REVERSE;
        animBuilder7.start();
        // The whole container pulses its alpha through 1.0, 1.1, 1.0 without end; no duration is
        // set here, so the library default applies.
        AnimationBuilder animBuilder8 = ViewAnimator.animate(this.animContainer);
        animBuilder8.property("alpha", 1.0f, 1.1f, 1.0f);
        ViewAnimator params7 = animBuilder8.params;
        params7.repeatCount = ValueAnimator.INFINITE;
        params7.repeatMode = -1;
        animBuilder8.start();
    }

    /**
     * Bound to the main looper, because activities are constructed on the main thread.
     */
    public final Handler delayHandler = new Handler();
    public final BoosterDelayedTask delayedTask = new BoosterDelayedTask();
    /**
     * Field initializers run when the activity object is constructed, before onCreate, so both
     * lists already exist when the booster branch fills them. They are raw lists: one holds
     * ImageView icons and the other holds label strings, index for index.
     */
    public final ArrayList enabledViews = new ArrayList();
    public final ArrayList enabledLabels = new ArrayList();
    @Override
    public final void onResume() {
        super.onResume();
        // Each resume queues one more run of delayedTask 3000 ms later. Nothing in this class
        // removes it, so a pause and resume within 3 s queues it twice.
        delayHandler.postDelayed(delayedTask, 3000L);
    }
}
