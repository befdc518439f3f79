/*
 * Builds the four weekly point tasks in a fixed order and passes the list to `TaskListUpdater`
 * through `ioToMain`. Each task is marked done only when its matching flag on the bean equals 1. A
 * null bean leaves every task not done and the working time at 0L.
 */
package com.ralnoria.activity.mine

import com.ralnoria.R
import com.ralnoria.bean.IntegralTaskBean
import com.ralnoria.bean.TaskBean
import com.ralnoria.ext.ioToMain
import com.ralnoria.ext.log
import java.util.concurrent.CancellationException

/**根据服务端返回的bean生成每周积分任务列表*/
class ClockInTaskLoader(private val bean: IntegralTaskBean?,
						private val activity: ClockInActivity) {
	suspend fun load() {
		try {
			val list = ArrayList<TaskBean>()
			// The first task also carries 28 and the server's `workingTime`. The fourth argument
			// runs 0 to 3 across the tasks, in list order.
			list.add(TaskBean(20, R.string.a_total_of_28_hours_of_disinfection_time_per_week
				, R.string.start_disinfection_for_4_hours_every_day_easily_earn_20_points
				, 0, bean != null && bean.isTime == 1, 28, bean?.workingTime ?: 0L))
			list.add(TaskBean(5, R.string.share_disinfection_report_once_a_week,
				R.string.generate_a_disinfection_report_and_share_it_with_friends_to_earn_5_points,1 ,
				bean != null && bean.isReport == 1))
			list.add(TaskBean(5, R.string.share_news_articles_once_a_week,
				R.string.go_to_read_news_articles_and_share_with_friends_to_earn_5_points,2,
				bean != null && bean.isEssay == 1))
			list.add(TaskBean(5, R.string.share_the_rank_medals_obtained,
				R.string.share_with_friends_after_getting_a_new_medal_to_get_5_points,3,
				bean != null && bean.isMedal == 1))
			ioToMain(TaskListUpdater(activity, list))
		} catch (e: Exception) {
			// Cancellation is rethrown, so an abandoned load is not logged as an error.
			if (e is CancellationException) throw e
			log(e)
		}
	}
	
}
