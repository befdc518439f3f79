/*
 * Returns a callback that stores a fetched SignInBean on ClockInActivity and updates its sign-in
 * views.
 */
package com.ralnoria.activity.mine

import android.view.View
import android.widget.ImageView

import com.ralnoria.R
import com.ralnoria.bean.welfare.SignInBean

fun clockInSignInCallback(activity: ClockInActivity): (signInBean: SignInBean) -> Unit =
    {
        with(activity) {
            signInBean = it
            // A null isSignIn is treated as 0.
            showOrHide(it.isSignIn ?: 0)
            val loop = it.loop ?: 0
            // Only the first loop icons of the seven are shown. For loop = 3, icons 1 to 3 are
            // visible and 4 to 7 are gone. A null or 0 loop hides all seven, and 7 or more shows
            // them all.
            arrayOf(
                findViewById<ImageView>(R.id.img_icon1),
                findViewById<ImageView>(R.id.img_icon2),
                findViewById<ImageView>(R.id.img_icon3),
                findViewById<ImageView>(R.id.img_icon4),
                findViewById<ImageView>(R.id.img_icon5),
                findViewById<ImageView>(R.id.img_icon6),
                findViewById<ImageView>(R.id.img_icon7)
            )
                .forEachIndexed { index: Int, view: ImageView ->
                    view.visibility =
                        if (index < loop) View.VISIBLE else View.GONE
                }
        }
    }
