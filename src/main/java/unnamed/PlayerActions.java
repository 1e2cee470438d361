/*
 * Builds one broadcast per command, limited to this app's package. The content is stored under the
 * same string as the action, so a receiver reads it with getStringExtra(action).
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

/**
 * Sends a player command as an in-app broadcast: the action is the command and the extra keyed
 * by the action carries its content (the seek position in ms for "seerBar").
 */
public final class PlayerActions {
    public static void send(Context context, String action, String content) {
        context.sendBroadcast(new Intent(action).setPackage(context.getPackageName()).putExtra(action, content));
    }
}
