/*
 * Builds and posts the app's reminder notifications and hands their scheduling to WorkManager.
 * createNotificationChannel registers the channel that sendNotify's builder targets through
 * CHANNEL_ID. On API 26 and above it must run before anything is posted, so that sound and
 * vibration come from that channel. configWorkerManager packs an id and a day into work input,
 * which NotifyWork reads back with the shared key constants and passes to sendNotify. Tapping a
 * posted notification opens MainActivity with the text as an extra.
 */
package brain.reaction.puzzle.packMain.notify

import android.Manifest
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.media.AudioAttributes
import android.net.Uri
import android.os.Build

import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.work.Data

import brain.reaction.puzzle.R
import brain.reaction.puzzle.packMain.views.MainActivity
import brain.reaction.puzzle.utils.MyAnalytics
import brain.reaction.puzzle.utils.vectorToBitmap

class NotificationReflex {
    fun createNotificationChannel(context: Context) {
        // Channels exist only from API 26. Below that, the sound and vibration set on the builder
        // in sendNotify apply instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val audioAttributes = AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).setUsage(AudioAttributes.USAGE_NOTIFICATION)
                .build()
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            val channel = NotificationChannel(CHANNEL_ID, "Smart notifications", importance)
            channel.enableVibration(true)
            channel.description = "Smart notifications from the app"
            channel.vibrationPattern = longArrayOf(100, 200, 300, 400, 500, 100)
            // The sound URI points at the raw resource audio3 in this package. Once a channel
            // exists, the system keeps its sound and vibration, so editing them here does not
            // change a channel already created with this id.
            channel.setSound(Uri.parse("android.resource://" + context.packageName + "/raw/audio3"),audioAttributes)
            // Register the channel with the system.
            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(channel)
        }
    }
    /**
     * notId is both the PendingIntent request code and the notification id, so a repeated id
     * replaces the shown notification. isFirstNot chooses the title: the use_your_brain string
     * when true, otherwise a title cut from text. day is only passed on to analytics.
     */
    fun sendNotify(context: Context, notId:Int,text:String,day:Int,isFirstNot:Boolean) {
        val i: Intent = Intent(context, MainActivity::class.java)
        // NEW_TASK lets the activity start from a non-activity context such as the worker's.
        // CLEAR_TASK makes MainActivity the only activity in that task.
        i.flags =
            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        i.putExtra(NOTIFICATION_TEXT, text)

        val pi: PendingIntent =
            PendingIntent.getActivity(
                context,
                notId,
                i,
                PendingIntent.FLAG_IMMUTABLE
            )
        val app_ico = context.vectorToBitmap(R.mipmap.ic_launcher_round)

        // Example: a 30-character text is longer than 26, so the title becomes its first 25
        // characters plus "..." and the suffix. A 26-character text stays whole, followed by a
        // space and the suffix.
        val titleNot: String = if (isFirstNot) {
                  context.getString(R.string.use_your_brain)
        } else{
            if (text.length>26){
              text.subSequence(0,25).toString()+"...\uD83D\uDC40"
                  }else{
              text+" \uD83D\uDC40"
                 }

         }
        // The expanded body is capped: a text longer than 181 characters shows its first 180 plus
        // "...". The collapsed line still gets the full text.
        val builder =
            NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_action_extentions)
                .setLargeIcon(app_ico)
                .setContentTitle(titleNot)
                .setContentText(text)
                .setPriority(Notification.PRIORITY_DEFAULT)
                .setContentIntent(pi)
                .setStyle(
                    NotificationCompat.BigTextStyle()
                        .bigText(if (text.length>181) text.subSequence(0,180).toString()+"..." else text))
                .setVibrate(longArrayOf(100, 200, 300, 400, 500, 100))
                .setSound(Uri.parse("android.resource://" + context.packageName + "/raw/audio3"))
                .setAutoCancel(true)

        // Get the NotificationManager system service
        val notificationManager = NotificationManagerCompat.from(context)
        // Notify the user with the specified notification ID
        // notificationId is a unique int for each notification that you must define
        if (ActivityCompat.checkSelfPermission(
                context,
                Manifest.permission.POST_NOTIFICATIONS
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // Without notification permission nothing is posted and only the miss is tracked. The
            // builder that was already prepared is discarded.
            MyAnalytics(context).trackNoNotificationSent()
            return
        }

        notificationManager.notify(notId, builder.build())

        MyAnalytics(context).trackNotificationSentSuccessfully(day)
    }


    /**
     * Only the id and the day are queued, because the worker supplies its own text from resources.
     * Scheduling again under the same uniqueWorkName replaces the pending request.
     */
    fun configWorkerManager(context: Context, delay: Long,notId:Int,uniqueWorkName:String,day: Int){
        val data = Data.Builder()
            .putInt(NOTIFICATION_ID,notId)
            .putInt(NOTIFICATION_DAY,day)
            .build()

        NotifyWork.scheduleNotification(context, delay, data, uniqueWorkName)

    }

    companion object{
        /**
         * The channel and every builder share this id. A different value would create a separate
         * channel with its own user settings.
         */
        private const val CHANNEL_ID = "NotificationReflex10"
        /**
         * These keys are shared with NotifyWork for its input data and with MainActivity for the
         * intent extra.
         */
        const val NOTIFICATION_ID = "reflex_notification_id"
        const val NOTIFICATION_DAY = "reflex_notification_day"
        const val NOTIFICATION_TEXT = "notification_text"
    }
}
