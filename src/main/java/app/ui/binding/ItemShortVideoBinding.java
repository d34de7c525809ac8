/*
 * Abstract holder for the short video item's views: a concrete subclass locates them and passes
 * them in, and this class keeps six of them as public fields. imgComment and imgLike are accepted
 * but not stored, so this type offers no field for them.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.mibevel.dealer.widget.RoundTopImageView;

/**
 * Handle for the short video grid item: the cover, the like and comment counts, the title, the
 * date line and the "more" icon that opens the item's menu.
 */
public abstract class ItemShortVideoBinding extends ViewDataBinding {
  @NonNull
  public final RoundTopImageView imgCover;

  /** Like count. */
  @NonNull
  public final TextView tvLikeNumber;

  /** Comment count. */
  @NonNull
  public final TextView tvCommentNumber;

  /** Video title. */
  @NonNull
  public final TextView tvTitle;

  /** Publish, create or remaining-days line. */
  @NonNull
  public final TextView tvTime;

  /** The "more" icon. */
  @NonNull
  public final ImageView imgMore;

  /**
   * Parameters come in alphabetical order of their names rather than screen order, so a subclass
   * must pass each view in exactly this position; _localFieldCount is passed through to
   * ViewDataBinding.
   */
  public ItemShortVideoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgComment, RoundTopImageView imgCover, ImageView imgLike, ImageView imgMore,
      TextView tvCommentNumber, TextView tvLikeNumber, TextView tvTime, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgCover = imgCover;
    this.tvLikeNumber = tvLikeNumber;
    this.tvCommentNumber = tvCommentNumber;
    this.tvTitle = tvTitle;
    this.tvTime = tvTime;
    this.imgMore = imgMore;
  }
}
