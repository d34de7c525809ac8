/*
 * Keeps one process-wide AppConfigInfo behind a lazily created singleton so other code can read
 * build and debug flags. init stores the given object; until then the Boolean getters return false
 * and getApplicationContext returns null, but reading appConfigInfo throws.
 */
package app.backdoor

import android.app.Application

class AppConfigManager private constructor() {
    class AppConfigInfo {
        var application: Application? = null
        var isDebug = false
        var isBuildDevelop = false
        var versionName: String? = null
        var versionCode = 0

        /**
         * 是否支持DebugBackdoor
         */
        var isSupportDebugBackdoor = false
        var isSupportSwitchAuthority = false
    }

    /**
     * Null until init is called; calling init again replaces the earlier config.
     */
    private var config: AppConfigInfo? = null

    fun init(appConfigInfo: AppConfigInfo) {
        config = appConfigInfo
    }

    val appConfigInfo: AppConfigInfo
        get() = config!!

    fun getApplicationContext(): Application? {
        return config?.application
    }

    val isDebug: Boolean
        get() = config?.isDebug ?: false

    val isBuildDevelop: Boolean
        get() = config?.isBuildDevelop ?: false

    /**
     * 是否启用debugBackdoor
     */
    val isSupportDebugBackdoor: Boolean
        get() = config?.isSupportDebugBackdoor ?: false

    /**
     * debug切换权限
     */
    val isSupportSwitchAuthority: Boolean
        get() = config?.isSupportSwitchAuthority ?: false

    companion object {
        val instance: AppConfigManager
            get() = InstanceHolder.holder
    }

    /**
     * The holder object is initialized on first access to instance, so the manager is created once
     * and only when first needed.
     */
    private object InstanceHolder {
        val holder = AppConfigManager()
    }
}
