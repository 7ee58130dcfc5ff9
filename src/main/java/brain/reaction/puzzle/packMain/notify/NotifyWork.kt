/*
 * Runs as a delayed one-time WorkManager job that posts the first-style reminder notification.
 * scheduleNotification enqueues the job under a unique name with the caller's input data. When the
 * job runs, doWork reads the id and the day back and hands them to NotificationReflex.sendNotify
 * along with a fixed resource text.
 */
package brain.reaction.puzzle.packMain.notify

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager

import androidx.core.app.ActivityCompat
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters

import brain.reaction.puzzle.R
import brain.reaction.puzzle.packMain.notify.NotificationReflex.Companion.NOTIFICATION_DAY
import brain.reaction.puzzle.packMain.notify.NotificationReflex.Companion.NOTIFICATION_ID
import brain.reaction.puzzle.utils.MyAnalytics

import java.util.concurrent.TimeUnit

class NotifyWork(context: Context, params: WorkerParameters) :
    CoroutineWorker(context, params) {

    override suspend fun doWork(): Result {
        // Missing keys fall back to 0, so work queued without data posts under id 0 and reports
        // day 0.
        val notId = inputData.getInt(NOTIFICATION_ID, 0)
        val day = inputData.getInt(NOTIFICATION_DAY, 0)

        // Returning success when permission is denied ends the job without a retry. sendNotify
        // repeats this same check and tracking.
        if (ActivityCompat.checkSelfPermission(
                applicationContext,
                Manifest.permission.POST_NOTIFICATIONS
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            MyAnalytics(applicationContext).trackNoNotificationSent()
            return Result.success()
        }

        val notification = applicationContext.getString(R.string.text_popup_top_1)
        NotificationReflex().apply {
            // isFirstNot is true, so the title comes from the use_your_brain string rather than
            // from the text.
            sendNotify(applicationContext, notId, notification,day,true)
        }

        return Result.success()
    }

    companion object {
        fun scheduleNotification(context: Context, delay: Long,data: Data,uniqueWorkName:String)   {
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()

            val notificationWork = OneTimeWorkRequest.Builder(NotifyWork::class.java)
                .setInitialDelay(delay, TimeUnit.MILLISECONDS)

                .setInputData(data)
                .setConstraints(constraints)
                .build()

            val instance =  WorkManager.getInstance(context)
            // REPLACE cancels any unfinished job with the same name, so rescheduling resets the
            // delay instead of stacking notifications.
            instance.beginUniqueWork(
                uniqueWorkName,
                ExistingWorkPolicy.REPLACE,
                notificationWork
            ).enqueue()
        }
    }
}
