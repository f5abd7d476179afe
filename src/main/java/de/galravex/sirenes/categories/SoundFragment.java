/*
 * Shows one tab's sounds in a two-column grid, using the file list, prefix and tab index that
 * subclasses set in their constructors. The setters must run before onCreateView, because the
 * adapter is built from these fields there. Button states survive recreation by being stored in
 * the saved-state bundle under "button_states" and put back once the view exists.
 */
package de.galravex.sirenes.categories;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.galravex.sirenes.MainActivity;
import de.galravex.sirenes.R;
import de.galravex.sirenes.adapter.SoundsAdapter;

import java.util.HashMap;
import java.util.List;

public class SoundFragment extends Fragment {

    private List<String> soundFiles;
    private int positionTab;
    private String soundNamePrefix;

    private SoundsAdapter soundsAdapter;

    public SoundFragment() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_sounds, container, false);

        RecyclerView recyclerView = view.findViewById(R.id.recycler_view_fragment_sounds);

        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(view.getContext(), 2);

        recyclerView.setLayoutManager(layoutManager);

        soundsAdapter = new SoundsAdapter(soundFiles, soundNamePrefix, positionTab, (MainActivity) getActivity());

        recyclerView.setAdapter(soundsAdapter);

        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The adapter exists only after onCreateView, and its HashMap is Serializable, so it can
        // go into the bundle as is.
        outState.putSerializable("button_states", soundsAdapter.getButtonStates());
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            // The restored map replaces the adapter's own map, so further clicks update the
            // restored map.
            soundsAdapter.setButtonStates((HashMap<Integer, Boolean>) savedInstanceState.get("button_states"));
        }
    }

    void setSoundNamePrefix(String soundNamePrefix) {
        this.soundNamePrefix = soundNamePrefix;
    }

    void setPositionTab(int positionTab) {
        this.positionTab = positionTab;
    }

    void setSoundFiles(List<String> soundFiles) {
        this.soundFiles = soundFiles;
    }

    public void resetButtonStates() {
        // Clearing the map makes every position read as unchecked, and notifying rebinds the
        // visible buttons to show that. No sounds are stopped here.
        soundsAdapter.resetButtonStates();
        soundsAdapter.notifyDataSetChanged();
    }
}
