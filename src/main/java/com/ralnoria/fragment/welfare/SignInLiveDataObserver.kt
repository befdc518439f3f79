package com.ralnoria.fragment.welfare

import com.ralnoria.bean.welfare.SignInBean
import kotlinx.android.synthetic.main.fragment_portable.*

/**
 * 签到数据观察者：记录签到数据并设置七天签到标记
 */
class SignInLiveDataObserver(private val fragment: WelfareFragment) : (SignInBean) -> Unit {
    override fun invoke(it: SignInBean) {
        with(fragment) {
            signInBean = it
            val loopSign = SignDataUtil.getLoopSign(it)
            //设置签到数据
            signIn1.isSelected = loopSign[0]
            signIn2.isSelected = loopSign[1]
            signIn3.isSelected = loopSign[2]
            signIn4.isSelected = loopSign[3]
            signIn5.isSelected = loopSign[4]
            signIn6.isSelected = loopSign[5]
            signIn7.isSelected = loopSign[6]
        }
    }
}
