/*
 * Receives the SDK's upload callbacks for a publish started by ShortVideoRepository.publishVideo
 * and forwards them to the LiveData that the repository passed in. Progress is rescaled so it
 * continues from the earlier steps, and the final result carries the cover chosen before the
 * upload.
 */
package video.publish;

import androidx.lifecycle.MutableLiveData;

import app.util.Logger;

import com.tencent.qcloud.ugckit.module.upload.TXUGCPublishTypeDef;

public class VideoPublishListener implements TXUGCPublishTypeDef.ITXVideoPublishListener {

    public final MutableLiveData<Integer> progress;
    public final String coverUrl;
    public final MutableLiveData<TXUGCPublishTypeDef.TXPublishResult> result;

    public VideoPublishListener(ShortVideoRepository repository,
            MutableLiveData<Integer> progress, String cover,
            MutableLiveData<TXUGCPublishTypeDef.TXPublishResult> result) {
        this.progress = progress;
        this.coverUrl=cover;
        this.result = result;
    }

    @Override
    public void onPublishComplete(TXUGCPublishTypeDef.TXPublishResult txPublishResult) {
        Logger.debug("VideoPublish onPublishComplete result = " + txPublishResult.retCode + " Msg:" + (
                txPublishResult.retCode == 0 ? " videoURL:" + txPublishResult.videoURL + " " + "coverURL:" + txPublishResult
                        .coverURL : txPublishResult.descMsg));
        // The SDK's cover URL is overwritten after it is logged, so observers see the cover from
        // uploadImage, or "" when there is none.
        txPublishResult.coverURL=coverUrl;
        result.postValue(txPublishResult);
    }

    @Override
    public void onPublishProgress(long uploadBytes, long totalBytes) {
        // Long integer division comes first, then the 0.98 scale plus 2. For example, 50 of 100
        // bytes gives 49+2=51 and all bytes gives 100, so posted values run from 2 to 99. A
        // totalBytes of 0 throws ArithmeticException.
        int percent = (int) (uploadBytes * 100 / totalBytes * 0.98) + 2;
        Logger.debug("VideoPublish onPublishProgress uploadBytes = " + percent);
        if (percent > 99) return;
        progress.postValue(percent);
    }
}
