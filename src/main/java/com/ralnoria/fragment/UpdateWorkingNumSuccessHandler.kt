/*
 * Success step for updateWorkingNumRequest: it saves the fetched count on the fragment's userBean,
 * stores the user through updateUserDSL, and rewrites the title.
 */
package com.ralnoria.fragment

import android.widget.TextView
import com.ralnoria.R
import com.ralnoria.util.updateUserDSL
import java.text.MessageFormat
import kotlinx.coroutines.CoroutineScope

class UpdateWorkingNumSuccessHandler(
    private val result: Any?,
    private val common: (() -> Unit)?,
    private val fragment: HomeFragment
) : Function1<CoroutineScope, Unit> {
    override fun invoke(scope: CoroutineScope) {
        // The value comes from WorkingNumParser, and a non-Int result would throw here.
        val workingNum = result as Int?
        fragment.userBean?.workingNum = workingNum
        updateUserDSL(fragment.userBean)
        //更新标题
        fragment.requireView().findViewById<TextView>(R.id.title).text = MessageFormat.format(
            fragment.getString(R.string.disinfection_running),
            workingNum
        )
        // common runs last, after the title is updated.
        common?.let { it() }
    }
}
