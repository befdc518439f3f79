/*
 * Second Gson TypeToken subclass resolving to the same DeviceListBean type as DeviceListTypeToken.
 */
package com.ralnoria.activity.home.device

import com.google.gson.reflect.TypeToken
import com.ralnoria.bean.DeviceListBean

class DeviceListTypeToken2 :TypeToken<DeviceListBean>() {
}
