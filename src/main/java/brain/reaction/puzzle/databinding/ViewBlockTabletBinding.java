/*
 * Inflates or wraps view_block_tablet, exposing circleBg, clickView and textNum with the same
 * types and ids as ViewBlockBinding, so either layout is driven through the same field names. bind
 * looks the three up in order, throws a NullPointerException naming the first missing id, and
 * otherwise returns a binding with every field non-null.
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

public final class ViewBlockTabletBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final View circleBg;

    /**
     * Typed as MaterialCardView, so card methods can be called on it directly.
     */
    public final MaterialCardView clickView;

    public final TextView textNum;

    private ViewBlockTabletBinding(ConstraintLayout rootView, View circleBg,
            MaterialCardView clickView, TextView textNum) {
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
    public static ViewBlockTabletBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewBlockTabletBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Not attached during inflation so the tablet block's root, not parent, is returned; with
        // attachToParent true, parent must be non-null for addView.
        View root = inflater.inflate(R.layout.view_block_tablet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewBlockTabletBinding bind(@NonNull View rootView) {
        int id;
        // Success returns from inside this block; a failed lookup breaks out to the throw after
        // it.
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

            return new ViewBlockTabletBinding((ConstraintLayout) rootView, circleBg, clickView,
                    textNum);
        }
        // id still holds the failed lookup, e.g. textNum if the first two were found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
