/*
 * Handles media-button broadcasts and forwards each recognised key to PlayerActions.send with an
 * empty second argument. Only key-down events count, so one physical press triggers at most one
 * action.
 */
package com.norteto.superloud.volume.booster.SpeakerBoost.equalizer.volumeup.S;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import unnamed.PlayerActions;

/**
 * Maps hardware media keys to the "play", "next" and "previous" broadcasts through PlayerActions.
 * Other keys are ignored.
 */
public class RemoteBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String intentAction = intent.getAction();
        if (Intent.ACTION_MEDIA_BUTTON.equals(intentAction)) {
            // A media-button intent that carries no key event is dropped rather than dereferenced.
            KeyEvent event = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
            if (event != null) {
                int action = event.getAction();
                // A press delivers both a down and an up event, so without this filter each action
                // would be sent twice.
                if (action == KeyEvent.ACTION_DOWN) {
                    switch (event.getKeyCode()) {
                        case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                            PlayerActions.send(context, "play", "");
                            break;
                        case KeyEvent.KEYCODE_MEDIA_NEXT:
                            PlayerActions.send(context, "next", "");
                            break;
                        case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                            PlayerActions.send(context, "previous", "");
                            break;
                    }
                }
            }
        }
    }
}
