/*
 * Keeps encounter wrappers on app storage as Gson JSON, with one online encounter per user at
 * encounter/u<userId>/encounter and each offline one at
 * encounter/u<userId>/offline/<encounterId>/encounter. Local attachment images sit in the same
 * folder as their wrapper. The path helpers create their directories as they resolve them, so even
 * lookups leave empty folders behind. The encounter's offline flag picks the folder used for
 * saving, image creation, attachment lookup and deletion, so the flag has to be set before any of
 * these calls. A folder or file that cannot be created surfaces as an IOException.
 */
package br.com.welvitor.encounter.repository.encounter.backup

import android.content.Context
import br.com.welvitor.encounter.model.encounter.Encounter
import br.com.welvitor.encounter.model.encounter.EncounterWrapper
import br.com.welvitor.encounter.model.encounter.attach.Attach
import br.com.welvitor.encounter.repository.encounter.EncounterStatus
import com.google.gson.Gson
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.File
import java.io.FileReader
import java.io.FileWriter
import java.io.IOException

class EncounterBackupRepository(
    private val context: Context
) {

    /**
     * Overwrites any earlier backup at the same path, so each user has at most one online backup
     * file.
     */
    fun save(wrapper: EncounterWrapper) {
        writeToFile(getWrapperFile(wrapper), wrapper)
    }

    fun getWrapperFile(wrapper: EncounterWrapper): File {
        return if (wrapper.encounter.offline) {
            getOfflineWrapperFile(wrapper.encounter)
        } else {
            getFile(wrapper.encounter.userId)
        }
    }

    /**
     * Example: encounter 42 of user 7 moves from encounter/u7 to encounter/u7/offline/42.
     */
    fun migrateWrapperToOffline(originalWrapper: EncounterWrapper) {
        val originalWrapperFolder = getWrapperFolder(originalWrapper.encounter)

        val gson = Gson()
        // The JSON round trip gives a deep copy, so setting offline leaves the caller's object
        // unchanged, and that object is still needed to resolve the old attachment paths.
        val wrapper = gson.fromJson(
            gson.toJson(originalWrapper),
            EncounterWrapper::class.java
        ).also {
            it.encounter.offline = true
        }

        // Attachments stored on the device are copied, with overwrite, before the old folder is
        // cleared, because the source paths still resolve from the original online encounter. One
        // with no local file has nothing to copy.
        originalWrapper.encounter.data.individuals.forEach { individual ->
            individual.attaches.forEach { attach ->
                getLocalAttachFile(attach, originalWrapper.encounter).takeIf { it.exists() }?.copyTo(
                    getLocalAttachFile(attach, wrapper.encounter),
                    true
                )
            }
        }

        originalWrapper.encounter.data.vehicles.forEach { vehicle ->
            vehicle.attaches.forEach { attach ->
                getLocalAttachFile(attach, originalWrapper.encounter).takeIf { it.exists() }?.copyTo(
                    getLocalAttachFile(attach, wrapper.encounter),
                    true
                )
            }
        }

        // The copy is written before the old files go, so if save throws, the online backup stays
        // in place.
        save(wrapper)
        // Only plain files in encounter/u7 are removed, so the offline subfolder that now holds
        // the copy survives.
        deleteOnlyFiles(originalWrapperFolder)
    }

    /**
     * The online backup wins; otherwise the first offline encounter that cannot be sent yet counts
     * as open.
     */
    fun getEncounterStatusByUserId(userId: Long): EncounterStatus {
        return readEncounterFile(getFile(userId))?.let {
            EncounterStatus.Open(it)
        } ?: getOpenOfflineEncounter(userId)?.let {
            EncounterStatus.Open(it)
        } ?: EncounterStatus.None
    }

    /**
     * Example with userId 7: encounter/u3/encounter is added, and so is any offline wrapper whose
     * userId is not 7. encounter/u7/encounter is skipped, and an offline wrapper of user 7 is
     * added only when canBeSent. With a null userId, every backup found is added.
     */
    fun getPendingEncountersIgnoringUserId(userId: Long?): List<EncounterWrapper> {
        val wrappers = ArrayList<EncounterWrapper>()
        val userFolderPath = userId?.let { getUserFolder(it).absolutePath }

        // listFiles gives null when the parent folder is absent, so with no backups the result is
        // an empty list.
        File(context.filesDir, ENCOUNTER_PARENT_FOLDER_NAME)
            .listFiles()
            ?.forEach { folder ->
                getOfflineFolder(folder)
                    .listFiles()
                    ?.forEach { offlineFolder ->
                        if (offlineFolder.isDirectory) {
                            // Entries that are not directories are skipped, and a folder without
                            // an encounter file reads as null.
                            readEncounterFile(getWrapperFile(offlineFolder))?.let { wrapper ->
                                val wrapperUserId = wrapper.encounter.userId
                                if (userId == null || userId != wrapperUserId || wrapper.encounter.canBeSent) {
                                    wrappers.add(wrapper)
                                }
                            }
                        }
                    }

                if (userFolderPath == null || folder.absolutePath != userFolderPath) {
                    readEncounterFile(File(folder, ENCOUNTER_FILE_NAME))?.let {
                        wrappers.add(it)
                    }
                }
            }

        return wrappers
    }

    /**
     * createTempFile puts a generated part between prefix and suffix, giving names like
     * img-7-<generated>.jpg that do not collide within the folder.
     */
    fun createImageFile(encounter: Encounter): File {
        val userId = encounter.userId

        return File.createTempFile(
            "${IMAGE_FILE_PREFIX}${PREFIX_DELIMITER}$userId${PREFIX_DELIMITER}",
            ".${IMAGE_FILE_EXTENSION}",
            if (encounter.offline) {
                getOfflineWrapperFolder(encounter)
            } else {
                getUserFolder(userId)
            }
        )
    }

    /**
     * Matches the img prefix that createImageFile puts on new image names.
     */
    fun isLocalAttach(attach: Attach): Boolean {
        return attach.attachId.startsWith(IMAGE_FILE_PREFIX)
    }

    fun getLocalAttachFile(attach: Attach, encounter: Encounter): File {
        val folder = getWrapperFolder(encounter)
        return File(folder, attach.fullName())
    }

    private fun getWrapperFolder(encounter: Encounter): File {
        return if (encounter.offline) {
            getOfflineWrapperFolder(encounter)
        } else {
            getUserFolder(encounter.userId)
        }
    }

    private fun writeToFile(file: File, wrapper: EncounterWrapper) {
        writeToFile(file, Gson().toJson(wrapper))
    }

    private fun writeToFile(file: File, json: String) {
        // createNewFile returns false for an existing file, so exists() is checked first;
        // FileWriter with append false then truncates the old content.
        if (file.exists() || file.createNewFile()) {
            BufferedWriter(FileWriter(file, false))
                .use { it.write(json) }
        } else {
            throw IOException("Unable to create file")
        }
    }

    /**
     * Returns null when no file exists. Lines are joined without their line breaks, which is
     * harmless for JSON because a raw line break can only appear there as whitespace between
     * tokens.
     */
    private fun readEncounterFile(file: File): EncounterWrapper? {
        return when {
            !file.exists() -> null
            else -> StringBuilder().also { sb ->
                BufferedReader(FileReader(file))
                    .use { br ->
                        var lineStr: String?
                        while (br.readLine().also { line -> lineStr = line } != null) {
                            sb.append(lineStr)
                        }
                    }
            }.let { json ->
                Gson().fromJson(json.toString(), EncounterWrapper::class.java)
            }
        }
    }

    private fun getFile(userId: Long): File {
        return File(getUserFolder(userId), ENCOUNTER_FILE_NAME)
    }

    private fun getWrapperFile(folder: File): File {
        return File(folder, ENCOUNTER_FILE_NAME)
    }

    private fun getOfflineWrapperFile(encounter: Encounter): File {
        return getWrapperFile(getOfflineWrapperFolder(encounter))
    }

    private fun getUserFolder(userId: Long): File {
        return File(context.filesDir, "$ENCOUNTER_PARENT_FOLDER_NAME/u${userId}").apply {
            createFolderIfNotExists(this)
        }
    }

    private fun getUserOfflineFolder(userId: Long): File {
        return getOfflineFolder(getUserFolder(userId))
    }

    private fun getOfflineFolder(parentFolder: File): File {
        return File(parentFolder, ENCOUNTER_OFFLINE_FOLDER_NAME).apply {
            createFolderIfNotExists(this)
        }
    }

    private fun getOfflineWrapperFolder(encounter: Encounter): File {
        return File(getUserOfflineFolder(encounter.userId), encounter.id.toString()).apply {
            createFolderIfNotExists(this)
        }
    }

    /**
     * mkdirs returns false when the folder already exists, so success is judged afterwards by
     * exists().
     */
    private fun createFolderIfNotExists(folder: File) {
        folder.mkdirs()

        if (!folder.exists()) {
            throw IOException("Unable to create backup folder ${folder.path}")
        }
    }

    /**
     * Returns the first matching wrapper in listFiles order, which the file system does not fix,
     * so with several unsent offline encounters the pick may vary; returns null when none match.
     */
    private fun getOpenOfflineEncounter(userId: Long): EncounterWrapper? {
        return getUserOfflineFolder(userId).listFiles()?.let { offlineWrapperFolders ->
            for (folder in offlineWrapperFolders) {
                if (folder.isDirectory) {
                    readEncounterFile(getWrapperFile(folder))?.let { wrapper ->
                        if (!wrapper.encounter.canBeSent) {
                            return@getOpenOfflineEncounter wrapper
                        }
                    }
                }
            }

            null
        }
    }

    /**
     * An online wrapper shares its folder with the user's offline subfolder, so only its files are
     * deleted, while an offline wrapper owns its whole folder.
     */
    fun deleteEncounterFiles(wrapper: EncounterWrapper) {
        val wrapperFolder = getWrapperFolder(wrapper.encounter)
        if (wrapper.encounter.offline) {
            wrapperFolder.deleteRecursively()
        } else {
            deleteOnlyFiles(wrapperFolder)
        }
    }

    /**
     * Serializes the bare encounter, not the wrapper, to encounter.json beside the backup. The
     * different name keeps it from overwriting the encounter file, and deleteEncounterFiles
     * removes it with the rest.
     */
    fun createUploadEncounterFile(encounter: Encounter): File {
        val wrapperFolder = getWrapperFolder(encounter)
        return File(wrapperFolder, "$ENCOUNTER_FILE_NAME.json")
            .also {
                writeToFile(it, Gson().toJson(encounter))
            }
    }

    private fun deleteOnlyFiles(folder: File) {
        folder.listFiles()?.forEach { file ->
            if (!file.isDirectory) {
                file.delete()
            }
        }
    }

    companion object {
        private const val ENCOUNTER_PARENT_FOLDER_NAME = "encounter"
        private const val ENCOUNTER_OFFLINE_FOLDER_NAME = "offline"
        /**
         * Same text as the parent folder name, giving paths like encounter/u7/encounter.
         */
        private const val ENCOUNTER_FILE_NAME = "encounter"

        private const val IMAGE_FILE_PREFIX = "img"
        private const val IMAGE_FILE_EXTENSION = "jpg"
        private const val PREFIX_DELIMITER = "-"
    }

}
