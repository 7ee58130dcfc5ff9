/*
 * No-argument action that hands a fixed address and the stored context to MyUtils.showChromeTab.
 */
package brain.reaction.puzzle.packEx19.views

import android.content.Context
import brain.reaction.puzzle.utils.MyUtils

class OpenNBackWiki(private val context: Context) : () -> Unit {
    override fun invoke() {
        MyUtils.showChromeTab(context, "https://en.wikipedia.org/wiki/N-back")
    }
}
