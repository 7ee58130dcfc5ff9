/*
 * Supplies the rules and appearance of a 2048-style board: grid size, how many tiles appear at the
 * start and after each move, the value of a new tile, the win threshold, and per-value resource
 * lookups for text color, background and text size. Callers pass a tile value and get back an
 * R.color id or a size resolved from the given Resources. The only state that changes is
 * gridCount.
 */
package brain.reaction.puzzle.packEx17.g48

import android.content.Context
import android.content.res.Resources
import brain.reaction.puzzle.R
import java.util.Random

class GameConfig(context: Context) {


    var mContext: Context = context
    /**
     * Board side length, 4 by default; setGridCount stores any value without checking it.
     */
    private var gridCount = 4

    fun getGridCount(): Int {
        return gridCount
    }

    fun setGridCount(count: Int) {
        gridCount = count
    }

    fun getFirstRandomCount(): Int {
        return 2
    }

    fun getNormalRandomCount(): Int {
        return 1
    }

    // New blocks are either 2 or 4
    fun randomValue(): Int {
        // nextInt(2) gives 0 or 1 with equal odds, so the result is 0*2+2 = 2 or 1*2+2 = 4.
        val random = Random().nextInt(2)
        return random * 2 + 2
    }

    fun onMerged(value: Int) {
    }

    fun onMove() {
    }

    fun getBlockText(value: Int): String {
        return value.toString()
    }

    fun win(maxValue: Int): Boolean {
        // Only an exact 8192 wins, so a max of 16384 returns false.
        return maxValue == 8192
    }

    fun getBlockTextColor(value: Int): Int {
        // Only 2 and 4 get their own text color; 8 and every other value share block_text_color8.
        return when (value) {
            2 -> R.color.block_text_color2
            4 -> R.color.block_text_color4
            else -> R.color.block_text_color8
        }
    }

    fun getBlockBg(value: Int): Int {
        // Any value outside this list, such as 0 or 16384, falls back to the 8192 background.
        return when (value) {
            2 -> R.color.color2048_2
            4 -> R.color.color2048_4
            8 -> R.color.color2048_8
            16 -> R.color.color2048_16
            32 -> R.color.color2048_32
            64 -> R.color.color2048_64
            128 -> R.color.color2048_128
            256 -> R.color.color2048_256
            512 -> R.color.color2048_512
            1024 -> R.color.color2048_1024
            2048 -> R.color.color2048_2048
            4096 -> R.color.color2048_4096
            8192 -> R.color.color2048_8192
            else -> R.color.color2048_8192
        }
    }

    /**
     * getDimension returns pixels scaled for the device, and unlisted values use the 8192 size.
     */
    fun getBlockTextSize(res: Resources, value: Int): Float {
        return when (value) {
            2 -> res.getDimension(R.dimen.size_num_2)
            4 -> res.getDimension(R.dimen.size_num_4)
            8 -> res.getDimension(R.dimen.size_num_8)
            16 -> res.getDimension(R.dimen.size_num_16)
            32 -> res.getDimension(R.dimen.size_num_32)
            64 -> res.getDimension(R.dimen.size_num_64)
            128 -> res.getDimension(R.dimen.size_num_128)
            256 -> res.getDimension(R.dimen.size_num_256)
            512 -> res.getDimension(R.dimen.size_num_512)
            1024 -> res.getDimension(R.dimen.size_num_1024)
            2048 -> res.getDimension(R.dimen.size_num_2048)
            4096 -> res.getDimension(R.dimen.size_num_4096)
            8192 -> res.getDimension(R.dimen.size_num_8192)
            else -> res.getDimension(R.dimen.size_num_8192)
        }

    }

}
