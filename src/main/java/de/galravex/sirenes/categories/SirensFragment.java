package de.galravex.sirenes.categories;

import de.galravex.sirenes.MainActivity;

import java.util.List;

public class SirensFragment extends SoundFragment {
    public SirensFragment() {
        final String SOUND_TYPE_SIRENS = "si_";
        setSoundNamePrefix(SOUND_TYPE_SIRENS);
        // Tab index 0 keys this page's players in the service and is covered by stopAll.
        final int positionTab = 0;
        setPositionTab(positionTab);
        // Needs MainActivity.onCreate to have set soundFileHelper.
        List<String> sirenSoundFiles = MainActivity.soundFileHelper.getSoundsWithPrefix(SOUND_TYPE_SIRENS);
        setSoundFiles(sirenSoundFiles);
    }
}
