/*
 * Holds typed references to the views of the activity_ex10 layout so callers can reach them
 * without repeated id lookups. A caller either inflates the layout through one of the inflate
 * methods, which hand the new view to bind, or passes an already inflated view straight to bind.
 * bind resolves all eight child views once and stores them with the root in final fields. getRoot
 * returns the top ConstraintLayout so the whole tree can be placed on screen.
 */
package brain.reaction.puzzle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import brain.reaction.puzzle.R;

import com.google.android.material.button.MaterialButton;

public final class ActivityEx10Binding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ImageView btnClose;
    @NonNull
    public final MaterialButton btnStart;
    @NonNull
    public final TextView textTimer;
    @NonNull
    public final TextView textView;
    @NonNull
    public final TextView title;
    @NonNull
    public final FrameLayout vBlock;
    /**
     * Typed as a plain View, so callers get only the View API here unless they cast.
     */
    @NonNull
    public final View vIndicator;
    @NonNull
    public final ImageView vVibration;

    /**
     * Only bind calls this, and only after every lookup has succeeded, so no field of a built
     * binding is ever null.
     */
    private ActivityEx10Binding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnClose,
                                @NonNull MaterialButton btnStart, @NonNull TextView textTimer,
                                @NonNull TextView textView, @NonNull TextView title,
                                @NonNull FrameLayout vBlock, @NonNull View vIndicator,
                                @NonNull ImageView vVibration) {
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.btnStart = btnStart;
        this.textTimer = textTimer;
        this.textView = textView;
        this.title = title;
        this.vBlock = vBlock;
        this.vIndicator = vIndicator;
        this.vVibration = vVibration;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityEx10Binding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and false, so the root gets no layout parameters from a parent and
        // is not attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityEx10Binding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false even when attaching, so inflate returns the new root rather
        // than the parent, which is what bind needs; the parent still supplies the root's layout
        // parameters.
        View root = inflater.inflate(R.layout.activity_ex10, parent, false);
        // Precondition: parent must be non-null when attachToParent is true, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityEx10Binding bind(@NonNull View rootView) {
        // Declared outside the labeled block so that after a break it still holds the id whose
        // lookup failed.
        int id;
        // Lookups run in field order, and the first missing view breaks out, so only that id is
        // reported even if later ones are also absent.
        missingId: {
            id = R.id.btnClose;
            ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
            if (btnClose == null) {
                break missingId;
            }

            id = R.id.btnStart;
            MaterialButton btnStart = ViewBindings.findChildViewById(rootView, id);
            if (btnStart == null) {
                break missingId;
            }

            id = R.id.textTimer;
            TextView textTimer = ViewBindings.findChildViewById(rootView, id);
            if (textTimer == null) {
                break missingId;
            }

            id = R.id.textView;
            TextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.vBlock;
            FrameLayout vBlock = ViewBindings.findChildViewById(rootView, id);
            if (vBlock == null) {
                break missingId;
            }

            id = R.id.vIndicator;
            View vIndicator = ViewBindings.findChildViewById(rootView, id);
            if (vIndicator == null) {
                break missingId;
            }

            id = R.id.vVibration;
            ImageView vVibration = ViewBindings.findChildViewById(rootView, id);
            if (vVibration == null) {
                break missingId;
            }

            // Reached only when all eight views were found; the cast throws ClassCastException if
            // the root is not a ConstraintLayout.
            return new ActivityEx10Binding((ConstraintLayout) rootView, btnClose, btnStart,
                    textTimer, textView, title, vBlock, vIndicator, vVibration);
        }
        // getResourceName turns the numeric id into its readable package:type/name form for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
