/*
 * Shows a modal for one exercise that offers three actions: watch ads, open all levels, or confirm
 * and close. The exercise id travels in the fragment arguments that newInstance sets. Each button
 * logs an analytics event, forwards the choice to the hosting activity through Listener, and then
 * dismisses the dialog. The host becomes the listener in onAttach, which runs before
 * onCreateDialog.
 */
package brain.reaction.puzzle.packMain.dialogs

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

import brain.reaction.puzzle.R
import brain.reaction.puzzle.databinding.LayoutEnclosedDialogBinding
import brain.reaction.puzzle.utils.MyAnalytics

class EnclosedDialog : DialogFragment() {


    /**
     * Null when the host context does not implement Listener; clicks then only log and dismiss.
     */
    private var listener: Listener? = null
    var idEx = 0
    private var btnOpenAll: TextView? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val act = activity
        checkNotNull(act) { "Activity cannot be null" }
        val b = AlertDialog.Builder(act)
        val binding = LayoutEnclosedDialogBinding.inflate(layoutInflater)
        val dialogLayout = binding.root

        btnOpenAll = binding.btnOpenAll
        // Falls back to 0 when the dialog was created without arguments, for example when it was
        // not built through newInstance.
        idEx = arguments?.getInt(ID) ?: 0
        btnOpenAll?.setOnClickListener { listener?.openAllLevels() }
        binding.btnAds.setOnClickListener {
                MyAnalytics(act).trackBlockDlgAds()
                listener?.openWithAds(idEx)
                dismiss()
            }

        binding.btnOpenAll.setOnClickListener {
                MyAnalytics(act).trackBlockDlgOpenAll()
                listener?.openAllLevels()
                dismiss()
            }

        binding.btnOpenOk.setOnClickListener {
                MyAnalytics(act).trackBlockDlgOk()
                listener?.ok()
                dismiss()
            }

        val v = View.inflate(context, R.layout.textview_title_dialog, null)

        // The cast assumes the title layout's root view is a TextView; otherwise this throws
        // ClassCastException.
        val tvTitleDialog = v as TextView
        b.setCustomTitle(tvTitleDialog).setView(dialogLayout)
        return b.create()
    }

    interface Listener {
        fun openWithAds(id: Int)
        fun openAllLevels()
        fun ok()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            listener = context as? Listener
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        private const val ID = "idex"

        fun newInstance(id: Int): EnclosedDialog {
            val fragment = EnclosedDialog()
            val args = Bundle()
            args.putInt(ID, id)
            fragment.arguments = args
            return fragment
        }
    }
}
