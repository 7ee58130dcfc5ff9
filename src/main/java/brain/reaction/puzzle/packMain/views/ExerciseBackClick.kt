/*
 * Works the same as EmojiBackClick, except that back_on_emoji is false, so the two OK results
 * differ only in that flag.
 */
package brain.reaction.puzzle.packMain.views

import android.app.Activity
import android.content.Intent

class ExerciseBackClick(private val activity: ExAndResActivity?) : (Int) -> Unit {
    override fun invoke(exerciseId: Int) {
        Intent().apply {
            putExtra("back_id", -1)
            putExtra("back_on_emoji", false)
            activity?.setResult(Activity.RESULT_OK, this)
            activity?.finish()
        }
    }
}
