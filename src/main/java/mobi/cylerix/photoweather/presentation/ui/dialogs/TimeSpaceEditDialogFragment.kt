/*
 * Shows a non-cancelable dialog for editing a timestamp and a location name, optionally together
 * with a parcelable metadata object, and returns the result to its target fragment. newInstance
 * packs the initial values into arguments, and onCreateDialog reads them back (or reads saved
 * state instead), fills the place suggestions and wires the date, time, locate and OK/Cancel
 * controls. The date and time pickers both rewrite the shared selectedDate, while choosing a
 * suggestion or a place-picker result writes coordinates into metadata and sets
 * positionFromPlacePicker. On OK these values go into an Intent passed to
 * targetFragment.onActivityResult.
 */
package mobi.cylerix.photoweather.presentation.ui.dialogs

import android.app.Activity
import android.app.DatePickerDialog
import android.app.Dialog
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.AutoCompleteTextView
import android.widget.DatePicker
import android.widget.TimePicker

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.lifecycle.ViewModelProviders

import com.google.android.gms.location.places.ui.PlacePicker

import io.realm.Realm

import java.util.Calendar
import java.util.Date
import java.util.Locale

import mobi.cylerix.appdal.model.places.MyPlace
import mobi.cylerix.appdal.model.places.MyPlaceLikelihood
import mobi.cylerix.commonjava.exceptions.MissingArgumentException
import mobi.cylerix.photoweather.R
import mobi.cylerix.photoweather.data.repository.user.UserPlaceRepositoryImpl
import mobi.cylerix.photoweather.model.UiPlace
import mobi.cylerix.photoweather.presentation.ui.adapters.MyPlacesAdapter
import mobi.cylerix.photoweather.util.UriMetadataExtractor
import mobi.cylerix.photoweather.viewmodels.DataViewModel

class TimeSpaceEditDialogFragment : AbstractDialogFragment() {

    private lateinit var locationTextView: AutoCompleteTextView
    private lateinit var placesAdapter: MyPlacesAdapter

    /**
     * Epoch milliseconds, and the single value both pickers edit and OK returns; the current time
     * is only a default until onCreateDialog overwrites it.
     */
    var selectedDate: Long = System.currentTimeMillis()
    /**
     * Only seeds the text field and saved state; the location returned on OK is read from the text
     * field, not from this field.
     */
    private var selectedLocation: String = ""

    /**
     * Mutated in place (latLng, timestamp) and handed back in the result Intent.
     */
    private var metadata: UriMetadataExtractor.Metadata? = null
    /**
     * True once a coordinate was written into metadata; OK then leaves the SELECTED_LOCATION extra
     * out.
     */
    private var positionFromPlacePicker: Boolean = false
    /**
     * Opened with the default Realm instance when the fragment object is constructed.
     */
    private val userPlaceRepository = UserPlaceRepositoryImpl(Realm.getDefaultInstance())

    companion object {

        // Keys shared by the arguments, the saved state and the result Intent extras.
        const val SELECTED_DATE = "selectedDate"
        const val SELECTED_LOCATION = "selectedLocation"
        const val METADATA = "metadata"

        fun newInstance(
            initialDate: Date = Date(),
            initialLocation: String = "",
            metadata: UriMetadataExtractor.Metadata? = null
        ): TimeSpaceEditDialogFragment {
            val args = Bundle().apply {
                // Stored as milliseconds, so only the Date's instant is passed on.
                putLong(SELECTED_DATE, initialDate.time)
                putString(SELECTED_LOCATION, initialLocation)
                putParcelable(METADATA, metadata)
            }

            return TimeSpaceEditDialogFragment().apply {
                arguments = args
            }
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.dialog_time_space_edit, container, false);
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        // Saved state takes priority for date and location, but metadata is still read from
        // arguments, and arguments!! throws if there are none.
        if (savedInstanceState != null) {
            selectedDate = savedInstanceState.getLong(SELECTED_DATE)
            selectedLocation = savedInstanceState.getString(SELECTED_LOCATION, "")
            metadata = arguments!!.getParcelable(METADATA)
        } else if (arguments != null) {
            selectedDate = arguments!!.getLong(SELECTED_DATE)
            selectedLocation = arguments!!.getString(SELECTED_LOCATION, "")
            metadata = arguments!!.getParcelable(METADATA)
        } else {
            // Reached only when there is neither saved state nor arguments.
            throw MissingArgumentException();
        }

        // The adapter is filled before the text view is wired, so suggestions exist at the first
        // focus.
        placesAdapter = MyPlacesAdapter(requireContext(), true)
        var itemModelList = prepareItemModelList()
        placesAdapter.addAll(itemModelList)

        val builder = AlertDialog.Builder(requireContext())

        // The dialog shows this separately inflated view, not the one from onCreateView.
        val view = LayoutInflater.from(requireContext())
            .inflate(R.layout.dialog_time_space_edit, null, false)

        locationTextView = view.findViewById(R.id.auto_complete_text_view)
        initializeAutoCompleteTextView(locationTextView, placesAdapter)

        val locateButton = view.findViewById<AppCompatButton>(R.id.locate_yourself_button)
        // Forwards to the hosting activity with layoutPosition 0, and only if it implements
        // DialogFragmentCallback; otherwise the click does nothing.
        locateButton?.setOnClickListener {
            if (requireActivity() is DialogFragmentCallback) {
                val bundle = Bundle().also {
                    it.putInt("layoutPosition", 0)
                }
                (requireActivity() as DialogFragmentCallback).onDialogResult(
                    R.id.rc_locate_via_dialog,
                    DialogFragmentCallback.RESULT_OK,
                    bundle
                )
            }
        }

        // Seeds only the initial button labels; each picker later builds its own Calendar from
        // selectedDate.
        val dateTime = Calendar.getInstance().also {
            it.timeInMillis = selectedDate
        }

        initializeDateButton(view.findViewById(R.id.button_date), dateTime)
        initializeTimeButton(view.findViewById(R.id.button_time), dateTime)

        builder.setView(view)
        builder.setCancelable(false)
        // The builder and the fragment are both made non-cancelable, so only OK or Cancel closes
        // the dialog.
        isCancelable = false

        val listener = object : DialogInterface.OnClickListener {

            override fun onClick(di: DialogInterface, i: Int) {

                // Any button other than positive counts as cancelled.
                val resultCode = if (i == DialogInterface.BUTTON_POSITIVE) Activity.RESULT_OK else Activity.RESULT_CANCELED

                setResultCode(resultCode)

                di.dismiss()

                // popBackStackImmediate throws IllegalStateException once state is saved, so the
                // pop is skipped then.
                if (!requireFragmentManager().isStateSaved) {
                    requireFragmentManager().popBackStackImmediate()
                }

                // Cancel delivers null data, so the target gets RESULT_CANCELED with no extras.
                val data = if (i == DialogInterface.BUTTON_POSITIVE) Intent() else null

                data?.apply {
                    if (!positionFromPlacePicker) {
                        putExtra(SELECTED_LOCATION, locationTextView.text.toString())
                    }
                    putExtra(SELECTED_DATE, selectedDate)

                    // Keeps the metadata timestamp in step with the edited date before it is
                    // attached.
                    if (metadata != null) {
                        metadata!!.timestamp = selectedDate
                    }

                    putExtra(METADATA, metadata)
                }

                // Delivered straight to the target fragment; if none was set, the result is
                // dropped.
                targetFragment?.onActivityResult(targetRequestCode, resultCode, data)
            }
        }

        builder.setPositiveButton(android.R.string.ok, listener)
        builder.setNegativeButton(android.R.string.cancel, listener)

        return builder.create()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {

            // place picker request
            45762 -> {
                // The place-picker branch only acts on RESULT_OK; address!! throws if the picked
                // place has no address.
                if (Activity.RESULT_OK == resultCode) {
                    val p = PlacePicker.getPlace(requireContext(), data)

                    val place = MyPlace(p.name.toString(), p.address!!.toString())
                    val placeLikelihood = MyPlaceLikelihood(place, 1f)

                    // Without metadata the coordinates are discarded and the flag stays false, so
                    // OK returns the typed name.
                    if (metadata != null) {
                        metadata!!.latLng = doubleArrayOf(p.latLng.latitude, p.latLng.longitude)
                        positionFromPlacePicker = true
                    }

                    val likelihoodName = placeLikelihood.myPlace.name
                    // The name is persisted first so the rebuilt list includes it; clear() before
                    // addAll avoids doubled entries.
                    userPlaceRepository.add(likelihoodName)

                    val itemModelList = prepareItemModelList()

                    placesAdapter.clear()
                    placesAdapter.addAll(itemModelList)

                    locationTextView.setText(placeLikelihood.myPlace.name)
                }

            }
        }
    }

    /**
     * positionFromPlacePicker is not saved, so after recreation it restarts as false.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putLong(SELECTED_DATE, selectedDate)
        outState.putString(SELECTED_LOCATION, selectedLocation)
        outState.putParcelable(METADATA, metadata)
        super.onSaveInstanceState(outState)
    }

    /**
     * Builds the suggestions with user-saved names first, which have no location, then view-model
     * places with coordinates. Each view-model place is skipped if an equal ItemModel is already
     * listed, so the outcome depends on ItemModel equality.
     */
    private fun prepareItemModelList(): List<MyPlacesAdapter.ItemModel> {
        val places = getPlaces()

        val itemModelList = mutableListOf<MyPlacesAdapter.ItemModel>()
        val userPlaces = userPlaceRepository.get()
        for (name in userPlaces) {
            itemModelList += MyPlacesAdapter.ItemModel(name)
        }

        if (places.isNotEmpty()) {
            places.forEach {
                val itemModel = MyPlacesAdapter.ItemModel(it.name).apply {
                    val location = Location("mock").apply {
                        latitude = it.latitude
                        longitude = it.longitude
                    }
                    this.location = location
                }
                if (!itemModelList.contains(itemModel)) {
                    itemModelList += itemModel
                }
            }
        }
        return itemModelList
    }

    /**
     * Calendar months are zero-based, hence month + 1: month 0, day 5 gives a string ending in
     * "-01-05".
     */
    fun getFormattedDate(year: Int, month: Int, dayOfMonth: Int): String {
        return String.format(Locale.getDefault(), "%d-%02d-%02d", year, month + 1, dayOfMonth)
    }

    /**
     * Always 24-hour and zero-padded: hour 9, minute 5 gives "09:05".
     */
    fun getFormattedTime(hourOfDay: Int, minute: Int): String {
        return String.format(
            Locale.getDefault(), "%02d:%02d", hourOfDay, minute
        )
    }

    /**
     * Reads the current LiveData value of the activity-scoped view model and does not observe it,
     * so a null value gives an empty list.
     */
    private fun getPlaces(): List<UiPlace> {
        val places =
            ViewModelProviders.of(requireActivity()).get(DataViewModel::class.java)
                .getPlaces("default").value
                ?: emptyList()

            val validTypes = listOf(
                "thoroughfare", "locality", "countryName", "adminArea", "subLocality",
                "subAdminArea"
            )

            // Only entries whose type is one of the listed address kinds are kept.
            val validPlaces = places.filter { validTypes.contains(it.type) }

            // Remove duplicates by using a Set and a condition
            val seenNames = mutableSetOf<String>()
            // Set.add returns false for a name already seen, so only the first place with each
            // name survives.
            return validPlaces.filter { seenNames.add(it.name) }

    }

    private fun initializeAutoCompleteTextView(
        textView: AutoCompleteTextView,
        placesAdapter: MyPlacesAdapter
    ) {
        textView.setAdapter(placesAdapter)
        // Suggestions filter from the first typed character.
        textView.threshold = 1
        textView.setText(selectedLocation)

        textView.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                // showDropDown is only called once the view is attached to a window, since there
                // is no token to show the popup with before that.
                if (textView.windowToken != null) {
                    textView.showDropDown()
                }
            }
        }

        textView.setOnTouchListener { v, e ->
            if (v.isFocused) {
                if (textView.windowToken != null) {
                    textView.showDropDown()
                }
            }
            // Returning false lets normal touch handling (focus, cursor) continue after the
            // dropdown is shown.
            false
        }

        textView.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                val itemModel = placesAdapter.getItem(position)

                // Only suggestions that carry a location, which are those from getPlaces, write
                // coordinates; user-saved names leave metadata unchanged.
                if (metadata != null && itemModel != null && itemModel.location != null) {
                    metadata!!.latLng =
                        doubleArrayOf(itemModel.location!!.latitude, itemModel.location!!.longitude)
                    positionFromPlacePicker = true
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }
        // Tapping a dropdown entry fires an item click rather than a selection, so the click is
        // forwarded to the selection listener.
        textView.setOnItemClickListener { parent, view, position, id ->
            textView.onItemSelectedListener?.onItemSelected(parent, view, position, id)
        }
    }

    private fun initializeDateButton(dateButton: AppCompatButton, time: Calendar) {
        dateButton.text = getFormattedDate(
            time.get(Calendar.YEAR),
            time.get(Calendar.MONTH),
            time.get(Calendar.DAY_OF_MONTH)
        )

        dateButton.setOnClickListener {
            // A fresh Calendar from selectedDate keeps the current time of day when only the date
            // changes.
            val calendar: Calendar = Calendar.getInstance().also {
                it.timeInMillis = selectedDate
            }

            DatePickerDialog(
                requireContext(),
                DatePickerDialog.OnDateSetListener { view: DatePicker?, year: Int, month: Int, dayOfMonth: Int ->
                    calendar.set(Calendar.YEAR, year)
                    calendar.set(Calendar.MONTH, month)
                    calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)

                    // This shared value is what the time picker and the OK button read next.
                    selectedDate = calendar.timeInMillis

                    dateButton.text = getFormattedDate(year, month, dayOfMonth)
                },
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)
            ).show()
        }
    }

    private fun initializeTimeButton(timeButton: AppCompatButton, time: Calendar) {

        timeButton.text = getFormattedTime(
            time.get(Calendar.HOUR_OF_DAY),
            time.get(Calendar.MINUTE)
        )

        timeButton.setOnClickListener {
            // Starts from selectedDate, so the date and the existing seconds and milliseconds are
            // kept while hour and minute change.
            val calendar: Calendar = Calendar.getInstance().also {
                it.timeInMillis = selectedDate
            }

            TimePickerDialog(
                requireContext(),
                TimePickerDialog.OnTimeSetListener { view: TimePicker?, hourOfDay: Int, minute: Int ->
                    calendar.set(Calendar.HOUR_OF_DAY, hourOfDay)
                    calendar.set(Calendar.MINUTE, minute)

                    // Overwrites the same selectedDate the date picker writes, so the later edit
                    // of either part wins for that part only.
                    selectedDate = calendar.timeInMillis

                    timeButton.text = getFormattedTime(hourOfDay, minute)
                },
                calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE),
                true
            ).show()
        }
    }
}
