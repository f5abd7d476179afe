/*
 * Calls SoundPlayerService directly, with no activity or binding, and checks SoundFileHelper's
 * asset prefix filter and SoundsAdapter's label rule. The service tests play by tab, position and
 * asset file and read per-slot state back through isPlaying and isASoundPlaying.
 */
package de.galravex.sirenes;

import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.ToggleButton;

import de.galravex.sirenes.adapter.SoundsAdapter;
import de.galravex.sirenes.helper.SoundFileHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The rules the features rest on: the service's public calls, the asset prefix filter and the label.
 */
@RunWith(RobolectricTestRunner.class)
public class SoundRulesTest {

    private SoundPlayerService service;

    @Before
    public void createService() {
        // The same fake media info as in the activity tests, so players can prepare under
        // Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        service = Robolectric.buildService(SoundPlayerService.class).create().get();
    }

    @Test
    public void stopOfAnUnknownTabOrPositionStopsEverySound() {
        service.play(0, 0, "si_police.wav");
        service.play(1, 1, "ho_ship.wav");

        // No sound uses tab 5; the assertions fix that stopping such a slot stops every sound.
        service.stop(5, 0);

        assertFalse(service.isPlaying(0, 0));
        assertFalse(service.isPlaying(1, 1));
    }

    @Test
    public void isPlayingIsFalseForWhatNeverPlayed() {
        service.play(0, 0, "si_police.wav");
        // si_missing.wav is not among the assets, so that slot is expected to stay silent.
        service.play(0, 1, "si_missing.wav");

        assertFalse(service.isPlaying(1, 0));
        assertFalse(service.isPlaying(0, 1));
        assertTrue(service.isPlaying(0, 0));
    }

    @Test
    public void isASoundPlayingSeesEveryTabAndPosition() {
        assertFalse(service.isASoundPlaying());
        // Position 3 lies beyond the two horn assets, yet isASoundPlaying still sees it.
        service.play(1, 3, "ho_truck.wav");
        assertTrue(service.isASoundPlaying());

        service.stop(1, 3);
        assertFalse(service.isASoundPlaying());
    }

    @Test
    public void prefixFilterKeepsOnlyThatTabsAssets() {
        SoundFileHelper helper = new SoundFileHelper(RuntimeEnvironment.getApplication());

        assertEquals(Arrays.asList("ho_ship.wav", "ho_truck.wav"), helper.getSoundsWithPrefix("ho_"));
        // Matching is case-sensitive, results come in the order shown, and no match yields an
        // empty list.
        assertEquals(Collections.emptyList(), helper.getSoundsWithPrefix("HO_"));
    }

    @Test
    public void labelIsTheNameBetweenPrefixAndFirstDot() {
        // Trace: "si_big.horn.wav" minus "si_" is "big.horn.wav", and cutting at the first dot
        // leaves "big".
        RecyclerView.Adapter adapter = new SoundsAdapter(Collections.singletonList("si_big.horn.wav"), "si_", 0, null);
        RecyclerView.ViewHolder holder = adapter.createViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);

        adapter.bindViewHolder(holder, 0);

        ToggleButton button = (ToggleButton) holder.itemView;
        // Text, textOn and textOff all hold the label, so checking the button does not change what
        // it shows.
        assertEquals("big", button.getText().toString());
        assertEquals("big", button.getTextOn().toString());
        assertEquals("big", button.getTextOff().toString());
    }
}
