/*
 * Stand-in for ML Kit's Latin-script text recognizer options (ML Kit's on-device text model can't
 * run in a JVM): only the members the app calls. The recognizer reads Latin script through
 * Tesseract's Portuguese model (see TextRecognition).
 */
package com.google.mlkit.vision.text.latin

import com.google.mlkit.vision.text.TextRecognizerOptionsInterface

class TextRecognizerOptions private constructor() : TextRecognizerOptionsInterface {

    companion object {
        @JvmField
        val DEFAULT_OPTIONS = TextRecognizerOptions()
    }
}
