/*
 * Groups app-wide helpers: opening pages in a Custom Tab pinned to Chrome when it can handle them,
 * share and email intents, underlining TextView text, date rounding and comparison, dp/sp/px
 * conversions, rasterising drawables, reading the system animation scales, and debouncing clicks.
 * The MyUtils object holds the only mutable state, the time of the last accepted click, which
 * every caller of clicksProtection shares. The top-level conversion functions read density from
 * the system Resources, so they ignore any per-context configuration. The dp2px and sp2px helpers
 * use the Resources passed in.
 */
package brain.reaction.puzzle.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.provider.Settings
import android.provider.Settings.Global.ANIMATOR_DURATION_SCALE
import android.provider.Settings.Global.TRANSITION_ANIMATION_SCALE
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.content.res.Resources
import android.net.Uri
import android.text.SpannableString
import android.text.TextUtils
import android.text.format.DateUtils
import android.text.style.UnderlineSpan
import android.util.DisplayMetrics
import android.widget.TextView

import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.unit.Dp
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat

import brain.reaction.puzzle.R

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlin.math.roundToInt

object MyUtils {

    /**
     * Time in ms of the last accepted clicksProtection call. It starts at 0, so the first call
     * always runs.
     */
    private var current = 0L
    //POLICY ANd TOS LINK
    const val TOS = "https://apps.example/reflex/ToS"
    const val POLICY = "https://apps.example/reflex/policy"
    private const val APPLICATION_ID = "brain.reaction.concentration"
    private const val STORE_URL = "https://play.google.com/store/apps/details?id=$APPLICATION_ID"

    const val APP_KEY_IS = "YOUR_IRONSOURCE_APP_KEY"
    const val APP_PREFERENCES_REFER = "app_preferences_refer"

    const val AD_UNIT_ID_ADMOB = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX"
    const val AD_UNIT_ID_ADMOB_BACK = "ca-app-pub-XXXXXXXXXXXXXXXX/YYYYYYYYYY"

    const val PLAY_STORE_SUBSCRIPTION_URL = "https://play.google.com/store/account/subscriptions"

    //SOURCES
    const val SOURCE_LINK_1 = "https://en.wikipedia.org/wiki/N-back"
    const val SOURCE_LINK_2 = "https://www.ncbi.nlm.nih.gov/pmc/articles/PMC4820261/#:~:text=The%20dual%20n%2Dback%20task,presented%20“n”%20presentations%20prior."
    const val SOURCE_LINK_3 = "https://www.ncbi.nlm.nih.gov/pmc/articles/PMC7862396/"
    const val SOURCE_LINK_4 = "https://scholar.google.com/citations?user=xEbuGsAAAAAJ&hl=en"
    const val SOURCE_LINK_5 = "https://www.pnas.org/doi/10.1073/pnas.0801268105"

    /**
     * Packages that showChromeTab will pin the tab to when one of them can handle the intent.
     */
    private val PACKAGES_NAME = arrayOf("com.android.chrome")

    fun showChromeTab(context: Context, url: String?) {
        try {
            val uri = Uri.parse(url)
            val colorParam = CustomTabColorSchemeParams.Builder()
                .setToolbarColor(ContextCompat.getColor(context, R.color.text_color))
                .setSecondaryToolbarColor(ContextCompat.getColor(context, R.color.text_color))
                .setNavigationBarColor(ContextCompat.getColor(context, R.color.text_color))
                .build()
            val intentBuilder = CustomTabsIntent.Builder()
                .setDefaultColorSchemeParams(colorParam)
                .setShowTitle(true)
            val customTabsIntent = intentBuilder.build()
            val pm = context.packageManager
            // Scans the apps able to open the tab. If a listed package is among them, the intent
            // is bound to it; otherwise the system's default handler is used.
            for (info in pm.queryIntentActivities(customTabsIntent.intent, PackageManager.MATCH_DEFAULT_ONLY)) {
                val packageName = info.activityInfo.packageName
                for (s in PACKAGES_NAME) {
                    if (TextUtils.equals(packageName, s)) {
                        customTabsIntent.intent.setPackage(s)
                    }
                }
            }
            customTabsIntent.launchUrl(context, uri)
        } catch (e: Exception) {
        }
    }

    //CALL SHARE
    fun shareApp(context: Context) {
        val share = Intent()
        share.type = "text/plain"
        share.action = Intent.ACTION_SEND
        share.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.email_title, context.getString(R.string.app_name)))
        val message = context.getString(R.string.text_gp_link, STORE_URL)
        share.putExtra(Intent.EXTRA_TEXT, message)
        // Wrapping the share intent in a chooser shows the app picker each time instead of a
        // remembered default.
        context.startActivity(Intent.createChooser(share, context.getString(R.string.text_share)))
    }

    fun TextView.underline(resource: Int, start: Int) {
        val buttonText = context.getString(resource)
        val content = SpannableString(buttonText)

        // Underlines from start to the end of the text. If start is past the text, the whole text
        // is underlined: for "Terms", start 2 underlines "rms" and start 10 underlines "Terms".
        if (start < buttonText.length) {
            content.setSpan(UnderlineSpan(), start, buttonText.length, 0)
        } else {
            content.setSpan(UnderlineSpan(), 0, buttonText.length, 0)
        }
        text = content
    }

    /**
     * The member extension above compiles to the same JVM signature, underline(TextView, int,
     * int), so this overload needs its own JVM name.
     */
    @JvmName("underlineOf")
    fun underline(tv: TextView, resource: Int, start: Int) = tv.underline(resource, start)

    fun testOfBlockExecution(function: () -> Unit) {
        val start = System.nanoTime()
        function.invoke()
        // Nanoseconds divided by 1000 gives microseconds: 2,500,000 ns prints 2500.
        val end: Long = (System.nanoTime() - start) / 1000
        println("TestOfBlockExecution: $end mk")
    }

    fun emailToUs(context: Context) {
        val intent = Intent(Intent.ACTION_SENDTO)
        // A mailto: URI with ACTION_SENDTO limits the handlers to email apps.
        intent.data = Uri.parse("mailto:")
        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf("support@apps.example"))
        intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name) + ":")
        intent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.text_msg))
        try {
            context.startActivity(Intent.createChooser(intent, "Send email..."))
        } catch (e: Exception) {
        }
    }

    fun openMarket(ctx: Context) {
        showChromeTab(ctx, "https://play.google.com/store/apps/details?id=$APPLICATION_ID")
    }

    fun installDate(ctx: Context): String {
        val simpleDateFormat = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())
        // Formats the first install time of this app's own package as day.month.year, using the
        // default locale.
        return simpleDateFormat.format(Date(ctx.packageManager.getPackageInfo(ctx.packageName, 0).firstInstallTime))
    }

    fun dp2px(resources: Resources, dp: Float): Float {
        // The added half is kept in the float result: 10 dp at density 2.0 returns 20.5.
        return dp * resources.displayMetrics.density + 0.5f
    }

    fun sp2px(resources: Resources, sp: Float): Float {
        // Multiplies by density alone: 12 sp at density 3.0 gives 36.
        return sp * resources.displayMetrics.density
    }

    fun isToday(d: Date): Boolean {
        return DateUtils.isToday(d.time)
    }

    fun isYesterday(d: Date): Boolean {
        // Shifting the time forward one day and asking whether that is today tests for yesterday.
        return DateUtils.isToday(d.time + DateUtils.DAY_IN_MILLIS)
    }

    fun capitaliseOnlyFirstLetter(data: String): String {
        // Only the first character changes: "hELLO" becomes "HELLO". The input must have at least
        // one character for substring(0, 1).
        return data.substring(0, 1).uppercase(Locale.getDefault()) + data.substring(1)
    }

    fun roundDateDays(timeInMillis: Long): Long {
        // Truncates to local midnight of the same day in the default time zone.
        return Calendar.getInstance(Locale.getDefault()).apply {
            this.timeInMillis = timeInMillis
            this.set(Calendar.MILLISECOND, 0)
            this.set(Calendar.SECOND, 0)
            this.set(Calendar.MINUTE, 0)
            this.set(Calendar.HOUR_OF_DAY, 0)
        }.timeInMillis

    }

    // True when both timestamps fall in the same month of the same year
    fun isMonth(day: Long, today: Long): Boolean {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = day
        val calendar1 = Calendar.getInstance()
        calendar1.timeInMillis = today
        return calendar.get(Calendar.YEAR) == calendar1.get(Calendar.YEAR) && calendar.get(Calendar.MONTH) == calendar1.get(Calendar.MONTH)
    }

    fun roundMonth(time: Long): Long {
        // Same truncation as roundDateDays, plus a reset to the 1st, giving midnight at the start
        // of the month.
        return Calendar.getInstance(Locale.getDefault()).apply {
            this.timeInMillis = time
            this.set(Calendar.MILLISECOND, 0)
            this.set(Calendar.SECOND, 0)
            this.set(Calendar.MINUTE, 0)
            this.set(Calendar.HOUR_OF_DAY, 0)
            this.set(Calendar.DATE, 1)
        }.timeInMillis
    }

    /**
     * The infix `and` binds tighter than `>=`, so the size bits are masked first. The result is
     * true for large and xlarge layouts.
     */
    fun isTablet (ctx: Context) = ctx.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK >= Configuration.SCREENLAYOUT_SIZE_LARGE

    /**
     * Runs the function only if more than `time` ms have passed since the last accepted call.
     * Rejected calls do not move the timer. Because `current` is shared, a tap on one control also
     * blocks any other control for 1700 ms by default.
     */
    fun clicksProtection(time: Long = 1700, function: () -> Unit) {
        if (System.currentTimeMillis() - current > time) {
            current = System.currentTimeMillis()
            function.invoke()
        }
    }



}

/**
 * Turns pixels into Dp by dividing by densityDpi/160: 100f at 320 dpi gives 50.dp.
 */
fun Float.toDp(): Dp = Dp((this / (Resources.getSystem().displayMetrics.densityDpi / 160f)))

fun Int.getDp(): Int {
    // Despite its name, this converts dp to pixels with integer division, which truncates: 10 at
    // 420 dpi gives 4200/160 = 26.
    return (this * Resources.getSystem().displayMetrics.densityDpi) / DisplayMetrics.DENSITY_DEFAULT
}

/**
 * The extension above also compiles to getDp(int) in this file's class, so this wrapper takes a
 * different JVM name.
 */
@JvmName("getDpOf")
fun getDp(dp: Int): Int = dp.getDp()

/**
 * Formats with the default locale: 3.14159.format(2) gives "3.14".
 */
fun Number.format(digits: Int): String = "%.${digits}f".format(toDouble())

fun Int.toPx(): Float {
    // Rounds to whole pixels but returns a Float: 3 at density 2.625 is 7.875, which becomes 8.0.
    return  (this * Resources.getSystem().displayMetrics.density).roundToInt().toFloat()
}

fun Float.toPx(): Float {
    return  (this * Resources.getSystem().displayMetrics.density).roundToInt().toFloat()
}

/**
 * Renamed for the same reason as getDpOf, since Int.toPx also compiles to toPx(int).
 */
@JvmName("toPxOf")
fun toPx(dp: Int): Float = dp.toPx()

fun toPx(dp: Dp): Float = dp.value.toPx()

fun Context.vectorToBitmap(drawableId: Int): Bitmap? {
    // A null drawable makes the whole call return null.
    val drawable = getDrawable(drawableId)?:return null

    // The bitmap takes the drawable's intrinsic size in pixels, with 32-bit ARGB so transparency
    // is kept.
    val bitmap = Bitmap.createBitmap(
        drawable.intrinsicWidth,
        drawable.intrinsicHeight,
        Bitmap.Config.ARGB_8888
    )
    val canvas = android.graphics.Canvas(bitmap)
    // The bounds match the canvas, so the drawable fills the bitmap exactly.
    drawable.setBounds(0, 0, canvas.width, canvas.height)
    drawable.draw(canvas)
    return bitmap
}

@JvmName("areSystemAnimationsEnabledOf")
fun Context.areSystemAnimationsEnabled(): Boolean = areSystemAnimationsEnabled(this)

fun areSystemAnimationsEnabled(context : Context?): Boolean {
    // Both scales must be nonzero. A setting that is absent reads as 1, so it counts as enabled.
    return Settings.Global.getFloat(context?.contentResolver, ANIMATOR_DURATION_SCALE, 1f) != 0f &&
            Settings.Global.getFloat(context?.contentResolver, TRANSITION_ANIMATION_SCALE, 1f) != 0f
}

@Composable
fun <T> defPreview(state: State<T>?, t: T): State<T> {
    // Uses the given state when present. Otherwise a remembered state is created, seeded with t on
    // first composition only, and kept across recompositions.
    return state ?: remember { mutableStateOf(t) }
}
