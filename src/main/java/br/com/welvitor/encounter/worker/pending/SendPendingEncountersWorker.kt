/*
 * Uploads locally stored pending encounters as a foreground coroutine worker, and reports progress
 * in a single notification. doWork reads the optional ignored user id, goes to the foreground,
 * then runs sendPendingEncounters. That method checks the base URL and token, and builds an
 * authenticated EncounterRepository. It then loops over pending encounters, cancelling or
 * finalizing each one and deleting its backup files on success. A send failure lets the current
 * pass finish, then ends the loop with a retry. An unauthorized reply drops the stored token and
 * fails the run at once.
 */
package br.com.welvitor.encounter.worker.pending

import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.hilt.work.HiltWorker
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ForegroundInfo
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkerParameters
import br.com.welvitor.encounter.R
import br.com.welvitor.encounter.model.encounter.Encounter
import br.com.welvitor.encounter.model.encounter.EncounterWrapper
import br.com.welvitor.encounter.network.api.encounter.EncounterApi
import br.com.welvitor.encounter.network.interceptor.AuthenticationInterceptor
import br.com.welvitor.encounter.notification.NotificationConstants
import br.com.welvitor.encounter.repository.UnauthorizedException
import br.com.welvitor.encounter.repository.baseurl.BaseUrl
import br.com.welvitor.encounter.repository.baseurl.EnableAppInfoRepository
import br.com.welvitor.encounter.repository.encounter.AlreadyFinalizedException
import br.com.welvitor.encounter.repository.encounter.EncounterRepository
import br.com.welvitor.encounter.repository.encounter.backup.EncounterBackupRepository
import br.com.welvitor.encounter.repository.token.TokenRepository
import br.com.welvitor.encounter.ui.encounter.EncounterActivityReceiver
import br.com.welvitor.lib.logger.Logger
import br.com.welvitor.lib.network.Host
import br.com.welvitor.lib.retrofit.interceptor.HostAlternator
import br.com.welvitor.lib.utils.DateTimeUtils
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@HiltWorker
class SendPendingEncountersWorker @AssistedInject constructor(
    @Assisted appContext: Context,
    @Assisted workerParams: WorkerParameters
) : CoroutineWorker(appContext, workerParams) {

    /**
     * Backup store used to list pending encounters and delete their files. It is also passed into
     * the EncounterRepository built for each run.
     */
    @Inject
    lateinit var backupRepository: EncounterBackupRepository

    @Inject
    lateinit var enableAppInfoRepository: EnableAppInfoRepository

    @Inject
    lateinit var tokenRepository: TokenRepository

    companion object {
        private const val TAG = "SendPendingEncountersWorker"
        /**
         * Each ForegroundInfo uses this id, so every progress update replaces the same
         * notification.
         */
        private const val FOREGROUND_ID = 760
        private const val USER_ID_TO_IGNORE = "user_id"
        const val UNIQUE_WORK_NAME = "upload_worker"

        /**
         * The work waits for a connected network. The id is only put into the input data when
         * non-null, and doWork reads a missing key back as -1. Because of that, passing -1 here
         * behaves the same as passing null.
         */
        fun createRequest(userIdToIgnore: Long?): OneTimeWorkRequest {
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()

            val inputData = Data.Builder()
            if (userIdToIgnore != null) {
                inputData.putLong(USER_ID_TO_IGNORE, userIdToIgnore)
            }

            return OneTimeWorkRequest.Builder(SendPendingEncountersWorker::class.java)
                .setConstraints(constraints)
                .setInputData(inputData.build())
                .build()
        }
    }

    override suspend fun doWork(): Result {
        // -1 marks that no user id was given
        val userIdToIgnore = inputData.getLong(USER_ID_TO_IGNORE, -1L).let {
            if (it == -1L) {
                null
            } else {
                it
            }
        }
        // One builder is kept and changed for the whole run, so later updates keep its channel,
        // colour and icon.
        val notificationBuilder = createNotificationBuilder()
        // With null counters the notification keeps the initial indeterminate "checking" state.
        val initialForegroundInfo = getForegroundInfo(notificationBuilder, null, null)
        setForeground(initialForegroundInfo)

        Logger.d(TAG, "Started")

        val workerResult = sendPendingEncounters(notificationBuilder, userIdToIgnore)

        Logger.d(TAG, "Stopping")

        return workerResult
    }

    private suspend fun sendPendingEncounters(
        notificationBuilder: NotificationCompat.Builder,
        userIdToIgnore: Long?
    ): Result {
        val baseUrl = enableAppInfoRepository.getBaseUrl()
        // An invalid base URL or a missing token returns failure rather than retry, so the worker
        // does not run again on its own.
        if (baseUrl is BaseUrl.Invalid) {
            Logger.e(TAG, "Invalid baseUrl. Not sending encounters")
            return Result.failure()
        }

        val token = tokenRepository.getLastValidToken()
        if (token == null) {
            Logger.e(TAG, "No valid token to use. Not sending encounters")
            return Result.failure()
        }

        // Invalid has already returned above, so the value is read as Valid here.
        val baseUrlValue = (baseUrl as BaseUrl.Valid).url
        val host = Host.fromBaseUrl(baseUrlValue)
        // Only a non-production host is written into the shared HostAlternator instance.
        if (!host.isProduction()) {
            HostAlternator.getInstance().setHosts(listOf(host))
        }
        // The repository is built once per run with the token read above. A token change during
        // the run does not reach it.
        val encounterRepository = createEncounterRepository(token, baseUrlValue)

        var pendingEncounters = getPendingEncounters(userIdToIgnore)
        var needToRetry = false
        // Keep sending until nothing is pending or a failure asks for a retry
        while (pendingEncounters.isNotEmpty() && !needToRetry) {
            // The index is zero-based. With 3 pending encounters, the notification shows 0/3, 1/3
            // and 2/3.
            pendingEncounters.forEachIndexed { index, encounterWrapper ->
                val foregroundInfo = getForegroundInfo(notificationBuilder, index, pendingEncounters.size)
                setForeground(foregroundInfo)
                val encounter = encounterWrapper.encounter
                // An encounter that cannot be sent is marked unfinished and stamped with the
                // current time as its end before the upload.
                if (!encounter.canBeSent) {
                    encounter.unfinished = true
                    encounter.dtEnd = DateTimeUtils.nowInISO8601()
                }
                // An encounter with empty data is cancelled instead of finalized.
                val result = if (encounter.data.isEmpty()) {
                    cancelEncounter(encounterRepository, encounter.id)
                } else {
                    finalizeEncounter(encounterRepository, encounter)
                }

                when (result) {
                    SendAttemptResult.Success -> {
                        Logger.i(TAG, "Deleting encounter ${encounter.id}")
                        backupRepository.deleteEncounterFiles(encounterWrapper)
                    }

                    // A failure does not stop this pass. The remaining encounters are still tried,
                    // and the outer loop then exits so the run returns retry.
                    SendAttemptResult.Failure -> {
                        needToRetry = true
                    }

                    // This return leaves sendPendingEncounters from inside the lambda. It skips
                    // the broadcast and all remaining encounters.
                    SendAttemptResult.Unauthorized -> {
                        tokenRepository.removeLastValidToken()
                        return Result.failure()
                    }
                }

                // Sent after every attempt, whatever the result, so listeners can reload the
                // pending list.
                sendReloadPendingBroadcast()
            }

            // The list is read again after each full pass, so it reflects the deletions made above
            // and any encounters stored in the meantime.
            pendingEncounters = getPendingEncounters(userIdToIgnore)
        }

        Logger.d(TAG, "Out of the loop")

        // Retry lets WorkManager schedule the request again with its backoff. Success means no
        // attempt failed in any pass.
        return if (needToRetry) Result.retry() else Result.success()
    }

    private fun createEncounterRepository(token: String, baseUrl: String): EncounterRepository {
        // The interceptor adds the given token to every request from this client. Connect timeout
        // is 15 s and read timeout is 30 s.
        val authenticationInterceptor = AuthenticationInterceptor(null).apply {
            accessToken = token
        }
        val okHttpClient = OkHttpClient.Builder()
            .addInterceptor(authenticationInterceptor)
            .readTimeout(30L, TimeUnit.SECONDS)
            .connectTimeout(15L, TimeUnit.SECONDS)
            .build()
        val retrofit = Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
        val encounterApi = retrofit.create(EncounterApi::class.java)
        return EncounterRepository(encounterApi, backupRepository)
    }

    /**
     * Any read error is logged and gives an empty list. On the first read, that ends the run with
     * success without sending anything.
     */
    private fun getPendingEncounters(userIdToIgnore: Long?): List<EncounterWrapper> {
        return try {
            backupRepository.getPendingEncountersIgnoringUserId(userIdToIgnore)
        } catch (e: Exception) {
            Logger.e(TAG, "Failed to get unfinished encounters", e)
            emptyList()
        }
    }

    /**
     * Unlike finalizeEncounter, every exception here maps to Failure. An unauthorized error during
     * cancel leads to retry, not token removal.
     */
    private suspend fun cancelEncounter(
        encounterRepository: EncounterRepository,
        encounterId: Long
    ): SendAttemptResult {
        return try {
            Logger.i(TAG, "Cancelling encounter id: $encounterId")
            encounterRepository.cancelEncounter(encounterId)
            SendAttemptResult.Success
        } catch (e: Exception) {
            Logger.e(TAG, "Failed to cancel encounter with id: $encounterId", e)
            SendAttemptResult.Failure
        }
    }

    /**
     * The catch order matters: the two specific exceptions must come before the general one. An
     * already finalized encounter counts as success, so its backup files are still deleted.
     */
    private suspend fun finalizeEncounter(
        encounterRepository: EncounterRepository,
        encounter: Encounter
    ): SendAttemptResult {
        return try {
            Logger.i(TAG, "Finalizing encounter id: ${encounter.id}")
            encounterRepository.finalizeEncounter(encounter)
            SendAttemptResult.Success
        } catch (e: AlreadyFinalizedException) {
            Logger.i(TAG, "Encounter already finalized. Id: ${encounter.id}")
            SendAttemptResult.Success
        } catch (e: UnauthorizedException) {
            Logger.e(TAG, "User is unauthorized", e)
            SendAttemptResult.Unauthorized
        } catch (e: Exception) {
            Logger.e(TAG, "Failed to send encounter with id: ${encounter.id}", e)
            SendAttemptResult.Failure
        }
    }

    private fun createNotificationBuilder(): NotificationCompat.Builder {
        return NotificationCompat.Builder(applicationContext, NotificationConstants.CHANNEL_PENDING_ENCOUNTERS_ID)
            .setContentTitle(applicationContext.getString(R.string.unfinished_encounters_checking))
            .setProgress(0, 0, true)
            .setColor(ContextCompat.getColor(applicationContext, R.color.sentry_blue))
            .setSmallIcon(R.drawable.ic_sentry_s)
            .setForegroundServiceBehavior(NotificationCompat.FOREGROUND_SERVICE_IMMEDIATE)
    }

    /**
     * Once counters are given, the builder switches to the "uploading" title and a determinate
     * bar. Later calls without counters keep that state because the builder is shared.
     */
    private fun getForegroundInfo(
        notificationBuilder: NotificationCompat.Builder,
        current: Int?,
        total: Int?
    ): ForegroundInfo {
        if (current != null && total != null) {
            notificationBuilder
                .setContentTitle(applicationContext.getString(R.string.unfinished_encounters_uploading))
                .setContentText(applicationContext.getString(R.string.encounters_uploading_counter, current, total))
                .setProgress(total, current, false)
        }
        return ForegroundInfo(FOREGROUND_ID, notificationBuilder.build())
    }

    private fun sendReloadPendingBroadcast() {
        // setPackage limits delivery to receivers inside this app.
        val intent = Intent().apply {
            action = EncounterActivityReceiver.RELOAD_PENDING_ACTION
            setPackage(applicationContext.packageName)
        }
        applicationContext.sendBroadcast(intent)
    }
}
