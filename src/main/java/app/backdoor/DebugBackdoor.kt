/*
 * Chooses the server environment, an AuthorityEnum, whose host, share URL, keys and display URLs
 * the rest of the app reads, and lets it be switched and kept in SpUtils under "debug_authority".
 * The companion's init block reads AppConfigManager once, so AppConfigManager.init must already
 * have run. All URL and key getters go through authorityOrDefault.
 */
package app.backdoor

import android.text.TextUtils
import android.util.Log
import androidx.annotation.NonNull
import app.prefs.SpUtils
import com.mibevel.dealer.backdoor.authority.AuthorityEnum

/**
 * debug后门
 */
class DebugBackdoor {

    companion object authorityManager {

        /**
         * 是否支持debug模式设置
         */
        var sIsDebugMode: Boolean

        /**
         * SP中存储的权限package模式
         */
        var sAuthority: AuthorityEnum? = null

        /**
         * 是否支持后门权限切换
         */
        var sSupportSwitchAuthority: Boolean

        /**
         * 默认权限
         */
        var DEFAULT_AUTHORITY: AuthorityEnum?

        init {
            sIsDebugMode = AppConfigManager.instance.isSupportDebugBackdoor
            sSupportSwitchAuthority = AppConfigManager.instance.isSupportSwitchAuthority

            // 支持调试或权限切换时从SP读取权限，否则使用DEV
            DEFAULT_AUTHORITY = if (sIsDebugMode || sSupportSwitchAuthority) {
                // Debug mode alone also turns on switching, so if either flag is true,
                // sSupportSwitchAuthority ends up true.
                sSupportSwitchAuthority = true
                resolveLocalAuthority()
            } else {
                AuthorityEnum.DEV
            }
            Log.d("DebugBackdoor", "static initializer: sIsDebugMode = $sIsDebugMode")
        }

        /**
         * Reading throws until a value has been assigned. The setter also stores the enum name,
         * which resolveLocalAuthority reads back on the next start.
         */
        var authority: AuthorityEnum
            get() = sAuthority!!
            set(authority) {
                sAuthority = authority
                SpUtils.put("debug_authority", authority.toString())
            }

        /**
         * An authority set in this run takes precedence. Otherwise the stored or DEV value fixed
         * at init is used, which is how a persisted switch takes effect after a restart.
         */
        @get:NonNull
        val authorityOrDefault: AuthorityEnum
            get() = if (sAuthority != null) sAuthority!! else DEFAULT_AUTHORITY!!

        fun supportSwitchAuthority(): Boolean {
            return sSupportSwitchAuthority
        }

        val baseUri: String
            get() = authorityOrDefault.host

        val baseShareUri: String
            get() = authorityOrDefault.share_url

        val secretKey: String
            get() = authorityOrDefault.secretkey

        fun getAppKey(): String {
            return authorityOrDefault.app_key
        }

        fun getDisplayUrl(): String {
            return authorityOrDefault.display_host
        }

        val displayThreadUrl: String
            get() = authorityOrDefault.display_thread

        val displayLiveUrl: String
            get() = authorityOrDefault.display_live

        fun resolveLocalAuthority(): AuthorityEnum {
            val defAuth = SpUtils.get<String>("debug_authority", "")
            // An empty stored string falls back to TEST. A non-empty string must match a constant
            // name exactly, or valueOf throws IllegalArgumentException.
            if (!TextUtils.isEmpty(defAuth)) return AuthorityEnum.valueOf(defAuth!!)
            return AuthorityEnum.TEST
        }

        /**
         * 判断是否开启调试模式。
         */
        val isDebugMode: Boolean
            get() {
                Log.e("DebugBackdoor", "isDebugMode() sIsDebugMode= $sIsDebugMode")
                return sIsDebugMode
            }

        /**
         * 设置调试模式
         */
        fun setDebugMode(isDebugMode: Boolean) {
            Log.e("DebugBackdoor", "setDebugMode() sIsDebugMode= $sIsDebugMode, isDebugMode=$isDebugMode")
            // Changes only the in-memory flag and the stored value; sSupportSwitchAuthority and
            // DEFAULT_AUTHORITY, computed at init, stay as they were.
            sIsDebugMode = isDebugMode
            SpUtils.put("debug_mode", isDebugMode)
        }
    }
}
