/*
 * Typed handle for the activity_short_video_picker layout, exposing its single video picker
 * component. Callers either inflate a new tree or bind an existing view. The overloads without a
 * component supply DataBindingUtil's default and delegate. Each path passes the same layout id to
 * the base class, which builds the concrete binding that fills videoPicker.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tencent.qcloud.ugckit.UGCKitVideoPicker;

public abstract class VideoPickerBinding extends ViewDataBinding {
  @NonNull
  public final UGCKitVideoPicker videoPicker;

  /**
   * Keeps the picker view that the subclass cast from slot 1 of its mapped array.
   */
  public VideoPickerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      UGCKitVideoPicker videoPicker) {
    super(_bindingComponent, _root, _localFieldCount);
    this.videoPicker = videoPicker;
  }

  @NonNull
  public static VideoPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same result as the four-argument overload called with the current default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VideoPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // This layout has to match the one in every other overload in this class.
    return ViewDataBinding.<VideoPickerBinding>inflateInternal(inflater, R.layout.activity_short_video_picker, root, attachToRoot, component);
  }

  @NonNull
  public static VideoPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VideoPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns an unattached root, which the caller must add
    // to a hierarchy.
    return ViewDataBinding.<VideoPickerBinding>inflateInternal(inflater, R.layout.activity_short_video_picker, null, false, component);
  }

  public static VideoPickerBinding bind(@NonNull View view) {
    // Binds a view already inflated from activity_short_video_picker rather than inflating a new
    // one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VideoPickerBinding bind(@NonNull View view, @Nullable Object component) {
    return (VideoPickerBinding)bind(component, view, R.layout.activity_short_video_picker);
  }
}
