/*
 * Renders the current encounter and turns the user's taps and the view model's output into
 * dialogs, navigation and a hand-off to another app. Clicks only call methods on
 * EncounterViewModel. The view model answers through LiveData: list and text values redraw the
 * screen, EncounterState drives the loading and failure dialogs, and EncounterEvent triggers
 * navigation and confirmations. Shown dialogs are held in two self-dismissing fields, so each new
 * one replaces the last one in its field. The actions picker exists only after the Started state,
 * because only then does the fragment subscribe to the shared cache.
 */
package br.com.welvitor.encounter.ui.encounter

import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import br.com.kamarugosan.selectiondialog.multiple.MultipleSelectionDialog
import br.com.welvitor.encounter.R
import br.com.welvitor.encounter.databinding.FragmentEncounterBinding
import br.com.welvitor.encounter.model.cache.CacheWrapper
import br.com.welvitor.encounter.model.cache.EncounterAction
import br.com.welvitor.encounter.model.encounter.individual.Individual
import br.com.welvitor.encounter.model.encounter.vehicle.Vehicle
import br.com.welvitor.encounter.ui.encounter.individual.add.option.AddIndividualOption
import br.com.welvitor.encounter.ui.encounter.individual.add.option.AddIndividualOptionsBottomSheet
import br.com.welvitor.encounter.ui.widget.individual.IndividualCard
import br.com.welvitor.encounter.ui.widget.vehicle.VehicleCard
import br.com.welvitor.encounter.util.findMatchIndexes
import br.com.welvitor.encounter.util.formatting.CpfFormatter
import br.com.welvitor.encounter.util.formatting.PlateFormatter
import br.com.welvitor.encounter.util.string.isNotNullNorEmpty
import br.com.welvitor.lib.loadingdialog.LoadingDialogBuilder
import br.com.welvitor.lib.logger.Logger
import com.google.gson.Gson
import dagger.hilt.android.AndroidEntryPoint

/**
 * With an explicit base class, Hilt injects this fragment through Hilt_EncounterFragment, which
 * also passes the layout id on to Fragment.
 */
@AndroidEntryPoint(Fragment::class)
class EncounterFragment : Hilt_EncounterFragment(R.layout.fragment_encounter) {

    /**
     * Assigned in onViewCreated before any observer is registered, because every handler below
     * writes to it.
     */
    private lateinit var binding: FragmentEncounterBinding
    /**
     * Both view models are scoped to the activity, so the screens this fragment navigates to can
     * share them and the encounter survives leaving and returning here.
     */
    private val viewModel: EncounterViewModel by activityViewModels()
    private val cacheViewModel: CacheViewModel by activityViewModels()

    // Replacing a dialog dismisses the one currently shown
    private var dialog: AlertDialog? = null
        set(value) {
            field?.dismiss()
            field = value
        }

    /**
     * Kept apart from dialog so a result message from showImportantDialog is not dismissed when a
     * later state puts a loading dialog into dialog or when onIdle or onStarted dismisses dialog.
     */
    private var importantDialog: AlertDialog? = null
        set(value) {
            field?.dismiss()
            field = value
        }

    /**
     * Null until the first cache emission after Started, so a ShowActions event before that does
     * nothing.
     */
    private var actionsSelection: MultipleSelectionDialog<EncounterAction>? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The binding wraps the view inflated from the layout given to the base constructor.
        binding = FragmentEncounterBinding.bind(view)

        (requireActivity() as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(false)

        // Observers are tied to the view lifecycle, so they go away with the view. A recreated
        // view registers again and receives the latest values, which rebuilds the lists.
        viewModel.isEmpty.observe(viewLifecycleOwner, ::onIsEmpty)
        viewModel.individuals.observe(viewLifecycleOwner, ::onIndividuals)
        viewModel.vehicles.observe(viewLifecycleOwner, ::onVehicles)
        viewModel.observation.observe(viewLifecycleOwner, ::onObservation)
        viewModel.actions.observe(viewLifecycleOwner, ::onActions)
        viewModel.state.observe(viewLifecycleOwner, ::onState)
        viewModel.event.observe(viewLifecycleOwner, ::onEvent)
        viewModel.canStartOccurrence.observe(viewLifecycleOwner, ::onCanStartOccurrence)
        viewModel.boName.observe(viewLifecycleOwner, ::onBoName)

        // Each tool button only forwards the tap. The view model then answers through state or
        // event, which decides what the user sees.
        binding.startBtn.setOnClickListener {
            viewModel.startEncounter()
        }

        binding.encounterTools.getIndividualBtn().setOnClickListener {
            viewModel.showAddIndividualOptions()
        }

        binding.encounterTools.getVehicleBtn().setOnClickListener {
            viewModel.showAddVehicle()
        }

        binding.encounterTools.getObservationBtn().setOnClickListener {
            viewModel.editObservation()
        }

        binding.encounterTools.getActionBtn().setOnClickListener {
            viewModel.showActions()
        }

        binding.encounterTools.getFinalizeBtn().setOnClickListener {
            viewModel.showFinalizeConfirmation()
        }

        binding.encounterTools.getDispatchBtn().setOnClickListener {
            viewModel.showDispatchFinalizeConfirmation()
        }
    }

    /**
     * Both fields are dismissed here so no dialog outlives the fragment.
     */
    override fun onDestroy() {
        dialog?.dismiss()
        importantDialog?.dismiss()
        super.onDestroy()
    }

    /**
     * Rebuilt on every cache emission, dismissing the old picker first. The preselected indexes
     * come from findMatchIndexes over the cache's action list and the view model's current
     * actions. They are fixed at build time, so later action changes show as preselected only
     * after the next cache emission.
     */
    private fun onCache(cache: CacheWrapper) {
        actionsSelection?.dismiss()
        val selectedIndexes = cache.encounterActions findMatchIndexes viewModel.actions.value
        actionsSelection = MultipleSelectionDialog.Builder(requireContext(), cache.encounterActions, viewModel::selectActions)
            .setSelectedIndexes(selectedIndexes)
            .setTitle(getString(R.string.action_title))
            .build()
    }

    /**
     * Shows the empty-encounter placeholder only while the view model reports that nothing has
     * been added.
     */
    private fun onIsEmpty(isEmpty: Boolean) {
        binding.emptyEncounter.visibility = if (isEmpty) View.VISIBLE else View.GONE
    }

    /**
     * Each emission clears and redraws the whole list. For example, going from two to three
     * individuals removes two cards and adds three. Without removeAllViews the cards would pile
     * up.
     */
    private fun onIndividuals(individuals: List<Individual>) {
        binding.individualList.removeAllViews()

        if (individuals.isEmpty()) {
            binding.individualList.visibility = View.GONE
        } else {
            binding.individualList.visibility = View.VISIBLE
            individuals.forEach {
                addIndividualToLayout(it)
            }
        }
    }

    /**
     * The click closure keeps this individual, so a tap asks the view model to edit exactly the
     * person this card shows.
     */
    private fun addIndividualToLayout(individual: Individual) {
        val individualCard = IndividualCard(requireContext())
        individualCard.bind(individual, viewModel)
        binding.individualList.addView(individualCard)

        individualCard.setOnClickListener {
            viewModel.editIndividual(individual)
        }
    }

    /**
     * Same redraw-everything approach as onIndividuals. An empty list hides the container.
     */
    private fun onVehicles(vehicles: List<Vehicle>) {
        binding.vehicleList.removeAllViews()

        if (vehicles.isEmpty()) {
            binding.vehicleList.visibility = View.GONE
        } else {
            binding.vehicleList.visibility = View.VISIBLE
            vehicles.forEach {
                addVehicleToLayout(it)
            }
        }
    }

    private fun addVehicleToLayout(vehicle: Vehicle) {
        val vehicleCard = VehicleCard(requireContext())
        // Related info is looked up by plate each time the card is drawn, not stored on the
        // Vehicle.
        vehicleCard.bind(vehicle, viewModel.getVehicleRelatedInfo(vehicle.plate))
        binding.vehicleList.addView(vehicleCard)

        vehicleCard.setOnClickListener {
            viewModel.editVehicle(vehicle)
        }
    }

    /**
     * An empty observation hides the text view instead of leaving a blank gap.
     */
    private fun onObservation(observation: String) {
        binding.observation.text = observation
        binding.observation.visibility = if (observation.isNotNullNorEmpty()) View.VISIBLE else View.GONE
    }

    /**
     * One action per line, using each action's toString. For example, two actions give two lines,
     * and none hides the view.
     */
    private fun onActions(actions: List<EncounterAction>) {
        binding.action.text = actions.joinToString(separator = "\n")
        binding.action.visibility = if (actions.isNotEmpty()) View.VISIBLE else View.GONE
    }

    /**
     * Each loading state puts a new loading dialog into dialog, and the setter dismisses the
     * previous one. Idle and Started dismiss the current one, so a loading dialog lasts until the
     * state moves on.
     */
    private fun onState(state: EncounterState) {
        when (state) {
            is EncounterState.AddingIndividual -> showLoadingDialog(R.string.adding_individual)
            is EncounterState.FailedToAddIndividual -> onFailedToAddIndividual(state.individual)
            is EncounterState.AddingVehicle -> showLoadingDialog(R.string.adding_vehicle)
            is EncounterState.FailedToAddVehicle -> onFailedToAddVehicle(state.plate)
            is EncounterState.Idle -> onIdle(state.canStart)
            is EncounterState.Loading -> showLoadingDialog(R.string.loading_encounter)
            is EncounterState.Starting -> showLoadingDialog(R.string.starting_encounter)
            is EncounterState.Started -> onStarted()
            is EncounterState.Finalizing -> showLoadingDialog(R.string.finalizing_encounter)
        }
    }

    /**
     * title is a string resource id.
     */
    private fun showLoadingDialog(title: Int) {
        dialog = LoadingDialogBuilder(requireContext()).setTitle(title).build()
    }

    /**
     * The dialog cannot be cancelled, so the user must choose retry, add without searching, or
     * cancel back to Started. A null cpf is passed to CpfFormatter as an empty string.
     */
    private fun onFailedToAddIndividual(individual: Individual) {
        val message = getString(R.string.individual_search_failed, CpfFormatter.format(individual.cpf ?: ""))
        dialog = AlertDialog.Builder(requireContext())
            .setMessage(message)
            .setPositiveButton(R.string.all_retry) { _, _ ->
                viewModel.addIndividual(individual)
            }
            .setNegativeButton(R.string.all_continue) { _, _ ->
                viewModel.addIndividualWithoutSearching(individual)
            }
            .setNeutralButton(R.string.all_cancel) { _, _ ->
                viewModel.setStartedState()
            }
            .setCancelable(false)
            .show()
    }

    /**
     * Same three-way choice as the individual case, keyed by plate and formatted with
     * PlateFormatter.
     */
    private fun onFailedToAddVehicle(plate: String) {
        dialog = AlertDialog.Builder(requireContext())
            .setMessage(getString(R.string.vehicle_search_failed, PlateFormatter.format(plate)))
            .setPositiveButton(R.string.all_retry) { _, _ ->
                viewModel.addVehicle(plate)
            }
            .setNegativeButton(R.string.all_continue) { _, _ ->
                viewModel.addVehicleWithoutSearching(plate)
            }
            .setNeutralButton(R.string.all_cancel) { _, _ ->
                viewModel.setStartedState()
            }
            .setCancelable(false)
            .show()
    }

    /**
     * Before start, the tools stay disabled and the start button is shown. The start button is
     * enabled only when canStart is true.
     */
    private fun onIdle(canStart: Boolean) {
        dialog?.dismiss()
        binding.startBtn.visibility = View.VISIBLE
        binding.startBtn.isEnabled = canStart
        binding.encounterTools.isEnabled = false
    }

    /**
     * removeObservers runs first so a repeated Started emission does not attach a second cache
     * observer, which would build the picker twice per emission.
     */
    private fun onStarted() {
        dialog?.dismiss()
        cacheViewModel.cache.removeObservers(viewLifecycleOwner)
        cacheViewModel.cache.observe(viewLifecycleOwner, ::onCache)
        binding.startBtn.visibility = View.GONE
        binding.encounterTools.isEnabled = true
    }

    /**
     * Routes each event to navigation, a dialog, a toast or the hand-off to the other app.
     */
    private fun onEvent(event: EncounterEvent) {
        when (event) {
            is EncounterEvent.ShowAddIndividualOptions -> showIndividualOptionsFragment()
            is EncounterEvent.AddIndividualOptionSelected -> onAddIndividualOptionSelected(event.option)
            is EncounterEvent.OpenIndividual -> openIndividualFragment(event)
            is EncounterEvent.IndividualAlreadyAdded -> onIndividualAlreadyAdded()
            is EncounterEvent.VehicleAlreadyAdded -> onVehicleAlreadyAdded()
            is EncounterEvent.OpenVehicle -> openVehicleFragment(event)
            is EncounterEvent.ShowAddVehicle -> openAddVehicleFragment()
            is EncounterEvent.EditObservation -> openObservationFragment()
            is EncounterEvent.ShowActions -> actionsSelection?.show()
            is EncounterEvent.FailedToStart -> onFailedToStart()
            is EncounterEvent.ShowEncounterEmpty -> showEncounterEmptyDialog()
            is EncounterEvent.ShowFinalizeConfirmation -> showFinalizeConfirmation()
            is EncounterEvent.ShowDispatchEncounterEmpty -> showDispatchEmptyDialog()
            is EncounterEvent.ShowDispatchFinalizeConfirmation -> showDispatchFinalizeConfirmation()
            is EncounterEvent.AlreadyFinalized -> onAlreadyFinalized()
            is EncounterEvent.FailedToFinalize -> onFailedToFinalize()
            is EncounterEvent.FinalizeSuccess -> showImportantDialog(R.string.finalize_encounter_success)
            is EncounterEvent.FinalizeBackedUp -> showImportantDialog(R.string.finalize_encounter_backed_up)
            is EncounterEvent.FinalizeByDispatchSuccess -> backToDispatchApp(event)
            is EncounterEvent.ShowObservationEmpty -> showObservationEmptyDialog()
        }
    }

    /**
     * The bottom sheet goes on the activity's fragment manager with no tag.
     */
    private fun showIndividualOptionsFragment() {
        AddIndividualOptionsBottomSheet().show(requireActivity().supportFragmentManager, null)
    }

    /**
     * Only WithoutCpf stays on this screen: the view model adds the person directly, while the
     * other two options navigate.
     */
    private fun onAddIndividualOptionSelected(option: AddIndividualOption) {
        when (option) {
            is AddIndividualOption.ScanDocument -> scanDocument()
            is AddIndividualOption.WithCpf -> openAddIndividualFragment()
            is AddIndividualOption.WithoutCpf -> viewModel.addIndividualWithoutCpf()
        }
    }

    private fun scanDocument() {
        findNavController().navigate(
            EncounterFragmentDirections.toScanDocumentFragment()
        )
    }

    private fun openAddIndividualFragment() {
        findNavController().navigate(
            EncounterFragmentDirections.toAddIndividualFragment()
        )
    }

    /**
     * The individual and its related info go to the next screen as navigation arguments.
     */
    private fun openIndividualFragment(event: EncounterEvent.OpenIndividual) {
        findNavController().navigate(
            EncounterFragmentDirections.toIndividualFragment(event.individual, event.relatedInfo)
        )
    }

    /**
     * Informational only. OK just closes the dialog.
     */
    private fun onIndividualAlreadyAdded() {
        dialog = AlertDialog.Builder(requireContext())
            .setMessage(R.string.individual_already_added)
            .setPositiveButton(R.string.all_ok, null)
            .show()
    }

    private fun onVehicleAlreadyAdded() {
        dialog = AlertDialog.Builder(requireContext())
            .setMessage(R.string.vehicle_already_added)
            .setPositiveButton(R.string.all_ok, null)
            .show()
    }

    /**
     * Passes the vehicle and its related info the same way as openIndividualFragment.
     */
    private fun openVehicleFragment(event: EncounterEvent.OpenVehicle) {
        findNavController().navigate(
            EncounterFragmentDirections.toVehicleFragment(event.vehicle, event.relatedInfo)
        )
    }

    private fun openAddVehicleFragment() {
        findNavController().navigate(
            EncounterFragmentDirections.toAddVehicleFragment()
        )
    }

    private fun openObservationFragment() {
        findNavController().navigate(
            EncounterFragmentDirections.toObservationFragment()
        )
    }

    /**
     * Retry clicks the start button in code, so it runs the same startEncounter call as a real
     * tap.
     */
    private fun onFailedToStart() {
        dialog = AlertDialog.Builder(requireContext())
            .setMessage(R.string.start_encounter_failed)
            .setPositiveButton(R.string.all_retry) { _, _ ->
                binding.startBtn.callOnClick()
            }
            .setNegativeButton(R.string.all_cancel, null)
            .show()
    }

    /**
     * Discarding always cancels the encounter. The fragment returns to the other app only when
     * startedByDispatch is true; false or null stays here. That return carries no event, so only
     * the ENCOUNTER extra is sent.
     */
    private fun showEncounterEmptyDialog() {
        dialog = AlertDialog.Builder(requireContext())
            .setMessage(R.string.encounter_is_empty_message)
            .setPositiveButton(R.string.all_discard) { _, _ ->
                viewModel.cancelEncounter()
                if (viewModel.startedByDispatch.value == true) {
                    backToDispatchApp()
                }
            }
            .setNegativeButton(R.string.all_cancel, null)
            .show()
    }

    private fun showFinalizeConfirmation() {
        dialog = AlertDialog.Builder(requireContext())
            .setMessage(R.string.finalize_encounter_message)
            .setPositiveButton(R.string.finalize_encounter_confirmation) { _, _ ->
                viewModel.finalizeEncounter()
            }
            .setNegativeButton(R.string.all_cancel, null)
            .show()
    }

    /**
     * Unlike showEncounterEmptyDialog, discarding here always returns to the other app.
     */
    private fun showDispatchEmptyDialog() {
        dialog = AlertDialog.Builder(requireContext())
            .setMessage(R.string.dispatch_encounter_is_empty_message)
            .setPositiveButton(R.string.all_discard) { _, _ ->
                viewModel.cancelEncounter()
                backToDispatchApp()
            }
            .setNegativeButton(R.string.all_cancel, null)
            .show()
    }

    /**
     * The message embeds the current boName value, and confirming calls finalizeEncounter with
     * true.
     */
    private fun showDispatchFinalizeConfirmation() {
        dialog = AlertDialog.Builder(requireContext())
            .setMessage(getString(R.string.dispatch_finalize_encounter_message, viewModel.boName.value.toString()))
            .setPositiveButton(R.string.finalize_encounter_confirmation) { _, _ ->
                viewModel.finalizeEncounter(true)
            }
            .setNegativeButton(R.string.all_cancel, null)
            .show()
    }

    /**
     * A toast, not a dialog, so it neither replaces nor dismisses the current dialog.
     */
    private fun onAlreadyFinalized() {
        Toast.makeText(requireContext(), R.string.encounter_already_finalized, Toast.LENGTH_LONG).show()
    }

    /**
     * Retry reuses lastFinalizeStartsOccurrence, so it repeats the mode of the failed attempt
     * rather than defaulting to a plain finalize.
     */
    private fun onFailedToFinalize() {
        dialog = AlertDialog.Builder(requireContext())
            .setMessage(R.string.failed_to_finalize_encounter)
            .setPositiveButton(R.string.all_retry) { _, _ ->
                viewModel.finalizeEncounter(viewModel.lastFinalizeStartsOccurrence)
            }
            .setNegativeButton(R.string.all_cancel, null)
            .show()
    }

    /**
     * Cannot be cancelled, so the result must be acknowledged with OK. It lives in importantDialog
     * so the dismissals of dialog leave it shown.
     */
    private fun showImportantDialog(message: Int) {
        importantDialog = AlertDialog.Builder(requireContext())
            .setMessage(message)
            .setPositiveButton(R.string.all_ok, null)
            .setCancelable(false)
            .show()
    }

    /**
     * Cannot be cancelled, so the user must acknowledge the empty-observation notice with OK.
     */
    private fun showObservationEmptyDialog() {
        dialog = AlertDialog.Builder(requireContext())
            .setMessage(R.string.finalize_encounter_observation_empty)
            .setPositiveButton(R.string.all_ok, null)
            .setCancelable(false)
            .show()
    }

    /**
     * When the dispatch button shows, the finalize button gets equal large padding on all sides;
     * otherwise it gets per-side padding. getDimension returns pixels as a float and toInt
     * truncates, so 12.75 becomes 12.
     */
    private fun onCanStartOccurrence(canStartOccurrence: Boolean) {
        binding.encounterTools.getDispatchBtn().visibility = if (canStartOccurrence) View.VISIBLE else View.GONE

        if (canStartOccurrence) {
            binding.encounterTools.getFinalizeBtn().setPadding(
                requireActivity().resources.getDimension(R.dimen.finalize_btn_large_padding).toInt(),
                requireActivity().resources.getDimension(R.dimen.finalize_btn_large_padding).toInt(),
                requireActivity().resources.getDimension(R.dimen.finalize_btn_large_padding).toInt(),
                requireActivity().resources.getDimension(R.dimen.finalize_btn_large_padding).toInt()
            )
        } else {
            binding.encounterTools.getFinalizeBtn().setPadding(
                requireActivity().resources.getDimension(R.dimen.finalize_btn_padding_left).toInt(),
                requireActivity().resources.getDimension(R.dimen.finalize_btn_padding_top).toInt(),
                requireActivity().resources.getDimension(R.dimen.finalize_btn_padding_right).toInt(),
                requireActivity().resources.getDimension(R.dimen.finalize_btn_padding_bottom).toInt()
            )
        }
    }

    /**
     * The dispatch button's label is the boName value. A null clears the label.
     */
    private fun onBoName(boName: String?) {
        binding.encounterTools.getDispatchBtn().text = boName
    }

    /**
     * The event is null when called from the discard dialogs. Occurrence data is attached only
     * when the event has startOccurrence set. If no activity answers the intent, the exception is
     * only logged and the user sees nothing.
     */
    private fun backToDispatchApp(event: EncounterEvent.FinalizeByDispatchSuccess? = null) {
        try {
            val intent = Intent(ACTION_SENTRY_DISPATCH)
            // Only the dispatch app receives the encounter data.
            intent.setPackage(DISPATCH_PACKAGE)
            // Required when starting another app's activity so it opens in its own task.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            // Always sent, with or without the occurrence data below.
            intent.putExtra(ENCOUNTER, true)

            // With no event, or startOccurrence false, the intent carries only the ENCOUNTER flag.
            event?.let { ev ->
                if (ev.startOccurrence) {
                    val encounterIndividuals = ev.encounter.data.individuals
                    val encounterVehicles = ev.encounter.data.vehicles
                    // Gson turns each list into a JSON array string, so the receiver must parse
                    // the same field names.
                    val gson = Gson()

                    // Empty lists are left out instead of sent as "[]", so the receiver must treat
                    // a missing extra as none.
                    if (encounterIndividuals.isNotEmpty()) {
                        intent.putExtra(ENCOUNTER_INDIVIDUALS, gson.toJson(encounterIndividuals))
                    }
                    if (encounterVehicles.isNotEmpty()) {
                        intent.putExtra(ENCOUNTER_VEHICLES, gson.toJson(encounterVehicles))
                    }
                    intent.putExtra(DISPATCH_ID, ev.dispatchId)
                }
            }

            // Started from the activity rather than the fragment, so the intent is not bound to
            // this fragment.
            requireActivity().startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Logger.e(TAG, "Dispatch app not found in device", e)
        }
    }

    /**
     * The action, package and extra keys must match exactly what the receiving app expects.
     */
    companion object {
        private const val TAG = "EncounterFragment"
        private const val DISPATCH_PACKAGE = "br.com.welvitor.dispatch"
        private const val ACTION_SENTRY_DISPATCH = "br.com.welvitor.dispatch.ACTION_SENTRY_DISPATCH"
        private const val ENCOUNTER = "br.com.welvitor.dispatch.ENCOUNTER"
        private const val ENCOUNTER_INDIVIDUALS = "br.com.welvitor.dispatch.ENCOUNTER_INDIVIDUALS"
        private const val ENCOUNTER_VEHICLES = "br.com.welvitor.dispatch.ENCOUNTER_VEHICLES"
        private const val DISPATCH_ID = "br.com.welvitor.dispatch.DISPATCH_ID"
    }
}
