/*
 * Shows the list as an endless ViewPager2 of HomeLoop2Fragment pages, mapping page positions to
 * items by position % size. With two or more items, home live-data values start or stop an IO
 * coroutine. Each tick of that coroutine hands the pager, both alpha views and the new position to
 * block on the main thread.
 */
package com.ralnoria.adapter.home

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.ralnoria.bean.MainDataLoop2Bean
import com.ralnoria.ext.checkLoopDataDSL
import com.ralnoria.ext.getHomeLiveData
import com.ralnoria.ext.ioToMain
import com.ralnoria.ext.log
import com.ralnoria.fragment.HomeLoop2Fragment
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class HomeFragmentLoop2Adapter(
	fragmentActivity: FragmentActivity,
	private val data: List<MainDataLoop2Bean>?,
	val key: String,
	val tag: String,
	val pager: ViewPager2,
	val alpha1: View,
	val alpha2: View,
	block: (ViewPager2, View, View, Int, Int) -> Unit
) :
		FragmentStateAdapter(fragmentActivity) {
	private var job: Job? = null
	var size = data?.size ?: 0// 数据源
	var currentPosition = 0
	
	/**
	 * Values "0", "2", "5" or "<tag>-0" start the loop; "3", "4" or "<tag>-1" stop it.
	 */
	init {
		if (size > 1) {
			fragmentActivity.getHomeLiveData { it ->
				if (it == "0" || it == "2" || it == "5" || it == "$tag-0") {
					// The lock is the class object, so it is shared by every instance; the null
					// check keeps repeated start values from launching a second job.
					synchronized(HomeFragmentLoop2Adapter::class.java) {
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
										// currentPosition starts at 0, so with size 3 the ticks
										// pass (1,1), (2,2), (3,0) to block.
										currentPosition++
										ioToMain {
											block(
												pager, alpha1,
												alpha2,
												currentPosition,
												currentPosition % size
											)
										}
										delay(3000 + getCurDelayTime(key))
									}
								} catch (e: Exception) {
									// Cancellation is rethrown so stopLoop can end the coroutine;
									// any other error is logged and the loop ends.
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
	
	/**
	 * Key "3" gives 300, so each wait is 3300 ms; a non-numeric key gives 0.
	 */
	private fun getCurDelayTime(key: String): Long {
		var delayTime = 0L
		try {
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
	 * One item still reports Int.MAX_VALUE pages, each showing that item.
	 */
	override fun getItemCount() = if (size == 0) 0 else Int.MAX_VALUE
	
	
	/**
	 * 布局适配
	 */
	override fun createFragment(position: Int): Fragment = HomeLoop2Fragment(data?.get(position % size))
	
}
