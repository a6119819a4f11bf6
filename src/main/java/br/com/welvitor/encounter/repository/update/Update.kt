/*
 * Models the last update download, either an id with its version code or none.
 */
package br.com.welvitor.encounter.repository.update

sealed class Update {
    class Download(val id: Long, val versionCode: Int) : Update()

    object NoDownload : Update()
}
