/*
 * Stand-in for ML Kit's TextRecognizer and its options interface (ML Kit's on-device text model
 * can't run in a JVM): only the members the app calls. TextRecognition.getClient makes one.
 */
package com.google.mlkit.vision.text

import com.google.android.gms.tasks.Task
import com.google.mlkit.vision.common.InputImage
import java.io.Closeable

interface TextRecognizer : Closeable {
    fun process(image: InputImage): Task<Text>
}

interface TextRecognizerOptionsInterface
