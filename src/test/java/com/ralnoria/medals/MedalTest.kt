/*
 * Checks the medal screens: picking a medal on SelectMedalActivity, MedalActivity's owner list
 * with its Room copy and wear button, and sharing a medal picture to WeChat. medalScreen is built
 * for each test instance but is only created when a test calls setup, so tearDown destroys it only
 * once it has reached CREATED. Every test logs in through Backend first. The share test also
 * installs WeChat, grants storage permissions and counts TaskEvents, unregistering its listener in
 * finally.
 */
package com.ralnoria.medals

import android.Manifest
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import com.ralnoria.Host
import com.ralnoria.R
import com.ralnoria.activity.mine.MedalActivity
import com.ralnoria.activity.mine.MedalDialogActivity
import com.ralnoria.activity.mine.SelectMedalActivity
import com.ralnoria.bean.eventbus.TaskEvent
import com.ralnoria.room.oprate.MedalRecordDB
import com.ralnoria.util.SpUtil
import com.ralnoria.view.ShareDialog
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.media.UMImage
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class MedalTest {
    /**
     * The type extra 1 selects the medal whose owners are listed; wearing it sets the server's
     * medal to 1.
     */
    private val medalScreen = Robolectric.buildActivity(MedalActivity::class.java, Intent().putExtra("type", 1))

    @After
    fun tearDown() {
        // buildActivity alone does not create the activity, so only tests that called setup leave
        // one to destroy.
        if (medalScreen.get().lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) medalScreen.destroy()
        Host.closeScreens()
        UMShareAPI.reset()
    }

    @Test
    fun receivingAMedalOpensItsDialogWhichWearsIt() {
        val token = Backend.login("13900000001")
        val a = Host.launch(SelectMedalActivity::class.java)
        val btn3 = a.findViewById<TextView>(R.id.btn3)
        val btn4 = a.findViewById<TextView>(R.id.btn4)
        // This account starts with btn3 tagged 0 and btn4 tagged -1. btn4 then requests no screen,
        // btn3 opens the dialog, and wearing moves btn3's tag to 1.
        assertTrue(Host.waitUntil { btn3.tag == 0 && btn4.tag == -1 })
        btn4.performClick()
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
        // Each 600 ms sleep puts the next click past the 500 ms repeat guard left by the previous
        // one.
        Thread.sleep(600)
        btn3.performClick()
        // The dialog must be for medal 3, the one btn3 stands for.
        val dialog = Host.next() as MedalDialogActivity
        assertEquals(3, dialog.type)
        Thread.sleep(600)
        dialog.findViewById<View>(R.id.btn).performClick()
        assertTrue(Host.waitUntil { dialog.isFinishing })
        assertEquals(3, Backend.user(token)["medal"].asInt)
        // Wearing must update both the server and the cached SpUtil.user.
        assertEquals(3, SpUtil.user!!.medal)
        assertTrue(Host.waitUntil { btn3.tag == 1 })
    }

    @Test
    fun aMedalsOwnersAreListedKeptInRoomAndItCanBeWorn() {
        val token = Backend.login("13900000000")
        val a = medalScreen.setup().visible().get()
        assertTrue(Host.waitUntil { a.adapter!!.data.map { it.nickname }.containsAll(listOf("Lily", "Demo")) })
        // runBlocking lets the suspend query run inside the polled predicate; at least two rows
        // means the listed owners were kept in Room.
        assertTrue(Host.waitUntil { runBlocking { MedalRecordDB.query(1, 1, 30) }.size >= 2 })
        val btn = a.findViewById<TextView>(R.id.btn)
        assertEquals(a.getString(R.string.wear_this_medal), btn.text.toString())
        btn.performClick()
        assertTrue(Host.waitUntil { btn.text.toString() == a.getString(R.string.already_worn_this_medal) })
        assertEquals(1, Backend.user(token)["medal"].asInt)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun sharingAMedalHandsItsImageWithItsTwoTextLinesToWeChatAndMarksTheTask() {
        Backend.login("13900000000")
        Backend.installWeChat()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        val events = mutableListOf<TaskEvent>()
        val listener = object { @Subscribe fun on(e: TaskEvent) { events.add(e) } }
        EventBus.getDefault().register(listener)
        try {
            val a = medalScreen.setup().visible().get()
            var picture: View? = null
            // The share picture is added to root as a child; the listener keeps the last view
            // added so its two text images can be read.
            a.findViewById<ViewGroup>(R.id.root).setOnHierarchyChangeListener(object : ViewGroup.OnHierarchyChangeListener {
                override fun onChildViewAdded(parent: View?, child: View?) { picture = child }
                override fun onChildViewRemoved(parent: View?, child: View?) {}
            })
            a.findViewById<View>(R.id.tv_right).performClick()
            // Each poll advances the main clock 20 ms so pending layouts run, until a ShareDialog
            // is the latest dialog.
            assertTrue(Host.waitUntil { Backend.frame(); ShadowDialog.getLatestDialog() is ShareDialog })
            val (line1, line2) = listOf(R.id.iv_txt1, R.id.iv_txt2).map { (picture!!.findViewById<ImageView>(it).drawable as BitmapDrawable).bitmap }
            // The two lines must differ, and each must contain at least one pixel that is not 0,
            // so both actually hold drawn text.
            assertFalse(line1.sameAs(line2))
            for (line in listOf(line1, line2)) assertTrue(IntArray(line.width * line.height).also { line.getPixels(it, 0, line.width, 0, 0, line.width, line.height) }.any { it != 0 })
            Thread.sleep(600)
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_wx).performClick()
            // isMedal turns true once the share is done. By then exactly one TaskEvent has been
            // posted, and UMShareAPI.shared holds an image as the last media.
            assertTrue(Host.waitUntil { SpUtil.getBoolean("isMedal") })
            assertTrue(UMShareAPI.shared.last().media is UMImage)
            assertEquals(1, events.size)
        } finally {
            EventBus.getDefault().unregister(listener)
        }
    }
}
