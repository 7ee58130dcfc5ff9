/*
 * Inflates or wraps the several_circles_layout layout and keeps typed references to fifteen
 * ImageView children plus the ConstraintLayout root, which is held twice, as rootView and as root.
 * Both inflate overloads delegate to bind, which checks every required id in a fixed order and
 * stops at the first one that is absent, throwing a NullPointerException that names it. A binding
 * is only built when all fifteen views were found, so every field of a returned binding is set.
 */
package brain.reaction.puzzle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import brain.reaction.puzzle.R;

public final class SeveralCirclesLayoutBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final ImageView iv1;

    public final ImageView iv11;

    public final ImageView iv21;

    public final ImageView iv32;

    public final ImageView iv42;

    public final ImageView ivIcon1;

    public final ImageView ivIcon11;

    public final ImageView ivIcon12;

    public final ImageView ivIcon32;

    public final ImageView ivIcon42;

    public final ImageView ivQuestionMark1;

    public final ImageView ivQuestionMark11;

    public final ImageView ivQuestionMark12;

    public final ImageView ivQuestionMark31;

    public final ImageView ivQuestionMark32;

    /**
     * Refers to the same object as rootView, since bind fills both from the one rootView argument;
     * it is public, while rootView is reached through getRoot.
     */
    public final ConstraintLayout root;

    /**
     * Private, so instances come only from bind, which passes views it has already checked for
     * null.
     */
    private SeveralCirclesLayoutBinding(ConstraintLayout rootView, ImageView iv1, ImageView iv11,
            ImageView iv21, ImageView iv32, ImageView iv42, ImageView ivIcon1, ImageView ivIcon11,
            ImageView ivIcon12, ImageView ivIcon32, ImageView ivIcon42, ImageView ivQuestionMark1,
            ImageView ivQuestionMark11, ImageView ivQuestionMark12, ImageView ivQuestionMark31,
            ImageView ivQuestionMark32, ConstraintLayout root) {
        this.rootView = rootView;
        this.iv1 = iv1;
        this.iv11 = iv11;
        this.iv21 = iv21;
        this.iv32 = iv32;
        this.iv42 = iv42;
        this.ivIcon1 = ivIcon1;
        this.ivIcon11 = ivIcon11;
        this.ivIcon12 = ivIcon12;
        this.ivIcon32 = ivIcon32;
        this.ivIcon42 = ivIcon42;
        this.ivQuestionMark1 = ivQuestionMark1;
        this.ivQuestionMark11 = ivQuestionMark11;
        this.ivQuestionMark12 = ivQuestionMark12;
        this.ivQuestionMark31 = ivQuestionMark31;
        this.ivQuestionMark32 = ivQuestionMark32;
        this.root = root;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SeveralCirclesLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent: the root stays detached and receives no layout params from a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SeveralCirclesLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach false lets the inflater derive layout params from parent yet
        // return the layout root itself; attaching is left to addView, so parent must be non-null
        // when attachToParent is true.
        View root = inflater.inflate(R.layout.several_circles_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SeveralCirclesLayoutBinding bind(@NonNull View rootView) {
        // Updated before each lookup so that, after a break, it holds the id of the view that was
        // not found.
        int id;
        missingId: {
            id = R.id.iv1;
            ImageView iv1 = ViewBindings.findChildViewById(rootView, id);
            if (iv1 == null) {
                break missingId;
            }

            // Field names drop the underscore of the resource id, so R.id.iv1_1 fills iv11 and
            // R.id.ivIcon1_2 below fills ivIcon12.
            id = R.id.iv1_1;
            ImageView iv11 = ViewBindings.findChildViewById(rootView, id);
            if (iv11 == null) {
                break missingId;
            }

            id = R.id.iv2_1;
            ImageView iv21 = ViewBindings.findChildViewById(rootView, id);
            if (iv21 == null) {
                break missingId;
            }

            id = R.id.iv3_2;
            ImageView iv32 = ViewBindings.findChildViewById(rootView, id);
            if (iv32 == null) {
                break missingId;
            }

            id = R.id.iv4_2;
            ImageView iv42 = ViewBindings.findChildViewById(rootView, id);
            if (iv42 == null) {
                break missingId;
            }

            id = R.id.ivIcon1;
            ImageView ivIcon1 = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon1 == null) {
                break missingId;
            }

            id = R.id.ivIcon1_1;
            ImageView ivIcon11 = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon11 == null) {
                break missingId;
            }

            id = R.id.ivIcon1_2;
            ImageView ivIcon12 = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon12 == null) {
                break missingId;
            }

            // If this view is absent, eight lookups have already succeeded and the remaining six
            // are never attempted; the exception names ivIcon3_2 only.
            id = R.id.ivIcon3_2;
            ImageView ivIcon32 = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon32 == null) {
                break missingId;
            }

            id = R.id.ivIcon4_2;
            ImageView ivIcon42 = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon42 == null) {
                break missingId;
            }

            id = R.id.ivQuestionMark1;
            ImageView ivQuestionMark1 = ViewBindings.findChildViewById(rootView, id);
            if (ivQuestionMark1 == null) {
                break missingId;
            }

            id = R.id.ivQuestionMark1_1;
            ImageView ivQuestionMark11 = ViewBindings.findChildViewById(rootView, id);
            if (ivQuestionMark11 == null) {
                break missingId;
            }

            id = R.id.ivQuestionMark1_2;
            ImageView ivQuestionMark12 = ViewBindings.findChildViewById(rootView, id);
            if (ivQuestionMark12 == null) {
                break missingId;
            }

            id = R.id.ivQuestionMark3_1;
            ImageView ivQuestionMark31 = ViewBindings.findChildViewById(rootView, id);
            if (ivQuestionMark31 == null) {
                break missingId;
            }

            id = R.id.ivQuestionMark3_2;
            ImageView ivQuestionMark32 = ViewBindings.findChildViewById(rootView, id);
            if (ivQuestionMark32 == null) {
                break missingId;
            }

            // Same cast as the constructor's first argument, so root and rootView end up as one
            // object; a root that is not a ConstraintLayout throws ClassCastException here.
            ConstraintLayout root = (ConstraintLayout) rootView;

            return new SeveralCirclesLayoutBinding((ConstraintLayout) rootView, iv1, iv11, iv21,
                    iv32, iv42, ivIcon1, ivIcon11, ivIcon12, ivIcon32, ivIcon42,
                    ivQuestionMark1, ivQuestionMark11, ivQuestionMark12, ivQuestionMark31,
                    ivQuestionMark32, root);
        }
        // Only reached via break; getResourceName turns the stored numeric id into a readable
        // resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
