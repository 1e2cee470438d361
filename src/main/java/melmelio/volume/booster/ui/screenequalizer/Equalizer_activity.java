/*
 * Hosts the equalizer and bass-booster pages in a two-page pager. Two header tabs jump to a page,
 * and the selected tab turns yellow. onCreate loads a banner ad, wires the back arrow and the
 * tabs, builds the pager, and then may show a guide dialog. A static OnChangeEqualizer slot holds
 * one listener for band, bass, virtualizer and reverb changes, shared by every instance; this
 * class only stores and returns that listener.
 */
package melmelio.volume.booster.ui.screenequalizer;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.norteto.superloud.volume.booster.SpeakerBoost.equalizer.volumeup.R;

import unnamed.IntroPagerAdapter;
import melmelio.volume.booster.ui.screenbooster.fragment.FragmentBassBoos;
import melmelio.volume.booster.ui.screenequalizer.dialog.DialogGuide;
import melmelio.volume.booster.ui.screenequalizer.fragment.FragmentManagerEqualizer;
import unnamed.ShortcutHelper;

public class Equalizer_activity extends MusicActivity {
    ViewPager viewPager;
    TextView tvEqualizer;
    TextView tvBassBooster;
    private IntroPagerAdapter adapter;
    /**
     * Static flag that this class only ever sets to true, when the screen is left with the back
     * key.
     */
    public static boolean opationbackfb=false;
    /**
     * Callbacks for five equalizer band levels passed as shorts, plus the bass, virtualizer and
     * reverb settings.
     */
    public interface OnChangeEqualizer{
        void changeEqualizer(short band1, short band2, short band3, short band4, short band5);
        void changeBass(int bass);
        void changeVirtualizer (int virtualizer);
        void changeReverb (short reverb);
    }
    /**
     * Asks for external storage read access only when it is not already granted; the prompt is
     * asynchronous, so this returns before the user answers.
     */
    public void askForPermission() {
        if (ContextCompat.checkSelfPermission( this, Manifest.permission.READ_EXTERNAL_STORAGE ) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions( this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1 );
        }
    }
    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_equalizer_activity );

        // Banner is 50 dp tall, and its placement id comes from string resources.
        AdView adView3 = new AdView( this, getString( R.string.fb_banner3 ), AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        LinearLayout adContainer3 = (LinearLayout) findViewById( R.id.banner_container);
        // Add the ad view to your activity layout
        adContainer3.addView( adView3 );
        // A load error is only logged under the banner tag; the other callbacks do nothing.
        adView3.setAdListener( new AdListener() {
            @Override
            public void onError( Ad ad, AdError adError ) {
                Log.d( "banner", "" + adError.getErrorMessage() );
            }

            @Override
            public void onAdLoaded( Ad ad ) {

            }

            @Override
            public void onAdClicked( Ad ad ) {

            }

            @Override
            public void onLoggingImpression( Ad ad ) {

            }
        } );
        // Request an ad
        adView3.loadAd();
        ImageView back =findViewById( R.id.back );
        back.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                finish();
            }
        } );
        tvBassBooster =findViewById( R.id.tv_bass_booster);
        tvEqualizer =findViewById( R.id.tv_equalizer);

        viewPager =findViewById( R.id.view_pager);

        // The tab rows only change the pager page. Tab colours are left to the page listener, so
        // taps and swipes share one path.
        findViewById( R.id.ll_equalizer).setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onEqualizer();
            }
        });


        findViewById( R.id.ll_bass_booster).setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBassBooster();
            }
        });

        // Both helpers use viewPager and the tab TextViews looked up above, so they must stay
        // after those lookups.
        initViews();
        initControl();
        // Any exception from the guide check or the dialog is printed and swallowed, so the screen
        // still opens.
        try {
            showGuide();
        }catch ( Exception e ){
            e.printStackTrace();
        }

    }

    /**
     * Page 0 is the equalizer and page 1 the bass booster; onEqualizer, onBassBooster and the page
     * listener all rely on this order.
     */
    private void initViews() {
        adapter = new IntroPagerAdapter( getSupportFragmentManager() );

        adapter.addFragment( FragmentManagerEqualizer.newInstance(), "" );
        adapter.addFragment( FragmentBassBoos.newInstance(), "" );

        viewPager.setAdapter( adapter );
        viewPager.setCurrentItem( 0 );
        // onPageSelected is not called for the starting page, so the first tab's highlight is set
        // here by hand.
        tvEqualizer.setTextColor( getResources().getColor( R.color.colorYellow ) );
    }

    private void initControl() {
        viewPager.addOnPageChangeListener( new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled( int position, float positionOffset, int positionOffsetPixels ) {

            }

            @Override
            public void onPageSelected( int position ) {
                // Marks the selected tab yellow and the other white. Only positions 0 and 1 occur,
                // matching the two pages added in initViews.
                if(position==0){
                    tvEqualizer.setTextColor( getResources().getColor( R.color.colorYellow ) );
                    tvBassBooster.setTextColor( getResources().getColor( R.color.colorWhite ) );
                }else if(position==1){
                    tvBassBooster.setTextColor( getResources().getColor( R.color.colorYellow ) );
                    tvEqualizer.setTextColor( getResources().getColor( R.color.colorWhite ) );
                }
            }

            @Override
            public void onPageScrollStateChanged( int state ) {

            }
        } );
    }

    /**
     * The dialog opens only while getSetting returns null for the guide equalizer key; this method
     * never stores that key itself.
     */
    public void showGuide() throws Exception{
        if(ShortcutHelper.getSetting(this,"guide equalizer")==null){
            DialogGuide dialogGuide=new DialogGuide(Equalizer_activity.this, android.R.style.Theme_Translucent_NoTitleBar);
            dialogGuide.show();
        }
    }
    public void onEqualizer() {
        viewPager.setCurrentItem(0);
    }

    public void onBassBooster() {
        viewPager.setCurrentItem(1);
    }

    /**
     * Static, so a single listener is shared by every instance and stays set after this activity
     * finishes until it is replaced.
     */
    public static OnChangeEqualizer onChangeEqualizer;

    public static OnChangeEqualizer getOnChangeEqualizer() {
        return onChangeEqualizer;
    }

    public static void setOnChangeEqualizer(OnChangeEqualizer onChangeEqualizer) {
        Equalizer_activity.onChangeEqualizer = onChangeEqualizer;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Only the back key sets the flag; the back arrow calls finish directly and leaves it
        // unchanged.
        opationbackfb=true;
    }
}
