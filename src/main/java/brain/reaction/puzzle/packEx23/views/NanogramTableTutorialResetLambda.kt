/*
 * Starts each gesture with zero accumulated distance, so the drag handler's axis choice covers
 * only that gesture; the offset is ignored.
 */
package brain.reaction.puzzle.packEx23.views

import androidx.compose.ui.geometry.Offset
import kotlin.jvm.internal.Ref

internal class NanogramTableTutorialResetLambda(
    private val distanceX: Ref.FloatRef,
    private val distanceY: Ref.FloatRef,
) : Function1<Offset, Unit> {
    override fun invoke(offset: Offset) {
        distanceX.element = 0f
        distanceY.element = 0f
    }
}
