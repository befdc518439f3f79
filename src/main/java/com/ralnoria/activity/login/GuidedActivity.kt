/*
 * Shows one of five drawables, picked at random, below the status bar and starts a job through
 * startCountDownTimeDSL. Its first callback writes each value it receives into the button label
 * through the skip2 string, and its second callback calls goToApp and then finishes. The button
 * cancels the job that initAction stores, and the back key is ignored.
 */
package com.ralnoria.activity.login

import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.ralnoria.R
import com.ralnoria.base.BaseActivity
import com.ralnoria.ext.clickDSL
import com.ralnoria.ext.goToApp
import com.ralnoria.ext.startCountDownTimeDSL
import com.ralnoria.ext.statusHeightDSL
import java.text.MessageFormat
import java.util.Random
import kotlinx.coroutines.Job
import kotlin.LazyThreadSafetyMode

class GuidedActivity : BaseActivity() {

    private val bitmaps by lazy(LazyThreadSafetyMode.NONE) {
        mutableListOf(
            R.drawable.guided1, R.drawable.guided2, R.drawable.guided3, R.drawable.guided4,
            R.drawable.guided5
        )
    }

    var job: Job? = null

    override fun getLayoutId() = R.layout.activity_guided

    override fun initData() {

    }

    /**
     * Not calling super keeps the default back handling from finishing this screen.
     */
    override fun onBackPressed() {

    }

    override fun initView() {

        val btn = findViewById<TextView>(R.id.btn)

        btn.clickDSL {
            job?.cancel()
        }

        val img = findViewById<ImageView>(R.id.img)

        //处理沉浸式状态栏带来的mt
        (img.layoutParams as ConstraintLayout.LayoutParams)
            .setMargins(0, statusHeightDSL(), 0, 0)
        // Setting the params again requests a new layout so the changed top margin takes effect.
        img.layoutParams = img.layoutParams

        img.setImageResource(getRandomRes())
    }

    override fun initAction() {

        job = startCountDownTimeDSL({
            findViewById<TextView>(R.id.btn).text = MessageFormat.format(
                getString(R.string.skip2),
                it
            )
        },
            {
                goToApp()

                finish()
            }, 5, 1)
    }

    private fun getRandomRes(): Int {
        // nextInt(5) yields 0 to 4, one index per drawable, so this bound must match the list
        // size.
        return bitmaps[Random().nextInt(5)]
    }

    override fun onDestroy() {
        job = null
        super.onDestroy()
    }
}
