package com.ralnoria.activity.home.device

import com.google.gson.reflect.TypeToken
import com.ralnoria.bean.DeviceListBean

/**
 * 功能：设备列表返回实体校验转换
 */
class DeviceListTypeToken : TypeToken<DeviceListBean?>()
