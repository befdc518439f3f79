/*
 * A response parser typed to a mutable list of SpaceBean.
 */
package com.ralnoria.activity.home.device

import com.ralnoria.api.ResponseParser
import com.ralnoria.bean.SpaceBean

class SpaceListParser: ResponseParser<MutableList<SpaceBean>>()
