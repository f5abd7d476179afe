/*
 * Hosts the tabbed sound screen and connects it to the background player service. onCreate starts
 * the service so that it can outlive the activity, then binds to it to get the instance. It also
 * sets up the shared sound file helper and builds the tabs and the banner ad. Sound adapters reach
 * playback through getService, and the menu can stop every sound and clear every tab's buttons.
 * When the activity is finishing, onDestroy stops playback and the service; otherwise only the
 * binding is released.
 */
package de.galravex.sirenes;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.IBinder;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import de.galravex.sirenes.adapter.ViewPagerAdapter;
import de.galravex.sirenes.categories.SoundFragment;
import de.galravex.sirenes.helper.SoundFileHelper;

public class MainActivity extends AppCompatActivity {

    private ViewPagerAdapter pagerAdapter;
    /**
     * Static so the sound fragment subclasses can read it in their constructors, which means it
     * must be assigned before any of them is built.
     */
    public static SoundFileHelper soundFileHelper;
    private SoundPlayerService soundPlayerService;
    /**
     * Set once the binder arrives, and checked before unbinding, because unbinding a connection
     * that is not registered throws.
     */
    private boolean isPlayerServiceBound;
    private ViewPager viewPager;

    private final ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            SoundPlayerService.LocalBinder binder = (SoundPlayerService.LocalBinder) service;
            soundPlayerService = binder.getService();
            isPlayerServiceBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            isPlayerServiceBound = false;
        }
    };

    /**
     * Null until onServiceConnected has run.
     */
    public SoundPlayerService getService() {
        return soundPlayerService;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The volume keys adjust the media stream even while no sound plays.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        final Intent startServiceIntent = new Intent(this, SoundPlayerService.class);
        startService(startServiceIntent);
        // Flag 0 does not create the service; it only connects to the one just started, so the
        // service's lifetime follows the start rather than the binding.
        bindService(startServiceIntent, mServiceConnection, 0);

        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        soundFileHelper = new SoundFileHelper(this);

        createSlidingTabLayout();

        loadAds();
    }

    private void createSlidingTabLayout() {
        pagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());

        viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(pagerAdapter);

        TabLayout tabsLayout = findViewById(R.id.tabs_layout);
        tabsLayout.setupWithViewPager(viewPager);
        
    }

    private void loadAds() {
        AdView adView = findViewById(R.id.adView);
        AdRequest adRequestBanner = new AdRequest.Builder().build();
        if (adView != null) {
            adView.loadAd(adRequestBanner);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.menu_stop_all:
                getService().stopAll();
                // Clears each page's toggle states so that no button stays checked after the
                // service has released its players.
                for (int i = 0; i < pagerAdapter.getCount(); i++) {
                    ((SoundFragment) pagerAdapter.instantiateItem(viewPager, i)).resetButtonStates();
                }
                break;
            case R.id.menu_attribution:
                AttributionsDialog attributionsDialog = new AttributionsDialog();
                attributionsDialog.show(getSupportFragmentManager(), attributionsDialog.getTag());
                break;
            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }


    @Override
    protected void onDestroy() {
        // True only when the activity is really closing, not when it is recreated after a
        // configuration change, so sounds keep playing across a rotation.
        if (isFinishing()) {
            if (getService() != null) {
                getService().stopAll();
                getService().stopSelf();
            } else {
                // Not connected yet, so nothing plays; the started service is stopped by its intent.
                stopService(new Intent(this, SoundPlayerService.class));
            }
        }

        unbindService();
        super.onDestroy();
    }

    private void unbindService() {
        if (isPlayerServiceBound) {
            unbindService(mServiceConnection);
            isPlayerServiceBound = false;
        }
    }


}
