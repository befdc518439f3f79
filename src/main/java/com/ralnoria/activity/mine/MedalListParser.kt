/*
 * Declares a ResponseParser for a BaseListDataBean of ClockInBean.
 */
package com.ralnoria.activity.mine

import com.ralnoria.api.ResponseParser
import com.ralnoria.bean.BaseListDataBean
import com.ralnoria.bean.ClockInBean

class MedalListParser : ResponseParser<BaseListDataBean<ClockInBean>>()
