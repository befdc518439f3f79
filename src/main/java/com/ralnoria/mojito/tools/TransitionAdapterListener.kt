/*
 * Implements every TransitionListener callback as an empty body, and the class is open, so a
 * subclass overrides only the callbacks it needs.
 */
package com.ralnoria.mojito.tools

import android.transition.Transition

open class TransitionAdapterListener :Transition.TransitionListener {
    override fun onTransitionStart(transition: Transition) {
    }

    override fun onTransitionEnd(transition: Transition) {
    }

    override fun onTransitionCancel(transition: Transition) {
    }

    override fun onTransitionPause(transition: Transition) {
    }

    override fun onTransitionResume(transition: Transition) {
    }
}
