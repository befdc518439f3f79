/*
 * Opens a full-screen image previewer for a list of image sources after checking that list and the
 * optional shared-element tags. Bad input is reported with a toast instead of opening the viewer.
 * showPre validates first, then builds the viewer through one builder chain: a Sketch-based loader
 * for each position, a percent progress view, a number indicator and a file tag, ending with
 * start(). The shared flags clickTag and longClickTag gate the click and long-press callbacks.
 * ImageMojitoActivity.activityCanShow decides whether a preview may open at all.
 */
package com.ralnoria.util

import android.content.Context
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.ralnoria.ext.showToastDSL
import com.ralnoria.mojito.Mojito
import com.ralnoria.mojito.MojitoView
import com.ralnoria.mojito.impl.DefaultPercentProgress
import com.ralnoria.mojito.impl.NumIndicator
import com.ralnoria.mojito.interfaces.IProgress
import com.ralnoria.mojito.interfaces.ImageViewLoadFactory
import com.ralnoria.mojito.interfaces.OnMojitoListener
import com.ralnoria.mojito.loader.InstanceLoader
import com.ralnoria.mojito.loader.MultiContentLoader
import com.ralnoria.mojito.sketchimageviewloader.SketchImageLoadFactory
import com.ralnoria.mojito.ui.ImageMojitoActivity

object MojitoPreUtil {
    /**
     * A long press sets this to false, and nothing in this object sets it back. Later long presses
     * therefore return early until other code resets it.
     */
    var longClickTag = true //防止重复长按
    var clickTag = true //防止重复单击事件
    private var fileTagExt:String = ".fileTagExtFlg"

    @JvmOverloads
    fun showPre(context: Context, resList: MutableList<String>, position: Int, view: View? = null, tagList: MutableList<String>? = null){
        // While the activity flag is false, the call returns without showing anything or giving
        // any message.
        if(!ImageMojitoActivity.activityCanShow){
            return
        }

        // Each validation failure has already shown its own toast. The caller gets no other
        // signal, because showPre returns Unit either way.
        if (isDataNotValidate(resList,view,tagList)){
            return
        }
        try {
            // position(position, 0) sets the starting index. views(resList.size) ties the number
            // of target views to the source count. When both view and tagList are given,
            // validation has already made that count equal to tagList's size.
            Mojito.with(context).urls(resList)
                    .setMultiContentLoader(object: MultiContentLoader {
                        override fun providerLoader(position: Int): ImageViewLoadFactory {
                            return SketchImageLoadFactory()
                        }

                        override fun providerEnableTargetLoad(position: Int) = true
                    }).position(position,0).views(resList.size).setView(view,tagList)
                    .setOnMojitoListener(object : OnMojitoListener {
                        //点击事件
                        override fun onClick(view: View, x: Float, y: Float, position: Int) {
                            if (!clickTag){
                                return
                            }
                            clickTag = false
                            clickTag = true
                        }

                        //长按事件
                        override fun onLongClick(
                            fragmentActivity: FragmentActivity?,
                            view: View,
                            x: Float,
                            y: Float,
                            position: Int
                        ) {
                            if (!longClickTag){
                                return
                            }
                            longClickTag = false
                        }

                        override fun onShowFinish(
                            mojitoView: MojitoView,
                            showImmediately: Boolean
                        ) {
                        }

                        override fun onMojitoViewFinish() {
                        }

                        override fun onDrag(view: MojitoView, moveX: Float, moveY: Float) {

                        }
                    }).setProgressLoader(object: InstanceLoader<IProgress> {
                        override fun providerInstance(): IProgress {
                            return DefaultPercentProgress()
                        }
                    }).setIndicator(NumIndicator()).setFileTag(fileTagExt).start()
        }catch (e:Exception){
            // Sets activityCanShow back to true, so that one failed build does not make later
            // showPre calls stop at the first check.
            ImageMojitoActivity.activityCanShow = true
        }
    }
    /**
     * Returns true when the preview must not open. A null resList fails, and any blank entry fails
     * with its positions listed. With no blanks, both view and tagList null passes. Both non-null
     * passes only if tagList matches resList in size and has no blank entry. Exactly one of them
     * non-null passes with no further check.
     */
    private fun isDataNotValidate(
        resList: MutableList<String>?,
        view: View?,
        tagList: MutableList<String>?
    ):Boolean{
        val emptyIndexList = mutableListOf<Int>()
        if (resList == null){
            showToastDSL("数据源丢失，请检查")
            return true
        }
        var index = 0
        for (item in resList){
            // index is raised before the check, so positions are 1-based. For example, a blank
            // third item records 3.
            index++
            if (TextUtils.isEmpty(item)){
                //第 index 条数据有问题
                emptyIndexList.add(index)
            }
        }
        emptyIndexList.sort()//升序
        if (emptyIndexList.size == 0){
            //判断 view 与　tagList 的情况
            if (view == null && tagList == null){
                //view tagList 都为空的情况 属于不共享情况
                return false
            }
            if (view != null && tagList != null){
                //那么view tagList必须完全一致
                if (tagList.size == resList.size){
                    //数量一致 再检查一下 tagList的元素是否有为空的
                    var contentError = false
                    for (item in tagList){
                        if (TextUtils.isEmpty(item)){
                            contentError = true
                            break
                        }
                    }
                    if (!contentError){
                        return false
                    }
                }
                showToastDSL("共享元素数据有误")
                return true
            }
            return false
        }else{
            val sb = StringBuilder("第")
            var pre = 0
            // pre skips a value equal to the previous one. Example: blanks at positions 2 and 5
            // append 2, a separator, 5 and a separator.
            for (current in emptyIndexList){
                if (pre != current){
                    sb.append(current).append("、")
                    pre = current
                }
            }
            // The substring drops the last character, which removes the separator after the final
            // position before the toast text is built.
            showToastDSL("${sb.substring(0,sb.length-1)}条数据\n数据有问题，请检查")
            return true
        }
    }
}
