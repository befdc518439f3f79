/*
 * Pages the list endlessly in a ViewPager2 of HomeLoopFragment pages, with each position taken
 * modulo size. When there is more than one item, the host's home live-data starts and stops an
 * auto-advance coroutine on IO. Each step bumps currentPosition and calls block on the main thread
 * with rv, the raw position and the item index.
 */
package com.ralnoria.adapter.home

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.ralnoria.bean.MainDataLoop2Bean
import com.ralnoria.ext.checkLoopDataDSL
import com.ralnoria.ext.getHomeLiveData
import com.ralnoria.ext.ioToMain
import com.ralnoria.ext.log
import com.ralnoria.fragment.HomeLoopFragment
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class HomeFragmentLoopAdapter(
	fragmentActivity: FragmentActivity,
	private val data: List<MainDataLoop2Bean>?,
	val key: String,
	val tag: String,
	val rv: ViewPager2,
	block: (ViewPager2, Int, Int) -> Unit
) :
		FragmentStateAdapter(fragmentActivity) {
	private var job: Job? = null
	var size = data?.size ?: 0// 数据源
	var currentPosition = 0
	
	init {
		if (size > 1) {
			// Here "1", not "2", is among the start values with "0", "5" and "<tag>-0"; "3", "4"
			// and "<tag>-1" stop the loop.
			fragmentActivity.getHomeLiveData { it ->
				if (it == "0" || it == "1" || it == "5" || it == "$tag-0") {
					// The lock is held on the class object for every instance, and job == null
					// lets only one loop run per adapter.
					synchronized(HomeFragmentLoopAdapter::class.java) {
						if (job == null) {
							job = GlobalScope.launch(Dispatchers.IO) {
								try {
									delay(3000 + getCurDelayTime(key))
									while (true) {
										//判断是否loop执行
										if (!checkLoopDataDSL(key, tag)) {
											stopLoop()
											break
										}
										currentPosition++
										ioToMain {
											block(
												rv,
												currentPosition,
												currentPosition % size
											)
										}
										delay(3000 + getCurDelayTime(key))
									}
								} catch (e: Exception) {
									if (e is CancellationException) {
										throw e
									}
									e.log()
								}
							}
						}
					}
				} else if (it == "3" || it == "4" || it == "$tag-1") {
					stopLoop()
				}
			}
		}
	}
	
	private fun getCurDelayTime(key: String): Long {
		var delayTime = 0L
		try {
			// Each wait is 3000 ms plus key × 100, e.g. key "2" gives 3200 ms; an unparsable key
			// adds nothing.
			delayTime = key.toInt() * 100L
		} catch (e: Exception) {
		}
		return delayTime
	}
	
	fun stopLoop() {
		job?.cancel()
		job = null
	}
	
	/**
	 * Empty or null data gives zero pages; otherwise Int.MAX_VALUE lets paging continue past the
	 * last item.
	 */
	override fun getItemCount() = if (size == 0) 0 else Int.MAX_VALUE
	
	
	/**
	 * 布局适配
	 */
	override fun createFragment(position: Int): Fragment = HomeLoopFragment(data?.get(position % size))
	
}
