package com.ralnoria.bean

/**
 * 首页刷新数据
 * @param tag 数据源标记
 * @param flag 需刷新数据1开始灰色，0为结束消毒
 */
data class HomeLoopData(val tag:String,var flag: String?)
