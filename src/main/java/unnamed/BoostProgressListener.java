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
        VolumeBoosterActivity a = activity;
        int value = (int) animation.getAnimatedValue();
        a.percentText.setText(value + "%");
        a.boostPercentText.setText(value + "%");
        AudioManager audioManager = (AudioManager) a.getSystemService(Context.AUDIO_SERVICE);
        while (raised < value * a.enabledViews.size() / 100) {
            View icon = (View) a.enabledViews.get(raised);
            int stream = icon == a.mediaIcon ? AudioManager.STREAM_MUSIC : icon == a.notifyIcon ? AudioManager.STREAM_NOTIFICATION
                    : icon == a.phoneIcon ? AudioManager.STREAM_RING : AudioManager.STREAM_ALARM;
            audioManager.setStreamVolume(stream, audioManager.getStreamMaxVolume(stream), 0);
            icon.setAlpha(1f);
            a.functionText.setText((String) a.enabledLabels.get(raised));
            raised++;
        }
        if (value == 100) {
            a.effectLayout.setVisibility(View.GONE);
            a.background2Layout.setVisibility(View.VISIBLE);
            a.boostPercentText.setVisibility(View.GONE);
            a.descriptionText.setVisibility(View.GONE);
            a.middleText.setVisibility(View.VISIBLE);
            a.boostedScroll.setVisibility(View.VISIBLE);
            a.boostedLayout1.setVisibility(View.VISIBLE);
            a.boostedImage2.setVisibility(View.VISIBLE);
            boolean created = ShortcutHelper.getSetting(a, "create shortcut") != null;
            a.shortcutLayout1.setVisibility(created ? View.GONE : View.VISIBLE);
            a.shortcutLayout2.setVisibility(created ? View.VISIBLE : View.GONE);
        }
    }
}
