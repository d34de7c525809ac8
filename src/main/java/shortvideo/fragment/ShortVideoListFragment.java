/*
 * Shows one tab of short videos, published, pending or deleted as chosen by the "type" argument,
 * in a two-column grid loaded page by page. initParam turns the argument into listType,
 * initDataObserver builds the adapter and listeners, and initViewObservable subscribes to
 * view-model results and bus events and then starts the first load. The paging state (pageIndex,
 * hasMore, loadingMore) is shared by the load-more callback, the list observer and the
 * SHORT_VIDEO_DATA event. Delete and restore first record pendingPosition and remove that row when
 * the status arrives. They then post SHORT_VIDEO_REFRESH with tab numbers so that the matching
 * tabs reload.
 */
package shortvideo.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.GridLayoutManager;

import adapter.BaseFragment;
import adapter.BaseLoadMoreAdapter;
import app.dialog.PerformDeleteDialog;
import app.ui.binding.RefreshListBinding;
import app.shortvideo.adapter.ShortVideoAdapter;
import app.api.response.JsonUtils;
import app.util.Logger;
import app.event.bus.RxBus;
import app.rx.LifecycleTransformers;
import shortvideo.model.ShortVideoDataEvent;

import com.mibevel.dealer.R;
import com.mibevel.dealer.bean.ShortVideoEntity;
import com.mibevel.dealer.ui.main.shortVideo.activity.ShortVideoPlayActivity;
import com.mibevel.dealer.ui.main.shortVideo.activity.ShortVideoPublishActivity;
import com.mibevel.dealer.ui.main.shortVideo.viewmodel.ShortVideoManagerViewModel;

import java.io.Serializable;
import java.util.List;

public class ShortVideoListFragment
    extends BaseFragment<RefreshListBinding, ShortVideoManagerViewModel> {


  /**
   * 1, 2 or 3 after initParam; stays 0 when the argument is missing or matches no label.
   */
  public int listType;

  public String typeArg = "";

  /**
   * The row index to remove once a delete or restore status arrives.
   */
  public int pendingPosition;

  public boolean hasMore = true;

  public int pageIndex = 1;

  /**
   * True while the next result should be appended rather than replace the list.
   */
  public boolean loadingMore;

  public PerformDeleteDialog confirmDialog;

  /**
   * The type string must be one of the three labels matched in initParam, or listType stays 0.
   */
  public static ShortVideoListFragment newInstance(String type) {
    ShortVideoListFragment fragment = new ShortVideoListFragment();
    Bundle args = new Bundle();
    args.putString("type", type);
    fragment.setArguments(args);
    return fragment;
  }

  public ShortVideoAdapter adapter;

  @Override
  public void initDataObserver() {

    binding.footerLayout.setVisibility(listType == 3 ? View.VISIBLE
        : View.GONE);

    adapter = new ShortVideoAdapter(getActivity(), listType, binding.recyclerView);
    GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);

    // The footer spans both columns and every other row spans one, so five videos lay out as rows
    // of 2, 2 and 1, with the footer on its own row.
    layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
      @Override
      public int getSpanSize(int position) {

        int type = adapter.getItemViewType(position);
        Logger.debug("getSpanSize pos = " + position + " type = " + type);
        // view type 102 takes the whole row
        return type == BaseLoadMoreAdapter.TYPE_FOOTER ? 2 : 1;
      }
    });
    binding.recyclerView.setLayoutManager(layoutManager);
    binding.recyclerView.setAdapter(adapter);

    adapter.setOnItemClickListener(new ItemClickListener(this));
    adapter.setOnControlListener(new ControlActionListener(this));

    binding.refreshLayout.setOnRefreshListener(this::onRefresh);
    adapter.setOnLoadMoreListener(() -> {
      if (hasMore) {
        // The page number is advanced before the request, and loadingMore makes the observer
        // append the result.
        pageIndex++;
        loadingMore = true;
        viewModel.getShortVideo(listType, pageIndex);
      }
    });
  }

  @Override
  public void initParam() {
    Bundle bundle = getArguments();
    if (bundle == null) {
      return;
    }
    // 1 已发布  2 待发布 3 已删除
    typeArg = bundle.getString("type", "");

    switch (typeArg) {
      case "已发布":
        listType = 1;
        break;
      case "待发布":
        listType = 2;
        break;
      case "已删除":
        listType = 3;
        break;
      default:
    }

    Logger.debug("getArguments = " + typeArg);
  }

  @Override
  public void initViewObservable() {
    viewModel.getShortVideoList().observe(this, model -> {

      if (model != null) {
        List<ShortVideoEntity.PageDataBean> pageData = model.getPageData();
        hasMore = model.hasMore();
        if (loadingMore) {
          adapter.addAll(pageData);
        } else {
          // The empty view is only updated on a full refresh, not when a page is appended.
          binding.emptyLayout.setVisibility(pageData.size() > 0 ? View.GONE : View.VISIBLE);
          adapter.updateData(pageData);
        }
      }

      // This runs even when the model is null, so the load-more footer and the refresh spinner are
      // released after a failed load too.
      adapter.noMore(!hasMore);
      adapter.loadMoreComplete();
      binding.refreshLayout.setRefreshing(false);
    });

    viewModel.getDeleteVideoStatus().observe(this, model -> {
      Logger.debug("deleteVideoStatus :" + JsonUtils.toJson(model));
      if (model != null) {
        removeAndRefresh();
        // A deleted video moves to tab 3, so that tab is told to reload.
        RxBus.post("SHORT_VIDEO_REFRESH", 3);
      }
    });
    viewModel.getRestoreVideoStatus().observe(this, model -> {

      Logger.debug("restoreVideoStatus :" + JsonUtils.toJson(model));
      if (model != null) {
        // A restored video leaves this tab and may show up in tabs 1 or 2, so both reload.
        removeAndRefresh();
        RxBus.post("SHORT_VIDEO_REFRESH", 1);
        RxBus.post("SHORT_VIDEO_REFRESH", 2);
      }
    });

    RxBus.observe("SHORT_VIDEO_REFRESH", Integer.class)
        .as(LifecycleTransformers.bindLifecycle(this, Lifecycle.Event.ON_DESTROY))
        .subscribe(model -> {
          Logger.debug("SHORT_VIDEO_REFRESH :" + model);
          // Only the tab whose listType matches the posted number reloads.
          if (model == listType) {
            onRefresh();
          }
        });

    RxBus.observe("SHORT_VIDEO_DATA", ShortVideoDataEvent.class)
        .as(LifecycleTransformers.bindLifecycle(this, Lifecycle.Event.ON_DESTROY))
        .subscribe(data -> {

          Logger.debug("SHORT_VIDEO_DATA mTypes= " + listType + " data.mTypes = "
              + data.listType
              + " data = "
              + JsonUtils.toJson(data));
          // Events meant for other tabs are ignored.
          if (data.listType != listType) {
            return;
          }
          // On refresh the list and paging state are replaced with the ones carried by the event;
          // either way the grid then scrolls to selectIndex.
          if (data.refresh) {

            hasMore = data.hasMore;
            pageIndex = data.pageIndex;
            adapter.noMore(!hasMore);
            adapter.updateData(data.videos);
          }
          binding.recyclerView.smoothScrollToPosition(data.selectIndex);

        });

    onRefresh();
  }

  public void onRefresh() {
    // Returns early until initDataObserver has built the adapter.
    if (adapter == null) {
      return;
    }
    // Goes back to page 1 in replace mode, so the next result replaces the list.
    loadingMore = false;
    pageIndex = 1;
    adapter.reset();
    viewModel.getShortVideo(listType, pageIndex);
  }

  /**
   * Removes the pending row and rebinds the rows after it. Removing index 2 of 5 leaves 4, so
   * positions 2 to 3 are rebound. When the last row is removed, pendingPosition equals count and
   * nothing is rebound; the empty view appears only if count is 0.
   */
  public final void removeAndRefresh() {
    adapter.removeData(pendingPosition);
    int count = adapter.getData().size();
    if (pendingPosition != count) {
      adapter.notifyItemRangeChanged(pendingPosition, count - pendingPosition);
    } else if (count == 0) {
      binding.emptyLayout.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Passes the whole loaded list with its paging state, so the play screen can keep paging from
   * where the grid stopped.
   */
  public static void startPlayActivity(ShortVideoListFragment fragment, int index,
      boolean openComment) {
    List<ShortVideoEntity.PageDataBean> data = fragment.adapter.getData();
    Intent intent = new Intent(fragment.getActivity(), ShortVideoPlayActivity.class);
    intent.putExtra("data", (Serializable) data);
    intent.putExtra("type", fragment.listType);
    intent.putExtra("pageIndex", fragment.pageIndex);
    intent.putExtra("mHasMore", fragment.hasMore);
    intent.putExtra("selectIndex", index);
    intent.putExtra("openComment", openComment);
    fragment.startActivity(intent);
  }

  public static void startPublishActivity(ShortVideoListFragment fragment,
      ShortVideoEntity.PageDataBean data) {
    // The item's control dialog is closed before leaving the screen.
    fragment.adapter.dismissControlDialog();
    Intent intent = new Intent(fragment.getActivity(), ShortVideoPublishActivity.class);
    intent.putExtra("edit", true);
    intent.putExtra("data", data);
    intent.putExtra("type", fragment.listType);
    fragment.startActivity(intent);
  }

  public static void showDeleteDialog(ShortVideoListFragment fragment,
      ShortVideoEntity.PageDataBean bean, int pos) {
    // The dialog is built once; its confirm action is replaced on each call so it deletes the
    // right video and row.
    if (fragment.confirmDialog == null) {
      fragment.confirmDialog = new PerformDeleteDialog(fragment.getActivity(),
          "确定删除这条短视频？");
    }
    fragment.confirmDialog.setOnPerformListener(() -> {
      int id = bean.getId();
      fragment.pendingPosition = pos;
      // Published and pending tabs both send 1 to deleteVideo, and the deleted tab sends 3.
      switch (fragment.listType) {
        case 1:
          fragment.viewModel.deleteVideo(id, 1);
          break;
        case 2:
          fragment.viewModel.deleteVideo(id, 1);
          break;
        case 3:
          fragment.viewModel.deleteVideo(id, 3);
          break;
        default:
          break;
      }
      fragment.confirmDialog.dismiss();
      fragment.adapter.dismissControlDialog();
    });
    fragment.confirmDialog.show();
  }


  @Override
  public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    return R.layout.fragment_video_list;
  }

  @Override
  public int initVariableId() {
    return 0;
  }
}
