/*
 * Clears the robbery-service search. If the search box holds text, it empties the box and the
 * result list, hides the empty-state views and dims the refresh area. If the box is already empty,
 * the click does nothing.
 */
package app.dealer.ui.listener;

import com.mibevel.dealer.R;
import com.mibevel.dealer.ui.main.activity.RobberyServiceSearchActivity;

import kotlin.jvm.internal.Intrinsics;

/** 盗抢服务搜索页-清除 */
public final class RobberyServiceSearchClearListener implements android.view.View.OnClickListener {

    public final RobberyServiceSearchActivity activity;

    public RobberyServiceSearchClearListener(RobberyServiceSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(android.view.View view) {
        android.widget.EditText editText =
                (android.widget.EditText) activity._$_findCachedViewById(R.id.et_search);
        // Each of these null checks throws if its view id is not found in the layout.
        Intrinsics.checkExpressionValueIsNotNull(editText, "et_search");
        if (!android.text.TextUtils.isEmpty(editText.getText())) {
            ((android.widget.EditText) activity._$_findCachedViewById(R.id.et_search))
                    .setText("");
            // Clearing the data alone would not redraw the list; notifyDataSetChanged makes the
            // view pick up the now-empty data.
            activity.getMAdapter().getData().clear();
            activity.getMAdapter().notifyDataSetChanged();
            android.widget.ImageView imageView =
                    (android.widget.ImageView) activity._$_findCachedViewById(R.id.img_search_empty);
            Intrinsics.checkExpressionValueIsNotNull(imageView, "img_search_empty");
            // INVISIBLE: the empty-state image and text are hidden but keep their layout space.
            imageView.setVisibility(android.view.View.INVISIBLE);
            android.widget.TextView textView =
                    (android.widget.TextView) activity._$_findCachedViewById(R.id.tv_search_empty);
            Intrinsics.checkExpressionValueIsNotNull(textView, "tv_search_empty");
            // The empty-state text is reset below even though it stays hidden for now.
            textView.setVisibility(android.view.View.INVISIBLE);
            ((android.widget.TextView) activity._$_findCachedViewById(R.id.tv_search_empty)).setText("暂无内容");
            ((androidx.swiperefreshlayout.widget.SwipeRefreshLayout) activity._$_findCachedViewById(
                    R.id.mSrlRefresh_search)).setBackgroundColor(activity.getResources().getColor(R.color.gray_light));
            androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefreshLayout =
                    (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) activity._$_findCachedViewById(
                            R.id.mSrlRefresh_search);
            Intrinsics.checkExpressionValueIsNotNull(swipeRefreshLayout, "mSrlRefresh_search");
            // Together with the gray_light background set just above, an alpha of 0.8 gives the
            // emptied area a dimmed look.
            swipeRefreshLayout.setAlpha(0.8f);
        }
    }
}
