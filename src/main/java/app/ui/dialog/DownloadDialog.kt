/*
 * Downloads an APK from url inside a dialog that cannot be cancelled, showing progress both in the
 * dialog and in a system notification. Creating the dialog sets up the RxDownload instance, a
 * DownloadController in its idle state and a notification builder, then starts the download right
 * away. The action button hands every action to the controller. Pausing and dismissing both end
 * the current subscription, and a completed download posts INSTALL_APK on the event bus rather
 * than installing here. url must be set before onCreate runs, and only the three-argument
 * constructor supplies it.
 */
package app.ui.dialog

import android.app.Dialog
import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import android.os.Environment
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.StyleRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.NotificationCompat
import app.util.DisplayUtils
import com.mibevel.dealer.R
import rx.Subscriber
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import zlc.season.rxdownload.entity.DownloadStatus

class DownloadDialog : Dialog, View.OnClickListener {
    private var activity: AppCompatActivity? = null

    private var downloadBuilder: zlc.season.rxdownload.RxDownload? = null
    private var mDownloadController: DownloadController? = null
    /**
     * Fixed target name, passed to the download call and used to build destPath.
     */
    private val fileName: String? = "mibevel.apk"
    /**
     * The running download subscription. Each startDownloading replaces it, and it is unsubscribed
     * on pause or dismiss.
     */
    private var subscription: Subscription? = null
    internal var notificationManager: NotificationManager? = null
    private var builder: NotificationCompat.Builder? = null
    var url: String? = null

    override fun dismiss() {
        super.dismiss()
        // Ending the subscription here means no more status updates reach this dialog's views
        // after it closes.
        zlc.season.rxdownload.function.Utils.unSubscribe(subscription)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // The controller receives all four actions; cancelDownload has no effect in this
            // dialog.
            R.id.btn_download_action -> mDownloadController!!.handleClick(object : DownloadController.DownloadActionListener {
                override fun install() {
                    installApk()
                }

                override fun cancelDownload() {

                }

                override fun pauseDownload() {
                    pauseDownloading()
                }

                override fun startDownload() {
                    startDownloading()
                }
            })
        }
    }

    /**
     * Full path of the file in the public Downloads directory, computed once when the dialog is
     * constructed.
     */
    var destPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).path + "/" + fileName

    constructor(context: AppCompatActivity) : super(context) {
        activity = context
    }

    constructor(context: AppCompatActivity, @StyleRes themeResId: Int, downloadUrl: String) : super(context, themeResId) {
        activity = context
        url = downloadUrl
    }

    override fun onCreate(saveInstanceState: Bundle?) {
        super.onCreate(saveInstanceState)
        setContentView(R.layout.dialog_download)
        setCanceledOnTouchOutside(false)
        // Back and outside touches cannot close the dialog, so it ends only through code that
        // calls dismiss.
        setCancelable(false)
        findViewById<Button>(R.id.btn_download_action).setOnClickListener(this)
        downloadBuilder = zlc.season.rxdownload.RxDownload.getInstance()
            .maxThread(2)
            .context(activity)
        val statusTextView = findViewById<TextView>(R.id.tv_download_status)
        val actionButton = findViewById<Button>(R.id.btn_download_action)
        mDownloadController = DownloadController(statusTextView, actionButton)
        mDownloadController!!.setState(DownloadController.IdleState())
        notificationManager = activity!!.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        builder = NotificationCompat.Builder(activity!!)
        builder!!.setSmallIcon(R.mipmap.ic_icon)
        // The download begins as soon as the dialog is created, without waiting for a button
        // press.
        startDownloading()
    }

    private fun installApk() {
        app.util.Logger.empty()
        // The install itself is left to whatever observes INSTALL_APK.
        app.event.bus.RxBus.post("INSTALL_APK", "SUCCESS")
    }

    private fun pauseDownloading() {
        app.util.Logger.empty()
        mDownloadController!!.setState(DownloadController.PausedState())
        zlc.season.rxdownload.function.Utils.unSubscribe(subscription)
    }

    private fun startDownloading() {
        mDownloadController?.setState(DownloadController.DownloadingState())
        // Before each download, the thread and retry limits are raised to 10 on the instance built
        // in onCreate. The download runs on the io scheduler and reports on the main thread, where
        // views and notifications are updated.
        subscription = downloadBuilder!!.maxThread(10).maxRetryCount(10).download(url!!, fileName, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Subscriber<DownloadStatus>() {
                    var updateCount: Int = 0

                    override fun onCompleted() {
                        mDownloadController!!.setState(DownloadController.CompletedState())
                        // A max and progress of zero in determinate mode removes the bar from the
                        // notification. Reusing id 0 replaces the progress notification posted
                        // earlier.
                        builder!!.setProgress(0, 0, false)
                        notificationManager!!.notify(0, builder!!.build())
                        installApk()
                    }

                    override fun onError(e: Throwable?) {
                        // A failure moves to the paused state, so the button can start the
                        // download again.
                        mDownloadController!!.setState(DownloadController.PausedState())
                    }

                    override fun onNext(status: DownloadStatus?) {
                        app.util.Logger.empty()

                        // Only every sixth update rebuilds the notification, for example updates
                        // 6, 12 and 18, which limits how often it is posted. The dialog views
                        // below update on every status.
                        updateCount++
                        if ((updateCount) % 6 == 0) {
                            builder!!.setContentText("" + status!!.percent)
                                    .setContentTitle(status.formatStatusString)
                                    .setProgress(status.totalSize.toInt(), status.downloadSize.toInt(), false)
                            notificationManager!!.notify(0, builder!!.build())
                        }

                        val pgDownload = findViewById<ProgressBar>(R.id.pg_download)
                        // Chunked transfers make the bar indeterminate. Max and progress take the
                        // total and downloaded sizes narrowed to Int.
                        pgDownload.isIndeterminate = status!!.isChunked
                        findViewById<ProgressBar>(R.id.pg_download).max = status.totalSize.toInt()
                        findViewById<ProgressBar>(R.id.pg_download).progress = status.downloadSize.toInt()
                        val tvDownloadPercent = findViewById<TextView>(R.id.tv_download_percent)
                        tvDownloadPercent.text = status.percent
                        val tvDownloadSize = findViewById<TextView>(R.id.tv_download_size)
                        tvDownloadSize.text = status.formatStatusString
                    }
                })
    }

    override fun show() {
        super.show()
        // Window attributes are set after super.show so they apply to the created window: full
        // width, wrapped height, centred, with 10 dp of padding on each side.
        val params = window!!.attributes
        params.gravity = Gravity.CENTER
        params.width = WindowManager.LayoutParams.MATCH_PARENT
        params.height = WindowManager.LayoutParams.WRAP_CONTENT
        window!!.decorView.setPadding(DisplayUtils.dip2px(activity, 10), 0, DisplayUtils.dip2px(activity, 10), 0)
        window!!.attributes = params
    }
}
