/*
 * Runs a tap-the-green-block game in which timer ticks from the view model start rounds, switch
 * delayed rounds on and end the exercise when the time reaches zero. Taps close the open round and
 * start the next one. Block colours live only in the view model's LiveData, and the observer
 * registered in bind pushes each change to the view cell by cell, so bind must run first. A round
 * may start with a red block and a delay, and its block turns green once the timer passes the
 * round's switch-on point.
 */
package brain.reaction.puzzle.packEx6.presenters

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import brain.reaction.puzzle.packEx6.contracts.Ex6Contract
import brain.reaction.puzzle.packEx6.models.Ex6ViewModel
import brain.reaction.puzzle.packFinish.models.Round
import kotlin.random.Random

class Ex6Presenter(view: Ex6Contract.View) : Ex6Contract.Presenter(view) {
    lateinit var viewModel: Ex6ViewModel
    var exFinish: Boolean = false

    override
    fun bind(activity: AppCompatActivity) {
        this.viewModel = ViewModelProvider(activity).get(Ex6ViewModel::class.java)
        viewModel.timer.observe(activity) {
            getView()?.onSetTimerTick(it)
            timerTickChanges(it)
        }

        viewModel.levelShown.observe(activity) {
            getView()?.showLevelPlay()
        }
        viewModel.blocks.observe(activity) { blocks ->
            blocks.forEachIndexed { index, idxColor ->
                getView()?.onSetBlockColor(
                    position = index,
                    inxColor = idxColor
                )
            }
        }
    }

    /**
     * The open round is the first unfinished one; a round is added only when none is open or right
     * after the previous one is closed.
     */
    private fun openRound():Round? = viewModel.rounds.firstOrNull { !it.finish }

    private fun timerTickChanges(time: Long) {
        val openRound = openRound()
        if(openRound != null){
            // A delayed round switches on at the first tick below its creation time minus its
            // delay; for example, created at 15 with delay 3, it turns on at the first tick under
            // 12.
            val timeCheck = openRound.createTime - openRound.delay
            if(!openRound.turnOn && timeCheck > time){
                openRound.timeStartMillis = System.currentTimeMillis()
                openRound.turnOn = true
                greenBlock()
            }
        }else{
            // With no open round, as on the first tick, a new round starts from the current time.
            createRound(time)
        }
        if(time == 0L) finished()
    }

    private fun greenBlock() {
        val blocks = viewModel.blocks.value ?: return
        // Only a red grid is replaced, so a green block already shown stays where it is.
        if(blocks.contains(2)) turnGreenBlock()
    }

    private fun turnRedBlock(){
        val randPosition = Random(System.currentTimeMillis()).nextInt(9)
        viewModel.blocks.value?.let { blocks ->
            val newBlocks = blocks.toMutableList()
            for (i in newBlocks.indices) newBlocks[i] = 0
            newBlocks[randPosition] = 2
            viewModel.blocks.value = newBlocks
        }
    }

    private fun turnGreenBlock() {
        // With no green cell indexOf gives -1, which maps to 0, so the new green block then avoids
        // position 0.
        val lastPos = viewModel.blocks.value?.indexOf(1) ?: 0
        randomBlock(if (lastPos == -1) 0 else lastPos)
    }

    private fun finished() {
        if(!exFinish){
            getView()?.onSetFinish(
                rounds = viewModel.rounds,
                countErrors = viewModel.countErrors
            )
            // The flag lets the result reach the view only once, even if a zero tick is observed
            // again.
            exFinish = true
        }
    }

    private fun createRound(
        time:Long
    ):Round{
        // A delay of 0 to 3 is drawn only while the time is below 20; a zero delay makes the round
        // start at once, stamped now.
        val delay = if(time < 20) Random(System.currentTimeMillis()).nextInt(4) else 0
        val startMillis = if(delay == 0) System.currentTimeMillis() else 0L

        val beforeCreate:Round = if(viewModel.rounds.isEmpty()){
            // The first round has no delay and is on at once, in line with the green cell the grid
            // starts with.
            Round(
                delay = 0,
                createTime = time,
                timeStartMillis = System.currentTimeMillis(),
                turnOn = true
            )
        }else{
            Round(
                delay = delay,
                createTime = time,
                turnOn = delay == 0,
                timeStartMillis = startMillis,
            )
        }
        viewModel.rounds.add(beforeCreate)
        return beforeCreate
    }

    override fun clickBlock(position: Int) {
        // Taps are ignored while no round is open.
        val round = openRound() ?: return
        val block:Int? = viewModel.blocks.value?.get(position)
        // Any cell that is not green, whether empty or red, counts as an error and leaves the
        // round open.
        val isCorrect = block == 1
        if(!isCorrect){
            getView()?.showAnimateRed()
            viewModel.countErrors += 1
        }else{
            getView()?.showAnimateGreen()
            round.timeStopMillis = System.currentTimeMillis()
            round.finish = true
            // Without a timer value the round stays finished with no successor, and the next tick
            // then creates one.
            val time = viewModel.timer.value ?: return
            val newRound = createRound(
                time = time
            )
            generateNewBlock(newRound)
        }
    }

    private fun generateNewBlock(round:Round){
        // A round that is already on shows green; a delayed round shows red until its switch-on
        // tick.
        if(round.turnOn) turnGreenBlock() else turnRedBlock()
    }

    private fun randomBlock(lastPos: Int) {
        var randPosition = Random(System.currentTimeMillis()).nextInt(9)
        // Each shift moves one step up, or down from 8, so the loop runs at most once; for
        // example, last 4 with a draw of 4 gives 5.
        while (lastPos == randPosition) {
            randPosition = if (randPosition < 8) randPosition + 1 else randPosition - 1
        }
        viewModel.blocks.value?.let { blocks ->
            val newBlocks = blocks.toMutableList()
            for (i in newBlocks.indices) newBlocks[i] = 0
            newBlocks[randPosition] = 1
            viewModel.blocks.value = newBlocks
        }
    }

    override fun startTimer() {
        viewModel.startTimer()
    }

    override fun onStop() {
        viewModel.pauseTimer()
    }

    override fun onStart() {
        viewModel.resumeTimer()
    }

}
