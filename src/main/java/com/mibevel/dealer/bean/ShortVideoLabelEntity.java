/*
 * Adds the label list to the paging base. Each entry carries its name and a select flag that
 * starts false and changes only through setSelect.
 */
package com.mibevel.dealer.bean;

import java.util.List;

/** A page of video labels; the publish screen shows each as a chip that can be selected. */
public class ShortVideoLabelEntity extends ShortVideoBaseEntity {
    public List<PageDataBean> pageData;

    public List<PageDataBean> getPageData() {
        return pageData;
    }

    public static class PageDataBean {
        public String fourLabelName;
        private boolean select;

        public String getFourLabelName() {
            return fourLabelName;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
