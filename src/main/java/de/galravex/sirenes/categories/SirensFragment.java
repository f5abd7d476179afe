/*
 * Configures the shared sound fragment as tab 0, listing the asset files whose names start with
 * the siren prefix.
 */
package de.galravex.sirenes.categories;

import de.galravex.sirenes.MainActivity;

public class SirensFragment extends SoundFragment {
    public SirensFragment() {
        final String SOUND_TYPE_SIRENS = "si_";
        setSoundNamePrefix(SOUND_TYPE_SIRENS);
        setPositionTab(0);
        setSoundFiles(MainActivity.soundFileHelper.getSoundsWithPrefix(SOUND_TYPE_SIRENS));
    }
}
