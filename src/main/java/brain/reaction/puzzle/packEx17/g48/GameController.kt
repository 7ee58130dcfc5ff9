package brain.reaction.puzzle.packEx17.g48

import android.content.Context

/**
 * Hands the board its rules: a 4x4 grid, tiles of 2 or 4, a win at 8192.
 */
class GameController(private val context: Context) {

    fun getDefaultGameConfig(): GameConfig = GameConfig(context)
}
