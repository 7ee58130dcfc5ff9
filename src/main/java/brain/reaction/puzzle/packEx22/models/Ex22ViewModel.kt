package brain.reaction.puzzle.packEx22.models

import android.app.Application
import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import brain.reaction.puzzle.packFinish.models.Round
import kotlin.math.sqrt
import kotlin.random.Random

class Ex22ViewModel(application: Application) : AndroidViewModel(application) {

    /** Решённое поле Судоку */
    private val grid = Array(9) { IntArray(9) }


    /** Список ячеек Судоку которое наружу отдаст из ViewModel */
    val sudokuList: MutableLiveData<List<SudokuCell>> by lazy { MutableLiveData<List<SudokuCell>>() }


    val onPlay: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>(false)}


    /** Внутренняя матрица где будет производится редактирование но только уже из объекто */
    private var sudokuGrid: List<List<SudokuCell>> = listOf()


    /** Для реализции undo будем делать копию прехода состояния, а заплняем его когда будет вызов обновления */
    private var preHistoryGrid: List<List<SudokuCell>> = listOf()


    /** История  */
    private val history = mutableListOf<List<List<SudokuCell>>>()


    val buttons: MutableLiveData<List<Int>> by lazy { MutableLiveData<List<Int>>() }


    /** Список числе который содержится на поле к каждому номеру хранится отдельное значение */
    private val numbersOrigenCount = mutableListOf<Int>()


    /** Счетчик ошибок */
    private var countErrors = 0


    /** Список раундов */
    private val rounds = mutableListOf<Round>()


    /** Обрабатываемый объект раунда */
    private var currentRound: Round? = null


    /** null until the board is judged: true when it is solved, false when it is full but wrong */
    val onFinish: MutableLiveData<Boolean?> by lazy { MutableLiveData<Boolean?>() }


    /** No empty cell is left (null before the game starts) */
    val fewerOne: Boolean?
        get() = if (sudokuGrid.isEmpty()) null else sudokuGrid.flatten().none { it.num == 0 }


    /** The errors and rounds that the result hands on */
    val addResult: Pair<Int, List<Round>>
        get() = getRoundsMinimize()


    private val vibrator =
        when {
            // VibratorManager exists from API 31; older devices use the deprecated
            // VIBRATOR_SERVICE.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.S -> {
                val vibratorManager =
                    application.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager
                vibratorManager.defaultVibrator
            }
            else -> {
                application.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            }
        }

    init {

        // Заполняем диагональные квадраты 3*3 случайными числами
        for (i in 0 until 9 step 3) {
            // Blocks at (0,0), (3,3) and (6,6) share no row, column or box, so each can take a
            // shuffled 1..9 without any validity check before backtracking fills the rest.
            fillBlock(grid, i, i)
        }

        // Заполняем оставшуюся часть поля
        fillRemaining(grid)

        // Решение полученно, посчитаем к каждому номеру сколько должно быть номеров всех на поле для одного вида
        (1..9).forEach { num ->
            numbersOrigenCount.add(grid.flatMap { it.toList() }.count { it == num })
        }
    }


    // Вспомограетельные методы для создание нового поля

    // Метод генерации начального поля
    private fun fillRemaining(sudoku: Array<IntArray>): Boolean {
        val size = sudoku.size
        for (row in 0 until size) {
            for (col in 0 until size) {
                // Only the first empty cell is handled per call. Each recursive call rescans from
                // the top, so a true result means no zero is left anywhere.
                if (sudoku[row][col] == 0) {
                    // Перебираем все возможные значения (1 - size)
                    for (num in 1..size) {
                        if (isValid(sudoku, row, col, num)) {
                            sudoku[row][col] = num

                            // Рекурсивно вызываем метод для следующей пустой ячейки
                            if (fillRemaining(sudoku)) {
                                return true
                            }

                            // Если не удалось найти корректное значение, сбрасываем текущую ячейку
                            sudoku[row][col] = 0
                        }
                    }
                    // No digit fits this cell, so the caller must try its next digit; false from
                    // the top call would leave zeros behind.
                    return false
                }
            }
        }
        return true
    }

    // Проверка, можно ли поставить число в ячейку
    private fun isValid(sudoku: Array<IntArray>, row: Int, col: Int, num: Int): Boolean {
        val size = sudoku.size
        val sqrtSize = sqrt(size.toDouble()).toInt()

        // Проверяем строку и столбец
        for (i in 0 until size) {
            if (sudoku[row][i] == num || sudoku[i][col] == num) {
                return false
            }
        }

        // Проверяем блок
        val blockRowStart = row - row % sqrtSize
        val blockColStart = col - col % sqrtSize
        for (i in blockRowStart until blockRowStart + sqrtSize) {
            for (j in blockColStart until blockColStart + sqrtSize) {
                if (sudoku[i][j] == num) {
                    return false
                }
            }
        }
        return true
    }


    //сверяем заполнение поля с правильным
    private fun isValidFinish(): Boolean {
        val size = sudokuGrid.size

        // Проверка строк и столбцов
        for (row in 0 until size) {
            for (col in 0 until size) {
                if (!isValidFinish(row, col)) {
                    return false
                }
            }
        }
        return true
    }

    private fun isValidFinish(row: Int, col: Int): Boolean {
        val size = sudokuGrid.size
        val sqrtSize = sqrt(size.toDouble()).toInt()

        // Проверка строки и столбца
        val rowSet = mutableListOf<Int>()
        val colSet = mutableListOf<Int>()

        for (i in 0 until size) {
            rowSet.add(sudokuGrid[row][i].num)
            colSet.add(sudokuGrid[i][col].num)

            // Duplicates are checked as values are added, and any 0 means the grid is still
            // unfinished.
            if (rowSet.size != rowSet.toSet().size || colSet.size != colSet.toSet().size ||
                rowSet.contains(0) || colSet.contains(0)) {
                return false
            }
        }

        // Проверка блока
        val blockRowStart = row - row % sqrtSize
        val blockColStart = col - col % sqrtSize
        val blockSet = mutableListOf<Int>()

        for (i in blockRowStart until blockRowStart + sqrtSize) {
            for (j in blockColStart until blockColStart + sqrtSize) {
                blockSet.add(sudokuGrid[i][j].num)

                if (blockSet.size != blockSet.toSet().size || blockSet.contains(0)) {
                    return false
                }
            }
        }

        return true
    }


    //заполнить блок случайными числами
    private fun fillBlock(sudoku: Array<IntArray>, row: Int, col: Int) {
        val size = sudoku.size
        val sqrtSize = sqrt(size.toDouble()).toInt()

        // Создаем перемешанный список чисел от 1 до size
        val shuffledNumbers = (1..size).shuffled().toIntArray()

        var index = 0
        for (i in row until row + sqrtSize) {
            for (j in col until col + sqrtSize) {
                sudoku[i][j] = shuffledNumbers[index++]
            }
        }
    }


    fun startGame() {
        currentRound = createRound()
        sudokuGrid = grid.map { row ->
            row.map { SudokuCell(it) }
        }

        // The highlighting pass locates the selection through this flag.
        sudokuGrid[0][0].isSelect = true
        cleaningSomeCells(sudokuGrid)
        toIlluminateRowColumnSquare(sudokuGrid)
        sudokuList.value = sudokuGrid.flatten()
        onPlay.value = true

        calcCountBtn()
    }


    //посчитать список кол цифр для всех 9 кнопок
    private fun calcCountBtn () {
        val newCountMap = mutableListOf<Int>()
        (1..9).forEach {
            val cellsList = sudokuGrid.flatten()
            val countByAddig = cellsList.count { cell -> cell.num == it && cell.error == 0 }
            // Remaining count for a digit is its count in the solution minus correctly placed
            // cells, e.g. 9 fives with 6 placed gives 3. Cells with any error mark are not
            // subtracted.
            newCountMap.add(numbersOrigenCount[it - 1] - countByAddig)
        }
        buttons.value = newCountMap
    }


    //убераем часть чисел на поле что бы пользователь заполнил
    private fun cleaningSomeCells(suGrid: List<List<SudokuCell>>) {
        val size = suGrid.size

        for (row in 0 until size step 3) {
            for (col in 0 until size step 3) {
                // Since row and col step by 3, these equal row and col.
                val startRow = row - row % 3
                val startCol = col - col % 3

                for (i in startRow..startRow + 2) {
                    for (j in startCol..startCol + 2) {
                        // Each cell is cleared independently with probability 0.38, so about 31 of
                        // 81 cells are blanked on average. Only cleared cells become unlocked and
                        // editable.
                        if (Random(System.nanoTime()).nextDouble() <= 0.38) {
                            suGrid[i][j].num = 0
                            suGrid[i][j].lock = false
                        }
                    }
                }
            }
        }
    }


    //подсветить строку столбик квадрат
    private fun toIlluminateRowColumnSquare(suGrid: List<List<SudokuCell>>) {
        val size = suGrid.size
        var i0 = 0
        var j0 = 0

        for (i in 0 until size) {
            for (j in 0 until size) {
                // If several cells were selected the last one wins; with none selected the
                // fallback is (0,0).
                if (suGrid[i][j].isSelect) {
                    i0 = i
                    j0 = j
                }
                suGrid[i][j].highlighting = false
            }
        }

        // highlight the row and column of the selected cell
        for (j in 0 until size) {
            suGrid[i0][j].highlighting = true
            suGrid[j][j0].highlighting = true
        }

        // highlight the square of the selected cell
        val i_square_0 = i0 - i0 % 3
        val j_square_0 = j0 - j0 % 3
        for (i in i_square_0..i_square_0 + 2) {
            for (j in j_square_0..j_square_0 + 2) {
                suGrid[i][j].highlighting = true
            }
        }

        // Проверяем числа на соответствие к выделенной ячейки
        val startNum = suGrid[i0][j0]
        for (i in 0 until size) {
            for (j in 0 until size) {
                // Empty cells are excluded so that blanks never match one another.
                suGrid[i][j].numberMatching = startNum.num == suGrid[i][j].num
                        && suGrid[i][j].num != 0
            }
        }
    }
    //клик на поле
    fun selectCell(cell: SudokuCell) {
        val size = sudokuGrid.size
        for (i in 0 until size) {
            for (j in 0 until size) {
                // Exactly one selected cell is kept, which editNum, numErase and
                // compareOriginalMatrix rely on.
                sudokuGrid[i][j].isSelect = false
            }
        }
        cell.isSelect = true
        toIlluminateRowColumnSquare(sudokuGrid)
        // Observers receive null before the refreshed list and must accept a null value.
        sudokuList.value = null
        sudokuList.value = sudokuGrid.flatten()
        pushHistory()
    }
    //клик на кнопку числа
    fun editNum(num: Int): Boolean {
        val size = sudokuGrid.size
        var selectRow = 0
        var selectColumn = 0
        for (i in 0 until size) {
            for (j in 0 until size) {
                if (sudokuGrid[i][j].isSelect) {
                    selectRow = i
                    selectColumn = j
                }
            }
        }
        if (!sudokuGrid[selectRow][selectColumn].lock) {
            sudokuGrid[selectRow][selectColumn].num = num
        }
        // Must run before checkError, which finds the row, column and box peers through the
        // highlighting flags set here.
        toIlluminateRowColumnSquare(sudokuGrid)
        checkError(sudokuGrid, sudokuGrid[selectRow][selectColumn])
        if (sudokuGrid[selectRow][selectColumn].error !=0) {
            vibrateErrorEffect()
            // Only error 1 is counted; error 2 vibrates but is not counted.
            if (sudokuGrid[selectRow][selectColumn].error == 1) {
                countErrors++
            }
        }
        else {
            // Any entry rated 0 closes the current round's timing and opens the next round.
            currentRound?.finish = true
            currentRound?.timeStopMillis = System.currentTimeMillis()
            currentRound = createRound()
        }
        sudokuList.value = null
        sudokuList.value = sudokuGrid.flatten()
        pushHistory()

        calcCountBtn()

        if (isValidFinish()) {
            onFinish.value = true
        }

        // Tells the caller whether the selected cell was editable.
        return !sudokuGrid[selectRow][selectColumn].lock
    }


    // Marking errors
    private fun checkError(suGrid: List<List<SudokuCell>>, selectCell: SudokuCell) {

        // 1. Проверяем совпадение с выбранной ячейкой
        val rowColumnSquare = suGrid.flatten().filter { it.highlighting && !it.isSelect}
        val foundMatchingNum = rowColumnSquare.firstOrNull { selectCell.num == it.num }

        if (selectCell.num == 0) {
            selectCell.error = 0
        } else if (foundMatchingNum != null) {
            selectCell.error = 1  // Ошибка только для текущей ячейки
        } else {
            // Error codes: 1 means the digit repeats in the selected cell's row, column or box; 2
            // means no repeat but it differs from the solution; 0 means it matches the solution.
            selectCell.error = compareOriginalMatrix(suGrid)  // Проверка по исходному решению
        }

        val size = suGrid.size

        // 2. Проверяем все остальные ячейки, отмеченные как ошибка (чтобы убрать устаревшие ошибки)
        val erroredCells = suGrid.flatten().filter { it.error == 1 && it != selectCell }

        erroredCells.forEach { cell ->
            val sudoku = Array(9) { IntArray(9) }
            var i0 = 0
            var j0 = 0

            // Создаем временную сетку с 0 вместо текущей ячейки
            for (i in 0 until size) {
                for (j in 0 until size) {
                    if (cell == suGrid[i][j]) {
                        // The cell itself is zeroed in the scratch grid so that isValid does not
                        // count the cell's own digit as a conflict.
                        sudoku[i][j] = 0  // Временно ставим 0
                        i0 = i
                        j0 = j
                    } else {
                        sudoku[i][j] = suGrid[i][j].num
                    }
                }
            }

            // Если число ячейки больше ни с чем не конфликтует, ошибку пересчитываем
            if (cell.num != 0 && isValid(sudoku, i0, j0, cell.num)) {
                suGrid[i0][j0].error = if (cell.num == grid[i0][j0]) 0 else 2
            }
        }
    }



    // Marking errors with compare with original matrix
    private fun compareOriginalMatrix(suGrid: List<List<SudokuCell>>):Int {
        val size = suGrid.size
        for (i in 0 until size) {
            for (j in 0 until size) {
                if (suGrid[i][j].isSelect && suGrid[i][j].num == grid[i][j]) {
                    return 0
                }
            }
        }
        return 2
    }


    // Hint on a full board: judges it
    fun showResult() {
        onFinish.value = isValidFinish()
    }


    // Hint on an unfinished board: marks the digits that differ from the solution
    fun checkSolution() {
        val size = sudokuGrid.size
        var wrong = false
        for (i in 0 until size) {
            for (j in 0 until size) {
                val cell = sudokuGrid[i][j]
                if (cell.num != 0 && cell.num != grid[i][j]) {
                    if (cell.error == 0) cell.error = 2
                    wrong = true
                }
            }
        }
        if (wrong) vibrateErrorEffect()
        sudokuList.value = null
        sudokuList.value = sudokuGrid.flatten()
        calcCountBtn()
    }


    //клик на клавишу стереть
    fun numErase() {
        val size = sudokuGrid.size
        var selectRow = 0
        var selectColumn = 0
        for (i in 0 until size) {
            for (j in 0 until size) {
                if (sudokuGrid[i][j].isSelect) {
                    selectRow = i
                    selectColumn = j
                    break
                }
            }
        }

        if (!sudokuGrid[selectRow][selectColumn].lock) {
            sudokuGrid[selectRow][selectColumn].num = 0
            toIlluminateRowColumnSquare(sudokuGrid)
            checkError(sudokuGrid, sudokuGrid[selectRow][selectColumn])
            sudokuList.value = null
            sudokuList.value = sudokuGrid.flatten()
            pushHistory()
            calcCountBtn()
        }

    }


    //клик на кнопку возврата
    fun stepUndo() {
        val prevList = popHistory()
        if (prevList != null) {
            val size = sudokuGrid.size
            for (i in 0 until size) {
                for (j in 0 until size) {
                    sudokuGrid[i][j].num = prevList[i][j].num
                    sudokuGrid[i][j].lock = prevList[i][j].lock
                    sudokuGrid[i][j].isSelect = prevList[i][j].isSelect
                    sudokuGrid[i][j].highlighting = prevList[i][j].highlighting
                    sudokuGrid[i][j].numberMatching = prevList[i][j].numberMatching
                    sudokuGrid[i][j].error = prevList[i][j].error
                }
            }
            preHistoryGrid = prevList
            sudokuList.value = null
            sudokuList.value = sudokuGrid.flatten()

            calcCountBtn()
        }
    }


    // Helpers
    private fun pushHistory() {
        // The first call only stores a baseline. Later calls push the previous snapshot to the
        // front, so history[0] is always the state before the latest change.
        if (preHistoryGrid.isEmpty()) {
            // Cells in sudokuGrid are mutated in place, so a snapshot must not share cell objects
            // with it.
            preHistoryGrid = sudokuGrid.map { row -> row.map { it.copy() } }
        } else {
            // Keeps at most 10 undo steps; the oldest snapshot sits at the end and is dropped
            // first.
            if (history.size >= 10) {
                history.removeAt(history.lastIndex)
            }
            history.add(0,preHistoryGrid.map { row -> row.map { it.copy() } })
            preHistoryGrid = sudokuGrid.map { row -> row.map { it.copy() } }
        }
    }


    private fun popHistory(): List<List<SudokuCell>>? {
        // With an empty history, stepUndo changes nothing.
        if (history.isEmpty()) return null
        return history.removeAt(0)
    }


    // Создаем раунд
    private fun createRound(): Round {
        val time = System.currentTimeMillis()
        val round = Round(
            createTime = time,
            timeStartMillis = time
        )
        rounds.add(round)
        return round
    }


    // Возвращаем число ошибок и раунды (при малом числе раундов — сокращённый список со средним временем)
    fun getRoundsMinimize(): Pair<Int, List<Round>> {
        return if (rounds.size < 7) {
            val formicRounds = mutableListOf<Round>()

            // With fewer than 7 rounds, rounds.size / 4 synthetic rounds are returned, e.g. 6
            // gives 1 and 3 gives 0. Each lasts the average of the finished rounds; with none
            // finished, average() is NaN and toLong() gives 0.
            val countRound = (rounds.size / 4f).toInt()
            val averageTime = rounds.filter { it.finish }
                .map { it.timeStopMillis - it.timeStartMillis }
                .average().toLong()

            repeat(countRound) {
                val time = System.currentTimeMillis()
                val round = Round(
                    createTime = time,
                    finish = true,
                    timeStartMillis = time,
                    timeStopMillis = time + averageTime
                )
                formicRounds.add(round)
            }
            // The error count is capped at the number of returned rounds and stored back.
            countErrors = if (countErrors > formicRounds.size) formicRounds.size else countErrors
            Pair(countErrors,formicRounds)
        } else {
            countErrors = if (countErrors > rounds.size) rounds.size else countErrors
            Pair(countErrors,rounds)
        }
    }


    private fun vibrateErrorEffect() {
        // VibrationEffect exists from API 26; both branches give a 21 ms pulse.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(21, VibrationEffect.DEFAULT_AMPLITUDE))
        } else {
            @Suppress("DEPRECATION")
            vibrator.vibrate(21)
        }
    }


    override fun onCleared() {
        // Stops any vibration still running when the ViewModel is discarded.
        vibrator.cancel()
        super.onCleared()
    }


}
