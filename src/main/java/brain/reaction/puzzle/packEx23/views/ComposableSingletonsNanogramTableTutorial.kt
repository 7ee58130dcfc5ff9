package brain.reaction.puzzle.packEx23.views

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import brain.reaction.puzzle.packEx18.ui.theme.aBlue

/**
 * NanogramTableTutorial ComposableSingletons 单例对象
 *
 * 持有 NanogramTableTutorial 使用的可组合 lambda
 */
object ComposableSingletonsNanogramTableTutorial {
    /** 蓝色圆角方块 */
    internal val blueSquare: @Composable ColumnScope.() -> Unit = {
        Box(
            modifier = Modifier
                .offset(12.dp, 12.dp)
                .background(aBlue, RoundedCornerShape(2.dp))
                .size(24.dp)
        )
    }

    /** 预览：NanogramTableTutorial */
    internal val previewContent: @Composable () -> Unit = {
        NanogramTableTutorial(model = null)
    }
}
