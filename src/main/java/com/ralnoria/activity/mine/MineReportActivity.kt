/*
 * Shows a screen for two test reports and sends taps on it to a report viewer. initView sets the
 * title and fills two text views from one format string, once with 5 and once with 4. initAction
 * gives the back button and both report buttons a listener that branches on the tapped view's id.
 */
package com.ralnoria.activity.mine

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.ralnoria.R
import com.ralnoria.activity.home.device.DeviceReportActivity
import com.ralnoria.base.BaseActivity
import com.ralnoria.ext.runOnceDSL
import java.text.MessageFormat

/**
 * 检测报告
 */
class MineReportActivity : BaseActivity() {
    override fun getLayoutId() = R.layout.activity_mine_report

    override fun initData() {

    }

    override fun initView() {
        findViewById<TextView>(R.id.tv_title).text = getString(R.string.Disinfection_machine_test_report)
        // MessageFormat puts the number into any {0} placeholder in the resource text, so content1
        // gets 5 and content2 gets 4.
        findViewById<TextView>(R.id.content1).text = MessageFormat.format(getString(R.string.authoritative_test_reports), 5)
        findViewById<TextView>(R.id.content2).text = MessageFormat.format(getString(R.string.authoritative_test_reports), 4)
    }

    override fun initAction() {
        // Each listener captures its own view, so the when below can branch on view.id.
        arrayOf<View>(findViewById<ImageView>(R.id.iv_back), findViewById(R.id.btn1), findViewById(R.id.btn2)).forEach { view ->
            view.setOnClickListener { runOnceDSL { runOnceDSL {
                when (view.id) {
                    R.id.iv_back -> finish()
                    // btn1 and btn2 open the same activity and differ only in the dataType extra,
                    // 0 or 1.
                    R.id.btn1 -> startActivity(Intent(this, DeviceReportActivity::class.java).apply {
                        putExtra("dataType", 0)
                    })
                    R.id.btn2 -> startActivity(Intent(this, DeviceReportActivity::class.java).apply {
                        putExtra("dataType", 1)
                    })
                }
            } } }
        }
    }
}
