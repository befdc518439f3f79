/*
 * Response parser specialised to VersionBean, adding nothing to ResponseParser.
 */
package com.ralnoria.util

import com.ralnoria.api.ResponseParser
import com.ralnoria.bean.VersionBean

class VersionParser : ResponseParser<VersionBean>() {

}
