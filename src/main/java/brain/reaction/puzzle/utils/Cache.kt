/*
 * Stores one object of type T as a JSON string in a private shared-preferences file, converting
 * with Gson both ways. Each instance reads and writes a single key, and a missing, empty or
 * unparsable entry reads back as null.
 */
package brain.reaction.puzzle.utils

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils

import com.google.gson.Gson

class Cache<T : Any>(private val cls: Class<T>, context: Context, k: String = "") {


    private val preferences: SharedPreferences =
        context.getSharedPreferences(SHARED_NAME, Context.MODE_PRIVATE)


    /**
     * An empty k falls back to the class's simple name, so Cache(Foo::class.java, ctx) stores
     * under "Foo" and shares that entry with any other cache built the same way.
     */
    private var key: String = if (TextUtils.isEmpty(k)) cls.simpleName else k

    fun sava(data: T) {
        val s = serializeToString(data)


        preferences.edit().putString(key, s).apply()
    }

    @get:JvmName("cache")
    val cache: T?
        get() = getCache()

    fun getCache(): T? {
        val string = preferences.getString(key, "")

        if (TextUtils.isEmpty(string)) return null
        return try {
            deSerializeFromString(string)
        } catch (e: Exception) {
            null
        }
    }

    private fun deSerializeFromString(str: String?): T? {
        return if (str == null || str.isEmpty())
            null
        else {
            val gson = Gson()

            gson.fromJson(str, cls)

        }
    }


    private fun serializeToString(`object`: T): String {
        val gson = Gson()
        return gson.toJson(`object`)
    }


    companion object {

        private const val SHARED_NAME = "cache_shared"


    }
}
