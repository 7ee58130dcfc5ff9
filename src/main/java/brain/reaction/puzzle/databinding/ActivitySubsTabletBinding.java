/*
 * Gives typed access to the views of activity_subs_tablet through the same flow as the phone
 * binding. inflate inflates the layout, optionally attaches it, then calls bind, and bind resolves
 * each required id under the root before building the instance. bind checks only ids and view
 * classes, so any tree with a ScrollView root and these twenty ids of matching classes binds,
 * whichever layout it came from. Failure is all-or-nothing: the first absent id stops the lookups
 * and raises an exception instead of returning an object with gaps.
 */
package brain.reaction.puzzle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import brain.reaction.puzzle.R;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

/**
 * Binds layout activity_subs_tablet, the tablet form of activity_subs with the same ids and view
 * types.
 */
public final class ActivitySubsTabletBinding implements ViewBinding {
  /**
   * Returned by getRoot; held privately so the root is reachable only through the ViewBinding
   * contract.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final TextView btnDopText;

  @NonNull
  public final MaterialButton btnStart;

  @NonNull
  public final MaterialCardView cmv1;

  @NonNull
  public final MaterialCardView cmv2;

  @NonNull
  public final ConstraintLayout constraintView;

  @NonNull
  public final ImageView indicator1;

  @NonNull
  public final ImageView indicator2;

  @NonNull
  public final ImageView indicator3;

  @NonNull
  public final RadioButton radioButton1;

  @NonNull
  public final RadioButton radioButton2;

  /**
   * Declared as ViewPager2, which is a ViewGroup and not a RecyclerView, despite the id it is
   * found under.
   */
  @NonNull
  public final ViewPager2 recyclerView;

  @NonNull
  public final TextView textCheaper;

  @NonNull
  public final TextView tvMPrice;

  @NonNull
  public final TextView tvNewPrice;

  @NonNull
  public final TextView tvPolicy;

  @NonNull
  public final TextView tvTerms;

  @NonNull
  public final TextView tvYPrice;

  /**
   * Declared as plain View; a lookup for these ids succeeds for any view class, since View is the
   * widest type.
   */
  @NonNull
  public final View viewTariff1;

  @NonNull
  public final View viewTariff2;

  /**
   * Stores each argument unchanged; all null checks happened in bind before this private
   * constructor is reached.
   */
  private ActivitySubsTabletBinding(@NonNull ScrollView rootView, @NonNull ImageView btnClose,
      @NonNull TextView btnDopText, @NonNull MaterialButton btnStart,
      @NonNull MaterialCardView cmv1, @NonNull MaterialCardView cmv2,
      @NonNull ConstraintLayout constraintView, @NonNull ImageView indicator1,
      @NonNull ImageView indicator2, @NonNull ImageView indicator3,
      @NonNull RadioButton radioButton1, @NonNull RadioButton radioButton2,
      @NonNull ViewPager2 recyclerView, @NonNull TextView textCheaper, @NonNull TextView tvMPrice,
      @NonNull TextView tvNewPrice, @NonNull TextView tvPolicy, @NonNull TextView tvTerms,
      @NonNull TextView tvYPrice, @NonNull View viewTariff1, @NonNull View viewTariff2) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnDopText = btnDopText;
    this.btnStart = btnStart;
    this.cmv1 = cmv1;
    this.cmv2 = cmv2;
    this.constraintView = constraintView;
    this.indicator1 = indicator1;
    this.indicator2 = indicator2;
    this.indicator3 = indicator3;
    this.radioButton1 = radioButton1;
    this.radioButton2 = radioButton2;
    this.recyclerView = recyclerView;
    this.textCheaper = textCheaper;
    this.tvMPrice = tvMPrice;
    this.tvNewPrice = tvNewPrice;
    this.tvPolicy = tvPolicy;
    this.tvTerms = tvTerms;
    this.tvYPrice = tvYPrice;
    this.viewTariff1 = viewTariff1;
    this.viewTariff2 = viewTariff2;
  }

  /**
   * Narrows the return type to ScrollView, so callers need no cast to use scrolling methods.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Shortcut for a detached root: passes a null parent and false, so the three-argument form never
   * reaches addView.
   */
  @NonNull
  public static ActivitySubsTabletBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySubsTabletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root takes its layout params from parent but is attached only below, so that
    // inflate returns the root itself.
    View root = inflater.inflate(R.layout.activity_subs_tablet, parent, false);
    // With true, parent must be non-null; the root joins parent before bind runs, so it stays
    // attached even if bind then throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySubsTabletBinding bind(@NonNull View rootView) {
    // Holds the id of the view being looked up, so that the first missing one is named in the
    // exception.
    int id;
    // Labelled block: every failed lookup breaks here, skipping the return, and control falls to
    // the error path with id unchanged.
    missingId: {
      id = R.id.btnClose;
      // Searches only the descendants of rootView; the generic result is cast to ImageView by the
      // assignment, so a view with this id but another class throws ClassCastException.
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnDopText;
      TextView btnDopText = ViewBindings.findChildViewById(rootView, id);
      if (btnDopText == null) {
        break missingId;
      }

      id = R.id.btnStart;
      MaterialButton btnStart = ViewBindings.findChildViewById(rootView, id);
      if (btnStart == null) {
        break missingId;
      }

      id = R.id.cmv1;
      MaterialCardView cmv1 = ViewBindings.findChildViewById(rootView, id);
      if (cmv1 == null) {
        break missingId;
      }

      id = R.id.cmv2;
      MaterialCardView cmv2 = ViewBindings.findChildViewById(rootView, id);
      if (cmv2 == null) {
        break missingId;
      }

      // Looked up as a ConstraintLayout child of the ScrollView root; the root itself is never
      // matched by these lookups.
      id = R.id.constraintView;
      ConstraintLayout constraintView = ViewBindings.findChildViewById(rootView, id);
      if (constraintView == null) {
        break missingId;
      }

      id = R.id.indicator1;
      ImageView indicator1 = ViewBindings.findChildViewById(rootView, id);
      if (indicator1 == null) {
        break missingId;
      }

      id = R.id.indicator2;
      ImageView indicator2 = ViewBindings.findChildViewById(rootView, id);
      if (indicator2 == null) {
        break missingId;
      }

      id = R.id.indicator3;
      ImageView indicator3 = ViewBindings.findChildViewById(rootView, id);
      if (indicator3 == null) {
        break missingId;
      }

      id = R.id.radioButton1;
      RadioButton radioButton1 = ViewBindings.findChildViewById(rootView, id);
      if (radioButton1 == null) {
        break missingId;
      }

      id = R.id.radioButton2;
      RadioButton radioButton2 = ViewBindings.findChildViewById(rootView, id);
      if (radioButton2 == null) {
        break missingId;
      }

      // Worked case: if recyclerView and tvTerms were both absent, the break happens here first,
      // and the message names recyclerView, never tvTerms.
      id = R.id.recyclerView;
      ViewPager2 recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.textCheaper;
      TextView textCheaper = ViewBindings.findChildViewById(rootView, id);
      if (textCheaper == null) {
        break missingId;
      }

      id = R.id.tvMPrice;
      TextView tvMPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvMPrice == null) {
        break missingId;
      }

      id = R.id.tvNewPrice;
      TextView tvNewPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvNewPrice == null) {
        break missingId;
      }

      id = R.id.tvPolicy;
      TextView tvPolicy = ViewBindings.findChildViewById(rootView, id);
      if (tvPolicy == null) {
        break missingId;
      }

      id = R.id.tvTerms;
      TextView tvTerms = ViewBindings.findChildViewById(rootView, id);
      if (tvTerms == null) {
        break missingId;
      }

      id = R.id.tvYPrice;
      TextView tvYPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvYPrice == null) {
        break missingId;
      }

      id = R.id.viewTariff1;
      View viewTariff1 = ViewBindings.findChildViewById(rootView, id);
      if (viewTariff1 == null) {
        break missingId;
      }

      // Last lookup; getting past it means all twenty views were found.
      id = R.id.viewTariff2;
      View viewTariff2 = ViewBindings.findChildViewById(rootView, id);
      if (viewTariff2 == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a ScrollView.
      return new ActivitySubsTabletBinding((ScrollView) rootView, btnClose, btnDopText, btnStart,
          cmv1, cmv2, constraintView, indicator1, indicator2, indicator3, radioButton1,
          radioButton2, recyclerView, textCheaper, tvMPrice, tvNewPrice, tvPolicy, tvTerms,
          tvYPrice, viewTariff1, viewTariff2);
    }
    // Turns the integer id back into its full resource name, whose entry part matches the field
    // name, ending in id/viewTariff2 when only the last lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException rather than returning null, which keeps the @NonNull return
    // of bind true.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
