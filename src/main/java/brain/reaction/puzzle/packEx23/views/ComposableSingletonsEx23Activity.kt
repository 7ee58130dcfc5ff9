package brain.reaction.puzzle.packEx23.views

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import brain.reaction.puzzle.R
import brain.reaction.puzzle.packEx18.ui.theme.aBlue
import brain.reaction.puzzle.packEx18.ui.theme.ReflexTheme

/**
 * ComposableSingletons 单例对象
 *
 * 持有 Ex23 界面使用的可组合 lambda
 */
object ComposableSingletonsEx23Activity {
    /** 显示 Ex23View */
    internal val ex23View: @Composable () -> Unit = {
        Ex23View()
    }

    /** 铺满背景色的 Surface，内容为 Ex23View */
    internal val ex23Surface: @Composable () -> Unit = {
        Surface(
            modifier = Modifier.fillMaxSize(),
            color = MaterialTheme.colorScheme.background,
            content = ex23View
        )
    }

    /** 主题包裹的界面内容 */
    internal val themedEx23Screen: @Composable () -> Unit = {
        ReflexTheme(
            content = ex23Surface
        )
    }

    /** 开始按钮文字 */
    internal val startButtonText: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.start),
            color = MaterialTheme.colorScheme.primary,
            fontSize = 15.sp,
            fontFamily = FontFamily(
                Font(R.font.helvetica_neue_black)
            )
        )
    }

    /** 关闭图标 */
    internal val closeIcon: @Composable ColumnScope.() -> Unit = {
        Icon(
            painter = painterResource(R.drawable.close_3_2),
            contentDescription = "",
            modifier = Modifier
                .offset(12.dp, 12.dp)
                .size(24.dp),
            tint = aBlue
        )
    }

    /** 蓝色圆角方块 */
    internal val blueSquare: @Composable ColumnScope.() -> Unit = {
        Box(
            modifier = Modifier
                .offset(12.dp, 12.dp)
                .background(aBlue, RoundedCornerShape(2.dp))
                .size(24.dp)
        )
    }

    /** 预览：Ex23View */
    internal val previewContent: @Composable () -> Unit = {
        Ex23View(activity = null, isPreview = true)
    }
}
