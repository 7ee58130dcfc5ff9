package brain.reaction.puzzle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import brain.reaction.puzzle.R;
import brain.reaction.puzzle.packEx17.g48.Game2048View;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

/**
 * Binds the id'd views of layout activity_ex17, the 2048 board. tvScore is the one optional view:
 * callers treat it as absent in layouts that leave it out, so bind never fails on it.
 */
public final class ActivityEx17Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final MaterialButton btnStart;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final Game2048View gameView;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView title;

  @Nullable
  public final TextView tvScore;

  /**
   * Private: only bind calls this, after checking every required view, so no checks are repeated
   * here.
   */
  private ActivityEx17Binding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnClose,
      @NonNull MaterialButton btnStart, @NonNull MaterialCardView cardView,
      @NonNull Game2048View gameView, @NonNull TextView textView, @NonNull TextView title,
      @Nullable TextView tvScore) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnStart = btnStart;
    this.cardView = cardView;
    this.gameView = gameView;
    this.textView = textView;
    this.title = title;
    this.tvScore = tvScore;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEx17Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEx17Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the root take layout params from parent, while
    // inflate still returns the root itself, which bind needs.
    View root = inflater.inflate(R.layout.activity_ex17, parent, false);
    // Requires a non-null parent; with null, addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEx17Binding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // A failed lookup breaks to the throw below with id still set, so only the first missing view
    // in this order is reported.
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

      id = R.id.cardView;
      MaterialCardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.gameView;
      Game2048View gameView = ViewBindings.findChildViewById(rootView, id);
      if (gameView == null) {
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

      // Optional: looked up without a check, so a layout without tvScore binds with this field
      // null.
      TextView tvScore = ViewBindings.findChildViewById(rootView, R.id.tvScore);

      // Throws ClassCastException if the layout root is not a ConstraintLayout. A view found with
      // the right id but another type fails the same way at its lookup.
      return new ActivityEx17Binding((ConstraintLayout) rootView, btnClose, btnStart, cardView,
          gameView, textView, title, tvScore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
