/*
 * Holds its view from construction; the owning screen nulls it on destroy.
 */
package brain.reaction.puzzle.base

abstract class BasePresenter<T : BaseView>(t: T)  {

    var view: T? = t
        @JvmName("view") get

    fun getView(): T? = view
}
