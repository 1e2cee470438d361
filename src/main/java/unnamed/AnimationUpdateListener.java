/*
 * Listener for an animator whose values must be Integers, per the cast. Each frame maps the value
 * to how many listSprites entries should be lit. The loop catches raised up to that count, so each
 * stream is raised exactly once even when frames skip values.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.content.Context;
import android.media.AudioManager;
import android.view.View;
import android.widget.TextView;

import com.norteto.superloud.volume.booster.SpeakerBoost.equalizer.volumeup.R;
import com.norteto.superloud.volume.booster.SpeakerBoost.equalizer.volumeup.activity.BoostShortCutActivity;

/**
 * Drives the shortcut's boost from 0 to 100: shows the percentage, raises media, notify, phone and
 * alarm (the order of listSprites) to their maximum while lighting each icon, then shows
 * lo_boosted.
 */
public class AnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    /**
     * Entry i pairs with listSprites index i and listSpritesName index i.
     */
    public static final int[] STREAMS = {AudioManager.STREAM_MUSIC, AudioManager.STREAM_NOTIFICATION,
            AudioManager.STREAM_RING, AudioManager.STREAM_ALARM};
    public final BoostShortCutActivity activity;
    /**
     * Only grows, so one instance serves one animation run.
     */
    public int raised = 0;

    public AnimationUpdateListener(BoostShortCutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int value = (int) animation.getAnimatedValue();
        ((TextView) activity.findViewById(R.id.tv_percent)).setText(value + "%");
        AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // With four sprites, value 24 gives 96 / 100 = 0 and value 25 gives 1, so streams are
        // raised at 25, 50, 75 and 100.
        while (raised < value * activity.listSprites.size() / 100) {
            audioManager.setStreamVolume(STREAMS[raised], audioManager.getStreamMaxVolume(STREAMS[raised]), 0);
            activity.listSprites.get(raised).setAlpha(1f);
            ((TextView) activity.findViewById(R.id.tv_funtion)).setText(activity.listSpritesName.get(raised));
            raised++;
        }
        if (value == 100) {
            activity.effectLo.setVisibility(View.GONE);
            activity.boostLo.setVisibility(View.VISIBLE);
        }
    }
}
