/*
 * A Runnable that closes the progress dialog given to it when it runs; AudioListActivity posts it
 * with a delay.
 */
package com.norteto.superloud.volume.booster.SpeakerBoost.equalizer.volumeup.activity;

import android.app.ProgressDialog;

public final class DismissTask implements Runnable {
    public final ProgressDialog progressDialog;

    public DismissTask(ProgressDialog progressDialog) {
        this.progressDialog = progressDialog;
    }

    @Override
    public final void run() {
        this.progressDialog.dismiss();
    }
}
