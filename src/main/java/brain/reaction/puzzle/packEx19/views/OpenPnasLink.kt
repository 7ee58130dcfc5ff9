/*
 * No-argument action that opens a fixed journal article address through MyUtils.showChromeTab with
 * the captured Context.
 */
package brain.reaction.puzzle.packEx19.views

import android.content.Context
import brain.reaction.puzzle.utils.MyUtils
import kotlin.jvm.internal.Lambda

internal class OpenPnasLink(
    private val context: Context
):Lambda<Unit>(0),()->Unit{
    override fun invoke() {
        MyUtils.showChromeTab(context,"https://www.pnas.org/doi/10.1073/pnas.0801268105")
    }

}
