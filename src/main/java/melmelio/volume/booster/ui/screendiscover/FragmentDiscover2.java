/*
 * Supplies the second page of the how-to-use pager as a fragment whose whole view comes from one
 * layout.
 */
package melmelio.volume.booster.ui.screendiscover;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.norteto.superloud.volume.booster.SpeakerBoost.equalizer.volumeup.R;

public class FragmentDiscover2 extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false lets the fragment manager attach the view; the container only supplies
        // layout parameters.
        return inflater.inflate(R.layout.fragment_discover_two_app, container, false);
    }
}
