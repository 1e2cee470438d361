/*
 * Shows a full-screen, three-page swipe guide that closes when the user taps either button.
 * onCreate sets the layout, looks up the views, fills the pager with the three discover fragments
 * and then wires the listeners. The page listener shows only one of the two buttons for the
 * current page. Each click finishes the activity, which plays the base class's slide-back
 * animation.
 */
package melmelio.volume.booster.ui.screendiscover;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.norteto.superloud.volume.booster.SpeakerBoost.equalizer.volumeup.R;

import unnamed.IntroPagerAdapter;
import melmelio.volume.booster.ui.screenequalizer.MusicActivity;

import me.relex.circleindicator.CircleIndicator;

public class HowToUseActivity extends MusicActivity implements View.OnClickListener {

    private ViewPager viewPager;
    private IntroPagerAdapter customPagerAdapter;
    private CircleIndicator indicator;
    public TextView tvSkip;
    public TextView tvLetsGo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discover_app);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // initData and initControl use the views that initView looks up, so initView has to run
        // first.
        initView();
        initData();
        initControl();
    }

    private void initControl() {
        tvSkip.setOnClickListener(this);
        tvLetsGo.setOnClickListener(this);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // Pages 0 and 1 show Skip and page 2 shows Let's Go; INVISIBLE keeps each hidden
                // button's space in the layout.
                if (position == 0 || position == 1){
                    tvSkip.setVisibility(View.VISIBLE);
                    tvLetsGo.setVisibility(View.INVISIBLE);
                }
                if (position == 2){

                    tvSkip.setVisibility(View.INVISIBLE);
                    tvLetsGo.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

    }

    private void initData() {
        customPagerAdapter = new IntroPagerAdapter(getSupportFragmentManager());
        customPagerAdapter.addFragment(new FragmentDiscover1(), "");
        customPagerAdapter.addFragment(new FragmentDiscover2(), "");
        customPagerAdapter.addFragment(new FragmentDiscover3(), "");
        viewPager.setAdapter(customPagerAdapter);
        // A limit of 3 exceeds the neighbours any of the three pages can have, so every fragment
        // stays created while swiping.
        viewPager.setOffscreenPageLimit(3);
        // Bound after setAdapter, so the pager it tracks already holds its three pages.
        indicator.setViewPager(viewPager);
    }

    private void initView() {
        viewPager = findViewById(R.id.view_pager);
        indicator = findViewById(R.id.indicator);

        tvSkip = findViewById(R.id.tvSkip);
        tvLetsGo = findViewById(R.id.tvLetsgo);
    }

    @Override
    public void onClick(View v) {
        // Both buttons end the guide the same way, through MusicActivity.finish and its slide-back
        // transition.
        switch (v.getId()){
            case R.id.tvLetsgo:
                finish();
                break;
            case R.id.tvSkip:
                finish();
                break;
        }
    }

}
