/*
 * Covers the Me tab and the account screens. Each test logs in with loginAt from the login helpers
 * and checks changes at the server with userAtServer. Tests that change or delete an account use
 * their own phone, leaving the seeded Demo account as the read-only tests expect it. Where a
 * screen ends the session, the test checks that SMS login is requested and isLogin cleared. It
 * restores a saved token afterwards so the server can still be asked about that account.
 */
package com.ralnoria.mine

import android.graphics.Bitmap
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralnoria.Host
import com.google.gson.Gson
import com.luck.picture.lib.config.PictureSelectionConfig
import com.luck.picture.lib.entity.LocalMedia
import com.ralnoria.R
import com.ralnoria.bean.UserBean
import com.ralnoria.fragment.MeFragment
import com.ralnoria.util.updateUserDSL
import java.io.File
import com.ralnoria.activity.MainActivity
import com.ralnoria.activity.login.SMSLoginActivity
import com.ralnoria.activity.mine.BindPhoneActivity
import com.ralnoria.activity.mine.ModifyPhoneActivity
import com.ralnoria.activity.mine.ModifyPwdActivity
import com.ralnoria.activity.mine.PersonalDataActivity
import com.ralnoria.activity.mine.UsernameActivity
import com.ralnoria.login.loginAt
import com.ralnoria.login.started
import com.ralnoria.login.tap
import com.ralnoria.login.toasted
import com.ralnoria.login.userAtServer
import com.ralnoria.util.SpUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import standin.BackendServer.Companion.SEED_PHONE

/** The Me tab and the personal-data screens: nickname, phone, password, logging out and deleting the account. */
@RunWith(RobolectricTestRunner::class)
class ProfileTest {
    @After
    fun closeScreens() = Host.closeScreens()


    /**
     * Confirms the latest dialog through its tv_sure button, which every confirmation here uses.
     */
    private fun confirmDialog() = tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure))

    @Test
    fun theMeTabShowsTheProfileAndOpensPersonalData() {
        loginAt()
        val main = Host.launch(MainActivity::class.java)
        tap(main.findViewById(R.id.tv_mine))
        val name = main.findViewById<TextView>(R.id.tv_user)
        // The account behind SEED_PHONE is named Demo, so the name appears once the profile has
        // loaded.
        assertTrue(Host.waitUntil { name.text.toString() == "Demo" })
        // Discards any activity request queued so far, so the next started() returns the one from
        // tapping the avatar; with nothing queued it waits its full 10 s.
        started()
        tap(main.findViewById(R.id.img_user))
        val data = Host.launch(started()!!) as PersonalDataActivity
        assertEquals("Demo", data.findViewById<TextView>(R.id.tv_name).text.toString())
        assertEquals(SEED_PHONE, data.findViewById<TextView>(R.id.tv_phone).text.toString())
    }

    @Test
    fun theMeTabsManualLoadsItsPage() {
        loginAt()
        val main = Host.launch(MainActivity::class.java)
        tap(main.findViewById(R.id.tv_mine))
        val rv = main.supportFragmentManager.fragments.first { it is MeFragment }.requireView().findViewById<RecyclerView>(R.id.rv)
        // The item at position 1 of MeFragment's list is the one that opens the manual page.
        tap(rv.findViewHolderForAdapterPosition(1)!!.itemView)
        assertTrue(Host.page(Host.launch(started()!!)).contains("<h1>Operation manual</h1>"))
    }

    @Test
    fun aPickedPhotoBecomesTheAvatar() {
        loginAt("13600000005")
        // loginAt stores only the token, alias and login flag, so the profile is fetched and
        // stored here before the personal-data screen opens.
        updateUserDSL(Gson().fromJson(userAtServer().getJSONObject("data").toString(), UserBean::class.java))
        val a = Host.launch(PersonalDataActivity::class.java)
        tap(a.findViewById(R.id.ll_img_user))
        confirmDialog()
        // The gallery is PictureSelector's own screen; it reports the picked photo to the listener given.
        val photo = File(a.cacheDir, "me.png")
        // An 8×8 PNG is written to the cache dir so that the reported path names a real file.
        photo.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // Both path and androidQToPath are set to the same file, so whichever field the app reads
        // finds it.
        PictureSelectionConfig.listener.onResult(mutableListOf(LocalMedia().apply { path = photo.path; androidQToPath = photo.path }))
        // The upload is complete once the server's avatar is a URL on the test backend.
        assertTrue(Host.waitUntil { userAtServer().getJSONObject("data").optString("avatar").startsWith(Host.standIns.backend.baseUrl) })
    }

    @Test
    fun nicknameChangeIsSent() {
        loginAt("13600000001")
        val a = Host.launch(UsernameActivity::class.java)
        // A single space must be refused with the input_name toast before Rose is tried.
        a.findViewById<EditText>(R.id.et_name).setText(" ")
        tap(a.findViewById(R.id.tv_right))
        assertTrue(toasted(a.getString(R.string.input_name)))
        a.findViewById<EditText>(R.id.et_name).setText("Rose")
        tap(a.findViewById(R.id.tv_right))
        // The app shows new_nick_name_review, but the server already holds Rose as the nickname.
        assertTrue(toasted(a.getString(R.string.new_nick_name_review)))
        assertEquals("Rose", userAtServer().getJSONObject("data").getString("nickname"))
    }

    @Test
    fun phoneChangeWithACodeLogsOut() {
        loginAt("13600000002")
        val bind = Host.launch(BindPhoneActivity::class.java)
        tap(bind.findViewById(R.id.tv_modify_phone))
        val a = Host.launch(started()!!) as ModifyPhoneActivity
        a.findViewById<EditText>(R.id.et_username).setText("13600000012")
        tap(a.findViewById(R.id.tv_verification_code))
        assertTrue(toasted(a.getString(R.string.verification_code_sent_successfully)))
        a.findViewById<EditText>(R.id.et_verification_code).setText(Host.standIns.backend.lastSmsCode("13600000012"))
        // The token is kept because the app clears it when it logs out; it is put back below so
        // userAtServer can check the new phone.
        val token = SpUtil.getString("token")
        tap(a.findViewById(R.id.tv_finish))
        assertEquals(SMSLoginActivity::class.java.name, started()?.component?.className)
        assertFalse(SpUtil.getBoolean("isLogin"))
        SpUtil.saveString("token", token)
        assertEquals("13600000012", userAtServer().getJSONObject("data").getString("phone"))
    }

    @Test
    fun passwordChangeChecksTheFieldsAndLogsOut() {
        loginAt("13600000003")
        val a = Host.launch(ModifyPwdActivity::class.java)
        // New and confirm passwords differ here, abc123 against abc12, so Passwords_inconsistent
        // is expected; once they match, the change logs out.
        a.findViewById<EditText>(R.id.et_original_pwd).setText("old")
        a.findViewById<EditText>(R.id.et_new_pwd).setText("abc123")
        a.findViewById<EditText>(R.id.et_confirm_pwd).setText("abc12")
        tap(a.findViewById(R.id.tv_finish))
        assertTrue(toasted(a.getString(R.string.Passwords_inconsistent)))
        a.findViewById<EditText>(R.id.et_confirm_pwd).setText("abc123")
        tap(a.findViewById(R.id.tv_finish))
        assertEquals(SMSLoginActivity::class.java.name, started()?.component?.className)
        assertFalse(SpUtil.getBoolean("isLogin"))
    }

    @Test
    fun loggingOutLeavesForTheLogin() {
        loginAt()
        val a = Host.launch(PersonalDataActivity::class.java)
        tap(a.findViewById(R.id.tv_exit))
        confirmDialog()
        assertEquals(SMSLoginActivity::class.java.name, started()?.component?.className)
        assertFalse(SpUtil.getBoolean("isLogin"))
        // Logging out must also leave the stored token empty.
        assertEquals("", SpUtil.getString("token"))
    }

    @Test
    fun loggingOutWithoutAPushAliasLeavesForTheLogin() {
        loginAt()
        // An empty aliasInit covers logout when no push alias was bound; it must still reach the
        // login screen.
        SpUtil.aliasInit = ""
        val a = Host.launch(PersonalDataActivity::class.java)
        tap(a.findViewById(R.id.tv_exit))
        confirmDialog()
        assertEquals(SMSLoginActivity::class.java.name, started()?.component?.className)
        assertFalse(SpUtil.getBoolean("isLogin"))
    }

    @Test
    fun deletingTheAccountRemovesItAtTheServer() {
        loginAt("13600000004")
        val token = SpUtil.getString("token")
        val a = Host.launch(PersonalDataActivity::class.java)
        tap(a.findViewById(R.id.tv_zhuxiao))
        confirmDialog()
        assertEquals(SMSLoginActivity::class.java.name, started()?.component?.className)
        SpUtil.saveString("token", token)
        // The old token must now get code 401, showing the account is gone at the server.
        assertEquals(401, userAtServer().getInt("code"))
    }
}
