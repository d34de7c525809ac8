/*
 * Plays a pager of short videos that another screen hands over in the intent, starting at the
 * selected item and loading further pages from the view model as the user scrolls. When the
 * activity is destroyed, it posts the current list, paging state and position on RxBus under
 * "SHORT_VIDEO_DATA" so the caller can sync with it.
 */
package com.mibevel.dealer.ui.main.shortVideo.activity;

import android.content.Intent;
import android.view.View;

import app.ui.binding.VideoPlayBindingImpl;
import app.shortvideo.adapter.VideoPagerAdapter;
import shortvideo.model.ShortVideoDataEvent;
import adapter.AutoLoadMoreListener;
import app.event.bus.RxBus;

import com.engine.sdk.base.BaseLifeCycleActivity;
import com.mibevel.dealer.R;
import com.mibevel.dealer.bean.ShortVideoEntity;
import com.mibevel.dealer.ui.main.shortVideo.viewmodel.ShortVideoManagerViewModel;

import java.util.List;

public class ShortVideoPlayActivity extends BaseLifeCycleActivity<VideoPlayBindingImpl, ShortVideoManagerViewModel>{

    public List<ShortVideoEntity.PageDataBean> videoList;
    public VideoPagerAdapter adapter;
    public int type;
    public int pageIndex;
    public boolean hasMore;
    public int selectIndex;
    public boolean openComment;
    /**
     * Set once any page has arrived from the view model; it is passed as the event's refresh flag.
     */
    public boolean dataLoaded;

    @Override
    public int loadContentLayout() {
        return R.layout.activity_short_video_play;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void initDataObserver() {
        Intent intent = getIntent();
        if (intent != null) {
            videoList = (List<ShortVideoEntity.PageDataBean>) intent.getSerializableExtra("data");
            // Defaults when an extra is absent: type -1, page 1, first item, no further pages,
            // comments closed.
            type = intent.getIntExtra("type", -1);
            pageIndex = intent.getIntExtra("pageIndex", 1);
            selectIndex = intent.getIntExtra("selectIndex", 0);
            hasMore = intent.getBooleanExtra("mHasMore", false);
            openComment = intent.getBooleanExtra("openComment", false);
        }

        binding.container.setOnClickListener(v -> onClick(v));
        adapter = new VideoPagerAdapter(this, viewModel, type);
        adapter.refresh(videoList);
        binding.videoPlayList.setAdapter(adapter);
        binding.videoPlayList.setSelectIndex(selectIndex);
        binding.videoPlayList.addOnScrollListener(new AutoLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // pageIndex is increased only when the last response said more pages exist; from
                // page 1 the next request is page 2.
                if (hasMore) {
                    pageIndex++;
                    viewModel.getShortVideo(type, pageIndex);
                }
            }
        });

        viewModel.getShortVideoList().observe(this, shortVideoEntity -> {
            if (shortVideoEntity != null) {
                List<ShortVideoEntity.PageDataBean> videos = shortVideoEntity.getPageData();
                // hasMore is overwritten by each response, so a last page stops further requests.
                hasMore = shortVideoEntity.hasMore();
                adapter.updateData(videos);
                dataLoaded = true;
            }

        });

        if (openComment) {
            // Only emptiness is checked here; selectIndex is expected to be within videoList.
            if (videoList != null && videoList.size() > 0) {
                adapter.openComment(videoList.get(selectIndex).getId());
            }
        }
    }





    /**
     * 点击事件
     * @param v 点击的View
     */
    private void onClick(View v) {
        onBackPressed();
    }

    @Override
    public void onDestroy(){
        ShortVideoDataEvent event = new ShortVideoDataEvent();
        // The adapter's list and current position are read before release() is called below.
        event.videos = adapter.getList();
        event.hasMore = hasMore;
        event.listType = type;
        event.pageIndex = pageIndex;
        event.refresh = dataLoaded;
        event.selectIndex = adapter.getCurrentPosition();
        RxBus.post("SHORT_VIDEO_DATA", event);

        adapter.release();
        super.onDestroy();
    }


}
