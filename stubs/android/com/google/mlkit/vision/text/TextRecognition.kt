/*
 * Stand-in for ML Kit's text recognition (ML Kit's on-device text model can't run in a JVM): only
 * the members the app calls. It hands the picture on to Debian's Tesseract OCR (packages
 * tesseract-ocr and tesseract-ocr-por): process() turns the InputImage upright, writes it to a
 * temporary PNG, and a worker thread runs `tesseract <png> stdout -l por tsv` and reads its TSV into
 * blocks, lines and elements (words) with their boxes. The Task completes on that worker thread;
 * listeners added without an executor run on the main thread, as with ML Kit. Without tesseract
 * on the PATH, when it fails, or once the recognizer is closed, the Task fails with an
 * IllegalStateException saying why.
 */
package com.google.mlkit.vision.text

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Rect
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.mlkit.vision.common.InputImage
import java.io.File
import java.io.IOException
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object TextRecognition {
    /** Latin script is read with Tesseract's Portuguese model, the language of the app's documents. */
    @JvmStatic
    fun getClient(options: TextRecognizerOptionsInterface): TextRecognizer = TesseractTextRecognizer("por")
}

private class TesseractTextRecognizer(private val language: String) : TextRecognizer {

    private val worker: ExecutorService = Executors.newSingleThreadExecutor { runnable ->
        Thread(runnable, "TextRecognizer-tesseract").apply { isDaemon = true }
    }

    override fun process(image: InputImage): Task<Text> {
        val source = TaskCompletionSource<Text>()
        // After close() the task fails, as ML Kit's recognizer does once closed.
        if (worker.isShutdown) return source.task.also { source.setException(IllegalStateException("The recognizer is closed")) }
        // The picture is taken now, so the caller may reuse its bitmap as soon as this returns.
        val png = try {
            writePng(upright(image))
        } catch (e: Exception) {
            source.setException(e)
            return source.task
        }
        worker.execute {
            try {
                source.setResult(parseTsv(runTesseract(png)))
            } catch (e: Exception) {
                source.setException(e)
            } finally {
                png.delete()
            }
        }
        return source.task
    }

    override fun close() {
        worker.shutdown()
    }

    private fun upright(image: InputImage): Bitmap {
        if (image.rotationDegrees == 0) return image.bitmap
        val matrix = Matrix().apply { postRotate(image.rotationDegrees.toFloat()) }
        return Bitmap.createBitmap(image.bitmap, 0, 0, image.width, image.height, matrix, true)
    }

    private fun writePng(bitmap: Bitmap): File {
        val file = File.createTempFile("text-recognition", ".png")
        file.outputStream().use { out ->
            check(bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) { "Could not write the image as PNG" }
        }
        return file
    }

    private fun runTesseract(png: File): String {
        val errors = File.createTempFile("text-recognition", ".err")
        try {
            val process = try {
                ProcessBuilder(TESSERACT, png.absolutePath, "stdout", "-l", language, "tsv")
                    .redirectError(errors)
                    .also { it.environment()["OMP_THREAD_LIMIT"] = "1" }
                    .start()
            } catch (e: IOException) {
                throw IllegalStateException(
                    "Text recognition needs Tesseract OCR, which is not installed " +
                        "(apt-get install tesseract-ocr tesseract-ocr-$language): ${e.message}", e
                )
            }
            process.outputStream.close()
            val tsv = process.inputStream.bufferedReader(Charsets.UTF_8).use { it.readText() }
            val exit = process.waitFor()
            check(exit == 0) { "tesseract exited with $exit: ${errors.readText().trim()}" }
            return tsv
        } finally {
            errors.delete()
        }
    }

    private fun parseTsv(tsv: String): Text {
        // Columns: level page_num block_num par_num line_num word_num left top width height conf text;
        // level 5 rows are words.
        val blocks = linkedMapOf<Int, LinkedHashMap<Pair<Int, Int>, MutableList<Text.Element>>>()
        for (row in tsv.lineSequence().drop(1)) {
            val cols = row.split('\t', limit = 12)
            if (cols.size < 12 || cols[0] != "5") continue
            val word = cols[11].trim()
            if (word.isEmpty()) continue
            val left = cols[6].toInt()
            val top = cols[7].toInt()
            val box = Rect(left, top, left + cols[8].toInt(), top + cols[9].toInt())
            val lines = blocks.getOrPut(cols[2].toInt()) { linkedMapOf() }
            lines.getOrPut(cols[3].toInt() to cols[4].toInt()) { mutableListOf() }.add(Text.Element(word, box))
        }
        val textBlocks = blocks.values.map { lineMap ->
            val lines = lineMap.values.map { words ->
                Text.Line(words.joinToString(" ") { it.text }, union(words.map { it.boundingBox!! }), words)
            }
            Text.TextBlock(lines.joinToString("\n") { it.text }, union(lines.map { it.boundingBox!! }), lines)
        }
        return Text(textBlocks.joinToString("\n") { it.text }, textBlocks)
    }

    private fun union(boxes: List<Rect>): Rect = Rect(boxes.first()).apply { boxes.forEach { union(it) } }

    private companion object {
        const val TESSERACT = "tesseract"
    }
}
