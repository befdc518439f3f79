package com.ralnoria.mojito.loader

interface InstanceLoader<T> {
    fun providerInstance(): T
}
