/*
 * Stand-in for ML Kit's recognised Text (ML Kit's on-device text model can't run in a JVM): only
 * the members the app calls, plus each level's cornerPoints and the lines' elements. Blocks hold
 * lines, lines hold elements (words); boxes are in pixels of the upright picture (after the
 * InputImage's rotation), corner points clockwise from the top left.
 */
package com.google.mlkit.vision.text

import android.graphics.Point
import android.graphics.Rect

class Text(val text: String, val textBlocks: List<TextBlock>) {

    class TextBlock(val text: String, val boundingBox: Rect?, val lines: List<Line>) {
        val cornerPoints: Array<Point>? get() = boundingBox?.let(::corners)
    }

    class Line(val text: String, val boundingBox: Rect?, val elements: List<Element>) {
        val cornerPoints: Array<Point>? get() = boundingBox?.let(::corners)
    }

    class Element(val text: String, val boundingBox: Rect?) {
        val cornerPoints: Array<Point>? get() = boundingBox?.let(::corners)
    }
}

/**
 * Always the box's corners; ML Kit's points can follow tilted text.
 */
private fun corners(box: Rect): Array<Point> = arrayOf(
    Point(box.left, box.top),
    Point(box.right, box.top),
    Point(box.right, box.bottom),
    Point(box.left, box.bottom),
)
