/*
 * Calls Booster_Activity.updateState for every broadcast it receives, whatever the intent's
 * action; the filter it is registered with decides which broadcasts arrive.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.norteto.superloud.volume.booster.SpeakerBoost.equalizer.volumeup.activity.Booster_Activity;

/**
 * Refreshes the booster's status on every system volume change.
 */
public class VolumeChangeReceiver extends BroadcastReceiver {
    public final Booster_Activity activity;

    public VolumeChangeReceiver(Booster_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.updateState();
    }
}
