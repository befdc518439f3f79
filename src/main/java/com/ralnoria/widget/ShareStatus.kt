/*
 * Sealed root for the share-state values declared alongside it.
 */
package com.ralnoria.widget

sealed class ShareStatus
