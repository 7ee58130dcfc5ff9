/*
 * Turns swipes into tile moves on an n-by-n grid of ints and paints that grid. start reads the
 * grid count once, sizes cells from it and seeds the first tiles, so a config given later by
 * setGameConfig only takes effect at the next start. Until start runs, playing is false, so swipes
 * change nothing and onDraw returns at once. move reads and writes cells and score, asks the
 * config for the tiles to add and the win test, and only finish clears playing again.
 */
package brain.reaction.puzzle.packEx17.g48

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import brain.reaction.puzzle.R
import brain.reaction.puzzle.utils.SwipeGestureListener
import kotlin.random.Random

/**
 * The 2048 board: a square grid of tiles that a swipe slides to one side, merging equal
 * neighbours once per move. Each move that changes the board adds new tiles and reports the
 * score; reaching the config's winning value or running out of moves completes the game.
 */
class Game2048View(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    interface GameListener {
        fun onScoreChanged(totalScore: Int)
        fun onGameComplete(win: Boolean)
    }

    /**
     * The layout's grid attribute, 0 when it is absent; any value above 0 replaces the config's
     * grid count in setGameConfig.
     */
    private val gridAttr: Int
    private var config: GameConfig = GameConfig(context)
    private var listener: GameListener? = null

    /**
     * Indexed cells[r][c]; 0 marks an empty cell and any other value is a tile. start replaces it
     * with a fresh array each time.
     */
    var cells: Array<IntArray> = emptyArray()
        private set
    var score = 0
        private set
    private var playing = false

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textAlign = Paint.Align.CENTER }
    private val rect = RectF()

    /**
     * The pair passed to move is the direction the tiles travel: dr steps rows, dc steps columns.
     */
    private val detector = GestureDetector(context, object : SwipeGestureListener() {
        override fun onSwipeRight() { move(0, 1) }
        override fun onSwipeLeft() { move(0, -1) }
        override fun onSwipeTop() { move(-1, 0) }
        override fun onSwipeBottom() { move(1, 0) }
    })

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.Game2048View)
        gridAttr = a.getInt(R.styleable.Game2048View_grid, 0)
        a.recycle()
    }

    /**
     * A grid given in the layout overrides the config's own count.
     */
    fun setGameConfig(gameConfig: GameConfig) {
        config = gameConfig
        // Sets the count on the config object passed in, so the caller's instance holds the new
        // count too.
        if (gridAttr > 0) config.setGridCount(gridAttr)
    }

    fun setGameListener(gameListener: GameListener) {
        listener = gameListener
    }

    fun start() {
        val n = config.getGridCount()
        cells = Array(n) { IntArray(n) }
        score = 0
        playing = true
        // Tiles go only to empty cells, so a count above n*n fills the board and the rest are
        // skipped.
        repeat(config.getFirstRandomCount()) { addRandom() }
        invalidate()
    }

    private fun addRandom() {
        // Lists every empty (row, column) pair, then picks one uniformly; on a full board nothing
        // is added.
        val empty = cells.indices.flatMap { r -> cells[r].indices.filter { cells[r][it] == 0 }.map { r to it } }
        if (empty.isEmpty()) return
        val (r, c) = empty[Random.nextInt(empty.size)]
        cells[r][c] = config.randomValue()
    }

    /**
     * Slides every line towards (dr, dc). Returns whether any tile moved.
     */
    private fun move(dr: Int, dc: Int): Boolean {
        if (!playing) return false
        val n = cells.size
        var moved = false
        for (line in 0 until n) {
            // The cells of one line, starting at the side the tiles slide to.
            val pos = (0 until n).map { i ->
                val k = if (dr + dc > 0) n - 1 - i else i
                if (dr != 0) k to line else line to k
            }
            // Zeros are dropped, so gaps close before any merging.
            val values = pos.map { (r, c) -> cells[r][c] }.filter { it != 0 }
            val merged = mutableListOf<Int>()
            var i = 0
            // i jumps past both tiles of a pair, so a new tile never merges again in the same
            // move: [2,2,2,4] gives [4,2,4], and [2,2,2,2] gives [4,4] with 8 added to score.
            while (i < values.size) {
                if (i + 1 < values.size && values[i] == values[i + 1]) {
                    val v = values[i] * 2
                    merged.add(v)
                    score += v
                    config.onMerged(v)
                    i += 2
                } else {
                    merged.add(values[i])
                    i++
                }
            }
            // Writes the line back along pos and pads with 0; any cell that differs sets moved,
            // which also catches slides with no merge.
            pos.forEachIndexed { idx, (r, c) ->
                val v = merged.getOrElse(idx) { 0 }
                if (cells[r][c] != v) moved = true
                cells[r][c] = v
            }
        }
        // A swipe that changes nothing adds no tile and fires no callback.
        if (!moved) return false
        config.onMove()
        repeat(config.getNormalRandomCount()) { addRandom() }
        invalidate()
        listener?.onScoreChanged(score)
        when {
            // Win is tested before the stuck test, so a board that is both full and at the winning
            // value counts as a win.
            config.win(cells.maxOf { it.max() }) -> finish(true)
            !canMove() -> finish(false)
        }
        return true
    }

    private fun canMove(): Boolean {
        val n = cells.size
        for (r in 0 until n) for (c in 0 until n) {
            val v = cells[r][c]
            // Checking only the right and lower neighbour still covers every adjacent pair once.
            if (v == 0 || (c + 1 < n && cells[r][c + 1] == v) || (r + 1 < n && cells[r + 1][c] == v)) return true
        }
        return false
    }

    private fun finish(win: Boolean) {
        playing = false
        listener?.onGameComplete(win)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        return detector.onTouchEvent(event) || super.onTouchEvent(event)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val n = cells.size
        if (n == 0) return
        // n tiles need n + 1 gaps. With width 480 and n = 4: gap 10, size (480 - 50) / 4 = 107.5.
        // Height is not read.
        val gap = width / (n * 12f)
        val size = (width - gap * (n + 1)) / n
        for (r in 0 until n) for (c in 0 until n) {
            val v = cells[r][c]
            val left = gap + c * (size + gap)
            val top = gap + r * (size + gap)
            rect.set(left, top, left + size, top + size)
            paint.color = ContextCompat.getColor(context, if (v == 0) R.color.empty2048 else config.getBlockBg(v))
            canvas.drawRoundRect(rect, gap, gap, paint)
            if (v == 0) continue
            paint.color = ContextCompat.getColor(context, config.getBlockTextColor(v))
            paint.textSize = config.getBlockTextSize(resources, v)
            // Shifting the baseline by -(descent + ascent) / 2 centres the text vertically on the
            // tile.
            canvas.drawText(config.getBlockText(v), rect.centerX(), rect.centerY() - (paint.descent() + paint.ascent()) / 2, paint)
        }
    }
}
