package com.ralnoria.fragment.welfare

import com.ralnoria.api.ResponseParser
import com.ralnoria.bean.BaseListDataBean
import com.ralnoria.bean.InformationBean

/**
 * 资讯列表解析
 */
class GetDataParser :
    ResponseParser<BaseListDataBean<InformationBean>>()
