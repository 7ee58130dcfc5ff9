/*
 * Holds a context and, when invoked, passes one fixed article address to MyUtils.showChromeTab.
 */
package brain.reaction.puzzle.packEx19.views

import android.content.Context
import brain.reaction.puzzle.utils.MyUtils

class OpenPnasArticle(private val context: Context) : () -> Unit {
    override fun invoke() {
        MyUtils.showChromeTab(context, "https://www.pnas.org/doi/10.1073/pnas.0801268105")
    }
}
