package melmelio.volume.booster.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import melmelio.volume.booster.utils.SettingUtils;

/**
 * Maps hardware media keys to the "play", "next" and "previous" broadcasts through SettingUtils.
 * Other keys are ignored.
 */
public class RemoteBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String intentAction = intent.getAction();
        if (Intent.ACTION_MEDIA_BUTTON.equals(intentAction)) {
            KeyEvent event = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
            if (event != null) {
                int action = event.getAction();
                // Only key-down counts, so one press and release sends a single broadcast.
                if (action == KeyEvent.ACTION_DOWN) {
                    switch (event.getKeyCode()) {
                        case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                            SettingUtils.broadcastIntent(context, "play", "");
                            break;
                        case KeyEvent.KEYCODE_MEDIA_NEXT:
                            SettingUtils.broadcastIntent(context, "next", "");
                            break;
                        case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                            SettingUtils.broadcastIntent(context, "previous", "");
                            break;
                    }
                }
            }
        }
    }
}
