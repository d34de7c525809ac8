// Stand-in for Tencent's UGC video kit (com.tencent.qcloud.ugckit), which no registry serves: the video
// picker. It lists the video files of the media store and of the shared Movies and DCIM folders,
// newest first; a tap on one (or pick(index)) reports it, "返回" cancels.
package com.tencent.qcloud.ugckit;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.qcloud.ugckit.module.picker.data.TCVideoFileInfo;
import com.tencent.qcloud.ugckit.module.picker.view.IPickerLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class UGCKitVideoPicker extends LinearLayout {
    private static final String[] VIDEO_SUFFIXES = {".mp4", ".3gp", ".mov", ".mkv", ".webm"};
    private final ArrayList<TCVideoFileInfo> videos = new ArrayList<>();
    private final ArrayAdapter<String> names;
    private IPickerLayout.OnPickerListener pickerListener;

    public UGCKitVideoPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        TextView back = new TextView(context);
        back.setText("返回");
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        back.setPadding(pad, pad, pad, pad);
        back.setOnClickListener(v -> {
            if (pickerListener != null) {
                pickerListener.onPickedCancel();
            }
        });
        addView(back);
        ListView list = new ListView(context);
        names = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1);
        list.setAdapter(names);
        list.setOnItemClickListener((parent, view, position, id) -> pick(position));
        addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
    }

    public void setOnPickerListener(IPickerLayout.OnPickerListener listener) {
        pickerListener = listener;
    }

    /** Lists the device's video files. */
    public void loadVideoList() {
        Map<String, TCVideoFileInfo> found = new LinkedHashMap<>();
        try (Cursor cursor = getContext().getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION}, null, null,
                MediaStore.Video.Media.DATE_MODIFIED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path != null && new File(path).isFile()) {
                    found.put(path, new TCVideoFileInfo(path, new File(path).getName(), cursor.getLong(1)));
                }
            }
        } catch (RuntimeException e) {
            // no media store to ask
        }
        List<File> files = new ArrayList<>();
        for (String folder : new String[]{Environment.DIRECTORY_MOVIES, Environment.DIRECTORY_DCIM}) {
            collect(Environment.getExternalStoragePublicDirectory(folder), files);
        }
        files.sort((a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        for (File file : files) {
            if (!found.containsKey(file.getPath())) {
                found.put(file.getPath(), new TCVideoFileInfo(file.getPath(), file.getName(), duration(file.getPath())));
            }
        }
        videos.clear();
        videos.addAll(found.values());
        names.clear();
        for (TCVideoFileInfo video : videos) {
            names.add(video.getFileName());
        }
    }

    private static void collect(File dir, List<File> out) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                collect(child, out);
            } else {
                String name = child.getName().toLowerCase(Locale.ROOT);
                for (String suffix : VIDEO_SUFFIXES) {
                    if (name.endsWith(suffix)) {
                        out.add(child);
                        break;
                    }
                }
            }
        }
    }

    private static long duration(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return value == null ? 0 : Long.parseLong(value);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // nothing to free
            }
        }
    }

    /** Reports the listed video at index. */
    public void pick(int index) {
        if (pickerListener != null) {
            pickerListener.onPickedList(videos.get(index));
        }
    }

    /** The list shows names, no thumbnails, so there is nothing to pause. */
    public void pauseRequestBitmap() {
    }

    public void resumeRequestBitmap() {
    }
}
