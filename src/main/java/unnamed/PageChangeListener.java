/*
 * Swaps two texts on each page change. INVISIBLE rather than GONE keeps each text's space, so the
 * layout does not shift.
 */
package unnamed;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.norteto.superloud.volume.booster.SpeakerBoost.equalizer.volumeup.Se.Ho.HowToUseActivity;

/**
 * Shows Skip on the first two pages and "Let's go" on the last.
 */
public class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    public final HowToUseActivity activity;

    public PageChangeListener(HowToUseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        // Compared with the adapter's count, so the rule holds for any number of pages.
        boolean last = position == activity.pagerAdapter.getCount() - 1;
        activity.skipText.setVisibility(last ? View.INVISIBLE : View.VISIBLE);
        activity.letsGoText.setVisibility(last ? View.VISIBLE : View.INVISIBLE);
    }
}
