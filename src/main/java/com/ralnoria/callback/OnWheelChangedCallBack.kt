/*
 * Implements every OnWheelChangedListener method as a no-op, so subclasses override only the wheel
 * events they need.
 */
package com.ralnoria.callback

import com.github.gzuliyujiang.wheelview.contract.OnWheelChangedListener
import com.github.gzuliyujiang.wheelview.widget.WheelView

/**
 * @desc 滚轮监听回调
 */
open class OnWheelChangedCallBack : OnWheelChangedListener {
    override fun onWheelScrolled(view: WheelView?, offset: Int) {
    }

    override fun onWheelScrollStateChanged(view: WheelView?, state: Int) {
    }

    /**
     * Empty by default; override this to react to a newly selected position.
     */
    override fun onWheelSelected(view: WheelView?, position: Int) {

    }

    override fun onWheelLoopFinished(view: WheelView?) {
    }


}
