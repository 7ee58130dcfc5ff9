/*
 * Asks the OpenAI chat completions endpoint for a short funny text and returns the reply, or null.
 * requestGpt builds a system and a user message from string resources and wraps them in GptParams.
 * buildRequest turns those params into a JSON POST with a bearer token. The shared client runs the
 * call, and Gson maps the body onto ResponseGpt, whose first choice supplies the text.
 */
package brain.reaction.puzzle.packMain.notify

import android.content.Context
import brain.reaction.puzzle.R
import brain.reaction.puzzle.utils.Cryptography
import com.google.gson.Gson
import java.util.concurrent.TimeUnit
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody

class ChatGptModule(
    val context: Context
) {
    
    companion object {
        const val OPENAI_API_ENDPOINT = "https://api.openai.com/v1/chat/completions"
        const val OPENAI_API_KEY = "YOUR_OPENAI_API_KEY"
        
        val S = byteArrayOf(0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00)
    }
    
    /**
     * One client per instance is reused for every call, and its write timeout is twice the connect
     * and read timeouts.
     */
    private val client: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(60, TimeUnit.SECONDS)
        .writeTimeout(120, TimeUnit.SECONDS)
        .readTimeout(60, TimeUnit.SECONDS)
        .build()
    
    private fun buildRequest(params: GptParams): Request {
        
        // Gson writes each GptParams property under its own name as a JSON key.
        val builder = RequestBody
            .create("application/json; charset=utf-8".toMediaTypeOrNull(), Gson().toJson(params))
        
        return Request.Builder()
            .url(OPENAI_API_ENDPOINT)
            .addHeader("Content-Type", "application/json")
            .addHeader("Authorization", "Bearer ${Cryptography.decrypt(iv = S)}")
            .post(builder)
            .build()
    }
    
    /**
     * Blocks the calling thread until the response arrives or a timeout fires, so it has to run
     * off the main thread.
     */
    fun requestGpt(): String? {
        
        val messages = mutableListOf(
            GptMessage(Role.SYSTEM.text,
                context.getString(R.string.you_write_funny_texts_about_mathematicians)),
            GptMessage(Role.USER.text,
                context.getString(R.string.write_a_joke_or_anecdote))
        )
        
        val request =
            buildRequest(GptParams(messages = messages))
        
        // Any failure while calling or parsing the response yields null
        return try {
            val response = client.newCall(request).execute()
            response.use {
                // If the body is null, Gson returns null and reading choices throws, which the
                // catch below turns into null.
                val data = Gson().fromJson(it.body?.string(), ResponseGpt::class.java)
                // An empty choices list or a missing message also yields null.
                data.choices.firstOrNull()?.message?.content
            }
        } catch (e: Exception) {
            null
        }
    }
    
    data class ResponseError(
        val message: String,
        val type: String,
        val param: String,
        val code: String
    )
    
    data class ResponseGpt(
        val choices: List<Choice> = listOf(),
        val error: ResponseError? = null,
        val usage: Usage
    )
    
    /**
     * The property names are snake_case because Gson writes them unchanged as the request's JSON
     * keys.
     */
    data class GptParams(
        val model: String = "gpt-3.5-turbo",
        val messages: MutableList<GptMessage>,
        val temperature: Double = 1.0,
        val max_tokens: Int = 256,
        val top_p: Double = 1.0,
        val frequency_penalty: Int = 0,
        val presence_penalty: Int = 0
    )
    
    data class GptMessage(
        val role: String,
        val content: String
    )
    
    data class Usage(
        val prompt_tokens: Int,
        val completion_tokens: Int,
        val total_tokens: Int
    )
    
    data class Choice(
        val message: GptMessage
    )
    
    /**
     * text is the string stored in GptMessage.role.
     */
    enum class Role(
        val text: String
    ) {
        SYSTEM("system"),
        USER("user"),
        ASSISTANT("assistant")
    }
}
