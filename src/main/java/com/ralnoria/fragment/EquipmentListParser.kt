package com.ralnoria.fragment

import com.ralnoria.api.ResponseParser
import com.ralnoria.bean.BaseListDataBean
import com.ralnoria.bean.DeviceListBean

//首页
class EquipmentListParser : ResponseParser<BaseListDataBean<DeviceListBean>>()
