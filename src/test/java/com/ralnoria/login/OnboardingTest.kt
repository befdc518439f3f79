/*
 * Drives the first-run screens under Robolectric. Each test launches one activity through Host and
 * clicks with tap() so the app's repeat-tap guard lets the click through. It then reads the next
 * requested activity with started(), which does not launch it. SpUtil flags written before a
 * launch choose which path a screen takes, and Host.closeScreens after each test closes whatever
 * was opened.
 */
package com.ralnoria.login

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.ralnoria.Host
import com.ralnoria.R
import com.ralnoria.activity.login.GuidedActivity
import com.ralnoria.activity.login.SMSLoginActivity
import com.ralnoria.activity.login.WelcomeActivity
import com.ralnoria.activity.web.WebActivity
import com.ralnoria.fragment.welcome.GuideFragment2
import com.ralnoria.util.ContentUtil
import com.ralnoria.util.SpUtil
import com.umeng.message.PushAgent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The daily guide, the welcome pager, the privacy consent and the agreement page. */
@RunWith(RobolectricTestRunner::class)
class OnboardingTest {
    @After
    fun closeScreens() = Host.closeScreens()


    @Test
    fun skippingTheGuideGoesToTheApp() {
        // With isNotFirst already stored, the guide's button is expected to go straight to the SMS
        // login. The wait for that intent is capped at 1 s instead of started()'s default 10 s.
        SpUtil.saveBoolean("isNotFirst", true)
        val guide = Host.launch(GuidedActivity::class.java)
        tap(guide.findViewById(R.id.btn))
        assertEquals(SMSLoginActivity::class.java.name, started(1_000)?.component?.className)
        assertTrue(guide.isFinishing)
    }

    @Test
    fun theWelcomePagersLastPageLeadsToLogin() {
        val welcome = Host.launch(WelcomeActivity::class.java)
        // Page 1's fragment exists only once the pager lays that page out, so the next line waits
        // for a GuideFragment2 with a view before searching it for img.
        welcome.findViewById<ViewPager2>(R.id.pager).currentItem = 1
        Host.waitUntil { welcome.supportFragmentManager.fragments.any { it is GuideFragment2 && it.view != null } }
        val page = welcome.supportFragmentManager.fragments.first { it is GuideFragment2 }
        tap(page.requireView().findViewById(R.id.img))
        assertEquals(SMSLoginActivity::class.java.name, started()?.component?.className)
        // Leaving through the last welcome page must store isNotFirst, the flag the guide test
        // sets by hand.
        assertTrue(SpUtil.getBoolean("isNotFirst"))
    }

    @Test
    fun acceptingThePrivacyConsentStartsUmeng() {
        val login = Host.launch(SMSLoginActivity::class.java)
        // With no yinsi_flag stored, hint_layout starts visible; tapping btn2 must hide it and
        // store the flag.
        assertEquals(View.VISIBLE, login.findViewById<View>(R.id.hint_layout).visibility)
        tap(login.findViewById(R.id.btn2))
        assertEquals(View.GONE, login.findViewById<View>(R.id.hint_layout).visibility)
        assertTrue(SpUtil.getBoolean("yinsi_flag"))
        // Push registration finishes asynchronously, so the test polls for a device token instead
        // of checking right after the tap.
        assertTrue(Host.waitUntil { PushAgent.getInstance(login).deviceToken != null })
    }

    @Test
    fun theAgreementAndPrivacyLinksLoadTheirPages() {
        // Storing yinsi_flag up front makes the login screen open with consent already given.
        SpUtil.saveBoolean("yinsi_flag", true)
        val login = Host.launch(SMSLoginActivity::class.java)
        tap(login.findViewById(R.id.tv_xy))
        // started() only hands back the intent; Host.launch builds the WebActivity from it so its
        // WebView really loads.
        val web = Host.launch(started()!!) as WebActivity
        val view = Host.webViewIn(web.findViewById(R.id.root))!!
        // The URL must be exactly what ContentUtil.getH5 builds for type 1, and the page must be
        // the agreement the backend serves.
        assertEquals(ContentUtil.getH5(mutableMapOf("type" to 1)), shadowOf(view).lastLoadedUrl)
        assertTrue(Host.page(web).contains("<h1>User agreement</h1>"))
        // The login activity is still open, so its second link can be tapped after the first page
        // was checked.
        tap(login.findViewById(R.id.tv_ys))
        assertTrue(Host.page(Host.launch(started()!!)).contains("<h1>Privacy policy</h1>"))
    }
}
