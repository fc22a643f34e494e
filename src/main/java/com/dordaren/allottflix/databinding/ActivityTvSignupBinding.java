/*
 * Binds the TV sign-up layout under a ConstraintLayout root. The layout holds one MaterialButton,
 * six TextInputEditText fields, six TextInputLayout views, a RadioGroup with two RadioButtons, and
 * a TextView. inflate builds the layout and passes its root to bind. bind looks up all seventeen
 * children by ID in the order the fields are declared and returns a binding only when every one of
 * them is found. Callers then read the public final fields, and getRoot returns the container to
 * set as content or to add to a view hierarchy.
 */
package com.dordaren.allottflix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.dordaren.allottflix.R;

public final class ActivityTvSignupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnTvSignUp;

  @NonNull
  public final TextInputEditText etTvEmail;

  @NonNull
  public final TextInputEditText etTvFirstName;

  @NonNull
  public final TextInputEditText etTvLastName;

  @NonNull
  public final TextInputEditText etTvPassword;

  @NonNull
  public final TextInputEditText etTvPhone;

  @NonNull
  public final TextInputEditText etTvUsername;

  /**
   * This button is looked up by its own ID under the root, not through rgTvGender. The lookup
   * succeeds wherever the button sits below the root.
   */
  @NonNull
  public final RadioButton rbTvFemale;

  @NonNull
  public final RadioButton rbTvMale;

  @NonNull
  public final RadioGroup rgTvGender;

  /**
   * Each TextInputLayout gets its own field, apart from its matching edit text. Code can reach
   * both the layout and the input view without a second lookup.
   */
  @NonNull
  public final TextInputLayout tilTvEmail;

  @NonNull
  public final TextInputLayout tilTvFirstName;

  @NonNull
  public final TextInputLayout tilTvLastName;

  @NonNull
  public final TextInputLayout tilTvPassword;

  @NonNull
  public final TextInputLayout tilTvPhone;

  @NonNull
  public final TextInputLayout tilTvUsername;

  @NonNull
  public final TextView tvTvLogin;

  /**
   * Several parameters share a type, such as the six TextInputEditText and the six TextInputLayout
   * arguments. Swapping two of them still compiles, so the argument order in bind must match this
   * parameter order exactly.
   */
  private ActivityTvSignupBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnTvSignUp, @NonNull TextInputEditText etTvEmail,
      @NonNull TextInputEditText etTvFirstName, @NonNull TextInputEditText etTvLastName,
      @NonNull TextInputEditText etTvPassword, @NonNull TextInputEditText etTvPhone,
      @NonNull TextInputEditText etTvUsername, @NonNull RadioButton rbTvFemale,
      @NonNull RadioButton rbTvMale, @NonNull RadioGroup rgTvGender,
      @NonNull TextInputLayout tilTvEmail, @NonNull TextInputLayout tilTvFirstName,
      @NonNull TextInputLayout tilTvLastName, @NonNull TextInputLayout tilTvPassword,
      @NonNull TextInputLayout tilTvPhone, @NonNull TextInputLayout tilTvUsername,
      @NonNull TextView tvTvLogin) {
    this.rootView = rootView;
    this.btnTvSignUp = btnTvSignUp;
    this.etTvEmail = etTvEmail;
    this.etTvFirstName = etTvFirstName;
    this.etTvLastName = etTvLastName;
    this.etTvPassword = etTvPassword;
    this.etTvPhone = etTvPhone;
    this.etTvUsername = etTvUsername;
    this.rbTvFemale = rbTvFemale;
    this.rbTvMale = rbTvMale;
    this.rgTvGender = rgTvGender;
    this.tilTvEmail = tilTvEmail;
    this.tilTvFirstName = tilTvFirstName;
    this.tilTvLastName = tilTvLastName;
    this.tilTvPassword = tilTvPassword;
    this.tilTvPhone = tilTvPhone;
    this.tilTvUsername = tilTvUsername;
    this.tvTvLogin = tvTvLogin;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with a null parent and no attaching, so the root's layout
   * params come only from the layout file.
   */
  @NonNull
  public static ActivityTvSignupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTvSignupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a non-null parent, the inflater builds root layout params that suit that parent but
    // does not attach the root. Attaching happens only in the branch below.
    View root = inflater.inflate(R.layout.activity_tv_signup, parent, false);
    if (attachToParent) {
      // Attaching is done by hand after inflating, so the same root view is both added to the
      // parent and passed to bind.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTvSignupBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its ID goes into the error below.
    int id;
    // Each failed lookup breaks out of this labeled block, leaving id set to the view that was not
    // found. Only a full pass reaches the return inside the block.
    missingId: {
      id = R.id.btnTvSignUp;
      MaterialButton btnTvSignUp = ViewBindings.findChildViewById(rootView, id);
      if (btnTvSignUp == null) {
        break missingId;
      }

      id = R.id.etTvEmail;
      TextInputEditText etTvEmail = ViewBindings.findChildViewById(rootView, id);
      if (etTvEmail == null) {
        break missingId;
      }

      id = R.id.etTvFirstName;
      TextInputEditText etTvFirstName = ViewBindings.findChildViewById(rootView, id);
      if (etTvFirstName == null) {
        break missingId;
      }

      id = R.id.etTvLastName;
      TextInputEditText etTvLastName = ViewBindings.findChildViewById(rootView, id);
      if (etTvLastName == null) {
        break missingId;
      }

      id = R.id.etTvPassword;
      TextInputEditText etTvPassword = ViewBindings.findChildViewById(rootView, id);
      if (etTvPassword == null) {
        break missingId;
      }

      id = R.id.etTvPhone;
      TextInputEditText etTvPhone = ViewBindings.findChildViewById(rootView, id);
      if (etTvPhone == null) {
        break missingId;
      }

      id = R.id.etTvUsername;
      TextInputEditText etTvUsername = ViewBindings.findChildViewById(rootView, id);
      if (etTvUsername == null) {
        break missingId;
      }

      id = R.id.rbTvFemale;
      RadioButton rbTvFemale = ViewBindings.findChildViewById(rootView, id);
      if (rbTvFemale == null) {
        break missingId;
      }

      id = R.id.rbTvMale;
      RadioButton rbTvMale = ViewBindings.findChildViewById(rootView, id);
      if (rbTvMale == null) {
        break missingId;
      }

      // The radio group is looked up after its two buttons. The order does not change whether
      // binding succeeds; it only decides which ID gets reported when several are missing.
      id = R.id.rgTvGender;
      RadioGroup rgTvGender = ViewBindings.findChildViewById(rootView, id);
      if (rgTvGender == null) {
        break missingId;
      }

      id = R.id.tilTvEmail;
      TextInputLayout tilTvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tilTvEmail == null) {
        break missingId;
      }

      id = R.id.tilTvFirstName;
      TextInputLayout tilTvFirstName = ViewBindings.findChildViewById(rootView, id);
      if (tilTvFirstName == null) {
        break missingId;
      }

      id = R.id.tilTvLastName;
      TextInputLayout tilTvLastName = ViewBindings.findChildViewById(rootView, id);
      if (tilTvLastName == null) {
        break missingId;
      }

      id = R.id.tilTvPassword;
      TextInputLayout tilTvPassword = ViewBindings.findChildViewById(rootView, id);
      if (tilTvPassword == null) {
        break missingId;
      }

      id = R.id.tilTvPhone;
      TextInputLayout tilTvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tilTvPhone == null) {
        break missingId;
      }

      id = R.id.tilTvUsername;
      TextInputLayout tilTvUsername = ViewBindings.findChildViewById(rootView, id);
      if (tilTvUsername == null) {
        break missingId;
      }

      id = R.id.tvTvLogin;
      TextView tvTvLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvTvLogin == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout. Any other root type throws ClassCastException here,
      // even when all seventeen children were found.
      return new ActivityTvSignupBinding((ConstraintLayout) rootView, btnTvSignUp, etTvEmail,
          etTvFirstName, etTvLastName, etTvPassword, etTvPhone, etTvUsername, rbTvFemale, rbTvMale,
          rgTvGender, tilTvEmail, tilTvFirstName, tilTvLastName, tilTvPassword, tilTvPhone,
          tilTvUsername, tvTvLogin);
    }
    // getResourceName returns the full package, type and entry name of the ID, so the message
    // points at the exact layout entry that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means a caller never gets a partly filled binding. Every public field of a
    // returned binding refers to a view that was found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
