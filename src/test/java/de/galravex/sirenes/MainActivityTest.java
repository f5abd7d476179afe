/*
 * Drives MainActivity under Robolectric the way a user would. Setup builds a real
 * SoundPlayerService and registers its binder as the answer to a bind of that component, then
 * starts the activity and drains the main looper. The helpers find a fragment by class, fetch a
 * ToggleButton by its adapter position, and click it and then idle, so each assertion sees the
 * state after posted work has run. The tests then compare the service's per-tab, per-position
 * playing state with the buttons' checked state.
 */
package de.galravex.sirenes;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.media.AudioManager;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.android.gms.ads.AdRequest;

import de.galravex.sirenes.categories.HornsFragment;
import de.galravex.sirenes.categories.SirensFragment;
import de.galravex.sirenes.categories.SoundFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Each feature started from MainActivity as a user would. The host's part: the device's decoder
 * (ShadowMediaPlayer's media info) and the bound service's binder, which Android would hand over.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The shadow of this application records startService, bindService and unbind calls, which the
     * start and finish tests read back.
     */
    private final Application application = RuntimeEnvironment.getApplication();
    private SoundPlayerService service;
    private ActivityController<MainActivity> controller;

    @Before
    public void startActivity() {
        // Every data source reports a 1000 ms duration with no preparation delay, so the players
        // can prepare instead of failing for lack of media info.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // The test creates the service itself, so it holds the same instance that the activity is
        // later handed.
        service = Robolectric.buildService(SoundPlayerService.class).create().get();
        // This must be registered before the activity is built, so a bind made during setup
        // receives this binder.
        shadowOf(application).setComponentNameAndServiceForBindService(
                new ComponentName(application, SoundPlayerService.class), service.onBind(null));
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Setup may post work such as the binding callback, so the looper is drained before any
        // test runs.
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the first attached fragment that is an instance of the type, subclasses included; an
     * AssertionError makes a missing page fail here rather than as a null dereference later.
     */
    private <T extends Fragment> T fragment(Class<T> type) {
        for (Fragment fragment : controller.get().getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no fragment " + type);
    }

    private ToggleButton button(Class<? extends SoundFragment> page, int position) {
        RecyclerView recyclerView = fragment(page).getView().findViewById(R.id.recycler_view_fragment_sounds);
        // findViewByPosition returns null for a position that is not laid out, and the cast
        // assumes each item view is a ToggleButton.
        return (ToggleButton) recyclerView.getLayoutManager().findViewByPosition(position);
    }

    private void tap(Class<? extends SoundFragment> page, int position) {
        button(page, position).performClick();
        // Idling after the click lets the service call and any posted check-state update finish
        // before assertions.
        idle();
    }

    @Test
    public void startShowsToolbarTabsBannerAndBindsTheService() {
        MainActivity activity = controller.get();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertEquals(activity.getString(R.string.app_name), toolbar.getTitle().toString());

        TabLayout tabs = activity.findViewById(R.id.tabs_layout);
        assertEquals(2, tabs.getTabCount());
        assertEquals("Sirens", tabs.getTabAt(0).getText().toString());
        assertEquals("Horns", tabs.getTabAt(1).getText().toString());
        // Labels are asset names without prefix and extension, so si_police.wav appears as police;
        // tab 0 holds sirens and tab 1 holds horns.
        assertEquals("ambulance", button(SirensFragment.class, 0).getText().toString());
        assertEquals("police", button(SirensFragment.class, 1).getText().toString());
        assertEquals("ship", button(HornsFragment.class, 0).getText().toString());
        assertEquals("truck", button(HornsFragment.class, 1).getText().toString());

        assertTrue(activity.findViewById(R.id.adView).getTag() instanceof AdRequest);
        // The service is started as well as bound; getNextStartedService returns the oldest
        // recorded start intent.
        assertEquals(SoundPlayerService.class.getName(),
                shadowOf(application).getNextStartedService().getComponent().getClassName());
        // assertSame proves the activity received the registered instance and not some other one.
        assertSame(service, activity.getService());
        // With STREAM_MUSIC as the volume control stream, the volume keys change the media volume
        // while this activity is shown.
        assertEquals(AudioManager.STREAM_MUSIC, activity.getVolumeControlStream());
    }

    @Test
    public void sirensTapPlaysInALoopAndTheNextTapStops() {
        // Two sirens may play at once; a second tap on a button stops only that button's sound.
        tap(SirensFragment.class, 0);
        tap(SirensFragment.class, 1);
        assertTrue(service.isPlaying(0, 0));
        assertTrue(service.isPlaying(0, 1));
        assertTrue(service.mediaPlayer.isLooping());
        assertTrue(button(SirensFragment.class, 0).isChecked());

        tap(SirensFragment.class, 0);
        assertFalse(service.isPlaying(0, 0));
        assertTrue(service.isPlaying(0, 1));
        assertFalse(button(SirensFragment.class, 0).isChecked());
    }

    @Test
    public void hornsTapPlaysUnderTabOne() {
        // Horns are addressed as tab 1, so the same position under tab 0 stays silent.
        tap(HornsFragment.class, 1);
        assertTrue(service.isPlaying(1, 1));
        assertFalse(service.isPlaying(0, 1));

        tap(HornsFragment.class, 1);
        assertFalse(service.isPlaying(1, 1));
    }

    @Test
    public void stopAllStopsEveryPlayerAndUnchecksEveryButton() {
        tap(SirensFragment.class, 1);
        tap(HornsFragment.class, 0);

        // clickMenuItem dispatches the item id through the activity's options-item handling.
        shadowOf(controller.get()).clickMenuItem(R.id.menu_stop_all);
        idle();

        assertFalse(service.isASoundPlaying());
        // Each page has two items, the ones whose labels the start test checks.
        for (int position = 0; position < 2; position++) {
            assertFalse(button(SirensFragment.class, position).isChecked());
            assertFalse(button(HornsFragment.class, position).isChecked());
        }
    }

    @Test
    public void attributionsDialogShowsTitleAndTextAndItsButtonClosesIt() {
        shadowOf(controller.get()).clickMenuItem(R.id.menu_attribution);
        idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(application.getString(R.string.attribution), shadowOf(dialog).getTitle().toString());
        AttributionsDialog attributions = fragment(AttributionsDialog.class);
        assertEquals(R.style.ThemeDialog, attributions.getTheme());
        // The text is taken as the first child of the dialog fragment's root view, so this depends
        // on the layout keeping the TextView first.
        TextView text = (TextView) ((ViewGroup) attributions.getView()).getChildAt(0);
        assertEquals(application.getString(R.string.attribution_text), text.getText().toString());

        // The close button is looked up through the dialog's own window.
        dialog.findViewById(R.id.bt_attribution_close).performClick();
        idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void recreateKeepsTheCheckedButtonsAndTheirSounds() {
        tap(SirensFragment.class, 1);
        tap(HornsFragment.class, 0);

        // recreate destroys the activity and builds a new one from saved state while the service
        // instance stays, so the new buttons must match the sounds still playing.
        controller.recreate();
        idle();

        assertTrue(button(SirensFragment.class, 1).isChecked());
        assertFalse(button(SirensFragment.class, 0).isChecked());
        assertTrue(button(HornsFragment.class, 0).isChecked());
        assertTrue(service.isPlaying(0, 1));
        assertTrue(service.isPlaying(1, 0));
    }

    @Test
    public void finishStopsEverySoundAndTheServiceAndEndsTheBinding() {
        tap(SirensFragment.class, 0);
        tap(HornsFragment.class, 1);

        // Calling finish first makes isFinishing true while pause, stop and destroy run.
        controller.get().finish();
        controller.pause().stop().destroy();

        assertFalse(service.isASoundPlaying());
        // isStoppedBySelf is true only if the service called stopSelf.
        assertTrue(shadowOf(service).isStoppedBySelf());
        // Exactly one service connection must have been unbound.
        assertEquals(1, shadowOf(application).getUnboundServiceConnections().size());
    }
}
