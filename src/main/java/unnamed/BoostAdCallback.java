/*
 * Runs once the ad is over and always starts VolumeBoosterActivity. activity.updateState() decides
 * whether a "Booster" extra is attached.
 */
package unnamed;

import android.content.Intent;

import com.norteto.superloud.volume.booster.SpeakerBoost.equalizer.volumeup.Been.IsCheckVolumeModel;
import com.norteto.superloud.volume.booster.SpeakerBoost.equalizer.volumeup.V.VolumeBoosterActivity;
import com.norteto.superloud.volume.booster.SpeakerBoost.equalizer.volumeup.activity.Booster_Activity;

/**
 * After the ad, opens the boost screen: with the checked streams while one of them is below its
 * maximum, and without them (the boosted screen) otherwise.
 */
public class BoostAdCallback implements AdManager.AdCallback {
    public final Booster_Activity activity;

    public BoostAdCallback(Booster_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFinished() {
        Intent intent = new Intent(activity, VolumeBoosterActivity.class);
        if (activity.updateState()) {
            // Passes the activity's four flags in the order media, phone, notify, alarm. When
            // updateState() returns false, no extra is put at all.
            intent.putExtra("Booster", new IsCheckVolumeModel(activity.mediaEnabled, activity.phoneEnabled,
                    activity.notifyEnabled, activity.alarmEnabled));
        }
        activity.startActivity(intent);
    }
}
