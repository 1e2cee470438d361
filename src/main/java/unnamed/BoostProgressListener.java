/*
 * Per-frame listener whose counter raised only grows, so each entry of activity.enabledViews is
 * handled once however many values a frame skips. Each icon is matched by identity against the
 * stream icons to pick its stream. Anything other than the media, notify or phone icon falls to
 * the alarm stream. At 100 it swaps the layouts and shows one of the two shortcut layouts,
 * depending on whether the "create shortcut" setting is stored.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.content.Context;
import android.media.AudioManager;
import android.view.View;

import com.norteto.superloud.volume.booster.SpeakerBoost.equalizer.volumeup.V.VolumeBoosterActivity;

/**
 * Drives the boost screen from 0 to 100: shows the percentage, lights each checked stream in turn
 * while raising it to its maximum, and shows the boosted layout at 100.
 */
public class BoostProgressListener implements ValueAnimator.AnimatorUpdateListener {
    public final VolumeBoosterActivity activity;
    public final ValueAnimator animator;
    public int raised = 0;

    public BoostProgressListener(VolumeBoosterActivity activity, ValueAnimator animator) {
        this.activity = activity;
        this.animator = animator;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int value = (int) animation.getAnimatedValue();
        activity.percentText.setText(value + "%");
        activity.boostPercentText.setText(value + "%");
        AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // With three enabled views, value 33 gives 99 / 100 = 0, 34 gives 1, 67 gives 2 and 100
        // gives 3. With none enabled, the loop never runs.
        while (raised < value * activity.enabledViews.size() / 100) {
            View icon = (View) activity.enabledViews.get(raised);
            int stream = icon == activity.mediaIcon ? AudioManager.STREAM_MUSIC : icon == activity.notifyIcon ? AudioManager.STREAM_NOTIFICATION
                    : icon == activity.phoneIcon ? AudioManager.STREAM_RING : AudioManager.STREAM_ALARM;
            audioManager.setStreamVolume(stream, audioManager.getStreamMaxVolume(stream), 0);
            icon.setAlpha(1f);
            // enabledLabels must stay index-aligned with enabledViews.
            activity.functionText.setText((String) activity.enabledLabels.get(raised));
            raised++;
        }
        if (value == 100) {
            activity.effectLayout.setVisibility(View.GONE);
            activity.background2Layout.setVisibility(View.VISIBLE);
            activity.boostPercentText.setVisibility(View.GONE);
            activity.descriptionText.setVisibility(View.GONE);
            activity.middleText.setVisibility(View.VISIBLE);
            activity.boostedScroll.setVisibility(View.VISIBLE);
            activity.boostedLayout1.setVisibility(View.VISIBLE);
            activity.boostedImage2.setVisibility(View.VISIBLE);
            // A stored setting means the shortcut exists, so the second layout is shown instead of
            // the first.
            boolean created = ShortcutHelper.getSetting(activity, "create shortcut") != null;
            activity.shortcutLayout1.setVisibility(created ? View.GONE : View.VISIBLE);
            activity.shortcutLayout2.setVisibility(created ? View.VISIBLE : View.GONE);
        }
    }
}
