package brain.reaction.puzzle.base

import android.content.Context

/**
 * This is the contract a presenter uses to reach its screen.
 */
interface BaseView {

    val context: Context

    fun showToast(text: String)
}
