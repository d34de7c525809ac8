// Stand-in for Tencent's UGC video kit (com.tencent.qcloud.ugckit), which no registry serves: the music
// list. It lists the audio files of the shared Music folder; a tap returns the one chosen
// (bgm_path, bgm_name, bgm_position), back returns nothing.
package com.tencent.qcloud.ugckit.module.effect.bgm;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class TCMusicActivity extends Activity {
    private final List<File> songs = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC).listFiles();
        ArrayAdapter<String> names = new ArrayAdapter<>(this, android.R.layout.simple_list_item_activated_1);
        if (files != null) {
            Arrays.sort(files);
            for (File file : files) {
                String name = file.getName().toLowerCase(Locale.ROOT);
                if (file.isFile() && (name.endsWith(".mp3") || name.endsWith(".m4a") || name.endsWith(".aac")
                        || name.endsWith(".wav") || name.endsWith(".ogg"))) {
                    songs.add(file);
                    names.add(file.getName());
                }
            }
        }
        ListView list = new ListView(this);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setAdapter(names);
        int current = getIntent().getIntExtra("bgm_position", -1);
        if (current >= 0 && current < songs.size()) {
            list.setItemChecked(current, true);
        }
        list.setOnItemClickListener((parent, view, position, id) -> choose(position));
        setContentView(list);
    }

    private void choose(int position) {
        File song = songs.get(position);
        Intent data = new Intent();
        data.putExtra("bgm_path", song.getPath());
        data.putExtra("bgm_name", song.getName());
        data.putExtra("bgm_position", position);
        setResult(RESULT_OK, data);
        finish();
    }
}
