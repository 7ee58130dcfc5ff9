/*
 * No-argument action that opens a fixed encyclopedia article address through MyUtils.showChromeTab
 * with the captured Context.
 */
package brain.reaction.puzzle.packEx19.views

import android.content.Context
import brain.reaction.puzzle.utils.MyUtils
import kotlin.jvm.internal.Lambda

internal class OpenWikipediaLink(
    private val context: Context
):Lambda<Unit>(0),()->Unit {
    override fun invoke() {
        MyUtils.showChromeTab(context,"https://en.wikipedia.org/wiki/N-back")
    }

}
