package brain.reaction.puzzle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import brain.reaction.puzzle.R;

import com.google.android.material.button.MaterialButton;

/**
 * Binds layout layout_enclosed_dialog: the three buttons of the locked-exercise dialog.
 */
public final class LayoutEnclosedDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnAds;

  @NonNull
  public final MaterialButton btnOpenAll;

  @NonNull
  public final MaterialButton btnOpenOk;

  private LayoutEnclosedDialogBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnAds, @NonNull MaterialButton btnOpenAll,
      @NonNull MaterialButton btnOpenOk) {
    this.rootView = rootView;
    this.btnAds = btnAds;
    this.btnOpenAll = btnOpenAll;
    this.btnOpenOk = btnOpenOk;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEnclosedDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEnclosedDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root takes its layout params from parent but is attached only below, so that
    // inflate returns the root itself.
    View root = inflater.inflate(R.layout.layout_enclosed_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEnclosedDialogBinding bind(@NonNull View rootView) {
    // Holds the id of the view being looked up, so that the first missing one is named in the
    // exception.
    int id;
    missingId: {
      id = R.id.btnAds;
      MaterialButton btnAds = ViewBindings.findChildViewById(rootView, id);
      if (btnAds == null) {
        break missingId;
      }

      id = R.id.btnOpenAll;
      MaterialButton btnOpenAll = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenAll == null) {
        break missingId;
      }

      id = R.id.btnOpenOk;
      MaterialButton btnOpenOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenOk == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout.
      return new LayoutEnclosedDialogBinding((LinearLayout) rootView, btnAds, btnOpenAll,
          btnOpenOk);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
