/*
 * Keeps the state of the exercise: the rounds so far, the riddle now shown, the wrong-answer count
 * and a shuffled riddle list. The presenter reads riddles by position, using the number of rounds
 * so far as the index. It publishes the chosen riddle through current so that the view redraws.
 */
package brain.reaction.puzzle.packEx7.models

import androidx.lifecycle.MutableLiveData
import brain.reaction.puzzle.base.BaseViewModel
import brain.reaction.puzzle.packFinish.models.Round

class Ex7ViewModel: BaseViewModel() {

    /**
     * Holds one Round per riddle shown. The presenter treats the first one with finish false as
     * the open round, and rounds.size - 1 as the index of that round's riddle.
     */
    val rounds = mutableListOf<Round>()
    val current: MutableLiveData<MathRiddle> by lazy {
        MutableLiveData<MathRiddle>()
    }

    /**
     * Goes up by one on each wrong tap. A wrong tap does not close the round, so one riddle can
     * add several errors.
     */
    var countErrors = 0;

    /**
     * Each entry's correctAnswer is the 0-based position among answer0..answer3 of the operator
     * that makes the equation true; for example, "1 ? 3 = 4" has 0, which picks "+". shuffled()
     * runs once per ViewModel, so the order is random per instance but fixed for its lifetime.
     */
    val riddles: List<MathRiddle> = listOf(
        MathRiddle("1 ? 3 = 4", "+", "-", "÷", "×", 0),
        MathRiddle("9 ? 3 = 3", "÷", "-", "×", "+", 0),
        MathRiddle("3 ? 3 = 9", "-", "×", "+", "÷", 1),
        MathRiddle("9 ? 2 = 7", "×", "÷", "-", "+", 2),

        MathRiddle("8 ? 8 = 64", "÷", "-", "×", "+", 2),
        MathRiddle("8 ? 11 = 19", "+", "-", "×", "÷", 0),
        MathRiddle("8 ? 1 = 9", "+", "×", "-", "÷", 0),
        MathRiddle("3 ? 11 = 33", "+", "×", "÷", "-", 1),
        MathRiddle("12 ? 4 = 3", "-", "÷", "×", "+", 1),
        MathRiddle("18 ? 3 = 6", "+", "-", "÷", "×", 2),
        MathRiddle("5 ? 5 = 25", "÷", "-", "×", "+", 2),
        MathRiddle("9 ? 8 = 17", "-", "×", "+", "÷", 2),
        MathRiddle("36 ? 4 = 9", "×", "÷", "-", "+", 1),
        MathRiddle("15 ? 3 = 45", "÷", "-", "×", "+", 2),

        MathRiddle("50 ? 2 = 25", "+", "-", "×", "÷", 3),
        MathRiddle("6 ? 8 = 48", "+", "×", "-", "÷", 1),
        MathRiddle("9 ? 7 = 63", "+", "×", "÷", "-", 1),
        MathRiddle("24 ? 4 = 6", "-", "÷", "×", "+", 1),
        MathRiddle("50 ? 16 = 34", "+", "-", "÷", "×", 1),
        MathRiddle("22 ? 7 = 29", "÷", "-", "×", "+", 3),
        MathRiddle("56 ? 7 = 8", "-", "×", "+", "÷", 3),
        MathRiddle("48 ? 4 = 12", "×", "÷", "-", "+", 1),
        MathRiddle("50 ? 27 = 77", "÷", "-", "×", "+", 3),

        MathRiddle("0 ? 1 = 1", "+", "-", "×", "÷", 0),
        MathRiddle("0 ? 7 = 7", "+", "×", "-", "÷", 0),
        MathRiddle("22 ? 2 = 20", "+", "×", "÷", "-", 3),
        MathRiddle("14 ? 8 = 6", "-", "÷", "×", "+", 0),
        MathRiddle("15 ? 7 = 8", "+", "-", "÷", "×", 1),
        MathRiddle("66 ? 33 = 2", "÷", "-", "×", "+", 0),
        MathRiddle("10 ? 10 = 20", "-", "×", "+", "÷", 2),
        MathRiddle("23 ? 11 = 12", "×", "÷", "-", "+", 2),
        MathRiddle("21 ? 5 = 16", "÷", "-", "×", "+", 1),
        MathRiddle("7 ? 7 = 49", "+", "-", "×", "÷", 2),
        MathRiddle("8 ? 7 = 56", "+", "×", "-", "÷", 1),
        MathRiddle("28 ? 7 = 4", "+", "×", "÷", "-", 2),
        MathRiddle("30 ? 6 = 5", "-", "÷", "×", "+", 1),
        MathRiddle("48 ? 16 = 32", "+", "-", "÷", "×", 1),
        MathRiddle("21 ? 3 = 7", "÷", "-", "×", "+", 0),
        MathRiddle("48 ? 6 = 8", "-", "×", "+", "÷", 3),
        MathRiddle("26 ? 17 = 9", "×", "÷", "-", "+", 2),
        MathRiddle("24 ? 17 = 41", "÷", "-", "×", "+", 3),
        MathRiddle("36 ? 25 = 11", "+", "-", "×", "÷", 1),
        MathRiddle("17 ? 17 = 34", "+", "×", "-", "÷", 0),
        MathRiddle("5 ? 7 = 35", "+", "×", "÷", "-", 1),
        MathRiddle("6 ? 3 = 18", "-", "÷", "×", "+", 2),
    ).shuffled()
}
