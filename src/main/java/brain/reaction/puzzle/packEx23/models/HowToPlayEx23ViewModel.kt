/*
 * Drives a step-by-step tutorial for a 5×5 nonogram, exposing everything the screen shows as
 * LiveData. First the user must set the row, then the column TutorialCell statuses to match
 * validRow and validCol, and each success moves step forward after a short delay. On the puzzle
 * grid, tapCell and selectArea fill a cell only where the solution in original holds 1, then run
 * checkDoneLines. That method crosses out finished lines, updates the legends and unlocks more
 * active lines in stages counted by next. Once every legend line reports done, checkFinishGame
 * shows a final prompt and then sets onFinish.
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
import brain.reaction.puzzle.R
import kotlin.math.sqrt
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class HowToPlayEx23ViewModel(application: Application) : AndroidViewModel(application) {

    val step by lazy { MutableLiveData(0) }

    val rows by lazy { MutableLiveData((0..4).map { TutorialCell(it, false, false) }) }
    val cols by lazy { MutableLiveData((0..4).map { TutorialCell(it, false, false) }) }
    /**
     * Expected status for each entry of rows, compared index by index in updateRows; validCol
     * plays the same role for cols.
     */
    val validRow by lazy { MutableLiveData(listOf(true, true, true, false, true)) }
    val validCol by lazy { MutableLiveData(listOf(true, false, true, true, true)) }
    val doneOnRow by lazy { MutableLiveData(false) }
    val doneOnCol by lazy { MutableLiveData(false) }

    /**
     * Solution grid: 1 means the cell must be filled. checkDoneLines reads original[i] as row i of
     * the cell grid, while tapCell and selectArea index it as original[col][row] of the tapped
     * helper.
     */
    private val original = Array(5) { IntArray(5) }
    val cells by lazy { MutableLiveData<List<NanogramCell>>() }
    val rowsLegend by lazy { MutableLiveData<List<Triple<Num, Num, Num>>>() }
    val colsLegend by lazy { MutableLiveData<List<Triple<Num, Num, Num>>>() }

    val hideFingerNanogram by lazy { MutableLiveData(false) }

    val activeRow by lazy { MutableLiveData(listOf(4)) }
    val activeCol by lazy { MutableLiveData(listOf(0)) }
    val nanogramPrompt by lazy { MutableLiveData("") }
    /**
     * Stage counter for checkDoneLines: each time every active line is done it goes up by one, and
     * only values 1 to 3 unlock more lines.
     */
    var next: Int = 0
    val onFinish by lazy { MutableLiveData(false) }

    val imgPromptResId by lazy { MutableLiveData<Int?>(R.drawable.row_5) }

    /**
     * From API 31 (S) the default vibrator is obtained through VibratorManager; older versions use
     * the deprecated VIBRATOR_SERVICE lookup.
     */
    private val vibrator: Vibrator =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            (application.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager).defaultVibrator
        } else {
            application.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        }

    init {
        original[0] = arrayOf(1, 1, 1, 1, 0).toIntArray()
        original[1] = arrayOf(1, 1, 0, 0, 1).toIntArray()
        original[2] = arrayOf(1, 0, 1, 1, 1).toIntArray()
        original[3] = arrayOf(1, 1, 0, 1, 1).toIntArray()
        original[4] = arrayOf(1, 1, 1, 1, 1).toIntArray()
        // Each Triple holds up to three Num entries for one column or row of the clue legend; the
        // first argument matches the run lengths in original, for example 2 and 2 for row 3
        // (1,1,0,1,1).
        val colsLength = listOf(
            Triple(Num(5, true, start = 0), Num(0, false, start = 0), Num(0, false, start = 0)),
            Triple(Num(2, false, start = 0), Num(2, false, start = 3), Num(0, false, start = 0)),
            Triple(Num(1, false, start = 0), Num(1, false, start = 2), Num(1, false, start = 4)),
            Triple(Num(1, false, start = 0), Num(3, false, start = 2), Num(0, false, start = 0)),
            Triple(Num(4, false, start = 2), Num(0, false, start = 0), Num(0, false, start = 0))
        )
        val rowsLength = listOf(
            Triple(Num(4, false, start = 0), Num(0, false, start = 0), Num(0, false, start = 0)),
            Triple(Num(2, false, start = 0), Num(1, false, start = 4), Num(0, false, start = 0)),
            Triple(Num(1, false, start = 0), Num(3, false, start = 2), Num(0, false, start = 0)),
            Triple(Num(2, false, start = 0), Num(2, false, start = 3), Num(0, false, start = 0)),
            Triple(Num(5, true, start = 0), Num(0, false, start = 0), Num(0, false, start = 0))
        )
        rowsLegend.value = rowsLength
        colsLegend.value = colsLength
        // The solution values are ignored here; they only give the count of 25 empty NanogramCell
        // items, which listToMatrix later folds back into 5×5.
        cells.value = original.toList().flatMap { it.toList() }
            .map { NanogramCell(false) }
    }

    fun updateCols() {
        val value = cols.value
        // Setting null and then the same list makes observers receive the list again after its
        // items were changed in place.
        cols.value = null
        cols.value = value
        // filterIndexed keeps only the positions where the expected flag equals the cell status,
        // so the sizes match only when every position agrees. A missing cell counts as a mismatch.
        if (validCol.value?.filterIndexed { index, b ->
                cols.value?.getOrNull(index)?.let { b == it.status } ?: false
            }?.size == validCol.value?.size) {
            doneOnCol.value = true
            viewModelScope.launch {
                // The step change waits 512 ms, and the second prompt replaces the first one 2.5 s
                // later.
                delay(512)
                step.value = 2
                nanogramPrompt.value = getApplication<Application>().getString(R.string.nonogram_prompt_1)
                delay(2500)
                nanogramPrompt.value = getApplication<Application>().getString(R.string.nonogram_prompt_2)
            }
        }
    }

    fun updateRows() {
        val value = rows.value
        rows.value = null
        rows.value = value
        if (validRow.value?.filterIndexed { index, b ->
                rows.value?.getOrNull(index)?.let { b == it.status } ?: false
            }?.size == validRow.value?.size) {
            doneOnRow.value = true
            viewModelScope.launch {
                delay(512)
                step.value = 1
            }
        }
    }

    /**
     * The delay parameter is the vibration length in milliseconds, not a pause.
     */
    fun vibrateEffect(delay: Long = 8) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // delay is the vibration length in milliseconds.
            vibrator.vibrate(VibrationEffect.createOneShot(delay, VibrationEffect.DEFAULT_AMPLITUDE))
        } else {
            // Before API 26 (O) there is no VibrationEffect, so the deprecated millisecond
            // overload is used.
            vibrator.vibrate(delay)
        }
    }

    override fun onCleared() {
        vibrator.cancel()
        super.onCleared()
    }

    private fun checkFinishGame() {
        // Any unfinished row or column ends the check early. A null legend counts as empty and
        // does not block finishing.
        for (row in rowsLegend.value.orEmpty())
            if (!row.isDoneLine()) return
        for (column in colsLegend.value.orEmpty())
            if (!column.isDoneLine()) return

        nanogramPrompt.value = getApplication<Application>().getString(R.string.nonogram_prompt_6)
        viewModelScope.launch {
            delay(2500)
            onFinish.value = true
        }

    }


    private fun listToMatrix(list: List<NanogramCell>): Array<Array<NanogramCell>> {
        // The list size must be a perfect square. With 25 items dimension is 5, and index 7 lands
        // at [1][2]. Any other size throws on the trailing items.
        val dimension = sqrt(list.size.toDouble()).toInt()
        return Array(dimension) { Array(dimension) { NanogramCell(false) } }.apply {
            list.forEachIndexed { index, item ->
                this[index / dimension][index % dimension] = item
            }
        }
    }

    /**
     * reified is needed to create Array<T> at runtime. The result shares the same element objects,
     * so changing a cell through the transpose also changes the cell in cells.value. An empty
     * matrix throws at matrix[0].
     */
    inline fun <reified T> transposeMatrix(matrix: Array<Array<T>>): Array<Array<T>> {

        val rows = matrix.size
        val cols = matrix[0].size
        return Array(cols) { col ->
            Array(rows) { row ->
                matrix[row][col]
            }
        }
    }

    private fun compareLines(list1: Array<NanogramCell>, list2: Array<Int>): Boolean {
        if (list1.size != list2.size) return false

        for (i in list1.indices) {
            // Only status 1 counts as filled, so both status 0 and crossed status 2 compare as an
            // empty cell against the solution.
            val item1 = if (list1[i].status == 1) 1 else 0
            val item2 = list2[i]
            if (item1 != item2) {
                return false
            }
        }
        return true
    }

    // Runs of filled cells as (length, start index); a run counts only if it starts the line or follows a crossed cell
    private fun countConsecutiveTrues(list: List<NanogramCell>): List<Pair<Int, Int>> {
        val result = mutableListOf<Pair<Int, Int>>()
        var currentCount = 0
        var startIndex = 0

        for (i in list.indices) {
            if (list[i].status == 1) {
                // Looks at the cell just before the current run. If it exists and is not crossed
                // (2), the filled cell is skipped and currentCount is left unchanged.
                if (list.getOrNull(i - currentCount - 1) != null && list.getOrNull(i - currentCount - 1)?.status != 2)
                    continue
                if (currentCount == 0) {
                    startIndex = i
                }
                currentCount++
            } else {
                // A run is recorded only when a crossed cell or the line end closes it. For
                // [1,1,0,2,1] the leading run is dropped at the 0, and the result is [(1,4)].
                if (currentCount > 0 && list[i].status == 2) {
                    result.add(Pair(currentCount, startIndex))
                }
                currentCount = 0
            }
        }

        if (currentCount > 0) {
            result.add(Pair(currentCount, startIndex))
        }

        return result
    }


    private fun checkDoneLines() {

        cells.value?.let { list ->
            val matrix = listToMatrix(list)
            val matrixT = transposeMatrix(matrix)
            // This local original holds the transposed solution for comparing columns. The row
            // check below reaches the field through this.original.
            val original = transposeMatrix(original.map { it.toTypedArray() }.toTypedArray())
            for (i in matrix.indices) {

                if (compareLines(matrix[i], this.original[i].toTypedArray())) {
                    matrix[i].forEach {
                        // A line that matches the solution gets all its still-empty cells crossed
                        // (2). Because the cells are shared objects, this also shows in
                        // cells.value and in the transposed grid.
                        if (it.status == 0) it.status = 2
                    }
                    rowsLegend.value?.get(i).allDone()
                }

                if (compareLines(matrixT[i], original[i])) {
                    matrixT[i].forEach {
                        if (it.status == 0) it.status = 2
                    }
                    colsLegend.value?.get(i).allDone()
                }

                // Runs are counted after the crossing step, so cells crossed earlier in this pass
                // act as run boundaries for the line.
                val lineCell = countConsecutiveTrues(matrix[i].toList())
                val colCell = countConsecutiveTrues(matrixT[i].toList())

                rowsLegend.value?.get(i).setIsDone(lineCell)
                colsLegend.value?.get(i).setIsDone(colCell)
            }
        }


        // Counts the active rows and columns whose legend reports done. A stage advances only when
        // all of them are done.
        val countDoneRow = activeRow.value?.count { rowsLegend.value?.get(it).isDoneLine() }
        val countDoneCol = activeCol.value?.count { colsLegend.value?.get(it).isDoneLine() }
        if (countDoneRow == activeRow.value?.size && countDoneCol == activeCol.value?.size) {
            next++
            when (next) {
                1 -> {
                    // plus appends an index to the list; it does not add numbers. After stage 3
                    // the active rows are 4,2,3,0,1 and the active columns are 0,3,1,2,4, so all
                    // lines are active.
                    activeRow.value = activeRow.value?.plus(2)
                    activeCol.value = activeCol.value?.plus(3)
                    nanogramPrompt.value = getApplication<Application>().getString(R.string.nonogram_prompt_3)
                    imgPromptResId.value = R.drawable.row_1_3
                }

                2 -> {
                    activeRow.value = activeRow.value?.plus(3)
                    activeCol.value = activeCol.value?.plus(1)
                    nanogramPrompt.value = getApplication<Application>().getString(R.string.nonogram_prompt_4)
                    imgPromptResId.value = R.drawable.row_2_2
                }

                3 -> {
                    activeRow.value = activeRow.value?.plus(0)
                    activeRow.value = activeRow.value?.plus(1)
                    activeCol.value = activeCol.value?.plus(2)
                    activeCol.value = activeCol.value?.plus(4)
                    nanogramPrompt.value = getApplication<Application>().getString(R.string.nonogram_prmpt_5)
                    // null clears the prompt image for the last stage.
                    imgPromptResId.value = null
                }
            }
        }
    }

    fun tapCell(ch: NanogramRectHelper) {
        var isFilledSomething = false
        // Only untouched cells (status 0) react. A cell that is empty in the solution stays 0, so
        // a wrong tap changes nothing.
        if (ch.nanogramCell.status == 0)
            if (original[ch.col][ch.row] == 1) {
                ch.nanogramCell.status = 1
                isFilledSomething = true
            } else {
                ch.nanogramCell.status = 0
                isFilledSomething = false
            }
        checkDoneLines()
        // Highlights are cleared on every tap, whether or not a cell changed.
        cells.value?.filter { it.highlight }?.forEach { it.highlight = false }
        if (isFilledSomething) {
            checkFinishGame()
        }
    }

    fun selectArea(lst: List<NanogramRectHelper>) {
        var isFilledSomething = false
        for (item in lst)
            // Filled or crossed cells are skipped. The first cell in the list that is empty in the
            // solution stops the loop, and cells filled before it stay filled.
            if (item.nanogramCell.status == 0) {
                if (original[item.col][item.row] == 1) {
                    isFilledSomething = true
                    item.nanogramCell.status = 1
                } else {
                    item.nanogramCell.status = 0
                    break
                }
            }
        checkDoneLines()
        cells.value?.filter { it.highlight }?.forEach { it.highlight = false }
        if (isFilledSomething) {
            checkFinishGame()
        }
    }

}
