/*
 * Sets up a sound tab for files with the "ho_" prefix under service key 1, reading that file list
 * from the shared helper at construction.
 */
package de.galravex.sirenes.categories;

import de.galravex.sirenes.MainActivity;

import java.util.List;

public class HornsFragment extends SoundFragment {
    public HornsFragment() {
        final String SOUND_NAMEPREFIX_OTHER = "ho_";
        setSoundNamePrefix(SOUND_NAMEPREFIX_OTHER);
        final int positionInTab = 1;
        setPositionInTab(positionInTab);
        List<String> hornSoundFiles = MainActivity.soundFileHelper.getSoundsWithPrefix(SOUND_NAMEPREFIX_OTHER);
        setSoundFiles(hornSoundFiles);
    }
}
