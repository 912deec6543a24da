/*
 * Shows a titled vertical list of items in a dialog. Tapping an item returns it, together with its
 * position, as the OK result. setTitle and setItems can be called before the views exist: they
 * store the values, and onActivityCreated applies them. After recreation, the title text and items
 * saved with the instance state are used instead. The adapter is created lazily in whichever path
 * needs it first, always with the same item click listener.
 */
package mobi.cylerix.photoweather.presentation.ui.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import mobi.cylerix.photoweather.R;
import mobi.cylerix.photoweather.presentation.ui.adapters.SimpleDialogAdapter;
import mobi.cylerix.photoweather.presentation.ui.adapters.SimpleDialogAdapter.ItemData;

public class SimpleDialogFragment extends AbstractDialogFragment {

    private TextView titleLabel;
    private RecyclerView recyclerView;

    private CharSequence titleData;
    /**
     * Items given through setItems. They are used only when no saved item array exists.
     */
    private ItemData[] adapterData;

    private SimpleDialogAdapter adapter;

    /**
     * Matches the "itemData" key under which onItemClick stores the tapped item.
     */
    public static String KEY_ITEM_DATA = "itemData";

    public static SimpleDialogFragment newInstance(int requestCode) {
        SimpleDialogFragment dialogFragment = new SimpleDialogFragment();

        Bundle bundle = new Bundle();
        bundle.putInt("request_code", requestCode);
        dialogFragment.setArguments(bundle);

        return dialogFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(
                DialogFragment.STYLE_NORMAL,
                android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog__simple_dialog, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleLabel = view.findViewById(com.facebook.R.id.title);
        recyclerView = view.findViewById(mobi.cylerix.appdal.R.id.recycler_view);
        // Only the layout manager is set here. The adapter is attached in onActivityCreated, once
        // the title and item data are known.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Reads the label and the adapter, so both must exist when state is saved, meaning
        // onActivityCreated has already set up the adapter.
        super.onSaveInstanceState(outState);
        outState.putString("titleLabel", titleLabel.getText().toString());
        outState.putSerializable("items", adapter.getItems());
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (savedInstanceState != null && savedInstanceState.containsKey("titleLabel")) {
            String titleLabel = savedInstanceState.getString("titleLabel");
            if (this.titleLabel != null)
                this.titleLabel.setText(titleLabel);
        } else {
            if (this.titleLabel != null)
                this.titleLabel.setText(titleData);
        }

        // Both branches create the adapter if needed and attach it to the list. They differ only
        // in using the saved items or the items from setItems.
        if (savedInstanceState != null && savedInstanceState.containsKey("items")) {
            ItemData[] items = (ItemData[]) savedInstanceState.getSerializable("items");
            if (recyclerView != null) {
                if (adapter == null) {
                    adapter = new SimpleDialogAdapter();
                    adapter.setItemClickListener(itemClickListener);
                }
                adapter.setItems(items);
                recyclerView.setAdapter(adapter);
            }
        } else {
            if (recyclerView != null) {
                if (adapter == null) {
                    adapter = new SimpleDialogAdapter();
                    adapter.setItemClickListener(itemClickListener);
                }
                adapter.setItems(adapterData);
                recyclerView.setAdapter(adapter);
            }
        }
    }
    
    /**
     * Stores the title and also shows it right away if the label already exists.
     */
    public void setTitle(String title) {
        this.titleData = title;
        if (this.titleLabel != null) {
            titleLabel.setText(this.titleData);
        }
    }

    /**
     * Before the list exists, the data is only stored. Afterwards, the adapter is created if
     * missing and given the new items, but it is attached to the list only in onActivityCreated.
     */
    public void setItems(ItemData[] data) {
        this.adapterData = data;
        if (this.recyclerView != null) {
            if (adapter == null) {
                adapter = new SimpleDialogAdapter();
                adapter.setItemClickListener(itemClickListener);
            }
            adapter.setItems(adapterData);
        }
    }

    private SimpleDialogAdapter.OnItemClickListener itemClickListener = new SimpleDialogAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(SimpleDialogAdapter.ItemData data, int position) {
            // The result carries the tapped item under "itemData" and its position under
            // "layoutPosition". The fragment is dismissed after the data is set.
            setResultCode(DialogFragmentCallback.Companion.getRESULT_OK());
            Bundle bundle = new Bundle();
            bundle.putSerializable("itemData", data);
            bundle.putInt("layoutPosition", position);
            setData(bundle);
            dismiss();
        }
    };

}
