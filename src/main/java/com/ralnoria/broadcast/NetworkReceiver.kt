package com.ralnoria.broadcast

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import android.os.Handler
import android.os.Looper

/**
 * 网络连接变化的监听，创建时即注册，回调在主线程
 */
class NetworkReceiver(context: Context, private val callBack: NetWorkCallBack) : ConnectivityManager.NetworkCallback() {

    interface NetWorkCallBack {
        fun onAvailable()
        fun onLost()
    }

    private val handler = Handler(Looper.getMainLooper())

    init {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            manager.registerDefaultNetworkCallback(this)
        } else {
            manager.registerNetworkCallback(
                NetworkRequest.Builder().addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).build(), this
            )
        }
    }

    override fun onAvailable(network: Network) {
        handler.post { callBack.onAvailable() }
    }

    override fun onLost(network: Network) {
        handler.post { callBack.onLost() }
    }

    fun unRegister(context: Context) {
        handler.removeCallbacksAndMessages(null)
        (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).unregisterNetworkCallback(this)
    }
}
