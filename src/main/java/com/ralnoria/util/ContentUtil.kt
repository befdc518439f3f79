/*
 * Gathers app-wide helpers on one singleton: unit conversions for formaldehyde readings, logout,
 * screenshot and medal sharing, app-update download, WeChat and device network requests, a timed
 * polling loop and H5 link building. Most entry points take a BaseActivity and hand the work to a
 * request or callback object, usually on GlobalScope with Dispatchers.IO, and UI updates go back
 * through Dispatchers.Main or ioToMain. Storage permission is requested before any screenshot is
 * taken. The only mutable state is medalTxtBitmaps, which pairs consecutive text renders and is
 * guarded by @Synchronized.
 */
package com.ralnoria.util

import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.content.Intent
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import com.ralnoria.MyApplication
import com.ralnoria.R
import com.ralnoria.activity.login.SMSLoginActivity
import com.ralnoria.api.ApiUrl
import com.ralnoria.base.BaseActivity
import com.ralnoria.bean.OnenetResultBean
import com.ralnoria.bean.ShareBean
import com.ralnoria.bean.UserBean
import com.ralnoria.bean.VersionBean
import com.ralnoria.ext.getStringDSL
import com.ralnoria.ext.ioToMain
import com.ralnoria.ext.isFinishDSL
import com.ralnoria.ext.log
import com.ralnoria.ext.requestPermissionDSL
import com.ralnoria.ext.runMainDelay
import com.ralnoria.ext.showToastDSL
import com.ralnoria.service.DownloadIntentService
import com.ralnoria.widget.ShareStatus
import com.ralnoria.widget.ShareStatusWechat
import com.umeng.message.PushAgent
import com.umeng.socialize.bean.SHARE_MEDIA
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object ContentUtil {

    //甲醛浓度按系数换算为TVOC
    fun formaldehydeToTvoc(formaldehyde: String?): String {
        // Null or empty input returns "0" without parsing; any other non-numeric text makes the
        // BigDecimal constructor throw NumberFormatException.
        if (TextUtils.isEmpty(formaldehyde))
            return "0"
        val num = BigDecimal(formaldehyde!!)
        // Example: 100 × 0.0409 × 78.9516 = 322.912044, then ÷ 1000 at two places HALF_UP gives
        // 0.32.
        return num.multiply(BigDecimal("0.0409")).multiply(BigDecimal("78.9516"))
            .divide(
                BigDecimal("1000"),
                2,
                RoundingMode.HALF_UP
            ).let {
                // A positive reading that rounds to 0.00 (for example 0.1 gives 0.000323) is shown
                // as "0.01" so it does not read as zero; zero and negative inputs keep the rounded
                // value.
                if (num.toString().toDouble() > 0 && it.toString().toDouble() == 0.0) "0.01"
                else it.toString()
            }
    }

    //甲醛浓度按分子量30.026换算
    fun formaldehydeFormat(formaldehyde: String?): String {
        if (TextUtils.isEmpty(formaldehyde))
            return "0"
        val num = BigDecimal(formaldehyde!!)
        // Same pipeline with factor 30.026 instead of 78.9516: 100 gives 122.80634 / 1000, which
        // rounds to 0.12. There is no 0.01 floor here.
        return num.multiply(BigDecimal("0.0409")).multiply(BigDecimal("30.026"))
            .divide(
                BigDecimal("1000"),
                2,
                RoundingMode.HALF_UP
            ).toString()
    }

    //退出登录
    fun exitAppLogin(activity: BaseActivity) {
        // A non-empty stored alias means a push alias was registered and must be removed before
        // the login state is wiped; with no alias the logout happens right away.
        val aliasInit = SpUtil.getAliasInit()
        if (aliasInit.isNotEmpty()) {
            val pushAgent = PushAgent.getInstance(activity)
            activity.showWaiting()
            // The waiting dialog is dismissed and navigation runs whether or not deletion
            // succeeded; only the stored alias is cleared, and only on success, so a failed
            // deletion leaves it stored.
            pushAgent.deleteAlias(aliasInit, "monitor") { isSuccess, message ->
                activity.dismissWaiting()
                log("线程：${Thread.currentThread().name},删除别名${aliasInit}是否成功:$isSuccess,原因：$message")
                if (isSuccess) {
                    SpUtil.setAliasInit("")
                }
                // Navigation finishes all activities and starts a new one, so it is posted to
                // Dispatchers.Main; CancellationException is rethrown to keep coroutine
                // cancellation working while other errors are only logged.
                GlobalScope.launch(Dispatchers.Main) {
                    try {
                        leaveForSmsLogin(activity)
                    }catch (e:Exception){
                        if (e is CancellationException){
                            throw e
                        }
                        log(e)
                    }
                }
            }
        } else {
            leaveForSmsLogin(activity)
        }
    }

    /** Clears the stored login and opens the SMS login as the only screen. */
    private fun leaveForSmsLogin(activity: BaseActivity) {
        // The stored login flag, user and token are cleared before screens close, so the login
        // screen starts with no session data.
        SpUtil.saveBoolean("isLogin", false)
        SpUtil.delete("user")
        SpUtil.delete("token")
        ActivityController.finishAll()
        activity.startActivity(Intent(activity, SMSLoginActivity::class.java))
    }

    //通过view截图
    fun shareImgByView(
        activity: BaseActivity, view: View,
        bitmap: Bitmap?, bitmapThumb: Bitmap?, callBackData: (bitmap: Bitmap?, bitmapThumb: Bitmap?) -> Unit,
        shareListener: ((status: ShareStatus) -> Unit)? = null
    ) {
        // Storage read and write permissions come first; ShareImgByViewLambda receives every
        // argument, and a null listener becomes an empty lambda.
        requestPermissionDSL(
            activity, arrayOf(
                WRITE_EXTERNAL_STORAGE,
                READ_EXTERNAL_STORAGE
            ), ShareImgByViewLambda(callBackData, bitmap, bitmapThumb, view, activity, shareListener ?: {}))
    }

    internal suspend fun shareImgByViewASync(
        activity: BaseActivity, view: View,
        bitmap: Bitmap?, bitmapThumb: Bitmap?, callBackData: (bitmap: Bitmap?, bitmapThumb: Bitmap?) -> Unit,
        shareListener: ((status: ShareStatus) -> Unit)? = null
    ) {
        // The caller's previous bitmaps are recycled before new captures replace them, so callers
        // must not use those bitmaps after this call.
        bitmap?.recycle()
        bitmapThumb?.recycle()

        var mBitmap: Bitmap? = null
        var mBitmapThumb: Bitmap? = null

        // Only a NestedScrollView is captured. For any other view both bitmaps stay null, the
        // callback receives nulls and no share dialog is shown.
        if (view is NestedScrollView) {
            mBitmap = ScreenShot.getBitmapByView(view)
            mBitmapThumb = ScreenShot.getBitmapByView(view)
        }
        ioToMain {
            callBackData(mBitmap, mBitmapThumb)
        }
        // The thumbnail is scaled so its longer side becomes 1280 px, which can enlarge as well as
        // shrink it. Example: 1080×4000 gives scale 0.32, so about 345×1280.
        mBitmapThumb?.let {
            val w = it.width
            val h = it.height
            val max = if (w > h) w else h
            val scale = 1280f / max //图片缩小方法
            val matrix = Matrix()
            matrix.postScale(scale, scale)
            val resizeBmp = Bitmap.createBitmap(it, 0, 0, w, h, matrix, true)
            // createBitmap can return the same instance when nothing changes; recycling it then
            // would destroy the bitmap still being used.
            if (resizeBmp != it) { //如果没有缩放，那么不回收
                it.recycle()
            }
            mBitmapThumb = BitmapUtil.imageCompress(resizeBmp)
            ioToMain(ShareImgByViewAsyncDialog(activity, mBitmap, mBitmapThumb, shareListener ?: {}))
        }
    }

    internal fun shareUMAction(
        activity: BaseActivity, shareBean: ShareBean,
        shareListener: ((status: ShareStatus) -> Unit)?
    ): SHARE_MEDIA? {
        // Maps a share target to a UMeng platform. It returns null with a toast when the WeChat or
        // QQ client is missing, and other ShareBean values fall back to QQ without a client check.
        return when (shareBean) {
            ShareBean.SHARE_WX -> {
                if (Utils.isWeixinAvilible(activity)) {
                    // The listener hears about WeChat before the platform is returned, so it fires
                    // even if the share is later dropped.
                    shareListener?.invoke(ShareStatusWechat())
                    SHARE_MEDIA.WEIXIN
                } else {
                    showToastDSL(activity, R.string.install_wechat)
                    null
                }
            }
            ShareBean.SHARE_QQ -> {
                if (Utils.isQQClientAvailable(activity)) {
                    SHARE_MEDIA.QQ
                } else {
                    showToastDSL(activity, R.string.install_qq)
                    null
                }
            }
            else -> {
                SHARE_MEDIA.QQ
            }
        }
    }

    fun shareWeb(
        activity: BaseActivity,
        url: String,
        title: String,
        thumb: String?,
        dest: String,
        shareListener: ((status: ShareStatus) -> Unit)? = null
    ) {
        // A null thumb URL falls back to the app icon resource, so the callback always has a
        // source to load.
        CoilImgUtil.loadImgBitmap(activity, thumb ?: R.mipmap.new_app_icon, block = ShareWebThumbCallback(url, title, dest, activity, shareListener ?: {}))
    }

    internal fun startDownloadService(activity: BaseActivity, versionBean: VersionBean) {
        // A running DownloadIntentService only shows a toast, which keeps two downloads from being
        // queued at once.
        if (Utils.isServiceRunning(activity, DownloadIntentService::class.java.name)) {
            showToastDSL(activity, R.string.Downloading)
        } else {
            // versionBean.url must be non-null here, or the !! throws.
            val url = versionBean.url!!
            val intent = Intent()
            val bundle = Bundle()
            bundle.putString("download_url", url)
            bundle.putInt("download_id", DOWNLOADAPK_ID)
            val prefix = versionBean.prefix
            // The file name is the text after the last '/', prefixed with versionBean.prefix: url
            // "a/b/app.apk" with prefix "v2" gives "v2_app.apk". A url without '/' is used whole,
            // and a null prefix is written as "null".
            val name = url.substring(url.lastIndexOf('/') + 1)
            bundle.putString("download_file", "${prefix}_$name")
            intent.putExtras(bundle)
            DownloadIntentService.enqueueWork(activity, intent)
        }
    }

    fun shareMedal(
        activity: BaseActivity, medal: Int, root: ConstraintLayout,
        bitmap: Bitmap?, bitmapThumb: Bitmap?, callBackData: (bitmap: Bitmap?, bitmapThumb: Bitmap?) -> Unit,
        shareListener: ((status: ShareStatus) -> Unit)? = null
    ) {

        // The layout is inflated against root for its layout params but not attached yet; it is
        // added to root only after the icon is chosen.
        val vShare = LayoutInflater
            .from(activity)
            .inflate(R.layout.share_medal_layout, root, false)
        val scrollView = vShare.findViewById<NestedScrollView>(R.id.scrollView)
        val ivMedalIcon = vShare.findViewById<ImageView>(R.id.iv_medalIcon)
        val ivTxt1 = vShare.findViewById<ImageView>(R.id.iv_txt1)
        val ivTxt2 = vShare.findViewById<ImageView>(R.id.iv_txt2)
        // Text bitmaps are rendered off the main thread, and only the setImageBitmap calls are
        // posted back to Dispatchers.Main.
        GlobalScope.launch(Dispatchers.IO) {
            // A missing locale_language setting counts as Chinese, so the Chinese strings are the
            // default.
            val isZh = "zh" == SpUtil.getString("locale_language", "zh")
            val txt1 = getStringDSL(
                if (isZh) R.string.you_have_been_running
                else R.string.txt1_en
            )
            val txt2 = getStringDSL(
                if (isZh) R.string.medal_name_nb_ed
                else R.string.txt2_en
            )
            val font =
                Typeface.createFromAsset(ivTxt1.context.assets, "fonts/PingFang_Regular.ttf")
            // Both calls pass the same listener body. The first render sets iv_txt1 and clears
            // iv_txt2, and the second sets both, because the listener receives medalTxtBitmaps
            // after each update.
            loadWithListener(txt1, font, 20f) {
                GlobalScope.launch(Dispatchers.Main) {
                    ivTxt1.setImageBitmap(it?.first)
                    ivTxt2.setImageBitmap(it?.second)
                }
            }
            loadWithListener(txt2, font, 20f) {
                GlobalScope.launch(Dispatchers.Main) {
                    ivTxt1.setImageBitmap(it?.first)
                    ivTxt2.setImageBitmap(it?.second)
                }
            }
            ShareMedalRunIO(vShare.findViewById(R.id.img1), vShare.findViewById(R.id.img2)).run(this)
        }
        // Only medals 1 to 4 have icons; any other value leaves the icon from the layout.
        when (medal) {
            1 -> ivMedalIcon.setImageResource(R.mipmap.icon_share_medal_icon1)
            2 -> ivMedalIcon.setImageResource(R.mipmap.icon_share_medal_icon2)
            3 -> ivMedalIcon.setImageResource(R.mipmap.icon_share_medal_icon3)
            4 -> ivMedalIcon.setImageResource(R.mipmap.icon_share_medal_icon4)
        }

        // The timestamp is taken before the permission request, so ShareMedalAction gets the time
        // the share began, not the time permission was granted.
        val currentTimeMillis = System.currentTimeMillis()
        root.addView(vShare)

        requestPermissionDSL(
            activity, arrayOf(
                WRITE_EXTERNAL_STORAGE,
                READ_EXTERNAL_STORAGE
            ), ShareMedalAction(callBackData, currentTimeMillis, activity, scrollView, bitmap, bitmapThumb, shareListener ?: {}, root, vShare))
    }

    /** 勋章分享图的两行文字：先画的一行给 iv_txt1，下一行给 iv_txt2 */
    private var medalTxtBitmaps: Pair<Bitmap?, Bitmap?> = Pair(null, null)

    /** 用给定字体和字号(sp)把文字画成图片，作为分享图的下一行，连同上一行一起回调 */
    @Synchronized
    private fun loadWithListener(txt: String, font: Typeface, size: Float, listener: (Pair<Bitmap?, Bitmap?>?) -> Unit) {
        // Text size is in sp and converted to pixels: 20 × scaledDensity 3.0 gives a 60 px font.
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            typeface = font
            textSize = size * Resources.getSystem().displayMetrics.scaledDensity
            color = MyApplication.context.getColor(R.color.textblack)
        }
        val metrics = paint.fontMetricsInt
        // Width and height are at least 1 because Bitmap.createBitmap rejects zero sizes, which
        // empty text would produce.
        val bitmap = Bitmap.createBitmap(
            paint.measureText(txt).toInt().coerceAtLeast(1),
            (metrics.descent - metrics.ascent).coerceAtLeast(1), Bitmap.Config.ARGB_8888
        )
        // Drawing at y = -ascent puts the baseline so the tallest glyph touches the top edge of
        // the bitmap.
        Canvas(bitmap).drawText(txt, 0f, -metrics.ascent.toFloat(), paint)
        // Pairing cycle: (null,null) becomes (bmp,null), then (first,bmp); a third call sees a
        // full pair and starts over with (bmp,null). @Synchronized keeps concurrent callers from
        // interleaving these steps.
        medalTxtBitmaps = medalTxtBitmaps.let {
            if (it.first == null || it.second != null) Pair(bitmap, null) else Pair(it.first, bitmap)
        }
        listener(medalTxtBitmaps)
    }

    fun checkAppVersion(context: BaseActivity, success: (() -> Unit)? = null, fail: (() -> Unit)? = null) {
        val localVersion = Utils.getLocalVersion(context)
        // appType 1 is the only parameter put in the map; the local version goes separately to
        // CheckAppVersionRequest, which handles the response and the success and fail callbacks.
        val map = mutableMapOf<String, Any?>("appType" to 1)
        GlobalScope.launch(Dispatchers.IO, block = CheckAppVersionRequest("api/user/checkVersion", map, true, null, null, localVersion, success, context, fail))
    }

    fun wxLgoin(
        activity: BaseActivity,
        wxUnionid: String?,
        uniqid: String?,
        nickname: String?,
        head: String?
    ) {
        val map = mutableMapOf<String, Any?>()
        map["wxOpenid"] = uniqid
        map["wxUnionid"] = wxUnionid
        // The nickname is sent with a "weixin_" prefix, and a null nickname becomes "weixin_null"
        // in the map, while the later arguments replace nulls with "".
        map["nickname"] = "weixin_$nickname"
        map["avatar"] = head
        // The waiting dialog is shown here and is expected to be closed through
        // WxLoginDismissCallback, which holds the activity.
        activity.showWaiting()
        GlobalScope.launch(Dispatchers.IO) {
            wxLoginRequest("api/user/weixinLoginAndroid", map, true, WxLoginDismissCallback(activity), null,
                activity, uniqid ?: "", nickname ?: "", head ?: "", wxUnionid ?: "")
        }
    }

    fun getOnenetDeviceId(deviceId: String, block: (result: String?) -> Unit) {
        //放到子线程中
        val map = mutableMapOf<String, Any?>()
        // The device id is sent as both sn and title; the failure callback wraps the same block,
        // so block is the single result channel.
        map["sn"] = deviceId
        map["title"] = deviceId
        GlobalScope.launch(Dispatchers.IO) {
            onenetDeviceIdRequest("http://api.heclouds.com/register_de?register_code=YOUR_REGISTER_CODE", map, true,
                OnenetDeviceIdFailCallback(block), null, block)
        }
    }

    /**
     * Polls onTick up to num times, each after delayTime on the main thread. It stops when the
     * activity is finishing, after num ticks, or once more than num × 1100 ms have passed since
     * the first call (30 ticks gives 33000 ms). Each onTick gets the tick number and a
     * continuation, and only calling it with 0 schedules the next tick.
     */
    fun loopRunStep(activity: BaseActivity, curNum: Int = 1, num: Int = 30, delayTime: Long = 1000L, onTick: (Int, Function1<Int, Unit>) -> Unit, time: Long = 0L, onTimeOut: () -> Unit) {
        if (isFinishDSL(activity)) return
        if (curNum > num) {
            onTimeOut()
            return
        }
        // time is 0 only on the first call; that call records the start time, and every later call
        // carries the same start forward.
        val countTime = if (time == 0L) System.currentTimeMillis() else time
        if (System.currentTimeMillis() - countTime > num * 1100) {
            onTimeOut()
            return
        }
        //延时后在主线程回调，页面销毁时自动取消
        runMainDelay(activity, delayTime) {
            onTick(curNum) { next ->
                if (next == 0) loopRunStep(activity, curNum + 1, num, delayTime, onTick, countTime, onTimeOut)
            }
        }
    }

    fun encryptToken(): String?{
        // An empty stored token gives null, so callers leave it out of the URL.
        return SpUtil.getString("token").let {
            // The token is Base64-encoded, '-' becomes '+', spaces and newlines are removed, the
            // result is wrapped in 'a' on both sides, and the whole thing is encoded again. Flag 0
            // is Base64.DEFAULT, which inserts line breaks, so they are stripped after each pass.
            if (it.isEmpty()) null else {
                ("a${Base64.encodeToString(it.toByteArray(),0).replace("-","+").replace(" " , "")
                    .replace("\n" , "")}a").let {
                    Base64.encodeToString(it.toByteArray(),0).replace(" " , "").replace("\n","")
                }
            }
        }
    }

    fun getH5(map: Map<String,Any?>?): String{
        StringBuilder("http://linechart.example").apply {
            append("?")
            encryptToken().let {
                if (it!=null){
                    append("token=").append(it).append("&")
                }
            }
            map?.forEach {
                append(it.key).append("=").append(it.value).append("&")
            }
        }.toString().let {
            // Dropping the last character removes the trailing '&', or the lone '?' when there is
            // neither a token nor a parameter.
            return it.substring(0,it.length-1)
        }
    }

    fun getDateStr(time: Long?): String {

        // The input is divided by 60 and rounded HALF_UP to whole minutes, which treats it as
        // seconds. Example: 5430 gives 90.5, which rounds to 91, so 1 hour 31 minutes. Null counts
        // as 0 and shows 0 minutes.
        val hoursDecimal = BigDecimal((time ?: 0L).toString())
            .divide(BigDecimal("60"), 0, RoundingMode.HALF_UP)
        val divideAndRemainder = hoursDecimal.divideAndRemainder(BigDecimal("60"))
        val hours = divideAndRemainder[0].toString().toLong()
        val minutes = divideAndRemainder[1].toString().toInt()
        return when {
            hours == 0L -> getStringDSL(R.string.already_running_for) + minutes + getStringDSL(R.string.minutes)
            minutes == 0 -> getStringDSL(R.string.already_running_for) + hours + getStringDSL(R.string.hours)
            // When both hours and minutes are non-zero, Chinese joins them directly while other
            // languages put the "and" string between them.
            SpUtil.getString("locale_language", "zh") == "zh" -> getStringDSL(R.string.already_running_for) + hours + getStringDSL(R.string.hours) + minutes + getStringDSL(R.string.minutes)
            else -> getStringDSL(R.string.already_running_for) + hours + getStringDSL(R.string.hours) + " " + getStringDSL(R.string.and) + " " + minutes + getStringDSL(R.string.minutes)
        }
    }

    fun deviceOnOffOperate(activity: BaseActivity, status: Int?, instruction: Int, deviceId: String?, showWait: Boolean = true, block: (() -> Unit)? = null) {
        if (showWait) activity.showWaiting()
        // instruction picks the command, the current status maps to a state name, and instruction
        // also maps to the target state; these are compared after success to detect a move from
        // running to sleep.
        val operateStr = when (instruction) {
            0 -> "POWER_ON" //开机
            1 -> "SLEEP" //睡眠
            2 -> "POWER_OFF" //关机
            3 -> "UPDATE" //设备升级
            else -> ""
        }
        val oldStatusStr = when (status) {
            1 -> "shutdown" //关机
            2 -> "running" //运行。开机
            3 -> "sleep" //睡眠
            else -> ""
        }
        val oldStatusStr2 = when (instruction) {
            0 -> "running" //运行。开机
            1 -> "sleep" //睡眠
            2 -> "shutdown" //关机
            3 -> null //固件升级
            else -> ""
        }
        ApiUrl.postUrlOnenetCMD(
            "http://api.heclouds.com/cmds", operateStr, deviceId, true, { code, msg ->
                log("deviceOnOffOperate:${code}-$msg")
                // This callback only logs and closes the waiting dialog.
                if (showWait) activity.dismissWaitingWithSuccess(null, 0.1f)
            }, null
        ) { msg: String? ->
            if (showWait) activity.dismissWaitingWithSuccess(null, 0.1f)
            // A device-not-connected message ends the handling after the dialog closes, so block
            // does not run and no sleep statistics are recorded.
            if (msg == "error: device not connected") {//没有连接到服务器
                return@postUrlOnenetCMD
            }
            // block runs only when showWait is true, so silent calls never trigger it.
            if (showWait) block?.invoke()
            // Example: status 2 (running) with instruction 1 (sleep) records the sleep statistics.
            if (oldStatusStr == "running" && oldStatusStr2 == "sleep"){
                SpUtil.setDeviceOnSleepStatistics()
            }
        }
    }

    fun deviceSwitch(activity: BaseActivity, deviceId: String?, status: String, block: (() -> Unit)? = null) {
        activity.showWaiting()
        val map = mutableMapOf<String, Any?>()
        map["deviceId"] = deviceId
        map["status"] = status
        GlobalScope.launch(Dispatchers.IO) {
            // The waiting dialog opened above is handed to DeviceSwitchFailHandler and
            // DeviceSwitchFormPost along with the activity.
            DeviceSwitchFormPost("api/home4GDevice/deviceSwitch", map, true, DeviceSwitchFailHandler(activity), null, block, activity, deviceId).execute()
        }
    }

    fun get4GDeviceState(activity: BaseActivity, deviceId: String?, status: Int, userOperateId: String, block: (() -> Unit)? = null) {
        val map = mutableMapOf<String, Any?>()
        map["deviceId"] = deviceId
        map["status"] = status
        map["userOperateId"] = userOperateId
        ApiUrl.postUrlFormData(
            "api/home4GDevice/getDeviceStatus", map, true, FourGDeviceStateFailHandler(activity), null
        ) { msg: String? ->
            log("$msg")
            // The result is chosen by exact message text. "设备连接成功" closes the wait with success
            // and runs block, "参数不存在" is only logged and leaves the waiting dialog as it is, and
            // any other text shows failure plus a dialog with just an OK button.
            when (msg) {
                "设备连接成功" -> {
                    activity.dismissWaitingWithSuccess(null, 0.1f)
                    block?.invoke()
                }
                "参数不存在" -> {
                    log("$msg")
                }
                else -> {
                    activity.dismissWaitingWithFailed(null, 0.1f)
                    activity.showRxPermissionDeniedDialog(
                        "$msg," + getStringDSL(R.string.is_ok_knowed),
                        needCancel = false,
                        okText = "${getStringDSL(R.string.iknow)}#",
                        cancelText = "",
                        onOK = {},
                        onCancel = null,
                        isCancelable = true
                    )
                }
            }
        }
    }

    fun initTaskStatus() {
        GlobalScope.launch(Dispatchers.IO) {
            // All task-status work runs in initTaskStatusRunIO on the IO dispatcher; the caller
            // gets no result or callback.
            initTaskStatusRunIO()
        }
    }

    fun getIntegral(loop: Int): Int {
        // Loop values are paired: 1 or 2 give 2, 3 or 4 give 6, 5 or 6 give 8, 7 gives 18, and
        // anything outside 1 to 7 gives 0.
        return when(loop){
            2,1 -> 2
            4,3 -> 6
            6,5 -> 8
            7 -> 18
            else -> 0
        }
    }

    /**
     * Sent as download_id in every download request bundle built by startDownloadService.
     */
    private const val DOWNLOADAPK_ID = 10

}
