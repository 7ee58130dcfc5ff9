/*
 * No-argument action that opens one fixed article address through MyUtils.showChromeTab with the
 * captured Context.
 */
package brain.reaction.puzzle.packEx19.views

import android.content.Context
import brain.reaction.puzzle.utils.MyUtils
import kotlin.jvm.internal.Lambda

internal class OpenPmc7862396Link(
    private val context: Context
):Lambda<Unit>(0),()->Unit{
    override fun invoke() {
        MyUtils.showChromeTab(context, "https://www.ncbi.nlm.nih.gov/pmc/articles/PMC7862396/")
    }

}
