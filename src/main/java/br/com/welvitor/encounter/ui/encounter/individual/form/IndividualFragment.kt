/*
 * Edits one individual of an encounter as a form over a working copy that is restored from saved
 * state or cloned from the navigation argument. Input fields, the selection dialogs and the date
 * picker write into that copy, and setFormInfoOnIndividual copies the text fields and radio
 * buttons into it before any save, cancel or state save. Clicks go to the fragment-scoped
 * IndividualViewModel, which answers with IndividualEvent values handled in onEvent. The
 * activity-scoped CacheViewModel supplies the lists for the selection dialogs, and
 * EncounterViewModel receives the final individual and owns the attach files. Pictures taken with
 * the camera are added to the individual and tracked so that discarding the form deletes them
 * again.
 */
package br.com.welvitor.encounter.ui.encounter.individual.form

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import br.com.kamarugosan.selectiondialog.SelectionDialog
import br.com.welvitor.encounter.R
import br.com.welvitor.encounter.databinding.FragmentIndividualBinding
import br.com.welvitor.encounter.glide.GlideUrlBuilder
import br.com.welvitor.encounter.model.cache.CacheWrapper
import br.com.welvitor.encounter.model.cache.City
import br.com.welvitor.encounter.model.cache.Neighborhood
import br.com.welvitor.encounter.model.cache.Street
import br.com.welvitor.encounter.model.encounter.attach.Attach
import br.com.welvitor.encounter.model.encounter.individual.Individual
import br.com.welvitor.encounter.model.encounter.individual.IndividualRelatedInfo
import br.com.welvitor.encounter.model.encounter.individual.Sex
import br.com.welvitor.encounter.model.encounter.relatedinfo.RelatedInformation
import br.com.welvitor.encounter.network.api.RelatedEncounterDto
import br.com.welvitor.encounter.ui.contract.settings.StartSettingsForResult
import br.com.welvitor.encounter.ui.dialog.datepicker.DatePickerDialog
import br.com.welvitor.encounter.ui.encounter.CacheViewModel
import br.com.welvitor.encounter.ui.encounter.EncounterViewModel
import br.com.welvitor.encounter.ui.encounter.FormFragment
import br.com.welvitor.encounter.ui.widget.individual.IndividualPicture
import br.com.welvitor.encounter.util.dtbirth.DtBirthUtils
import br.com.welvitor.encounter.util.formatting.CpfFormatter
import br.com.welvitor.encounter.util.permission.hasCameraPermission
import br.com.welvitor.lib.loadingdialog.LoadingDialogBuilder
import br.com.welvitor.lib.util.input.getTextOrNull
import br.com.welvitor.lib.util.input.focusAndShowInput
import br.com.welvitor.lib.util.mask.EditTextMaskUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Implements the FormFragment hooks onCancelling, save and discardChanges on top of the form
 * described above.
 */
@AndroidEntryPoint(FormFragment::class)
class IndividualFragment: Hilt_IndividualFragment(R.layout.fragment_individual) {

    companion object {
        /**
         * Bundle keys written in onSaveInstanceState and read back in onCreate, so edits, new
         * pictures and a pending camera file survive recreation.
         */
        private const val STATE_KEY = "individual_state"
        private const val RECENT_PICTURES_KEY = "recent_pictures"
        private const val PICTURE_PATH_KEY = "picture_path"
    }

    /**
     * Builds remote URLs for attaches that exist only by id; it is used only for the register
     * picture.
     */
    @Inject lateinit var glideUrlBuilder: GlideUrlBuilder

    private val viewModel: IndividualViewModel by viewModels()
    /**
     * Activity-scoped, so the cache and the encounter are shared with the other screens of the
     * same activity, unlike viewModel, which lives only as long as this fragment.
     */
    private val cacheViewModel: CacheViewModel by activityViewModels()
    private val encounterViewModel: EncounterViewModel by activityViewModels()

    private lateinit var binding: FragmentIndividualBinding

    /**
     * Working copy that is mutated in place; encounterViewModel receives it only through
     * saveIndividual after an IndividualEvent.ValidForm.
     */
    private lateinit var individual: Individual
    private lateinit var relatedInfo: IndividualRelatedInfo
    /**
     * Pictures taken during this editing session only, kept apart from the existing attaches so
     * discardChanges can delete exactly these.
     */
    private lateinit var recentPictures: MutableList<Attach>
    /**
     * Absolute path of the file handed to the camera; it is saved with the instance state because
     * the result may arrive after the fragment was recreated.
     */
    private var picturePath: String? = null

    /**
     * Every dialog is kept in a field so that onDestroy, onCache and openDtBirthDialog can dismiss
     * it before it is replaced or the fragment goes away.
     */
    private var loadingDialog: AlertDialog? = null
    private var dialog:  AlertDialog? = null
    private var cityOfBirthDialog: SelectionDialog<City>? = null
    private var streetDialog: SelectionDialog<Street>? = null
    private var neighborhoodDialog: SelectionDialog<Neighborhood>? = null
    private var cityDialog: SelectionDialog<City>? = null
    private var dtBirthDialog: DatePickerDialog? = null

    private val args: IndividualFragmentArgs by navArgs()

    /**
     * The permission result is ignored; openCamera checks the permission again and shows the
     * explanation dialog once more if it is still missing.
     */
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) {
        openCamera()
    }

    private val settingsLauncher = registerForActivityResult(StartSettingsForResult()) {
        openCamera()
    }

    /**
     * The success flag of TakePicture is not inspected; onPictureTaken always forwards picturePath
     * and leaves the decision to the view model.
     */
    private val takePictureLauncher = registerForActivityResult(ActivityResultContracts.TakePicture()) {
        onPictureTaken()
    }

    /**
     * Maps attachId to its picture view so that face and document markers can be refreshed without
     * rebuilding the list; only addPictureToList fills it.
     */
    private val pictureViews = HashMap<String, IndividualPicture>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state wins; otherwise a clone() of the argument is edited, so changes go to a
        // separate object until they are handed back.
        individual = savedInstanceState?.getParcelable(STATE_KEY) ?: args.individual.clone()
        // Related info is only displayed and never edited, so it is always read from the
        // navigation arguments instead of the saved state.
        relatedInfo = args.relatedInfo
        recentPictures = savedInstanceState?.getParcelableArrayList(RECENT_PICTURES_KEY) ?: arrayListOf()
        picturePath = savedInstanceState?.getString(PICTURE_PATH_KEY)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = FragmentIndividualBinding.bind(view)

        // A new, empty individual starts with the name field focused and the keyboard open.
        if (individual.isEmpty) {
            binding.name.focusAndShowInput()
        }

        binding.nameTitle.text = individual.name
        // The CPF cannot be edited here; it is shown formatted, or as a placeholder text when the
        // individual has none.
        binding.cpf.text = individual.cpf?.let(CpfFormatter::format) ?: getString(R.string.individual_without_cpf)

        binding.name.setText(individual.name)
        binding.mother.setText(individual.mother)
        binding.father.setText(individual.father)
        binding.rg.setText(individual.rg)
        binding.emitterRg.setText(individual.emitterRg)
        binding.cnh.setText(individual.cnh)
        binding.cityOfBirth.text = individual.cityOfBirth
        // A null homeless value shows as unchecked, and setFormInfoOnIndividual then writes back
        // false, so null does not survive a save.
        binding.homeless.isChecked = individual.homeless ?: false

        binding.street.text = individual.address.address
        binding.number.setText(individual.address.number)
        binding.neighborhood.text = individual.address.neighborhood
        binding.city.text = individual.address.city
        binding.complement.setText(individual.address.complement)
        binding.zipCode.setText(individual.address.zipCode)

        // The register picture is loaded by URL from the server, not from a local file, and its
        // face checkbox is hidden; it is not put in pictureViews, so updatePicturesExtras never
        // touches it.
        individual.registerAttachId?.let { attachId ->
            binding.registerPicture.faceCheck.isVisible = false
            binding.registerPicture.picture.isVisible = true
            binding.registerPicture.isVisible = true
            binding.registerPicture.picture.labelText = getString(R.string.individual_reference_picture)

            // An Attach is built from the id alone so the image screen can be opened through the
            // same openAttach path, here with a warning message.
            val attach = Attach(attachId, 0, attachId, "")
            Glide.with(requireContext())
                .load(glideUrlBuilder.getAttachUrlByAttachId(attachId))
                .centerCrop()
                .transition(DrawableTransitionOptions.withCrossFade())
                .error(R.drawable.ic_error_filled)
                .into(binding.registerPicture.picture.image)
            binding.registerPicture.setOnClickListener {
                viewModel.openAttach(attach, R.string.individual_reference_picture_warning)
            }
        }

        // The mask pattern puts a hyphen after the fifth character of the zip code.
        binding.zipCode.addTextChangedListener(EditTextMaskUtils.create("#####-###", binding.zipCode))

        // dtBirth is stored in the backend format and shown converted; the age is appended only
        // when it can be computed and is above zero.
        DtBirthUtils.fromBackendFormat(individual.dtBirth)?.let { dtBirth ->
            binding.dtBirth.text = dtBirth
            DtBirthUtils.getAgeFromBackendFormat(individual.dtBirth)?.let { age ->
                setDtBirthWithAge(dtBirth, age)
            }
        }

        // Any value other than FEMALE or MALE, including null, leaves both radio buttons
        // unchecked.
        when (individual.sex) {
            Sex.FEMALE -> binding.sex.check(R.id.female)
            Sex.MALE -> binding.sex.check(R.id.male)
            else -> binding.sex.clearCheck()
        }

        binding.restriction.bindIndividualRelatedInfo(relatedInfo)
        // The restriction view is only clickable when there is something to list.
        if (relatedInfo.relatedInformation.isNotEmpty()) {
            binding.restriction.setOnClickListener {
                viewModel.openRestrictions(relatedInfo.relatedInformation)
            }
        }
        if (relatedInfo.encounters.isNotEmpty()) {
            binding.encountersBtn.isVisible = true
            binding.encountersBtn.setOnClickListener {
                viewModel.openEncounters(relatedInfo.encounters)
            }
        }

        // Runs before the observers are attached, so invalid attaches are removed and the valid
        // pictures are in pictureViews before the first onResume sets their extras.
        addAttachesToList()

        // Keeps the header title in step with the name while it is typed; the individual itself is
        // only updated in setFormInfoOnIndividual.
        binding.name.addTextChangedListener(object: TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                binding.nameTitle.text = binding.name.text.toString()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        })

        binding.cityOfBirth.setOnClickListener { viewModel.openCityOfBirth() }
        binding.dtBirth.setOnClickListener { viewModel.openDtBirth() }
        binding.street.setOnClickListener { viewModel.openAddressStreet() }
        binding.neighborhood.setOnClickListener { viewModel.openAddressNeighborhood() }
        binding.city.setOnClickListener { viewModel.openAddressCity() }
        binding.addPictureBtn.setOnClickListener { viewModel.openCamera() }
        binding.saveBtn.setOnClickListener { save() }

        // Both are observed with the view lifecycle. Until the cache emits, the four selection
        // dialogs are null and their open events do nothing.
        viewModel.event.observe(viewLifecycleOwner) { event -> onEvent(event) }
        cacheViewModel.cache.observe(viewLifecycleOwner) { cache -> onCache(cache) }
    }

    override fun onResume() {
        super.onResume()
        // Refreshes face and document markers on every resume, which also gives the pictures added
        // in onViewCreated their first state and updates them after returning from another screen.
        updatePicturesExtras()
    }

    override fun onDestroy() {
        // Open dialogs are dismissed here so none outlives the fragment.
        loadingDialog?.dismiss()
        dialog?.dismiss()
        cityOfBirthDialog?.dismiss()
        streetDialog?.dismiss()
        neighborhoodDialog?.dismiss()
        cityDialog?.dismiss()
        dtBirthDialog?.dismiss()
        super.onDestroy()
    }

    /**
     * Decision order: an empty individual offers removal, a changed one asks before discarding,
     * and an unchanged one simply exits.
     */
    override fun onCancelling() {
        setFormInfoOnIndividual()
        if (individual.isEmpty) {
            showEmptyIndividualDialog()
        } else {
            if (encounterViewModel.individualChanged(individual)) {
                showDiscardChangesDialog()
            } else {
                exit()
            }
        }
    }

    /**
     * Nothing is written to encounterViewModel here; viewModel.updateIndividual answers through
     * the event stream, and an IndividualEvent.ValidForm leads to saveIndividual.
     */
    override fun save() {
        setFormInfoOnIndividual()
        if (individual.isEmpty) {
            showEmptyIndividualDialog()
        } else {
            viewModel.updateIndividual(individual)
        }
    }

    /**
     * Only pictures taken in this session are deleted; attaches the individual already had are
     * left alone.
     */
    override fun discardChanges() {
        encounterViewModel.deleteAttaches(recentPictures)
        exit()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Copies the typed values first so text that is not yet in the individual is saved too;
        // recentPictures is copied into an ArrayList because the Bundle call needs that type.
        setFormInfoOnIndividual()
        outState.putParcelable(STATE_KEY, individual)
        outState.putString(PICTURE_PATH_KEY, picturePath)
        outState.putParcelableArrayList(RECENT_PICTURES_KEY, ArrayList(recentPictures))
        super.onSaveInstanceState(outState)
    }

    /**
     * With an age of 0 or less, the plain date already set by the caller stays; otherwise the date
     * and the age are combined through the individual_age resource.
     */
    private fun setDtBirthWithAge(dtBirth: String, age: Int) {
        if (age > 0) {
            binding.dtBirth.text = getString(R.string.individual_age, dtBirth, age)
        }
    }

    /**
     * Confirming removes the individual from the encounter and leaves; cancel keeps the form open.
     */
    private fun showEmptyIndividualDialog() {
        AlertDialog.Builder(requireContext())
            .setMessage(R.string.individual_empty_message)
            .setPositiveButton(R.string.individual_remove) { _, _ ->
                encounterViewModel.removeIndividual(individual)
                exit()
            }
            .setNegativeButton(R.string.all_cancel, null)
            .show()
    }

    private fun setFormInfoOnIndividual() {
        // Can be reached before the view exists, for example from onSaveInstanceState; the
        // individual is then left as it was restored.
        if (!this::binding.isInitialized) return

        // Street, neighborhood, city, city of birth and birth date are not read here because their
        // dialogs write them straight into the individual.
        individual.name = binding.name.getTextOrNull()
        individual.mother = binding.mother.getTextOrNull()
        individual.father = binding.father.getTextOrNull()
        individual.rg = binding.rg.getTextOrNull()
        individual.emitterRg = binding.emitterRg.getTextOrNull()
        individual.cnh = binding.cnh.getTextOrNull()
        individual.address.number = binding.number.getTextOrNull()
        individual.address.complement = binding.complement.getTextOrNull()
        individual.address.zipCode = binding.zipCode.getTextOrNull()
        individual.homeless = binding.homeless.isChecked
        // For example, a checked R.id.male gives Sex.MALE, and no checked button clears sex to
        // null.
        when(binding.sex.checkedRadioButtonId) {
            R.id.female -> individual.sex = Sex.FEMALE
            R.id.male -> individual.sex = Sex.MALE
            else -> individual.sex = null
        }
    }

    /**
     * Every cache emission dismisses the old dialogs and builds new ones from the fresh lists,
     * preselecting what the individual currently holds.
     */
    private fun onCache(cache: CacheWrapper) {
        cityOfBirthDialog?.dismiss()
        streetDialog?.dismiss()
        neighborhoodDialog?.dismiss()
        cityDialog?.dismiss()

        // Cities are stored as text through toString(), and City.fromString turns that text back
        // into an item for preselection.
        cityOfBirthDialog = SelectionDialog.Builder(requireContext(), cache.cities) { city, _ ->
            individual.cityOfBirth = city.toString()
            binding.cityOfBirth.text = individual.cityOfBirth
        }
            .setSelectedItem(individual.cityOfBirth?.let(City.Companion::fromString))
            .allowSearch(true)
            .setTitle(getString(R.string.individual_city_of_birth))
            .setShowCancelButton(true)
            .build()

        streetDialog = SelectionDialog.Builder(requireContext(), cache.streets) { street, _ ->
            individual.address.address = street.toString()
            binding.street.text = individual.address.address
        }
            .setSelectedItem(individual.address.address?.let(::Street))
            .allowSearch(true)
            .allowSearchTextAsSelection { street ->
                individual.address.address = street
                binding.street.text = individual.address.address
            }
            .setTitle(getString(R.string.address_address))
            .setShowCancelButton(true)
            .build()

        neighborhoodDialog = SelectionDialog.Builder(requireContext(), cache.neighborhoods) { neighborhood, _ ->
            individual.address.neighborhood = neighborhood.toString()
            binding.neighborhood.text = individual.address.neighborhood
        }
            .setSelectedItem(individual.address.neighborhood?.let(::Neighborhood))
            .allowSearch(true)
            .allowSearchTextAsSelection { neighborhood ->
                individual.address.neighborhood = neighborhood
                binding.neighborhood.text = individual.address.neighborhood
            }
            .setTitle(getString(R.string.address_neighborhood))
            .setShowCancelButton(true)
            .build()

        cityDialog = SelectionDialog.Builder(requireContext(), cache.cities) { city, _ ->
            individual.address.city = city.toString()
            binding.city.text = individual.address.city
        }
            .setSelectedItem(individual.address.city?.let(City.Companion::fromString))
            .allowSearch(true)
            .setTitle(getString(R.string.address_city))
            .setShowCancelButton(true)
            .build()
    }

    private fun onEvent(event: IndividualEvent) {
        // Every event closes the loading dialog first, so the one created for AddingPicture ends
        // with whichever event comes next, such as PictureAdded.
        loadingDialog?.dismiss()
        when(event) {
            is IndividualEvent.ValidForm -> saveIndividual(event.individual)
            is IndividualEvent.OpenRestrictions -> onOpenRestrictions(event.relatedInformation)
            is IndividualEvent.OpenEncounters -> onOpenEncounters(event.encounters)
            is IndividualEvent.PictureAdded -> onPictureAdded(event.attach)
            is IndividualEvent.OpenAttach -> onOpenAttach(event)
            is IndividualEvent.ChangeFaceAttach -> onChangeFaceAttach(event.attachId)
            is IndividualEvent.AddingPicture -> onAddingPicture()
            is IndividualEvent.OpenCityOfBirth -> cityOfBirthDialog?.show()
            is IndividualEvent.OpenDtBirth -> openDtBirthDialog()
            is IndividualEvent.OpenAddressStreet -> streetDialog?.show()
            is IndividualEvent.OpenAddressNeighborhood -> neighborhoodDialog?.show()
            is IndividualEvent.OpenAddressCity -> cityDialog?.show()
            is IndividualEvent.OpenCamera -> openCamera()
        }
    }

    /**
     * The picture dialog is built once and then reused, so its starting date comes from
     * individual.dtBirth when it was first opened; dismissing first avoids showing it twice.
     */
    private fun openDtBirthDialog() {
        dtBirthDialog?.dismiss()
        if (dtBirthDialog == null) {
            dtBirthDialog = DatePickerDialog(requireContext(), DtBirthUtils.fromBackendFormat(individual.dtBirth)) { dtBirthDate ->
                individual.dtBirth = DtBirthUtils.toBackendFormat(dtBirthDate)
                binding.dtBirth.text = dtBirthDate

                DtBirthUtils.getAgeFromDate(dtBirthDate)?.let { age ->
                    setDtBirthWithAge(dtBirthDate, age)
                }
            }
        }
        dtBirthDialog?.show()
    }

    /**
     * Receives the individual carried by the ValidForm event, hands it to the shared encounter and
     * leaves the form.
     */
    private fun saveIndividual(individual: Individual) {
        encounterViewModel.updateIndividual(individual)
        exit()
    }

    private fun onOpenRestrictions(relatedInformation: Array<RelatedInformation>) {
        findNavController().navigate(
            IndividualFragmentDirections.toRelatedInfoFragment(relatedInformation)
        )
    }

    private fun onOpenEncounters(encounters: Array<RelatedEncounterDto>) {
        findNavController().navigate(
            IndividualFragmentDirections.toEncounterListFragment(encounters)
        )
    }

    private fun onPictureAdded(attach: Attach) {
        // A new picture goes to three places: the individual's attaches, recentPictures for a
        // possible discard, and the visible list.
        individual.attaches.add(attach)
        recentPictures.add(attach)
        addPictureToList(attach)
    }

    /**
     * For example, with three attaches of which one file is missing or zero bytes, two are shown,
     * the individual keeps only those two, and a non-cancelable dialog reports the removal.
     */
    private fun addAttachesToList() {
        // Only attaches whose file exists and is not empty are kept and shown
        val (validAttaches, invalidAttaches) = individual.attaches.partition { encounterViewModel.getAttachFile(it).run { exists() && length() != 0L } }
        individual.attaches.clear()
        individual.attaches.addAll(validAttaches)
        validAttaches.forEach {
            addPictureToList(it)
        }
        if (invalidAttaches.isNotEmpty()) {
            dialog?.dismiss()
            dialog = AlertDialog.Builder(requireContext())
                .setMessage(R.string.all_invalid_attach_delete_confirmation)
                .setPositiveButton(R.string.all_ok, null)
                .setCancelable(false)
                .show()
        }
    }

    /**
     * Each picture gets a new view with a unique generated id; tapping it opens the image, and the
     * checkbox requests a face change that comes back as ChangeFaceAttach.
     */
    private fun addPictureToList(attach: Attach) {
        val individualPicture = IndividualPicture(requireContext())
        Glide.with(requireContext())
            .load(encounterViewModel.getAttachFile(attach))
            .centerCrop()
            .transition(DrawableTransitionOptions.withCrossFade())
            .error(R.drawable.ic_error_filled)
            .into(individualPicture.picture.image)
        individualPicture.id = View.generateViewId()
        binding.individualLayout.addView(individualPicture)
        binding.pictureList.addView(individualPicture)
        individualPicture.setOnClickListener { viewModel.openAttach(attach) }
        individualPicture.faceCheck.setOnClickListener {
            // Checking selects this attach as the face, and unchecking clears the face selection
            // entirely.
            if (individualPicture.faceCheck.isChecked) {
                viewModel.setFaceAttach(attach.attachId)
            } else {
                viewModel.setFaceAttach(null)
            }
        }
        pictureViews[attach.attachId] = individualPicture
    }

    private fun setIndividualPictureExtras(individualPicture: IndividualPicture, attachId: String) {
        // The document picture gets a label and its checkbox is hidden while still taking space;
        // any other picture is checked only if it is the face attach, so at most one is checked.
        if (individual.documentAttach == attachId) {
            individualPicture.picture.labelText = getString(R.string.individual_document_label)
            individualPicture.faceCheck.isInvisible = true
        } else {
            individualPicture.faceCheck.isChecked = individual.faceAttach == attachId
        }
    }

    private fun onOpenAttach(event: IndividualEvent.OpenAttach) {
        // A missing message is passed as -1 because the navigation argument takes a plain int.
        findNavController().navigate(IndividualFragmentDirections.toImageFragment(event.attach, encounterViewModel.encounter, event.message ?: -1))
    }

    private fun onChangeFaceAttach(attachId: String?) {
        // Stores the new face and refreshes all pictures, so the previously checked one is
        // unchecked.
        individual.faceAttach = attachId
        updatePicturesExtras()
    }

    private fun updatePicturesExtras() {
        pictureViews.forEach { (attachId, picture) ->
            setIndividualPictureExtras(picture, attachId)
        }
    }

    private fun onAddingPicture() {
        loadingDialog = LoadingDialogBuilder(requireContext())
            .setTitle(R.string.all_adding_picture)
            .build()
    }

    /**
     * Without the camera permission, only the explanation dialog is shown; with it, a file is
     * created and its path stored before the camera starts.
     */
    private fun openCamera() {
        if (!hasCameraPermission()) {
            showCameraPermissionDialog()
            return
        }
        val attachedFile = encounterViewModel.createImageFile()
        try {
            picturePath = attachedFile.absolutePath
            // The package name is used as the FileProvider authority. If getting the URI or
            // launching fails, the new file is deleted and a short toast is shown.
            val attachedUri = FileProvider.getUriForFile(
                requireContext(),
                requireContext().packageName,
                attachedFile
            )
            takePictureLauncher.launch(attachedUri)
        } catch (e: Exception) {
            attachedFile.delete()
            Toast.makeText(requireContext(), R.string.all_failed_to_open_camera, Toast.LENGTH_SHORT).show()
        }
    }

    private fun showCameraPermissionDialog() {
        // Grant asks for the permission, Settings opens the settings contract, and Cancel closes
        // without opening the camera; both launchers return to openCamera.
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
        // picturePath may be null if no camera file was prepared; it is forwarded as is.
        viewModel.addTakenPicture(picturePath)
    }
}
