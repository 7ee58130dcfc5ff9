/*
 * Starts the exercise Activity that belongs to a zero-based level id, then asks
 * InterstitialAdMobCache to load an interstitial using the application context. The caller's
 * Activity plays two roles: each ExNActivity.newInstance builds its Intent from it, and it is also
 * the Activity that starts that Intent. The start request is issued first and the ad load request
 * second, both within the one call.
 */
package brain.reaction.puzzle.utils

import android.app.Activity
import brain.reaction.puzzle.packEx1.views.Ex1Activity
import brain.reaction.puzzle.packEx10.views.Ex10Activity
import brain.reaction.puzzle.packEx11.views.Ex11Activity
import brain.reaction.puzzle.packEx12.views.Ex12Activity
import brain.reaction.puzzle.packEx13.views.Ex13Activity
import brain.reaction.puzzle.packEx14.views.Ex14Activity
import brain.reaction.puzzle.packEx15.views.Ex15Activity
import brain.reaction.puzzle.packEx16.views.Ex16Activity
import brain.reaction.puzzle.packEx17.views.Ex17Activity
import brain.reaction.puzzle.packEx18.views.Ex18Activity
import brain.reaction.puzzle.packEx19.views.Ex19Activity
import brain.reaction.puzzle.packEx2.views.Ex2Activity
import brain.reaction.puzzle.packEx20.views.Ex20Activity
import brain.reaction.puzzle.packEx21.views.Ex21Activity
import brain.reaction.puzzle.packEx22.views.Ex22Activity
import brain.reaction.puzzle.packEx23.views.Ex23Activity
import brain.reaction.puzzle.packEx3.views.Ex3Activity
import brain.reaction.puzzle.packEx4.views.Ex4Activity
import brain.reaction.puzzle.packEx5.views.Ex5Activity
import brain.reaction.puzzle.packEx6.views.Ex6Activity
import brain.reaction.puzzle.packEx7.views.Ex7Activity
import brain.reaction.puzzle.packEx8.views.Ex8Activity
import brain.reaction.puzzle.packEx9.views.Ex9Activity
import brain.reaction.puzzle.packMain.models.InterstitialAdMobCache

/**
 * Ids are zero-based: id 0 opens Ex1Activity and id 22 opens Ex23Activity. Any other id opens
 * nothing.
 */
fun levelNavigator(activity: Activity, id: Int) {
    // The id is passed on unchanged to newInstance, so each started exercise receives the same
    // zero-based id that picked it. The class number is always the id plus one.
    when (id) {
        // levels
        0 -> activity.startActivity(Ex1Activity.newInstance(activity, id))
        1 -> activity.startActivity(Ex2Activity.newInstance(activity, id))
        2 -> activity.startActivity(Ex3Activity.newInstance(activity, id))
        3 -> activity.startActivity(Ex4Activity.newInstance(activity, id))
        4 -> activity.startActivity(Ex5Activity.newInstance(activity, id))
        5 -> activity.startActivity(Ex6Activity.newInstance(activity, id))
        6 -> activity.startActivity(Ex7Activity.newInstance(activity, id))
        7 -> activity.startActivity(Ex8Activity.newInstance(activity, id))
        8 -> activity.startActivity(Ex9Activity.newInstance(activity, id))
        // From here the class number has two digits, yet the rule still holds: 9 opens
        // Ex10Activity and 15 opens Ex16Activity.
        9 -> activity.startActivity(Ex10Activity.newInstance(activity, id))
        10 -> activity.startActivity(Ex11Activity.newInstance(activity, id))
        11 -> activity.startActivity(Ex12Activity.newInstance(activity, id))
        12 -> activity.startActivity(Ex13Activity.newInstance(activity, id))
        13 -> activity.startActivity(Ex14Activity.newInstance(activity, id))
        14 -> activity.startActivity(Ex15Activity.newInstance(activity, id))
        15 -> activity.startActivity(Ex16Activity.newInstance(activity, id))
        16 -> activity.startActivity(Ex17Activity.newInstance(activity, id))
        17 -> activity.startActivity(Ex18Activity.newInstance(activity, id))
        18 -> activity.startActivity(Ex19Activity.newInstance(activity, id))
        19 -> activity.startActivity(Ex20Activity.newInstance(activity, id))
        20 -> activity.startActivity(Ex21Activity.newInstance(activity, id))
        21 -> activity.startActivity(Ex22Activity.newInstance(activity, id))
        // A further level needs its own branch here, keyed by its class number minus one, so a
        // 24th exercise class would take id 23. Without a branch, that id reaches only the ad load
        // below.
        22 -> activity.startActivity(Ex23Activity.newInstance(activity, id))
    }
    // Runs for every id, including unmatched ones, so an interstitial is requested even when no
    // level starts.
    InterstitialAdMobCache.loadAdMobInterstitial(activity.application)
}
