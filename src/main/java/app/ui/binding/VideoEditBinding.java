/*
 * Typed handle for the activity_short_video_edit layout, exposing its single video edit component
 * as a field. Callers either inflate a new tree or bind an existing view. The overloads without a
 * component pass DataBindingUtil's default along. Every path hands the same layout id to the base
 * class, which builds the concrete binding that sets videoEdit.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tencent.qcloud.ugckit.UGCKitVideoEdit;

public abstract class VideoEditBinding extends ViewDataBinding {
  @NonNull
  public final UGCKitVideoEdit videoEdit;

  /**
   * Keeps the edit view that the subclass cast from slot 1 of its mapped array.
   */
  public VideoEditBinding(Object _bindingComponent, View _root, int _localFieldCount,
      UGCKitVideoEdit videoEdit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.videoEdit = videoEdit;
  }

  @NonNull
  public static VideoEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Behaves like the four-argument overload called with the current default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VideoEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Keep this layout identical across all inflate and bind overloads in this class.
    return ViewDataBinding.<VideoEditBinding>inflateInternal(inflater, R.layout.activity_short_video_edit, root, attachToRoot, component);
  }

  @NonNull
  public static VideoEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VideoEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing a null parent with no attaching leaves the returned root unparented, so the caller
    // must add it to a hierarchy.
    return ViewDataBinding.<VideoEditBinding>inflateInternal(inflater, R.layout.activity_short_video_edit, null, false, component);
  }

  public static VideoEditBinding bind(@NonNull View view) {
    // Wraps an existing view inflated from activity_short_video_edit.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VideoEditBinding bind(@NonNull View view, @Nullable Object component) {
    return (VideoEditBinding)bind(component, view, R.layout.activity_short_video_edit);
  }
}
