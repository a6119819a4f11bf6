/*
 * Edits one vehicle of an encounter: the form is filled from a copy of the navigation argument,
 * selection lists come from the shared cache, and pictures are taken with the camera and kept as
 * attaches. Clicks are handed to VehicleViewModel, and onEvent turns the VehicleEvent values
 * observed from it into dialogs, navigation, camera launches or the final save. Text fields are
 * copied onto the vehicle by setFormInfoOnVehicle before saving, comparing or writing state, while
 * selection dialogs write into it directly. The copy, the pending picture path and this session's
 * pictures survive recreation through the saved state bundle, so a later discard can still delete
 * those pictures.
 */
package br.com.welvitor.encounter.ui.encounter.vehicle.form

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

import br.com.kamarugosan.selectiondialog.SelectionDialog
import br.com.welvitor.encounter.R
import br.com.welvitor.encounter.databinding.FragmentVehicleBinding
import br.com.welvitor.encounter.model.cache.BrandModel
import br.com.welvitor.encounter.model.cache.CacheWrapper
import br.com.welvitor.encounter.model.cache.City
import br.com.welvitor.encounter.model.cache.Color
import br.com.welvitor.encounter.model.cache.Type
import br.com.welvitor.encounter.model.encounter.attach.Attach
import br.com.welvitor.encounter.model.encounter.passage.Passage
import br.com.welvitor.encounter.model.encounter.relatedinfo.RelatedInformation
import br.com.welvitor.encounter.model.encounter.vehicle.Vehicle
import br.com.welvitor.encounter.model.encounter.vehicle.VehicleRelatedInfo
import br.com.welvitor.encounter.network.api.RelatedEncounterDto
import br.com.welvitor.encounter.ui.contract.settings.StartSettingsForResult
import br.com.welvitor.encounter.ui.encounter.CacheViewModel
import br.com.welvitor.encounter.ui.encounter.EncounterViewModel
import br.com.welvitor.encounter.ui.encounter.FormFragment
import br.com.welvitor.encounter.ui.widget.picture.PictureCard
import br.com.welvitor.encounter.util.permission.hasCameraPermission
import br.com.welvitor.lib.loadingdialog.LoadingDialogBuilder
import br.com.welvitor.lib.util.input.getTextOrNull

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.google.android.material.textfield.TextInputEditText

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(FormFragment::class)
class VehicleFragment : Hilt_VehicleFragment(R.layout.fragment_vehicle) {

    companion object {
        /**
         * Bundle keys used by onSaveInstanceState and read back in onCreate.
         */
        private const val STATE_KEY = "vehicle_state"

        private const val PICTURE_PATH_KEY = "picture_path"
        private const val RECENT_PICTURES_KEY = "recent_pictures"
    }

    /**
     * Working copy edited by the form; it reaches EncounterViewModel only through saveVehicle.
     */
    private lateinit var vehicle: Vehicle
    /**
     * Read-only data for the restriction card and the passages and encounters buttons; it is taken
     * from the arguments each time and never saved to state.
     */
    private lateinit var relatedInfo: VehicleRelatedInfo
    /**
     * Attaches added since this screen opened, kept apart from the vehicle's full list so
     * discardChanges deletes only these.
     */
    private lateinit var recentPictures: MutableList<Attach>

    private lateinit var binding: FragmentVehicleBinding

    private val viewModel: VehicleViewModel by viewModels()
    /**
     * Shared with the activity, so the cache and the encounter are the same instances the other
     * encounter screens use.
     */
    private val cacheViewModel: CacheViewModel by activityViewModels()
    private val encounterViewModel: EncounterViewModel by activityViewModels()

    private val args: VehicleFragmentArgs by navArgs()

    /**
     * Launchers are created as property initializers because result callers must be registered
     * before the fragment is started; both the grant and the settings callbacks ignore their
     * result and call openCamera, which checks the permission again and shows the dialog once more
     * if it is still missing.
     */
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { openCamera() }

    private val settingsLauncher = registerForActivityResult(
        StartSettingsForResult()
    ) { openCamera() }

    /**
     * The success flag from TakePicture is not read; the file path stored before launch is what
     * gets passed on.
     */
    private val takePictureLauncher = registerForActivityResult(
        ActivityResultContracts.TakePicture()
    ) { onPictureTaken() }
    /**
     * Absolute path of the file handed to the camera; set in openCamera before launching and read
     * in onPictureTaken, so it must outlive a recreation while the camera app is in front.
     */
    private var picturePath: String? = null

    /**
     * Kept so onDestroy can dismiss whatever is still showing and avoid leaking windows.
     */
    private var dialog: AlertDialog? = null
    private var loadingDialog: AlertDialog? = null
    /**
     * Rebuilt on every cache emission; they stay null until the cache first arrives, so the
     * matching Show events do nothing before that.
     */
    private var brandModelSelection: SelectionDialog<BrandModel>? = null
    private var colorSelection: SelectionDialog<Color>? = null
    private var typeSelection: SelectionDialog<Type>? = null
    private var citySelection: SelectionDialog<City>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A saved copy wins over the argument, so edits made before a recreation are not replaced
        // by the original vehicle.
        vehicle = savedInstanceState?.getParcelable(STATE_KEY) ?: args.vehicle.clone()
        relatedInfo = args.relatedInfo
        // Without saved state the list starts empty, because no pictures have been added yet on
        // this screen.
        recentPictures = savedInstanceState?.getParcelableArrayList(RECENT_PICTURES_KEY)
            ?: mutableListOf()
        picturePath = savedInstanceState?.getString(PICTURE_PATH_KEY)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = FragmentVehicleBinding.bind(view)

        // The cache may emit again while the screen is open; each emission rebuilds the selection
        // dialogs.
        cacheViewModel.cache.observe(viewLifecycleOwner) {
            onCache(it)
        }
        viewModel.event.observe(viewLifecycleOwner) {
            onEvent(it)
        }

        // These fields open a selection dialog instead of accepting typed text, so their value
        // changes only through the dialog callbacks in onCache.
        binding.brandModel.setOnClickListener { viewModel.showBrandModels() }
        binding.type.setOnClickListener { viewModel.showTypes() }
        binding.color.setOnClickListener { viewModel.showColors() }
        binding.city.setOnClickListener { viewModel.showCities() }

        binding.addPictureBtn.setOnClickListener { viewModel.openCamera() }
        binding.saveBtn.setOnClickListener { save() }

        // Fills the view from the working copy, which after recreation already holds the earlier
        // edits.
        binding.plate.text = vehicle.plate
        binding.brandModel.text = vehicle.brandModel
        binding.type.text = vehicle.type
        binding.color.text = vehicle.color
        // Null years become a null text, so the field is left empty rather than showing the word
        // null.
        binding.fabricationYear.setText(vehicle.fabricationYear?.toString())
        binding.modelYear.setText(vehicle.modelYear?.toString())
        binding.renavam.setText(vehicle.renavam)
        binding.chassis.setText(vehicle.chassis)
        binding.engineNumber.setText(vehicle.engineNumber)
        binding.city.text = vehicle.city
        binding.nameOwner.setText(vehicle.nameOwner)

        // Must come after binding is set, since it adds picture cards to the layout and may show a
        // dialog.
        addAttachesToList()

        binding.restriction.bindVehicleRelatedInfo(relatedInfo)
        // With no restriction entries the card is still bound but does not respond to clicks.
        if (relatedInfo.relatedInformation.isNotEmpty()) {
            binding.restriction.setOnClickListener {
                viewModel.openRestrictions(relatedInfo.relatedInformation)
            }
        }
        // These buttons are only made visible here; with empty lists they keep whatever visibility
        // the layout gives them.
        if (relatedInfo.passages.isNotEmpty()) {
            binding.passagesBtn.isVisible = true
            binding.passagesBtn.setOnClickListener {
                viewModel.openPassages(relatedInfo.passages)
            }
        }
        if (relatedInfo.encounters.isNotEmpty()) {
            binding.encountersBtn.isVisible = true
            binding.encountersBtn.setOnClickListener { viewModel.openEncounters(relatedInfo.encounters) }
        }
    }

    /**
     * Dismissing here covers dialogs created while the view existed, since they are held as fields
     * rather than tied to the view.
     */
    override fun onDestroy() {
        loadingDialog?.dismiss()
        dialog?.dismiss()

        brandModelSelection?.dismiss()
        colorSelection?.dismiss()
        typeSelection?.dismiss()
        citySelection?.dismiss()

        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Copies typed text first so the saved parcel includes edits not yet moved into the
        // vehicle.
        setFormInfoOnVehicle()

        outState.putParcelable(STATE_KEY, vehicle)
        outState.putString(PICTURE_PATH_KEY, picturePath)
        // Copied into an ArrayList because the Bundle API requires that type.
        outState.putParcelableArrayList(RECENT_PICTURES_KEY, ArrayList(recentPictures))

        super.onSaveInstanceState(outState)
    }

    /**
     * Called when the user backs out; the working copy is brought up to date first so
     * vehicleChanged compares what is currently on screen.
     */
    override fun onCancelling() {
        setFormInfoOnVehicle()

        if (encounterViewModel.vehicleChanged(vehicle)) {
            showDiscardChangesDialog()
        } else {
            exit()
        }
    }

    /**
     * Only passes the vehicle to VehicleViewModel; EncounterViewModel is updated later, and only
     * when a ValidForm event comes back.
     */
    override fun save() {
        setFormInfoOnVehicle()

        viewModel.updateVehicle(vehicle)
    }

    override fun discardChanges() {
        // Deletes only the pictures taken on this screen; attaches the vehicle already had are
        // left alone.
        encounterViewModel.deleteAttaches(recentPictures)

        exit()
    }

    private fun onCache(cache: CacheWrapper) {
        // Old dialogs are closed before being replaced so none stays on screen bound to a previous
        // cache.
        brandModelSelection?.dismiss()
        colorSelection?.dismiss()
        typeSelection?.dismiss()
        citySelection?.dismiss()

        // Each dialog preselects the vehicle's current value and, for brand and model, color and
        // type, also accepts the typed search text as a value not in the cache list.
        brandModelSelection = SelectionDialog.Builder(requireContext(), cache.brandModels) { item, _ ->
            vehicle.brandModel = item.name
            binding.brandModel.text = vehicle.brandModel
        }
            .setSelectedItem(vehicle.brandModel?.let { BrandModel(it) })
            .allowSearch(true)
            .allowSearchTextAsSelection { item ->
                vehicle.brandModel = item
                binding.brandModel.text = item
            }
            .setTitle(getString(R.string.vehicle_brand_model))
            .setShowCancelButton(true)
            .build()

        colorSelection = SelectionDialog.Builder(requireContext(), cache.colors) { item, _ ->
            vehicle.color = item.name
            binding.color.text = vehicle.color
        }
            .setSelectedItem(vehicle.color?.let { Color(it) })
            .allowSearch(true)
            .allowSearchTextAsSelection { item ->
                vehicle.color = item
                binding.color.text = vehicle.color
            }
            .setTitle(getString(R.string.vehicle_color))
            .setShowCancelButton(true)
            .build()

        typeSelection = SelectionDialog.Builder(requireContext(), cache.types) { item, _ ->
            vehicle.type = item.name
            binding.type.text = vehicle.type
        }
            .setSelectedItem(vehicle.type?.let { Type(it) })
            .allowSearch(true)
            .allowSearchTextAsSelection { item ->
                vehicle.type = item
                binding.type.text = vehicle.type
            }
            .setTitle(getString(R.string.vehicle_type))
            .setShowCancelButton(true)
            .build()

        // City has no free-text option, and the value is stored as item.toString() and turned back
        // into a City with City.fromString, so those two must stay consistent for the preselection
        // to match.
        citySelection = SelectionDialog.Builder(requireContext(), cache.cities) { item, _ ->
            vehicle.city = item.toString()
            binding.city.text = vehicle.city
        }
            .setSelectedItem(vehicle.city?.let { City.fromString(it) })
            .allowSearch(true)
            .setTitle(getString(R.string.vehicle_city))
            .setShowCancelButton(true)
            .build()
    }

    private fun setFormInfoOnVehicle() {
        // onSaveInstanceState can run before the view exists, and then there are no fields to
        // read.
        if (!this::binding.isInitialized) return

        // Only the typed fields are copied here; brand and model, type, color and city are already
        // written by the selection dialogs.
        vehicle.fabricationYear = getIntFromInput(binding.fabricationYear)
        vehicle.modelYear = getIntFromInput(binding.modelYear)
        vehicle.renavam = binding.renavam.getTextOrNull()
        vehicle.chassis = binding.chassis.getTextOrNull()
        vehicle.engineNumber = binding.engineNumber.getTextOrNull()
        vehicle.nameOwner = binding.nameOwner.getTextOrNull()
    }

    /**
     * Parses a year field; empty text gives null, so clearing a field clears the year, while
     * "2015" gives 2015.
     */
    private fun getIntFromInput(input: TextInputEditText): Int? {
        return input.text?.toString()?.let {
            if (it.isNotEmpty()) {
                it.toInt()
            } else {
                null
            }
        }
    }

    private fun onEvent(event: VehicleEvent) {
        // Any event ends a loading dialog that is showing; AddingPicture then creates a new one,
        // so it lasts until the next event, normally PictureAdded.
        loadingDialog?.dismiss()

        when (event) {
            VehicleEvent.AddingPicture -> onAddingPicture()
            VehicleEvent.OpenCamera -> openCamera()
            is VehicleEvent.PictureAdded -> onPictureAdded(event.attach)
            is VehicleEvent.OpenAttach -> onOpenAttach(event.attach)
            is VehicleEvent.ValidForm -> saveVehicle(event.vehicle)
            // Safe calls make these a no-op while the cache has not produced the dialogs yet.
            VehicleEvent.ShowBrandModels -> brandModelSelection?.show()
            VehicleEvent.ShowTypes -> typeSelection?.show()
            VehicleEvent.ShowColors -> colorSelection?.show()
            VehicleEvent.ShowCities -> citySelection?.show()
            is VehicleEvent.FabricationGreaterThanCurrentYear -> showInvalidYearText(event.text)
            is VehicleEvent.FabricationGreaterThanModel -> showInvalidYearText(event.text)
            is VehicleEvent.ModelGreaterThanNextYear -> showInvalidYearText(event.text)
            is VehicleEvent.FabricationLowerThan1800 -> showInvalidYearText(event.text)
            is VehicleEvent.ModelLowerThan1800 -> showInvalidYearText(event.text)
            is VehicleEvent.OpenRestrictions -> onOpenRestrictions(event.relatedInformation)
            is VehicleEvent.OpenPassages -> onOpenPassages(event.passages)
            is VehicleEvent.OpenEncounters -> onOpenEncounters(event.encounters)
        }
    }

    /**
     * The three handlers below pass the arrays from relatedInfo unchanged to the destination
     * screens.
     */
    private fun onOpenRestrictions(relatedInformation: Array<RelatedInformation>) {
        findNavController().navigate(
            VehicleFragmentDirections.toRelatedInfoFragment(
                relatedInformation
            )
        )
    }

    private fun onOpenPassages(passages: Array<Passage>) {
        findNavController().navigate(
            VehicleFragmentDirections.toPassageFragment(
                passages
            )
        )
    }

    private fun onOpenEncounters(encounters: Array<RelatedEncounterDto>) {
        findNavController().navigate(
            VehicleFragmentDirections.toEncounterListFragment(
                encounters
            )
        )
    }

    /**
     * The attach goes both into the vehicle and into recentPictures so that a discard can delete
     * it while a save keeps it.
     */
    private fun onPictureAdded(attach: Attach) {
        vehicle.attaches.add(attach)
        recentPictures.add(attach)

        addPictureToList(attach)
    }

    /**
     * Checks each existing attach against its file on disk; for three attaches with one file
     * missing or empty, two cards are shown, the vehicle keeps those two, and one notice is shown.
     */
    private fun addAttachesToList() {
        val valid = mutableListOf<Attach>()
        val invalid = mutableListOf<Attach>()
        vehicle.attaches.forEach { attach ->
            val file = encounterViewModel.getAttachFile(attach)
            // A zero-length file counts as invalid as well, since it cannot hold a usable image.
            if (file.exists() && file.length() != 0L) {
                valid.add(attach)

                addPictureToList(attach)
            } else {
                invalid.add(attach)
            }
        }
        // The vehicle's list is replaced with the valid ones, so invalid attaches are dropped from
        // the copy that a save would store.
        vehicle.attaches.clear()
        vehicle.attaches.addAll(valid)

        if (invalid.isNotEmpty()) {
            dialog?.dismiss()

            // The notice cannot be cancelled and has a single OK button that only closes it.
            dialog = AlertDialog.Builder(requireContext())
                .setMessage(R.string.all_invalid_attach_delete_confirmation)
                .setPositiveButton(R.string.all_ok, null)
                .setCancelable(false)
                .show()
        }
    }

    /**
     * Builds a card for one attach, loads its file with Glide center-cropped, and shows an error
     * drawable if the load fails.
     */
    private fun addPictureToList(attach: Attach) {
        val picture = PictureCard(requireContext())
        Glide.with(requireContext())
            .load(
                encounterViewModel.getAttachFile(attach)
            )
            .centerCrop()
            .transition(DrawableTransitionOptions.withCrossFade())
            .error(R.drawable.ic_error_filled)
            .into(picture.image)
        // A generated id is needed because the picture list refers to its cards by id.
        picture.id = View.generateViewId()
        // The card must be a child of the layout before the picture list can place it.
        binding.vehicleLayout.addView(picture)

        // Registers the card's id with the picture list so it is laid out there
        binding.pictureList.addView(picture)
        // A click goes through the view model and comes back as OpenAttach, which opens the image
        // screen.
        picture.setOnClickListener {
            viewModel.openAttach(attach)
        }
    }

    private fun onOpenAttach(attach: Attach) {
        findNavController().navigate(
            VehicleFragmentDirections.toImageFragment(attach, encounterViewModel.encounter, -1)
        )
    }

    private fun onAddingPicture() {
        // Stored so the next event's dismiss at the start of onEvent can close it.
        loadingDialog = LoadingDialogBuilder(requireContext())
            .setTitle(R.string.all_adding_picture)
            .build()
    }

    private fun openCamera() {
        // Without the permission no file is created; the dialog offers a request or the settings
        // screen.
        if (hasCameraPermission()) {
            // The file is created before launch so the camera has a target, and its path is kept
            // for onPictureTaken.
            val file = encounterViewModel.createImageFile()
            try {
                picturePath = file.absolutePath
                // Uses the package name as the FileProvider authority, so the provider in the
                // manifest must be declared with that same authority.
                val photoURI: Uri = FileProvider.getUriForFile(
                    requireContext(),
                    requireContext().packageName,
                    file
                )

                takePictureLauncher.launch(photoURI)
            } catch (ex: Exception) {
                // On any failure to build the URI or launch, the empty file is removed so no stray
                // image file is left behind.
                file.delete()

                Toast.makeText(
                    requireContext(),
                    R.string.all_failed_to_open_camera,
                    Toast.LENGTH_SHORT
                ).show()
            }
        } else {
            showCameraPermissionDialog()
        }
    }

    private fun showCameraPermissionDialog() {
        // This dialog is not stored in a field, so onDestroy does not dismiss it.
        AlertDialog.Builder(requireContext())
            .setMessage(R.string.camera_permission_needed_text)
            .setPositiveButton(R.string.all_permission_grant) { _, _ ->
                permissionLauncher.launch(Manifest.permission.CAMERA)
            }
            .setNeutralButton(R.string.all_permission_settings) { _, _ ->
                settingsLauncher.launch(Intent())
            }
            .setNegativeButton(R.string.all_cancel, null)
            .setCancelable(false)
            .show()
    }

    private fun onPictureTaken() {
        // Hands the stored path to the view model, which handles adding the picture and, through
        // events, the loading dialog and the card.
        viewModel.addTakenPicture(picturePath)
    }

    private fun saveVehicle(vehicle: Vehicle) {
        // Reached only through a ValidForm event, so the vehicle saved is the one the view model
        // sent back, not necessarily the fragment's field.
        encounterViewModel.updateVehicle(vehicle)

        exit()
    }

    private fun showInvalidYearText(@StringRes text: Int) {
        // The text view is shown here and is not hidden again anywhere in this screen.
        binding.invalidYearText.isVisible = true
        binding.invalidYearText.setText(text)
    }

}
