/*
 * Holds the state of one field encounter for the screens: it loads the user, restores an open
 * encounter from the local backup, starts one online, offline or from a dispatch, and lets the UI
 * add and edit individuals, vehicles, an observation and actions before finalizing or cancelling
 * it. Repository calls run on the IO dispatcher, and each emitted state is passed to a handler
 * function that feeds private MutableLiveData fields, which are exposed read-only. One-shot UI
 * commands go through SingleLiveEvent streams. The current encounter lives in a wrapper that is
 * null until an encounter is started or restored, so members that read encounter or data need that
 * to have happened first. Changes to the encounter are followed by save(), which chains disk
 * backups so they run one after another.
 */
package br.com.welvitor.encounter.ui.encounter

import android.content.Context
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.work.ExistingWorkPolicy
import androidx.work.WorkManager
import br.com.welvitor.docscanner.model.ScannedDocument
import br.com.welvitor.encounter.model.cache.EncounterAction
import br.com.welvitor.encounter.model.encounter.Encounter
import br.com.welvitor.encounter.model.encounter.EncounterData
import br.com.welvitor.encounter.model.encounter.EncounterWrapper
import br.com.welvitor.encounter.model.encounter.attach.Attach
import br.com.welvitor.encounter.model.encounter.individual.Individual
import br.com.welvitor.encounter.model.encounter.individual.IndividualMerger
import br.com.welvitor.encounter.model.encounter.individual.IndividualRelatedInfo
import br.com.welvitor.encounter.model.encounter.source.Source
import br.com.welvitor.encounter.model.encounter.vehicle.Vehicle
import br.com.welvitor.encounter.model.encounter.vehicle.VehicleRelatedInfo
import br.com.welvitor.encounter.model.user.User
import br.com.welvitor.encounter.network.api.encounter.EncounterRequirementsDto
import br.com.welvitor.encounter.network.api.individual.IndividualDto
import br.com.welvitor.encounter.network.api.vehicle.VehicleDto
import br.com.welvitor.encounter.repository.UnsuccessfulResponseException
import br.com.welvitor.encounter.repository.baseurl.EnableAppInfoRepository
import br.com.welvitor.encounter.repository.encounter.AlreadyFinalizedException
import br.com.welvitor.encounter.repository.encounter.EncounterRepository
import br.com.welvitor.encounter.repository.encounter.EncounterStatus
import br.com.welvitor.encounter.repository.encounter.backup.EncounterBackupRepository
import br.com.welvitor.encounter.repository.encounter.individual.IndividualRepository
import br.com.welvitor.encounter.repository.encounter.vehicle.VehicleRepository
import br.com.welvitor.encounter.repository.user.UserRepository
import br.com.welvitor.encounter.ui.encounter.individual.add.option.AddIndividualOption
import br.com.welvitor.encounter.ui.encounter.start.EncounterStartRequirements
import br.com.welvitor.encounter.worker.pending.SendPendingEncountersWorker
import br.com.welvitor.lib.logger.Logger
import br.com.welvitor.lib.ui.activity.enableapp.EnableAppViewModel
import br.com.welvitor.lib.util.DataState
import br.com.welvitor.lib.util.SingleLiveEvent
import br.com.welvitor.lib.utils.DateTimeUtils
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import javax.inject.Inject
import javax.inject.Named
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * Built by Hilt, with the four network-facing repositories injected under the "release" name; the
 * backup repository is internal so tests can reach it.
 */
@HiltViewModel
class EncounterViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    @VisibleForTesting internal val backupRepository: EncounterBackupRepository,
    enableAppInfoRepository: EnableAppInfoRepository,
    @Named("release") private val userRepository: UserRepository,
    @Named("release") private val encounterRepository: EncounterRepository,
    @Named("release") private val individualRepository: IndividualRepository,
    @Named("release") private val vehicleRepository: VehicleRepository
) : ViewModel() {

    /**
     * Null until setEncounterStarted runs and again after resetViewModelDataAndState. The wrapper,
     * encounter and data getters below throw if they are read while it is null.
     */
    private var _wrapper : EncounterWrapper? = null
    @VisibleForTesting internal val wrapper get() = _wrapper!!
    val encounter get() = wrapper.encounter
    val data get() = encounter.data

    /**
     * Null until loadEncounterStatus finishes. updateStartStatus refreshes the idle state only
     * once this is None, and startEncounterFromDispatch branches on it.
     */
    private var encounterStatus: EncounterStatus? = null

    /**
     * Starts idle with the start flag false, because no requirement is known yet.
     */
    @VisibleForTesting internal val _state = MutableLiveData<EncounterState>(EncounterState.Idle(false))
    val state: LiveData<EncounterState> = _state

    /**
     * One-shot UI commands, such as opening an individual or showing a confirmation dialog.
     */
    @VisibleForTesting internal val _event = SingleLiveEvent<EncounterEvent>()
    val event: LiveData<EncounterEvent> = _event

    private val _activityEvent = SingleLiveEvent<EncounterActivityEvent>()
    val activityEvent: LiveData<EncounterActivityEvent> = _activityEvent

    private val _individuals = MutableLiveData<List<Individual>>()
    val individuals: LiveData<List<Individual>> = _individuals

    private val _vehicles = MutableLiveData<List<Vehicle>>()
    val vehicles: LiveData<List<Vehicle>> = _vehicles

    private val _observation = MutableLiveData<String>()
    val observation: LiveData<String> = _observation

    private val _actions = MutableLiveData<List<EncounterAction>>()
    val actions: LiveData<List<EncounterAction>> = _actions

    /**
     * Refreshed from data.isEmpty() on every save and reset to false when the encounter ends.
     */
    private val _isEmpty = MutableLiveData(false)
    val isEmpty: LiveData<Boolean> = _isEmpty

    /**
     * Number of backed-up pending encounters, filled by loadPendingEncounterCount.
     */
    private val _pendingCount = MutableLiveData<Int>(0)
    val pendingCount: LiveData<Int> = _pendingCount

    private val _startedByDispatch = MutableLiveData(false)
    val startedByDispatch : LiveData<Boolean> = _startedByDispatch

    private val _canStartOccurrence = MutableLiveData(false)
    val canStartOccurrence: LiveData<Boolean> = _canStartOccurrence

    /**
     * Only setBoName writes this, and resetViewModelDataAndState leaves it untouched.
     */
    private var _boName =  MutableLiveData<String?>()
    val boName : LiveData<String?> = _boName


    /**
     * updateStartStatus is handed over as a callback, so the requirements object can trigger the
     * start-status refresh itself.
     */
    val requirements = EncounterStartRequirements(::updateStartStatus)

    /**
     * Holds the most recent backup job; the next backup joins it before writing.
     */
    @VisibleForTesting
    internal var saveToDiskJob : Job? = null
    @VisibleForTesting
    internal var startEncounterJob : Job? = null

    /**
     * Fallback sources, a single SOURCE_SENTRY entry built with false. They are used whenever no
     * search result supplies related info for an individual or vehicle.
     */
    private val individualFailedSources = listOf(Source(Source.SOURCE_SENTRY, false))
    private val vehicleFailedSources = listOf(Source(Source.SOURCE_SENTRY, false))

    /**
     * With a Google login the constructor skips loadUser, so no user, encounter status or pending
     * count is loaded at this point.
     */
    init {
        if (enableAppInfoRepository.getUserLogin() != EnableAppViewModel.GOOGLE_LOGIN) {
            loadUser()
        }
    }
    
    /**
     * The idle state is refreshed only while no encounter is open, so a started screen is never
     * sent back to idle. Once requirements are met, a dispatch encounter that arrived too early is
     * tried again.
     */
    private fun updateStartStatus() {
        if (_state.value is EncounterState.Idle && encounterStatus == EncounterStatus.None) {
            _state.postValue(EncounterState.Idle(requirements.requirementsMet()))
        }
        if (requirements.requirementsMet()) {
            pendingEncounterFromDispatch?.let { startEncounterFromDispatch(it) }
        }
    }

    /**
     * Set by startEncounterFromDispatch and cleared by onEncounterStarted. While it is set, every
     * time updateStartStatus sees the requirements met it retries the dispatch start.
     */
    private var pendingEncounterFromDispatch: Encounter? = null

    /**
     * The user flow is collected inside the launched coroutine, so collection lasts as long as
     * viewModelScope. Each emission goes to handleUserState.
     */
    @VisibleForTesting
    internal fun loadUser() {
        viewModelScope.launch(Dispatchers.IO) {
            userRepository.getUser()
                .onEach { handleUserState(it) }
                .launchIn(this)
        }
    }

    /**
     * The user must be set on requirements before the status load, because loadEncounterStatus
     * ends by checking requirementsMet.
     */
    @VisibleForTesting
    internal fun onUserLoaded(user: User) {
        requirements.user = user

        schedulePendingEncountersWorker(user.id)
        loadEncounterStatus(user.id)
        loadPendingEncounterCount(user.id)
    }

    /**
     * Three guards apply, in order: requirements must be met, no start may be in progress, and a
     * location must be present.
     */
    fun startEncounter() {
        if (!requirements.requirementsMet()) {
            Logger.d(TAG, "Not starting encounter. Requirements not met")
            return
        }
        if (startEncounterJob?.isActive == true) {
            Logger.d(TAG, "Not starting encounter. Job ongoing")
            return
        }
        // A null location still ends the call quietly, even after requirementsMet passed.
        val location = requirements.location ?: return
        val dto = EncounterRequirementsDto(latitude = location.latitude, longitude = location.longitude)
        startEncounterJob =
            viewModelScope.launch(Dispatchers.IO) {
                encounterRepository.startEncounter(dto)
                    .onEach { handleStartEncounterState(it) }
                    .launchIn(this)
            }
    }

    /**
     * Clearing the pending dispatch stops updateStartStatus from starting it again. With no loaded
     * user, the wrapper gets an empty name.
     */
    @VisibleForTesting
    internal fun onEncounterStarted(encounter: Encounter) {
        pendingEncounterFromDispatch = null
        setEncounterStarted(EncounterWrapper(encounter, requirements.user?.nameWar ?: ""))
    }

    /**
     * An unsuccessful server response is reported to the UI. Any other exception falls back to a
     * local offline encounter.
     */
    @VisibleForTesting
    internal fun onEncounterStartError(exception: Exception) {
        if (exception is UnsuccessfulResponseException) {
            _event.postValue(EncounterEvent.FailedToStart)
        } else {
            startEncounterOffline()
        }
    }

    /**
     * The id is the negated current time in milliseconds, so 1700000000000 becomes -1700000000000,
     * which is negative for any time after the epoch. The user and location must both be set, or
     * the !! operators throw.
     */
    private fun startEncounterOffline() {
        val encounter = Encounter(
            id = System.currentTimeMillis() * -1,
            userId = requirements.user!!.id,
            data = EncounterData(),
            dtStart = DateTimeUtils.nowInISO8601(),
            latitude = requirements.location!!.latitude,
            longitude = requirements.location!!.longitude,
            offline = true
        )
        onEncounterStarted(encounter)
    }

    /**
     * _wrapper must be assigned before the posts below, because data reads through it. The
     * encounter is then marked started and a backup is written straight away.
     */
    private fun setEncounterStarted(wrapper: EncounterWrapper) {
        encounterStatus = EncounterStatus.Open(wrapper)
        _wrapper = wrapper
        _individuals.postValue(data.individuals)
        _vehicles.postValue(data.vehicles)
        _observation.postValue(data.observation ?: "")
        _actions.postValue(data.actions)
        setStartedState()
        save()
    }

    /**
     * The dispatch encounter is stored first so it can be retried later. With no encounter open it
     * starts at once. If the open encounter has the same dispatchId, nothing changes. Otherwise
     * the open encounter is finalized on the server, and only on success are its files deleted and
     * the dispatch encounter started. While the status is still null, nothing starts here.
     */
    fun startEncounterFromDispatch(encounterFromDispatch: Encounter) {
        pendingEncounterFromDispatch = encounterFromDispatch
        _canStartOccurrence.postValue(encounterFromDispatch.canStartOccurrence)
        _startedByDispatch.postValue(true)
        when (val currentEncounterStatus = encounterStatus) {
            EncounterStatus.None -> onEncounterStarted(encounterFromDispatch)
            is EncounterStatus.Open -> {
                if (encounter.dispatchId == encounterFromDispatch.dispatchId) {
                    return
                }
                viewModelScope.launch(Dispatchers.IO) {
                    encounterRepository.finalizeEncounterFlow(encounter).onEach { result ->
                        when (result) {
                            is DataState.Success -> {
                                backupRepository.deleteEncounterFiles(currentEncounterStatus.wrapper)
                                onEncounterStarted(encounterFromDispatch)
                            }
                            is DataState.Error -> {
                                // The failure is logged, then the old status, the new encounter
                                // and this coroutine scope are handed to the three-argument
                                // overload.
                                Logger.e(TAG, "Failed to finalize previous encounter", result.exception)
                                startEncounterFromDispatch(currentEncounterStatus, encounterFromDispatch, this)
                            }
                            else -> {}
                        }
                    }.launchIn(this)
                }
            }
            else -> Unit
        }
    }

    fun setBoName(boName: String) {
        _boName.postValue(boName)
    }

    fun showAddIndividualOptions() {
        _event.postValue(EncounterEvent.ShowAddIndividualOptions)
    }

    fun setAddIndividualOption(option: AddIndividualOption) {
        _event.postValue(EncounterEvent.AddIndividualOptionSelected(option))
    }

    /**
     * Related info is looked up by CPF and falls back to the sentry sources when none matches.
     */
    fun editIndividual(individual: Individual) {
        _event.postValue(
            EncounterEvent.OpenIndividual(individual, getIndividualRelatedInfo(individual.cpf))
        )
    }

    fun editVehicle(vehicle: Vehicle) {
        _event.postValue(EncounterEvent.OpenVehicle(vehicle, getVehicleRelatedInfo(vehicle.plate)))
    }

    fun showAddVehicle() {
        _event.postValue(EncounterEvent.ShowAddVehicle)
    }

    fun editObservation() {
        _event.postValue(EncounterEvent.EditObservation)
    }

    fun showActions() {
        _event.postValue(EncounterEvent.ShowActions)
    }

    /**
     * Posts Started even when the state is already Started, so every edit path can call it freely.
     */
    fun setStartedState() {
        _state.postValue(EncounterState.Started)
    }

    /**
     * Does nothing until a user has been loaded.
     */
    fun loadPendingEncounterCount() {
        requirements.user?.id?.let {
            loadPendingEncounterCount(it)
        }
    }

    //region individual
    fun addIndividualWithoutCpf() {
        // The new id is the highest id plus one, so it stays unique after a removal.
        val individual = Individual(getNewIndividualId())

        setStartedState()

        // The new individual is only shown in the editor and is not added to data here. It joins
        // the list when updateIndividual receives it, because its id is not found there.
        _event.postValue(
            EncounterEvent.OpenIndividual(
                individual,
                IndividualRelatedInfo(sources = emptyList())
            )
        )
    }

    fun addIndividualWithCpf(cpf: String) {
        addIndividual(Individual(getNewIndividualId(), cpf))
    }

    fun addIndividualWithScannedDocument(document: ScannedDocument, attach: Attach) {
        addIndividual(Individual.fromScannedDocument(
            id = getNewIndividualId(),
            document = document,
            attach = attach
        ))
    }

    /**
     * An individual without a CPF is dropped silently. A duplicate CPF deletes the attachments
     * made for it, since it will not be stored. Otherwise the search result goes to
     * handleIndividualState, with this individual as the fallback.
     */
    fun addIndividual(individual: Individual) {
        val cpf = individual.cpf ?: return
        setStartedState()

        if (individualAlreadyAdded(cpf)) {
            _event.postValue(EncounterEvent.IndividualAlreadyAdded)
            deleteAttaches(individual.attaches)
            return
        }
        viewModelScope.launch(Dispatchers.IO) {
            individualRepository.searchIndividual(cpf)
                .onEach { handleIndividualState(it, individual) }
                .launchIn(this)
        }
    }

    /**
     * Stores the individual with the default fallback related info and opens it, without any
     * search.
     */
    fun addIndividualWithoutSearching(individual: Individual) {
        saveNewIndividual(individual)
    }

    internal fun onIndividualSearchFailed(individual: Individual) {
        _state.postValue(EncounterState.FailedToAddIndividual(individual))
    }

    /**
     * The stored individual is IndividualMerger.merge of the found record and the fallback. Its
     * related info keeps the server's CPF, sources, related information and encounters.
     */
    @VisibleForTesting
    internal fun onIndividualFound(foundIndividual: IndividualDto, fallback: Individual) {
        val relatedInfo = IndividualRelatedInfo(
            cpf = foundIndividual.cpf,
            sources = foundIndividual.sources,
            relatedInformation = foundIndividual.relatedInformation,
            encounters = foundIndividual.encounters
        )
        saveNewIndividual(IndividualMerger.merge(foundIndividual, fallback), relatedInfo)
    }

    /**
     * Returns true when the id is not in the list yet, or when the stored individual differs by
     * equals. An individual opened by addIndividualWithoutCpf therefore always reports true.
     */
    fun individualChanged(individual: Individual): Boolean {
        return getIndividualById(individual.id)?.let {
            (it != individual)
        } ?: true
    }

    /**
     * An unknown id is appended together with related info that has empty sources; a known id is
     * replaced in place.
     */
    fun updateIndividual(individual: Individual) {
        val index = getIndividualIndexById(individual.id)

        setStartedState()

        if (index < 0) {
            data.individuals.add(individual)
            wrapper.individualRelatedInfo.add(IndividualRelatedInfo(individual.cpf, emptyList()))
        } else {
            data.individuals[index] = individual
        }

        _individuals.postValue(data.individuals)
        save()
    }

    /**
     * An unknown id is ignored. Unlike the add paths, this does not call setStartedState.
     */
    fun removeIndividual(individual: Individual) {
        val index = getIndividualIndexById(individual.id)

        if (index < 0) {
            return
        }

        data.individuals.removeAt(index)
        _individuals.postValue(data.individuals)
        save()
    }

    /**
     * Returns the first entry whose CPF equals the given one, so a null CPF matches an entry
     * stored with a null CPF.
     */
    fun getIndividualRelatedInfo(cpf: String?): IndividualRelatedInfo {
        return wrapper.individualRelatedInfo.find { it.cpf == cpf }
            ?: IndividualRelatedInfo(cpf, individualFailedSources)
    }

    /**
     * One more than the highest id: ids 1 and 3 give 4, and an empty list gives 1.
     */
    private fun getNewIndividualId() = (data.individuals.maxOfOrNull { it.id } ?: 0) + 1

    /**
     * Linear scan that returns -1 when no individual has this id.
     */
    private fun getIndividualIndexById(id: Int): Int {
        data.individuals.forEachIndexed { index, individual ->
            if (individual.id == id) {
                return index
            }
        }
        return -1
    }

    private fun getIndividualById(id: Int): Individual? {
        return getIndividualIndexById(id).takeIf { it >= 0 }?.let { data.individuals[it] }
    }

    private fun individualAlreadyAdded(cpf: String): Boolean {
        return data.individuals.any { it.cpf == cpf }
    }

    /**
     * The individual and its related info are added before the OpenIndividual event, so the editor
     * and getIndividualRelatedInfo can already see them.
     */
    private fun saveNewIndividual(
        individual: Individual,
        relatedInfo: IndividualRelatedInfo = IndividualRelatedInfo(
            cpf = individual.cpf,
            sources = individualFailedSources
        )
    ) {
        data.individuals.add(individual)
        wrapper.individualRelatedInfo.add(relatedInfo)
        setStartedState()
        _event.postValue(EncounterEvent.OpenIndividual(individual, relatedInfo))
        save()
        _individuals.postValue(data.individuals)
    }
    //endregion

    //region vehicle
    fun addVehicle(plate: String) {
        // The started state is set before the duplicate check, unlike addIndividual. A duplicate
        // plate only posts VehicleAlreadyAdded, and plates are compared with plain ==.
        setStartedState()

        if (vehicleAlreadyAdded(plate)) {
            _event.postValue(EncounterEvent.VehicleAlreadyAdded)
            return
        }
        viewModelScope.launch(Dispatchers.IO) {
            vehicleRepository.searchVehicle(plate)
                .onEach { handleVehicleState(it, plate) }
                .launchIn(this)
        }
    }

    /**
     * Stores a bare vehicle with the next id and fallback related info, without any search.
     */
    fun addVehicleWithoutSearching(plate: String) {
        saveNewVehicle(Vehicle(getNewVehicleId(), plate))
    }

    internal fun onVehicleSearchFailed(plate: String) {
        _state.postValue(EncounterState.FailedToAddVehicle(plate))
    }

    /**
     * asVehicle builds the vehicle with the next local id. Its related info keeps the plate,
     * sources, related information, passages and encounters from the server.
     */
    @VisibleForTesting
    internal fun onVehicleFound(foundVehicle: VehicleDto) {
        val relatedInfo = VehicleRelatedInfo(
            plate = foundVehicle.plate,
            sources = foundVehicle.sources,
            relatedInformation = foundVehicle.relatedInformation,
            passages = foundVehicle.passages,
            encounters = foundVehicle.encounters
        )
        saveNewVehicle(foundVehicle.asVehicle(getNewVehicleId()), relatedInfo)
    }

    /**
     * Returns true when the id is unknown or the stored vehicle differs by equals.
     */
    fun vehicleChanged(vehicle: Vehicle): Boolean {
        return getVehicleById(vehicle.id)?.let {
            (it != vehicle)
        } ?: true
    }

    /**
     * An unknown id is ignored here, whereas updateIndividual would append it.
     */
    fun updateVehicle(vehicle: Vehicle) {
        val index = getVehicleIndexById(vehicle.id)
        if (index < 0) {
            return
        }
        data.vehicles[index] = vehicle
        _vehicles.postValue(data.vehicles)
        save()
    }

    /**
     * Looks up by exact plate and falls back to the sentry sources.
     */
    fun getVehicleRelatedInfo(plate: String): VehicleRelatedInfo {
        return wrapper.vehicleRelatedInfo.find { it.plate == plate }
            ?: VehicleRelatedInfo(plate, vehicleFailedSources)
    }

    /**
     * The count plus one, so with two vehicles the next id is 3.
     */
    private fun getNewVehicleId() = data.vehicles.size + 1

    private fun getVehicleIndexById(id: Int): Int {
        data.vehicles.forEachIndexed { index, vehicle ->
            if (vehicle.id == id) {
                return index
            }
        }
        return -1
    }

    private fun getVehicleById(id: Int): Vehicle? {
        return getVehicleIndexById(id).takeIf { it >= 0 }?.let { data.vehicles[it] }
    }

    private fun vehicleAlreadyAdded(plate: String): Boolean {
        return data.vehicles.any { it.plate == plate }
    }

    /**
     * The default related info uses the fallback sources. Data and related info are added before
     * the OpenVehicle event is posted.
     */
    private fun saveNewVehicle(
        vehicle: Vehicle,
        relatedInfo: VehicleRelatedInfo = VehicleRelatedInfo(vehicle.plate, vehicleFailedSources)
    ) {
        data.vehicles.add(vehicle)
        wrapper.vehicleRelatedInfo.add(relatedInfo)
        setStartedState()
        _event.postValue(EncounterEvent.OpenVehicle(vehicle, relatedInfo))
        save()
        _vehicles.postValue(data.vehicles)
    }
    //endregion

    //region observation
    fun updateObservation(observation: String?) {
        // Null is stored as it is but posted as an empty string, so observers never receive null.
        data.observation = observation
        _observation.postValue(observation ?: "")
        save()
    }

    /**
     * Compares with the stored value, so null and "" differ: saving an empty text over a null
     * observation counts as a change.
     */
    fun observationChanged(observation: String?): Boolean {
        return data.observation != observation
    }
    //endregion

    //region actions
    fun selectActions(actions: List<EncounterAction>) {
        // The list contents are replaced in place, so data keeps the same list object.
        data.actions.clear()
        data.actions.addAll(actions)
        _actions.postValue(data.actions)
        save()
    }
    //endregion

    //region attaches
    fun createImageFile(): File {
        // Both attachment helpers read encounter, so they need a started encounter.
        return backupRepository.createImageFile(encounter)
    }

    fun getAttachFile(attach: Attach): File {
        return backupRepository.getLocalAttachFile(attach, encounter)
    }

    /**
     * isEmpty is posted at once. The backup runs saveEncounter in the job's scope, queued behind
     * any earlier backup.
     */
    private fun save() {
        _isEmpty.postValue(data.isEmpty())

        saveToDiskAfterPrevious { saveEncounter(this) }
    }

    /**
     * Each backup waits for the previous one, taken and replaced here in call order, so writes run
     * one at a time and the newest state is written last.
     */
    private fun saveToDiskAfterPrevious(backup: suspend CoroutineScope.() -> Unit) = synchronized(this) {
        val previousJob = saveToDiskJob
        saveToDiskJob = viewModelScope.launch(Dispatchers.IO) {
            // The captured previous job is joined instead of the field, because the field already
            // points at this new job and joining it would wait on itself.
            previousJob?.join()
            backup()
        }
    }

    /**
     * Each attachment's local file is deleted, and the result of delete is ignored.
     */
    fun deleteAttaches(attaches: List<Attach>) {
        for (attach in attaches) {
            getAttachFile(attach).delete()
        }
    }
    //endregion

    //region load and recover encounter
    private fun loadEncounterStatus(userId: Long) {
        // Shows loading, then reads the backed-up status for this user. An open encounter is
        // restored in full. Any other status, and a failed read, end with status None and an idle
        // state computed from the requirements.
        _state.postValue(EncounterState.Loading)

        viewModelScope.launch(Dispatchers.IO) {
            try {
                val encounterStatus = backupRepository.getEncounterStatusByUserId(userId).also {
                    this@EncounterViewModel.encounterStatus = it
                }

                if (encounterStatus is EncounterStatus.Open) {
                    setEncounterStarted(encounterStatus.wrapper)
                    return@launch
                }
            } catch (ex: Exception) {
                Logger.e(TAG, "Failed to load backed up encounter", ex)
            }

            encounterStatus = EncounterStatus.None
            _state.postValue(EncounterState.Idle(requirements.requirementsMet()))
        }
    }
    //endregion

    //region finalize encounter
    fun showFinalizeConfirmation() {
        // The checks run in order: empty encounter first, then a blank observation, then the
        // confirmation. The observation is taken from the LiveData's current value, not from data.
        if (!data.isEmpty()) {
            if (_observation.value.isNullOrBlank()) {
                _event.postValue(EncounterEvent.ShowObservationEmpty)
            } else {
                _event.postValue(EncounterEvent.ShowFinalizeConfirmation)
            }
        } else {
            _event.postValue(EncounterEvent.ShowEncounterEmpty)
        }
    }

    fun showDispatchFinalizeConfirmation() {
        // Same checks as showFinalizeConfirmation, but with the dispatch variants of the
        // confirmation and empty events.
        if (!data.isEmpty()) {
            if (_observation.value.isNullOrBlank()) {
                _event.postValue(EncounterEvent.ShowObservationEmpty)
            } else {
                _event.postValue(EncounterEvent.ShowDispatchFinalizeConfirmation)
            }
        } else {
            _event.postValue(EncounterEvent.ShowDispatchEncounterEmpty)
        }
    }

    fun cancelEncounter() {
        // Only online encounters are cancelled on the server. Local files and state are cleared in
        // both cases, whatever that call returns.
        _state.postValue(EncounterState.Finalizing)

        viewModelScope.launch(Dispatchers.IO) {
            if (!encounter.offline) {
                encounterRepository.cancelEncounter(encounter.id)
            }
            onEncounterFinalized()
        }
    }

    /** Whether the last finalize also starts the dispatch occurrence, so a retry does the same. */
    var lastFinalizeStartsOccurrence = false
        private set

    /**
     * startOccurrence is recorded so that a retry can repeat it. Each finalize state goes to
     * handleFinalizeState along with the flag.
     */
    fun finalizeEncounter(startOccurrence: Boolean = false) {
        lastFinalizeStartsOccurrence = startOccurrence
        _state.postValue(EncounterState.Finalizing)

        viewModelScope.launch(Dispatchers.IO) {
            // The end time is written into the encounter object itself, so a later backup carries
            // it, and each retry sets it again.
            encounter.dtEnd = DateTimeUtils.nowInISO8601()
            encounterRepository.finalizeEncounterFlow(encounter)
                .onEach { handleFinalizeState(it, startOccurrence) }
                .launchIn(this)
        }
    }

    /**
     * Files are deleted while wrapper is still set, because the reset that follows clears it.
     */
    @VisibleForTesting
    internal fun onEncounterFinalized() {
        backupRepository.deleteEncounterFiles(wrapper)
        resetViewModelDataAndState()
    }

    /**
     * Returns to the no-encounter state: empty lists, dispatch flags off, status None and an idle
     * state computed from the requirements. The BO name and the pending count are kept.
     */
    @VisibleForTesting
    internal fun resetViewModelDataAndState() {
        _wrapper = null
        _individuals.postValue(emptyList())
        _vehicles.postValue(emptyList())
        _observation.postValue("")
        _actions.postValue(emptyList())
        _isEmpty.postValue(false)
        _startedByDispatch.postValue(false)
        _canStartOccurrence.postValue(false)

        encounterStatus = EncounterStatus.None
        _state.postValue(EncounterState.Idle(requirements.requirementsMet()))
    }

    /**
     * An already finalized encounter counts as done: an event is posted and it is cleared locally.
     * A server refusal only reports the failure and keeps everything. Any other exception keeps
     * the encounter for later sending.
     */
    internal fun DataState.Error.onEncounterFinalizeError() {
        when (exception) {
            is AlreadyFinalizedException -> {
                _event.postValue(EncounterEvent.AlreadyFinalized)
                onEncounterFinalized()
            }
            is UnsuccessfulResponseException -> _event.postValue(EncounterEvent.FailedToFinalize)
            else -> onEncounterFinalizeException()
        }
    }

    /**
     * The encounter is marked sendable first. An offline encounter is then saved with
     * saveOfflineEncounter, and an online one is passed to migrateEncounterToOffline. Both run
     * through the backup chain, after any pending save.
     */
    private fun onEncounterFinalizeException() {
        encounter.canBeSent = true

        if (encounter.offline) {
            saveToDiskAfterPrevious { saveOfflineEncounter(this) }
        } else {
            saveToDiskAfterPrevious { migrateEncounterToOffline(this) }
        }
    }
    //endregion

    //region background service
    @VisibleForTesting
    internal fun schedulePendingEncountersWorker(userId: Long) {
        // With REPLACE, enqueuing under this unique name replaces any existing work, so the newest
        // request carries the current user id.
        val request = SendPendingEncountersWorker.createRequest(userId)

        WorkManager.getInstance(context).enqueueUniqueWork(
            SendPendingEncountersWorker.UNIQUE_WORK_NAME,
            ExistingWorkPolicy.REPLACE,
            request
        )
    }
    //endregion

    @VisibleForTesting
    internal fun loadPendingEncounterCount(userId: Long) {
        // The user id is passed to getPendingEncountersIgnoringUserId, and only the size of the
        // returned list is posted.
        viewModelScope.launch(Dispatchers.IO) {
            val pending = backupRepository.getPendingEncountersIgnoringUserId(userId)
            _pendingCount.postValue(pending.size)
        }
    }

    companion object {
        private const val TAG = "EncounterViewModel"
    }
}
