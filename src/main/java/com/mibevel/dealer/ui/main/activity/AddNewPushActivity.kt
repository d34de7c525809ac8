/*
 * Screen where a dealer writes a push message of up to 70 characters and submits it as a new push
 * or as an edit of an existing one. process fills the editor from the intent or from a saved
 * draft, then attaches the character counter and the input filters. The commit button sends to
 * addNewPush when pushId is -1 and to updatePush otherwise. Both requests show a progress dialog,
 * and on a SUCCEED status they post two RxBus refresh events, clear the stored draft and close the
 * screen.
 */
package com.mibevel.dealer.ui.main.activity

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.util.ArrayMap
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import app.api.ApiEndpoints
import app.api.DealerApi
import app.binding.util.StatusBarUtils
import app.net.response.StatusObserver
import app.net.response.StatusResponse
import app.rx.LifecycleTransformers
import app.event.bus.RxBus
import app.prefs.SpUtils
import app.util.ClickFilter
import app.util.ProgressDialogUtils
import app.util.RxSchedulers
import app.util.ToastUtils
import com.alibaba.fastjson.JSON
import com.mibevel.dealer.R
import com.mibevel.dealer.base.BaseActivity
import java.util.regex.Matcher
import java.util.regex.Pattern

class AddNewPushActivity : BaseActivity(), View.OnClickListener {
    /**
     * Text passed in the intent. When it is non-empty, the screen switches to its edit title and
     * shows this text instead of the draft.
     */
    private var pushContent: String? = null

    // Rejects emoji and drops line breaks and spaces from accepted input
    class ContentFilter : InputFilter {
        private val alnumPattern: Pattern = Pattern.compile("[0-9A-Za-z_]$")

        private val chinesePattern = Pattern.compile("[\u4E00-\u9FA5]+")

        private val symbolPattern: Pattern = Pattern.compile("[^\\w\\s]+")
        private val emojiPattern: Pattern = Pattern.compile(
            "[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27FF]",
            Pattern.UNICODE_CASE or Pattern.CASE_INSENSITIVE
        )
        private val punctuationPattern: Pattern =
            Pattern.compile("[`~!@#$%^&*()_\\-+=<>?:\"{},.\\\\/;'\\[\\]]$")
        private val chinesePunctuationPattern: Pattern =
            Pattern.compile("[·！#￥（——）：；“”‘、，|《。》？、【】\\[\\]]$")

        /**
         * The matchers scan the whole source, not just source[start, end). Returning "" rejects
         * the insertion and returning null accepts it unchanged.
         */
        override fun filter(
            source: CharSequence?, start: Int, end: Int, dest: Spanned?,
            dstart: Int, dend: Int
        ): CharSequence? {
            var returnSource = source.toString()
            //正则表达式
            val alnumMatcher: Matcher = alnumPattern.matcher(source)
            val symbolMatcher: Matcher = symbolPattern.matcher(source)
            val punctuationMatcher: Matcher = punctuationPattern.matcher(source)
            val chinesePunctuationMatcher: Matcher = chinesePunctuationPattern.matcher(source)
            val emojiMatcher: Matcher = emojiPattern.matcher(source)
            val chineseMatcher: Matcher = chinesePattern.matcher(source)

            if (emojiMatcher.find()) {
                ToastUtils.show("只能输入汉字,英文,数字")
                return ""
            }
            // Example: pasting "a b" ends in a letter, so alnumPattern finds a match and the
            // result is "ab". Pasting "   " matches none of the patterns, so "" is returned.
            return if (alnumMatcher.find() || punctuationMatcher.find() || chinesePunctuationMatcher.find() || symbolMatcher.find() || chineseMatcher.find()) {
                if (returnSource.contains("\n")) {
                    returnSource = returnSource.replace("\n", "")
                }
                if (returnSource.contains(" ")) {
                    returnSource = returnSource.replace(" ", "")
                }
                // Spaces and line breaks are removed only when some other character is accepted. A
                // chunk of nothing but whitespace falls to the else branch and is dropped. A chunk
                // kept unchanged gives null, which keeps it as typed with the keyboard's composing
                // marks.
                if (returnSource == source.toString()) null else returnSource
            } else {
                "";
            }

        }
    }
    /**
     * The id of the push being edited, taken from the "push_id" extra. The value -1 means a new
     * push, and onClick uses this to choose between creating and updating.
     */
    var pushId = -1
    /**
     * Read once when the activity is built. onClick writes the draft back when the back image is
     * tapped, and each successful submit clears it.
     */
    private var draftContent: String = SpUtils.get("PUSHCONTENT", "")

    /**
     * Set ahead of LengthFilter(70) in process, so the text is cleaned before it is cut to length.
     */
    val inputFilter: InputFilter = ContentFilter()
    override fun loadContentLayout(): Int = R.layout.activity_add_new_push
    override fun process(savedInstanceState: Bundle?) {
        this.findViewById<ImageView>(R.id.img_push_new_back).setOnClickListener(this)
        this.findViewById<Button>(R.id.btn_push_info_commit).setOnClickListener(this)
        StatusBarUtils.setStatusBarColor(
            activity,
            R.color.status_bg_color
        )
        StatusBarUtils.myStatusBar(activity)
        pushId = intent.getIntExtra("push_id", -1)
        pushContent = intent.getStringExtra("push_content")
        // The text is set before the watcher and filters are attached. Because of that, the
        // counter has to be written by hand here, and the preset text is not filtered.
        if (!TextUtils.isEmpty(pushContent)) {
            findViewById<EditText>(R.id.cedt_push_info_content).setText(pushContent)
            findViewById<TextView>(R.id.tv_push_new_title).text = "修改推送"
            findViewById<TextView>(R.id.tv_num).text =
                "${pushContent?.length}/70"
        } else {
            if (!TextUtils.isEmpty(draftContent)) {
                findViewById<EditText>(R.id.cedt_push_info_content).setText(draftContent)

                findViewById<TextView>(R.id.tv_num).text =
                    "${draftContent.length}/70"
            }

        }

        // From here on, every edit updates tv_num through afterTextChanged.
        findViewById<EditText>(R.id.cedt_push_info_content).addTextChangedListener(textWatcher)
        findViewById<EditText>(R.id.cedt_push_info_content).filters = arrayOf(
            inputFilter,
            InputFilter.LengthFilter(70)
        )


    }

    /**
     * Exposes the same watcher instance that process attaches to the editor.
     */
    val textChangedListener: TextWatcher
        get() = textWatcher
    private val textWatcher: TextWatcher = object : TextWatcher {

        override fun beforeTextChanged(
            charSequence: CharSequence?,
            start: Int,
            count: Int,
            after: Int
        ) {
        }

        override fun onTextChanged(
            charSequence: CharSequence?,
            start: Int,
            before: Int,
            count: Int
        ) {
        }

        // Shows the current length against the 70 limit. For example, 12 characters display as
        // "12/70".
        override fun afterTextChanged(editable: Editable?) {
            findViewById<TextView>(R.id.tv_num).text =
                "${editable?.length}/70"

        }
    }

    /**
     * Builds a JSON body from the stored phone and dealer id plus the content. auditStatus and
     * isPush are both sent as 0.
     */
    fun addNewPush(content: String) {
        val dealerId = SpUtils.get("DEALERID", "")
        val phone: String = SpUtils.get("USER_PHONE", "")
        ProgressDialogUtils.showProgressDialog(activity);
        val arrayMap = ArrayMap<String, Any>()

        arrayMap["userPhone"] = phone
        arrayMap["dealerId"] = dealerId.toString()
        arrayMap["content"] = content
        arrayMap["auditStatus"] = 0
        arrayMap["isPush"] = 0

        // The request runs on the io scheduler and reports results on the main thread. It is
        // disposed at ON_DESTROY, so no callback reaches a destroyed activity.
        DealerApi.addnewPush(
            ApiEndpoints.ADD_NEW_PUSH,
            JSON.toJSONString(arrayMap)
        ).compose(RxSchedulers.io2mainSingle())
            .`as`(LifecycleTransformers.bindLifecycle(this, Lifecycle.Event.ON_DESTROY))
            .subscribe(object : StatusObserver<String>() {
                // Only the dialog is closed, and the entered text stays in place so the user can
                // retry.
                override fun onApiFailure(response: StatusResponse<String>?) {
                    ProgressDialogUtils.dismissProgressDialog()

                }

                override fun onApiSuccess(response: StatusResponse<String>?) {
                    ProgressDialogUtils.dismissProgressDialog()
                    // Any other status closes the dialog but leaves the screen open and the draft
                    // stored.
                    if (response?.status == "SUCCEED") {
                        ToastUtils.show("提交成功")
                        RxBus.post("PUSH_REVIEW_REFRESH", "succeed")
                        RxBus.post("PUSH_REVIEW_FAIL_REFRESH", "succeed")
                        // Clears the draft so that the next new push starts empty.
                        SpUtils.put("PUSHCONTENT", "")
                        finish()
                    }
                }
            })

    }

    /**
     * Sends only the id and the current editor text, with no phone or dealer id.
     */
    fun updatePush() {
        val arrayMap = ArrayMap<String, Any>()
        arrayMap["id"] = pushId
        arrayMap["content"] = findViewById<EditText>(R.id.cedt_push_info_content).text.toString()
        ProgressDialogUtils.showProgressDialog(activity);
        DealerApi.updatePush(
            ApiEndpoints.UPDATE_PUSH,
            JSON.toJSONString(arrayMap)
        ).compose(RxSchedulers.io2mainSingle())
            .`as`(LifecycleTransformers.bindLifecycle(this, Lifecycle.Event.ON_DESTROY))
            .subscribe(object : StatusObserver<String>() {
                override fun onApiFailure(response: StatusResponse<String>?) {
                    ProgressDialogUtils.dismissProgressDialog()

                }

                override fun onApiSuccess(response: StatusResponse<String>?) {
                    ProgressDialogUtils.dismissProgressDialog()
                    if (response?.status == "SUCCEED") {
                        ToastUtils.show("提交成功")
                        RxBus.post("PUSH_REVIEW_REFRESH", "succeed")
                        RxBus.post("PUSH_REVIEW_FAIL_REFRESH", "succeed")
                        SpUtils.put("PUSHCONTENT", "")
                        finish()
                    }
                }
            })
    }

    /**
     * The back image saves the current text as the draft, even when it is empty, and then closes
     * the screen.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.img_push_new_back -> {
                SpUtils.put(
                    "PUSHCONTENT",
                    findViewById<EditText>(R.id.cedt_push_info_content).text.toString()
                )
                finish()
            }
            R.id.btn_push_info_commit -> {
                // When ClickFilter.filter() returns true, the tap is ignored.
                if (ClickFilter.filter()) return
                // Blocks submission of empty text. The filters can turn whitespace-only input into
                // empty text, and that case is caught here.
                if (findViewById<EditText>(R.id.cedt_push_info_content).length() <= 0) {
                    ToastUtils.show("内容不能为空")
                    return;
                }
                if (pushId == -1) {
                    addNewPush(findViewById<EditText>(R.id.cedt_push_info_content).text.toString())
                } else {
                    updatePush()
                }
            }
        }
    }

}
