/*
 * Tests MainActivity's welfare tab and its article screen: daily sign-in, paged articles with view
 * counting, and sharing an article. welfareTab opens the tab and returns the fragment only after
 * both the first page of articles and signInBean are loaded, so each test starts from loaded data.
 * Each test logs in its own phone, and tearDown resets UMShareAPI because the share test installs
 * a WeChat client.
 */
package com.ralnoria.medals

import android.content.Intent
import android.view.View
import com.ralnoria.Host
import com.ralnoria.R
import com.ralnoria.activity.MainActivity
import com.ralnoria.activity.web.welfare.InformationActivity
import com.ralnoria.fragment.welfare.WelfareFragment
import com.ralnoria.util.SpUtil
import com.ralnoria.view.ShareDialog
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class WelfareTest {

    @After
    fun tearDown() {
        Host.closeScreens()
        UMShareAPI.reset()
    }

    /** The welfare tab of the main screen, once its first page of articles is in. */
    private fun welfareTab(): WelfareFragment {
        val main = Host.launch(MainActivity::class.java)
        // MainActivity's tab clicks go through runOnceDSL, which drops a tap within 500 ms of the last
        Thread.sleep(600)
        main.findViewById<View>(R.id.tv_portable).performClick()
        var f: WelfareFragment? = null
        assertTrue(Host.waitUntil {
            f = main.supportFragmentManager.fragments.filterIsInstance<WelfareFragment>().firstOrNull()
            // Both loads are awaited because the sign-in test needs signInBean and the article
            // test needs adapter data.
            f?.adapter?.data?.isNotEmpty() == true && f?.signInBean != null
        })
        return f!!
    }

    @Test
    fun signingInMarksTheFirstDayAndAddsItsPoints() {
        val token = Backend.login("13700000201")
        val f = welfareTab()
        val day1 = f.requireView().findViewById<View>(R.id.signIn1)
        // Day 1 starts unselected for a new account; signing in through btn must select it.
        assertFalse(day1.isSelected)
        Thread.sleep(600)
        f.requireView().findViewById<View>(R.id.btn).performClick()
        assertTrue(Host.waitUntil { day1.isSelected })
        // One sign-in gives 2 integral, checked at the server and in the cached SpUtil.user.
        assertEquals(2, Backend.user(token)["integral"].asInt)
        assertEquals(2, SpUtil.user!!.integral)
    }

    @Test
    fun articlesComeInPagesAndReadingOneCountsAView() {
        Backend.login("13700000202")
        val f = welfareTab()
        val adapter = f.adapter!!
        // Further pages are appended until all 12 articles are in, and load-more must then be
        // switched off.
        assertTrue(Host.waitUntil { adapter.data.size == 12 })
        assertFalse(adapter.loadMoreModule.isEnableLoadMore)
        // The view count is read before the click so the increase by one can be checked against
        // it.
        val views = adapter.data[0].view!!
        adapter.getOnItemClickListener()!!.onItemClick(adapter, f.requireView(), 0)
        val info = Host.next()
        assertTrue(info is InformationActivity)
        assertTrue(Host.page(info!!).contains("<h1>${adapter.data[0].title}</h1>"))
        // The list item itself must show the higher count after reading, without the tab being
        // reopened.
        assertTrue(Host.waitUntil { adapter.data[0].view == views + 1 })
    }

    @Test
    fun sharingAnArticleToWeChatMarksTheTask() {
        val token = Backend.login("13700000203")
        Backend.installWeChat()
        // The first article of page 1, at 10 per page, is fetched directly and handed to
        // InformationActivity as JSON in the data extra, skipping the tab.
        val article = Backend.call("api/welfare/essayList", token, "pageNum" to 1, "pageSize" to 10)["data"].asJsonObject["obj"].asJsonArray[0]
        val a = Host.launch(InformationActivity::class.java, Intent().putExtra("data", article.toString()))
        Thread.sleep(600)
        a.findViewById<View>(R.id.tv_right).performClick()
        assertTrue(Host.waitUntil { Backend.frame(); ShadowDialog.getLatestDialog() is ShareDialog })
        Thread.sleep(600)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_wx).performClick()
        assertTrue(Host.waitUntil { SpUtil.getBoolean("isEssay") })
        // The last share recorded must target WEIXIN, and isEssay marks the task done.
        assertEquals(SHARE_MEDIA.WEIXIN, UMShareAPI.shared.last().platform)
    }
}
