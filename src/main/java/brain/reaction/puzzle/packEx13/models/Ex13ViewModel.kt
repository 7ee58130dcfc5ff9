/*
 * Keeps the state of a color-matching exercise: a shuffled list of nine colors, one target color
 * taken from that list, the rounds recorded so far and an error count. Both LiveData values are
 * created lazily on first access, and reading current forces list to be built first.
 */
package brain.reaction.puzzle.packEx13.models

import androidx.lifecycle.MutableLiveData
import brain.reaction.puzzle.R
import brain.reaction.puzzle.base.BaseViewModel
import brain.reaction.puzzle.packFinish.models.Round

class Ex13ViewModel : BaseViewModel() {
    val list: MutableLiveData<List<Color9>> by lazy {
        MutableLiveData<List<Color9>>().apply {
            value = listOf(
                Color9.RED,
                Color9.ORANGE,
                Color9.GREEN,
                Color9.BLUE,
                Color9.YELLOW,
                Color9.BLACK,
                Color9.PINK,
                Color9.PURPLE,
                Color9.SILVER,
            ).shuffled()
        }
    }
    val current: MutableLiveData<Color9> by lazy {
        MutableLiveData<Color9>().apply {
            // The range 0..8 covers exactly the nine entries of list, so the target is always one
            // of the shown colors. Adding or removing a color means changing this range.
            value = list.value?.get((0..8).random())
        }
    }
    val rounds: MutableList<Round> = mutableListOf()
    var countErrors = 0

    /**
     * Each constant carries a color resource id, so a color and its resource travel together as
     * one value.
     */
    enum class Color9(val colorRes: Int) {
        RED(R.color.color1_red),
        ORANGE(R.color.color2_orange),
        GREEN(R.color.color3_green),
        BLUE(R.color.color4_blue),
        YELLOW(R.color.color5_yellow),
        BLACK(R.color.color6_black),
        PINK(R.color.color7_pink),
        PURPLE(R.color.color8_purple),
        SILVER(R.color.color9_silver)
    }
}
