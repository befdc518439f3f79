/*
 * Wraps Coil image loading behind static helpers. Each public method takes the application context
 * and calls initImageLoader to build one shared ImageLoader if none exists yet. It then normalizes
 * the data through initData and builds an ImageRequest with its own size, scale and transformation
 * settings. View variants enqueue the request into a CoilImageTarget on an ImageView, while the
 * bitmap variants execute it in a coroutine and return the result through callbacks. load is the
 * only method that sends its request to Coil's default loader instead of the shared field.
 */
package com.ralnoria.util

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.util.Log
import android.widget.ImageView
import androidx.core.graphics.drawable.toBitmap
import androidx.fragment.app.FragmentActivity
import coil.Coil
import coil.ComponentRegistry
import coil.ImageLoader
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import coil.decode.SvgDecoder
import coil.decode.VideoFrameDecoder
import coil.fetch.VideoFrameFileFetcher
import coil.fetch.VideoFrameUriFetcher
import coil.request.ImageRequest
import coil.request.ImageResult
import coil.size.Scale
import coil.size.ViewSizeResolver
import coil.transform.CircleCropTransformation
import coil.transform.RoundedCornersTransformation
import com.ralnoria.ext.ioToMain
import com.ralnoria.ext.log
import com.ralnoria.widget.CoilImageTarget
import java.io.File
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object CoilImgUtil {

  /**
   * Stays null until the first initImageLoader call. Every method reads it through ?., so a
   * request built while it is null is dropped without error.
   */
  private var imageLoader: ImageLoader? = null


  /**
   * 普通图片加载
   * 不支持圆形，圆角的改变
   */
  @JvmStatic
  fun loadImg(context: Context, url: Any?, img: ImageView) {
    // The request and loader are built from the application context; the caller's context is still
    // used for the lifecycle check and the target.
    val application = context.applicationContext
    initImageLoader(application)
    // An existing local path string becomes a File; anything else passes through unchanged.
    val sendUrl = initData(url)
    // No explicit size or scale is set here. RGB_565 stores 2 bytes per pixel instead of
    // ARGB_8888's 4. When the caller is a FragmentActivity, the request follows its lifecycle;
    // otherwise null leaves Coil's default.
    val request = ImageRequest.Builder(application)
      .data(sendUrl)
      .allowRgb565(true)
      .bitmapConfig(Bitmap.Config.RGB_565)
      .lifecycle(if (context is FragmentActivity) context.lifecycle else null)
      .target(CoilImageTarget(img, context))
      .build()
    // enqueue returns at once, and the result is delivered later to the CoilImageTarget.
    imageLoader?.enqueue(request)
  }

  @JvmStatic
  fun loadImgPicture(context: Context, url: Any?, img: ImageView) {
    val application = context.applicationContext
    initImageLoader(application)
    val sendUrl = initData(url)
    // Unlike loadImg, this measures the ImageView for the request size, fills it and crossfades
    // in.
    val request = ImageRequest.Builder(application)
      .data(sendUrl)
      .allowRgb565(true)
      .size(ViewSizeResolver(img))//这里我们让大小动态根据imageview
      .bitmapConfig(Bitmap.Config.RGB_565)
      .scale(Scale.FILL)
      .crossfade(true) // 过度交叉渐变
      .lifecycle(if (context is FragmentActivity) context.lifecycle else null)
      .target(CoilImageTarget(img, context))
      .build()
    imageLoader?.enqueue(request)
  }

  @JvmStatic
  fun loadCircleImg(context: Context, url: Any?, img: ImageView) {
    val application = context.applicationContext
    initImageLoader(application)
    val sendUrl = initData(url)
    // Decodes at a fixed 180 by 180 before the circle crop, whatever size the view has. All four
    // listener callbacks are empty.
    val request = ImageRequest.Builder(application)
      .data(sendUrl)
      .allowRgb565(true)
      .size(180, 180)
      .scale(Scale.FILL)
      .bitmapConfig(Bitmap.Config.RGB_565)
      .lifecycle(if (context is FragmentActivity) context.lifecycle else null)
      .transformations(CircleCropTransformation()) // 圆形
      .target(CoilImageTarget(img, context))
      .listener(object : ImageRequest.Listener {
                  override fun onStart(request: ImageRequest) {
                  }

                  override fun onSuccess(request: ImageRequest, metadata: ImageResult.Metadata) {
                  }

                  override fun onError(request: ImageRequest, throwable: Throwable) {
                  }

                  override fun onCancel(request: ImageRequest) {
                  }
                })
      .build()
    imageLoader?.enqueue(request)
  }

  @JvmStatic
  fun loadRoundImg(context: Context, url: Any?, img: ImageView, dpRound: Int, sizeInt: Int = 180) {
    val application = context.applicationContext
    initImageLoader(application)
    val sendUrl = initData(url)
    val requestBuilder = ImageRequest.Builder(application)
      .data(sendUrl)
      .allowRgb565(true)
    // The default 180 takes the else branch, so only an explicit 0 reaches ViewSizeResolver.
    if (sizeInt == 0) {
      requestBuilder.size(ViewSizeResolver(img))//这里我们让大小动态根据imageview
    } else {
      requestBuilder.size(sizeInt, sizeInt)//这里直接固定宽高
    }
    requestBuilder.scale(Scale.FILL)
      .lifecycle(if (context is FragmentActivity) context.lifecycle else null)
      .transformations(RoundedCornersTransformation(dpRound.toFloat())) // 圆角
      .target(CoilImageTarget(img, context))
      .listener(object : ImageRequest.Listener {
                  override fun onStart(request: ImageRequest) {
                  }

                  override fun onSuccess(request: ImageRequest, metadata: ImageResult.Metadata) {
                  }

                  override fun onError(request: ImageRequest, throwable: Throwable) {
                  }

                  override fun onCancel(request: ImageRequest) {
                  }

                })

    // Unlike the other view loaders, no bitmapConfig is set, so only allowRgb565 affects the pixel
    // format.
    val request = requestBuilder.build()
    imageLoader?.enqueue(request)
  }

  /**
   * 字符串是已存在的本地路径时转为File，否则原样返回
   */
  private fun initData(url: Any?): Any? {
    // A null url stays null and is handed to Coil as the request data.
    if (null == url) {
      return null
    }
    // A string naming an existing file, such as a stored photo path, returns a File. A web address
    // string fails exists() and is returned as the same String.
    if (url is String) {
      val file = File(url)
      if (file.exists()) {
        return file
      }

    }
    return url
  }

  private fun initImageLoader(application: Context) {
    // The outer check skips the lock once the loader exists. The inner check stops a second thread
    // that waited on the lock from building another loader.
    if (imageLoader == null) {
      synchronized(CoilImgUtil::class.java) {
        if (imageLoader == null) {
          val builder = ImageLoader.Builder(application)
            .availableMemoryPercentage(0.25) // Use 25% of the application's available memory.
          // Adds video-frame fetchers keyed on File and Uri data, plus a video-frame decoder and
          // an SVG decoder. The Uri fetcher is what lets Uri data that points to video yield a
          // frame.
          val registry = ComponentRegistry
            .Builder()
            .apply {
              // If you use video frame loading
              this.add(VideoFrameFileFetcher(application), File::class.java)
              this.add(VideoFrameUriFetcher(application), Uri::class.java)
              this.add(VideoFrameDecoder(application))
              this.add(SvgDecoder(application))

              // ImageDecoder is only available from API 28 (P), so older devices decode animated
              // images with GifDecoder instead.
              if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
                this.add(ImageDecoderDecoder(application)) else
                this.add(GifDecoder())

            }
            .build()
          builder.componentRegistry(registry)
          // After this assignment, later calls skip building, and the application context from the
          // first caller stays in the loader.
          imageLoader = builder.build()
        }
      }
    }
  }

  /**
   * 获取异步生图
   */
  suspend fun downloadImgAsync(context: Context, url: String, width: Int, height: Int, onSuccess: (bitmap: Bitmap?) -> Unit, onError: (() -> Unit)? = null, onStart: (() -> Unit)? = null) {
    // execute suspends the caller until the request finishes. allowHardware(false) keeps the
    // bitmap in ordinary memory, so its pixels can be read after conversion. A width or height of
    // 0 or less falls back to 500; for example, 0 by 300 requests 500 by 300.
    val loaderApplication = context.applicationContext
    initImageLoader(loaderApplication)
    val sendUrl = initData(url)
    val request = ImageRequest.Builder(loaderApplication)
      .data(sendUrl)
      .allowRgb565(true)
      .allowHardware(false)
      .size(if (width > 0) width else 500, if (height > 0) height else 500)
      .allowConversionToBitmap(true)
      .scale(Scale.FILL)
      .lifecycle(if (context is FragmentActivity) context.lifecycle else null)
      .listener(object : ImageRequest.Listener {
                  override fun onStart(request: ImageRequest) {
                    onStart?.invoke()
                  }

                  override fun onError(request: ImageRequest, throwable: Throwable) {
                    onError?.invoke()
                  }

                  override fun onSuccess(request: ImageRequest, metadata: ImageResult.Metadata) {
                  }

                  override fun onCancel(request: ImageRequest) {
                  }
                })
      .build()
    // On failure, execute returns an error result instead of throwing. onError fires from the
    // listener, and the code below then still runs.
    val drawable = imageLoader?.execute(request)
    val bitmap = drawable?.drawable?.toBitmap()
    // onSuccess runs after every completed execute: with the decoded bitmap, with the error
    // drawable's bitmap, or with null if there is no drawable or no loader.
    onSuccess.invoke(bitmap)
  }

  /**
   * No target is set, so the image is only fetched and decoded, and each stage is written to the
   * log.
   */
  fun load(context: Context, url: Any?) {
    val application = context.applicationContext
    initImageLoader(application)
    val sendUrl = initData(url)
    val request = ImageRequest.Builder(application)
      .data(sendUrl)
      .allowRgb565(true)
      .size(180, 180)
      .scale(Scale.FILL)
      .lifecycle(if (context is FragmentActivity) context.lifecycle else null)
      .listener(object : ImageRequest.Listener {
                  override fun onStart(request: ImageRequest) {
                    log("开始加载")
                  }

                  override fun onSuccess(request: ImageRequest, metadata: ImageResult.Metadata) {
                    log("加载成功")
                  }

                  override fun onError(request: ImageRequest, throwable: Throwable) {
                    log("加载失败:" + Log.getStackTraceString(throwable))
                  }

                  override fun onCancel(request: ImageRequest) {
                    log("加载取消")
                  }

                })
      .build()
    // This uses Coil's default loader for the request context, so the registry and memory settings
    // built into imageLoader do not apply here.
    Coil.imageLoader(request.context).enqueue(request)
  }

  /**
   * status: 0 开始，1 成功，-1 失败，2 取消
   */
  @JvmStatic
  fun loadImgBitmap(context: Context, url: Any?, block: (Bitmap?) -> Unit, status: (state: Int) -> Unit = {}) {
    val application = context.applicationContext
    initImageLoader(application)
    val sendUrl = initData(url)
    // GlobalScope is not tied to the caller, so this coroutine keeps running after the caller goes
    // away unless the lifecycle set on the request stops it.
    GlobalScope.launch(Dispatchers.IO) {
      try {
        val request = ImageRequest.Builder(application)
          .data(sendUrl)
          .allowRgb565(true)
          .allowHardware(false)
          .allowConversionToBitmap(true)
          .scale(Scale.FILL)
          .lifecycle(if (context is FragmentActivity) context.lifecycle else null)
          .listener(object : ImageRequest.Listener {
                      override fun onStart(request: ImageRequest) {
                        status.invoke(0)
                      }

                      override fun onSuccess(request: ImageRequest, metadata: ImageResult.Metadata) {
                        status.invoke(1)
                      }

                      override fun onError(request: ImageRequest, throwable: Throwable) {
                        status.invoke(-1)
                      }

                      override fun onCancel(request: ImageRequest) {
                        status.invoke(2)
                      }

                    })
          .build()
        val drawable = imageLoader?.execute(request)
        ioToMain {
          block.invoke(drawable?.drawable?.toBitmap())
        }
      } catch (e: Exception) {
        // Rethrowing keeps coroutine cancellation working. Any other exception is only logged, and
        // block is never called.
        if (e is CancellationException) throw e
        log(e)
      }
    }
  }

  /**
   * Same flow as loadImgBitmap, but block also receives the caller's original url rather than the
   * File from initData, so callers can match each result to its request.
   */
  fun loadImgBitmapWithUrl(context: Context, url: Any?, block: (Any?, Bitmap?) -> Unit, status: (state: Int) -> Unit = {}) {
    val application = context.applicationContext
    initImageLoader(application)
    val sendUrl = initData(url)
    GlobalScope.launch(Dispatchers.IO) {
      try {
        val request = ImageRequest.Builder(application)
          .data(sendUrl)
          .allowRgb565(true)
          .allowHardware(false)
          .allowConversionToBitmap(true)
          .scale(Scale.FILL)
          .lifecycle(if (context is FragmentActivity) context.lifecycle else null)
          .listener(object : ImageRequest.Listener {
                      override fun onStart(request: ImageRequest) {
                        status.invoke(0)
                      }

                      override fun onSuccess(request: ImageRequest, metadata: ImageResult.Metadata) {
                        status.invoke(1)
                      }

                      override fun onError(request: ImageRequest, throwable: Throwable) {
                        status.invoke(-1)
                      }

                      override fun onCancel(request: ImageRequest) {
                        status.invoke(2)
                      }

                    })
          .build()
        val drawable = imageLoader?.execute(request)
        ioToMain {
          // Passes url, not sendUrl: a local path string arrives back as the same String.
          block.invoke(url, drawable?.drawable?.toBitmap())
        }
      } catch (e: Exception) {
        if (e is CancellationException) throw e
        log(e)
      }
    }
  }

  /**
   * The request is a fixed square of sizeInt on each side, in RGB_565, filled and crossfaded. This
   * suits cells of equal size.
   */
  fun loadImgGrid(context: Context, url: Any?, sizeInt: Int, img: ImageView) {
    val application = context.applicationContext
    initImageLoader(application)
    val sendUrl = initData(url)
    val request = ImageRequest.Builder(application)
      .data(sendUrl)
      .allowRgb565(true)
      .size(sizeInt, sizeInt)
      .bitmapConfig(Bitmap.Config.RGB_565)
      .scale(Scale.FILL)
      .crossfade(true) // 过度交叉渐变
      .lifecycle(if (context is FragmentActivity) context.lifecycle else null)
      .target(CoilImageTarget(img, context))
      .build()
    imageLoader?.enqueue(request)
  }

}
