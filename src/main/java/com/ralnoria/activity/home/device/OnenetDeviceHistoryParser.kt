package com.ralnoria.activity.home.device

import com.ralnoria.api.ResponseParser
import com.ralnoria.bean.OnenetDeviceHistoryDataBean

/**
 * 功能：onenet历史数据返回实体校验转换
 */
class OnenetDeviceHistoryParser : ResponseParser<OnenetDeviceHistoryDataBean?>()
