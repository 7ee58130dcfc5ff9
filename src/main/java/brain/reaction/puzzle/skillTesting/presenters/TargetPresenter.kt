/*
 * Runs one round-based reaction test by linking the view to TargetViewModel, which holds state
 * that survives activity recreation. bind() must run first because viewModel is lateinit; it
 * observes timer ticks, the green-dot flag and the element count. Each tick can switch the dot
 * green after a random delay and stamp startTime. A click while the dot is green stores the
 * reaction time, and continuePlaying() resets the round.
 */
package brain.reaction.puzzle.skillTesting.presenters

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import brain.reaction.puzzle.skillTesting.contracts.TargetContract
import brain.reaction.puzzle.skillTesting.models.TargetViewModel
import brain.reaction.puzzle.utils.areSystemAnimationsEnabled

class TargetPresenter(targetView: TargetContract.TargetView) :
    TargetContract.Presenter(targetView) {

    /**
     * Set by finished() when the timer hits zero, or when system animations are off; once true,
     * the next correct click reports the test as finished.
     */
    private var onFinished = false

    lateinit var viewModel: TargetViewModel

    override fun bind(activity: AppCompatActivity) {
        viewModel = ViewModelProvider(activity).get(TargetViewModel::class.java)
        viewModel.timer.observe(activity) { timerTickChanges(it) }
        viewModel.greenOn.observe(activity) { view?.onShowGreenDot(it) }
        viewModel.numElement.observe(activity) {
            view?.onSetNumElement(it)
        }
        // Restores the countdown block or finish screen after the activity is recreated.
        checkPlayView()
    }

    private fun checkPlayView() {
        if (viewModel.numDown == 0) {
            view?.onShowBlockPlay()
        }
        if (viewModel.finish) {
            view?.onShowFinishScreen()
        }
    }

    override fun onClickBlock() {
        // gameExpect blocks repeat clicks until continuePlaying() clears it.
        if (!viewModel.gameExpect) {
            if (viewModel.greenOn.value == true) {
                simplifyLevelOfTesting()
                viewModel.gameExpect = true
                // Reaction time is the click time minus the moment the dot turned green, e.g. 1250
                // - 1000 = 250 ms.
                viewModel.listRepetitionSpeed.add(System.currentTimeMillis() - viewModel.startTime)
                view?.commitPlay(onFinished)
                viewModel.finish = onFinished
            } else {
                view?.error()
            }
        }
    }

    private fun simplifyLevelOfTesting() {
        if (!areSystemAnimationsEnabled(view?.context)) {
            onFinished = true
            onStop()
        }
    }


    override fun continuePlaying() {
        if (!onFinished) viewModel.greenOn.value = false
        viewModel.gameExpect = false
        // The count grows by 2 from 1, then by 3, e.g. 1, 3, 6, 9.
        if (viewModel.numElement.value != 1)
            viewModel.numElement.value = viewModel.numElement.value?.plus(3)
        else {
            viewModel.numElement.value = viewModel.numElement.value?.plus(2)
        }
        recordStartSecond()
    }

    override fun rippleEffect() = viewModel.startRippleEffect

    override fun rippleEffectDone() {
        viewModel.startRippleEffect = false
    }

    override var countdown: Int
        get() = viewModel.numDown
        set(num) {
            viewModel.numDown = num
        }

    private fun recordStartSecond() {
        viewModel.timer.value?.let { viewModel.startSecond = it.toInt() }
            ?: run { viewModel.startSecond = 30 }
        // Random number of seconds before the green dot shows up
        viewModel.delay = (3..7).random()
    }

    private fun timerTickChanges(it: Long) {
        // With startSecond 30 and delay 5, the dot turns green on a tick value of 24 or lower.
        if (viewModel.startSecond - viewModel.delay > it && viewModel.greenOn.value == false && !viewModel.gameExpect) {
            viewModel.greenOn.value = true
            viewModel.startTime = System.currentTimeMillis()
        }
        if (it == 0L)
            finished()
    }

    private fun finished() {
        if (!onFinished) {
            onFinished = true
            // At zero the dot is forced green so one last click can be recorded and finish the
            // test.
            viewModel.greenOn.value = true
            viewModel.startTime = System.currentTimeMillis()
        }
    }

    override fun startTimer() {
        recordStartSecond()
        viewModel.startTimer()
    }

    override fun onStop() {
        viewModel.pauseTimer()
    }

    override fun onStart() {
        viewModel.resumeTimer()
    }

    override fun isStartLevel(): Boolean {
        return viewModel.levelShown.value ?: false
    }

    override fun avrSpeed(): Long {
        // An empty list averages to NaN, which toLong() turns into 0.
        return viewModel.listRepetitionSpeed.average().toLong()
    }
}
