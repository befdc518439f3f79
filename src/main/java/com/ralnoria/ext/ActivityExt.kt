/*
 * Extension helpers for Android screens: they launch activities by reified type, wire click
 * listeners through runOnceDSL, request and check permissions through XXPermissions, and animate
 * ViewPager2 page changes with a fake drag. They also hold a process-wide string LiveData that
 * pages subscribe to, run UMShareAPI login and cleanup, and provide small activity utilities. The
 * broadcast uses three top-level variables that getHomeLiveData, removeObserverDSL and
 * updateHomeLiveData share. updateHomeLiveData may run before anyone subscribes: its value is kept
 * and seeds the LiveData when it is first created.
 */
package com.ralnoria.ext

import android.animation.Animator
import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.inputmethod.InputMethodManager
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.viewpager2.widget.ViewPager2
import com.gyf.immersionbar.ImmersionBar
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.ralnoria.R
import com.ralnoria.activity.MainActivity
import com.ralnoria.activity.login.SMSLoginActivity
import com.ralnoria.activity.login.WelcomeActivity
import com.ralnoria.base.BaseActivity
import com.ralnoria.util.ActivityController
import com.ralnoria.util.SpUtil
import com.ralnoria.util.Utils
import com.ralnoria.view.BaseDialog
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA

/*
 * Activity扩展，直接在Activity中调用
 */
inline fun <reified T : Activity> Context.startActivityDSL() {
    // The reified T gives the target class at the call site, so callers write
    // startActivityDSL<X>() with no Class argument.
    startActivity(Intent(this, T::class.java))
}

inline fun <reified T : Activity> Fragment.startActivityDSL() {
    // Uses the fragment's context for the Intent and launches through Fragment.startActivity
    // rather than the host activity.
    startActivity(Intent(context, T::class.java))
}

/**
 * The block gets the Intent before launch so callers can put extras or flags on it.
 */
inline fun <reified T : Activity> Context.startActivityDSL(block: (Intent) -> Unit) {
    val intent = Intent(this, T::class.java)
    block(intent)
    startActivity(intent)
}

/**
 * Does the same as the block variant of startActivityDSL under the startActivity name.
 */
inline fun <reified T : Activity> Context.startActivity(block: (Intent) -> Unit) {
    val intent = Intent(this, T::class.java)
    block(intent)
    startActivity(intent)
}

/**
 * Fragment version of the block variant: extras are set on the Intent before the fragment launches
 * it.
 */
inline fun <reified T : Activity> Fragment.startActivityDSL(block: (Intent) -> Unit) {
    val intent = Intent(context, T::class.java)
    block(intent)
    startActivity(intent)
}

/*
 * 选择区号：SelectAreaActivity 返回的 code 交给 block
 * */
fun BaseActivity.areaCodeLauncherDSL(block: (String) -> Unit) =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // Any result that carries a data Intent reaches block, whatever its result code; a
            // missing "code" extra defaults to 0 and becomes "0". Like any
            // registerForActivityResult call, this must run before the activity reaches STARTED.
            it.data?.let { data -> block(data.getIntExtra("code", 0).toString()) }
        }

/**
 * The requestCode comes back to the calling activity's onActivityResult so it can tell this launch
 * apart from others.
 */
inline fun <reified T : Activity> Activity.startActivityResultDSL(requestCode: Int, block: (Intent) -> Unit) {
    val intent = Intent(this, T::class.java)
    block(intent)
    startActivityForResult(intent, requestCode)
}

/*
* 返回intent
* */
inline fun <reified T : Activity> Activity.intentDSL(block: (Intent) -> Unit): Intent {
    // Builds the Intent without starting anything, for callers that launch it themselves.
    val intent = Intent(this, T::class.java)
    block(intent)
    return intent
}

/*
* 设置多个View的点击
* @param block 点击事件
* */
fun clickDSL(vararg views: View, block: View.(View) -> Unit) =
        views.forEach { view -> view.setOnClickListener { runOnceDSL { runOnceDSL { block(view, view) } } } }

/*
* 设置单个View的点击
* @param block 点击事件
* */
fun <T : View> T.clickDSL(block: T.() -> Unit) {
    // The receiver is passed to block as this, and the call goes through runOnceDSL, which decides
    // how repeated clicks are handled.
    setOnClickListener { runOnceDSL { block(this) } }
}

/*
 * 设置全屏透明状态栏，不包括全面屏
 *
 * @param isDarkFont 字体是否是黑色
 */
fun Activity.transparentFullScreenDSL(isDarkFont: Boolean = true) = ImmersionBar
        .with(this)
        .statusBarColor(android.R.color.transparent)
        .transparentStatusBar()
        .statusBarDarkFont(isDarkFont)
        .init()

/*
 * 请求权限,回调
 *
 * @param permissions 请求的权限
 * @param block 回调
 */
fun BaseActivity.requestPermissionDSL(vararg permissions: String, block: (Boolean) -> Unit) {
    // When one request grants some permissions and denies others, both callbacks run; this flag
    // stops onDenied from calling block a second time after onGranted has already passed
    // all=false.
    var success = false
    XXPermissions.with(this)
            .permission(permissions)
            .request(object : OnPermissionCallback {
                override fun onGranted(permissions: MutableList<String>?, all: Boolean) {
                    success = true
                    block(all)
                }

                override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                    if (!success) block(false)
                    // never is true when a permission is denied permanently; the dialog then
                    // offers the settings page, opened only if the user confirms (it is true).
                    if (never)//是否勾选永不提示
                        BaseDialog(this@requestPermissionDSL, getStringDSL(R.string.need_to_open_permission_to_use_this_feature_please_go_to_settings)) {
                            if (it)
                                XXPermissions.startPermissionActivity(this@requestPermissionDSL as Activity, permissions)
                        }.show()
                }
            })
}

/**
 * The array and vararg overloads both compile to a String[] parameter, so a distinct JVM name
 * avoids a signature clash.
 */
@JvmName("requestPermissionArrayDSL")
fun BaseActivity.requestPermissionDSL(permissions: Array<String>, block: (Boolean) -> Unit) =
        requestPermissionDSL(*permissions, block = block)

/**
 * Non-extension form that takes the activity as a parameter; it also needs its own JVM name
 * because it compiles to the same signature as the extension.
 */
@JvmName("requestPermissionForDSL")
fun requestPermissionDSL(context: BaseActivity, vararg permissions: String, block: (Boolean) -> Unit) =
        context.requestPermissionDSL(*permissions, block = block)

@JvmName("requestPermissionForArrayDSL")
fun requestPermissionDSL(context: BaseActivity, permissions: Array<String>, block: (Boolean) -> Unit) =
        context.requestPermissionDSL(*permissions, block = block)

/*
 * 判断是否有权限
 *
 * @param permissions 权限
 * @param block 回调
 */
fun BaseActivity.isGrantedDSL(vararg permissions: String, block: (Boolean) -> Unit) {
    // The check is synchronous: block is called at once with whether all listed permissions are
    // granted.
    block(XXPermissions.isGranted(this, permissions))
}

@JvmName("isGrantedArrayDSL")
fun BaseActivity.isGrantedDSL(permissions: Array<String>, block: (Boolean) -> Unit) = isGrantedDSL(*permissions, block = block)

/*
 * 在请求数据使用，验证Activity有效性
 *
 * 防止出现该Activity出现 Unable to add window --
 * token null is not for an application 的异常问题
 * api23用这个检测Activity是否已退出，如果已退出就不加载图片了，不然会报此错。
 *
 */
fun Context.assertValidRequestDSL(): Boolean {
    // Returns false only for an activity that is finishing or destroyed. Other contexts, such as
    // the application context, return true, and only one wrapper layer is unwrapped, so a wrapper
    // around another wrapper also returns true.
    if (this is Activity)//是Activity
        return !isDestroy(this)
    else if (this is ContextWrapper && baseContext is Activity) {//是包装类
        val activity = baseContext as Activity
        return !isDestroy(activity)
    }
    return true
}

/**
 * A null activity counts as destroyed.
 */
private fun isDestroy(activity: Activity?) =
        if (activity == null) true else activity.isFinishing || activity.isDestroyed


/*
* 切换Fragment,实现左右切换效果
*
* @param item 对应的Fragment位置
* @param duration 动画时常
* @param interpolator 插值
* */
fun ViewPager2.setCurrentItemDSL(
        item: Int,
        duration: Long = 300,
        interpolator: TimeInterpolator = AccelerateDecelerateInterpolator()
) {
    // The distance to drag is a whole page width per page step; for example, width 1080 going from
    // page 0 to page 2 gives 2160, and going back gives a negative value.
    val pxToDrag: Int = width * (item - currentItem)
    val animator = ValueAnimator.ofInt(0, pxToDrag)
    var previousValue = 0
    // fakeDragBy is relative, so each frame applies only the change since the last frame: values
    // 0, 500, 1200 give drags of -500 and then -700.
    animator.addUpdateListener { valueAnimator ->
        val currentValue = valueAnimator.animatedValue as Int
        val currentPxToDrag = (currentValue - previousValue).toFloat()
        // The sign is flipped because dragging the content to the left moves to a higher page
        // index.
        fakeDragBy(-currentPxToDrag)
        previousValue = currentValue
    }
    animator.addListener(object : Animator.AnimatorListener {
        override fun onAnimationRepeat(animation: Animator?) {}
        override fun onAnimationEnd(animation: Animator?) {
            // ValueAnimator also calls onAnimationEnd after a cancel, so the fake drag is ended on
            // both paths.
            endFakeDrag()
        }

        override fun onAnimationCancel(animation: Animator?) {}
        override fun onAnimationStart(animation: Animator?) {
            // The fake drag must begin before the first fakeDragBy from the update listener; if
            // item equals currentItem, the drag begins and ends with no movement.
            beginFakeDrag()
        }
    })
    animator.interpolator = interpolator
    animator.duration = duration
    animator.start()
}

/**
 * Non-extension form of setCurrentItemDSL with the same defaults, under its own JVM name.
 */
@JvmName("setCurrentItemForDSL")
fun setCurrentItemDSL(
        pager: ViewPager2,
        item: Int,
        duration: Long = 300,
        interpolator: TimeInterpolator = AccelerateDecelerateInterpolator()
) = pager.setCurrentItemDSL(item, duration, interpolator)

/**
 * 切换Fragment,实现左右切换效果，并带有渐变
 */
fun ViewPager2.setCurrentItemDSL2(
        item: Int,
        alpha1:View,
        alpha2:View,
        duration: Long = 300,
        interpolator: TimeInterpolator = AccelerateDecelerateInterpolator()
) {
    // Same fake-drag animation as setCurrentItemDSL, but alpha1 and alpha2 are shown for the
    // length of the animation and hidden again when it ends.
    val pxToDrag: Int = width * (item - currentItem)
    val animator = ValueAnimator.ofInt(0, pxToDrag)
    var previousValue = 0
    animator.addUpdateListener { valueAnimator ->
        val currentValue = valueAnimator.animatedValue as Int
        val currentPxToDrag = (currentValue - previousValue).toFloat()
        fakeDragBy(-currentPxToDrag)
        previousValue = currentValue
    }
    animator.addListener(object : Animator.AnimatorListener {
        override fun onAnimationRepeat(animation: Animator?) {}
        override fun onAnimationEnd(animation: Animator?) {
            alpha1.visibility = View.GONE
            alpha2.visibility = View.GONE
            endFakeDrag()
        }

        override fun onAnimationCancel(animation: Animator?) {}
        override fun onAnimationStart(animation: Animator?) {
            alpha1.visibility = View.VISIBLE
            alpha2.visibility = View.VISIBLE
            beginFakeDrag()
        }
    })
    animator.interpolator = interpolator
    animator.duration = duration
    animator.start()
}

/**
 * Non-extension form of setCurrentItemDSL2 with the same defaults.
 */
@JvmName("setCurrentItemForDSL2")
fun setCurrentItemDSL2(
        pager: ViewPager2,
        item: Int,
        alpha1: View,
        alpha2: View,
        duration: Long = 300,
        interpolator: TimeInterpolator = AccelerateDecelerateInterpolator()
) = pager.setCurrentItemDSL2(item, alpha1, alpha2, duration, interpolator)

/*
* activityLiveData
* */
private var activityLiveData: MutableLiveData<String>? = null
/**
 * Holds the last value passed to updateHomeLiveData, so a LiveData created later starts from it
 * instead of from "0".
 */
private var activityLiveDataInt = "0"
/**
 * Maps each subscriber key (keyTag, or else the owner's toString) to its observer so it can be
 * removed later.
 */
private val activityObservers by lazy { mutableMapOf<String, Observer<String>>() }

/**
 * @param block 每次监听不需要添加subscribe 类似于LiveBus
 **/
fun LifecycleOwner.getHomeLiveData(keyTag: String? = null, block: (String) -> Unit) {
    // The LiveData is created on the first subscription and seeded with the last value sent.
    if (activityLiveData == null)
        activityLiveData = MutableLiveData(activityLiveDataInt)

    // Exceptions from block are caught so that one page's failure does not escape from setValue in
    // updateHomeLiveData and stop delivery to the others.
    val observer = Observer<String> {
        try {
            block(it)
        } catch (e: Exception) {
        }
    }

    //因为是多对多，所以每次都要带tag，不然在removeObserve时就找不到对应的Observer
    activityObservers[keyTag ?: toString()] = observer
    // observeForever is not tied to the owner's lifecycle, so delivery continues in every state
    // until the observer is removed; it also delivers the current value to block right away.
    activityLiveData?.observeForever(observer)

    lifecycle.addObserver(LifecycleEventObserver { source, event ->
        if (event == Lifecycle.Event.ON_DESTROY) {//生命周期结束，马上解除观察者保证不出现内存泄漏问题
            // The key built from the owner's toString matches only observers stored without a
            // keyTag.
            val key = source.toString()
            activityObservers[key]?.run { activityLiveData?.removeObserver(this);activityObservers.remove(key) }
        }
    })
}

/*
* 如果使用了keyTag,则需要手动调用次方法,移除liveData
* */
fun LifecycleOwner.removeObserverDSL(keyTag: String? = null) {
    // The key must be built the same way as in getHomeLiveData, or the lookup misses and nothing
    // is removed.
    val key = keyTag ?: toString()
    activityObservers[key]?.run { activityLiveData?.removeObserver(this);activityObservers.remove(key) }
}

/*
 * 更新livedata，通知所有监听的页面
 *
 */
fun updateHomeLiveData(data: Any) {
    // The value is stored even when no LiveData exists yet, so the first subscriber receives it.
    // LiveData.setValue must be called on the main thread.
    activityLiveDataInt = data.toString()
    val string = data.toString()
    activityLiveData?.value = string
}

/*
* 处理分享的Destroy回收
* */
fun BaseActivity.recycleShareAPIDSL() {
    // Releases the UMShareAPI instance for this activity when it is destroyed.
    lifecycle.addObserver(LifecycleEventObserver { _, event ->
        if (event == Lifecycle.Event.ON_DESTROY) {//生命周期结束，释放UMAPI
            UMShareAPI.get(this).release()
        }
    })
}

@JvmName("recycleShareAPIForDSL")
fun recycleShareAPIDSL(activity: BaseActivity) = activity.recycleShareAPIDSL()

/*
* 第三方登录
* */
fun BaseActivity.loginByThirdPartDSL(shareMedia: SHARE_MEDIA = SHARE_MEDIA.WEIXIN, callBack: (Int, SHARE_MEDIA, Map<String, String>?, Throwable?) -> Unit) {

    // WeChat and QQ need their client app installed; without it a toast is shown and no login
    // starts. Other platforms go straight to the request.
    when (shareMedia) {
        SHARE_MEDIA.WEIXIN -> {
            if (!Utils.isWeixinAvilible(this)) {
                showToastDSL(R.string.install_wechat)
                return
            }
        }
        SHARE_MEDIA.QQ -> {
            if (!Utils.isQQClientAvailable(this)) {
                showToastDSL(R.string.install_qq)
                return
            }
        }
        else -> {
        }
    }
    // The callback's first argument tells which step this is: 0 start, 1 success with the user
    // data map, 2 error with its Throwable, 3 cancelled.
    UMShareAPI.get(this).getPlatformInfo(this, shareMedia, object : UMAuthListener {
        /**
         * @desc 授权开始的回调
         * @param share_media 平台名称
         */
        override fun onStart(share_media: SHARE_MEDIA) {
            callBack(0, share_media, null, null)
        }

        /**
         * @desc 授权成功的回调
         * @param share_media 平台名称
         * @param action 行为序号，开发者用不上
         * @param data 用户资料返回
         */
        override fun onComplete(share_media: SHARE_MEDIA, action: Int, data: Map<String, String>) {
            callBack(1, share_media, data, null)
        }

        /**
         * @desc 授权失败的回调
         * @param share_media 平台名称
         * @param action 行为序号，开发者用不上
         * @param t 错误原因
         */
        override fun onError(share_media: SHARE_MEDIA, action: Int, t: Throwable?) {
            log(t)
            callBack(2, share_media, null, t)
        }

        /**
         * @desc 授权取消的回调
         * @param share_media 平台名称
         * @param action 行为序号，开发者用不上
         */
        override fun onCancel(share_media: SHARE_MEDIA, action: Int) {
            callBack(3, share_media, null, null)
        }
    })
}

val Activity?.isFinishDSL: Boolean
    get() {
        // A null activity counts as finished, so callers can test it before using it.
        return this == null || isFinishing || isDestroyed
    }

@JvmName("isFinishForDSL")
fun isFinishDSL(activity: Activity?) = activity.isFinishDSL

/**
 * 获取String
 */
fun getStringDSL(resId: Int): String {
    return try {
        // Reads the string through the activity that ActivityController returns; an exception from
        // that lookup or from getString gives an empty string.
        ActivityController.getLastActivity().getString(resId)
    } catch (e: Exception) {
        ""
    }
}

/*
 * 隐藏软键盘,
 *
 */
fun Activity.hideSoftInputDSL(): Boolean {
    try {
        // Returns true only when a view has focus and hiding was requested through it; no focused
        // view, no manager, or an exception gives false.
        applicationContext.getSystemService(Context.INPUT_METHOD_SERVICE).let {
            if (it is InputMethodManager) {
                this.currentFocus?.apply {
                    it.hideSoftInputFromWindow(this.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
                    return true
                }
            }
        }
    } catch (e: Exception) {
        return false
    }
    return false
}

@JvmName("hideSoftInputForDSL")
fun hideSoftInputDSL(activity: Activity) = activity.hideSoftInputDSL()

/*
 * 状态栏高度
 *
 */
fun Activity.statusHeightDSL(): Int {
    // Starts from toPxDSL(50) and keeps it if the system status_bar_height dimen is not found or
    // the lookup throws.
    var result = toPxDSL(50).toInt()
    try {
        val resourceId =
            applicationContext.resources.getIdentifier("status_bar_height", "dimen", "android")
        if (resourceId > 0) {
            result = applicationContext.resources.getDimensionPixelSize(resourceId)
        }
    } catch (e: Exception) {
    }
    log("statusHeight==$result")
    return result
}

/*
 * 跳转App
 */
fun Activity.goToApp() {
    // Chooses the first screen from stored flags: logged in goes to MainActivity, seen before goes
    // to SMSLoginActivity, and any other case goes to WelcomeActivity.
    if (SpUtil.getBoolean("isLogin"))
        startActivityDSL<MainActivity>()
    else if (SpUtil.getBoolean("isNotFirst"))
        startActivityDSL<SMSLoginActivity>()
    else
        startActivityDSL<WelcomeActivity>()
}
