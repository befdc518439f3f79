/*
 * Shows an air-quality report for a device (formaldehyde, TVOC, PM2.5, temperature and humidity)
 * and lets the user share the screen as an image. initView reads the report bean and device flags
 * from the intent, fills the header, progress ring and two QR codes, then calls initChart.
 * initChart parses the bean's string series on background coroutines, draws the temperature and
 * humidity charts, and adds the pollutant penalties from getFraction into a score that getPercent
 * turns into a percentage. All view updates go back to the main thread through ioToMain, and
 * canShare gates the share button until that work has finished.
 */
package com.ralnoria.activity.home.device

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan
import android.view.View
import com.db.williamchart.data.Scale
import com.google.gson.reflect.TypeToken
import com.ralnoria.R
import com.ralnoria.base.BaseActivity
import com.ralnoria.bean.CreateReportViewBean
import com.ralnoria.ext.createQRCodeDSL
import com.ralnoria.ext.getGson
import com.ralnoria.ext.ioToMain
import com.ralnoria.ext.log
import com.ralnoria.ext.recycleShareAPIDSL
import com.ralnoria.ext.runOnceDSL
import com.ralnoria.util.CoilImgUtil
import com.ralnoria.util.ContentUtil
import com.ralnoria.util.SpUtil
import com.ralnoria.widget.ShareStatusResult
import com.ralnoria.widget.ShareStatusWechat
import com.umeng.socialize.UMShareAPI
import java.math.BigDecimal
import java.util.concurrent.CancellationException
import kotlin.math.max
import kotlin.math.min
import kotlinx.android.synthetic.main.activity_share_report.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ShareReportActivity: BaseActivity() {
    /**
     * Screenshot of scrollView handed back by ContentUtil.shareImgByView; it is passed into that
     * call on every later share and recycled in onDestroy.
     */
    private var bitmap: Bitmap? = null
    private var bitmapThumb: Bitmap? = null //缩略图
    /**
     * Set to true by initChart only after its background work, or a null dataBean, has run through
     * without an exception; until then the share button does nothing.
     */
    var canShare = false
    var dataBean: CreateReportViewBean? = null
    /**
     * Value shown on rate_progress, read from the "time" extra and forced to 0 for an idle device.
     */
    private var workTime = 0L
    var deviceStatus = 2//1为空闲
    var isFromList = false//是否从列表点过来的
    private var deviceType: String? = ""

    override fun getLayoutId(): Int {
        return R.layout.activity_share_report
    }

    override fun initData() {
        // Clears the title bar background and makes its text and back icon white so they show over
        // the full-screen report background.
        titlebar.setBackgroundColor(0)
        tv_title.setTextColor(Color.WHITE)
        tv_right.text = getString(R.string.share)
        tv_right.setTextColor(Color.WHITE)
        iv_back.setImageResource(R.drawable.bg_white_back)
    }

    @SuppressLint("SetTextI18n")
    override fun initView() {
        tv_title.text = getString(R.string.disinfection_report)

        CoilImgUtil.loadImg(this, R.mipmap.img_share_report,bg2)
        CoilImgUtil.loadImg(this, R.mipmap.bg_share_report,img_bg)
        CoilImgUtil.loadImg(this, R.mipmap.bg_share_report,img_bg2)
        CoilImgUtil.loadImg(this, R.drawable.qishi_gif,gif)

        SpUtil.getUser()?.let {
            CoilImgUtil.loadCircleImg(this, it.avatar, icon)
            tv_name.text = it.nickname
        }
        // Malformed JSON yields null instead of crashing; initChart then skips all charts and the
        // score but still enables sharing after its delay.
        dataBean = intent.getStringExtra("data")?.let {
            try {
                getGson().fromJson<CreateReportViewBean>(it, object : TypeToken<CreateReportViewBean>() {}.type)
            }catch (e: Exception) {
                null
            }
        }
        workTime = intent.getLongExtra("time", 0L)
        deviceStatus = intent.getIntExtra("status", 2)
        isFromList = intent.getBooleanExtra("isList", false)
        // Put as an Int by CreateReportActivity.
        deviceType = intent.getIntExtra("deviceType", 0).toString()
        // An idle device always shows an empty progress ring, whatever time was passed in.
        if (deviceStatus == 1) workTime = 0L
        // The callback formats each progress value x as "x%" and shrinks only the "%" to 7dp,
        // because the span runs from x.length to the end; for x = "42" it covers index 2 only.
        rate_progress.setProgress(workTime) { x ->
            val spanStr = SpannableString("${x}%")
            spanStr.setSpan(AbsoluteSizeSpan(7,true),x.length,spanStr.length,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            tv_rate.text = spanStr
        }
        // Both QR bitmaps are built at the same time on IO threads, and both are awaited before
        // one main-thread update sets them together.
        GlobalScope.launch(Dispatchers.IO) {
            try {
                val qrcode1 = async(Dispatchers.IO) {
                    "https://apps.apple.com/us/app/id0000000000".createQRCodeDSL()
                }
                val qrcode2 = async(Dispatchers.IO) {
                    "http://downloads.example/uploads/apk/download.html".createQRCodeDSL()
                }
                val bitmap1 = qrcode1.await()
                val bitmap2 = qrcode2.await()
                ioToMain {
                    img1.setImageBitmap(bitmap1)
                    img2.setImageBitmap(bitmap2)
                }
            }catch (e: Exception) {
                // Cancellation is rethrown so the coroutine still stops normally; any other
                // failure is only logged and leaves the QR images empty.
                if (e is CancellationException) throw e
                log(e)
            }
        }
        initChart()
        recycleShareAPIDSL()
    }

    override fun initAction() {
        arrayOf<View>(iv_back, tv_right).forEach { view ->
            view.setOnClickListener {
                // The nested runOnceDSL wraps the click handling; back always finishes the screen,
                // while share is ignored until canShare is true.
                runOnceDSL {
                    runOnceDSL {
                        when (view.id) {
                            R.id.iv_back -> finish()
                            R.id.tv_right -> if (canShare) share()
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs five async tasks inside one IO coroutine, one per series, waits for all of them, then
     * scores the three pollutant results. A series that is null produces no points, and a reading
     * that does not parse becomes 0f rather than being dropped, so the index labels stay
     * continuous. Temperature and humidity draw their charts from inside their own tasks. The
     * formaldehyde, TVOC and PM2.5 tasks only return the string their getter produces for scoring.
     */
    private fun initChart() {
        val lineColor = Color.parseColor("#4d52B55A")
        chart1.lineColor = lineColor
        chart1.animation.duration = 1000
        chart2.lineColor = lineColor
        chart2.animation.duration = 1000
        GlobalScope.launch(Dispatchers.IO) {
            try {
                dataBean?.run {
                    val formaldehydeTask = async(Dispatchers.IO) {
                        var dataList = arrayListOf<Pair<String, Float>>()
                        var formaldehydeMin: Float? = null
                        var formaldehydeMax: Float? = null
                        // Each reading is normalised by ContentUtil.formaldehydeFormat before
                        // parsing; min and max start as null and take the first value, so an empty
                        // list leaves them null.
                        this@run.formaldehyde?.forEachIndexed { index, s ->
                            var c = 0f
                            try {
                                //格式化处理非正规数字
                                c = ContentUtil.formaldehydeFormat(s).toFloat()
                            } catch (e: Exception) {
                            }
                            dataList.add(index.toString() to c)
                            formaldehydeMin = formaldehydeMin?.run {  min(this, c)} ?: c
                            formaldehydeMax = formaldehydeMax?.run { max(this, c)} ?: c
                        }
                        //设置y轴的数据区间 最小值为该极小值*0.8 最大值为极大值*1.2
                        formaldehydeMin = formaldehydeMin?.run { getScale(this, true)}
                        formaldehydeMax = formaldehydeMax?.run { getScale(this, false)}
                        getFormaldehydeData()
                    }
                    val tvocTask = async(Dispatchers.IO) {
                        var dataList2 = arrayListOf<Pair<String, Float>>()
                        var tvocMin: Float? = null
                        var tvocMax: Float? = null
                        // The TVOC series is derived from the formaldehyde readings through
                        // ContentUtil.formaldehydeToTvoc; the bean is not read for a separate TVOC
                        // list here.
                        this@run.formaldehyde?.forEachIndexed { index, s ->
                            var c = 0f
                            try {
                                c = ContentUtil.formaldehydeToTvoc(s).toFloat()
                            } catch (e: Exception) {
                            }
                            dataList2.add(index.toString() to c)
                            tvocMin = tvocMin?.run {  min(this, c)} ?: c
                            tvocMax = tvocMax?.run { max(this, c)} ?: c
                        }
                        tvocMin = tvocMin?.run { getScale(this, true)}
                        tvocMax = tvocMax?.run { getScale(this, false)}
                        getTVOCData()
                    }
                    val pm25Task = async(Dispatchers.IO) {
                        var dataList3 = arrayListOf<Pair<String, Float>>()
                        var tempMin: Float? = null
                        var tempMax: Float? = null
                        this@run.PM25?.forEachIndexed { index, s ->
                            var c = 0f
                            try {
                                c = s.toFloat()
                            } catch (e: Exception) {
                            }
                            dataList3.add(index.toString() to c)
                            tempMin = tempMin?.run {  min(this, c)} ?: c
                            tempMax = tempMax?.run { max(this, c)} ?: c
                        }
                        tempMin = tempMin?.run { getScale(this, true)}
                        tempMax = tempMax?.run { getScale(this, false)}
                        getPM25Data()
                    }
                    val temperatureTask = async(Dispatchers.IO) {
                        var dataList4 = arrayListOf<Pair<String, Float>>()
                        var tempMin: Float? = null
                        var tempMax: Float? = null
                        this@run.temperature?.forEachIndexed { index, s ->
                            var c = 0f
                            try {
                                c = s.toFloat()
                            } catch (e: Exception) {
                            }
                            dataList4.add(index.toString() to c)
                            tempMin = tempMin?.run {  min(this, c)} ?: c
                            tempMax = tempMax?.run { max(this, c)} ?: c
                        }
                        tempMin = tempMin?.run { getScale(this, true)}
                        tempMax = tempMax?.run { getScale(this, false)}
                        val tempStr = getTemperatureData()
                        ioToMain {
                            chart1?.apply {
                                // With no temperature data both bounds are null, so the chart
                                // falls back to a 0 to 10 scale.
                                scale = Scale(tempMin ?: 0f, tempMax ?: 10f)
                                animate(dataList4)
                            }
                            // Only the number is bold at 13dp, while the trailing "℃" keeps the
                            // view's own style; 33 is the value of SPAN_EXCLUSIVE_EXCLUSIVE.
                            val spanStr = SpannableString("${tempStr}℃")
                            spanStr.setSpan(AbsoluteSizeSpan(13, true),0,tempStr.length,33)
                            spanStr.setSpan(StyleSpan(Typeface.BOLD), 0, tempStr.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                            tv1.text = spanStr
                        }
                    }
                    val humidityTask = async(Dispatchers.IO) {
                        var dataList5 = arrayListOf<Pair<String, Float>>()
                        var humidityMin: Float? = null
                        var humidityMax: Float? = null
                        this@run.humidity?.forEachIndexed { index, s ->
                            var c = 0f
                            try {
                                c = s.toFloat()
                            } catch (e: Exception) {
                            }
                            dataList5.add(index.toString() to c)
                            humidityMin = humidityMin?.run {  min(this, c)} ?: c
                            humidityMax = humidityMax?.run { max(this, c)} ?: c
                        }
                        humidityMin = humidityMin?.run { getScale(this, true)}
                        humidityMax = humidityMax?.run {  getScale(this, false)}
                        val humStr = getHumidityData()
                        ioToMain {
                            chart2?.apply {
                                // The same 0 to 10 fallback applies when the humidity series is
                                // empty.
                                scale = Scale(humidityMin ?: 0f, humidityMax ?: 10f)
                                animate(dataList5)
                            }
                            val spanStr2 = SpannableString("$humStr%")
                            spanStr2.setSpan(AbsoluteSizeSpan(13,true),0,humStr.length,33)
                            spanStr2.setSpan(StyleSpan(Typeface.BOLD), 0, humStr.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                            tv2.text = spanStr2
                        }
                    }
                    // All five tasks must finish before scoring, and the awaits rethrow any
                    // exception from a task into the catch below.
                    val formaldehydeData = formaldehydeTask.await()
                    val tvocData = tvocTask.await()
                    val pm25Data = pm25Task.await()
                    temperatureTask.await()
                    humidityTask.await()
                    //计算得分
                    var score = 100
                    score += getFraction(0, formaldehydeData)
                    score += getFraction(1, tvocData)
                    score += getFraction(2, pm25Data)
                    var percent = getPercent(score)
                    // The zeroing applies only when the device is idle and the screen was not
                    // opened from the list, so a list entry for an idle device still shows its
                    // computed score.
                    if (deviceStatus == 1 && !isFromList) { //从设备详情过来的空闲的设备，成绩为0
                        score = 0
                        percent = 0
                    }
                    ioToMain {
                        tv_num.text = score.toString()
                        val spanStr3 = SpannableString("$percent%")
                        // The percentage number keeps its default size, and only the "%" after it
                        // is set to 32dp.
                        spanStr3.setSpan(AbsoluteSizeSpan(32,true),percent.toString().length,spanStr3.length,33)
                        tv_percent.text = spanStr3
                    }
                }
                //故意加个等待
                delay(300)
                // Reached after the 300 ms delay whether or not dataBean was present, which
                // enables the share button.
                canShare = true
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                log(e)
            }
        }
    }

    /**
     * 根据最值选择y轴坐标尺
     */
    fun getScale(value: Float, isMin: Boolean = true): Float {
        // Going through the float's decimal string and BigDecimal gives results such as 25.0 × 0.8
        // = 20.0 exactly, without binary float drift. The margin keeps the data off the chart
        // edges: 20% below the minimum and 20% above the maximum. When scaling would not move the
        // bound outward, as for zero or negative values, it is pushed 0.02 past the value instead.
        // For example, a minimum of 0 becomes -0.02, and a maximum of -5 gives -6, so it becomes
        // -4.98.
        val num = BigDecimal(value.toString())
        var result = if (isMin) num.multiply(BigDecimal("0.8")).toFloat() else num.multiply(BigDecimal("1.2")).toFloat()
        if (isMin) {//min
            if (result >= value) {
                result = value - 0.02f
            }
        }else {//max
            if (result <= value) {
                result = value + 0.02f
            }
        }
        return result
    }

    fun share() {
        // The waiting dialog is dismissed in the first callback, which receives the rendered
        // bitmaps. Those bitmaps are cached so onDestroy can recycle them, and a null bitmap is
        // only logged.
        showWaiting()
        ContentUtil.shareImgByView(this, scrollView, bitmap, bitmapThumb, { bitmap, bitmapThumb ->
            dismissWaiting()
            this.bitmap = bitmap
            this.bitmapThumb = bitmapThumb
            if (bitmap == null) log("控件宽高必须大于0")
        }) { shareStatus ->
            if (shareStatus is ShareStatusResult) {//已分享
                SpUtil.saveBoolean("isReport", true)
                SpUtil.saveLong("isReportMills", System.currentTimeMillis())
            }else if (shareStatus is ShareStatusWechat) {//已启动微信
                SpUtil.saveBoolean("isReport", true)
                SpUtil.saveLong("isReportMills", System.currentTimeMillis())
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards every activity result to UMShareAPI so the share SDK receives results from the
        // screens it launched.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Recycles the cached share bitmaps and clears the references so their memory is released
        // with the activity.
        bitmap?.run {
            recycle()
            bitmap = null
        }
        bitmapThumb?.run {
            recycle()
            bitmapThumb = null
        }
    }

    //type=0：甲醛   type= 1 tvoc   type=2：pm2.5
    fun getFraction(type: Int, value: String): Int {
        var fraction = 0
        val tempF = value.toDouble()
        when(type) {
            0 -> {
                when {
                    tempF < 0.02 -> { //高洁净度
                        fraction = 0
                    }
                    tempF < 0.08 -> {//洁净
                        fraction = -2
                    }
                    tempF < 0.10 -> { //准清洁
                        fraction = -10
                    }
                    tempF < 0.5 -> {//轻污染
                        fraction = -15
                    }
                    else -> {//中污染
                        fraction = -20
                    }
                }
            }
            1 -> {
                when {
                    tempF < 0.16 -> { //高洁净度
                        fraction = 0
                    }
                    tempF < 0.6 -> {//洁净
                        fraction = -2
                    }
                    tempF < 1.5 -> { //轻污染
                        fraction = -10
                    }
                    tempF < 3 -> {//中污染
                        fraction = -15
                    }
                    else -> {//重污染
                        fraction = -20
                    }
                }
            }
            2 -> {
                when {
                    tempF < 35 -> { //高洁净度
                        fraction = 0
                    }
                    tempF < 75 -> { //洁净
                        fraction = -2
                    }
                    tempF < 115 -> {//轻污染
                        fraction = -5
                    }
                    tempF < 150 -> {//中污染
                        fraction = -10
                    }
                    else -> {//重污染
                        fraction = -15
                    }
                }
            }
        }
        return fraction
    }

    fun getPercent(sum: Int): Int {
        // Exact-match lookup from score to percentage. Only the listed sums get a lower figure,
        // and every other sum returns 99, including 100 and 97.
        return when (sum) {
            45 -> 20
            50 -> 25
            55 -> 30
            58 -> 35
            60 -> 40
            63 -> 45
            65 -> 50
            68 -> 55
            70 -> 60
            73 -> 65
            75 -> 68
            76 -> 70
            78 -> 71
            80 -> 74
            81 -> 76
            83 -> 79
            85 -> 80
            86 -> 82
            88 -> 83
            90 -> 85
            91 -> 86
            93 -> 87
            94 -> 88
            95 -> 90
            96 -> 93
            98 -> 96
            else -> 99
        }
    }
}
