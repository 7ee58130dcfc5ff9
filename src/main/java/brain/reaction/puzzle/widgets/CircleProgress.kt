/*
 * Custom View that draws a progress gauge. All three constructors end in the three-argument one,
 * which fills the private fields from styled attributes, with dp and sp defaults converted to
 * pixels. onDraw paints from those fields in a fixed order: track arc, progress arc over it,
 * number, suffix and bottom text. It resets textPaint's size before each text. setProgress clamps
 * the value and invalidates, so onDraw runs again.
 */
package brain.reaction.puzzle.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import brain.reaction.puzzle.R

/**
 * Arc progress ring: an open arc of arc_angle degrees, filled clockwise from its start by
 * progress / max, with the progress number and its suffix in the centre and an optional bottom
 * text in the arc's gap.
 */
class CircleProgress : View {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr) {
        val a = context.obtainStyledAttributes(attrs, R.styleable.CircleProgress, defStyleAttr, 0)
        arcAngle = a.getFloat(R.styleable.CircleProgress_arc_angle, 288f)
        bottomText = a.getString(R.styleable.CircleProgress_arc_bottom_text)
        bottomTextSize = a.getDimension(R.styleable.CircleProgress_arc_bottom_text_size, sp(10f))
        finishedColor = a.getColor(R.styleable.CircleProgress_arc_finished_color, context.getColor(R.color.blue_btn))
        max = a.getInt(R.styleable.CircleProgress_arc_max, 100)
        progress = a.getInt(R.styleable.CircleProgress_arc_progress, 0)
        strokeWidth = a.getDimension(R.styleable.CircleProgress_arc_stroke_width, dp(4f))
        suffixText = a.getString(R.styleable.CircleProgress_arc_suffix_text) ?: "%"
        suffixTextPadding = a.getDimension(R.styleable.CircleProgress_arc_suffix_text_padding, dp(4f))
        suffixTextSize = a.getDimension(R.styleable.CircleProgress_arc_suffix_text_size, sp(15f))
        textColor = a.getColor(R.styleable.CircleProgress_arc_text_color, context.getColor(R.color.text_color))
        textSize = a.getDimension(R.styleable.CircleProgress_arc_text_size, sp(40f))
        unfinishedColor = a.getColor(R.styleable.CircleProgress_arc_unfinished_color, context.getColor(R.color.bottom_silver))
        a.recycle()
    }

    /**
     * These initializers run right after super(...) and before the body of the three-argument
     * constructor. The attribute values read there therefore replace them, not the other way
     * round.
     */
    private var arcAngle = 288f
    private var bottomText: String? = null
    private var bottomTextSize = 0f
    private var finishedColor = 0
    private var max = 100
    private var progress = 0
    private var strokeWidth = 0f
    private var suffixText = "%"
    private var suffixTextPadding = 0f
    private var suffixTextSize = 0f
    private var textColor = 0
    private var textSize = 0f
    private var unfinishedColor = 0

    private val arcPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
    }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val rect = RectF()

    /**
     * Values are kept within 0..max, so 120 with max 100 shows a full ring.
     */
    fun setProgress(value: Int) {
        // coerceIn needs max to be at least 0, and a negative value becomes 0. Progress read from
        // XML in the constructor is taken as given.
        progress = value.coerceIn(0, max)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val half = strokeWidth / 2f
        // Insetting by half the stroke keeps the thick line inside the view. The rect is not made
        // square, so a non-square view gets an oval arc.
        rect.set(half, half, width - half, height - half)
        // The gap of the open arc is centred at the bottom.
        val start = 270f - arcAngle / 2f
        arcPaint.strokeWidth = strokeWidth
        arcPaint.color = unfinishedColor
        // With the default 288°, start is 126° and the arc ends at 414°, which is 54°. That leaves
        // a 72° gap around 90°, the bottom in Canvas angles, which run clockwise from 3 o'clock.
        canvas.drawArc(rect, start, arcAngle, false, arcPaint)
        arcPaint.color = finishedColor
        // Float arithmetic, for example 288 × 50 / 100 = 144° of sweep. max must not be 0, since
        // the sweep divides by it.
        canvas.drawArc(rect, start, arcAngle * progress / max, false, arcPaint)

        val text = progress.toString()
        textPaint.color = textColor
        textPaint.textSize = textSize
        val textWidth = textPaint.measureText(text)
        // ascent is negative, so this moves the baseline down to centre the glyphs: an ascent of
        // -30 and a descent of 8 put the baseline 11 px below the middle.
        val baseline = height / 2f - (textPaint.descent() + textPaint.ascent()) / 2f
        canvas.drawText(text, (width - textWidth) / 2f, baseline, textPaint)
        val suffixX = (width + textWidth) / 2f + suffixTextPadding
        textPaint.textSize = suffixTextSize
        // textSize is the number's size field, while the paint already holds the suffix size. With
        // 40sp and 15sp, the suffix baseline sits 25sp higher, near the top of the number.
        canvas.drawText(suffixText, suffixX, baseline - textSize + textPaint.textSize, textPaint)

        bottomText?.let {
            textPaint.textSize = bottomTextSize
            canvas.drawText(it, (width - textPaint.measureText(it)) / 2f, height - textPaint.descent() - half, textPaint)
        }
    }

    private fun dp(v: Float) = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, resources.displayMetrics)

    private fun sp(v: Float) = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, v, resources.displayMetrics)
}
