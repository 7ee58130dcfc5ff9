/*
 * Gives typed access to the nine required child views of the activity_ex14 layout and its root
 * ConstraintLayout. inflate creates the tree and hands its root to bind, which resolves each ID in
 * turn. bind builds the instance only when all are present and otherwise throws a
 * NullPointerException carrying the first missing resource name.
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

/**
 * Final with a private constructor, so bind is the sole way an instance is created, and it is
 * always complete.
 */
public final class ActivityEx14Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final MaterialButton btnStart;

  @NonNull
  public final TextView directionText;

  @NonNull
  public final ImageView ivArrows;

  @NonNull
  public final TextView textTimer;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView title;

  /**
   * Bound as a FrameLayout, so the view under this ID must be a FrameLayout or a subclass of it.
   */
  @NonNull
  public final FrameLayout vBlock;

  /**
   * Plain View type; any view class under this ID is accepted.
   */
  @NonNull
  public final View vIndicator;

  /**
   * Stores the references unchecked, relying on bind to have rejected any null lookup first.
   */
  private ActivityEx14Binding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnClose,
      @NonNull MaterialButton btnStart, @NonNull TextView directionText,
      @NonNull ImageView ivArrows, @NonNull TextView textTimer, @NonNull TextView textView,
      @NonNull TextView title, @NonNull FrameLayout vBlock, @NonNull View vIndicator) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnStart = btnStart;
    this.directionText = directionText;
    this.ivArrows = ivArrows;
    this.textTimer = textTimer;
    this.textView = textView;
    this.title = title;
    this.vBlock = vBlock;
    this.vIndicator = vIndicator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEx14Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates unattached and, when attachToParent is true, adds the root to parent afterwards,
   * which must then be non-null. This way bind always sees the layout root rather than the parent.
   */
  @NonNull
  public static ActivityEx14Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_ex14, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the listed order, so when several IDs are missing, only the first is reported.
   */
  @NonNull
  public static ActivityEx14Binding bind(@NonNull View rootView) {
    // Updated before each lookup so that, after a break, it still names the view that was not
    // found.
    int id;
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

      id = R.id.directionText;
      TextView directionText = ViewBindings.findChildViewById(rootView, id);
      if (directionText == null) {
        break missingId;
      }

      id = R.id.ivArrows;
      ImageView ivArrows = ViewBindings.findChildViewById(rootView, id);
      if (ivArrows == null) {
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

      // Requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException on this cast.
      return new ActivityEx14Binding((ConstraintLayout) rootView, btnClose, btnStart, directionText,
          ivArrows, textTimer, textView, title, vBlock, vIndicator);
    }
    // Reached only through a break; getResourceName converts the failed ID into its readable
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
