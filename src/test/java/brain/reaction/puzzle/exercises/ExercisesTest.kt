/*
 * Runs the view-based exercises with ids 0 to 16 through levelNavigator and plays them with real
 * view taps. It reads each presenter's view model to find the right answer and taps a wrong one
 * first. play is the shared path: it builds a host activity, starts the exercise from the host's
 * started intent, taps Start, runs the given block, idles past the 30 s timer and checks the
 * FinishGameActivity intent. Reaction exercises use a fixed 10 s wait between two taps, and ex17
 * swipes until the game ends instead of using play.
 */
package brain.reaction.puzzle.exercises

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import brain.reaction.puzzle.R
import brain.reaction.puzzle.base.BaseActivity
import brain.reaction.puzzle.packEx11.presenters.Ex11Presenter
import brain.reaction.puzzle.packEx12.presenters.Ex12Presenter
import brain.reaction.puzzle.packEx13.presenters.Ex13Presenter
import brain.reaction.puzzle.packEx14.presenters.Ex14Presenter
import brain.reaction.puzzle.packEx14.models.Ex14ViewModel.Direction
import brain.reaction.puzzle.packEx15.presenters.Ex15Presenter
import brain.reaction.puzzle.packEx16.models.Ex16ViewModel
import brain.reaction.puzzle.packEx16.presenters.Ex16Presenter
import brain.reaction.puzzle.packEx17.g48.Game2048View
import brain.reaction.puzzle.packEx2.presenters.Ex2Presenter
import brain.reaction.puzzle.packEx4.presenters.Ex4Presenter
import brain.reaction.puzzle.packEx6.presenters.Ex6Presenter
import brain.reaction.puzzle.packEx7.presenters.Ex7Presenter
import brain.reaction.puzzle.packFinish.models.Round
import brain.reaction.puzzle.packFinish.views.FinishGameActivity
import brain.reaction.puzzle.utils.levelNavigator
import brain.reaction.puzzle.exercises.Game2048ViewTest.Companion.swipe
import brain.reaction.puzzle.exercises.Game2048ViewTest.Companion.text
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Each exercise opened as the list opens it: Start, one wrong and one right answer through its
 * views, the 30 s timer run out, and what reaches the result screen.
 */
@RunWith(RobolectricTestRunner::class)
class ExercisesTest {

    /**
     * Position i in these lists is matched to index i of the view model's lists in the tests
     * below.
     */
    private val grid9 = listOf(R.id.cv1, R.id.cv2, R.id.cv3, R.id.cv4, R.id.cv5, R.id.cv6, R.id.cv7, R.id.cv8, R.id.cv9)
    private val grid16 = listOf(R.id.cv1, R.id.cv2, R.id.cv33, R.id.cv44, R.id.cv55, R.id.cv66, R.id.cv77, R.id.cv88,
        R.id.cv99, R.id.cv10, R.id.cv11, R.id.cv12, R.id.cv13, R.id.cv14, R.id.cv15, R.id.cv16)

    /**
     * Moves only the main looper's clock; no real time passes.
     */
    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
    /**
     * Throws if the id is not in the activity's layout.
     */
    private fun Activity.tap(id: Int) = findViewById<View>(id)!!.performClick()
    /**
     * Unchecked cast; fails if the activity is not a BaseActivity.
     */
    private fun <P> Activity.presenter() = (this as BaseActivity<*>).presenter as P

    /** Opens exercise [id] through levelNavigator, taps Start, plays, runs the clock out. */
    private fun play(id: Int, right: Int = 1, play: Activity.() -> Unit) {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // levelNavigator starts the exercise from the host, and its intent is read off the host's
        // shadow.
        levelNavigator(host, id)
        val open = shadowOf(host).nextStartedActivity
        val a = Robolectric.buildActivity(Class.forName(open.component!!.className) as Class<Activity>, open).setup().get()
        a.tap(R.id.btnStart)
        // 400 ms of clock after Start before the block plays.
        idle(400)
        a.play()
        // 31 s runs the 30 s timer out.
        idle(31_000)
        val finish = shadowOf(a).nextStartedActivity
        assertEquals(FinishGameActivity::class.java.name, finish.component!!.className)
        assertEquals(id, finish.getIntExtra("idEx", -1))
        val rounds = finish.getSerializableExtra("rounds_key") as Array<Round>
        // right defaults to one finished round.
        assertEquals(right, rounds.count { it.finish })
        // Every finished round must last between 0 and 30 s.
        assertTrue(rounds.filter { it.finish }.all { it.timeStopMillis - it.timeStartMillis in 0..30_000 })
        // Each test plays exactly one wrong answer, so exactly one error is expected.
        assertEquals(1, finish.getIntExtra("count_err_key", -1))
    }

    /** Tapping before the signal is an error; tapping after it closes the round. */
    private fun reaction(id: Int) = play(id) { tap(R.id.vBlock); idle(10_000); tap(R.id.vBlock) }

    @Test fun ex1ColourFlash() = reaction(0)

    @Test fun ex2FindTheNumber() = play(1) {
        val vm = presenter<Ex2Presenter>().viewModel
        val target = vm.numbers.indexOf(vm.textNum.value)
        // The neighbouring cell is always wrong; a target of 8 wraps to cell 0.
        tap(grid9[(target + 1) % 9])
        tap(grid9[target])
    }

    @Test fun ex3MovingPoint() = reaction(2)

    @Test fun ex4BiggerNumber() = play(3) {
        val vm = presenter<Ex4Presenter>().viewModel
        // Changes num2 until the two differ: 5 becomes 6, and 98 wraps to 1.
        while (vm.num1.value == vm.num2.value) vm.num2.value = vm.num2.value!! % 98 + 1
        val leftBigger = vm.num1.value!! > vm.num2.value!!
        tap(if (leftBigger) R.id.vNumRight else R.id.vNumLeft)
        tap(if (leftBigger) R.id.vNumLeft else R.id.vNumRight)
    }

    @Test fun ex5ColourWord() = reaction(4)

    @Test fun ex6GreenCell() = play(5) {
        val blocks = presenter<Ex6Presenter>().viewModel.blocks.value!!
        // The test treats the first cell holding 0 as wrong and the first holding 1 as right.
        tap(grid9[blocks.indexOf(0)])
        tap(grid9[blocks.indexOf(1)])
    }

    @Test fun ex7Operators() = play(6) {
        val answer = presenter<Ex7Presenter>().viewModel.current.value!!.correctAnswer
        val options = listOf(R.id.mcv1, R.id.mcv2, R.id.mcv3, R.id.mcv4)
        // A wrong option; an answer of 3 wraps to option 0.
        tap(options[(answer + 1) % 4])
        tap(options[answer])
    }

    @Test fun ex8SameFigures() = reaction(7)

    @Test fun ex9Sound() = reaction(8)

    @Test fun ex10Vibration() = reaction(9)

    @Test fun ex11NumberTable() = play(10) {
        val vm = presenter<Ex11Presenter>().viewModel
        val target = vm.list.value!!.indexOf(vm.num.value)
        tap(grid16[(target + 1) % 16])
        tap(grid16[target])
    }

    @Test fun ex12RedCells() = play(11) {
        // Cell 0 is tapped and 3 s pass before the red list is read and each true index is tapped.
        tap(grid16[0])
        idle(3_000)
        val red = presenter<Ex12Presenter>().viewModel.list.value!!
        red.indices.filter { red[it] }.forEach { tap(grid16[it]) }
    }

    /** A red cell already opened counts once, however often it is tapped. */
    @Test fun ex12OpenedCellCountsOnce() = play(11, right = 0) {
        tap(grid16[0])
        idle(3_000)
        val red = presenter<Ex12Presenter>().viewModel.list.value!!
        // With right = 0, play still expects exactly one error, so five taps on one opened red
        // cell may finish no round and add no further error.
        repeat(5) { tap(grid16[red.indexOf(true)]) }
    }

    @Test fun ex13NamedColour() = play(12) {
        val vm = presenter<Ex13Presenter>().viewModel
        val target = vm.list.value!!.indexOf(vm.current.value)
        tap(grid9[(target + 1) % 9])
        tap(grid9[target])
    }

    @Test fun ex14Swipe() = play(13) {
        val vm = presenter<Ex14Presenter>().viewModel
        val right = vm.current.value!!
        // Any direction other than the current one is the wrong swipe.
        swipe(findViewById(R.id.vBlock)!!, Direction.values().first { it != right })
        swipe(findViewById(R.id.vBlock)!!, right)
    }

    /** The next direction's round is timed from when it shows, before the next tick, not from its swipe. */
    @Test fun ex14NextDirectionTimedFromItsShowing() = play(13, right = 2) {
        val vm = presenter<Ex14Presenter>().viewModel
        swipe(findViewById(R.id.vBlock)!!, Direction.values().first { it != vm.current.value })
        swipe(findViewById(R.id.vBlock)!!, vm.current.value!!)
        // The next direction is given 200 ms of clock to show.
        idle(200)
        Thread.sleep(60) // the rounds are timed by the wall clock
        swipe(findViewById(R.id.vBlock)!!, vm.current.value!!)
        // The 60 ms sleep must show in the recorded round as at least 50 ms.
        assertTrue(vm.rounds.last { it.finish }.let { it.timeStopMillis - it.timeStartMillis } >= 50)
    }

    @Test fun ex15OddArrows() = play(14) {
        val odd = presenter<Ex15Presenter>().viewModel.list.value!!
        // The first false index is the wrong tap; every true index is then tapped.
        tap(grid16[odd.indexOf(false)])
        odd.indices.filter { odd[it] }.forEach { tap(grid16[it]) }
    }

    @Test fun ex16CountGreen() = play(15) {
        val green = presenter<Ex16Presenter>().viewModel.list.value!!.count { it == Ex16ViewModel.Color3.GREEN }
        val buttons = listOf(R.id.btn1, R.id.btn2, R.id.btn3).map { findViewById<ViewGroup>(it)!! }
        // The first button not showing the green count is the wrong answer, and the one showing it
        // is the right answer.
        buttons.first { text(it) != "$green" }.performClick()
        buttons.first { text(it) == "$green" }.performClick()
    }

    @Test fun ex17GameOverSendsOneRound() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        levelNavigator(host, 16)
        val open = shadowOf(host).nextStartedActivity
        val a = Robolectric.buildActivity(Class.forName(open.component!!.className) as Class<Activity>, open).setup().get()
        a.tap(R.id.btnStart)
        val board = a.findViewById<Game2048View>(R.id.gameView)!!
        // Waits with real sleeps and short idles until the board has cells.
        while (board.cells.isEmpty()) { Thread.sleep(20); idle(10) }
        var finish: Intent? = null
        var n = 0
        // Up to 20 000 swipes, stopping as soon as a finish intent is seen.
        while (finish == null && n < 20_000) {
            // Cycles through the directions in declaration order.
            swipe(board, Direction.values()[n++ % 4])
            finish = shadowOf(a).nextStartedActivity
        }
        assertEquals(16, finish!!.getIntExtra("idEx", -1))
        val rounds = finish.getSerializableExtra("rounds_key") as Array<Round>
        // The test expects one finished round and no errors.
        assertEquals(1, rounds.size)
        assertTrue(rounds[0].finish)
        assertEquals(0, finish.getIntExtra("count_err_key", -1))
    }
}
