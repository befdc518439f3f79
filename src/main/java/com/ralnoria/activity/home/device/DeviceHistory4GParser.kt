package com.ralnoria.activity.home.device

import com.ralnoria.api.ResponseParser
import com.ralnoria.bean.DeviceHistory4GBean
import com.ralnoria.bean.DeviceHistoryListBean

/**
 * 功能：4G设备历史数据返回实体校验转换
 */
class DeviceHistory4GParser : ResponseParser<DeviceHistoryListBean<DeviceHistory4GBean>?>()
