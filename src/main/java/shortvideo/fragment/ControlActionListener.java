/*
 * Routes an item's control buttons to fragment actions based on the fragment's listType (1
 * published, 2 pending, 3 deleted).
 */
package shortvideo.fragment;

import com.mibevel.dealer.bean.ShortVideoEntity;

import app.shortvideo.adapter.ShortVideoAdapter;

public class ControlActionListener implements ShortVideoAdapter.OnVideoControlListener {

  public final ShortVideoListFragment fragment;

  public ControlActionListener(ShortVideoListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onTopClick(ShortVideoEntity.PageDataBean data, int pos) {
    // 已删除的为恢复，待发布的为发布， 已发布的为播放。
    switch (fragment.listType) {
      case 1:
        ShortVideoListFragment.startPlayActivity(fragment, pos, true);
        break;
      case 2:
        ShortVideoListFragment.startPublishActivity(fragment, data);
        break;
      case 3:
        // The restore-status observer reads this later to remove the row that was restored.
        fragment.pendingPosition = pos;
        fragment.viewModel.restoreVideo(data.getId());
        break;
      default:
    }
  }

  @Override
  public void onTwoClick(ShortVideoEntity.PageDataBean data, int pos) {
    if (fragment.listType == 1) {
      ShortVideoListFragment.showDeleteDialog(fragment, data, pos);
    }
  }

  @Override
  public void onThreeClick(ShortVideoEntity.PageDataBean data, int pos) {

  }

  @Override
  public void onOneItemClick(ShortVideoEntity.PageDataBean data, int pos) {
    // On pending and deleted lists the first button asks to delete; on the published list it opens
    // the editor.
    if (fragment.listType != 1) {
      ShortVideoListFragment.showDeleteDialog(fragment,data,pos);
    }
    if (fragment.listType == 1) {
      ShortVideoListFragment.startPublishActivity(fragment, data);
    }
  }
}
