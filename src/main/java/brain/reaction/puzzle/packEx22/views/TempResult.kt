/*
 * A DialogFragment that has to be shown through show(ex, fragmentManager), which stores the result
 * pair in its arguments. The Next button reads the pair back and starts FinishGameActivity with
 * the rounds, the exercise id and the error count, then finishes the host activity.
 */
package brain.reaction.puzzle.packEx22.views

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import brain.reaction.puzzle.R
import brain.reaction.puzzle.packEx22.models.Ex22ViewModel
import brain.reaction.puzzle.packFinish.models.Round
import brain.reaction.puzzle.packFinish.views.FinishGameActivity

/**
 * The solved-sudoku dialog. Next hands the errors and rounds on to FinishGameActivity and closes
 * the exercise.
 */
class TempResult(private val onEndLevel: Ex22ViewModel? = null) : DialogFragment() {

    /**
     * When ex is null, the pair comes from onEndLevel; when both are null, nothing usable is
     * stored and Next falls back to Pair(0, emptyList()).
     */
    fun show(ex: Pair<Int, List<Round>>?, fragmentManager: FragmentManager) {
        // Kept in the arguments, so a dialog that is made again after a rotation still holds it.
        arguments = Bundle().apply { putSerializable(RESULT, ex ?: onEndLevel?.getRoundsMinimize()) }
        // Back and taps outside do not close the dialog, so Next is the only way out.
        isCancelable = false
        show(fragmentManager, "TempResult")
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.congratulations)
            .setMessage(R.string.exerciseName22)
            .setPositiveButton(R.string.next) { _, _ ->
                val activity = requireActivity()
                // The cast checks only that the value is a Pair; its type arguments are not
                // checked at runtime.
                @Suppress("UNCHECKED_CAST", "DEPRECATION")
                val result = arguments?.getSerializable(RESULT) as? Pair<Int, List<Round>> ?: Pair(0, emptyList())
                activity.startActivity(
                    FinishGameActivity.newInstance(
                        activity,
                        result.second,
                        activity.intent?.getIntExtra(Ex22Activity.EX_ID, 21) ?: 21,
                        result.first
                    )
                )
                activity.finish()
            }
            .create()

    private companion object {
        const val RESULT = "result"
    }
}
