/*
 * Runs a reaction test of up to four levels, holding its state in ReactionViewModel and passing
 * currentLevel, hide and ims changes to the view. play stamps the start time and builds level 1.
 * Each tap whose image matches the image at focus[step] advances step, and level n ends after n
 * matches. Level 4, or level 1 with system animations off, ends the whole test.
 */
package brain.reaction.puzzle.skillTesting.presenters

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import brain.reaction.puzzle.skillTesting.contracts.ReactionContract
import brain.reaction.puzzle.skillTesting.models.ReactionViewModel
import brain.reaction.puzzle.utils.areSystemAnimationsEnabled

class ReactionPresenter(
    t: ReactionContract.View
) : ReactionContract.Presenter(t) {

    lateinit var viewModel: ReactionViewModel

    override fun bind(activity: FragmentActivity) {
        viewModel = ViewModelProvider(activity)[ReactionViewModel::class.java]
        viewModel.currentLevel.observe(activity) {
            view?.onSetCountViews(it)
        }

        viewModel.hide.observe(activity) {
            // Once finish is set, hide changes are no longer forwarded; the last argument is true
            // when the level is above zero.
            if (!viewModel.finish)
                view?.onSetHide(
                    it,
                    viewModel.step,
                    (viewModel.currentLevel.value?: 0) > 0)
        }

        viewModel.ims.observe(activity) {
            view?.onSetImgs(it, viewModel.focus, viewModel.step)
        }

        checkPlayView()
    }

    private fun checkPlayView() {
        if (viewModel.numDown == 0)
            view?.onShowBlockPlay()

        if (viewModel.finish)
            view?.onShowFinishScreen()
    }

    override fun play() {
        viewModel.timeStart = System.currentTimeMillis()
        // After this, isStartLevel reports true because currentLevel is no longer null.
        viewModel.currentLevel.value = 1
        viewModel.hide.value = false
        viewModel.buildLevel()
    }

    override fun onISave() {
        viewModel.hide.value = true
    }

    /**
     * A null index is ignored; two images match when the first components of their pairs are
     * equal.
     */
    override fun clickIcon(i: Int?) {
        i?.also {
            if (viewModel.ims.value?.get(it)?.first ==
                viewModel.ims.value?.get(viewModel.focus[viewModel.step])?.first
            )
                nextStep()
            else view?.onShowAnimateError()
        }
    }

    override fun nextLevel() {
        // A null level stays null rather than becoming 1.
        viewModel.currentLevel.value = viewModel.currentLevel.value?.run { this + 1 }
        viewModel.hide.value = false

        viewModel.buildLevel()
    }

    override fun isStartLevel(): Boolean {
        return viewModel.currentLevel.value != null
    }

    override fun getTimeOfStart(): Long {
        return viewModel.timeStart
    }

    override var countdown: Int
        get() = viewModel.numDown
        set(num) {
            viewModel.numDown = num
        }

    private fun nextStep() {
        // Level 2 increments step on its first match and ends on its second, because step is then
        // 1.
        when (viewModel.currentLevel.value) {
            1 -> {
                if (areSystemAnimationsEnabled(view?.context))
                    view?.onShowAnimLevelDone()
                else {
                    viewModel.finish = true
                    view?.onShowAnimFinish()
                }
            }
            2 -> {
                if (viewModel.step < 1)
                    stepInc()
                else
                    view?.onShowAnimLevelDone()
            }
            3 -> {
                if (viewModel.step < 2)
                    stepInc()
                else
                    view?.onShowAnimLevelDone()
            }
            4 -> {
                if (viewModel.step >= 3) {
                    viewModel.finish = true
                    view?.onShowAnimFinish()
                } else
                    stepInc()
            }
        }
    }

    private fun stepInc() {
        viewModel.step++
        viewModel.hide.value = true
        // Reassigns the same value so observers fire again and the view redraws with the new step.
        viewModel.ims.value = viewModel.ims.value
    }
}
