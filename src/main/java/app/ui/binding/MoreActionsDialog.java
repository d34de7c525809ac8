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
public abstract class MoreActionsDialog extends ViewDataBinding {
  @NonNull
  public final RoundTopImageView coverImage;

  /** Like count. */
  @NonNull
  public final TextView titleText;

  /** Comment count. */
  @NonNull
  public final TextView durationText;

  /** Video title. */
  @NonNull
  public final TextView timeText;

  /** Publish, create or remaining-days line. */
  @NonNull
  public final TextView authorText;

  /** The "more" icon. */
  @NonNull
  public final ImageView playIcon;

  public MoreActionsDialog(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgComment, RoundTopImageView imgCover, ImageView imgLike, ImageView imgMore,
      TextView tvCommentNumber, TextView tvLikeNumber, TextView tvTime, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.coverImage = imgCover;
    this.titleText = tvLikeNumber;
    this.durationText = tvCommentNumber;
    this.timeText = tvTitle;
    this.authorText = tvTime;
    this.playIcon = imgMore;
  }
}
