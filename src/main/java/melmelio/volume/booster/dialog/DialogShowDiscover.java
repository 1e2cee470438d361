/*
 * Shows the dialog_boost_app layout, whose button simply closes it. Every close that goes through
 * dismiss() saves "guide" = true in the private "Pref" preferences.
 */
package melmelio.volume.booster.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.norteto.superloud.volume.booster.SpeakerBoost.equalizer.volumeup.R;

public class DialogShowDiscover extends Dialog {
    Button btn_ads;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;

    public DialogShowDiscover(Context context, int theme) {
        super(context, theme);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_boost_app);
        // The editor is created here and dismiss() uses it, so dismiss() relies on onCreate having
        // run.
        sharedPreferences = getContext().getSharedPreferences("Pref", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        btn_ads = (Button) findViewById(R.id.btn_ads);
        btn_ads.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ads();
            }
        });
    }

    public void ads(){
        dismiss();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The flag is written after the dialog closes; commit saves it synchronously before
        // dismiss returns.
        editor.putBoolean("guide", true).commit();
    }
}
