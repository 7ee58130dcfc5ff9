/*
 * Inflates or wraps the view_front_click layout, a FrameLayout root with one required child, and
 * fails with a NullPointerException naming frontSelector when that child is absent.
 */
package brain.reaction.puzzle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import brain.reaction.puzzle.R;

public final class ViewFrontClickBinding implements ViewBinding {
    private final FrameLayout rootView;

    /**
     * Plain View type; bind never returns a binding in which it is null.
     */
    public final View frontSelector;

    private ViewFrontClickBinding(FrameLayout rootView, View frontSelector) {
        this.rootView = rootView;
        this.frontSelector = frontSelector;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewFrontClickBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewFrontClickBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is left false so the FrameLayout root itself is returned; addView then attaches
        // it and needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.view_front_click, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewFrontClickBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.frontSelector;
            View frontSelector = ViewBindings.findChildViewById(rootView, id);
            if (frontSelector == null) {
                break missingId;
            }

            // A root that is not a FrameLayout throws ClassCastException here.
            return new ViewFrontClickBinding((FrameLayout) rootView, frontSelector);
        }
        // With only one lookup, id here is always the frontSelector id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
