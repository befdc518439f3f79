/*
 * Drives the login screens under Robolectric. Each test launches an activity through Host, fills
 * fields and taps views. It then checks the toast, the class of the activity started next and what
 * SpUtil stored. Verification codes are read back from the backend: its lastSmsCode and
 * lastSmsArea return what its last api/user/sendMs call recorded for a phone. A screen that a step
 * opens is launched from the intent that started() returns, one activity at a time.
 */
package com.ralnoria.login

import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralnoria.Host
import com.ralnoria.R
import com.ralnoria.activity.MainActivity
import com.ralnoria.activity.login.ForgetActivity
import com.ralnoria.activity.login.LoginActivity
import com.ralnoria.activity.login.SMSLoginActivity
import com.ralnoria.activity.login.SelectAreaActivity
import com.ralnoria.activity.login.SetPasswordActivity
import com.ralnoria.activity.mine.UsernameActivity
import com.ralnoria.util.SpUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.BackendServer.Companion.SEED_PASSWORD
import standin.BackendServer.Companion.SEED_PHONE

/** Logging in by SMS code and by password, setting and resetting a password, the area code, language and token expiry. */
@RunWith(RobolectricTestRunner::class)
class LoginTest {
    @After
    fun closeScreens() = Host.closeScreens()

    /**
     * A getter, not a stored field: it reads Host.standIns.backend at each use, so it follows
     * whichever backend Host holds at that moment.
     */
    private val backend get() = Host.standIns.backend

    @Before
    fun consented() {
        Host.pointAtStandIns()
        SpUtil.saveBoolean("yinsi_flag", true)
    }

    /**
     * The last check ties the screen to the request: the area code shown on tv_area_code must
     * equal the area_code the backend received with this phone.
     */
    private fun SMSLoginActivity.requestCode(phone: String) {
        findViewById<EditText>(R.id.et_username).setText(phone)
        tap(findViewById(R.id.tv_verification_code))
        assertTrue(toasted(getString(R.string.verification_code_sent_successfully)))
        assertEquals(findViewById<TextView>(R.id.tv_area_code).text.toString(), backend.lastSmsArea(phone))
    }

    /**
     * tv_xy_label is tapped before tv_login because without it login stops at the
     * read_and_agree_agreement toast, as the next test shows.
     */
    private fun SMSLoginActivity.loginWithCode(phone: String) {
        requestCode(phone)
        findViewById<EditText>(R.id.et_verification_code).setText(backend.lastSmsCode(phone))
        tap(findViewById(R.id.tv_xy_label))
        tap(findViewById(R.id.tv_login))
    }

    @Test
    fun smsCodeLogsIn() {
        Host.launch(SMSLoginActivity::class.java).loginWithCode(SEED_PHONE)
        assertEquals(MainActivity::class.java.name, started()?.component?.className)
        assertTrue(SpUtil.getBoolean("isLogin"))
        assertTrue(SpUtil.getString("token").isNotEmpty())
    }

    @Test
    fun smsLoginChecksPhoneCodeAndAgreement() {
        val a = Host.launch(SMSLoginActivity::class.java)
        tap(a.findViewById(R.id.tv_verification_code))
        assertTrue(toasted(a.getString(R.string.input_phone_number)))
        a.findViewById<EditText>(R.id.et_username).setText(SEED_PHONE)
        tap(a.findViewById(R.id.tv_login))
        assertTrue(toasted(a.getString(R.string.please_get_code)))
        a.requestCode(SEED_PHONE)
        a.findViewById<EditText>(R.id.et_verification_code).setText("000000x")
        tap(a.findViewById(R.id.tv_login))
        assertTrue(toasted(a.getString(R.string.read_and_agree_agreement)))
        tap(a.findViewById(R.id.tv_xy_label))
        tap(a.findViewById(R.id.tv_login))
        assertTrue(toasted("Wrong or expired verification code"))
        assertFalse(SpUtil.getBoolean("isLogin"))
    }

    @Test
    fun firstSmsLoginSetsAPassword() {
        // This number is not seeded; the seeded ones are SEED_PHONE, 13900000000 and 13900000001.
        // So phoneLogin creates the account without a password and answers isPerfect 0, and the
        // cast below fails unless SetPasswordActivity is started.
        val phone = "13700001234"
        Host.launch(SMSLoginActivity::class.java).loginWithCode(phone)
        val set = Host.launch(started()!!) as SetPasswordActivity
        set.findViewById<EditText>(R.id.et_pwd).setText("abc123")
        set.findViewById<EditText>(R.id.et_confirm_pwd).setText("abc124")
        tap(set.findViewById(R.id.tv_finish))
        assertTrue(toasted(set.getString(R.string.Incorrect_password)))
        set.findViewById<EditText>(R.id.et_confirm_pwd).setText("abc123")
        tap(set.findViewById(R.id.tv_finish))
        assertEquals(LoginActivity::class.java.name, started()?.component?.className)
        assertTrue(SpUtil.getBoolean("isLogin"))
        // Cleared by hand so the password login below starts logged out; reaching MainActivity
        // then shows the password set above was stored.
        SpUtil.saveBoolean("isLogin", false)
        passwordLogin(phone, "abc123")
        assertEquals(MainActivity::class.java.name, started()?.component?.className)
    }

    private fun passwordLogin(phone: String, password: String): LoginActivity {
        val a = Host.launch(LoginActivity::class.java)
        a.findViewById<EditText>(R.id.et_username).setText(phone)
        a.findViewById<EditText>(R.id.et_pwd).setText(password)
        tap(a.findViewById(R.id.tv_xy_label_zh))
        tap(a.findViewById(R.id.tv_login))
        return a
    }

    @Test
    fun passwordLogsIn() {
        // The backend seeds this account with md5(SEED_PASSWORD) and compares the received
        // password as is, so this login succeeds only if the app sends the digest.
        passwordLogin(SEED_PHONE, SEED_PASSWORD)
        assertEquals(MainActivity::class.java.name, started()?.component?.className)
        assertTrue(SpUtil.getString("token").isNotEmpty())
    }

    @Test
    fun wrongPasswordShowsTheServersMessage() {
        val a = passwordLogin(SEED_PHONE, "nope")
        assertTrue(toasted("Wrong phone number or password"))
        a.findViewById<EditText>(R.id.et_pwd).setText("")
        tap(a.findViewById(R.id.tv_login))
        assertTrue(toasted(a.getString(R.string.input_pwd)))
    }

    @Test
    fun forgottenPasswordIsResetAndLogsIn() {
        val a = Host.launch(ForgetActivity::class.java, android.content.Intent().putExtra("phone", SEED_PHONE))
        tap(a.findViewById(R.id.tv_finish))
        assertTrue(toasted(a.getString(R.string.please_get_code)))
        // Setting the area to "1" by hand and reading lastSmsArea back checks that the shown area
        // code is what the code request sends.
        a.findViewById<TextView>(R.id.tv_area_code).text = "1"
        tap(a.findViewById(R.id.tv_verification_code))
        assertTrue(toasted(a.getString(R.string.verification_code_sent_successfully)))
        assertEquals("1", backend.lastSmsArea(SEED_PHONE))
        a.findViewById<EditText>(R.id.et_verification_code).setText(backend.lastSmsCode(SEED_PHONE))
        a.findViewById<EditText>(R.id.et_pwd).setText(SEED_PASSWORD)
        a.findViewById<EditText>(R.id.et_confirm_pwd).setText(SEED_PASSWORD)
        tap(a.findViewById(R.id.tv_finish))
        assertEquals(MainActivity::class.java.name, started()?.component?.className)
        assertTrue(SpUtil.getBoolean("isLogin"))
        assertTrue(SpUtil.getString("token").isNotEmpty())
    }

    @Test
    fun pickedAreaCodeComesBack() {
        // Tapping ll_area_code starts SelectAreaActivity for a result; the test launches that
        // intent itself and hands the result back through receiveResult. The backend seeds 美国 with
        // phonecode 1, hence the "1" expected at the end.
        val login = Host.launch(SMSLoginActivity::class.java)
        tap(login.findViewById(R.id.ll_area_code))
        val forResult = shadowOf(login).nextStartedActivityForResult
        val pick = Host.launch(forResult.intent) as SelectAreaActivity
        val list = pick.findViewById<RecyclerView>(R.id.recyclerView)
        assertTrue(Host.waitUntil { (list.adapter?.itemCount ?: 0) > 0 })
        val names = (0 until list.adapter!!.itemCount).map { (list.adapter as com.ralnoria.adapter.AreaAdapter).data[it].name }
        list.scrollToPosition(names.indexOf("美国"))
        // The condition is never true, so this only spends its 200 ms. That gives the scrolled-to
        // row time to be laid out, since findViewHolderForAdapterPosition returns null for a row
        // with no bound view.
        Host.waitUntil(200) { false }
        tap(list.findViewHolderForAdapterPosition(names.indexOf("美国"))!!.itemView)
        val result = shadowOf(pick)
        shadowOf(login).receiveResult(forResult.intent, result.resultCode, result.resultIntent)
        assertEquals("1", login.findViewById<TextView>(R.id.tv_area_code).text.toString())
    }

    @Test
    fun languageSwitchRestartsTheLoginInTheOtherLanguage() {
        val a = Host.launch(SMSLoginActivity::class.java)
        val english = a.findViewById<TextView>(R.id.tv_login).text.toString()
        tap(a.findViewById(R.id.tv_login_language))
        val again = Host.launch(started()!!)
        assertEquals("zh", SpUtil.getString("locale_language"))
        assertFalse(english == again.findViewById<TextView>(R.id.tv_login).text.toString())
    }

    @Test
    fun anExpiredTokenLogsOut() {
        // expireTokens clears every token the backend holds. Any call that needs a login then
        // fails with the 401 "Login expired" that Req.user throws. The app is expected to react by
        // clearing isLogin and opening LoginActivity.
        loginAt()
        backend.expireTokens()
        val a = Host.launch(UsernameActivity::class.java)
        a.findViewById<EditText>(R.id.et_name).setText("Someone")
        tap(a.findViewById(R.id.tv_right))
        assertEquals(LoginActivity::class.java.name, started()?.component?.className)
        assertFalse(SpUtil.getBoolean("isLogin"))
    }
}
