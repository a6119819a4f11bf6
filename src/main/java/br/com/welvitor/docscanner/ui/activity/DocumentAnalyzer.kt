/*
 * Reads identity document fields from camera frames. Each frame becomes a bitmap and goes through
 * ML Kit Latin text recognition, and every recognized line is kept with its box as fractions of
 * the upright frame. While the document kind is unknown it is settled from keywords. Each finder
 * then looks for a label line, orders the other lines by distance from it and takes a nearby line
 * that passes a regex or validator. A value is written into the shared ScannedDocument only after
 * checkField has seen the same text verifications times across frames. Parsing and state changes
 * run one frame at a time on a single-thread executor, and results leave through the callback,
 * which should be set before frames arrive.
 */
package br.com.welvitor.docscanner.ui.activity

import android.content.Context
import android.graphics.Bitmap
import android.graphics.RectF
import android.util.Log

import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy

import br.com.welvitor.docscanner.model.ScannedDocument
import br.com.welvitor.docscanner.utils.ValidationUtils

import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.text.TextRecognition
import com.google.mlkit.vision.text.TextRecognizer
import com.google.mlkit.vision.text.latin.TextRecognizerOptions

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.sqrt

/**
 * verifications is how many frames must yield the identical string for a field before checkField
 * returns it; with the default 3, a value must be read in three separate frames.
 */
class DocumentAnalyzer(context: Context, private val verifications: Int = 3): ImageAnalysis.Analyzer {
    /**
     * Set at most once per analyzer by checkDocumentType and never reset. It decides the parentage
     * layout and how the best image is picked.
     */
    enum class DocTypeInfo {UNKNOWN, CNH_CONFIRMED, OLD_RG_CONFIRMED, NEW_RG_CONFIRMED}
    companion object {
        private const val TAG = "DocumentAnalyzer"
        private const val BIRTH = "NASCIMENTO"
        private const val CPF = "CPF"
        private const val NAME = "NOME"
        private const val PARENTAGE = "FILIAÇÃO"
        /**
         * The keys from here down to EMITTER_KEY_2 are compiled with Regex() in the finders, so a
         * dot matches any character: "N..REGISTRO" accepts "Nº REGISTRO" or "N. REGISTRO". BIRTH,
         * CPF, NAME and PARENTAGE are matched with plain String.contains.
         */
        private const val CNH_KEY_1 = "N..REGISTRO"
        private const val CNH_KEY_2 = "CNH"
        private const val RG_KEY_1 = "DOC.+DENTIDADE"
        private const val RG_KEY_2 = "REGISTRO"
        private const val RG_KEY_3 = "GERAL"
        private const val RG_KEY_4 = "ORIGEM"
        private const val RG_KEY_5 = "ELEITOR"
        private const val EMITTER_KEY_1 = "EMISSOR"
        private const val EMITTER_KEY_2 = "EXPEDIDOR"
    }

    /**
     * boundingBox holds fractions of the upright frame, so boxes from different frames can be
     * compared and averaged.
     */
    class OcrText(private val rawText: String, val boundingBox: RectF) {
        /**
         * Uppercased on every read, so the uppercase label keys match whatever case the recognizer
         * returned.
         */
        val text: String
            get() { return rawText.uppercase() }

        /**
         * Used only to build the per-frame debug log, with the edges rounded to two decimals and
         * the original casing kept.
         */
        override fun toString(): String = "[%.2f, %.2f, %.2f, %.2f] %s".format(boundingBox.left, boundingBox.top, boundingBox.right, boundingBox.bottom, rawText)
    }

    /**
     * onGetResult fires after every processed frame. Its rectList is the analyzer's own list,
     * which is cleared and refilled on the next frame, so copy it if it must outlive the call.
     */
    interface DocumentAnalyzerCallback {
        fun onGetResult(scannedDocument: ScannedDocument,
                        bestImage: Bitmap? = null, cropArea: RectF? = null,
                        rectList: List<RectF> = listOf(),
                        bestImageBack: Bitmap? = null, cropAreaBack: RectF? = null)

        /**
         * Reached from stopByTimeout and also from process once an RG of either kind is complete.
         * The same best images and crop areas are passed as to onGetResult.
         */
        fun onFinishByTimeout(scannedDocument: ScannedDocument,
                              bestImage: Bitmap? = null, cropArea: RectF? = null,
                              bestImageBack: Bitmap? = null, cropAreaBack: RectF? = null)
    }

    /**
     * Highest fieldsFound count seen in a frame that was kept as bestImage. It is never lowered,
     * so a later frame must match or beat it to replace the image.
     */
    private var maxFoundFields = 0
    /**
     * ocrList and rectList are cleared and rebuilt for each frame. Finders index into ocrList, so
     * every index they use refers to the current frame only.
     */
    private val ocrList: MutableList<OcrText> = mutableListOf()
    private val rectList: MutableList<RectF> = mutableListOf()
    private val textRecognizer: TextRecognizer = TextRecognition.getClient(TextRecognizerOptions.DEFAULT_OPTIONS)
    /**
     * Cleared by stop. Both analyze and the recognition success listener check it before doing any
     * work.
     */
    private var run = true
    /**
     * Each map counts how often a candidate string was read for one field, across all frames since
     * creation. checkField picks the winner from these counts.
     */
    private var nameMap = hashMapOf<String, Int>()
    private var cpfMap = hashMapOf<String, Int>()
    private var rgMap = hashMapOf<String, Int>()
    private var emitterMap = hashMapOf<String, Int>()
    private var cnhMap = hashMapOf<String, Int>()
    private var cnhCategoryMap = hashMapOf<String, Int>()
    private var birthDateMap = hashMapOf<String, Int>()
    private var fatherNameMap = hashMapOf<String, Int>()
    private var motherNameMap = hashMapOf<String, Int>()
    private val yuvToRgbConverter = YuvToRgbConverter(context)
    private var callback: DocumentAnalyzerCallback? = null
    private var scannedDocument = ScannedDocument()
    /**
     * Crop boxes from recent best frames; getBoundingBox keeps only the last three and averages
     * them into bestBoundingBox. The Back fields do the same for the other side of a new RG.
     */
    private var bestBoundingBoxList = mutableListOf<RectF>()
    private var bestBoundingBox: RectF? = null
    private var bestImage: Bitmap? = null
    private var maxFoundFieldsBack = 0
    private var bestBoundingBoxBackList = mutableListOf<RectF>()
    private var bestBoundingBoxBack: RectF? = null
    private var bestImageBack: Bitmap? = null
    /**
     * A single thread runs every frame's parsing in order, so the maps, lists and scannedDocument
     * are only changed by one thread.
     */
    private val logicExecutor: ExecutorService = Executors.newSingleThreadExecutor()
    /**
     * Bitmap of the latest frame, set in analyze and copied to bestImage or bestImageBack when
     * selectBestImage keeps the frame.
     */
    private var tempBitmap: Bitmap? = null
    private var docTypeInfo: DocTypeInfo = DocTypeInfo.UNKNOWN
    /**
     * Set when both CNH parent names validate.
     */
    private var parentageFromCnh = false
    /**
     * Reset per frame and raised by each finder that sees its label. For most fields it counts
     * only while that field is still empty; findCnh always counts. It measures how many labels the
     * frame showed, not how many values were read.
     */
    private var fieldsFound = 0

    private val regexRg = "(?<!\\d)\\d{2}\\.?\\d{3}\\.?\\d{3}-?[\\dX]?(?!\\d)".toRegex() // 12.345.678-0
    /**
     * Has no trailing lookahead, so a match may sit at the start of a longer digit run. findCpf
     * later rejects matches that do not hold exactly 11 digits.
     */
    private val regexCpf = "(?<!\\d)\\d{3}\\.?\\d{3}\\.?\\d{3}[-/]?\\d{2}".toRegex() // 123.456.789-10
    /**
     * Same digit pattern as regexCpf, but it also refuses a following digit.
     */
    private val regexCnh = "(?<!\\d)\\d{3}\\.?\\d{3}\\.?\\d{3}[-/]?\\d{2}(?!\\d)".toRegex() // 12345678910
    private val regexDate = "\\d{2}/\\d{2}/\\d{4}".toRegex()  // 01/01/1900
    private val regexEmitter = "(?<!\\w)SSP[-./\\s]?\\w{2}(?!\\w)".toRegex()  // SSP-XX
    /**
     * Both its use as a label in findCnhCategory and its role as a CNH keyword in
     * checkDocumentType rely on this pattern.
     */
    private val regexCnhCategory = "CAT[.,]? HAB[.,]?".toRegex()  // CAT. HAB.

    private fun process(image: InputImage, imageProxy: ImageProxy?) {
        // The success and failure listeners both close the proxy, so every recognized frame is
        // released on whichever path the task takes.
        textRecognizer.process(image)
            .addOnSuccessListener { visionText ->
                if (!run) return@addOnSuccessListener
                // The ML Kit listener hands the work to logicExecutor, so parsing runs off the
                // listener's thread and frames are handled strictly in order.
                logicExecutor.execute {
                    ocrList.clear()
                    rectList.clear()
                    fieldsFound = 0
                    for (block in visionText.textBlocks) {
                        for (line in block.lines) {
                            val bounds = line.boundingBox!!
                            // Recognizer coordinates are in the upright image given by
                            // rotationDegrees. With a 90 or 270 degree rotation the upright width
                            // is the buffer height. For a 640x480 buffer rotated 90 degrees, a
                            // line starting at x = 240 gets left = 240 / 480 = 0.5.
                            val boundingBox = RectF(
                                bounds.left.toFloat() / image.height, bounds.top.toFloat() / image.width,
                                bounds.right.toFloat() / image.height, bounds.bottom.toFloat() / image.width
                            )
                            rectList.add(boundingBox)
                            val ocrText = OcrText(line.text, boundingBox)
                            ocrList.add(ocrText)
                        }
                    }
                    // Runs before the finders because findParentage and selectBestImage branch on
                    // the document kind.
                    checkDocumentType()
                    val sb = StringBuilder()
                    // Each line is offered to every finder as a possible label. Each finder
                    // returns at once when the line is not its label or its field is already
                    // filled.
                    ocrList.forEachIndexed { index, _ ->
                        sb.append(ocrList[index].toString())
                        sb.append("\n")
                        findName(index)
                        findCpf(index)
                        findEmitter(index)
                        findCnh(index)
                        findRg(index)
                        findCnhCategory(index)
                        findBirthDate(index)
                    }
                    // Parentage runs as a second pass, after every line has gone through the other
                    // finders.
                    ocrList.forEachIndexed { index, _ ->
                        findParentage(index)
                    }
                    selectBestImage()
                    Log.d(TAG, sb.toString())
                    callback?.onGetResult(scannedDocument, bestImage, bestBoundingBox, rectList, bestImageBack, bestBoundingBoxBack)
                    // A CNH never finishes here; it only ends through stopByTimeout. For RG,
                    // completion is judged by ScannedDocument's own isNewRgComplete and
                    // isOldRgComplete.
                    if ((docTypeInfo == DocTypeInfo.NEW_RG_CONFIRMED && scannedDocument.isNewRgComplete())
                        || (docTypeInfo == DocTypeInfo.OLD_RG_CONFIRMED && scannedDocument.isOldRgComplete())) {
                        callback?.onFinishByTimeout(scannedDocument, bestImage, bestBoundingBox, bestImageBack, bestBoundingBoxBack)
                    }
                    // The proxy is closed only after the frame is fully parsed. CameraX does not
                    // deliver the next frame until this one is closed, which keeps frames from
                    // piling up behind the executor.
                    imageProxy?.close()
                }
            }
            .addOnFailureListener { e ->
                Log.d(TAG, "Failed to process image", e)
                imageProxy?.close()
            }
    }

    /**
     * Keeps the current frame as the best image when it showed at least as many labels as the best
     * so far and more than one. Ties go to the newer frame, so with 3 labels a later frame with 3
     * replaces the earlier one.
     */
    private fun selectBestImage() {
        when(docTypeInfo) {
            DocTypeInfo.CNH_CONFIRMED, DocTypeInfo.OLD_RG_CONFIRMED -> {
                if (fieldsFound >= maxFoundFields && fieldsFound > 1) {

                    maxFoundFields = fieldsFound
                    bestImage = tempBitmap
                    bestBoundingBoxList.add(interpolateBoundingBox())
                    bestBoundingBox = getBoundingBox(bestBoundingBoxList)

                }
            }
            // For a new RG, a frame containing EXPEDIDOR updates the front image and one
            // containing ELEITOR updates the back image. The check runs once per matching line, so
            // two matching lines add the same crop box twice and weigh it more in the average.
            DocTypeInfo.NEW_RG_CONFIRMED -> {
                ocrList.forEach {
                    if (Regex(EMITTER_KEY_2).containsMatchIn(it.text)) {
                        if (fieldsFound >= maxFoundFields && fieldsFound > 1) {
                            maxFoundFields = fieldsFound
                            bestImage = tempBitmap
                            bestBoundingBoxList.add(interpolateBoundingBox())
                            bestBoundingBox = getBoundingBox(bestBoundingBoxList)

                        }
                    }
                    if (Regex(RG_KEY_5).containsMatchIn(it.text)) {
                        if (fieldsFound >= maxFoundFieldsBack && fieldsFound > 1) {
                            maxFoundFieldsBack = fieldsFound
                            bestImageBack = tempBitmap
                            bestBoundingBoxBackList.add(interpolateBoundingBox())
                            bestBoundingBoxBack = getBoundingBox(bestBoundingBoxBackList)

                        }
                    }
                }
            }
            else -> {}
        }
    }

    /**
     * The first line in recognition order that matches any rule decides the type, and within a
     * line the CNH rule is checked first. A line containing "CNH" marks a new RG, not a CNH.
     */
    private fun checkDocumentType() {
        if (docTypeInfo == DocTypeInfo.UNKNOWN) {
            ocrList.forEach {
                if (Regex(CNH_KEY_1).containsMatchIn(it.text)
                    || Regex(RG_KEY_1).containsMatchIn(it.text)
                    || regexCnhCategory.containsMatchIn(it.text)) {
                    docTypeInfo = DocTypeInfo.CNH_CONFIRMED
                    scannedDocument.documentType = ScannedDocument.DocumentType.CNH
                    return
                }
                if (Regex(EMITTER_KEY_2).containsMatchIn(it.text)
                    || Regex(CNH_KEY_2).containsMatchIn(it.text)) {
                    docTypeInfo = DocTypeInfo.NEW_RG_CONFIRMED
                    scannedDocument.documentType = ScannedDocument.DocumentType.RG
                    return
                }
                if (Regex(RG_KEY_4).containsMatchIn(it.text)) {
                    docTypeInfo = DocTypeInfo.OLD_RG_CONFIRMED
                    scannedDocument.documentType = ScannedDocument.DocumentType.RG
                    return
                }
            }
        }
    }

    /**
     * Trims the caller's list in place to its last three boxes, then averages each edge. Lefts of
     * 0.1, 0.2 and 0.3 give 0.2. An empty list yields an all-zero RectF.
     */
    private fun getBoundingBox(list: MutableList<RectF>): RectF {
        if (list.isEmpty()) return RectF()
        while (list.size > 3) list.removeFirst()

        var left = 0f
        var top = 0f
        var right = 0f
        var bottom = 0f
        list.forEach {
            left += it.left
            top += it.top
            right += it.right
            bottom += it.bottom
        }
        return RectF(left/list.size, top/list.size, right/list.size, bottom/list.size)
    }

    /**
     * findOrderedLines puts the label itself at index 0 (distance zero), so index 1 is the nearest
     * other line, taken as the name.
     */
    private fun findName(i: Int) {
        if (scannedDocument.name.isEmpty() && ocrList[i].text.contains(NAME)) { // Find name position
            fieldsFound++
            val orderedList = findOrderedLines(i)
            if (orderedList.size < 2) return
            val name = orderedList[1].text
            if (ValidationUtils.validateName(name)) {
                scannedDocument.name =
                    checkField(nameMap, name)
            }
        }
    }

    private fun findCpf(i: Int) {
        if (scannedDocument.cpf.isEmpty() && ocrList[i].text.contains(CPF)) {
            fieldsFound++
            val orderedList = findOrderedLines(i)
            if (orderedList.isEmpty()) return
            var found: MatchResult? = null
            // Index 0 is the label line itself and is searched too, so a number printed on the
            // same line as "CPF" is found.
            for (j in 0 until 4) {
                if (j >= orderedList.size) break
                found = regexCpf.find(orderedList[j].text)
                if (found != null) break
            }

            if (found != null) {
                val cpf = found.value
                // Votes are counted on the raw match, so "123.456.789-10" and "12345678910" are
                // tallied as different values. Only the winner is reformatted: 12345678910 becomes
                // 123.456.789-10.
                val cleanedCpf = cpf.replace("\\D+".toRegex(), "")
                if (cleanedCpf.length != 11) return
                val possibleCpf = checkField(cpfMap, found.value)
                val cleanedPossibleCpf = possibleCpf.replace("\\D+".toRegex(), "")
                // checkField returns an empty string until some value reaches verifications votes,
                // so the CPF stays unset until then.
                if (cleanedPossibleCpf.isNotEmpty()) {
                    val t1 = cleanedPossibleCpf.substring(0, 3)
                    val t2 = cleanedPossibleCpf.substring(3, 6)
                    val t3 = cleanedPossibleCpf.substring(6, 9)
                    val t4 = cleanedPossibleCpf.substring(9, 11)
                    scannedDocument.cpf = "$t1.$t2.$t3-$t4"
                }
            }
        }
    }

    private fun findRg(i: Int) {
        // "REGISTRO" also occurs inside the CNH label "N..REGISTRO", so on a CNH that line is
        // tried here as well.
        if (scannedDocument.rg.isEmpty() && (Regex(RG_KEY_1).containsMatchIn(ocrList[i].text) || Regex(RG_KEY_2).containsMatchIn(ocrList[i].text) || Regex(RG_KEY_3).containsMatchIn(ocrList[i].text))) {
            fieldsFound++
            val orderedList = findOrderedLines(i)
            if (orderedList.isEmpty()) return
            var found: MatchResult? = null
            for (j in 0 until 4) {
                if (j >= orderedList.size) break
                found = regexRg.find(orderedList[j].text)
                if (found != null) break
            }

            if (found != null) {
                if (ValidationUtils.validateRg(found.value)) {
                    scannedDocument.rg =
                        checkField(rgMap, found.value)
                }
            }
        }
    }

    private fun findCnh(i: Int) {
        // There is no emptiness check, so every frame keeps voting and fieldsFound keeps counting.
        // Once a value passes verifications, cnh can only change to a value that later outvotes
        // it.
        if (Regex(CNH_KEY_1).containsMatchIn(ocrList[i].text) || Regex(CNH_KEY_2).containsMatchIn(ocrList[i].text)) {
            fieldsFound++
            val orderedList = findOrderedLines(i)
            if (orderedList.isEmpty()) return
            var found: MatchResult? = null
            // Only the label and its single nearest neighbour are searched, compared with four
            // lines for CPF and RG.
            for (j in 0 until 2) {
                if (j >= orderedList.size) break
                found = regexCnh.find(orderedList[j].text)
                if (found != null) break
            }

            if (found != null) {
                val cnh = found.value
                val cleanedCnh = cnh.replace("\\D+".toRegex(), "")
                if (cleanedCnh.length != 11) return
                scannedDocument.cnh =
                    checkField(cnhMap, found.value)
            }
        }
    }

    private fun findEmitter(i: Int) {
        // Either label word starts the search; the value must look like SSP followed by two
        // letters or digits, with an optional separator.
        if (scannedDocument.emitter.isEmpty()) {
            if (Regex(EMITTER_KEY_1).containsMatchIn(ocrList[i].text) || Regex(EMITTER_KEY_2).containsMatchIn(ocrList[i].text)) {
                fieldsFound++
                val orderedList = findOrderedLines(i)
                if (orderedList.isEmpty()) return
                var found: MatchResult? = null
                for (j in 0 until 2) {
                    if (j >= orderedList.size) break
                    found = regexEmitter.find(orderedList[j].text)
                    if (found != null) break
                }
                if (found != null) {
                    scannedDocument.emitter =
                        checkField(
                            emitterMap,
                            found.value
                        )
                }
            }
        }
    }

    private fun findBirthDate(i: Int) {
        if (scannedDocument.birthDate.isEmpty() && ocrList[i].text.contains(BIRTH)) {
            fieldsFound++
            val orderedList = findOrderedLines(i)
            if (orderedList.isEmpty()) return
            var found: MatchResult? = null
            for (j in 0 until 4) {
                if (j >= orderedList.size) break
                found = regexDate.find(orderedList[j].text)
                if (found != null) break
            }
            // When the date is not near the label, the search is repeated around the line just
            // before it in recognition order. For the first line this index is -1, and
            // findOrderedLines returns an empty list for it.
            if (found == null) {
                val orderedList2 = findOrderedLines(i - 1)
                for (j in 0 until 4) {
                    if (j >= orderedList2.size) break
                    found = regexDate.find(orderedList2[j].text)
                    if (found != null) break
                }
            }
            if (found != null) {
                scannedDocument.birthDate =
                    checkField(birthDateMap, found.value)
            }
        }
    }

    private fun findParentage(i: Int) {
        if ((scannedDocument.fatherName.isEmpty() || scannedDocument.motherName.isEmpty()) && ocrList[i].text.contains(PARENTAGE)) {
            fieldsFound++
            val orderedList = findOrderedLines(i)
            if (orderedList.size < 3 ) return
            var possibleFatherName = ""
            var possibleMotherName = ""
            // On a CNH, names are gathered from lines aligned under the label's left edge.
            if (docTypeInfo == DocTypeInfo.CNH_CONFIRMED) {
                val firstNameLine = orderedList[1].text

                if (ValidationUtils.validateName(firstNameLine)) {
                    // This is the distance from the label's top-left corner to the first name
                    // line's bottom-left corner. It serves as a line pitch for the search window
                    // and for the father/mother split.
                    val distance = distance(orderedList[0].boundingBox.left, orderedList[0].boundingBox.top, orderedList[1].boundingBox.left, orderedList[1].boundingBox.bottom)
                    var yPos = orderedList[1].boundingBox.top

                    // Worked case: label top 0.50, first name top 0.53 and bottom 0.56, same left.
                    // Then distance = 0.06, the window runs from 0.53 to 0.722 and the split point
                    // becomes 0.59. Lines at 0.53 and 0.57 go to the father, and lines at 0.62 and
                    // 0.65 go to the mother.
                    val list = findNamesBetweenBox(ocrList[i].boundingBox.left, yPos, yPos + 0.8f * distance * 4, i)
                    yPos += distance
                    var lineIndex = 0
                    var motherLineCount = 0
                    list.forEach {
                        // The list is in recognition order, not sorted by height. Only the first
                        // two collected lines can join the father, and at most two go to the
                        // mother.
                        if (it.boundingBox.top < yPos && lineIndex < 2) {
                            possibleFatherName += " ${it.text}"
                        } else if (motherLineCount < 2) {
                            possibleMotherName += " ${it.text}"
                            motherLineCount++
                        }
                        lineIndex++
                    }

                    possibleFatherName = possibleFatherName.trim().uppercase()
                    possibleMotherName = possibleMotherName.trim().uppercase()
                    // Both names must validate together before either is voted on.
                    if (ValidationUtils.validateName(possibleFatherName)
                        && ValidationUtils.validateName(possibleMotherName)) {
                        scannedDocument.fatherName = checkField(
                            fatherNameMap, possibleFatherName
                        )
                        scannedDocument.motherName = checkField(
                            motherNameMap, possibleMotherName
                        )
                        parentageFromCnh = true
                    }
                }

            } else {
                // For RG, lines above the label are dropped while the distance order is kept. The
                // first two lines at or below the label are taken as father and mother, and each
                // is validated on its own.
                val mOrderedList = mutableListOf<OcrText>()
                orderedList.forEach {
                    if (it.boundingBox.top >= orderedList.first().boundingBox.top) {
                        mOrderedList.add(it)
                    }
                }
                if (mOrderedList.size < 3) return
                possibleFatherName = mOrderedList[1].text
                possibleMotherName = mOrderedList[2].text
                if (ValidationUtils.validateName(possibleFatherName)) {
                    scannedDocument.fatherName = checkField(
                        fatherNameMap,
                        possibleFatherName
                    )
                }
                if (ValidationUtils.validateName(possibleMotherName)) {
                    scannedDocument.motherName = checkField(
                        motherNameMap,
                        possibleMotherName
                    )
                }
            }
        }
    }

    private fun findCnhCategory(i: Int) {
        if (scannedDocument.cnhCategory.isEmpty()) {
            if (regexCnhCategory.containsMatchIn(ocrList[i].text)) {
                fieldsFound++
                val orderedList = findOrderedLines(i)
                if (orderedList.size < 2) return
                val category = orderedList[1].text
                val categoryBox = orderedList[1].boundingBox
                val labelBox = orderedList[0].boundingBox
                // The value's right edge must pass one third of the label's width. With a label
                // from 0.2 to 0.5, xPos is 0.3, so a value ending at 0.25 is rejected.
                val xPos = labelBox.left + (labelBox.right - labelBox.left)/3f
                if (categoryBox.right > xPos) {
                    if (ValidationUtils.validateCnhCategory(category)) {
                        scannedDocument.cnhCategory =
                            checkField(
                                cnhCategoryMap,
                                category
                            )
                    }
                }
            }
        }
    }

    /**
     * Returns lines whose left edge lies strictly within 0.05 of xPos and whose top is in
     * [yPosTop, yPosBottom), in recognition order, skipping indexToExclude.
     */
    private fun findNamesBetweenBox(xPos: Float, yPosTop: Float, yPosBottom: Float, indexToExclude: Int): MutableList<OcrText> {
        val result = mutableListOf<OcrText>()
        ocrList.forEachIndexed { index, item ->
            if (index == indexToExclude) return@forEachIndexed
            val boundingBox = item.boundingBox
            if (boundingBox.left > (xPos - 0.05f) && boundingBox.left < xPos + 0.05f
                && boundingBox.top >= yPosTop && boundingBox.top < yPosBottom) {
                result.add(item)
            }
        }
        return result
    }

    /**
     * Returns a copy of the frame's lines sorted by distance between top-left corners, measured
     * from the line at index. Returns an empty list for an out-of-range index. sortBy is stable,
     * so lines at equal distance keep recognition order.
     */
    private fun findOrderedLines(index: Int): List<OcrText> {
        return if (ocrList.isEmpty() || index < 0 || index >= ocrList.size) listOf()
        else {
            val mOrderedList: MutableList<OcrText> = mutableListOf()
            mOrderedList.addAll(ocrList)

            val refBoundings = mOrderedList[index].boundingBox
            if (mOrderedList.size > 1)
                mOrderedList.sortBy {
                    distance(refBoundings.left, refBoundings.top, it.boundingBox.left, it.boundingBox.top)
                }
            mOrderedList
        }
    }

    private fun checkField(map: HashMap<String, Int>, fieldSuggestion: String): String {
        val fieldCounts = map[fieldSuggestion]
        if (fieldCounts == null) { // In case of a new value, add to the map.
            map[fieldSuggestion] = 1

        } else { // In case we already faced the value
            map[fieldSuggestion] = fieldCounts + 1

        }
        // With tied counts, which key wins depends on HashMap iteration order. For example, with
        // verifications 3 and readings A, A, B, A, the calls return "", "", "" and then A.
        val keyList = map.filterValues { it == map.values.max() }.keys
        val maxValue = map[keyList.first()]!!
        return if (maxValue >= verifications) // Checks if the value will be returned or if we need more samples
            keyList.first()
        else ""
    }

    /**
     * Builds a crop around every line longer than three characters. Each edge is padded and
     * clamped to [0, 1]: the top and bottom by 0.08, the right by 0.1, and the left by 0.1, or 0.2
     * once a CNH number or category is known. A single line with left 0.3 gives a crop left of
     * 0.2. With no qualifying line, all four edges stay -1.
     */
    private fun interpolateBoundingBox(): RectF {
        var left: Float
        var top: Float
        var right: Float
        var bottom: Float
        var rectLeft = -1f
        var rectTop = -1f
        var rectRight = -1f
        var rectBottom = -1f
        val xInterpol = if (scannedDocument.cnh.isEmpty() && scannedDocument.cnhCategory.isEmpty()) 0.1f else 0.2f
        ocrList.forEach {
            if (it.text.length > 3) {
                val boundingBox = it.boundingBox
                left = boundingBox.left
                top = boundingBox.top
                if (rectLeft < 0 || left < rectLeft) rectLeft = max(0f, left-xInterpol)
                if (rectTop < 0 || top < rectTop) rectTop = max(0f, top-0.08f)
                right = boundingBox.right
                bottom = boundingBox.bottom
                if (rectRight < 0 || right > rectRight) rectRight = min(1f, right+0.1f)
                if (rectBottom < 0 || bottom > rectBottom) rectBottom = min(1f, bottom+0.08f)
            }
        }
        return RectF(rectLeft, rectTop, rectRight, rectBottom)
    }

    private fun distance(x0: Float, y0: Float, x1: Float, y1: Float): Float {
        return sqrt((x1 - x0).pow(2) + (y1 - y0).pow(2))
    }

    /**
     * Runs on the caller's thread and reports whatever has been collected so far, even if fields
     * are still empty.
     */
    fun stopByTimeout() {
        callback?.onFinishByTimeout(scannedDocument, bestImage, bestBoundingBox, bestImageBack, bestBoundingBoxBack)
    }

    fun setCallback(callback: DocumentAnalyzerCallback) {
        this.callback = callback
    }

    /**
     * After this call, new frames are ignored, recognition results that arrive later are dropped
     * before reaching the executor, and the text recognizer is released.
     */
    fun stop() {
        // shutdown still lets a task already queued on the executor finish, while results that
        // arrive later stop at the run check in process.
        run = false
        logicExecutor.shutdown()
        textRecognizer.close()
    }

    /**
     * The bitmap has the buffer's unrotated size. Only the recognizer receives the rotation, which
     * is why recognized boxes are normalized to the upright frame.
     */
    override fun analyze(imageProxy: ImageProxy) {
        if (!run) return
        imageProxy.image?.let { image ->
            val bitmap = Bitmap.createBitmap(image.width, image.height, Bitmap.Config.ARGB_8888)
            yuvToRgbConverter.yuvToRgb(image, bitmap)
            tempBitmap = bitmap
            val inputImage = InputImage.fromMediaImage(image, imageProxy.imageInfo.rotationDegrees)
            process(inputImage, imageProxy)
        }
    }
}
