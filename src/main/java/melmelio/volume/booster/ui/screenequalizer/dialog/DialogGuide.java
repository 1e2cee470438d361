/*
 * Shows the equalizer guide dialog and records that it has been seen. The btn_ads button closes
 * the dialog, and any path that calls dismiss also stores a SettingModel under the "guide
 * equalizer" key through ShortcutHelper.
 */
package melmelio.volume.booster.ui.screenequalizer.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.norteto.superloud.volume.booster.SpeakerBoost.equalizer.volumeup.R;

import com.norteto.superloud.volume.booster.SpeakerBoost.equalizer.volumeup.Been.SettingModel;
import unnamed.ShortcutHelper;

public class DialogGuide extends Dialog
{
    public DialogGuide( Context context, int themeId)
    {
        super(context, themeId);
    }

    @Override
    public void onCreate( Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView( R.layout.dialog_equalizer_app);

        findViewById( R.id.btn_ads).setOnClickListener(   new View.OnClickListener() {
            public void onClick( View v)
            {
                ads();
            }
        });
    }

    /**
     * Only closes the dialog; the setting is saved in the dismiss override, not here.
     */
    public void ads()
    {
        dismiss();
    }

    @Override
    public void dismiss()
    {
        // The setting is written after the dialog has closed, through the dialog's context.
        super.dismiss();
        ShortcutHelper.saveSetting( getContext(), "guide equalizer", new SettingModel("guide equalizer"));
    }
}
