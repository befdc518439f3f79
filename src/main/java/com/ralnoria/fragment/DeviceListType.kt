/*
 * Private Gson TypeToken that captures DeviceListBean as a reflectable type.
 */
package com.ralnoria.fragment

import com.google.gson.reflect.TypeToken
import com.ralnoria.bean.DeviceListBean

private class DeviceListType : TypeToken<DeviceListBean>()
