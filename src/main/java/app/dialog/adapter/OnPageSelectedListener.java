/*
 * Callback giving the position and view of a newly selected page.
 */
package app.dialog.adapter;

import android.view.View;

/**
 * 页面选择监听
 */
public interface OnPageSelectedListener {

    void onPageSelected(int position, View view);
}
