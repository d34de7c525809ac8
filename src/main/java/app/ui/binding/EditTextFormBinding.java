/*
 * Entry points for a form layout with ten located views, including a button, two edit texts, two
 * image views and five text views. The layout is named only by a numeric resource id that is
 * written out in each of the three places that select it. The overloads without a component fill
 * in DataBindingUtil's default and delegate. Every path ends in the base class with that id, which
 * lets the base class build the matching concrete binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mibevel.dealer.widget.ClearEditText;

public abstract class EditTextFormBinding extends ViewDataBinding {
  /**
   * Receives the ten views in a fixed parameter order, and the subclass's casts must follow that
   * order exactly.
   */
  public EditTextFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnCode, EditText etContent, ClearEditText editText, ImageView imagePrefix,
      ImageView ivClear, TextView tvExtend, TextView tvExtendText, TextView tvPrefix,
      TextView tvTips, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static EditTextFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same result as the four-argument overload called with the current default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EditTextFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Each inflate and bind path writes out its own copy of the literal layout id, so all three
    // copies must hold the same value or the paths would build different layouts.
    return ViewDataBinding.<EditTextFormBinding>inflateInternal(inflater, 2131492912, root, attachToRoot, component);
  }

  @NonNull
  public static EditTextFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EditTextFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and no attaching, the caller must place the returned root in its own
    // hierarchy.
    return ViewDataBinding.<EditTextFormBinding>inflateInternal(inflater, 2131492912, null, false, component);
  }

  public static EditTextFormBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EditTextFormBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an existing view that was inflated from the same numeric layout.
    return (EditTextFormBinding)bind(component, view, 2131492912);
  }
}
