/*
 * Holds one grid cell's toggle button, looked up once so that binding does not search the view
 * again.
 */
package de.galravex.sirenes.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ToggleButton;

import de.galravex.sirenes.R;

class SoundsViewHolder extends RecyclerView.ViewHolder {
    ToggleButton playButton;

    SoundsViewHolder(View itemView) {
        super(itemView);
        playButton = itemView.findViewById(R.id.bt_play);
    }
}
