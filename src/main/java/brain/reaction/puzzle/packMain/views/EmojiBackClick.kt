/*
 * Click handler for the emoji "all" row. It sets an OK result carrying back_id -1 and
 * back_on_emoji true, then finishes the activity; with a null activity it does nothing.
 */
package brain.reaction.puzzle.packMain.views

import android.app.Activity
import android.content.Intent

class EmojiBackClick(private val activity: ExAndResActivity?) : (Int) -> Unit {
    override fun invoke(emojiCatId: Int) {
        Intent().apply {
            putExtra("back_id", -1)
            putExtra("back_on_emoji", true)
            activity?.setResult(Activity.RESULT_OK, this)
            activity?.finish()
        }
    }
}
