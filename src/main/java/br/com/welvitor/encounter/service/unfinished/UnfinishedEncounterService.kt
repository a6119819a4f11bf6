/*
 * Uploads encounters left in local backup storage, as an Android foreground service. Each start
 * command reads a user id to skip from the intent. When one is given, a coroutine on the IO
 * dispatcher loads the backed-up encounters of other users, cancels those with empty data and
 * finalizes the rest through the repository, deleting each backup the server accepted. One
 * notification builder, made in onCreate, is shared: startForeground shows it, and the upload loop
 * rewrites it with a progress counter under the same id. Runs are chained through the job field,
 * and onDestroy cancels the latest one.
 */
package br.com.welvitor.encounter.service.unfinished

import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import br.com.welvitor.encounter.R
import br.com.welvitor.encounter.model.encounter.Encounter
import br.com.welvitor.encounter.model.encounter.EncounterWrapper
import br.com.welvitor.encounter.repository.encounter.AlreadyFinalizedException
import br.com.welvitor.encounter.repository.encounter.EncounterRepository
import br.com.welvitor.encounter.repository.encounter.backup.EncounterBackupRepository
import br.com.welvitor.lib.logger.Logger
import dagger.hilt.android.AndroidEntryPoint
import java.io.IOException
import javax.inject.Inject
import javax.inject.Named
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

@AndroidEntryPoint
class UnfinishedEncounterService : Service() {

    companion object {
        /**
         * Intent extra key for a Long user id; when it is absent, onStartCommand reads -1 and
         * launches no upload.
         */
        const val EXTRA_USER_ID_TO_IGNORE = "br.com.welvitor.encounter.USER_ID_TO_IGNORE"

        /**
         * The same id is passed to startForeground and to notify, so each progress update replaces
         * the foreground notification instead of adding a second one.
         */
        private const val UNFINISHED_ENCOUNTER_SERVICE_FOREGROUND_ID = 760

        private val TAG = UnfinishedEncounterService::class.java.simpleName
    }

    /**
     * The name qualifier picks which EncounterRepository binding Hilt injects here.
     */
    @Inject
    @Named("release")
    lateinit var encounterRepository: EncounterRepository

    @Inject
    lateinit var backupRepository: EncounterBackupRepository

    private lateinit var notificationManager : NotificationManager
    private lateinit var notificationBuilder : NotificationCompat.Builder

    /**
     * Holds the most recently launched run; each new run joins the one stored here before it does
     * any work.
     */
    private var job : Job? = null

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()

        notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationBuilder = NotificationCompat.Builder(this, "unfinished_encounters")
            .setContentTitle(getString(R.string.unfinished_encounters_checking))
            .setProgress(0, 0, true)
            .setColor(ContextCompat.getColor(this, R.color.sentry_blue))
            .setSmallIcon(R.drawable.ic_sentry_s)
            .setForegroundServiceBehavior(NotificationCompat.FOREGROUND_SERVICE_IMMEDIATE)
    }

    override fun onDestroy() {
        job?.cancel()
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)

        startForeground(UNFINISHED_ENCOUNTER_SERVICE_FOREGROUND_ID, notificationBuilder.build())

        // A null intent and a missing extra both end up as -1, the value meaning no user was
        // given.
        val userIdToIgnore = intent?.getLongExtra(EXTRA_USER_ID_TO_IGNORE, -1L) ?: -1L

        if (userIdToIgnore != -1L) {
            startSendUnfinishedEncounters(userIdToIgnore)
        }

        // START_NOT_STICKY stops the system from recreating the service with a null intent after
        // it is killed.
        return START_NOT_STICKY
    }

    private fun startSendUnfinishedEncounters(userIdToIgnore: Long) {
        // The new run is recorded here, before it starts, and waits on the previous job, so two
        // starts upload one after the other and never share a backup file; each start still calls
        // startForeground again.
        val previousJob = job
        job = CoroutineScope(Dispatchers.IO).launch {
            // Wait for a previous run to finish before starting a new one
            previousJob?.join()
            sendUnfinishedEncounters(userIdToIgnore)
            stopForeground(true)
        }
    }

    private suspend fun sendUnfinishedEncounters(userIdToIgnore: Long) {
        // Any exception while reading the backups, including the IOException declared below, is
        // logged and ends the run before any encounter is touched.
        val unfinishedList : List<EncounterWrapper> = try {
            getUnfinishedEncounters(userIdToIgnore)
        } catch (e: Exception) {
            Logger.e(TAG, "Failed to get unfinished encounters", e)
            return
        }

        val totalEncounters = unfinishedList.size

        // With no backups the method returns here, so the progress notification is never shown.
        if (totalEncounters == 0) return

        for ((index, wrapper) in unfinishedList.withIndex()) {
            // The index is zero-based, so three encounters show 0/3, 1/3 and 2/3, each before its
            // upload.
            notifySendingEncounter(index, totalEncounters)

            // Both paths send the encounter with the unfinished flag set.
            wrapper.encounter.unfinished = true

            // An encounter with no data has nothing to finalize, so it is cancelled on the server
            // instead.
            val encounterSent = if (wrapper.encounter.data.isEmpty()) {
                cancelEncounter(wrapper.encounter.id)
            } else {
                finalizeEncounter(wrapper.encounter)
            }

            // When the cancel or finalize call fails, the backup files stay on disk, so a later
            // run picks the encounter up again.
            if (encounterSent) {
                Logger.i(TAG, "Deleting encounter ${wrapper.encounter.id}")
                backupRepository.deleteEncounterFiles(wrapper)
            }
        }
    }

    @Throws(IOException::class)
    private fun getUnfinishedEncounters(userIdToIgnore: Long): List<EncounterWrapper> {
        return backupRepository.getEncountersIgnoringUserId(userIdToIgnore)
    }

    private suspend fun cancelEncounter(encounterId: Long): Boolean {
        return try {
            Logger.i(TAG, "Cancelling encounter id: $encounterId")
            encounterRepository.cancelEncounter(encounterId)

            true
        } catch (e: Exception) {
            Logger.e(TAG, "Failed to cancel encounter with id: $encounterId", e)
            false
        }
    }

    private suspend fun finalizeEncounter(encounter: Encounter): Boolean {
        return try {
            Logger.i(TAG, "Finalizing encounter id: ${encounter.id}")
            encounterRepository.finalizeEncounter(encounter)

            true
        } catch (e: AlreadyFinalizedException) {
            Logger.i(TAG, "Encounter already finalized. Id: ${encounter.id}")
            true
        } catch (e: Exception) {
            Logger.e(TAG, "Failed to send encounter with id: ${encounter.id}", e)
            false
        }
    }

    private fun notifySendingEncounter(current: Int, size: Int) {
        notificationBuilder.setContentTitle(getString(R.string.unfinished_encounters_uploading))
            .setContentText(getString(R.string.unfinished_encounters_uploading_counter, current, size))
            .setProgress(size, current, false)

        notificationManager.notify(UNFINISHED_ENCOUNTER_SERVICE_FOREGROUND_ID, notificationBuilder.build())
    }
}
