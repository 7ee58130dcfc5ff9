/*
 * Draws five concentric stroked circles centred in the view, spaced one eighth of the width apart.
 * The paint is set up once in the constructor, and onDraw works out only the geometry from the
 * current size.
 */
package brain.reaction.puzzle.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import brain.reaction.puzzle.R

class ViewRings : View {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr) {

        // The paint initializer below runs before this constructor body, so drawPaint already
        // exists here.
        drawPaint.color = context.getColor(R.color.white_checkmark)
        drawPaint?.isAntiAlias = true
        drawPaint?.strokeWidth = 3f
        drawPaint?.style = Paint.Style.STROKE
        drawPaint?.strokeJoin = Paint.Join.ROUND
        drawPaint?.strokeCap = Paint.Cap.ROUND
    }

    private var drawPaint = Paint()

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val centerF = width / 2f
        val centerH = height / 2f

        // For a width of 400, the step is 50 and the radii are 50 to 250. The fourth ring touches
        // the side edges and the fifth extends past them.
        val steapF = width / 8f

        drawPaint?.let {
            canvas.drawCircle(centerF, centerH, steapF * 1, drawPaint)
            canvas.drawCircle(centerF, centerH, steapF * 2, drawPaint)
            canvas.drawCircle(centerF, centerH, steapF * 3, drawPaint)
            canvas.drawCircle(centerF, centerH, steapF * 4, drawPaint)
            canvas.drawCircle(centerF, centerH, steapF * 5, drawPaint)
        }
    }
}
