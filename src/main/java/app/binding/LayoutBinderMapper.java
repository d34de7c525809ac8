/*
 * Resolves this module's data-binding layouts to their binding classes. layoutIndexById turns an
 * R.layout id into a local index from 1 to 13. getDataBinder switches on that index, checks that
 * the root view's tag equals the expected "layout/<name>_0" string and builds the matching
 * binding, throwing on a missing or wrong tag. LayoutIds gives the reverse lookup from tag to
 * layout id for getLayoutId, and BrIds names binding variable ids. collectDependencies lists
 * further mappers for layouts this one does not know, and this mapper answers null for those.
 */
package app.binding;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.library.module.binding.LibraryBinderMapper;
import com.mibevel.dealer.R;
import app.ui.binding.ButtonImageBindingImpl;
import app.ui.binding.EditTextFormBindingImpl;
import app.ui.binding.VideoCutBindingImpl;
import app.ui.binding.VideoEditBindingImpl;
import app.ui.binding.TabPagerBindingImpl;
import app.ui.binding.VideoPickerBindingImpl;
import app.ui.binding.VideoPlayBindingImpl;
import app.ui.binding.VideoEditorBinding;
import app.ui.binding.CoverSelectorBinding;
import app.ui.binding.VideoRecordBinding;
import app.ui.binding.RefreshListBinding;
import app.ui.binding.ItemDetailBinding;
import app.ui.binding.DealerItemBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps the layouts of this module to their generated bindings.
 */
public class LayoutBinderMapper extends DataBinderMapper {

    /**
     * Local indices start at 1 because SparseIntArray.get returns 0 for an absent key. This lets 0
     * mean "not a layout of this module".
     */
    private static final int LAYOUT_ACTIVITYINTERACTIVE = 1;

    private static final int LAYOUT_ACTIVITYLOGIN = 2;

    private static final int LAYOUT_ACTIVITYVIDEOCUT = 3;

    private static final int LAYOUT_ACTIVITYVIDEOEDIT = 4;

    private static final int LAYOUT_ACTIVITYVIDEOMANAGER = 5;

    private static final int LAYOUT_ACTIVITYVIDEOPICKER = 6;

    private static final int LAYOUT_ACTIVITYVIDEOPLAY = 7;

    private static final int LAYOUT_ACTIVITYVIDEOPUBLISH = 8;

    private static final int LAYOUT_ACTIVITYVIDEOSELECTCOVER = 9;

    private static final int LAYOUT_ACTIVITYVIDEOSHOT = 10;

    private static final int LAYOUT_FRAGMENTVIDEOLIST = 11;

    private static final int LAYOUT_ITEMCOMMENT = 12;

    private static final int LAYOUT_ITEMSHORTVIDEO = 13;

    /**
     * Keys are resource ids and values are the local constants above. The capacity of 13 matches
     * the 13 entries in the static block.
     */
    public static final SparseIntArray layoutIndexById = new SparseIntArray(13);

    static {
        // Filled once when the class loads. Any layout added here also needs a case in
        // getDataBinder and a tag in LayoutIds.
        layoutIndexById.put(R.layout.activity_interactive, LAYOUT_ACTIVITYINTERACTIVE);
        layoutIndexById.put(R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
        layoutIndexById.put(R.layout.activity_short_video_cut, LAYOUT_ACTIVITYVIDEOCUT);
        layoutIndexById.put(R.layout.activity_short_video_edit, LAYOUT_ACTIVITYVIDEOEDIT);
        layoutIndexById.put(R.layout.activity_short_video_manager, LAYOUT_ACTIVITYVIDEOMANAGER);
        layoutIndexById.put(R.layout.activity_short_video_picker, LAYOUT_ACTIVITYVIDEOPICKER);
        layoutIndexById.put(R.layout.activity_short_video_play, LAYOUT_ACTIVITYVIDEOPLAY);
        layoutIndexById.put(R.layout.activity_short_video_publish, LAYOUT_ACTIVITYVIDEOPUBLISH);
        layoutIndexById.put(R.layout.activity_short_video_select_cover, LAYOUT_ACTIVITYVIDEOSELECTCOVER);
        layoutIndexById.put(R.layout.activity_short_video_shot, LAYOUT_ACTIVITYVIDEOSHOT);
        layoutIndexById.put(R.layout.fragment_video_list, LAYOUT_FRAGMENTVIDEOLIST);
        layoutIndexById.put(R.layout.item_comment, LAYOUT_ITEMCOMMENT);
        layoutIndexById.put(R.layout.item_short_video, LAYOUT_ITEMSHORTVIDEO);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Two dependencies: the androidx base-adapters mapper and the library module's mapper.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new LibraryBinderMapper());
        return result;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // BrIds registers only id 0, so any other id yields null from SparseArray.get.
        return BrIds.brIdNames.get(localId);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // An unregistered layout id maps to 0, skips the whole block and ends in the final null.
        int localizedLayoutId = layoutIndexById.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = view.getTag();
            // A registered layout whose root view has no tag is treated as an error, not passed on
            // as null.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Every case either returns or throws, so there is no fall-through, and the order of
            // the cases does not matter.
            switch (localizedLayoutId) {
                case LAYOUT_ACTIVITYLOGIN: {
                    // For example, R.layout.activity_login gives index 2, and only the tag
                    // "layout/activity_login_0" yields an EditTextFormBindingImpl. Any other tag
                    // throws IllegalArgumentException.
                    if ("layout/activity_login_0".equals(tag)) {
                        return new EditTextFormBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
                }
                case LAYOUT_ITEMCOMMENT: {
                    if ("layout/item_comment_0".equals(tag)) {
                        // The binding class name need not echo the layout name: item_comment is
                        // bound by ItemDetailBinding.
                        return new ItemDetailBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_comment is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTVIDEOLIST: {
                    if ("layout/fragment_video_list_0".equals(tag)) {
                        return new RefreshListBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_video_list is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYINTERACTIVE: {
                    if ("layout/activity_interactive_0".equals(tag)) {
                        return new ButtonImageBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_interactive is invalid. Received: " + tag);
                }
                case LAYOUT_ITEMSHORTVIDEO: {
                    if ("layout/item_short_video_0".equals(tag)) {
                        return new DealerItemBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_short_video is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYVIDEOCUT: {
                    if ("layout/activity_short_video_cut_0".equals(tag)) {
                        return new VideoCutBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_short_video_cut is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYVIDEOSHOT: {
                    if ("layout/activity_short_video_shot_0".equals(tag)) {
                        return new VideoRecordBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_short_video_shot is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYVIDEOEDIT: {
                    if ("layout/activity_short_video_edit_0".equals(tag)) {
                        return new VideoEditBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_short_video_edit is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYVIDEOSELECTCOVER: {
                    if ("layout/activity_short_video_select_cover_0".equals(tag)) {
                        return new CoverSelectorBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_short_video_select_cover is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYVIDEOMANAGER: {
                    if ("layout/activity_short_video_manager_0".equals(tag)) {
                        return new TabPagerBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_short_video_manager is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYVIDEOPLAY: {
                    if ("layout/activity_short_video_play_0".equals(tag)) {
                        return new VideoPlayBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_short_video_play is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYVIDEOPICKER: {
                    if ("layout/activity_short_video_picker_0".equals(tag)) {
                        return new VideoPickerBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_short_video_picker is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYVIDEOPUBLISH: {
                    if ("layout/activity_short_video_publish_0".equals(tag)) {
                        return new VideoEditorBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_short_video_publish is invalid. Received: " + tag);
                }
            }
        }
        // Only reached for unregistered layout ids, since each of indices 1 to 13 has a case that
        // returns or throws.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag gives 0, the same answer as a tag that is not listed.
        if (tag == null) {
            return 0;
        }
        // For example, "layout/item_comment_0" gives R.layout.item_comment. A tag that is not
        // listed yields null from the map, which becomes 0 instead of failing on unboxing.
        Integer tmpVal = LayoutIds.layoutIdsByTag.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // A null or empty view array gives null before any lookup.
        if (views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutIndexById.get(layoutId);
        // For a registered layout this only checks that the first view carries a tag and throws if
        // it does not. It builds no binding, so it returns null either way.
        if (localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    public static class BrIds {
        /**
         * Holds the names of binding variable ids, indexed by id. It is sized for 2 but filled
         * with only one entry.
         */
        public static final SparseArray<String> brIdNames = new SparseArray<String>(2);

        static {
            brIdNames.put(0, "_all");
        }
    }

    public static class LayoutIds {
        /**
         * The keys must match exactly the strings tested in getDataBinder, otherwise getLayoutId
         * would return an id whose tag getDataBinder rejects. There is one entry per layout
         * registered in layoutIndexById.
         */
        public static final HashMap<String, Integer> layoutIdsByTag = new HashMap<String, Integer>(13);

        static {
            layoutIdsByTag.put("layout/activity_interactive_0", R.layout.activity_interactive);
            layoutIdsByTag.put("layout/activity_login_0", R.layout.activity_login);
            layoutIdsByTag.put("layout/activity_short_video_cut_0", R.layout.activity_short_video_cut);
            layoutIdsByTag.put("layout/activity_short_video_edit_0", R.layout.activity_short_video_edit);
            layoutIdsByTag.put("layout/activity_short_video_manager_0", R.layout.activity_short_video_manager);
            layoutIdsByTag.put("layout/activity_short_video_picker_0", R.layout.activity_short_video_picker);
            layoutIdsByTag.put("layout/activity_short_video_play_0", R.layout.activity_short_video_play);
            layoutIdsByTag.put("layout/activity_short_video_publish_0", R.layout.activity_short_video_publish);
            layoutIdsByTag.put("layout/activity_short_video_select_cover_0", R.layout.activity_short_video_select_cover);
            layoutIdsByTag.put("layout/activity_short_video_shot_0", R.layout.activity_short_video_shot);
            layoutIdsByTag.put("layout/fragment_video_list_0", R.layout.fragment_video_list);
            layoutIdsByTag.put("layout/item_comment_0", R.layout.item_comment);
            layoutIdsByTag.put("layout/item_short_video_0", R.layout.item_short_video);
        }
    }
}
