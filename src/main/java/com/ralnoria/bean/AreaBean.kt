package com.ralnoria.bean

//地区
data class AreaBean(
    //中文名
    var name: String,

    //区号
    var phonecode: Int,

    //首字母
    var first_letter: String
)
