/*
 * Groups the Datapoint readings that belong to one stream id.
 */
package com.ralnoria.bean

data class Datastream(
    val datapoints: List<Datapoint>,
    val id: String
)
