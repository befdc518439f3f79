/*
 * Action handed to ioToMain that detaches the given layout view from its root ConstraintLayout;
 * the coroutine scope argument is not used.
 */
package com.ralnoria.util

import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import kotlinx.coroutines.CoroutineScope

internal class ShareMedalRemoveViewAction(private val root:ConstraintLayout, private val layout:View):(CoroutineScope)->Unit
{
    override fun invoke(p1: CoroutineScope)
    {
        root.removeView(layout)
    }
}
