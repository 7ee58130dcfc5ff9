/*
 * Persists the skill test's results in a private SharedPreferences file named by NAME. It stores a
 * done flag, a screen number, and a read time, an error count and a speed value for each of the
 * three tests. Each value has its own key constant, a save method and a getter property that
 * returns 0 or false when nothing has been stored. Saves use apply(), so the new value is visible
 * to the getters at once while the disk write happens asynchronously.
 */
package brain.reaction.puzzle.skillTesting.models

import android.content.Context
import android.content.SharedPreferences

class SharedTesting(ctx: Context) {

    companion object {
        const val NAME = "sharedTesting"
        const val DONE = "done"
        const val SCREEN = "screen"

        const val READ_TIME_TARGET1 = "readTimeTarget1"
        const val READ_TIME_MEMORY2 = "readTimeMemory2"
        const val READ_TIME_REACTION3 = "readTimeReaction3"

        const val ERROR_TARGET_COUNT = "errorTargetCount"
        const val SPEED_TARGET_AVR = "speedTargetAvr"

        const val ERROR_MEMORY_COUNT = "errorMemoryCount"
        const val SPEED_MEMORY = "speedMemory"

        const val ERROR_REACTION_COUNT = "errorReactionCount"
        const val SPEED_REACTION = "speedReaction"
    }

    /**
     * Opened once per instance; every accessor below reads and writes this one file.
     */
    private val sharedPreferences: SharedPreferences = ctx.getSharedPreferences(NAME, Context.MODE_PRIVATE)

    /**
     * Returns false until setDone(true) has been called on this file.
     */
    fun check(): Boolean{
        return sharedPreferences.getBoolean(DONE, false)
    }

    /**
     * Overwrites any earlier flag, so passing false clears it.
     */
    fun setDone(check: Boolean){
        return sharedPreferences.edit().putBoolean(DONE, check).apply()
    }

    fun saveScreen(num: Int){
        return sharedPreferences.edit().putInt(SCREEN, num).apply()
    }

    /**
     * Yields 0 when no screen has been saved yet.
     */
    val screen: Int get(){
        return sharedPreferences.getInt(SCREEN, 0)
    }
    /**
     * The getter returns 0 both before any save and after saving 0, so the two cases can't be told
     * apart.
     */
    fun saveReadTimeTarget1(v: Long){
        return sharedPreferences.edit().putLong(READ_TIME_TARGET1,v).apply()
    }

    val readTimeTarget1: Long get(){
        return sharedPreferences.getLong(READ_TIME_TARGET1,0)
    }

    fun saveReadTimeMemory2(v: Long){
        return sharedPreferences.edit().putLong(READ_TIME_MEMORY2,v).apply()
    }

    val readTimeMemory2: Long get(){
        return sharedPreferences.getLong(READ_TIME_MEMORY2,0)
    }

    fun saveReadTimeReaction3(v: Long){
        return sharedPreferences.edit().putLong(READ_TIME_REACTION3,v).apply()
    }

    val readTimeReaction3: Long get(){
        return sharedPreferences.getLong(READ_TIME_REACTION3,0)
    }

    /**
     * Replaces the stored count rather than adding to it.
     */
    fun saveErrorTargetCount(count: Int){
        return sharedPreferences.edit().putInt(ERROR_TARGET_COUNT,count).apply()
    }

    val errorTargetCount: Int get(){
        return sharedPreferences.getInt(ERROR_TARGET_COUNT,0)
    }

    /**
     * Stores one Long as given, so any averaging has to happen before this call.
     */
    fun saveSpeedTargetAvr(speed: Long){
        return sharedPreferences.edit().putLong(SPEED_TARGET_AVR,speed).apply()
    }

    val speedTargetAvr: Long get(){
        return sharedPreferences.getLong(SPEED_TARGET_AVR,0)
    }

    fun saveErrorMemoryCount(count: Int){
        return sharedPreferences.edit().putInt(ERROR_MEMORY_COUNT,count).apply()
    }

    val errorMemoryCount: Int get(){
        return sharedPreferences.getInt(ERROR_MEMORY_COUNT,0)
    }

    fun saveSpeedMemory(speed: Long){
        return sharedPreferences.edit().putLong(SPEED_MEMORY,speed).apply()
    }

    val speedMemory: Long get(){
        return sharedPreferences.getLong(SPEED_MEMORY,0)
    }

    fun saveErrorReactionCount(count: Int){
        return sharedPreferences.edit().putInt(ERROR_REACTION_COUNT,count).apply()
    }

    val errorReactionCount: Int get(){
        return sharedPreferences.getInt(ERROR_REACTION_COUNT,0)
    }

    fun saveSpeedReaction(speed: Long){
        return sharedPreferences.edit().putLong(SPEED_REACTION,speed).apply()
    }

    val speedReaction: Long get(){
        return sharedPreferences.getLong(SPEED_REACTION,0)
    }
}
