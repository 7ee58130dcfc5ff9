/*
 * Draws one circle that bounces inside the view and is coloured black, red or green by two flags.
 * Setting the view visible starts a countdown timer. Every 21 ms it moves the circle 11 px on each
 * axis and reverses direction at the edges. Detaching the view cancels the timer.
 */
package brain.reaction.puzzle.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import brain.reaction.puzzle.R

class MovingPoint : FrameLayout {

    companion object {
        const val CIRCLE_SIZE = 32F

        /**
         * One hour in milliseconds. After this the timer finishes and the point stops moving.
         */
        const val MAX_TIME: Long = 60 * 60 * 1000
    }

    private val pointBlack: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.text_color)
    }
    private val pointRed: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.red)
    }
    private val pointGreen: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.green)
    }

    var greenActive: Boolean = false
        set(value) {
            field = value
            // Any write to greenActive, even false, clears red, so set redActive afterwards to
            // show red.
            redActive = false
        }

    var redActive: Boolean = false

    /**
     * Starts one radius in from the corner, because CIRCLE_SIZE is the drawn radius.
     */
    var xp: Float = CIRCLE_SIZE
    var yp: Float = CIRCLE_SIZE

    /**
     * Direction signs, always +1 or -1.
     */
    var nx: Int = 1
    var ny: Int = 1

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    private var countDownTimer: CountDownTimer = object : CountDownTimer(MAX_TIME, 21) {
        // Moves the point one step and reverses direction at the view's edges
        override fun onTick(millisUntilFinished: Long) {
            invalidate()
            xp = advance(xp, nx)
            yp = advance(yp, ny)
            // Checks run after the move, so the circle can cross an edge by up to one step before
            // turning back.
            nx *= if (xp > width - CIRCLE_SIZE) -1 else 1
            ny *= if (yp > height - CIRCLE_SIZE) -1 else 1
            nx *= if (xp < CIRCLE_SIZE) -1 else 1
            ny *= if (yp < CIRCLE_SIZE) -1 else 1
        }

        override fun onFinish() {}
    }

    override fun setVisibility(visibility: Int) {
        if (visibility == View.VISIBLE) {
            countDownTimer.start()
        }
        super.setVisibility(visibility)
    }

    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        val paint = when {
            greenActive -> pointGreen
            // Red shows only while green is off.
            pointRed.takeIf { redActive } != null -> pointRed
            else -> pointBlack
        }
        canvas.drawCircle(xp, yp, CIRCLE_SIZE, paint)
    }

    override fun onDetachedFromWindow() {
        countDownTimer.cancel()
        super.onDetachedFromWindow()
    }

    private fun advance(position: Float, step: Int) = position + step * 11f

}
