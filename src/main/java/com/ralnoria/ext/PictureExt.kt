/*
 * Opens the image picker for one square crop shown under a circular mask, from either the camera
 * or the gallery, and gives the caller a local file path. Both flows take the first result,
 * resolve its path through pathDSL and pass it to compressDSL. They then call block with the
 * compressed file's absolute path, or with the resolved path when compression yields null.
 * isLongImgDSL is a separate aspect-ratio check.
 */
package com.ralnoria.ext

import android.app.Activity
import android.graphics.Color
import android.os.Build
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.ralnoria.util.SpUtil
import com.ralnoria.widget.GlideEngine

/**
 * 拍照参数
 * 国际化使用
 */
fun Activity.showHeadForCameraDSL(block: (path: String) -> Unit) {
    // Picker language is 0 when the stored locale_language is zh or unset, otherwise 2; the crop
    // is 1:1, shown as a circle with no frame or grid, and can be scaled.
    PictureSelector.create(this).openCamera(PictureMimeType.ofImage())
        .imageEngine(GlideEngine.createGlideEngine()) //外部传入图片加载引擎
        .isAndroidQTransform(true)
        .setLanguage(if (SpUtil.getString("locale_language", "zh") == "zh") 0 else 2)
        .selectionMode(1)       //单选
        .isEnableCrop(true)
        .withAspectRatio(1, 1)
        .circleDimmedLayer(true)
        .setCropDimmedColor(Color.parseColor("#cc000000"))
        .showCropFrame(false)
        .showCropGrid(false)
        .scaleEnabled(true)
        .maxSelectNum(1)         //最多选择数
        .forResult(object : OnResultCallbackListener<LocalMedia> {
            override fun onResult(result: MutableList<LocalMedia>?) {
                result?.let {
                    // Only the first item is used, matching the single-selection, one-item limit
                    // set above.
                    val path = it[0].pathDSL
                    path.compressDSL { file ->
                        if (file == null) {
                            block(path)
                        } else {
                            block(file.absolutePath)
                        }
                    }
                }
                // Logs a failure message only when result is null; onCancel does nothing, so block
                // is not called in either case.
                result ?: "获取图片资源失败".log()
            }

            override fun onCancel() {

            }
        })
}

/**
 * 照片参数
 * 国际化使用
 */
fun Activity.showHeadForPictureDSL(block: (path: String) -> Unit) {
    // Same setup as the camera flow, except that it opens the gallery with a camera button and
    // disables scaling in the crop view.
    PictureSelector.create(this).openGallery(PictureMimeType.ofImage())
        .imageEngine(GlideEngine.createGlideEngine()) //外部传入图片加载引擎
        .isAndroidQTransform(true)
        .setLanguage(if (SpUtil.getString("locale_language", "zh") == "zh") 0 else 2)
        .selectionMode(1)       //单选
        .isEnableCrop(true) // 是否裁剪图片
        .isCamera(true)// 是否现实摄像按钮
        .withAspectRatio(1, 1)
        .circleDimmedLayer(true)
        .showCropFrame(false)
        .showCropGrid(false)
        .setCropDimmedColor(Color.parseColor("#cc000000"))
        .scaleEnabled(false)
        .maxSelectNum(1)         //最多选择数
        .forResult(object : OnResultCallbackListener<LocalMedia> {
            override fun onResult(result: MutableList<LocalMedia>?) {
                result?.let {
                    val path = it[0].pathDSL
                    path.compressDSL { file ->
                        if (file == null) {
                            block(path)
                        } else {
                            block(file.absolutePath)
                        }
                    }
                }
                result ?: "获取图片资源失败".log()
            }

            override fun onCancel() {

            }
        })
}

/**
 * On Android Q and later androidQToPath is used; earlier versions prefer the compressed path, then
 * the cropped path, then the original.
 */
val LocalMedia.pathDSL: String
    get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        androidQToPath
    } else {
        if (isCompressed)
            compressPath
        else if (isCut)
            cutPath
        else
            path
    }

/**
 * 是否为长图 如果是长图 就不列表展示 直接预览
 */
fun isLongImgDSL(width: Int, height: Int): Boolean {
    // Both sides must be positive and the height more than three times the width: 100x301 is long,
    // 100x300 is not.
    return width > 0 && height > 0 && height > width * 3
}
