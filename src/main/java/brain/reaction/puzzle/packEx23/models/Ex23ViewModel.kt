/*
 * Runs a nonogram-style puzzle: a random square picture is generated and turned into row and
 * column clues of up to three runs each, and the player fills or crosses cells until every picture
 * cell is filled. The init coroutine builds the solution in original on Dispatchers.IO, then posts
 * clues, grid size and blank cells to LiveData on the main thread, setting onInit last so
 * startGame can open the first round. Each tap method changes NanogramCell.status in place (0
 * untouched, 1 filled, 2 crossed) and reports mistakes through cellError. It then calls
 * checkDoneLines to mark finished clues and, after a fill, checkFinishGame to detect a win. Filled
 * cells close the current Round and open a new one, and getRoundsMinimize later reports the rounds
 * together with the error count.
 */
package brain.reaction.puzzle.packEx23.models

import android.app.Application
import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import brain.reaction.puzzle.packFinish.models.Round
import brain.reaction.puzzle.packMain.models.OpenExercises
import kotlin.math.sqrt
import kotlin.random.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Holds the state of one puzzle session; the tap methods and startGame set LiveData values
 * directly, so they must be called on the main thread.
 */
class Ex23ViewModel(application: Application) : AndroidViewModel(application) {

    /** Всё проинициализировалось */
    internal var onInit = false

    /** Нажатие на крестик */
    val crossOn by lazy { MutableLiveData(false) }

    /** Ячейки состояние */
    val cells by lazy {
        // Flattened row-major grid of n*n cells; the tap methods and checkDoneLines change each
        // cell's status and highlight in place without posting a new list.
        MutableLiveData<List<NanogramCell>>()
    }

    /** Правильное заполнение */
    private var original = emptyArray<IntArray>()

    /** 5 5 или 10 10 */
    val countGrid by lazy { MutableLiveData<Int>() }

    /** Запуск игры */
    val onPlay by lazy { MutableLiveData(false) }

    /** Закончили игру */
    val onFinish by lazy { MutableLiveData(false) }

    /** Рядки подсказки */
    val rows by lazy { MutableLiveData<List<Triple<Num, Num, Num>>>() }

    /** Столбцы подсказки */
    val cols by lazy { MutableLiveData<List<Triple<Num, Num, Num>>>() }

    /** Ошибка */
    val error by lazy { MutableLiveData<Pair<Int,Int>>() }

    /** Раунды */
    private val rounds = mutableListOf<Round>()

    /** Текущий раунд */
    private var currentRound: Round? = null

    /** Количество ошибок */
    private var countErrors = 0

    /** Сколько открыть */
    private lateinit var openExercises: OpenExercises

    /**
     * Chosen once in init: the default vibrator from VibratorManager on API 31 and newer, and the
     * deprecated VIBRATOR_SERVICE before that.
     */
    private val vibrator: Vibrator

    init {
        vibrator = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val vibratorManager =
                application.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager
            vibratorManager.defaultVibrator
        } else {
            @Suppress("DEPRECATION")
            application.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        }

        // Reading the level and generating the puzzle run off the main thread; generateRandom must
        // fill original before cellsTmp is built, because the cell count is taken from it.
        viewModelScope.launch(Dispatchers.IO) {
            openExercises = OpenExercises(application.applicationContext)
            // Levels below 5 get a 5×5 grid and higher levels get 10×10; for example, level 4
            // gives 5 and level 5 gives 10.
            val cgrid = if (openExercises.levNanogram < 5) 5 else 10
            val triples = generateRandom(cgrid)
            val rows = triples.first
            val cols = triples.second
            val cellsTmp = original.flatMap { it.toList() }.map { NanogramCell() }
            // LiveData.value may only be set on the main thread, and onInit is set last so
            // startGame cannot open a round before clues and cells exist.
            withContext(Dispatchers.Main) {
                this@Ex23ViewModel.rows.value = rows
                this@Ex23ViewModel.cols.value = cols
                this@Ex23ViewModel.countGrid.value = cgrid
                cells.value = cellsTmp
                this@Ex23ViewModel.onInit = true
            }
        }
    }

    /**
     * Resets original to n×n zeros and generates the picture. It derives a clue for each row from
     * matrix and for each column from its transpose, then copies the picture into original as 1
     * for filled and 0 for empty. Returns the row clues paired with the column clues, n of each.
     */
    private fun generateRandom(n: Int): Pair<List<Triple<Num, Num, Num>>, List<Triple<Num, Num, Num>>> {
        original = Array(n) { IntArray(n) {0} }
        val matrix = generateArray(n)
        val transposeMatrix = transpose(matrix)

        val rows = mutableListOf<Triple<Num, Num, Num>>()
        val cols = mutableListOf<Triple<Num, Num, Num>>()

        for (i in matrix.indices) {
            val rowCount = countConsecutiveTrues(matrix[i])
            val colCount = countConsecutiveTrues(transposeMatrix[i])
            rows.add(triple(rowCount, n))
            cols.add(triple(colCount, n))
        }

        for (i in matrix.indices) {
            for (j in matrix[i].indices) {
                original[i][j] = if (matrix[i][j]) 1 else 0
            }
        }
        return rows to cols
    }

    /**
     * Packs up to three (length, start) runs into a clue, padding missing runs with (0, 0); runs
     * past the third are dropped, and generateArray keeps every line to at most three runs. The
     * second Num argument is true only when a run covers the whole line. Example with n = 5: runs
     * [(2,0),(1,3)] give Num(2,false,false,0), Num(1,false,false,3) and Num(0,false,false,0).
     */
    private fun triple(countConsecutive: List<Pair<Int, Int>>, n: Int): Triple<Num, Num, Num> {
        val one = countConsecutive.getOrElse(0) { Pair(0, 0) }
        val two = countConsecutive.getOrElse(1) { Pair(0, 0) }
        val tree = countConsecutive.getOrElse(2) { Pair(0, 0) }
        return Triple(
            Num(one.first, n == one.first, false, one.second),
            Num(two.first, n == two.first, false, two.second),
            Num(tree.first, n == tree.first, false, tree.second)
        )
    }

    /**
     * Expects a square grid, since both dimensions of the result come from arr.size.
     */
    private fun transpose(arr: Array<BooleanArray>): Array<BooleanArray> {
        val transpose = Array(arr.size) { BooleanArray(arr.size) }
        for (i in arr.indices) {
            for (j in arr[i].indices) {
                transpose[j][i] = arr[i][j]
            }
        }
        return transpose
    }

    /**
     * Turns a rows×cols array into a cols×rows array; it reads matrix[0], so the input needs at
     * least one row.
     */
    inline fun <reified T> transposeMatrix(matrix: Array<Array<T>>): Array<Array<T>> {
        val rows = matrix.size
        val cols = matrix[0].size
        return Array(cols) { j ->
            Array(rows) { i ->
                matrix[i][j]
            }
        }
    }

    /**
     * Builds a random n×n picture in three passes, seeded from the clock. The first two passes
     * leave at most two empty cells in every row and column, so no line has more than three runs.
     * The third pass clears a cell only when its row and column would each keep at most one gap,
     * which is at most two runs.
     */
    private fun generateArray(n: Int): Array<BooleanArray> {
        val array = Array(n) { BooleanArray(n) { false } }
        val random = Random(System.currentTimeMillis())

        for (i in 0 until n) {
            // countTrue actually counts the empty cells drawn so far; once a row has two, the rest
            // of that row is filled. Example with n = 5: the draws T,F,T,F leave the last cell
            // true.
            var countTrue = 0
            for (j in 0 until n) {
                if (countTrue < 2) {
                    array[i][j] = random.nextBoolean()
                    if (!array[i][j]) {
                        countTrue += 1
                    }
                } else {
                    array[i][j] = true
                }
            }
        }
        // Applies the same cap to each column: below the second empty cell from the top, every
        // cell is filled. This pass only turns cells on, so rows keep at most two empty cells.
        for (i in 0 until n) {
            var countTrue = 0
            for (j in 0 until n) {
                if (countTrue < 2) {
                    if (!array[j][i]) {
                        countTrue += 1
                    }
                } else {
                    array[j][i] = true
                }
            }
        }
        // This snapshot is taken before thinning, so its filled count stays the same throughout
        // the loop and the > 3 guard is fixed for the whole pass.
        val flatList = array.flatMap { it.toList() }
        for (i in 0 until n) {
            for (j in 0 until n) {
                if (array[i][j]) {
                    // temp1 and temp2 are the current row and column with this cell cleared; they
                    // test whether clearing it keeps each line to fewer than two gaps.
                    val temp1 = mutableListOf<Boolean>()
                    val temp2 = mutableListOf<Boolean>()
                    for (k in 0 until n) {
                        temp1.add(if (k == j) false else array[i][k])
                        temp2.add(if (k == i) false else array[k][j])
                    }
                    if (countBreaks(temp1.map { (if (it) 1 else 0) }) < 2) {
                        if (countBreaks(temp2.map { (if (it) 1 else 0) }) < 2) {
                            if (flatList.filter { it }.size > 3)
                                // An eligible cell stays filled only when the draw exceeds 0.9, so
                                // about nine in ten are cleared. Example: in row [T,T,F,T,T],
                                // clearing index 1 leaves one gap and is eligible, while clearing
                                // index 0 leaves two gaps and is not.
                                array[i][j] = random.nextDouble() > 0.9
                        }
                    }
                }
            }
        }

        return array
    }

    /**
     * Lists each run of true values as (length, start index). startIndex is recomputed on every
     * true cell but always equals the run's first index. Example: [F,T,T,F,T] gives [(2,1),(1,4)].
     */
    private fun countConsecutiveTrues(booleanArray: BooleanArray): List<Pair<Int, Int>> {
        val consecutiveCount = mutableListOf<Pair<Int, Int>>()
        var count = 0
        var startIndex = 0

        for (i in booleanArray.indices) {
            if (booleanArray[i]) {
                startIndex = i - count
                count++
            } else {
                if (count > 0) {
                    consecutiveCount.add(Pair(count, startIndex))
                }
                count = 0
            }
        }

        if (count > 0) {
            consecutiveCount.add(Pair(count, startIndex))
        }

        return consecutiveCount
    }

    /**
     * Finds runs of filled cells (status 1) that the player has closed on both sides by a cross
     * (status 2) or a line edge. A run whose left neighbour is not a cross is skipped, and a run
     * ending at an untouched cell is dropped. Example: statuses [2,1,1,2,0] give [(2,1)], while
     * [0,1,1,2] give nothing.
     */
    private fun countConsecutiveTrues(list: List<NanogramCell>): List<Pair<Int, Int>> {
        val consecutiveCount = mutableListOf<Pair<Int, Int>>()
        var count = 0
        var startIndex = 0

        for (i in list.indices) {
            if (list[i].status == 1) {
                // Серия учитывается, только если перед ней крестик или край линии
                val before = list.getOrNull(i - (count + 1))
                // For a run's first cell count is 0, so this looks at the cell just to its left.
                // In a skipped run count stays 0, so each later cell sees a filled neighbour and
                // is skipped too.
                if (before != null && before.status != 2) continue
                startIndex = i - count
                count++
            } else {
                if (count > 0 && list[i].status == 2) {
                    consecutiveCount.add(Pair(count, startIndex))
                }
                count = 0
            }
        }

        if (count > 0) {
            consecutiveCount.add(Pair(count, startIndex))
        }

        return consecutiveCount
    }

    /**
     * True when the row has at most three gaps; the length comes from array.size, so a square grid
     * is expected.
     */
    private fun isValidRow(array: Array<IntArray>, row: Int): Boolean {
        return countBreaks((0 until array.size).map { array[row][it] }) <= 3
    }

    /**
     * The column counterpart of isValidRow, with the same square-grid expectation.
     */
    private fun isValidCol(array: Array<IntArray>, col: Int): Boolean {
        return countBreaks((0 until array.size).map { array[it][col] }) <= 3
    }

    /**
     * Counts maximal stretches of values other than 1, i.e. the gaps in a line, including gaps at
     * either edge. Example: [1,0,0,1,0] gives 2, and an all-1 line gives 0.
     */
    private fun countBreaks(row: List<Int>): Int {
        var breaks = 0
        var inBreak = false

        for (cell in row) {
            if (cell == 1) {
                inBreak = false
            } else if (!inBreak) {
                breaks++
                inBreak = true
            }
        }
        return breaks
    }

    /** Проверка линии выполнена ли */
    private fun checkDoneLines() {
        // Преобразование в двумерный массив
        val cellTmp = listToMatrix(cells.value ?: return)

        // Проверка строк и столбцов
        val rows = cellTmp.size
        // Reads cellTmp[0], so this needs a non-empty grid. The matrix holds the same NanogramCell
        // objects as cells.value, so writes through cellTmp or transposed change the live cells.
        val cols = cellTmp[0].size

        // Преобразуем столбцы в строки для проверки столбцов так же
        val transposed = Array(cols) { col ->
            Array(rows) { row -> cellTmp[row][col] }
        }

        // Преобразуем оригинальную матрицу так же
        val ori = original
            .map { it.toTypedArray() }
            .toTypedArray()
        // Solution columns, built so that their indexes line up with transposed.
        val originalTransposed = Array(ori[0].size) { col ->
            Array(ori.size) { row -> ori[row][col] }
        }

        // Проверяем строки
        for (rowIndex in 0 until rows) {
            // rows equals cols for the square grid, so one index walks both the rows and the
            // columns.
            val row = cellTmp[rowIndex]
            // On a match, the row's remaining untouched cells are crossed and every number of its
            // clue is marked done.
            if (compareLines(row, original[rowIndex].toTypedArray())) {
                // Если строка выполнена, проставить крестики в невыбранные ячейки
                for (cell in row) {
                    if (cell.status == 0) {
                        cell.status = 2
                    }
                }
                this.rows.value?.get(rowIndex).allDone()
            }

            if (compareLines(transposed[rowIndex], originalTransposed[rowIndex])) {
                // Если столбец выполнен, проставить крестики в невыбранные ячейки
                for (cell in transposed[rowIndex]) {
                    if (cell.status == 0) {
                        cell.status = 2
                    }
                }
                this.cols.value?.get(rowIndex).allDone()
            }

            // Проверка на то, что подстрока полностью совпадает с линией
            val countTrue1 = countConsecutiveTrues(cellTmp[rowIndex].toList())
            val countTrue2 = countConsecutiveTrues(transposed[rowIndex].toList())
            // Apart from full completion, each clue number is also marked done when the line holds
            // a crossed-off run of the same length and start; nothing in this class clears these
            // flags.
            this.rows.value?.get(rowIndex).setIsDone(countTrue1)
            this.cols.value?.get(rowIndex).setIsDone(countTrue2)
        }
    }

    /** Сравнение линии с оригиналом */
    private fun compareLines(line1: Array<NanogramCell>, line2: Array<Int>): Boolean {
        if (line1.size != line2.size)
            return false
        for (i in line1.indices) {
            // Only filled cells count as 1; a cross and an untouched cell both count as 0, so a
            // line matches once exactly its picture cells are filled.
            val a = if (line1[i].status == 1) 1 else 0
            if (a != line2[i])
                return false
        }
        return true
    }

    /** Преобразование в двумерный массив */
    private fun listToMatrix(list: List<NanogramCell>): Array<Array<NanogramCell>> {
        // The side is the floor of the square root of the list size, so 25 cells give 5×5. Cells
        // are placed row-major: index 7 with side 5 goes to row 1, column 2.
        val rows = sqrt(list.size.toDouble()).toInt()
        val columns = rows
        val matrix = Array(rows) { Array(columns) { NanogramCell() } }
        list.forEachIndexed { index, item ->
            matrix[index / columns][index % columns] = item
        }
        return matrix
    }

    /** Ошибка при нажатии на ячейку */
    private fun cellError(ch: NanogramRectHelper) {
        // Posts the tapped cell's (row, col) for the UI and vibrates for 86 ms. It resets the
        // value to null 524 ms later on viewModelScope, which runs on the main thread.
        error.value = Pair(ch.row, ch.col)

        vibrateEffect(delay = 86)

        viewModelScope.launch {
            delay(524)
            error.value = null
        }
    }

    /** Нажатие по одной ячейке */
    fun tapCell(ch: NanogramRectHelper) {
        var isFinish = false
        // Only untouched cells react; a tap on a filled or crossed cell still reruns
        // checkDoneLines and clears the highlights.
        if (ch.nanogramCell.status == 0) {
            // A correct fill closes the current round at once, so each correct tap ends one Round;
            // a wrong tap crosses the cell and counts an error without touching the rounds.
            if (original[ch.col][ch.row] == 1) {
                isFinish = true
                ch.nanogramCell.status = 1
                commitAndNew()
            } else {
                ch.nanogramCell.status = 2
                countErrors += 1
                cellError(ch)
            }
        }
        checkDoneLines() // выполнил ли строку или столбец
        cells.value?.forEach { it.highlight = false }
        // A win is checked only after a fill, since only a fill raises the filled count.
        if (isFinish) checkFinishGame()
    }

    /** Нажатие по группе ячеек */
    fun selectArea(lst: List<NanogramRectHelper>) {
        var isFinish = false
        // Cells are handled in list order and the loop stops at the first wrong cell, so correct
        // cells before it stay filled and the cells after it stay untouched.
        for (i in lst) {
            if (i.nanogramCell.status == 0) {
                if (original[i.col][i.row] == 1) {
                    isFinish = true
                    i.nanogramCell.status = 1
                } else {
                    i.nanogramCell.status = 2
                    countErrors += 1
                    cellError(i)
                    break
                }
            }
        }
        checkDoneLines() // выполнил ли строку или столбец
        cells.value?.forEach { it.highlight = false }
        // The whole area closes at most one round, however many cells it filled.
        if (isFinish) {
            commitAndNew()
            checkFinishGame()
        }
    }

    /** Нажатие на ячейку на режиме крестика */
    fun tapCellCross(ch: NanogramRectHelper) {
        var isFinish = false
        // In cross mode, an empty solution cell is crossed without penalty. A picture cell is
        // filled anyway, counted as an error and closes the round, so it can still finish the
        // game.
        if (ch.nanogramCell.status == 0) {
            if (original[ch.col][ch.row] == 0) {
                ch.nanogramCell.status = 2
            } else {
                isFinish = true
                ch.nanogramCell.status = 1
                countErrors += 1
                commitAndNew()
                cellError(ch)
            }
        }
        checkDoneLines() // выполнил ли строку или столбец
        cells.value?.forEach { it.highlight = false }
        if (isFinish) checkFinishGame()
    }

    /** Нажатие по группе ячеек на режиме крестика */
    fun selectAreaCross(lst: List<NanogramRectHelper>) {
        var isFinish = false
        // Crosses cells in list order and stops at the first picture cell, which is filled,
        // counted as one error and closes one round.
        for (i in lst) {
            if (i.nanogramCell.status == 0) {
                if (original[i.col][i.row] == 0) {
                    i.nanogramCell.status = 2
                } else {
                    i.nanogramCell.status = 1
                    cellError(i)
                    countErrors += 1
                    isFinish = true
                    commitAndNew()
                    break
                }
            }
        }
        checkDoneLines() // выполнил ли строку или столбец
        cells.value?.forEach { it.highlight = false }
        if (isFinish) {
            checkFinishGame()
        }
    }

    /** Эффект вибрации при нажатии */
    fun vibrateEffect(delay: Long = 8) {
        // delay is the vibration length in milliseconds and defaults to 8. API 26 and newer use a
        // one-shot effect at default amplitude, printing any exception instead of throwing it;
        // older versions use the deprecated millisecond call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                vibrator.vibrate(
                    VibrationEffect.createOneShot(
                        delay,
                        VibrationEffect.DEFAULT_AMPLITUDE
                    )
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            @Suppress("DEPRECATION")
            vibrator.vibrate(delay)
        }
    }

    /**
     * Stops any vibration still running when the ViewModel is discarded.
     */
    override fun onCleared() {
        vibrator.cancel()
        super.onCleared()
    }

    /** Запуск игры */
    fun startGame() {
        // Does nothing until the init coroutine has posted the puzzle; each call that passes the
        // check appends a new Round and sets onPlay.
        if (onInit) {
            currentRound = createRound()
            onPlay.value = true
        }
    }

    /** Создать раунд */
    private fun createRound(): Round {
        // A new round gets equal start and stop times and is appended to rounds at once, so
        // getRoundsMinimize also counts rounds that never finished.
        val time = System.currentTimeMillis()
        val round = Round(timeStartMillis = time, timeStopMillis = time)
        rounds.add(round)
        return round
    }

    /** Зафиксировать раунд */
    private fun commitAndNew() {
        // Stamps the current round as finished at the present time and opens the next one; if
        // startGame was never called, currentRound is null and only the new round is created.
        currentRound?.finish = true
        currentRound?.timeStopMillis = System.currentTimeMillis()
        currentRound = createRound()
    }

    /** Проверка все ли промты совпали */
    private fun checkFinishGame() {
        // Every path that sets status 1 does so only where the solution lookup is 1, so equal
        // counts mean all picture cells are filled. Example: a 5×5 solution with 13 picture cells
        // finishes when the 13th cell is filled.
        val tmpFill = original.flatMap { it.toList() }.count { it == 1 }
        val tmpFillBlock = cells.value?.count { it.status == 1 }
        if (tmpFillBlock != null) {
            if (tmpFill == tmpFillBlock) {
                levelInc()
                onFinish.value = true
            }
        }
    }

    /** Повысить уровень */
    private fun levelInc() {
        // The level stops at 7; levels of 5 and above give a 10×10 grid, so a win at level 4 makes
        // the next read of the level produce 10×10.
        val level = openExercises.levNanogram
        if (level < 7)
            openExercises.levNanogram = level + 1
    }

    /** Объединить раунды */
    fun getRoundsMinimize(): Pair<Int, List<Round>> {
        // With fewer than 7 rounds, the real list is replaced by rounds.size / 4 synthetic
        // finished rounds, each spanning the average duration of the finished ones; from 7 rounds
        // on, the real list is returned. Example: 6 rounds give 1 synthetic round, and 3 or fewer
        // give an empty list.
        val minimize = 7 // минимальное количество раундов
        if (rounds.size < minimize) {
            val tmp = mutableListOf<Round>()
            val n = (rounds.size / 4f).toInt()
            // создаём раунды со средним временем завершённых
            val avgTime = rounds
                .filter { it.finish }
                .map { it.timeStopMillis - it.timeStartMillis }
                .average()
                .toLong()
            // With no finished rounds, average() is NaN and toLong turns it into 0, so the
            // synthetic rounds then have zero length.
            repeat(n) {
                val time = System.currentTimeMillis()
                tmp.add(
                    Round(
                        0,
                        time,
                        true,
                        time,
                        time + avgTime
                    )
                )
            }
            // The error count is capped at the number of returned rounds, and the capped value is
            // stored back into countErrors, so later calls see it.
            countErrors = if (countErrors > tmp.size) tmp.size else countErrors
            return countErrors to tmp
        } else {
            countErrors = if (countErrors > rounds.size) rounds.size else countErrors
            return countErrors to rounds
        }
    }
}

/**
 * A clue is done only when all three numbers are done; setIsDone never matches a padding number of
 * length 0, so only allDone completes a clue with fewer than three runs.
 */
fun Triple<Num, Num, Num>?.isDoneLine(): Boolean =
    if (this == null) false else first.done && second.done && third.done

/**
 * Marks every number of the clue done; the ?. calls ignore a null clue.
 */
fun Triple<Num, Num, Num>?.allDone() {
    this?.first?.done = true
    this?.second?.done = true
    this?.third?.done = true
}

/**
 * For each (length, start) run, marks the first clue number with that length and start; because
 * when stops at the first match, a run matching the first number is not applied to the others.
 */
fun Triple<Num, Num, Num>?.setIsDone(list: List<Pair<Int, Int>>) {
    list.forEach { (n, st) ->
        when {
            this?.first?.n == n && this.first.start == st -> this.first.done = true
            this?.second?.n == n && this.second.start == st -> this.second.done = true
            this?.third?.n == n && this.third.start == st -> this.third.done = true
            else -> {}
        }
    }
}

/**
 * Counts the non-zero numbers in a clue, from 0 to 3; a null clue gives 0.
 */
fun Triple<Num, Num, Num>?.countNum(): Int {
    if (this == null) return 0
    var s = 0
    if (first.n > 0) s += 1
    if (second.n > 0) s += 1
    if (third.n > 0) s += 1
    return s
}
