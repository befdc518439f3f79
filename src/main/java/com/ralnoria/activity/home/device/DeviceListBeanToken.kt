/*
 * Keeps the full type of DeviceListBean so Gson can deserialize JSON into it.
 */
package com.ralnoria.activity.home.device

import com.google.gson.reflect.TypeToken
import com.ralnoria.bean.DeviceListBean

class DeviceListBeanToken : TypeToken<DeviceListBean>()
