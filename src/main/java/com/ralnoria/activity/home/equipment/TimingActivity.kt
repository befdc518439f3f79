/*
 * Activity where the user picks a daily on/off time on four wheels (start hour, start minute, end
 * hour, end minute), chooses a cycle mode and a wind mode, and submits the timer to the server.
 * initData reads the "type", "device" and "deviceId" extras, and initView relies on them, so it
 * must run after initData. The wheel listeners write the shared hourStart, minuteStart, hourEnd
 * and minuteEnd fields, and savaTime later reads them into the request form. In "add" mode the
 * timer is created and then enabled with the returned id; any other type modifies the existing
 * timer. Either path ends in finishWithEvent, which broadcasts a TimeEventBus and closes the
 * screen.
 */
package com.ralnoria.activity.home.equipment

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.github.gzuliyujiang.wheelview.widget.WheelView
import com.google.gson.reflect.TypeToken
import com.ralnoria.R
import com.ralnoria.api.ApiUrl
import com.ralnoria.api.ParseException
import com.ralnoria.api.ResponseParser
import com.ralnoria.api.getCode
import com.ralnoria.api.getMsg
import com.ralnoria.base.BaseActivity
import com.ralnoria.bean.TimeBean
import com.ralnoria.bean.eventbus.TimeEventBus
import com.ralnoria.callback.OnWheelChangedCallBack
import com.ralnoria.ext.getGson
import com.ralnoria.ext.ioToMain
import com.ralnoria.ext.log
import com.ralnoria.ext.runOnceDSL
import com.ralnoria.ext.showToastDSL
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import rxhttp.RxHttp
import rxhttp.toParser
import rxhttp.tryAwait

class TimingActivity : BaseActivity() {
    /**
     * Holds the timer decoded from the "device" extra. It is null when the extra is absent or
     * fails to parse, yet the non-add path of initView dereferences it with !!, so edit mode needs
     * a valid device.
     */
    var device:TimeBean?=null  // 定时
    var hourStart: Int = 0
    var hourEnd: Int = 0
    var minuteStart: Int = 0
    var minuteEnd: Int = 0
    /**
     * Sets the hour bounds of both hour wheels: the start wheel is limited to 0..23-timeStep and
     * the end wheel begins at hourStart+timeStep.
     */
    private var timeStep = 2 //开始时间和结束时间的间隔大小
    private var deviceId = ""
    private var type = ""
    /**
     * Starts at -1 so the first updateState call is never skipped by its equality check.
     */
    var mode = -1// 定时模式
    /**
     * Starts at -1, which matches no branch of ChangeWindMoedForType, so the first deselect call
     * changes nothing.
     */
    private var windMode = -1//风量模式
    /**
     * The strings "00".."59" are filled once in initView, and both minute wheels share this list.
     */
    private val timeList: MutableList<String> = arrayListOf()

    override fun initData() {
        type = intent.getStringExtra("type") ?: ""
        // A malformed JSON string is swallowed and yields null rather than crashing the screen.
        device = intent.getStringExtra("device")?.let { json ->
            try{ getGson().fromJson<TimeBean>(json, object : TypeToken<TimeBean>() {}.type)}catch (ignored:Exception){null}
        }
        deviceId = intent.getStringExtra("deviceId") ?: ""
        findViewById<TextView>(R.id.tv_title).setText(R.string.timed_disinfection)
        findViewById<TextView>(R.id.tv_right).setText(R.string.finish)
        // Falls back to cycle 1 (the once button) when there is no device.
        updateState(device?.cycle ?: 1)

    }


    /**
     * Value 1 selects the once button and its icon; any other value selects the all button
     * instead.
     */
    private fun updateState(mode: Int) {

        if (this.mode == mode) {
            return
        }
        this.mode =  mode
        val b=mode==1
        findViewById<View>(R.id.btn_once).isSelected=b
        findViewById<ImageView>(R.id.icon1).isSelected=b
        findViewById<View>(R.id.btn_all).isSelected=!b
        findViewById<ImageView>(R.id.icon2).isSelected=!b
    }

    private fun updateMode(mode: Int) {
        if (windMode == mode) {
            return
        }
        // Clears the old highlight before setting the new one, so only one wind button stays
        // selected.
        ChangeWindMoedForType(this.windMode, false)
        ChangeWindMoedForType(mode, true)
        this.windMode = mode
    }

    /**
     * Values outside 1..5 leave every button untouched.
     */
    private fun ChangeWindMoedForType(type: Int, mIsSelect: Boolean) {
        when (type) {
            1 -> {
                findViewById<View>(R.id.btn_mode1).isSelected=mIsSelect
                findViewById<ImageView>(R.id.iv_mode1).isSelected=mIsSelect
            }
            2-> {
                findViewById<View>(R.id.btn_mode2).isSelected=mIsSelect
                findViewById<ImageView>(R.id.iv_mode2).isSelected=mIsSelect
            }
            3 -> {
                findViewById<View>(R.id.btn_mode3).isSelected=mIsSelect
                findViewById<ImageView>(R.id.iv_mode3).isSelected=mIsSelect
            }
            4-> {
                findViewById<View>(R.id.btn_mode4).isSelected=mIsSelect
                findViewById<ImageView>(R.id.iv_mode4).isSelected=mIsSelect
            }
            5-> {
                findViewById<View>(R.id.btn_mode5).isSelected=mIsSelect
                findViewById<ImageView>(R.id.iv_mode5).isSelected=mIsSelect
            }
        }

    }

    override fun initView() {

        if (type == "add") {
            // In add mode the end time is the start time plus timeStep hours. With timeStep at 2,
            // the start is 00:00 and the end is 02:00.
            hourEnd = hourStart + timeStep
            minuteEnd = minuteStart
        } else {
            device!!.let {
                // Edit mode starts the wheels from the timer's saved on and off times.
                hourStart = it.switchOnH.toInt()
                hourEnd = it.switchOffH.toInt()
                minuteStart = it.switchOnM.toInt()
                minuteEnd = it.switchOffM.toInt()
            }
        }

        for (i in 0..59) {
            timeList.add(getTimeStr(i))
        }
        // With timeStep 2 the start wheel offers 00..21, so start+2 never passes 23.
        findViewById<WheelView>(R.id.wheel1).setData(getHour(0, 23 - timeStep))
        findViewById<WheelView>(R.id.wheel2).setData(timeList)
        // Example: hourStart 20 gives an end wheel of 22 and 23; hourStart 22 gives an empty list
        // because getHour returns nothing when min exceeds max.
        findViewById<WheelView>(R.id.wheel3).setData(getHour(hourStart + timeStep, 23))
        findViewById<WheelView>(R.id.wheel4).setData(timeList)

        findViewById<WheelView>(R.id.wheel1).setOnWheelChangedListener(object : OnWheelChangedCallBack() {
            override fun onWheelSelected(view: WheelView?, position: Int) {
                // Wheel entries are zero-padded strings such as "07", so they are parsed back to
                // Int here.
                hourStart = (findViewById<WheelView>(R.id.wheel1).data[position] as String).toInt()
                var end = hourStart + timeStep
                findViewById<WheelView>(R.id.wheel3).setData(getHour(end, 23))

                // If the new earliest end passes the stored end, the end is pushed forward.
                // Example: the start moves to 15, so end is 17; an hourEnd of 16 becomes 17 and
                // the minute wheel is reset to its first entry.
                if (end > hourEnd) {
                    hourEnd = end
                    findViewById<WheelView>(R.id.wheel4).setDefaultPosition(0)
                }
                // Reselects hourEnd in the rebuilt list, so an end hour that is still valid stays
                // in place.
                findViewById<WheelView>(R.id.wheel3).setDefaultValue(getTimeStr(hourEnd))
            }
        })

        findViewById<WheelView>(R.id.wheel2).setOnWheelChangedListener(object : OnWheelChangedCallBack() {

            override fun onWheelSelected(view: WheelView?, position: Int) {
                minuteStart = (findViewById<WheelView>(R.id.wheel2).data[position] as String).toInt()
            }
        })

        findViewById<WheelView>(R.id.wheel3).setOnWheelChangedListener(object : OnWheelChangedCallBack() {
            override fun onWheelSelected(view: WheelView?, position: Int) {
                hourEnd = (findViewById<WheelView>(R.id.wheel3).data[position] as String).toInt()
            }
        })
        findViewById<WheelView>(R.id.wheel4).setOnWheelChangedListener(object : OnWheelChangedCallBack() {
            override fun onWheelSelected(view: WheelView?, position: Int) {
                minuteEnd = (findViewById<WheelView>(R.id.wheel4).data[position] as String).toInt()
            }
        })

        if (type != "add") {
            // Only in edit mode are the wheels set to the saved times; these values come from the
            // device fields.
            findViewById<WheelView>(R.id.wheel1).setDefaultValue(getTimeStr(hourStart))
            findViewById<WheelView>(R.id.wheel2).setDefaultValue(getTimeStr(minuteStart))
            findViewById<WheelView>(R.id.wheel3).setDefaultValue(getTimeStr(hourEnd))
            findViewById<WheelView>(R.id.wheel4).setDefaultValue(getTimeStr(minuteEnd))
        }


    }

    override fun initAction() {
        arrayOf(
            findViewById<ImageView>(R.id.iv_back),
            findViewById<TextView>(R.id.tv_right),
            findViewById<View>(R.id.btn_once),
            findViewById<View>(R.id.btn_all),
            findViewById<View>(R.id.btn_mode1),
            findViewById<View>(R.id.btn_mode2),
            findViewById<View>(R.id.btn_mode3),
            findViewById<View>(R.id.btn_mode4),
            findViewById<View>(R.id.btn_mode5)
        ).forEach {view->
            view.setOnClickListener {
                runOnceDSL {
                    runOnceDSL {
                        onViewClicked(view)
                    }
                }
            }
        }
    }

    internal fun onViewClicked(view: View) {
        when (view.id) {
            R.id.iv_back -> {
                finish()
            }
            R.id.tv_right -> {
                savaTime()
            }
            R.id.btn_once,R.id.btn_all -> {  // 定时模式
                // The button's tag must be a numeric String, or the cast or toInt throws.
                updateState((view.tag as String).toInt())
            }
            R.id.btn_mode1,R.id.btn_mode2,R.id.btn_mode3,R.id.btn_mode4,R.id.btn_mode5 -> {  // 风速
                updateMode((view.tag as String).toInt())
            }
        }
    }

    /**
     * 保存时间
     */
    private fun savaTime() {
        // Rejects spans under two hours when the hours differ by exactly 2. Example: 08:30 to
        // 10:15 gives minuteEnd 15 < 30, so a toast is shown and nothing is sent.
        if (hourEnd - hourStart == 2) {
            if (minuteEnd < minuteStart) {
                showToastDSL(this@TimingActivity,R.string.Switch_on_and_off_at_least_two_hours_apart)
                return
            }
        }
        // The waiting indicator is closed by dismissOnFail, by the add path's onTagged, or by
        // finishWithEvent.
        showWaiting()
        val map = linkedMapOf<String, Any?>()
        // A new timer is tied to its device id; an existing one is addressed by its own switch id.
        when (type) {
            "add" -> map["deviceId"] = deviceId
            else -> map["switchId"] = device?.id
        }
        map["onHour"] = hourStart
        map["onMinute"] = minuteStart

        map["offHour"] = hourEnd
        map["offMinute"] = minuteEnd
        // Only the cycle mode is sent; windMode is not added to the form.
        map["cycle"] = mode
        when (type) {
            "add" -> GlobalScope.launch(Dispatchers.IO) {
                // On success the server returns the new switch id as a Long, which is passed
                // straight to enableSwitch; a tagged parse error only closes the waiting
                // indicator.
                postForm("api/homeDevice/addTimerSwitch",map, object : ResponseParser<Long>() {},true,dismissOnFail,null,
                    onTagged = {dismissWaiting()},
                    onSuccess = {switchId->enableSwitch(switchId,null)}
                )
            }
            else -> GlobalScope.launch(Dispatchers.IO) {
                // For an edit, a tagged parse error and a success both close the screen with the
                // same event, whose last flag is false.
                postForm("api/homeDevice/modifyTimerSwitch",map,object : ResponseParser<Any>() {},true,dismissOnFail,null,
                    onTagged = {finishWithEvent(TimeEventBus(device!!.id, hourStart, minuteStart, hourEnd, minuteEnd, mode, false))},
                    onSuccess = {finishWithEvent(TimeEventBus(device!!.id, hourStart, minuteStart, hourEnd, minuteEnd, mode, false))}
                )
            }
        }

    }
    /**
     * Second request of the add flow. Both tagged failure and success build the event with
     * switchId!!, so these callbacks need the id from the create call to be non-null.
     */
    private fun enableSwitch(switchId:Long?,common :(() ->Unit)?){
        GlobalScope.launch(Dispatchers.IO) {
            postForm("api/homeDevice/enableSwitch", mutableMapOf("switchId" to switchId), object : ResponseParser<Any>() {},true,dismissOnFail,common,
                onTagged = { finishWithEvent(TimeEventBus(switchId!!, hourStart, minuteStart, hourEnd, minuteEnd, mode)) },
                onSuccess = {finishWithEvent(TimeEventBus(switchId!!, hourStart, minuteStart, hourEnd, minuteEnd, mode))}
            )
        }
    }
    /**
     * 发送修改成功通知,关闭该页面
     */
    private fun finishWithEvent(event: TimeEventBus){
        // The event is posted before finish() so listeners get the new times while this screen
        // closes.
        EventBus.getDefault().post(event)
        dismissWaiting()
        finish()
    }

    /**
     * post表单提交，优雅地处理请求结果
     * @param url 请求地址
     * @param params 表单参数
     * @param parser 响应数据解析器
     * @param showToast 发生错误时，是否吐司错误信息
     * @param fail 请求发生异常时回调
     * @param common 成功或失败回调之后执行(401/210 退出登录时不执行)
     * @param onTagged 返回带标记的解析异常时回调
     * @param onSuccess 成功回调
     */
    private suspend fun <T : Any> postForm(
        url: String,
        params: Map<String, Any?>,
        parser: ResponseParser<T>,
        showToast:Boolean,
        fail: ((code: Int, msg: String) -> Unit)?,
        common :(() ->Unit)?,
        onTagged:() ->Unit,
        onSuccess:(T?) ->Unit,
    ) {

        // The request is sent and awaited on the calling IO coroutine. On error, tryAwait's lambda
        // clears succeeded and hands the throwable to handleFailure on the main dispatcher, so
        // onSuccess is skipped. On success, onSuccess and then common run through ioToMain.
        try {
            val param = RxHttp.postForm(url)
            param.addAll(params)
            log("${url},请求参数:${getGson().toJson(params)}")
            var succeeded = true
            val result = param.toParser(parser)
                .tryAwait { throwable ->
                    succeeded = false
                    GlobalScope.launch(Dispatchers.Main) {
                         handleFailure(throwable,showToast,fail,common,onTagged)
                    }
                }
            if (succeeded) {
                ioToMain {
                    onSuccess(result)
                    common?.invoke()
                }

            }
        } catch (e: Exception) {
            // Rethrowing cancellation keeps coroutine cancellation working; any other exception is
            // only logged and no callback runs.
            if (e is CancellationException) throw e
            log(e)
        }
    }

    /**
     * 请求失败处理
     * @param e 异常对象
     * @param showToast 是否显示Toast提示
     * @param fail 失败回调
     * @param common 最终执行的操作
     * @param onTagged 标记异常处理
     */
    private fun handleFailure(
        e: Throwable,
        showToast: Boolean,
        fail: ((code: Int, msg: String) -> Unit)?,
        common: (() -> Unit)?,
        onTagged: () -> Unit
    ) {
        try {
            // A tagged ParseException runs onTagged and then common, with no toast. An untagged
            // one may show a toast; code 401 or 210 logs the user out and skips fail and common,
            // and any other code runs fail and then common. Any other exception is logged, may
            // show a toast, and runs fail and then common.
            when (e) {
                is ParseException -> {
                    log(e.toString())
                    when {
                        e.tag -> {
                            e.getMsg()
                            onTagged()
                            common?.invoke()
                        }
                        else -> {
                            if (showToast) showToastDSL(e.getMsg())
                            when {
                                e.getCode() == 401 || e.getCode() == 210 -> {
                                    // This branch leaves the waiting indicator open, because
                                    // dismissOnFail is not invoked.
                                    ApiUrl.exitAppLogin()
                                }
                                else -> {
                                    fail?.invoke(e.getCode(), e.getMsg())
                                    common?.invoke()
                                }
                            }
                        }
                    }
                }
                else -> {
                    log(e)
                    if (showToast) showToastDSL(e.getMsg())
                    fail?.invoke(e.getCode(), e.getMsg())
                    common?.invoke()
                }
            }
        } catch (ex: Exception) {
            if (ex is CancellationException) throw ex
            // An error thrown inside a callback is logged, so it does not crash the main-thread
            // coroutine.
            log(ex)
        }
    }


    /**
     * 失败处理
     */
    private val dismissOnFail: (code: Int, msg: String) -> Unit =
        { _, _ ->
            dismissWaiting()
        }
    override fun getLayoutId(): Int {
        return R.layout.activity_timing;
    }

    /**
     * Returns the inclusive range as zero-padded strings. Example: (3, 5) gives "03", "04", "05";
     * min greater than max gives an empty list.
     */
    private fun getHour(min:Int, max:Int): MutableList<String> {
        val list: MutableList<String> = arrayListOf()
        if (min <= max) {
            for (i in min until max + 1) {
                list.add(getTimeStr(i))
            }
        }
        return list
    }

    private fun getTimeStr(time: Int): String {
        // Pads to two digits, so 5 becomes "05" and 12 stays "12".
        return String.format("%02d", time)
    }

}
