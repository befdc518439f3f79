/*
 * Covers WeChat sign-in from the SMS login screen and the two screens that turn a WeChat identity
 * into a phone account. WXLoginActivity registers a phone with a password, and BindWXActivity
 * attaches the identity to a phone. Each test stores consent first and, where needed, fakes WeChat
 * by installing its package and giving UMShareAPI a canned profile. It then fills phone and SMS
 * code through withCode and checks that MainActivity is requested. UMShareAPI.reset in finally
 * keeps that client from reaching later tests.
 */
package com.ralnoria.login

import android.content.Intent
import android.content.pm.PackageInfo
import android.widget.EditText
import com.ralnoria.Host
import com.ralnoria.R
import com.ralnoria.activity.MainActivity
import com.ralnoria.activity.login.BindWXActivity
import com.ralnoria.activity.login.SMSLoginActivity
import com.ralnoria.activity.login.WXLoginActivity
import com.ralnoria.util.SpUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA
import org.robolectric.RobolectricTestRunner

/** Signing in with WeChat, then registering a phone account for it or binding it to one. */
@RunWith(RobolectricTestRunner::class)
class WeChatTest {
    @After
    fun closeScreens() = Host.closeScreens()

    /**
     * The extras carry the WeChat identity the follow-up screens read. Each launch gets a copy
     * through Intent(identity), so no screen shares this instance.
     */
    private val identity = Intent().putExtra("wx_unionid", "union-7").putExtra("uniqid", "open-7")
        .putExtra("nickname", "Wei").putExtra("head", "")

    @Before
    fun consented() {
        Host.pointAtStandIns()
        // Consent is stored before each test so the login screen starts past its consent step.
        SpUtil.saveBoolean("yinsi_flag", true)
    }

    @Test
    fun weChatSignInNeedsTheWeChatApp() {
        val a = Host.launch(SMSLoginActivity::class.java)
        tap(a.findViewById(R.id.tv_wx_login))
        assertTrue(toasted(a.getString(R.string.install_wechat)))
    }

    @Test
    fun aNewWeChatUserIsOfferedToRegisterAndOnceRegisteredGoesStraightIn() {
        // Both steps are needed: the package makes WeChat count as installed, and the client
        // answers authorization with union-8, open-8, Lan and an empty icon.
        shadowOf(RuntimeEnvironment.getApplication().packageManager).installPackage(PackageInfo().apply { packageName = "com.tencent.mm" })
        UMShareAPI.installClient(SHARE_MEDIA.WEIXIN, mapOf("unionid" to "union-8", "openid" to "open-8", "name" to "Lan", "iconurl" to ""))
        try {
            val a = Host.launch(SMSLoginActivity::class.java)
            tap(a.findViewById(R.id.tv_wx_login))
            // An unbound union id makes the app show a dialog; tv_sure on it chooses to register.
            assertTrue(Host.waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true })
            tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure))
            val register = started()!!
            assertEquals(WXLoginActivity::class.java.name, register.component?.className)
            assertEquals("union-8", register.getStringExtra("wx_unionid"))
            // The intent is launched exactly as sent, so wx_unionid union-8 reaches the
            // registration screen.
            val r = (Host.launch(register) as WXLoginActivity).withCode("13400000003")
            r.findViewById<EditText>(R.id.et_pwd).setText("abc123")
            r.findViewById<EditText>(R.id.et_confirm_pwd).setText("abc123")
            tap(r.findViewById(R.id.tv_xy_label))
            tap(r.findViewById(R.id.tv_login))
            assertEquals(MainActivity::class.java.name, started()?.component?.className)
            // The same canned profile is used again, and union-8 now has an account, so the dialog
            // is skipped and MainActivity is requested directly.
            tap(a.findViewById(R.id.tv_wx_login))
            assertEquals(MainActivity::class.java.name, started()?.component?.className)
        } finally {
            UMShareAPI.reset()
        }
    }

    /**
     * Waits for the success toast before reading the code, because lastSmsCode has nothing for the
     * phone until sendMs has reached the backend. It returns the receiver so it chains after
     * launch.
     */
    private fun <T : android.app.Activity> T.withCode(phone: String): T {
        findViewById<EditText>(R.id.et_username).setText(phone)
        tap(findViewById(R.id.tv_verification_code))
        assertTrue(toasted(getString(R.string.verification_code_sent_successfully)))
        findViewById<EditText>(R.id.et_verification_code).setText(Host.standIns.backend.lastSmsCode(phone))
        return this
    }

    @Test
    fun registeringAfterWeChatLogsIn() {
        val a = Host.launch(WXLoginActivity::class.java, Intent(identity)).withCode("13400000001")
        a.findViewById<EditText>(R.id.et_pwd).setText("abc123")
        // abc123 against abc124 must be refused with Incorrect_password. The second tap, after the
        // fields match, goes through.
        a.findViewById<EditText>(R.id.et_confirm_pwd).setText("abc124")
        tap(a.findViewById(R.id.tv_xy_label))
        tap(a.findViewById(R.id.tv_login))
        assertTrue(toasted(a.getString(R.string.Incorrect_password)))
        a.findViewById<EditText>(R.id.et_confirm_pwd).setText("abc123")
        tap(a.findViewById(R.id.tv_login))
        assertEquals(MainActivity::class.java.name, started()?.component?.className)
        assertTrue(SpUtil.getBoolean("isLogin"))
        // The token the app now holds must belong to an account with the registered phone.
        assertEquals("13400000001", userAtServer().getJSONObject("data").getString("phone"))
    }

    @Test
    fun bindingWeChatToAPhoneLogsIn() {
        val a = Host.launch(BindWXActivity::class.java, Intent(identity)).withCode("13400000002")
        tap(a.findViewById(R.id.tv_login))
        assertEquals(MainActivity::class.java.name, started()?.component?.className)
        // Binding signs in as the account for 13400000002, so the server reports that phone for
        // the stored token.
        assertEquals("13400000002", userAtServer().getJSONObject("data").getString("phone"))
    }
}
