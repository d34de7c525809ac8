/*
 * Gives typed access to the button and image view of the activity_interactive layout through
 * AndroidX data binding. Callers either inflate a new view tree or bind one that already exists.
 * The overloads without a component argument fill in DataBindingUtil's default component and
 * delegate to the deprecated overloads that take one. Those overloads hand the layout id to the
 * base class, which builds the concrete binding and sets its fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class ButtonImageBinding extends ViewDataBinding {
  @NonNull
  public final Button bt;

  @NonNull
  public final ImageView iv;

  /**
   * Keeps the two views that the subclass found in the mapped tree; the component, root and field
   * count go to the base class unchanged.
   */
  public ButtonImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button bt, ImageView iv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bt = bt;
    this.iv = iv;
  }

  @NonNull
  public static ButtonImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The result is the same as calling the four-argument overload with whatever DataBindingUtil
    // holds as its default component at the moment of the call.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ButtonImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate and bind overload here must pass this same layout, or they would serve
    // different layouts.
    return ViewDataBinding.<ButtonImageBinding>inflateInternal(inflater, R.layout.activity_interactive, root, attachToRoot, component);
  }

  @NonNull
  public static ButtonImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ButtonImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false means the returned root has no parent yet, so the
    // caller must attach it, for example by passing it to setContentView.
    return ViewDataBinding.<ButtonImageBinding>inflateInternal(inflater, R.layout.activity_interactive, null, false, component);
  }

  public static ButtonImageBinding bind(@NonNull View view) {
    // Binds a view already inflated from the same layout instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ButtonImageBinding bind(@NonNull View view, @Nullable Object component) {
    return (ButtonImageBinding)bind(component, view, R.layout.activity_interactive);
  }
}
