/*
 * Configures the shared sound fragment as tab 1, listing the asset files whose names start with
 * the horn prefix.
 */
package de.galravex.sirenes.categories;

import de.galravex.sirenes.MainActivity;

public class HornsFragment extends SoundFragment {
    public HornsFragment() {
        final String SOUND_TYPE_HORNS = "ho_";
        setSoundNamePrefix(SOUND_TYPE_HORNS);
        setPositionTab(1);
        setSoundFiles(MainActivity.soundFileHelper.getSoundsWithPrefix(SOUND_TYPE_HORNS));
    }
}
