// Plain stand-in for the WeChat share SDK and the app's helper around it (a share service, not
// served): a share to a chat ("1") or to moments ("2") is kept as the last one sent, for the user
// a toast says it went out.
package app.client.main.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.Toast;

import com.mibevel.dealer.backdoor.authority.AuthorityEnum;

public class WeChatShareHelper {
    /** Base of the share page of a video, to which the query is appended. */
    public static String baseUrl = AuthorityEnum.DEV.getShare_url() + "?";

    /** The last share: scene, title, description, page URL. */
    public static String[] lastShare;

    private final Context context;

    private WeChatShareHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public static WeChatShareHelper getInstance(Context context) {
        return new WeChatShareHelper(context);
    }

    public void wechatShare(String scene, String title, String description, Bitmap thumb, String url) {
        share(scene, title, description, url);
    }

    public void wechatShare(String scene, String title, String description, String thumbUrl, String url) {
        share(scene, title, description, url);
    }

    private void share(String scene, String title, String description, String url) {
        lastShare = new String[]{scene, title, description, url};
        Toast.makeText(context, "2".equals(scene) ? "已分享到朋友圈" : "已分享到微信", Toast.LENGTH_SHORT).show();
    }
}
