/*
 * Lists three share targets as enum constants, in the order WX, QQ, SINA.
 */
package com.ralnoria.bean

enum class ShareBean {

    SHARE_WX,
    SHARE_QQ,
    SHARE_SINA
}
