/*
 * Steps of loading an image; only Loaded carries the resulting file.
 */
package br.com.welvitor.encounter.ui.encounter.attach.image

import java.io.File

sealed class ImageState {
    class Loaded(val file: File) : ImageState()
    object Loading : ImageState()
    object Failed : ImageState()
}
