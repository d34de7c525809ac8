/*
 * Opens the play screen at the tapped position, without opening comments, when a grid item is
 * clicked.
 */
package shortvideo.fragment;

import android.view.View;

import adapter.BaseLoadMoreAdapter;

public class ItemClickListener implements BaseLoadMoreAdapter.OnItemClickListener {

  public final ShortVideoListFragment fragment;

  public ItemClickListener(ShortVideoListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onItemClick(View itemView, int position) {
    ShortVideoListFragment.startPlayActivity(fragment, position, false);
  }
}
