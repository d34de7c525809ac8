/*
 * Typed handle for the activity_short_video_cut layout, whose only exposed view is the video cut
 * component. Callers either inflate a new tree or bind an existing view. The overloads without a
 * component pass DataBindingUtil's default to the deprecated overloads. Each path ends in the base
 * class with the same layout id, and the base class creates the concrete binding that fills
 * videoCut.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tencent.qcloud.ugckit.UGCKitVideoCut;

public abstract class VideoCutBinding extends ViewDataBinding {
  @NonNull
  public final UGCKitVideoCut videoCut;

  /**
   * Keeps the cut view that the subclass cast from slot 1 of the mapped array.
   */
  public VideoCutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      UGCKitVideoCut videoCut) {
    super(_bindingComponent, _root, _localFieldCount);
    this.videoCut = videoCut;
  }

  @NonNull
  public static VideoCutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same result as the four-argument overload called with the current default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VideoCutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // This layout must match the one in every other inflate and bind overload in this class.
    return ViewDataBinding.<VideoCutBinding>inflateInternal(inflater, R.layout.activity_short_video_cut, root, attachToRoot, component);
  }

  @NonNull
  public static VideoCutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VideoCutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attaching, so the returned root must be placed in a hierarchy by the
    // caller.
    return ViewDataBinding.<VideoCutBinding>inflateInternal(inflater, R.layout.activity_short_video_cut, null, false, component);
  }

  public static VideoCutBinding bind(@NonNull View view) {
    // Binds a view already inflated from activity_short_video_cut instead of creating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VideoCutBinding bind(@NonNull View view, @Nullable Object component) {
    return (VideoCutBinding)bind(component, view, R.layout.activity_short_video_cut);
  }
}
