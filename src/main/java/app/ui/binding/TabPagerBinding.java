/*
 * Typed handle for the activity_short_video_manager layout, holding two image views, a tab strip
 * and a view pager as public fields. Callers get an instance by inflating a new tree or by binding
 * an existing one. The overloads without a component add DataBindingUtil's default and delegate.
 * Every path passes the same layout id to the base class, which creates the concrete binding whose
 * constructor fills these fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;

/**
 * Handle for the tab-and-pager layout: the two buttons, tabLayout and viewPager are kept as fields.
 */
public abstract class TabPagerBinding extends ViewDataBinding {
  /**
   * Set once in the constructor from the view the subclass cast; final, so it cannot be
   * reassigned.
   */
  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final ImageView imageView5;

  /**
   * Tab strip view from the layout, exposed so callers can set it up after the binding is built.
   */
  @NonNull
  public final SlidingTabLayout tabLayout;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Parameter order is imageView3, imageView5, tabLayout, tvVideoTitle, viewPager, and the
   * subclass must pass its cast slots in exactly this order.
   */
  public TabPagerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageView3, ImageView imageView5, SlidingTabLayout tabLayout, TextView tvVideoTitle,
      ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView3 = imageView3;
    this.imageView5 = imageView5;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @NonNull
  public static TabPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The result matches the four-argument overload called with the current default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TabPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // All overloads must pass this same layout.
    return ViewDataBinding.<TabPagerBinding>inflateInternal(inflater, R.layout.activity_short_video_manager, root, attachToRoot, component);
  }

  @NonNull
  public static TabPagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TabPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attaching, so the caller is responsible for adding the returned root to a
    // hierarchy.
    return ViewDataBinding.<TabPagerBinding>inflateInternal(inflater, R.layout.activity_short_video_manager, null, false, component);
  }

  public static TabPagerBinding bind(@NonNull View view) {
    // Wraps a view already inflated from this layout rather than inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TabPagerBinding bind(@NonNull View view, @Nullable Object component) {
    return (TabPagerBinding)bind(component, view, R.layout.activity_short_video_manager);
  }
}
