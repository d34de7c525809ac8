/*
 * Carries a tab's list and paging state for the SHORT_VIDEO_DATA bus event, which the list
 * fragment applies.
 */
package shortvideo.model;

import com.mibevel.dealer.bean.ShortVideoEntity;

import java.util.List;

public class ShortVideoDataEvent {

    public int selectIndex;

    public boolean refresh;

    public boolean hasMore;

    public int listType;

    public int pageIndex;

    public List<ShortVideoEntity.PageDataBean> videos;

}
