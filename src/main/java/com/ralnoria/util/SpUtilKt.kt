/*
 * Keeps two shared LiveData holders, one for a user record and one for a sign-in record, each
 * filled from JSON that SpUtil returns under the keys "user" and "signIn". A LifecycleOwner
 * registers a block through getUserLiveData or getSignInLiveData. The block is wrapped in an
 * observer that swallows exceptions, attached with observeForever, and detached when the owner
 * reaches ON_DESTROY. The update functions hand the new value to SpUtil and then set it on the
 * holder on the main dispatcher. Before the first registration a holder is still null, so an
 * update only logs a message instead of publishing.
 */
package com.ralnoria.util

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.google.gson.reflect.TypeToken
import com.ralnoria.bean.UserBean
import com.ralnoria.bean.welfare.SignInBean
import com.ralnoria.ext.getGson
import com.ralnoria.ext.log
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Created by the first getUserLiveData call and seeded from getUser; until then updateUserDSL
 * cannot publish.
 */
private var userLiveData: MutableLiveData<UserBean>? = null

private var signInLiveData: MutableLiveData<SignInBean>? = null

/**
 * Returns null both when nothing is stored under "user" and when the stored JSON fails to parse.
 */
private fun getUser(): UserBean? {
    val json = SpUtil.getString("user") ?: return null
    return try {
        getGson().fromJson<UserBean>(json, object : TypeToken<UserBean>() {}.type)
    } catch (e: Exception) {
        null
    }
}

/**
 * Keyed by the owner's toString() and read on ON_DESTROY to remove the observer stored under that
 * key.
 */
private val userObserverMap: MutableMap<String, Observer<UserBean>> by lazy {
    mutableMapOf()
}

/**
 * 观察用户数据，在 owner 销毁时自动移除观察者
 */
fun LifecycleOwner.getUserLiveData(block: (UserBean) -> Unit) {
    if (userLiveData == null) userLiveData = MutableLiveData<UserBean>(getUser())
    // Exceptions from block are swallowed, so a failing callback never escapes into LiveData's
    // dispatch.
    val observer = Observer<UserBean> {
        try {
            block(it)
        } catch (e: Exception) {
        }
    }
    userObserverMap[toString()] = observer
    // observeForever is not bound to the owner's lifecycle, so only the ON_DESTROY handler below
    // detaches it; without it the block would keep firing after the owner is gone.
    userLiveData?.observeForever(observer)
    lifecycle.addObserver(LifecycleEventObserver { source, event ->
        if (event == Lifecycle.Event.ON_DESTROY) {
            val key = source.toString()
            userLiveData?.removeObserver(observer)
            userObserverMap[key]?.let {
                userLiveData?.removeObserver(it)
                userObserverMap.remove(key)
            }
        }
    })
}

/**
 * The extension above also compiles to a static getUserLiveData(LifecycleOwner, Function1), so
 * this explicit-owner form needs a different JVM name.
 */
@JvmName("getUserLiveDataFor")
fun getUserLiveData(owner: LifecycleOwner, block: (UserBean) -> Unit) = owner.getUserLiveData(block)

fun getSignIn(): SignInBean? {
    val json = SpUtil.getString("signIn") ?: return null
    return try {
        getGson().fromJson<SignInBean>(json, object : TypeToken<SignInBean>() {}.type)
    } catch (e: Exception) {
        null
    }
}

private val signInObserverMap: MutableMap<String, Observer<SignInBean>> by lazy {
    mutableMapOf()
}

/**
 * A non-null signInBean is published first. Because updateSignInDSL posts its work to the main
 * dispatcher, the holder already exists by the time that work runs.
 */
fun LifecycleOwner.getSignInLiveData(signInBean: SignInBean? = null,block: (SignInBean) -> Unit) {
    if (signInBean != null) updateSignInDSL(signInBean)
    if (signInLiveData == null) signInLiveData = MutableLiveData(getSignIn())
    val observer = Observer<SignInBean> {
        try {
            block(it)
        } catch (e: Exception) {
        }
    }
    signInObserverMap[toString()] = observer
    signInLiveData?.observeForever(observer)
    lifecycle.addObserver(LifecycleEventObserver { source, event ->
        if (event == Lifecycle.Event.ON_DESTROY) {
            val key = source.toString()
            signInLiveData?.removeObserver(observer)
            signInObserverMap[key]?.let {
                signInLiveData?.removeObserver(it)
                signInObserverMap.remove(key)
            }
        }

    })
}


@JvmName("getSignInLiveDataFor")
fun getSignInLiveData(owner: LifecycleOwner, signInBean: SignInBean? = null, block: (SignInBean) -> Unit) =
    owner.getSignInLiveData(signInBean, block)

fun updateUserDSL(userBean: UserBean?) {
    // Runs on Main because LiveData.value may only be set on the main thread.
    GlobalScope.launch(Dispatchers.Main) {
        try {
            SpUtil.saveUser(userBean)
            if (userLiveData == null) {
                "请先初始化 userLiveData".log()
            } else {
                userLiveData?.value = userBean
            }
        } catch (e: Exception) {
            // Cancellation is rethrown so it still cancels the coroutine rather than being logged
            // as an error.
            if (e is CancellationException) throw e
            e.log()
        }

    }
}

/**
 * A UserBean? receiver compiles to the same JVM signature as updateUserDSL(UserBean?), hence the
 * distinct name.
 */
@JvmName("updateThisUserDSL")
fun UserBean?.updateUserDSL() = updateUserDSL(this)

fun updateSignInDSL(signInBean: SignInBean?) {
    GlobalScope.launch(Dispatchers.Main) {
        try {
            // A null bean and a serialization failure both yield null, and that null is what gets
            // saved under "signIn".
            val json = signInBean?.let {
                try {
                    getGson().toJson(it, object : TypeToken<SignInBean>() {}.type)
                } catch (e: Exception) {
                    null
                }
            }
            SpUtil.saveString("signIn", json)
            if (signInLiveData == null) {
                "请先初始化 signInLiveData".log()
            } else {
                signInLiveData?.value = signInBean
            }
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            e.log()
        }

    }
}
