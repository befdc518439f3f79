/*
 * Mutable holder for an information item: text fields must be supplied, while nullable numeric
 * fields default to zero.
 */
package com.ralnoria.bean

data class InformationBean(
    var id: String?,
    var title: String?,
    var content: String?,
    var image: String?,
    var source: String?,
    var description: String?,
    var iconImg: String?,
    var view: Int? = 0,
    var state: Int? = 0,
    var type: Int? = 0,
    var createTime: Long? = 0,
    var publishTime: Long? = 0
)
