package com.ralnoria.common

object Constant {
    /** OneNET 平台 api-key，随 http://api.heclouds.com/ 的请求发送 */
    const val ONENET_API_KEY = "YOUR_ONENET_API_KEY"
}
