/*
 * When the button is tapped, reads which collection is current from the activity-scoped
 * MyViewModel and opens SkinSetPremiumDialog for it.
 */
package mobi.cylerix.photoweather.features.snackbutton

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import mobi.cylerix.photoweather.R
import mobi.cylerix.photoweather.dialogs.skin_catalog_premium_dialog.SkinSetPremiumDialog
import mobi.cylerix.photoweather.features.overlaycatalog.MyViewModel

/**
 * The unlock button under a locked overlay collection: it offers the collection's purchase.
 */
class SnackButtonFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_snack_button, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<Button>(R.id.unlock_button).setOnClickListener {
            // Scoping to the activity gives the same MyViewModel, and so the same
            // currentCollectionId, to any fragment of this activity that asks for it. The id is
            // read when the button is tapped, not when the view is built, and with no id yet the
            // tap does nothing.
            val collectionId = ViewModelProviders.of(requireActivity()).get(MyViewModel::class.java)
                .currentCollectionId.value ?: return@setOnClickListener
            // The dialog goes into this fragment's FragmentManager, tagged with the dialog's class
            // name.
            SkinSetPremiumDialog.newInstance(R.id.rc_skin_set_premium_dialog, collectionId)
                .show(requireFragmentManager(), SkinSetPremiumDialog::class.java.name)
        }
    }

    companion object {
        fun newInstance(): Fragment = SnackButtonFragment()
    }
}
