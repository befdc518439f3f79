/*
 * Declares a ResponseParser for a list of SpaceBean, with no overrides.
 */
package com.ralnoria.fragment

import com.ralnoria.api.ResponseParser
import com.ralnoria.bean.SpaceBean

class SpaceListParser : ResponseParser<List<SpaceBean>>() {}
