/*
 * Read-only pair of two non-null Int values, res and name, with no defaults.
 */
package com.ralnoria.bean

data class MeFragmentBean(
    val res: Int,
    val name: Int
)
