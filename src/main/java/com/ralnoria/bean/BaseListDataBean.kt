package com.ralnoria.bean

//集合基础数据对象
data class BaseListDataBean<T>(
    //数量
    var count: Int? = 0,
    //数据集合
    var obj: List<T>?
)
