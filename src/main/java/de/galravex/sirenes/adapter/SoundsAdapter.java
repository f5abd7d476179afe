/*
 * Shows a list of sound asset files as toggle buttons and routes each click to the player service
 * owned by the main activity. Each button is labelled with its file name minus the tab's prefix
 * and the extension. A click asks the service whether the sound at this tab and position is
 * playing, then starts or stops it. The resulting checked state is stored per position in a map
 * that the owning fragment saves and restores.
 */
package de.galravex.sirenes.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.galravex.sirenes.MainActivity;
import de.galravex.sirenes.R;

import java.util.HashMap;
import java.util.List;

public class SoundsAdapter extends RecyclerView.Adapter<SoundsViewHolder> {

    private List<String> soundFiles;
    private int positionTab;
    private String soundNamePrefix;
    /**
     * Maps list position to checked state; a missing position counts as unchecked.
     */
    private HashMap<Integer, Boolean> toggleButtonStates = new HashMap<>();

    private MainActivity mainActivity;

    public SoundsAdapter(List<String> soundFiles, String soundNamePrefix, int positionTab, MainActivity mainActivity) {
        this.mainActivity = mainActivity;
        this.soundFiles = soundFiles;
        this.soundNamePrefix = soundNamePrefix;
        this.positionTab = positionTab;
    }

    public void setButtonStates(HashMap<Integer, Boolean> toggleButtonStates) {
        // Replaces the map reference, so later clicks write into the map passed in.
        this.toggleButtonStates = toggleButtonStates;
    }

    public void resetButtonStates() {
        toggleButtonStates.clear();
    }

    public HashMap<Integer, Boolean> getButtonStates() {
        return toggleButtonStates;
    }

    @Override
    public SoundsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_sounds, parent, false);
        return new SoundsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final SoundsViewHolder holder, int position) {
        // The label runs from the end of the prefix to the first dot, so the name must contain a
        // dot after the prefix; for example "si_alarm.mp3" with prefix "si_" gives substring(3,
        // 8), which is "alarm".
        final String soundName = soundFiles.get(position).substring(soundNamePrefix.length(), soundFiles.get(position).indexOf("."));
        holder.playButton.setText(soundName);
        holder.playButton.setTextOn(soundName);
        holder.playButton.setTextOff(soundName);

        Boolean buttonState = toggleButtonStates.get(position);
        // Recycled holders keep their old checked state, so every position sets it explicitly, and
        // a missing entry means false.
        holder.playButton.setChecked(buttonState != null ? buttonState : false);

        holder.playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, so a holder rebound to another row acts on
                // that row.
                int currentPosition = holder.getAdapterPosition();

                // The service's playing state, not the button's, decides whether to play or stop.
                boolean isPlaying = mainActivity.getService().isPlaying(positionTab, currentPosition);

                if (!isPlaying) {
                    mainActivity.getService().play(positionTab, currentPosition, soundFiles.get(currentPosition));
                    toggleButtonStates.put(currentPosition, true);
                } else {
                    mainActivity.getService().stop(positionTab, currentPosition);
                    toggleButtonStates.put(currentPosition, false);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return soundFiles.size();
    }

}
