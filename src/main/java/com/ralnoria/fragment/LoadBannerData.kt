/*
 * Fetches banner items with a GET request, parses them as a list of BannerBean and shows them in
 * the fragment's Banner view. Each item's picture is shown as an image, and a click opens
 * InformationActivity with that item's url and extra query values. If the request fails, the
 * tryAwait block clears the success flag and launches a coroutine on the main dispatcher. That
 * coroutine logs the error, may show a toast, and calls fail or common depending on the exception;
 * codes 401 and 210 call ApiUrl.exitAppLogin instead. The fail callback runs only on failures, and
 * common runs after most outcomes.
 */
package com.ralnoria.fragment

import android.content.Intent
import android.view.View
import com.ralnoria.MyApplication
import com.ralnoria.R
import com.ralnoria.activity.web.welfare.InformationActivity
import com.ralnoria.api.ApiUrl
import com.ralnoria.api.ParseException
import com.ralnoria.api.ResponseParser
import com.ralnoria.api.getCode
import com.ralnoria.api.getMsg
import com.ralnoria.bean.BannerBean
import com.ralnoria.ext.gson
import com.ralnoria.ext.ioToMain
import com.ralnoria.ext.log
import com.ralnoria.ext.showToastDSL
import com.ralnoria.util.CoilImgUtil
import com.ralnoria.util.ContentUtil
import com.youth.banner.Banner
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder
import com.youth.banner.indicator.CircleIndicator
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import rxhttp.RxHttp
import rxhttp.toParser
import rxhttp.tryAwait

//加载轮播图
suspend fun HomeFragment.loadBannerData(
    url: String,
    params: MutableMap<String, Any>? = null,
    showToast: Boolean = true,
    fail: ((Int, String) -> Unit)? = null,
    common: (() -> Unit)? = null
) {
    // Cancellation is rethrown at the outer catch so the caller's coroutine still stops; any other
    // exception is only logged.
    try {
        //默认成功
        var tag = true
        // Query parameters are added only when params is non-null; a null map sends the bare url.
        val param = RxHttp.get(url).also { if (params != null) it.addAll(params) }
        log("$url,请求参数:${gson.toJson(params)}")
        // If the request fails, tryAwait runs the block and returns null, so the null result is
        // never used because tag is false.
        val result = param
            .toParser<List<BannerBean>>(object : ResponseParser<List<BannerBean>>() {})
            //请求有异常执行
            .tryAwait {
                //判定有异常
                tag = false
                // This job is launched, not awaited, so loadBannerData may return before fail or
                // common runs.
                GlobalScope.launch(Dispatchers.Main) {
                    try {
                        //判断是否是解析异常
                        if (it is ParseException) {
                            log(it.toString())
                            // With tag set, no toast is shown and fail is not called; the banner
                            // is hidden and only common runs.
                            if (it.tag) {
                                //接口返回错误信息
                                getMsg(it)
                                view!!.findViewById<Banner<*, *>>(R.id.banner).visibility =
                                    View.GONE
                                common?.invoke()
                            } else {
                                if (showToast) {
                                    showToastDSL(getMsg(it))
                                }
                                // For 401 or 210, neither fail nor common is invoked.
                                if (getCode(it) == 401 || getCode(it) == 210) {
                                    ApiUrl.exitAppLogin()
                                } else {
                                    fail?.invoke(getCode(it), getMsg(it))
                                    common?.invoke()
                                }
                            }
                        } else {
                            // Any exception that is not a ParseException skips the exitAppLogin
                            // check and always reaches fail and common.
                            log(it)
                            //接口返回错误信息
                            if (showToast) {
                                showToastDSL(getMsg(it))
                            }
                            fail?.invoke(getCode(it), getMsg(it))
                            common?.invoke()
                        }
                    } catch (e: Exception) {
                        // Errors inside the launched job, such as a null view, are logged here
                        // instead of escaping.
                        if (e is CancellationException) throw e else log(e)
                    }
                }
            }
        // tag was cleared inside the tryAwait block, so a failed request never reaches the banner
        // setup.
        if (tag) {
            // A null or empty list hides the banner; for example, a list of size 3 makes it
            // visible with three pages.
            ioToMain {
                //接口请求成功，网络请求成功，并且接口处理成功，但是没有数据
                if ((result?.size ?: 0) == 0) {
                    //没有数据
                    view!!.findViewById<Banner<*, *>>(R.id.banner).visibility = View.GONE
                } else {
                    // The banner is made visible again so one hidden by an earlier empty or failed
                    // load shows up.
                    view!!.findViewById<Banner<*, *>>(R.id.banner).visibility =
                        View.VISIBLE
                    //有数据
                    view!!.findViewById<Banner<BannerBean, BannerImageAdapter<BannerBean>>>(R.id.banner)
                        .setIndicator(CircleIndicator(context), false)
                        .setAdapter(object :
                            BannerImageAdapter<BannerBean>(result ?: ArrayList()
                            ) {
                            // Each page loads its item's picture through CoilImgUtil with the
                            // application context; a null holder or imageView loads nothing.
                            override fun onBindView(
                                holder: BannerImageHolder?,
                                data: BannerBean,
                                position: Int,
                                size: Int
                            ) {
                                holder?.imageView?.let { imageView ->
                                    CoilImgUtil.loadImg(
                                        MyApplication.context,
                                        data.picture,
                                        imageView
                                    )
                                }
                            }
                        }, true)
                        .setOnBannerListener { data, _ ->
                            val intent = Intent(context, InformationActivity::class.java)
                            // For example, an item url of a?id=1 becomes a?id=1&type=4&token=
                            // followed by the encryptToken output, so the url must already contain
                            // a query string.
                            intent.putExtra(
                                "url",
                                (data as BannerBean).url + "&type=4&token=" + ContentUtil.encryptToken()
                            )
                            startActivity(intent)
                        }.start()
                }
                // common runs after both the empty and the non-empty success branches.
                common?.invoke()
            }
        }
    } catch (e: Exception) {
        if (e is CancellationException) throw e else log(e)
    }
}
