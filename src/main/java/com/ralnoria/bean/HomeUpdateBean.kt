package com.ralnoria.bean

/**
 * 首页列表需要重新加载的事件总线
 */
data class HomeUpdateBean(val data: String)
