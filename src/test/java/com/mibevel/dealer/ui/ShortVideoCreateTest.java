/*
 * Walks the short-video creation flow under Robolectric: record or pick a clip, cut, edit, choose
 * a cover and publish, and also edit an existing video's title. Helpers build the inputs the
 * screens expect: small files in the cache directory, and a duration registered with
 * ShadowMediaMetadataRetriever. A publish-screen intent carries the same extras the edit screen
 * sends. Outcomes are read from the intent the publish screen starts back to
 * ShortVideoManagerActivity, whose REFRESH_SELECT names the tab to show. They are also read from
 * the lists fetched again through ShortVideoRepository. The seeded data has two videos of type 1
 * and one of type 2, and the count checks after refused or failed saves rely on that.
 */
package com.mibevel.dealer.ui;

import static com.mibevel.dealer.Ui.follow;
import static com.mibevel.dealer.Ui.toast;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;

import com.mibevel.dealer.R;
import com.mibevel.dealer.Ui;
import com.mibevel.dealer.bean.ShortVideoEntity;
import com.mibevel.dealer.ui.main.shortVideo.activity.ShortVideoCutActivity;
import com.mibevel.dealer.ui.main.shortVideo.activity.ShortVideoEditActivity;
import com.mibevel.dealer.ui.main.shortVideo.activity.ShortVideoManagerActivity;
import com.mibevel.dealer.ui.main.shortVideo.activity.ShortVideoPickerActivity;
import com.mibevel.dealer.ui.main.shortVideo.activity.ShortVideoPublishActivity;
import com.mibevel.dealer.ui.main.shortVideo.activity.ShortVideoSelectCoverActivity;
import com.mibevel.dealer.ui.main.shortVideo.activity.ShortVideoShotActivity;
import com.mibevel.dealer.widget.LabelView;
import com.tencent.qcloud.ugckit.basic.UGCKitResult;
import com.tencent.qcloud.ugckit.module.upload.TXUGCPublish;

import app.ui.binding.CoverSelectorBinding;
import app.ui.binding.VideoCutBindingImpl;
import app.ui.binding.VideoEditBindingImpl;
import app.ui.binding.VideoPickerBindingImpl;
import app.ui.binding.VideoRecordBinding;
import dealer.backend.DealerBackend;
import shortvideo.fragment.ShortVideoListFragment;
import video.publish.ShortVideoRepository;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

/** Making a short video: record, pick and cut, edit, choose a cover, publish; and editing a published one. */
@RunWith(RobolectricTestRunner.class)
public class ShortVideoCreateTest {
    /**
     * Kept so a test can compare a saved cover URL with the backend's base URL.
     */
    private DealerBackend backend;

    @Before
    public void setUp() {
        backend = Ui.backend();
        assertTrue(Ui.signIn("13800000001", "manager01"));
        // Record, camera and storage permissions are granted before any screen starts, so screens
        // that check them find them held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** A tab of the manager's list (1 published, 2 private), as the list screen asks for it. */
    private static List<ShortVideoEntity.PageDataBean> tab(int type) {
        // The repository posts the page into this LiveData later, hence the wait for a non-null
        // value. Page 1 is enough because the seeded lists are short.
        MutableLiveData<ShortVideoEntity> page = new MutableLiveData<>();
        new ShortVideoRepository().getShortVideo(page, type, 1);
        Ui.waitFor(() -> page.getValue() != null, 3000);
        return page.getValue().getPageData();
    }

    private static File file(File dir, String name) throws IOException {
        File file = new File(dir, name);
        // The file's body is its own name in UTF-8, so it is never empty. The test that needs a
        // zero-byte cover creates one with createNewFile instead.
        Files.write(file.toPath(), name.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    /** A video file whose length the platform's retriever reads. */
    private static File video(File dir, String name, long durationMs) throws IOException {
        File file = file(dir, name);
        // Only the metadata is registered, against the file path. The file body is still just its
        // name.
        ShadowMediaMetadataRetriever.addMetadata(file.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION,
                String.valueOf(durationMs));
        return file;
    }

    private static File cache() {
        return RuntimeEnvironment.getApplication().getCacheDir();
    }

    /** The publish screen as the edit screen opens it (with no cover when the editor made none). */
    private static ShortVideoPublishActivity publishScreen(File video, File cover) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShortVideoPublishActivity.class);
        // These are the extra keys the publish screen reads. The duration is fixed at 3000 ms for
        // every direct start.
        intent.putExtra("key_video_editer_path", video.getPath());
        // A null cover leaves the coverpath extra out entirely.
        if (cover != null) {
            intent.putExtra("coverpath", cover.getPath());
        }
        intent.putExtra("duration", 3000L);
        return Robolectric.buildActivity(ShortVideoPublishActivity.class, intent).setup().get();
    }

    private static LabelView label(ShortVideoPublishActivity publish, String name) {
        ViewGroup labels = publish.findViewById(R.id.flow_layout);
        // Labels load after the screen starts, so the flow layout must have children before the
        // search. An unknown name fails the test with an AssertionError.
        Ui.waitFor(() -> labels.getChildCount() > 0, 3000);
        for (int i = 0; i < labels.getChildCount(); i++) {
            // Every child of flow_layout is cast to LabelView, and the match is on exact text.
            LabelView view = (LabelView) labels.getChildAt(i);
            if (view.getText().toString().equals(name)) {
                return view;
            }
        }
        throw new AssertionError("no label " + name);
    }

    private static void fill(ShortVideoPublishActivity publish, String title, String labelName) {
        ((TextView) publish.findViewById(R.id.et_video_title)).setText(title);
        // A null label name only sets the title, for the cases that test a missing label.
        if (labelName != null) {
            label(publish, labelName).performClick();
        }
    }

    /** The manager as the home opens it, its published tab loaded. */
    private static ActivityController<ShortVideoManagerActivity> manager() {
        ActivityController<ShortVideoManagerActivity> manager = Robolectric.buildActivity(ShortVideoManagerActivity.class).setup();
        // Returns only once the published tab's adapter holds its two seeded rows, so later counts
        // such as three after a publish are relative to that.
        Ui.waitFor(() -> rows(manager.get(), 0).size() == 2, 3000);
        return manager;
    }

    private static List<ShortVideoEntity.PageDataBean> rows(ShortVideoManagerActivity manager, int tab) {
        ShortVideoListFragment fragment = (ShortVideoListFragment) manager.fragments.get(tab);
        // The fragment's adapter is null until its first load, and that case reads as an empty
        // list rather than failing.
        return fragment.adapter == null ? List.of() : fragment.adapter.getData();
    }

    /** The intent that takes the publish screen back to the manager once it is done. */
    private static Intent toManager(ShortVideoPublishActivity publish) {
        Intent toManager = Ui.nextStarted(publish, 5000);
        // Whatever activity the publish screen starts next must be the manager, or the test fails
        // here.
        assertEquals(ShortVideoManagerActivity.class.getName(), toManager.getComponent().getClassName());
        return toManager;
    }

    private static int refreshSelect(ShortVideoPublishActivity publish) {
        // -1 marks a missing extra. The tests expect 0 after btn_confirm and 1 after
        // cancel_button.
        return toManager(publish).getIntExtra("REFRESH_SELECT", -1);
    }

    @Test
    public void fromTheManagerRecordEditPublishAddsTheVideoToThePublishedTabWithItsCover() {
        ActivityController<ShortVideoManagerActivity> manager = manager();
        // imageView5 on the manager starts recording. Each follow below returns the screen that
        // the one before it started.
        manager.get().findViewById(R.id.imageView5).performClick();
        ShortVideoShotActivity shot = follow(manager.get(), ShortVideoShotActivity.class);
        ((VideoRecordBinding) shot.binding).recordView.record();
        ShortVideoEditActivity edit = follow(shot, ShortVideoEditActivity.class);
        assertTrue(new File(edit.getIntent().getStringExtra("key_video_editer_path")).isFile());
        ((VideoEditBindingImpl) edit.binding).videoEdit.generate();
        ShortVideoPublishActivity publish = follow(edit, ShortVideoPublishActivity.class);
        assertTrue(edit.isFinishing());
        fill(publish, "新车到店", "试驾体验");
        publish.findViewById(R.id.btn_confirm).performClick();

        Intent back = toManager(publish);
        // REFRESH_SELECT 0 selects the published tab.
        assertEquals(0, back.getIntExtra("REFRESH_SELECT", -1));
        // Delivering the intent to the running manager makes it reload. The new video is expected
        // first among three rows.
        manager.newIntent(back);
        Ui.waitFor(() -> rows(manager.get(), 0).size() == 3, 3000);
        ShortVideoEntity.PageDataBean saved = rows(manager.get(), 0).get(0);
        assertEquals("新车到店", saved.getTitle());
        // Labels are stored with a comma after each one, so a single label reads with a trailing
        // comma.
        assertEquals("试驾体验,", saved.getLabel());
        // The cover was uploaded to the backend's files area, while the video URL stays a local
        // file: URL.
        assertTrue(saved.getCoverUrl(), saved.getCoverUrl().startsWith(backend.baseUrl() + "files/cover-"));
        assertTrue(saved.getVideoUrl().startsWith("file:"));
    }

    @Test
    public void publishWithoutATitleOrALabelIsRefused() throws IOException {
        ShortVideoPublishActivity publish = publishScreen(video(cache(), "a.mp4", 3000), file(cache(), "a.png"));
        // With nothing filled in, the title check comes first.
        publish.findViewById(R.id.btn_confirm).performClick();
        assertEquals("请输入视频标题", toast());
        // A title of spaces counts as no title for cancel_button as well. The label chosen here is
        // clicked again below, which unselects it, so the label check is reached.
        fill(publish, "   ", "新车上市");
        publish.findViewById(R.id.cancel_button).performClick();
        assertEquals("请输入视频标题", toast());
        label(publish, "新车上市").performClick();
        fill(publish, "新车到店", null);
        publish.findViewById(R.id.btn_confirm).performClick();
        assertEquals("请选择标签", toast());
        // After the refusals nothing is started, and both lists keep their seeded sizes, two and
        // one.
        Ui.idle();
        assertNull(shadowOf(publish).getNextStartedActivity());
        assertEquals(2, tab(1).size());
        assertEquals(1, tab(2).size());
    }

    @Test
    public void theChosenCoverCompletesAndIsUploaded() throws IOException {
        File video = video(cache(), "b.mp4", 3000);
        // A red 36 by 64 frame registered at time 0 gives the cover selector a frame of this video
        // to show.
        Bitmap frame = Bitmap.createBitmap(36, 64, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.RED);
        ShadowMediaMetadataRetriever.addFrame(video.getPath(), 0, frame);
        ShortVideoPublishActivity publish = publishScreen(video, file(cache(), "b.png"));
        publish.findViewById(R.id.content_container).performClick();
        ShortVideoSelectCoverActivity cover = follow(publish, ShortVideoSelectCoverActivity.class);
        Ui.waitFor(() -> ((CoverSelectorBinding) cover.binding).coverSelector.isComplete(), 3000);
        cover.findViewById(R.id.btn_confirm).performClick();
        Ui.waitFor(cover::isFinishing, 3000);
        // Separately built Robolectric activities are not linked. The cover screen's result code
        // 101 and intent are therefore handed to the publish screen by receiveResult.
        assertEquals(101, shadowOf(cover).getResultCode());
        Intent chosen = shadowOf(cover).getResultIntent();
        shadowOf(publish).receiveResult(cover.getIntent(), 101, chosen);

        fill(publish, "封面视频", "店内活动");
        publish.findViewById(R.id.btn_confirm).performClick();
        assertEquals(0, refreshSelect(publish));
        // The new video is first in the list. Its cover is fetched over HTTP and must match the
        // chosen cover file byte for byte.
        String coverUrl = tab(1).get(0).getCoverUrl();
        try (InputStream in = new URL(coverUrl).openStream()) {
            assertArrayEquals(Files.readAllBytes(new File(chosen.getStringExtra("cover")).toPath()), in.readAllBytes());
        }
    }

    @Test
    public void aFileThatIsNoVideoOnlySaysSoInTheCoverPicker() throws IOException {
        File broken = file(cache(), "broken.mp4");
        // what the platform's retriever does with a file it can't read
        ShadowMediaMetadataRetriever.addException(DataSource.toDataSource(broken.getPath()),
                new RuntimeException("setDataSource failed: status = 0x80000000"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShortVideoSelectCoverActivity.class);
        intent.putExtra("key_video_editer_path", broken.getPath());
        ShortVideoSelectCoverActivity cover = Robolectric.buildActivity(ShortVideoSelectCoverActivity.class, intent).setup().get();
        // The cover screen shows this toast and its selector never reaches the complete state.
        assertEquals("视频播放失败：不支持的视频格式", toast());
        assertFalse(((CoverSelectorBinding) cover.binding).coverSelector.isComplete());
    }

    @Test
    public void aFailedUploadSavesNothingAndSaysSo() throws IOException {
        ShortVideoPublishActivity publish = publishScreen(video(cache(), "c.mp4", 3000), file(cache(), "c.png"));
        fill(publish, "上传失败", "保养知识");
        // The message given here reappears in the toast below. Nothing is saved: no screen starts
        // and the list sizes stay at two and one.
        TXUGCPublish.failNext(1015, "网络中断");
        publish.findViewById(R.id.btn_confirm).performClick();
        assertEquals("视频上传失败：网络中断", toast());
        Ui.idle();
        assertNull(shadowOf(publish).getNextStartedActivity());
        assertEquals(2, tab(1).size());
        assertEquals(1, tab(2).size());
    }

    @Test
    public void withoutACoverOrWhenItsUploadFailsTheVideoIsSavedWithNone() throws IOException {
        // Without a coverpath extra, cancel_button still saves with REFRESH_SELECT 1, and the
        // saved row carries no cover URL.
        ShortVideoPublishActivity publish = publishScreen(video(cache(), "d.mp4", 3000), null);
        fill(publish, "无封面", "用车技巧");
        publish.findViewById(R.id.cancel_button).performClick();
        assertEquals(1, refreshSelect(publish));
        assertEquals("无封面", tab(2).get(0).getTitle());
        assertEquals("", tab(2).get(0).getCoverUrl());

        // A zero-byte cover file: its upload is refused with the toast below, yet the video is
        // still published, tab 0 is selected and no cover URL is stored.
        File emptyCover = new File(cache(), "e.png");
        emptyCover.createNewFile();
        publish = publishScreen(video(cache(), "e.mp4", 3000), emptyCover);
        fill(publish, "封面上传失败", "用车技巧");
        publish.findViewById(R.id.btn_confirm).performClick();
        assertEquals(0, refreshSelect(publish));
        assertEquals("上传文件不能为空", toast());
        assertEquals("封面上传失败", tab(1).get(0).getTitle());
        assertEquals("", tab(1).get(0).getCoverUrl());
    }

    @Test
    public void editingAPublishedVideosTitleShowsTheNewTitleInTheList() {
        ActivityController<ShortVideoManagerActivity> manager = manager();
        ShortVideoListFragment published = (ShortVideoListFragment) manager.get().fragments.get(0);
        // Finds the list position of the video with id 1 rather than assuming its place in the
        // grid.
        int row = rows(manager.get(), 0).indexOf(rows(manager.get(), 0).stream().filter(v -> v.getId() == 1).findFirst().get());
        published.binding.recyclerView.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.img_more).performClick();
        // In the grid's menu the tv_reply entry opens the video in the publish screen, with its
        // stored label already selected.
        Ui.dialog().findViewById(R.id.tv_reply).performClick();
        ShortVideoPublishActivity publish = follow(manager.get(), ShortVideoPublishActivity.class);
        assertTrue(label(publish, "新车上市").isSelect());
        ((TextView) publish.findViewById(R.id.et_video_title)).setText("新款SUV到店实拍（内饰）");
        publish.findViewById(R.id.btn_confirm).performClick();

        Intent back = toManager(publish);
        assertEquals(0, back.getIntExtra("REFRESH_SELECT", -1));
        manager.newIntent(back);
        // Only the title changes. The label stays as stored and the row count stays at two, so
        // saving an edit adds no video.
        Ui.waitFor(() -> rows(manager.get(), 0).stream().anyMatch(v -> v.getTitle().equals("新款SUV到店实拍（内饰）")), 3000);
        assertEquals("新车上市,", rows(manager.get(), 0).stream().filter(v -> v.getId() == 1).findFirst().get().getLabel());
        assertEquals(2, rows(manager.get(), 0).size());
    }

    @Test
    public void thePickerRefusesClipsShorterThanTheMinimumAndCutsTheOthers() throws IOException {
        File movies = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
        movies.mkdirs();
        // Listed newest first: the shorter clip, then the one of just the minimum length.
        video(movies, "short.mp4", 1999).setLastModified(2_000_000L);
        // 2000 ms is exactly the minimum and is accepted, while 1999 ms is one short and refused.
        File longClip = video(movies, "long.mp4", 2000);
        longClip.setLastModified(1_000_000L);

        ShortVideoPickerActivity picker = Robolectric.buildActivity(ShortVideoPickerActivity.class).setup().get();
        ((VideoPickerBindingImpl) picker.binding).videoPicker.pick(0);
        assertEquals(picker.getString(R.string.record_min_duration), toast());
        Ui.idle();
        assertNull(shadowOf(picker).getNextStartedActivity());
        ((VideoPickerBindingImpl) picker.binding).videoPicker.pick(1);
        ShortVideoCutActivity cut = follow(picker, ShortVideoCutActivity.class);
        ((VideoCutBindingImpl) cut.binding).videoCut.cut();
        Intent toEdit = Ui.nextStarted(cut, 1000);
        assertEquals(ShortVideoEditActivity.class.getName(), toEdit.getComponent().getClassName());
        assertEquals(longClip.getPath(), toEdit.getStringExtra("key_video_editer_path"));
    }

    @Test
    public void theEditorRefusesAnOutputOverTwoHundredMillionBytes() throws IOException {
        ShortVideoEditActivity edit = Robolectric.buildActivity(ShortVideoEditActivity.class).setup().get();
        UGCKitResult result = new UGCKitResult();
        // No video is written; only the file length is set, and that length alone decides the
        // outcome below.
        result.outputPath = new File(cache(), "big.mp4").getPath();
        try (RandomAccessFile file = new RandomAccessFile(result.outputPath, "rw")) {
            // 200,000,001 bytes, one over, is refused with a toast and nothing is started. The
            // limit counts decimal bytes, so 200,000,000 passes below.
            file.setLength(200_000_001L);
            edit.onEditListener.onEditCompleted(result);
            assertEquals("您上传的视频已大于200兆，请重新选择！", toast());
            Ui.idle();
            assertNull(shadowOf(edit).getNextStartedActivity());
            // Shrunk inside the try so the file is closed before the second, accepted call.
            file.setLength(200_000_000L);
        }
        edit.onEditListener.onEditCompleted(result);
        assertEquals(ShortVideoPublishActivity.class.getName(), Ui.nextStarted(edit, 1000).getComponent().getClassName());
        // Removes the large file so it does not stay in the cache directory for later tests.
        new File(result.outputPath).delete();
    }
}
