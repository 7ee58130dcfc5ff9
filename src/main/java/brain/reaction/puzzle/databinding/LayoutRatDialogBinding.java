package brain.reaction.puzzle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import brain.reaction.puzzle.R;

import com.google.android.material.button.MaterialButton;

/**
 * Binds layout layout_rat_dialog. dlg1 and dlg2 are optional: bind leaves them null where the
 * layout lacks them, and every other view is required.
 */
public final class LayoutRatDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatRatingBar appCompatRatingBar;

  @NonNull
  public final MaterialButton btn;

  @NonNull
  public final MaterialButton btn2;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final View circle;

  @Nullable
  public final View dlg1;

  @Nullable
  public final View dlg2;

  @NonNull
  public final ImageView iFinger;

  private LayoutRatDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatRatingBar appCompatRatingBar, @NonNull MaterialButton btn,
      @NonNull MaterialButton btn2, @NonNull ImageView btnClose, @NonNull View circle,
      @Nullable View dlg1, @Nullable View dlg2, @NonNull ImageView iFinger) {
    this.rootView = rootView;
    this.appCompatRatingBar = appCompatRatingBar;
    this.btn = btn;
    this.btn2 = btn2;
    this.btnClose = btnClose;
    this.circle = circle;
    this.dlg1 = dlg1;
    this.dlg2 = dlg2;
    this.iFinger = iFinger;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRatDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRatDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root takes its layout params from parent but is attached only below, so that
    // inflate returns the root itself.
    View root = inflater.inflate(R.layout.layout_rat_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRatDialogBinding bind(@NonNull View rootView) {
    // Holds the id of the view being looked up, so that the first missing one is named in the
    // exception.
    int id;
    missingId: {
      id = R.id.appCompatRatingBar;
      AppCompatRatingBar appCompatRatingBar = ViewBindings.findChildViewById(rootView, id);
      if (appCompatRatingBar == null) {
        break missingId;
      }

      id = R.id.btn;
      MaterialButton btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.btn2;
      MaterialButton btn2 = ViewBindings.findChildViewById(rootView, id);
      if (btn2 == null) {
        break missingId;
      }

      id = R.id.btnClose;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.circle;
      View circle = ViewBindings.findChildViewById(rootView, id);
      if (circle == null) {
        break missingId;
      }

      // Optional: a layout without this view leaves the field null.
      View dlg1 = ViewBindings.findChildViewById(rootView, R.id.dlg1);

      // Optional: a layout without this view leaves the field null.
      View dlg2 = ViewBindings.findChildViewById(rootView, R.id.dlg2);

      id = R.id.iFinger;
      ImageView iFinger = ViewBindings.findChildViewById(rootView, id);
      if (iFinger == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a ConstraintLayout.
      return new LayoutRatDialogBinding((ConstraintLayout) rootView, appCompatRatingBar, btn, btn2,
          btnClose, circle, dlg1, dlg2, iFinger);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
