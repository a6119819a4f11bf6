/*
 * True only when the fragment's context holds the CAMERA permission; throws if the fragment is
 * detached.
 */
package br.com.welvitor.encounter.util.permission

import android.Manifest
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

fun Fragment.hasCameraPermission(): Boolean =
    ContextCompat.checkSelfPermission(
        requireContext(),
        Manifest.permission.CAMERA
    ) == PackageManager.PERMISSION_GRANTED
