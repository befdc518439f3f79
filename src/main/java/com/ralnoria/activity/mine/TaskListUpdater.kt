/*
 * Replaces the activity's task adapter list with the given tasks when invoked; the CoroutineScope
 * argument is unused.
 */
package com.ralnoria.activity.mine

import com.ralnoria.bean.TaskBean
import kotlinx.coroutines.CoroutineScope

/**
 * 任务列表Update
 */

internal class TaskListUpdater(
    private val activity: ClockInActivity,
    private val list: List<TaskBean>
) : (@ParameterName(name = "\$this\$ioToMain") CoroutineScope) -> Unit {
    override fun invoke(scope: CoroutineScope) {
        activity.taskAdapter?.setList(list)
    }
}
