/*
 * Packs a scan's target Uri, time limit, verification count and screenshot-blocking flag into a
 * Parcelable so they can be passed between Android components. Instances can only be made through
 * Builder, which starts from defaults of 10,000 ms, 3 verifications and no blocking. writeToParcel
 * and CREATOR must handle the fields in the same order.
 */
package br.com.welvitor.docscanner.ui.activity

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

class ScanDocumentOptions private constructor(val uri : Uri, val timeActivity : Long, val verifications : Int, val blockScreenshot : Boolean) : Parcelable {
    companion object {
        const val SCAN_TIMEOUT = 10_000L

        @JvmField
        val CREATOR: Parcelable.Creator<ScanDocumentOptions> = object : Parcelable.Creator<ScanDocumentOptions> {
            // Reads the fields in exactly the order writeToParcel writes them; the !! throws if
            // the parcel held a null Uri.
            override fun createFromParcel(parcel: Parcel) = ScanDocumentOptions(
                parcel.readParcelable(ScanDocumentOptions::class.java.classLoader)!!,
                parcel.readLong(),
                parcel.readInt(),
                parcel.readInt() != 0
            )

            override fun newArray(size: Int) = arrayOfNulls<ScanDocumentOptions>(size)
        }
    }

    /**
     * Each setter returns the same builder so calls can be chained; no value is range-checked
     * before build.
     */
    class Builder(private val uri: Uri) {
        private var timeActivity = SCAN_TIMEOUT
        private var verifications = 3
        private var blockScreenshot = false

        fun setTimeActivity(timeActivity: Long): Builder {
            this.timeActivity = timeActivity
            return this
        }

        fun setVerifications(verifications: Int): Builder {
            this.verifications = verifications
            return this
        }

        fun blockScreenshot(block: Boolean): Builder {
            this.blockScreenshot = block
            return this
        }

        fun build() = ScanDocumentOptions(uri, timeActivity, verifications, blockScreenshot)
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(uri, flags)
        parcel.writeLong(timeActivity)
        parcel.writeInt(verifications)
        parcel.writeInt(if (blockScreenshot) 1 else 0)
    }
}
