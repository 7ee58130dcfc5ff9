/*
 * Base for activities that own a presenter of any type, adding helpers for toasts, level
 * navigation, a brief fading indicator and dp-to-pixel conversion. On destroy it clears the
 * presenter's view back-reference and drops the presenter, so each new activity instance needs
 * attachPresenter again.
 */
package brain.reaction.puzzle.base

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.res.Resources
import android.util.DisplayMetrics
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import brain.reaction.puzzle.utils.levelNavigator

abstract class BaseActivity<T : Any> : AppCompatActivity() {

    var presenter: T? = null
        /**
         * The JvmName keeps the generated getter from clashing with the explicit getPresenter on
         * the JVM.
         */
        @JvmName("presenter") get

    fun getPresenter(): T? = presenter

    open fun attachPresenter(p: T) {
        presenter = p
    }

    fun getContext(): BaseActivity<T> = this

    fun showToast(text: String) {
        Toast.makeText(this, text, Toast.LENGTH_LONG).show()
    }

    fun showLevel(id: Int){
        levelNavigator(this, id)
    }

    override fun onDestroy() {
        super.onDestroy()
        (presenter as BasePresenter<*>).view = null
        presenter = null
    }

    protected fun showAnimIndicator(v: View) {
        v.setVisibility(View.VISIBLE)
        val fadeIn = ObjectAnimator.ofFloat(v, "alpha",
            0f, 1f).setDuration(300)
        val stay = ObjectAnimator.ofFloat(v, "alpha",
            1f, 1f).setDuration(200)
        val fadeOut = ObjectAnimator.ofFloat(v, "alpha",
            1f, 0f).setDuration(100)
        val animatorSet = AnimatorSet()
        animatorSet.playSequentially(fadeIn, stay, fadeOut)
        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                v.setVisibility(View.GONE)
            }
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}

        })
        animatorSet.start()
    }

    protected fun getDp(dp: Int): Int {
        val r = Resources.getSystem()
        // Integer math truncates: 8 dp at 480 dpi gives 8 * 480 / 160 = 24 px.
        val px = dp * r.displayMetrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT
        return px
    }

}
