/*
 * Bottom tools panel showing a grid of tools from the shared ToolsAdapterData instance. The column
 * count comes from the screen width, and the adapter is built from the tool list in
 * onActivityCreated. It listens for data changes only between onStart and onStop, which the
 * lifecycle runs after the adapter exists. A back press, registered in onAttach under
 * "popBackStack", pops the fragment.
 */
package mobi.cylerix.photoweather.fragments;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.backstackpressedmanager.api.AbstractFragment;
import com.example.backstackpressedmanager.api.OnBackPressedListener;

import mobi.cylerix.commonandroid.util.ScreenUtils;
import mobi.cylerix.photoweather.R;
import mobi.cylerix.photoweather.presentation.ui.adapters.ToolsAdapter;
import mobi.cylerix.photoweather.storage.ToolsAdapterData;

public class EditorBottomPanelToolsFragment extends AbstractFragment {

    private RecyclerView recyclerView;
    private ToolsAdapter adapter;
    private ToolsAdapterData adapterData = ToolsAdapterData.getInstance();

    public static EditorBottomPanelToolsFragment newInstance() {
        // Empty arguments bundle; no values are passed in.
        Bundle args = new Bundle();
        EditorBottomPanelToolsFragment fragment = new EditorBottomPanelToolsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        getBackStackPressedManager().addToBackStack(-1, getTag(), "popBackStack");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_editor__bottom_panel_tools, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        int screenWidth = ScreenUtils.getWidthPixels(requireContext());

        float decorElementSizeInPx = dpToPx(requireContext(), 80);
        recyclerView = (RecyclerView) view.findViewById(mobi.cylerix.appdal.R.id.recycler_view);
        // Columns are the screen width divided by 80dp in pixels, truncated: at 1080 px wide and
        // density 2.625, 80dp is 210 px and 1080 / 210 = 5.14, giving 5 columns.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(requireContext(),
                (int) (screenWidth / decorElementSizeInPx), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setHasFixedSize(true);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        adapter = new ToolsAdapter(adapterData.getToolList());
        recyclerView.setAdapter(adapter);

        // Returns true so the back press counts as handled after popping.
        putRunnable("popBackStack", new OnBackPressedListener() {
            @Override
            public boolean onBackPressed() {
                requireFragmentManager().popBackStack();
                return true;
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        adapterData.addObserver(adapter);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Removing the same adapter added in onStart keeps the shared data object from holding
        // this fragment's adapter after stop.
        adapterData.deleteObserver(adapter);
    }

    /**
     * Converts with TypedValue.applyDimension, which multiplies dp by the display density: 80 at
     * density 2.0 gives 160.0.
     */
    private float dpToPx(Context context, int dp) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics);
    }
}
