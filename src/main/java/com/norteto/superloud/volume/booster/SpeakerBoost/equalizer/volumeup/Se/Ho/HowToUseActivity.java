/*
 * Runs a three-page introduction. onCreate fills an IntroPagerAdapter with FragmentDiscover1, 2
 * and 3 and gives it to the ViewPager. It then links the CircleIndicator to that pager and
 * registers a PageChangeListener built from this activity. The skip and lets-go texts both use
 * this activity as their click listener, and either one closes the screen with finish().
 */
package com.norteto.superloud.volume.booster.SpeakerBoost.equalizer.volumeup.Se.Ho;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.norteto.superloud.volume.booster.SpeakerBoost.equalizer.volumeup.Boost.MusicActivity;
import com.norteto.superloud.volume.booster.SpeakerBoost.equalizer.volumeup.R;

import me.relex.circleindicator.CircleIndicator;

import melmelio.volume.booster.ui.screendiscover.FragmentDiscover1;
import melmelio.volume.booster.ui.screendiscover.FragmentDiscover2;
import melmelio.volume.booster.ui.screendiscover.FragmentDiscover3;

import unnamed.IntroPagerAdapter;
import unnamed.PageChangeListener;

public class HowToUseActivity extends MusicActivity implements View.OnClickListener {
    public ViewPager viewPager;
    public IntroPagerAdapter pagerAdapter;
    public CircleIndicator indicator;
    public TextView skipText, letsGoText;

    @Override
    public void onClick(View view) {
        // Both known ids end the same way, by finishing the activity; clicks from any other view
        // fall to the empty default and do nothing.
        switch (view.getId()) {
            case R.id.tvSkip:
                finish();
                break;
            case R.id.tvLetsgo:
                finish();
                break;
            default:
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_discover_app);
        // Passed as both value and mask, so only the fullscreen flag changes.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.viewPager = (ViewPager) findViewById(R.id.view_pager);
        this.indicator = (CircleIndicator) findViewById(R.id.indicator);
        this.skipText = (TextView) findViewById(R.id.tvSkip);
        this.letsGoText = (TextView) findViewById(R.id.tvLetsgo);
        this.pagerAdapter = new IntroPagerAdapter(getSupportFragmentManager());
        // Each fragment is followed by an empty title, so the fragment and title lists grow
        // together and stay the same length.
        this.pagerAdapter.fragments.add(new FragmentDiscover1());
        this.pagerAdapter.titles.add("");
        this.pagerAdapter.fragments.add(new FragmentDiscover2());
        this.pagerAdapter.titles.add("");
        this.pagerAdapter.fragments.add(new FragmentDiscover3());
        this.pagerAdapter.titles.add("");
        this.viewPager.setAdapter(this.pagerAdapter);
        // With only three pages, a limit of three keeps every page alive while swiping instead of
        // rebuilding them.
        this.viewPager.setOffscreenPageLimit(3);
        this.indicator.setViewPager(this.viewPager);
        this.skipText.setOnClickListener(this);
        this.letsGoText.setOnClickListener(this);
        this.viewPager.addOnPageChangeListener(new PageChangeListener(this));
    }
}
