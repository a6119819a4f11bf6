/*
 * Draws one thin rounded bar per given rectangle, each growing across its rectangle as it fades.
 * setNewList swaps in new rectangles and restarts a 500 ms animator counting from 300 down to 0.
 * Each update stores that value and invalidates, so onDraw uses it both as paint alpha and to
 * derive bar length.
 */
package br.com.welvitor.docscanner.ui.customview

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View

class DrawOverlayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val paint = Paint().apply {
        color = Color.BLUE
        strokeWidth = 2f
    }

    private val list = mutableListOf<RectF>()

    private var animValue = 0
    private val animator = ValueAnimator.ofInt(300, 0).apply {
        duration = 500
        addUpdateListener { animator ->
            animValue = animator.animatedValue as Int
            invalidate()
        }
    }

    override fun onDraw(canvas: Canvas) {
        paint.alpha = animValue
        list.forEach {
            val width = it.right - it.left
            // Fraction of the rectangle width drawn: at 300 the value is capped to 255, giving 0;
            // at 127, 128/255*1.2 ≈ 0.60; at 0 it reaches 1.2.
            val offset = (255 - animValue.coerceAtMost(255)) / 255f * 1.2f

            // Rectangles hold fractions of the view size, so scaling by width and height places a
            // 2 dp tall bar on each rectangle's vertical center.
            canvas.drawRoundRect(
                it.left * this.width, it.centerY() * this.height - 1.dpToPx(),
                (it.left + width * offset) * this.width, it.centerY() * this.height + 1.dpToPx(),
                100.dpToPx(),
                100.dpToPx(),
                paint
            )
        }
        super.onDraw(canvas)
    }

    fun setNewList(newList: List<RectF>) {
        this.list.clear()
        this.list.addAll(newList)

        // Cancelling first makes a new list restart the animation from 300 even mid-run.
        animator.cancel()
        animator.start()
    }

    private fun Int.dpToPx(): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, toFloat(), resources.displayMetrics)
}
