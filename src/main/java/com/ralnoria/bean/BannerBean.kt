package com.ralnoria.bean

/**
 * Only id and createTime default to 0; other fields must be passed.
 */
data class BannerBean(
    //数据库id
    var id: Int? = 0,
    //标题
    var name: String?,
    //图片
    var picture: String?,
    //跳转地址
    var url: String?,
    //创建时间
    var createTime: Long? = 0
)
