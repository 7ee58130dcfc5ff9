/*
 * Animates nine figure images bouncing around inside a frame: a dot plus up to eight other shapes,
 * how many shown being set by setNum. Each figure keeps its own centre coordinates and a pair of
 * direction signs. A countdown timer ticking every 16 ms moves every centre, reverses a sign when
 * a centre passes the edge margin, places the views and sometimes tints two random non-dot figures
 * green. Attaching to a window adds the views, applies the shown count and, after the next layout,
 * scatters the eight non-dot figures. start and stop resume and halt the motion, and stop plays an
 * exit animation before calling back.
 */
package brain.reaction.puzzle.widgets

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import android.util.Pair
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import brain.reaction.puzzle.R

/**
 * The one- and two-argument constructors chain into this one with a null attribute set and a zero
 * default style.
 */
class MovingFigures(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Each figure is created lazily, so the first use (adding it to the layout in
     * onAttachedToWindow) creates it. The tag is what onGreen switches on to choose between the
     * black and green drawables.
     */
    private val imgCircle by lazy {
        ImageView(context).apply {
            tag = "ic_dot"
            setImageResource(R.drawable.ic_dot_black)
        }
    }
    private val imgStar by lazy {
        ImageView(context).apply {
            tag = "ic_star"
            setImageResource(R.drawable.ic_star_black)
        }
    }
    private val imgTriangle by lazy {
        ImageView(context).apply {
            tag = "ic_triangle"
            setImageResource(R.drawable.ic_triangle_black)
        }
    }
    private val imgPentagon by lazy {
        ImageView(context).apply {
            tag = "ic_pentagon"
            setImageResource(R.drawable.ic_pentagon_black)
        }
    }
    private val imgMoon by lazy {
        ImageView(context).apply {
            tag = "ic_moon"
            setImageResource(R.drawable.ic_moon_black)
        }
    }
    private val imgDrop by lazy {
        ImageView(context).apply {
            tag = "ic_drop"
            setImageResource(R.drawable.ic_drop_black)
        }
    }
    private val imgRhombus by lazy {
        ImageView(context).apply {
            tag = "ic_rhombus"
            setImageResource(R.drawable.ic_rhombus_black)
        }
    }
    private val imgHeart by lazy {
        ImageView(context).apply {
            tag = "ic_heart"
            setImageResource(R.drawable.ic_heart_black)
        }
    }
    private val imgDavid by lazy {
        ImageView(context).apply {
            tag = "ic_david"
            setImageResource(R.drawable.ic_david_black)
        }
    }
    /**
     * Holds the eight non-dot figures; the dot is never in it. It is empty until the view is
     * attached, so until then changeColors does nothing and the loops in stop and start skip every
     * figure. It is cleared before refilling, so re-attaching does not add duplicates.
     */
    var imgs = mutableListOf<ImageView>()

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * Centre of the dot in pixels, starting at SIZE on both axes. Unlike the other figures, the
     * layout listener never scatters it, and start does not reset it.
     */
    var xp = SIZE
    var yp = SIZE
    /**
     * Direction signs of the dot, always 1 or -1. onTick multiplies them by -1 to bounce.
     */
    var nx = 1
    var ny = 1

    /**
     * Each following group of four holds the same centre and sign state for one more figure. The
     * starting signs differ so figures do not all leave the same way; their positions are replaced
     * after layout.
     */
    var xpStar = SIZE
    var ypStar = SIZE
    var nxStar = -1
    var nyStar = 1

    var xpTriangle = SIZE
    var ypTriangle = SIZE
    var nxTriangle = 1
    var nyTriangle = -1

    var xpPentagon = SIZE
    var ypPentagon = SIZE
    var nxPentagon = -1
    var nyPentagon = -1

    var xpMoon = SIZE
    var ypMoon = SIZE
    var nxMoon = -1
    var nyMoon = 1

    var xpDrop = SIZE
    var ypDrop = SIZE
    var nxDrop = 1
    var nyDrop = -1

    var xpRhombus = SIZE
    var ypRhombus = SIZE
    var nxRhombus = -1
    var nyRhombus = -1

    var xpHeart = SIZE
    var ypHeart = SIZE
    var nxHeart = -1
    var nyHeart = -1

    var xpDavid = SIZE
    var ypDavid = SIZE
    var nxDavid = -1
    var nyDavid = -1

    /**
     * Halves its input. With SIZE = 80 this gives a 40 px margin, half a figure, so a figure turns
     * back once its edge reaches the frame edge (overshooting by at most one 11 px step).
     */
    fun calibration(t: Float): Float {
        return t * 0.5f
    }

    // Moves every figure each tick and reverses its direction when it reaches an edge
    private var countDownTimer = object : CountDownTimer(MAX_TIME, 16L) {
        // The timer runs for MAX_TIME (one hour); when it ends the figures simply stop moving
        // until start or a VISIBLE setVisibility restarts it.
        override fun onFinish() {

        }

        // t is the milliseconds remaining. For each axis the new position is checked against the
        // far margin and then the near margin. If both hold in one tick (a frame narrower than
        // SIZE) the two flips cancel out.
        override fun onTick(t: Long) {
            xp = advance(xp, nx)
            yp = advance(yp, ny)

            // Example with width 1000: the far limit is 960. A centre at 950 moving +1 becomes
            // 961, which is past 960, so nx becomes -1 and the next tick brings it back to 950.
            nx *= if (xp > width - calibration(SIZE)) -1 else 1
            ny *= if (yp > height - calibration(SIZE)) -1 else 1

            // The near check uses the position already advanced this tick. A centre at 45 moving
            // -1 becomes 34, which is under 40, so the sign flips back to +1.
            nx *= if (xp < calibration(SIZE)) -1 else 1
            ny *= if (yp < calibration(SIZE)) -1 else 1


            xpStar = advance(xpStar, nxStar)
            ypStar = advance(ypStar, nyStar)
            nxStar *= if (xpStar > width - calibration(SIZE)) -1 else 1
            nyStar *= if (ypStar > height - calibration(SIZE)) -1 else 1
            nxStar *= if (xpStar < calibration(SIZE)) -1 else 1
            nyStar *= if (ypStar < calibration(SIZE)) -1 else 1


            xpTriangle = advance(xpTriangle, nxTriangle)
            ypTriangle = advance(ypTriangle, nyTriangle)
            nxTriangle *= if (xpTriangle > width - calibration(SIZE)) -1 else 1
            nyTriangle *= if (ypTriangle > height - calibration(SIZE)) -1 else 1
            nxTriangle *= if (xpTriangle < calibration(SIZE)) -1 else 1
            nyTriangle *= if (ypTriangle < calibration(SIZE)) -1 else 1

            xpPentagon = advance(xpPentagon, nxPentagon)
            ypPentagon = advance(ypPentagon, nyPentagon)
            nxPentagon *= if (xpPentagon > width - calibration(SIZE)) -1 else 1
            nyPentagon *= if (ypPentagon > height - calibration(SIZE)) -1 else 1
            nxPentagon *= if (xpPentagon < calibration(SIZE)) -1 else 1
            nyPentagon *= if (ypPentagon < calibration(SIZE)) -1 else 1

            xpMoon = advance(xpMoon, nxMoon)
            ypMoon = advance(ypMoon, nyMoon)
            nxMoon *= if (xpMoon > width - calibration(SIZE)) -1 else 1
            nyMoon *= if (ypMoon > height - calibration(SIZE)) -1 else 1
            nxMoon *= if (xpMoon < calibration(SIZE)) -1 else 1
            nyMoon *= if (ypMoon < calibration(SIZE)) -1 else 1

            xpDrop = advance(xpDrop, nxDrop)
            ypDrop = advance(ypDrop, nyDrop)
            nxDrop *= if (xpDrop > width - calibration(SIZE)) -1 else 1
            nyDrop *= if (ypDrop > height - calibration(SIZE)) -1 else 1
            nxDrop *= if (xpDrop < calibration(SIZE)) -1 else 1
            nyDrop *= if (ypDrop < calibration(SIZE)) -1 else 1

            xpRhombus = advance(xpRhombus, nxRhombus)
            ypRhombus = advance(ypRhombus, nyRhombus)
            nxRhombus *= if (xpRhombus > width - calibration(SIZE)) -1 else 1
            nyRhombus *= if (ypRhombus > height - calibration(SIZE)) -1 else 1
            nxRhombus *= if (xpRhombus < calibration(SIZE)) -1 else 1
            nyRhombus *= if (ypRhombus < calibration(SIZE)) -1 else 1

            xpHeart = advance(xpHeart, nxHeart)
            ypHeart = advance(ypHeart, nyHeart)
            nxHeart *= if (xpHeart > width - calibration(SIZE)) -1 else 1
            nyHeart *= if (ypHeart > height - calibration(SIZE)) -1 else 1
            nxHeart *= if (xpHeart < calibration(SIZE)) -1 else 1
            nyHeart *= if (ypHeart < calibration(SIZE)) -1 else 1

            xpDavid = advance(xpDavid, nxDavid)
            ypDavid = advance(ypDavid, nyDavid)
            nxDavid *= if (xpDavid > width - calibration(SIZE)) -1 else 1
            nyDavid *= if (ypDavid > height - calibration(SIZE)) -1 else 1
            nxDavid *= if (xpDavid < calibration(SIZE)) -1 else 1
            nyDavid *= if (ypDavid < calibration(SIZE)) -1 else 1

            // Views are placed only after every centre has been updated, so all figures move
            // together within one tick.
            drawTick()
            // Colour changes reuse the same tick rather than a second timer.
            changeColors(t)
        }
    }

    private fun changeColors(t: Long) {
        // Tints only on ticks whose remaining time divides exactly by 160 ms. Other ticks leave
        // the current colours as they are.
        if (t % 160L == 0L) {
            // Only shown figures are eligible. If none are visible the chain stops at takeIf and
            // nothing changes. The two random picks may be the same figure, leaving a single green
            // one.
            imgs.filter { v -> v.visibility == VISIBLE }
                .takeIf { v -> v.isNotEmpty() }?.also { v ->
                    onGreen(v.random(), v.random(), true)
                }
        }
    }

    /**
     * All eight non-dot figures are reset to black first, so at most the two given figures end up
     * green. A tag not listed, such as the dot's, matches no branch and the figure stays as it is.
     * With on = false every figure ends black.
     */
    private fun onGreen(iv: ImageView, iv2: ImageView, on: Boolean) {
        superfluousBlack()
        when (iv.tag) {
            "ic_star" -> iv.setImageResource(if (on) R.drawable.ic_star_green else R.drawable.ic_star_black)
            "ic_triangle" -> iv.setImageResource(if (on) R.drawable.ic_triangle_green else R.drawable.ic_triangle_black)
            "ic_pentagon" -> iv.setImageResource(if (on) R.drawable.ic_pentagon_green else R.drawable.ic_pentagon_black)
            "ic_moon" -> iv.setImageResource(if (on) R.drawable.ic_moon_green else R.drawable.ic_moon_black)
            "ic_drop" -> iv.setImageResource(if (on) R.drawable.ic_drop_green else R.drawable.ic_drop_black)
            "ic_rhombus" -> iv.setImageResource(if (on) R.drawable.ic_rhombus_green else R.drawable.ic_rhombus_black)
            "ic_heart" -> iv.setImageResource(if (on) R.drawable.ic_heart_green else R.drawable.ic_heart_black)
            "ic_david" -> iv.setImageResource(if (on) R.drawable.ic_david_green else R.drawable.ic_david_black)
        }
        when (iv2.tag) {
            "ic_star" -> iv2.setImageResource(if (on) R.drawable.ic_star_green else R.drawable.ic_star_black)
            "ic_triangle" -> iv2.setImageResource(if (on) R.drawable.ic_triangle_green else R.drawable.ic_triangle_black)
            "ic_pentagon" -> iv2.setImageResource(if (on) R.drawable.ic_pentagon_green else R.drawable.ic_pentagon_black)
            "ic_moon" -> iv2.setImageResource(if (on) R.drawable.ic_moon_green else R.drawable.ic_moon_black)
            "ic_drop" -> iv2.setImageResource(if (on) R.drawable.ic_drop_green else R.drawable.ic_drop_black)
            "ic_rhombus" -> iv2.setImageResource(if (on) R.drawable.ic_rhombus_green else R.drawable.ic_rhombus_black)
            "ic_heart" -> iv2.setImageResource(if (on) R.drawable.ic_heart_green else R.drawable.ic_heart_black)
            "ic_david" -> iv2.setImageResource(if (on) R.drawable.ic_david_green else R.drawable.ic_david_black)
        }
    }

    /**
     * Moves a centre 11 px per tick in the sign of step. For example, position = 100 and step = -1
     * give 89. At a 16 ms tick that is about 690 px per second.
     */
    private fun advance(position: Float, step: Int): Float {
        return position + 11f * step
    }

    private fun drawTick() {
        // Converts a centre to the top-left corner by subtracting half the view size, using
        // integer halves. Before layout the width is 0, so the view's corner sits at the centre
        // itself.
        imgCircle.x = xp - (imgCircle.width / 2)
        imgCircle.y = yp - (imgCircle.height / 2)

        imgStar.x = xpStar - (imgStar.width / 2)
        imgStar.y = ypStar - (imgStar.height / 2)
        imgTriangle.x = xpTriangle - (imgTriangle.width / 2)
        imgTriangle.y = ypTriangle - (imgTriangle.height / 2)
        imgPentagon.x = xpPentagon - (imgPentagon.width / 2)
        imgPentagon.y = ypPentagon - (imgPentagon.height / 2)
        imgMoon.x = xpMoon - (imgMoon.width / 2)
        imgMoon.y = ypMoon - (imgMoon.height / 2)
        imgDrop.x = xpDrop - (imgDrop.width / 2)
        imgDrop.y = ypDrop - (imgDrop.height / 2)
        imgRhombus.x = xpRhombus - (imgRhombus.width / 2)
        imgRhombus.y = ypRhombus - (imgRhombus.height / 2)
        imgHeart.x = xpHeart - (imgHeart.width / 2)
        imgHeart.y = ypHeart - (imgHeart.height / 2)
        imgDavid.x = xpDavid - (imgDavid.width / 2)
        imgDavid.y = ypDavid - (imgDavid.height / 2)
    }

    /**
     * Runs on every attach. The views are added once, the visibility count is applied, the list of
     * non-dot figures is rebuilt, and a one-shot listener waits for sizes to be known.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // A view that already has a parent cannot be added again, so the dot's parent is used as
        // the sign that all nine were added earlier.
        if (imgCircle.parent == null) {
            addView(imgStar, SIZE.toInt(), SIZE.toInt())
            addView(imgTriangle, SIZE.toInt(), SIZE.toInt())
            addView(imgPentagon, SIZE.toInt(), SIZE.toInt())
            addView(imgMoon, SIZE.toInt(), SIZE.toInt())
            addView(imgDrop, SIZE.toInt(), SIZE.toInt())
            addView(imgRhombus, SIZE.toInt(), SIZE.toInt())
            addView(imgHeart, SIZE.toInt(), SIZE.toInt())
            addView(imgDavid, SIZE.toInt(), SIZE.toInt())

            // The dot is added last so the frame draws it above every other figure.
            addView(imgCircle, SIZE.toInt(), SIZE.toInt())
        }
        // Applies numShown, which setNum may have set before attaching.
        shown()

        viewTreeObserver.addOnGlobalLayoutListener(
            object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // Removing itself first makes the scatter run only for the first layout after
                    // this attach, not on every later layout pass.
                    viewTreeObserver.removeOnGlobalLayoutListener(this)
                    // width and height are real here because layout has happened. Index i of both
                    // lists gives figure i its starting centre.
                    val randomXY = randomXY(width, height)
                    xpStar = randomXY.first[0].toFloat()
                    ypStar = randomXY.second[0].toFloat()
                    xpTriangle = randomXY.first[1].toFloat()
                    ypTriangle = randomXY.second[1].toFloat()
                    ypPentagon = randomXY.second[2].toFloat()
                    xpPentagon = randomXY.first[2].toFloat()

                    ypMoon = randomXY.second[3].toFloat()
                    xpMoon = randomXY.first[3].toFloat()

                    ypDrop = randomXY.second[4].toFloat()
                    xpDrop = randomXY.first[4].toFloat()

                    ypRhombus = randomXY.second[5].toFloat()
                    xpRhombus = randomXY.first[5].toFloat()

                    ypHeart = randomXY.second[6].toFloat()
                    xpHeart = randomXY.first[6].toFloat()

                    ypDavid = randomXY.second[7].toFloat()
                    xpDavid = randomXY.first[7].toFloat()
                }
            })
        imgs.clear()
        imgs.add(imgStar)
        imgs.add(imgTriangle)
        imgs.add(imgPentagon)
        imgs.add(imgMoon)
        imgs.add(imgDrop)
        imgs.add(imgRhombus)
        imgs.add(imgHeart)
        imgs.add(imgDavid)
    }

    /**
     * Every change to VISIBLE restarts the timer from the full duration. Other values leave the
     * timer running.
     */
    override fun setVisibility(visibility: Int) {
        if (visibility == VISIBLE) {
            countDownTimer.start()
        }
        super.setVisibility(visibility)
    }

    /**
     * Builds eight x and eight y positions from fractions 0.2 to 0.9 of the free space. Example: w
     * = 1080 gives 1000 px free and x values 200, 300, up to 900.
     */
    private fun randomXY(w: Int, h: Int): Pair<List<Double>, List<Double>> {
        val listWidth = listOf(
            (w - SIZE) * 0.2, (w - SIZE) * 0.3,
            (w - SIZE) * 0.4, (w - SIZE) * 0.5,
            (w - SIZE) * 0.6, (w - SIZE) * 0.7,
            (w - SIZE) * 0.8, (w - SIZE) * 0.9
        )
        val listHeight = listOf(
            (h - SIZE) * 0.2, (h - SIZE) * 0.3,
            (h - SIZE) * 0.4, (h - SIZE) * 0.5,
            (h - SIZE) * 0.6, (h - SIZE) * 0.7,
            (h - SIZE) * 0.8, (h - SIZE) * 0.9
        )
        // The two lists are shuffled independently, so no two figures share an x value or a y
        // value, but the pairing of x with y is random.
        return Pair(listWidth.shuffled(), listHeight.shuffled())
    }

    /**
     * Stops ticking so the timer no longer moves views of a detached frame.
     */
    override fun onDetachedFromWindow() {
        countDownTimer.cancel()
        super.onDetachedFromWindow()
    }

    /**
     * How many figures are shown, including the dot. Read by shown.
     */
    private var numShown = 0

    /**
     * Each count adds one figure in a fixed order: dot, david, rhombus, drop, moon, heart,
     * triangle, pentagon, star. Count 0 hides everything.
     */
    private fun shown() {
        when (numShown) {
            0 -> {
                imgDavid.visibility = GONE
                imgHeart.visibility = GONE
                imgRhombus.visibility = GONE
                imgDrop.visibility = GONE
                imgMoon.visibility = GONE
                imgCircle.visibility = GONE
                imgTriangle.visibility = GONE
                imgPentagon.visibility = GONE
                imgStar.visibility = GONE
            }
            1 -> {
                imgCircle.visibility = VISIBLE
                imgDavid.visibility = GONE
                imgRhombus.visibility = GONE
                imgDrop.visibility = GONE
                imgMoon.visibility = GONE
                imgHeart.visibility = GONE
                imgTriangle.visibility = GONE
                imgPentagon.visibility = GONE
                imgStar.visibility = GONE
            }
            2 -> {
                imgCircle.visibility = VISIBLE
                imgDavid.visibility = VISIBLE
                imgRhombus.visibility = GONE
                imgDrop.visibility = GONE
                imgMoon.visibility = GONE
                imgHeart.visibility = GONE
                imgTriangle.visibility = GONE
                imgPentagon.visibility = GONE
                imgStar.visibility = GONE
            }
            3 -> {
                imgCircle.visibility = VISIBLE
                imgDavid.visibility = VISIBLE
                imgRhombus.visibility = VISIBLE
                imgDrop.visibility = GONE
                imgMoon.visibility = GONE
                imgHeart.visibility = GONE
                imgTriangle.visibility = GONE
                imgPentagon.visibility = GONE
                imgStar.visibility = GONE
            }
            4 -> {
                imgCircle.visibility = VISIBLE
                imgDavid.visibility = VISIBLE
                imgRhombus.visibility = VISIBLE
                imgDrop.visibility = VISIBLE
                imgMoon.visibility = GONE
                imgHeart.visibility = GONE
                imgTriangle.visibility = GONE
                imgPentagon.visibility = GONE
                imgStar.visibility = GONE
            }
            5 -> {
                imgCircle.visibility = VISIBLE
                imgDavid.visibility = VISIBLE
                imgRhombus.visibility = VISIBLE
                imgDrop.visibility = VISIBLE
                imgMoon.visibility = VISIBLE
                imgHeart.visibility = GONE
                imgTriangle.visibility = GONE
                imgPentagon.visibility = GONE
                imgStar.visibility = GONE
            }
            6 -> {
                imgCircle.visibility = VISIBLE
                imgDavid.visibility = VISIBLE
                imgHeart.visibility = VISIBLE
                imgRhombus.visibility = VISIBLE
                imgDrop.visibility = VISIBLE
                imgMoon.visibility = VISIBLE
                imgCircle.visibility = VISIBLE
                imgTriangle.visibility = GONE
                imgPentagon.visibility = GONE
                imgStar.visibility = GONE
            }
            7 -> {
                imgCircle.visibility = VISIBLE
                imgDavid.visibility = VISIBLE
                imgHeart.visibility = VISIBLE
                imgRhombus.visibility = VISIBLE
                imgDrop.visibility = VISIBLE
                imgMoon.visibility = VISIBLE
                imgTriangle.visibility = VISIBLE
                imgPentagon.visibility = GONE
                imgStar.visibility = GONE
            }
            8 -> {
                imgCircle.visibility = VISIBLE
                imgDavid.visibility = VISIBLE
                imgHeart.visibility = VISIBLE
                imgRhombus.visibility = VISIBLE
                imgDrop.visibility = VISIBLE
                imgMoon.visibility = VISIBLE
                imgTriangle.visibility = VISIBLE
                imgPentagon.visibility = VISIBLE
                imgStar.visibility = GONE
            }
            else -> {
                imgCircle.visibility = VISIBLE
                imgDavid.visibility = VISIBLE
                imgHeart.visibility = VISIBLE
                imgRhombus.visibility = VISIBLE
                imgDrop.visibility = VISIBLE
                imgMoon.visibility = VISIBLE
                imgTriangle.visibility = VISIBLE
                imgPentagon.visibility = VISIBLE
                imgStar.visibility = VISIBLE
            }
        }
    }

    /**
     * Takes effect immediately, and is applied again on each attach.
     */
    fun setNum(numShown: Int) {
        this.numShown = numShown
        shown()
    }

    /**
     * Resets only the eight non-dot figures. The dot's colour is changed solely through
     * onGreenDot.
     */
    private fun superfluousBlack() {

        imgStar.setImageResource(R.drawable.ic_star_black)
        imgTriangle.setImageResource(R.drawable.ic_triangle_black)
        imgPentagon.setImageResource(R.drawable.ic_pentagon_black)
        imgMoon.setImageResource(R.drawable.ic_moon_black)
        imgDrop.setImageResource(R.drawable.ic_drop_black)
        imgRhombus.setImageResource(R.drawable.ic_rhombus_black)
        imgHeart.setImageResource(R.drawable.ic_heart_black)
        imgDavid.setImageResource(R.drawable.ic_david_black)
    }

    /**
     * Halts motion where it is, then plays the exit animation. animateEnd runs when the whole set
     * finishes, about 1080 ms later.
     */
    fun stop(animateEnd: () -> Unit) {
        countDownTimer.cancel()
        val animatorSet = AnimatorSet()

        val animatorX =
            ObjectAnimator.ofFloat(imgCircle, "scaleX", 1.3f).setDuration(700)
        val animatorY =
            ObjectAnimator.ofFloat(imgCircle, "scaleY", 1.3f).setDuration(700)
        val animatorX2 =
            ObjectAnimator.ofFloat(imgCircle, "scaleX", 0f).setDuration(380)
        val animatorY2 =
            ObjectAnimator.ofFloat(imgCircle, "scaleY", 0f).setDuration(380)

        val animatorTrA =
            ObjectAnimator.ofFloat(imgCircle, "alpha", 0f).setDuration(380)

        // First phase: the dot grows to 1.3 times its size over 700 ms.
        val animatorSetEnd = AnimatorSet()
        animatorSetEnd.playTogether(animatorX, animatorY)
        // Second phase: over 380 ms the dot shrinks to nothing and fades out at the same time.
        val animatorSetEnd2 = AnimatorSet()
        animatorSetEnd2.playTogether(animatorX2, animatorY2, animatorTrA)

        // The grow runs first and the shrink-and-fade starts only after it, giving 700 + 380 =
        // 1080 ms in total.
        animatorSet.playSequentially(animatorSetEnd, animatorSetEnd2)
        animatorSet.addListener(
            object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
                // The only way the caller learns the exit animation has finished.
                override fun onAnimationEnd(animation: Animator) {
                    animateEnd()
                }
            }
        )

        animatorSet.start()

        // The other figures fade over 700 ms alongside the dot's grow phase, so they are gone
        // before animateEnd runs. Their alpha stays 0 until start.
        for (iv in imgs) {
            iv.animate().alpha(0f).setDuration(700).start()
        }
    }

    /**
     * Undoes what stop and changeColors leave behind: black figures, zero alpha and the dot's
     * scale and alpha. Positions and directions carry on from where stop left them, and the timer
     * restarts from the full duration.
     */
    fun start() {
        superfluousBlack()
        for (iv in imgs) iv.alpha = 1f
        imgCircle.alpha = 1f
        imgCircle.scaleX = 1f
        imgCircle.scaleY = 1f
        countDownTimer.start()
    }

    /**
     * Sets only the dot's colour. Nothing else here resets it, so it stays as last set.
     */
    fun onGreenDot(green: Boolean) {
        imgCircle.setImageResource(if (green) R.drawable.ic_dot_green else R.drawable.ic_dot_black)
    }

    /**
     * SIZE is the side of each figure view in pixels, the starting centre and the basis of the
     * edge margin. MAX_TIME is one hour in milliseconds.
     */
    companion object {
        const val SIZE = 80f
        const val MAX_TIME = 3600000L
    }
}
