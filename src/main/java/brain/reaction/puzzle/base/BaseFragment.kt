/*
 * Fragment counterpart of the activity base: it holds a presenter and, when the view is destroyed,
 * clears the presenter's view reference and drops the presenter.
 */
package brain.reaction.puzzle.base

import android.widget.Toast
import androidx.fragment.app.Fragment

abstract class BaseFragment<T : Any> : Fragment() {

    var presenter: T? = null
        @JvmName("presenter") get

    fun getPresenter(): T? = presenter

    open fun attachPresenter(p: T) {
        presenter = p
    }

    override fun onDestroyView() {
        super.onDestroyView()
        (presenter as BasePresenter<*>).view = null
        presenter = null
    }

    fun showToast(text: String) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
    }

}
