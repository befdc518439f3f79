package com.ralnoria.mojito.ui

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.PagerAdapter
import com.ralnoria.databinding.MojitoActivityImageBinding
import com.ralnoria.databinding.MojitoFragmentImageBinding
import com.ralnoria.mojito.Mojito

/**
 * 图片查看页：每页下载并显示一张图片，带页码指示
 */
class ImageMojitoActivity : AppCompatActivity() {
    companion object {
        // False from Mojito start until this screen is destroyed, so a second viewer can't open
        // on top.
        var activityCanShow = true
    }

    private var builder: Mojito.Builder? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val builder = Mojito.builder
        // Nothing to show, e.g. when the screen is recreated after the process was killed.
        if (builder == null) {
            finish()
            return
        }
        this.builder = builder
        val binding = MojitoActivityImageBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.viewPager.adapter = ImagePagerAdapter(builder)
        binding.viewPager.currentItem = builder.startPosition()
        builder.indicator?.attach(binding.indicatorLayout, binding.viewPager)
    }

    override fun finish() {
        if (!isFinishing) builder?.onMojitoListener?.onMojitoViewFinish()
        super.finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        activityCanShow = true
        if (isFinishing && Mojito.builder === builder) Mojito.builder = null
    }

    private inner class ImagePagerAdapter(private val builder: Mojito.Builder) : PagerAdapter() {
        override fun getCount() = builder.pageCount()

        override fun isViewFromObject(view: View, `object`: Any) = view === `object`

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val page = MojitoFragmentImageBinding.inflate(layoutInflater, container, false)
            container.addView(page.root)
            val factory = builder.multiContentLoader?.providerLoader(position) ?: Mojito.imageViewLoadFactory
            val imageView = factory.createImageView(this@ImageMojitoActivity)
            page.mojitoView.setContent(imageView, position, builder.onMojitoListener)
            builder.tagList?.getOrNull(position)?.let { page.mojitoView.transitionName = it }

            val progress = builder.progressLoader?.providerInstance()
            progress?.let {
                page.loadingLayout.addView(it.getProgressView(this@ImageMojitoActivity))
                it.onStart()
            }
            val onlyCache = builder.multiContentLoader?.providerEnableTargetLoad(position) == false
            Mojito.imageLoader.loadImage(builder.model(position), onlyCache) { file ->
                if (file != null) {
                    progress?.onProgress(100)
                    page.loadingLayout.removeAllViews()
                    factory.loadImage(imageView, file)
                    if (position == builder.startPosition()) {
                        builder.onMojitoListener?.onShowFinish(page.mojitoView, builder.view == null)
                    }
                } else {
                    progress?.onFailed()
                    page.imageCoverLayout.addView(
                        ImageView(this@ImageMojitoActivity).apply { setImageResource(Mojito.config.errorDrawableResId()) },
                        FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
                    )
                }
            }
            return page.root
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            container.removeView(`object` as View)
        }
    }
}
