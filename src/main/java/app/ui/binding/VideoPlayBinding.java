/*
 * Typed handle for the activity_short_video_play layout, exposing a frame container and a video
 * playback list as public fields. Callers either inflate a new tree or bind an existing view. The
 * overloads without a component supply DataBindingUtil's default and delegate to the deprecated
 * overloads. Each path hands the same layout id to the base class, which creates the concrete
 * binding whose constructor fills both fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.engine.sdk.widget.view.shortvideo.VideoPlayRecyclerView;

public abstract class VideoPlayBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final VideoPlayRecyclerView videoPlayList;

  /**
   * Parameter order is container, then videoPlayList, and a subclass must pass its cast views in
   * that order.
   */
  public VideoPlayBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout container, VideoPlayRecyclerView videoPlayList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.videoPlayList = videoPlayList;
  }

  @NonNull
  public static VideoPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same result as the four-argument overload called with the current default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VideoPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate and bind overload must pass this same layout.
    return ViewDataBinding.<VideoPlayBinding>inflateInternal(inflater, R.layout.activity_short_video_play, root, attachToRoot, component);
  }

  @NonNull
  public static VideoPlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VideoPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attaching, so the caller must add the returned root to its own hierarchy.
    return ViewDataBinding.<VideoPlayBinding>inflateInternal(inflater, R.layout.activity_short_video_play, null, false, component);
  }

  public static VideoPlayBinding bind(@NonNull View view) {
    // Wraps a view already inflated from activity_short_video_play instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VideoPlayBinding bind(@NonNull View view, @Nullable Object component) {
    return (VideoPlayBinding)bind(component, view, R.layout.activity_short_video_play);
  }
}
