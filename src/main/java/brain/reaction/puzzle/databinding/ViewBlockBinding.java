/*
 * Inflates or wraps the view_block layout and keeps references to its ConstraintLayout root and
 * three children: a plain View, a MaterialCardView and a TextView. bind finds them by id in order
 * and throws a NullPointerException naming the first one missing, so a returned binding has all
 * three set.
 */
package brain.reaction.puzzle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import brain.reaction.puzzle.R;

import com.google.android.material.card.MaterialCardView;

public final class ViewBlockBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    /**
     * Typed as plain View, so only View methods are available without a cast.
     */
    public final View circleBg;

    public final MaterialCardView clickView;

    public final TextView textNum;

    private ViewBlockBinding(ConstraintLayout rootView, View circleBg, MaterialCardView clickView,
            TextView textNum) {
        this.rootView = rootView;
        this.circleBg = circleBg;
        this.clickView = clickView;
        this.textNum = textNum;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewBlockBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewBlockBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false so the inflater returns the block's own root, which addView then
        // attaches; parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.view_block, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewBlockBinding bind(@NonNull View rootView) {
        // Set before each lookup; after a break it names the absent view.
        int id;
        missingId: {
            id = R.id.circleBg;
            View circleBg = ViewBindings.findChildViewById(rootView, id);
            if (circleBg == null) {
                break missingId;
            }

            id = R.id.clickView;
            MaterialCardView clickView = ViewBindings.findChildViewById(rootView, id);
            if (clickView == null) {
                break missingId;
            }

            id = R.id.textNum;
            TextView textNum = ViewBindings.findChildViewById(rootView, id);
            if (textNum == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout or this cast throws ClassCastException.
            return new ViewBlockBinding((ConstraintLayout) rootView, circleBg, clickView, textNum);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
