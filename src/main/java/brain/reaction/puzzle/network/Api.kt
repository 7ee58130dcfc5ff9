/*
 * Declares two Retrofit GET calls: cfg.json resolves against HOST_API, while the online call's
 * absolute URL bypasses it.
 */
package brain.reaction.puzzle.network

import brain.reaction.puzzle.network.pojos.Config
import brain.reaction.puzzle.network.pojos.Online
import retrofit2.Call
import retrofit2.http.GET

interface Api {
    @GET("cfg.json")
    fun getCfg(): Call<Config>

    @GET("https://script.google.com/macros/s/SCRIPT_ID_PLACEHOLDER/exec")
    fun getOnline(): Call<Online>

    companion object {
        // Base URL must end with a slash, which Retrofit enforces.
        const val HOST_API = "https://puzzle-api.example/reflex/"
    }
}
