/*
 * Keeps a process-wide, lazily created string-to-string map. checkLoopDataDSL is true only when
 * the value stored under key equals tag, so a missing key gives false.
 */
package com.ralnoria.ext

private val homeLoopMap by lazy { mutableMapOf<String, String>() }

fun setLoopDataDSL(key: String, value: String) {
    homeLoopMap[key] = value
}

fun getLoopDataDSL(key: String): String? {
    return homeLoopMap[key]
}

fun checkLoopDataDSL(key: String, tag: String): Boolean {
    return tag == getLoopDataDSL(key)
}

fun clearAllLoopDataDSL() {
    homeLoopMap.clear()
}
