/*
 * Wraps a layout whose root is itself a TextView, with no child views to look up, so bind only
 * checks for null and casts.
 */
package brain.reaction.puzzle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import brain.reaction.puzzle.R;

/**
 * A view binding for textview_title_dialog.xml.
 */
public final class TextviewTitleDialogBinding implements ViewBinding {
    /**
     * The root view of the layout.
     */
    private final TextView rootView;

    private TextviewTitleDialogBinding(TextView rootView) {
        this.rootView = rootView;
    }

    @NonNull
    @Override
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static TextviewTitleDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TextviewTitleDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Not attached during inflation so the TextView itself is returned; addView then needs a
        // non-null parent if attachToParent is true.
        View root = inflater.inflate(R.layout.textview_title_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return TextviewTitleDialogBinding.bind(root);
    }

    @NonNull
    public static TextviewTitleDialogBinding bind(@NonNull View rootView) {
        // @NonNull is not enforced at run time, so a null argument is rejected here with the
        // message rootView.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Any root that is not a TextView throws ClassCastException.
        return new TextviewTitleDialogBinding((TextView) rootView);
    }
}
