/*
 * Holds the running Application in a static slot for code without a Context, and lazily builds the
 * shared billing lifecycle from it.
 */
package brain.reaction.puzzle

import android.app.Application
import android.content.Context
import brain.reaction.puzzle.billing.BillingClientLifecycle

class ReflexApp : Application() {

    companion object {
        private var instance: ReflexApp? = null

        /**
         * Throws a NullPointerException if called before this Application has been constructed.
         */
        fun applicationContext(): Context {
            return instance!!.applicationContext
        }

        fun application(): ReflexApp {
            return instance!!
        }
    }

    init {
        instance = this
    }

    val billingClientLifecycle : BillingClientLifecycle by lazy { BillingClientLifecycle.getInstance(this) }
}
