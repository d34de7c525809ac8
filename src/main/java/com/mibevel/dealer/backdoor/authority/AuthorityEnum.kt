/*
 * Every environment builds its addresses from system properties, which are read again on each
 * access. DEV and TEST therefore give the same hosts, and only host_name tells them apart.
 */
package com.mibevel.dealer.backdoor.authority

/**
 * The server environments the app can talk to. Their hosts are settings that point at the
 * machine the app runs against: the system property dealer.server is the HTTP base URL (with a
 * trailing slash; the API, the display API and the web pages live under it, the verify service
 * under its verify/), dealer.socket the chat socket's URL. The app key and secret that sign
 * requests are dealer.appKey and dealer.secretKey.
 */
enum class AuthorityEnum(val host_name: String) {
    DEV("开发环境"),
    TEST("测试环境");

    val host: String get() = server()
    val display_host: String get() = server()
    /**
     * Each page address is the server base followed by a path, for example the base plus
     * "h5/share/". Without the trailing slash on the base, the two parts would join with nothing
     * between them.
     */
    val share_url: String get() = server() + "h5/share/"
    val display_thread: String get() = server() + "h5/thread/#/threadManager"
    val display_live: String get() = server() + "h5/live/#/live"
    val marketinfo_people: String get() = server() + "h5/market/#/marketlist"
    val display_list_msg: String get() = server() + "h5/chat/#/userList"
    val display_msg: String get() = server() + "h5/chat/#/message"
    val agree_url: String get() = server() + "h5/agree.html"
    val verify_host: String get() = server() + "verify/"
    val socket_host: String get() = setting("dealer.socket")
    val app_key: String get() = System.getProperty("dealer.appKey", "dealer-app")
    val secretkey: String get() = System.getProperty("dealer.secretKey", "dealer-secret")

    private fun server(): String = setting("dealer.server")

    /**
     * An unset server or socket setting fails at the first read of such a property, not at
     * start-up. The key and secret fall back to defaults instead of failing.
     */
    private fun setting(name: String): String =
        System.getProperty(name) ?: throw IllegalStateException("the setting $name is not set")
}
