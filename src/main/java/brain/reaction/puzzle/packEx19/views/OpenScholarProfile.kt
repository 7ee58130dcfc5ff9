/*
 * When invoked, sends a fixed profile address and the kept context to MyUtils.showChromeTab; takes
 * no arguments.
 */
package brain.reaction.puzzle.packEx19.views

import android.content.Context
import brain.reaction.puzzle.utils.MyUtils

class OpenScholarProfile(private val context: Context) : () -> Unit {
    override fun invoke() {
        MyUtils.showChromeTab(context, "https://scholar.google.com/citations?user=EXAMPLEUSER1&hl=en")
    }
}
