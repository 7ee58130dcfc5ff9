/*
 * Computes pixel positions for movement along the segment from a1 to a2, and along parallel tracks
 * offset 7 and 14 px to either side of it. initParallel must run first, because it fills lines
 * with a2 plus the offset anchors. calcParallelX and calcParallelY then read those anchors by
 * index, and any index past the end is clamped to the last entry. Each position advances by
 * roughly 20 px of path per step t.
 */
package brain.reaction.puzzle.packEx18.gameplay

import brain.reaction.puzzle.utils.toPx
import kotlin.math.absoluteValue
import kotlin.math.pow
import kotlin.math.roundToInt

class Physics(val a1: Coordinate, val a2: Coordinate) {
    /**
     * Anchors at the a2 end, in this order: a2, the two points 7 px off the line, then the two
     * points 14 px off it. It stays empty until initParallel runs, and a parallel call made before
     * that reads index -1 and throws.
     */
    private var lines: MutableList<Coordinate> = mutableListOf()

    private val dst = (
        (a2.x - a1.x).pow(2f) + (a2.y - a1.y).pow(2f)
    ).pow(0.5f)

    // vertical lines get a tiny denominator instead of dividing by zero
    private val k = (a2.y - a1.y) / if ((a2.x - a1.x) == 0f) 0.000001f else a2.x - a1.x

    private fun distance() = dst

    fun initParallel() {
        val a = solutionForXY(7.toPx())
        val b = solutionForXY(14.toPx())
        lines = mutableListOf(a2, a.first, a.second, b.first, b.second)
    }

    fun yFx(x: Float) = (x - a1.x) * (a2.y - a1.y) / (a2.x - a1.x) + a1.y

    /**
     * Per-step x change, chosen so that each step covers 20 px of path. For a1=(0,0), a2=(30,40),
     * dst=50 this gives 12, and dy gives 16.
     */
    private fun dx() = (a2.x - a1.x).absoluteValue * 20f / distance()

    private fun dy() = (a2.y - a1.y).absoluteValue * 20f / distance()

    /**
     * The sign sends x from a1 toward a2, and y is then read off the line equation.
     */
    fun calcX(t: Long) = a1.x + t * (if (a1.x - a2.x > 0) -1f else 1f) * dx()

    fun calcY(t: Long) = yFx(calcX(t))

    fun calcParallelX(t: Float, inx: Int): Float {
        // The start is (dst - 7 px) back from the anchor, on the parallel through that anchor,
        // choosing the candidate nearest a1, so each track runs the same way as the main line.
        val newStart = findPointS(distance() - 7.toPx(), inx)
        val newEnd = newCoordinate(inx)
        return newStart.x + t * (if (newStart.x - newEnd.x > 0) -1f else 1f) * dx()
    }

    private fun slope() = k

    fun calcParallelY(t: Float, inx: Int) = zeroOffsetX(fxParallel(calcParallelX(t, inx), inx), t)

    /**
     * When the parallel y lands exactly on a2.y, y is instead stepped from a1.y toward a2 by t*dy.
     */
    private fun zeroOffsetX(y: Float, t: Float): Float {
        return if (y == a2.y) a1.y + t * (if (a1.y - a2.y > 0) -1f else 1f) * dy() else y
    }

    private fun fxParallel(x: Float, inx: Int): Float {
        val new = newCoordinate(inx)
        return slope() * (x - new.x) + new.y
    }

    private fun newCoordinate(inx: Int): Coordinate {
        return lines[if (inx >= lines.size) lines.size - 1 else inx]
    }

    /**
     * These are the x offsets of points at distance dd from a2, perpendicular to the line:
     * dd·|k|/√(k²+1). For k=0 the 1/k² term is infinite, so both results equal a2.x.
     */
    private fun solutionForXs(dd: Float): Pair<Float, Float> {
        return (a2.x + ((dd.pow(2f)) / (1f / slope().pow(2f) + 1f)).pow(0.5f)) to
            (a2.x - ((dd.pow(2f)) / (1f / slope().pow(2f) + 1)).pow(0.5f))
    }

    /**
     * These are the matching y offsets for the same perpendicular: dd/√(k²+1).
     */
    private fun solutionForYs(dd: Float): Pair<Float, Float> {
        return (a2.y + ((dd.pow(2f)) / (slope().pow(2f) + 1f)).pow(0.5f)) to
            (a2.y - ((dd.pow(2f)) / (slope().pow(2f) + 1f)).pow(0.5f))
    }

    private fun solutionForXY(d: Float): Pair<Coordinate, Coordinate> {
        val a = solutionForXs(d)
        val b = solutionForYs(d)
        val list = listOf(
            Coordinate(a.first, b.first),
            Coordinate(a.second, b.second),
            Coordinate(a.first, b.second),
            Coordinate(a.second, b.first)
        )
        // A candidate is kept when Δy = -Δx/k, with both sides rounded to whole px. For k=1 and
        // dd=10, only list[2] and list[3] pass: (a2.x+7.07, a2.y-7.07) and (a2.x-7.07, a2.y+7.07).
        val variant = list.filter {
            checkPerpendicularity(it)
        }
        return if (variant.size >= 2)
            variant[0] to variant[1]
        else {
            // On a horizontal line -1/k is infinite times zero, which is NaN, so every candidate
            // fails. The x offsets then coincide, and list[0] and list[1] are the points directly
            // below and above a2. In any other case both anchors collapse onto a2.
            if (a.first == a.second) list[0] to list[1] else a2 to a2
        }
    }

    private fun checkPerpendicularity(b: Coordinate): Boolean {
        val l = b.y - a2.y
        val rigth = -1 / slope() * (b.x - a2.x)
        return !rigth.isNaN() && l.roundToInt() == rigth.roundToInt()
    }

    /**
     * The candidates lie distance d from anchor c along the line's direction, and the one nearest
     * a1 is taken.
     */
    private fun findPointS(d: Float, inx: Int): Coordinate {
        val c = newCoordinate(inx)
        val a = solutionForStartXs(d, c)
        val b = solutionForStartYs(d, c)
        val variant = mutableListOf(
            Coordinate(a.first, b.first),
            Coordinate(a.second, b.second),
            Coordinate(a.first, b.second),
            Coordinate(a.second, b.first)
        )
        // When the x offsets are equal, the parallel check is skipped.
        return if (a.first == a.second) {
            variant.minByOrNull {
                distance(a1, it)
            }!!
        } else {
            variant
                .filter { checkParallel(it, c) }
                .minByOrNull {
                    distance(a1, it)
                }!!
        }
    }

    private fun checkParallel(s: Coordinate, c: Coordinate): Boolean {
        val l = s.y - c.y
        val rigth = slope() * (s.x - c.x)
        // The 1 px tolerance absorbs float rounding.
        return (l - rigth).absoluteValue < 1f
    }

    private fun solutionForStartXs(d: Float, c: Coordinate): Pair<Float, Float> {
        return (c.x + ((d.pow(2f)) / ((slope().pow(2f)) + 1f)).pow(0.5f)) to
            (c.x - ((d.pow(2f)) / (1f + slope().pow(2f))).pow(0.5f))
    }

    private fun solutionForStartYs(d: Float, c: Coordinate): Pair<Float, Float> {
        return (c.y + ((d.pow(2f)) / (1f / slope().pow(2f) + 1f)).pow(0.5f)) to
            (c.y - ((d.pow(2f)) / (1 + 1f / slope().pow(2f))).pow(0.5f))
    }

    /**
     * Returns the point px short of a2: of the four sign combinations at distance dst-px from a1,
     * it keeps the one nearest a2. For a1=(0,0), a2=(30,40), px=10 the offsets are 24 and 32, so
     * the result is (24,32).
     */
    fun calculatePointStraight(px: Float): Coordinate {
        //L=AO-OO' // находим координаты Точки A(искомый) от краев поля(T) M

        val ax = a1.x + ((distance() - px).pow(2f) / (slope().pow(2f) + 1)).pow(0.5f)
        val bx =  a1.x - ((distance() - px).pow(2f) / (slope().pow(2f) + 1)).pow(0.5f)

        val ay = a1.y + ((distance() - px).pow(2f) / (1f / slope().pow(2f) + 1)).pow(0.5f)
        val by = a1.y - ((distance() - px).pow(2f) / (1f / slope().pow(2f) + 1)).pow(0.5f)

        val list = listOf(
            Coordinate(ax, ay),
            Coordinate(bx, by),
            Coordinate(ax, by),
            Coordinate(bx, ay)
        )
        return list.minByOrNull {
            distance(a2, it)
        }!!
    }


    companion object {
        /**
         * Euclidean distance, used to rank the candidate points.
         */
        fun distance(aa1: Coordinate, aa2: Coordinate): Float {
            return ((aa2.x - aa1.x).pow(2f) + (aa2.y - aa1.y).pow(2f)).pow(0.5f)
        }
    }

}
