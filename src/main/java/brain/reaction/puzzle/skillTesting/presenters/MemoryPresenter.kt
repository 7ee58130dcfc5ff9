/*
 * Runs a memory test on square grids: each level's grid has a few numbered cells at random
 * positions, and every block is hidden three seconds after the grid is shown. The grid size comes
 * from viewModel.levels[cursor]. The grid is published through the viewModel.triples LiveData,
 * which bind forwards to the view. blockOpen counts opens in viewModel.idx until they match the
 * grid's numbered-cell count, then reports the level done, and nextLevel moves cursor on and
 * replays. All state sits in the view model, so bind must run before any other method.
 */
package brain.reaction.puzzle.skillTesting.presenters

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import brain.reaction.puzzle.skillTesting.contracts.MemoryContract
import brain.reaction.puzzle.skillTesting.models.Block
import brain.reaction.puzzle.skillTesting.models.MemoryViewModel
import brain.reaction.puzzle.utils.areSystemAnimationsEnabled
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MemoryPresenter(
    t: MemoryContract.View
) : MemoryContract.Presenter(t) {

    /**
     * Assigned only in bind; any member that reads it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModel: MemoryViewModel

    override fun bind(activity: FragmentActivity) {
        viewModel = ViewModelProvider(activity)[MemoryViewModel::class.java]

        // The observer is tied to the activity's lifecycle, so every list later assigned to
        // triples is redrawn by the view.
        viewModel.triples.observe(activity) {
            view?.onSetBlocks(it)
        }

        checkPlayView()
    }

    /**
     * Restores the screen from view-model state after rebinding: a countdown of zero shows the
     * play block, and a set finish flag shows the finish screen.
     */
    private fun checkPlayView() {
        if (viewModel.numDown == 0)
            view?.onShowBlockPlay()

        if (viewModel.finish)
            view?.onShowFinishScreen()
    }

    override fun play() {
        build()

        GlobalScope.launch {
            delay(3000)
            // The delayed update switches to the main thread because LiveData.value may only be
            // set there; if triples is null it stays null.
            withContext(Dispatchers.Main)
            {
                // apply changes the existing Block objects, and map wraps them in a new list whose
                // assignment notifies the observer.
                viewModel.triples.value = viewModel.triples.value?.map {
                    it.apply {
                        hide = true
                    }
                }
            }
        }
    }

    private fun build() {
        // cursor must be below levels.size, which nextLevel checks before calling play.
        onSetCount(viewModel.levels[viewModel.cursor])
    }

    private fun onSetCount(num: Int) {
        // A size other than 4, 9, 16 or 25 matches no branch and leaves triples unchanged.
        when (num) {
            4 -> {
                val list = mutableList(4)

                viewModel.triples.value = arrayListOf<Block>().apply {
                    for (i in 0 until 4) {
                        this.add(
                            Block(
                                list[i],
                                false
                            )
                        )
                    }
                }
            }
            9 -> {
                val list = mutableList(9)

                viewModel.triples.value = arrayListOf<Block>().apply {
                    for (i in 0 until 9) {
                        this.add(
                            Block(
                                list[i],
                                false
                            )
                        )
                    }
                }
            }
            16 -> {
                val list = mutableList(16)

                viewModel.triples.value = arrayListOf<Block>().apply {
                    for (i in 0 until 16) {
                        this.add(
                            Block(
                                list[i],
                                false
                            )
                        )
                    }
                }
            }
            25 -> {
                val list = mutableList(25)

                viewModel.triples.value = arrayListOf<Block>().apply {
                    for (i in 0 until 25) {
                        this.add(
                            Block(
                                list[i],
                                false
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * For countAll 9, countDot gives 3, so res is nine -1 entries; with shuffled positions
     * starting [4, 0, 7], res[4]=1, res[0]=2 and res[7]=3.
     */
    private fun mutableList(countAll: Int): MutableList<Int> {
        val countDot = countDot(countAll)

        val list = (1..countDot).toList()

        // i walks positions in step with the numbers 1..countDot.
        var i = 0
        val res = MutableList(countAll) { -1 }
        // place the numbered dots at random distinct cells
        val positions = (0 until countAll).shuffled()
        list.forEach {
            res[positions[i]] = it
            ++i
        }

        return res
    }

    override val idx: Int
        get() = viewModel.idx

    /**
     * For a 16-cell grid the fourth call makes idx equal countDot(16)=4 and ends the level.
     */
    override fun blockOpen() {
        viewModel.idx += 1

        viewModel.triples.value?.size?.let {
            if (viewModel.idx == countDot(it)) {
                // finish is true only when cursor is the last index of levels.
                viewModel.finish = viewModel.cursor == viewModel.levels.size - 1

                // Runs after finish is computed, so with animations off it forces the test to end
                // after the first completed level.
                simplifyLevelOfTesting()

                view?.onSetDoneLevel(viewModel.finish)
            }
        }
    }

    private fun simplifyLevelOfTesting()
    {
        if (!areSystemAnimationsEnabled(view?.context))
            viewModel.finish = true
    }

    override fun nextLevel() {
        viewModel.cursor += 1
        // idx resets so the open count starts again for the new grid.
        viewModel.idx = 0

        if (viewModel.cursor < viewModel.levels.size)
            play()
    }

    override fun isStartLevel(): Boolean {
        return viewModel.numDown == 0
    }

    override fun timeOfStart()
    {
        viewModel.startTime = System.currentTimeMillis()
    }

    override fun getTimeOfStart(): Long {
        return viewModel.startTime
    }

    override var countdown: Int
        get() = viewModel.numDown
        set(num) {
            viewModel.numDown = num
        }

    /**
     * Maps a grid size to its number of numbered cells, 1 for any size not listed.
     */
    private fun countDot(countAll: Int): Int {
        return when (countAll) {
            4 -> {
                2
            }
            9 -> {
                3
            }
            16 -> {
                4
            }
            25 -> {
                5
            }
            else -> {
                1
            }
        }
    }

}
