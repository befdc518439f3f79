/*
 * Shows one device's readings, decoded from a JSON string in the "data" intent extra. initView
 * fills temperature and humidity, then uses dataType to choose between a PM2.5 panel and an
 * alternate image and hint. It then builds formaldehyde and TVOC texts whose unit suffix is
 * restyled. initAction wires the back button through a chain of click actions that finishes the
 * screen.
 */
package com.ralnoria.activity.home.device

import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import com.ralnoria.R
import com.ralnoria.base.BaseActivity
import com.ralnoria.bean.DeviceListBean
import com.ralnoria.ext.gson
import kotlinx.android.synthetic.main.activity_device_quality.*

class DeviceQualityActivity : BaseActivity() {

    private var dataBean: DeviceListBean? = null

    override fun initData() {
        statusBarHeightView.setBackgroundColor(Color.WHITE)
        tv_title.text = getString(R.string.air_quality)
    }

    override fun initView() {
        // A missing extra or malformed JSON leaves dataBean null, so the run block below is
        // skipped and no reading is shown.
        dataBean = intent.getStringExtra("data")?.let {
            try {
                gson.fromJson<DeviceListBean>(it, DeviceListBeanToken().type)
            } catch (e: Exception) {
                null
            }
        }
        dataBean?.run {
            info1.setType(4).setValue(temperature!!, "℃").build()
            info2.setType(5).setValue(humidity ?: "", "%").build()
            // Types 0, 2 and 6 hide info3 and show img1 with tv_hint1. Any other type shows img2
            // and tv_hint2, plus info3 with the PM2.5 value.
            if (dataType == 0 || dataType == 2 || dataType == 6) {
                info3.visibility = View.GONE
                img1.visibility = View.VISIBLE
                tv_hint1.visibility = View.VISIBLE
            } else {
                info3.visibility = View.VISIBLE
                img2.visibility = View.VISIBLE
                tv_hint2.visibility = View.VISIBLE
                info3.setType(3).setValue(pm25 ?: "", "mg/m³").build()
            }
            //甲醛 VOC
            val valueTemp1 = if (dataType == 1) formaldehydeFormat else "" + formaldehyde
            // Type 1 uses formaldehydeFormat, other types concatenate formaldehyde as text. The
            // value's length marks where the unit begins, so for "0.05" plus "mg/m³" the spans
            // cover indices 4 to 9.
            val valueTemp2 = valueTemp1 + "mg/m³"
            val formaldehyde1 =
                SpannableString(valueTemp2)
            // All three spans cover only the unit suffix: 8 dp size, light grey colour, normal
            // style.
            formaldehyde1.setSpan(
                AbsoluteSizeSpan(8, true),
                valueTemp1.length,
                formaldehyde1.length,
                SPAN_EXCLUSIVE_EXCLUSIVE
            )
            formaldehyde1.setSpan(
                ForegroundColorSpan(Color.parseColor("#CDCDCD")),
                valueTemp1.length,
                formaldehyde1.length,
                SPAN_EXCLUSIVE_EXCLUSIVE
            )
            formaldehyde1.setSpan(
                StyleSpan(Typeface.NORMAL),
                valueTemp1.length,
                formaldehyde1.length,
                SPAN_EXCLUSIVE_EXCLUSIVE
            )
            tv1.text = formaldehyde1
            // TVOC is used as-is, and its length sets where the restyled unit starts.
            val valueTemp3 = TVOC + "mg/m³"
            val voc = SpannableString(valueTemp3)
            voc.setSpan(
                AbsoluteSizeSpan(8, true),
                TVOC.length,
                voc.length,
                SPAN_EXCLUSIVE_EXCLUSIVE
            )
            voc.setSpan(
                ForegroundColorSpan(Color.parseColor("#CDCDCD")),
                TVOC.length,
                voc.length,
                SPAN_EXCLUSIVE_EXCLUSIVE
            )
            voc.setSpan(StyleSpan(Typeface.NORMAL), TVOC.length, voc.length, SPAN_EXCLUSIVE_EXCLUSIVE)
            tv2.text = voc
        }
    }

    override fun initAction() {
        // Each listener keeps its own view, so the final action can switch on that view's id.
        val clickTargets = arrayOf<View>(iv_back)
        for (clickTarget in clickTargets) {
            clickTarget.setOnClickListener(DeviceQualityClickListener(clickTarget, this))
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_device_quality
    }
}
