/*
 * Shows the attribution screen as a dialog fragment in the app's dialog theme, with a title from a
 * string resource and its own close button.
 */
package de.galravex.sirenes;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class AttributionsDialog extends AppCompatDialogFragment {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set here, before the dialog is created, or the theme is not applied.
        setStyle(STYLE_NORMAL, R.style.ThemeDialog);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_attributions, container, false);
        getDialog().setTitle(getString(R.string.attribution));
        view.findViewById(R.id.bt_attribution_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling the dialog dismisses it.
                getDialog().cancel();
            }
        });
        return view;
    }

}
