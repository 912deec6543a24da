/*
 * Bottom panel with skins, filters and tools buttons; each tap only shows a short toast naming its
 * button, and no other state changes. The listeners are fields created with the fragment and
 * attached in onViewCreated, once the inflated layout exists.
 */
package mobi.cylerix.photoweather.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import mobi.cylerix.photoweather.R;

public class EditorBottomPanelFragment extends Fragment {

    public static EditorBottomPanelFragment newInstance() {
        return new EditorBottomPanelFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_editor__bottom_panel, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The layout must contain all three ids, as each lookup result is used directly.
        view.findViewById(R.id.skins_button).setOnClickListener(skinsButtonClickListener);
        view.findViewById(R.id.filters_button).setOnClickListener(filtersButtonClickListener);
        view.findViewById(R.id.tools_button).setOnClickListener(toolsButtonClickListener);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * getContext() is read at click time, while the view is shown and the fragment is attached.
     */
    private View.OnClickListener skinsButtonClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            Toast.makeText(getContext(), "skins", Toast.LENGTH_SHORT).show();
        }
    };

    private View.OnClickListener filtersButtonClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            Toast.makeText(getContext(), "filters", Toast.LENGTH_SHORT).show();
        }
    };

    private View.OnClickListener toolsButtonClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            Toast.makeText(getContext(), "tools", Toast.LENGTH_SHORT).show();
        }
    };
}
