/*
 * Private Gson TypeToken for DeviceListBean, declared identically to DeviceListType.
 */
package com.ralnoria.fragment

import com.google.gson.reflect.TypeToken
import com.ralnoria.bean.DeviceListBean

private class DeviceListType2 : TypeToken<DeviceListBean>()
