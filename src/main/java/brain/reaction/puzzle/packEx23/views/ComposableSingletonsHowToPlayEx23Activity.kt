package brain.reaction.puzzle.packEx23.views

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import brain.reaction.puzzle.packEx18.ui.theme.ReflexTheme

/**
 * HowToPlay ComposableSingletons 单例对象
 *
 * 持有游戏教程界面使用的可组合 lambda
 */
object ComposableSingletonsHowToPlayEx23Activity {
    /** 显示 GreetingHowToPlay */
    internal val greetingHowToPlay: @Composable () -> Unit = {
        GreetingHowToPlay()
    }

    /** 铺满背景色的 Surface，内容为 GreetingHowToPlay */
    internal val howToPlaySurface: @Composable () -> Unit = {
        Surface(
            modifier = Modifier.fillMaxSize(),
            color = MaterialTheme.colorScheme.background,
            content = greetingHowToPlay
        )
    }

    /** 主题包裹的教程内容 */
    internal val themedHowToPlay: @Composable () -> Unit = {
        ReflexTheme(
            content = howToPlaySurface
        )
    }

    /** 预览：GreetingHowToPlay */
    internal val previewContent: @Composable () -> Unit = {
        GreetingHowToPlay(vm = null)
    }
}
