// Stand-in for Tencent's UGC video kit (com.tencent.qcloud.ugckit), which no registry serves: the
// picker's listener.
package com.tencent.qcloud.ugckit.module.picker.view;

import com.tencent.qcloud.ugckit.module.picker.data.TCVideoFileInfo;

import java.util.ArrayList;

public interface IPickerLayout {

    interface OnPickerListener {
        void onPickedList(ArrayList<TCVideoFileInfo> list);

        void onPickedCancel();

        void onPickedList(TCVideoFileInfo videoInfo);
    }
}
