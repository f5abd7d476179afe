/*
 * Returns the names of files at the top of the app's assets whose names begin with a given prefix,
 * listing the assets once and caching the names.
 */
package de.galravex.sirenes.helper;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SoundFileHelper {

    private AssetManager assetManager;
    private List<String> soundFiles = null;

    public SoundFileHelper(Context context) {
        this.assetManager = context.getAssets();
    }

    private List<String> getAllFiles() {
        // The listing is cached after the first successful read; if it fails, soundFiles stays
        // null and the next call tries again.
        if (soundFiles == null) {
            try {
                // The empty path lists the top level of the assets folder.
                soundFiles = Arrays.asList(assetManager.list(""));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return soundFiles;
    }

    public List<String> getSoundsWithPrefix(String prefix) {
        List<String> returnFiles = new ArrayList<>();

        String currentFileName;
        for (int i = 0; i < getAllFiles().size(); i++) {
            currentFileName = getAllFiles().get(i);
            // The match is case-sensitive, and an empty prefix matches every name.
            if (currentFileName.startsWith(prefix)) {
                returnFiles.add(currentFileName);
            }
        }
        return returnFiles;
    }
}
