/*
 * Gson TypeToken subclass whose type argument fixes the target type to DeviceListBean.
 */
package com.ralnoria.activity.home.device

import com.google.gson.reflect.TypeToken
import com.ralnoria.bean.DeviceListBean

class DeviceListTypeToken :TypeToken<DeviceListBean>() {
}
