package com.ralnoria.bean.eventbus

import java.io.File

/**
 * 安装包下载完成的事件总线
 */
data class EventApkBean(val file: File)
