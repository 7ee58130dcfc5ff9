/*
 * Inflates or wraps the reading_indicator layout and keeps typed references to its
 * ConstraintLayout root and four ImageView children. Both inflate overloads end in bind, which
 * looks the children up by id in a fixed order. It either returns a binding or throws a
 * NullPointerException naming the first id that was not found. The object only holds references
 * and changes no view itself.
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

public final class ReadingIndicatorBinding implements ViewBinding {
    /**
     * The same view handed to bind, cast to ConstraintLayout; getRoot returns it.
     */
    private final ConstraintLayout rootView;

    public final ImageView dot10;

    public final ImageView dot11;

    public final ImageView dot12;

    public final ImageView pen12;

    private ReadingIndicatorBinding(ConstraintLayout rootView, ImageView dot10, ImageView dot11,
                                    ImageView dot12, ImageView pen12) {
        this.rootView = rootView;
        this.dot10 = dot10;
        this.dot11 = dot11;
        this.dot12 = dot12;
        this.pen12 = pen12;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ReadingIndicatorBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root is left detached and gets no layout params from a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ReadingIndicatorBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent,
                                                  boolean attachToParent) {
        // Attach is passed as false so the inflater returns the layout's own root rather than
        // parent; addView then attaches it, which needs a non-null parent whenever attachToParent
        // is true.
        View root = inflater.inflate(R.layout.reading_indicator, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ReadingIndicatorBinding bind(@NonNull View rootView) {
        // Holds the id of the latest lookup, so after a break it identifies the view that was
        // absent.
        int id;
        missingId: {
            id = R.id.dot10;
            ImageView dot10 = ViewBindings.findChildViewById(rootView, id);
            if (dot10 == null) {
                break missingId;
            }

            id = R.id.dot11;
            ImageView dot11 = ViewBindings.findChildViewById(rootView, id);
            if (dot11 == null) {
                break missingId;
            }

            id = R.id.dot12;
            ImageView dot12 = ViewBindings.findChildViewById(rootView, id);
            if (dot12 == null) {
                break missingId;
            }

            id = R.id.pen12;
            ImageView pen12 = ViewBindings.findChildViewById(rootView, id);
            if (pen12 == null) {
                break missingId;
            }

            return new ReadingIndicatorBinding((ConstraintLayout) rootView, dot10, dot11, dot12,
                    pen12);
        }
        // Converts the numeric id to its resource name, so a missing pen12 yields a message naming
        // the pen12 entry.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
