/*
 * Binds device rows for a home list that can switch between a grid form (item types 0, 1 and 4)
 * and a list form (2, 3 and 5), choosing one of six layouts for each row by its itemType. convert
 * fills each row from a DeviceListBean. Types 1 and 3 also build a looping ViewPager2 of
 * detectReports, keep the current report index in the pager's R.id.tv_tag, and open a WebActivity
 * page for that report on a tap. Clicks on the slide view, img3 and the mode label are posted to
 * EventBus rather than handled here. changeListView and changeGridView rewrite every row's
 * itemType and persist the choice under main_show_grid.
 */
package com.ralnoria.adapter

import android.content.Intent
import android.graphics.drawable.Drawable
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralnoria.MyApplication
import com.ralnoria.R
import com.ralnoria.activity.MainActivity
import com.ralnoria.activity.web.WebActivity
import com.ralnoria.adapter.home.HomeFragmentLoop2Adapter
import com.ralnoria.adapter.home.HomeFragmentLoopAdapter
import com.ralnoria.bean.DeviceListBean
import com.ralnoria.bean.eventbus.ClickSlideEventBus
import com.ralnoria.bean.eventbus.DeviceUpdateModeBean
import com.ralnoria.ext.getRealPositionDSL
import com.ralnoria.ext.formatDSL
import com.ralnoria.ext.runOnceDSL
import com.ralnoria.ext.setLoopDataDSL
import com.ralnoria.ext.getStringDSL
import com.ralnoria.ext.updateHomeLiveData
import com.ralnoria.ext.setCurrentItemDSL
import com.ralnoria.ext.setCurrentItemDSL2
import com.ralnoria.ext.toPxDSL
import com.ralnoria.util.ContentUtil
import com.ralnoria.util.SpUtil
import com.ralnoria.widget.AnimateRightView
import com.ralnoria.widget.AnimateTopView
import com.ralnoria.widget.ClickSlideView
import com.ralnoria.widget.MyLinearLayout
import com.ralnoria.widget.OnPageCallBack
import org.greenrobot.eventbus.EventBus
import java.util.UUID

/**
 * Row positions from getRealPositionDSL double as indexes into data and are stored on views as
 * tags, so listeners created at bind time can look up the bean at that index when they fire.
 */
class HomeAdapter : BaseMultiItemQuickAdapter<DeviceListBean, BaseViewHolder>(),
    LoadMoreModule {
    init {
        // Each itemType selects one layout. Going by the mappings in changeListView and
        // changeGridView, 0 pairs with 2, 1 with 3, and 4 with 5.
        addItemType(0, R.layout.item_home1)
        addItemType(1, R.layout.item_home2)
        addItemType(2, R.layout.item_home3)
        addItemType(3, R.layout.item_home4)
        addItemType(4, R.layout.item_home5)
        addItemType(5, R.layout.item_home6)
    }

    /**
     * realPositionDSL is computed once per bind and reused as the row index handed to the loop
     * helpers, the animated views and the view tags.
     */
    override fun convert(holder: BaseViewHolder, item: DeviceListBean) {
        val realPositionDSL = getRealPositionDSL(holder, this)
        when (item.itemType) {
            0 -> {
                // The status text is always the off-line string whatever item.status holds, and a
                // null finishTime passes null to setText.
                holder.setText(R.id.time, item.finishTime?.formatDSL(1))
                    .setText(R.id.title, item.name)
                    .setText(R.id.status, getStringDSL(R.string.off_line))

                // dataType 0, 2 or 6 gets icon1 and any other value gets icon2; the same
                // three-value test splits the behaviour of types 1, 2 and 3.
                if (item.dataType == 0 || item.dataType == 2 || item.dataType == 6) {
                    holder.setImageResource(R.id.icon, R.mipmap.icon_home_icon1)
                } else {
                    holder.setImageResource(R.id.icon, R.mipmap.icon_home_icon2)
                }

                // A null or empty locations hides the locate view with GONE so it takes no space;
                // otherwise it is shown and filled by the next line. Every branch ends with this
                // same pattern.
                if(item.locations.isNullOrEmpty()) {
                    holder.setGone(R.id.locate,true)
                }else{
                    holder.setGone(R.id.locate,false)
                }
                holder.setText(R.id.locate, item.locations)
            }

            1 -> {
                //右侧信息
                if (item.dataType == 0 || item.dataType == 2 || item.dataType == 6) {
                    holder.setImageResource(R.id.icon, R.mipmap.icon_home_icon1)
                    //左侧状态
                    if (item.status == 2) {
                        // Status 2 shows on-line with the green dot, while 3 and 1 show their own
                        // strings with the sleep dot.
                        holder.setText(R.id.status, R.string.on_line)
                        holder.setBackgroundResource(R.id.i1, R.drawable.ic_shape_green_dot)
                    } else if (item.status == 3) {
                        holder.setText(R.id.status, R.string.device_model_off)
                        holder.setBackgroundResource(R.id.i1, R.drawable.ic_shape_sleep_dot)
                    } else if (item.status == 1) {
                        holder.setText(R.id.status, R.string.off_day)
                        holder.setBackgroundResource(R.id.i1, R.drawable.ic_shape_sleep_dot)
                    }
                } else {
                    // Rows outside the 0/2/6 group are always shown on-line with the green dot,
                    // regardless of status.
                    holder.setImageResource(R.id.icon, R.mipmap.icon_home_icon2)
                    holder.setText(R.id.status, R.string.on_line)
                    holder.setBackgroundResource(R.id.i1, R.drawable.ic_shape_green_dot)
                }
                holder.setText(R.id.title, item.name)
                // One dot per report, up to four; a null detectReports counts as zero and hides
                // every dot.
                initRv(item.detectReports?.size ?: 0, holder)
                val rv2: ViewPager2 = holder.getView(R.id.rv2)
                // A fresh UUID per bind marks this pager. It is registered with setLoopDataDSL
                // under the row position, given to the loop adapter and kept as the pager's plain
                // tag, which the page callback reads back to check it is still current.
                val tag = UUID.randomUUID().toString()
                setLoopDataDSL(realPositionDSL.toString(), tag)
                rv2.setTag(tag)

                // The loop adapter's lambda moves the pager through setCurrentItemDSL with 500L,
                // where type 3 uses 800L.
                val loopAdapter =
                    HomeFragmentLoopAdapter(
                        context as MainActivity,
                        item.detectReports,
                        realPositionDSL.toString(),
                        tag,
                        rv2
                    ) { pager, position, _ ->
                        setCurrentItemDSL(pager, position, 500L)
                    }

                rv2.adapter = loopAdapter
                // R.id.position holds the row index and R.id.tv_tag the report index, and the
                // touch handler reads both to pick the report to open. tv_tag starts at 0, so a
                // tap before any page change opens the first report.
                rv2.setTag(R.id.position, realPositionDSL)
                rv2.setTag(R.id.tv_tag, 0)
                // registerOnPageChangeCallback adds a callback rather than replacing one, and
                // nothing here unregisters them, so a recycled pager collects one callback per
                // bind. The tag check inside lets only a callback whose save equals the pager's
                // current tag update state.
                rv2.registerOnPageChangeCallback(OnPageCallBack(
                    realPositionDSL.toString(), rv2
                ) { save, position ->
                    val newest = rv2.tag as String
                    //验证当前滑动的vp 和之前创建的一致 没有修改
                    if (newest == save) {
                        // Page positions can run past the report count, so they are reduced modulo
                        // the size: with 3 reports, position 7 gives 7 % 3 = 1, the second dot. A
                        // null or empty list is taken as size 1, so the modulo never divides by
                        // zero.
                        changeIcon(holder, position % (item.detectReports?.size ?: 1).coerceAtLeast(1))
                        // The loop adapter keeps the raw, unreduced position, while tv_tag on the
                        // next line gets the reduced report index.
                        loopAdapter.currentPosition = position
                        rv2.setTag(R.id.tv_tag, position % (item.detectReports?.size ?: 1).coerceAtLeast(1))
                    }
                })

                // Press coordinates, captured by the touch lambda of this bind and compared on
                // release.
                var x = 0f
                var y = 0f
                val layout: MyLinearLayout = holder.getView(R.id.rv2_layout)
                // MyLinearLayout passes rv2 to this lambda as view. Presses are reported to
                // updateHomeLiveData as the adapter tag plus -1 and releases as the tag plus -0.
                layout.setOnTouchEventDSL(rv2) {view,action,event->
                    when (action) {
                        MotionEvent.ACTION_DOWN -> {
                            x = event?.x ?: 0f
                            y = event?.y ?: 0f
                            updateHomeLiveData((view.adapter as HomeFragmentLoopAdapter).tag + "-1")
                        }
                        MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                            val x2 = event?.x ?: 0f
                            val y2 = event?.y ?: 0f
                            updateHomeLiveData((view.adapter as HomeFragmentLoopAdapter).tag + "-0")
                            // Movement of at most 5 px on both axes counts as a tap: a press at
                            // (100, 40) released at (103, 44) opens the report, while a release at
                            // (110, 40) does not. ACTION_CANCEL goes through the same test.
                            if (((Math.abs(x - x2) <= 5f && Math.abs(y - y2) <= 5f))) {
                                // Both indexes come from the pager's tags, so the bean is read
                                // from data as it stands when the finger lifts.
                                val position = view.getTag(R.id.position) as Int
                                val position2 = view.getTag(R.id.tv_tag) as Int
                                // A row with no report opens nothing.
                                val bean = data[position].detectReports?.getOrNull(position2) ?: return@setOnTouchEventDSL

                                // WebActivity gets form 3 and a url that ContentUtil.getH5 builds
                                // from type 8 plus the report's id and dataType; type 3 sends the
                                // same request.
                                context.startActivity(Intent(context, WebActivity::class.java).apply {
                                    putExtra("form", 3)
                                    putExtra(
                                        "url",
                                        ContentUtil.getH5(
                                            mutableMapOf<String, Any?>(
                                                "type" to 8,
                                                "id" to bean.id,
                                                "dataType" to bean.dataType
                                            )
                                        )
                                    )
                                })
                            }
                        }
                    }
                }

                if(item.locations.isNullOrEmpty()) {
                    holder.setGone(R.id.locate,true)
                }else{
                    holder.setGone(R.id.locate,false)
                }
                holder.setText(R.id.locate, item.locations)
            }

            3 -> {
                // List form of type 1: the title plus workingTime formatted by
                // ContentUtil.getDateStr, with the close and open animated views swapped by
                // dataType group.
                holder.setText(R.id.title, item.name)
                    .setText(R.id.title3, ContentUtil.getDateStr(item.workingTime))
                val close: AnimateRightView = holder.getView(R.id.close)
                val open: AnimateTopView = holder.getView(R.id.open)

                //工作中状态的展示
                if (item.dataType == 0 || item.dataType == 2 || item.dataType == 6) {
                    // For the 0/2/6 group the top block, close animation and slide control show,
                    // close is started under the row position and open is stopped; the else branch
                    // does the reverse and shows the off image.
                    holder.setVisible(R.id.clTop, true)
                        .setVisible(R.id.close, true)
                        .setVisible(R.id.slide, true)
                        .setVisible(R.id.off, false)
                        .setVisible(R.id.open, false)

                    close.start(realPositionDSL.toString())
                    open.stop()

                    // Only statuses 2 and 3 are mapped in this layout.
                    if (item.status == 2) {
                        holder.setText(R.id.status, R.string.on_line)
                        holder.setBackgroundResource(R.id.i1, R.drawable.ic_shape_green_dot)
                    } else if (item.status == 3) {
                        holder.setText(R.id.status, R.string.device_model_off)
                        holder.setBackgroundResource(R.id.i1, R.drawable.ic_shape_sleep_dot)
                    }
                } else {
                    holder.setVisible(R.id.clTop, false)
                        .setVisible(R.id.close, false)
                        .setVisible(R.id.slide, false)
                        .setVisible(R.id.off, true)
                        .setVisible(R.id.open, true)
                        .setImageResource(R.id.off, R.mipmap.icon_home_icon4)

                    open.start(realPositionDSL.toString())
                    close.stop()

                    holder.setText(R.id.status, R.string.on_line)
                    holder.setBackgroundResource(R.id.i1, R.drawable.ic_shape_green_dot)
                }

                val rv2: ViewPager2 = holder.getView(R.id.rv2)
                val alpha1 = holder.getView<View>(R.id.alpha1)
                val alpha2 = holder.getView<View>(R.id.alpha2)
                // Same per-bind UUID scheme as type 1.
                val tag = UUID.randomUUID().toString()
                setLoopDataDSL(realPositionDSL.toString(),tag)
                rv2.setTag(tag)
                // Unlike type 1, the pager adapter also receives the alpha1 and alpha2 views,
                // which its move lambda forwards to setCurrentItemDSL2 with 800L.
                val loopAdapter = HomeFragmentLoop2Adapter(
                    context as MainActivity,
                    item.detectReports,
                    realPositionDSL.toString(),
                    tag,
                    rv2,alpha1,alpha2
                ) { pager, a1, a2, position, _ ->
                    setCurrentItemDSL2(pager, position, a1, a2, 800L)
                }
                rv2.adapter = loopAdapter
                rv2.setTag(R.id.position, realPositionDSL)
                rv2.setTag(R.id.tv_tag, 0)
                // This layout has no dots, so the callback only records the raw position on the
                // adapter and the reduced report index in tv_tag.
                rv2.registerOnPageChangeCallback(OnPageCallBack(
                    realPositionDSL.toString(), rv2
                ) { save, position ->
                    val newest = rv2.tag as String
                    //验证当前滑动的vp 和之前创建的一致 没有修改
                    if (newest == save) {
                        loopAdapter.currentPosition = position
                        rv2.setTag(R.id.tv_tag, position % (item.detectReports?.size ?: 1).coerceAtLeast(1))
                    }
                })

                var x = 0f
                var y = 0f
                val layout: MyLinearLayout = holder.getView(R.id.rv2_layout)
                layout.setOnTouchEventDSL(rv2){view,action,event->
                    when (action) {
                        MotionEvent.ACTION_DOWN -> {
                            x = event?.x ?: 0f
                            y = event?.y ?: 0f
                            updateHomeLiveData((view.adapter as HomeFragmentLoop2Adapter).tag + "-1")
                        }
                        MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                            val x2 = event?.x ?: 0f
                            val y2 = event?.y ?: 0f
                            updateHomeLiveData((view.adapter as HomeFragmentLoop2Adapter).tag + "-0")
                            if (((Math.abs(x - x2) <= 5 && Math.abs(y - y2) <= 5))) {
                                val position = view.getTag(R.id.position) as Int
                                val position2 = view.getTag(R.id.tv_tag) as Int
                                // getOrNull gives null for an index past the list, so an empty
                                // report list, or a tv_tag beyond the row's current reports, ends
                                // the handler without opening anything.
                                val bean = data[position].detectReports?.getOrNull(position2) ?: return@setOnTouchEventDSL
                                context.startActivity(Intent(context, WebActivity::class.java).apply {
                                    putExtra("form", 3)
                                    putExtra(
                                        "url",
                                        ContentUtil.getH5(
                                            mutableMapOf<String, Any?>(
                                                "type" to 8,
                                                "id" to bean.id,
                                                "dataType" to bean.dataType
                                            )
                                        )
                                    )
                                })
                            }
                        }
                    }
                }

                val view: ClickSlideView = holder.getView(R.id.slide)
                // The tag is rewritten to the row index on every bind. onClickBack reads it back,
                // so the posted ClickSlideEventBus carries the bean now at that index, with false
                // as its first argument where img3 in type 2 posts true.
                view.setTag(getRealPositionDSL(holder,this))
                view.setClick(onClickBack = { view ->
                    val pos = view.tag as Int
                    val bean = data[pos]
                    EventBus.getDefault().post(
                        ClickSlideEventBus(
                            false, pos, bean.status, bean.dataType
                        )
                    )
                }, click = { view, isRunning ->
                    //复用问题
                    if (realPositionDSL == view.tag as Int) {
                        // Passes isRunning to close only when the row this lambda was bound for
                        // matches the view's current tag.
                        close.setRunningStatus(isRunning)
                    }
                })

                val mode: TextView = holder.getView(R.id.mode)
                mode.setTag(getRealPositionDSL(holder,this))
                // The picked mode; DeviceListBean's default "自动" and an empty pick show the layout's Auto.
                mode.text = item.mode.takeUnless { it.isNullOrEmpty() || it == "自动" } ?: getStringDSL(R.string.mode_auto)
                // runOnceDSL wraps the post, and the event carries, as a string, the deviceId of
                // the item captured at this bind.
                mode.setOnClickListener {
                    runOnceDSL {
                        EventBus.getDefault().post(
                            DeviceUpdateModeBean(item.deviceId.toString())
                        )
                    }
                }

                if(item.locations.isNullOrEmpty()) {
                    holder.setGone(R.id.locate,true)
                }else{
                    holder.setGone(R.id.locate,false)
                }
                holder.setText(R.id.locate, item.locations)
            }

            4 -> {
                // Types 4 and 5 hold only name and location; they are what the switch methods
                // assign to every row that lands in their else branch.
                holder.setText(R.id.title2, item.name)
                if(item.locations.isNullOrEmpty()) {
                    holder.setGone(R.id.locate,true)
                }else{
                    holder.setGone(R.id.locate,false)
                }
                holder.setText(R.id.locate, item.locations)
            }

            2 -> {
                // List form of type 0: title, finishTime, a detail arrow and an img3 that posts a
                // ClickSlideEventBus with true.
                val textView: TextView = holder.getView(R.id.tv_detail)
                holder.setText(R.id.title, item.name)
                    .setText(R.id.title3, item.finishTime?.formatDSL(1))
                // setCompoundDrawables draws only drawables whose bounds are already set, which
                // getDrawableDetail supplies.
                textView.setCompoundDrawables(
                    null, null, getDrawableDetail(), null
                )
                // Rows outside the 0/2/6 group hide clTop and g1 and show the off image instead.
                if (item.dataType != 0 && item.dataType != 2 && item.dataType != 6) {
                    holder.setVisible(R.id.clTop, false)
                        .setVisible(R.id.g1, false)
                        .setVisible(R.id.off, true)
                        .setImageResource(R.id.off, R.mipmap.icon_home_icon4_2)
                } else {
                    holder.setVisible(R.id.clTop, true)
                        .setVisible(R.id.g1, true)
                        .setVisible(R.id.off, false)
                }
                val img3: ImageView = holder.getView(R.id.img3)
                img3.setTag(getRealPositionDSL(holder,this))
                // The row index is read from img3's tag at click time, and the bean then at that
                // index is posted.
                img3.setOnClickListener {
                    runOnceDSL {
                        val pos = img3.tag as Int
                        val bean = data[pos]
                        EventBus.getDefault().post(
                            ClickSlideEventBus(
                                true, pos, bean.status, bean.dataType
                            )
                        )
                    }
                }

                if(item.locations.isNullOrEmpty()) {
                    holder.setGone(R.id.locate,true)
                }else{
                    holder.setGone(R.id.locate,false)
                }
                holder.setText(R.id.locate, item.locations)
            }

            5 -> {
                holder.setText(R.id.title2, item.name)
                if(item.locations.isNullOrEmpty()) {
                    holder.setGone(R.id.locate,true)
                }else{
                    holder.setGone(R.id.locate,false)
                }
                holder.setText(R.id.locate, item.locations)
            }

            else -> {}
        }
    }

    //初始化底部的小点
    private fun initRv(
        size: Int, holder: BaseViewHolder
    ) {
        // Size 0 hides all four dots, 1 to 3 show that many starting at v1, and anything larger
        // shows all four; 6 reports still give four dots.
        when (size) {
            0 -> {
                holder.setGone(R.id.v1, true)
                holder.setGone(R.id.v2, true)
                holder.setGone(R.id.v3, true)
                holder.setGone(R.id.v4, true)
            }

            1 -> {
                holder.setGone(R.id.v1, false)
                holder.setGone(R.id.v2, true)
                holder.setGone(R.id.v3, true)
                holder.setGone(R.id.v4, true)
            }

            2 -> {
                holder.setGone(R.id.v1, false)
                holder.setGone(R.id.v2, false)
                holder.setGone(R.id.v3, true)
                holder.setGone(R.id.v4, true)
            }

            3 -> {
                holder.setGone(R.id.v1, false)
                holder.setGone(R.id.v2, false)
                holder.setGone(R.id.v3, false)
                holder.setGone(R.id.v4, true)
            }

            else -> {
                holder.setGone(R.id.v1, false)
                holder.setGone(R.id.v2, false)
                holder.setGone(R.id.v3, false)
                holder.setGone(R.id.v4, false)
            }
        }
    }

    //切换轮播的时候调用这个刷新小点
    fun changeIcon(holder: BaseViewHolder, curP: Int) {
        // curP 0 to 3 draws dot2 on the matching view and dot1 on the other three; any other value
        // changes nothing.
        when (curP) {
            0 -> {
                holder.setImageResource(R.id.v1, R.drawable.ic_shape_home_dot2)
                holder.setImageResource(R.id.v4, R.drawable.ic_shape_home_dot1)
                holder.setImageResource(R.id.v2, R.drawable.ic_shape_home_dot1)
                holder.setImageResource(R.id.v3, R.drawable.ic_shape_home_dot1)
            }

            1 -> {
                holder.setImageResource(R.id.v1, R.drawable.ic_shape_home_dot1)
                holder.setImageResource(R.id.v2, R.drawable.ic_shape_home_dot2)
                holder.setImageResource(R.id.v3, R.drawable.ic_shape_home_dot1)
                holder.setImageResource(R.id.v4, R.drawable.ic_shape_home_dot1)
            }

            2 -> {
                holder.setImageResource(R.id.v1, R.drawable.ic_shape_home_dot1)
                holder.setImageResource(R.id.v2, R.drawable.ic_shape_home_dot1)
                holder.setImageResource(R.id.v3, R.drawable.ic_shape_home_dot2)
                holder.setImageResource(R.id.v4, R.drawable.ic_shape_home_dot1)
            }

            3 -> {
                holder.setImageResource(R.id.v1, R.drawable.ic_shape_home_dot1)
                holder.setImageResource(R.id.v2, R.drawable.ic_shape_home_dot1)
                holder.setImageResource(R.id.v3, R.drawable.ic_shape_home_dot1)
                holder.setImageResource(R.id.v4, R.drawable.ic_shape_home_dot2)
            }

            else -> {}
        }
    }

    /**
     * Shared by every row: loaded once from the application context and reused for each tv_detail,
     * so the same Drawable instance is set on many TextViews.
     */
    private var drawableDetail: Drawable? = null
    private fun getDrawableDetail(): Drawable? {
        if (drawableDetail == null) {
            // Bounds are 5 by 9, each passed through toPxDSL and truncated to Int. If getDrawable
            // returns null the field stays null and the next call tries again.
            drawableDetail =
                ContextCompat.getDrawable(MyApplication.context, R.drawable.me_menu_right)
                    ?.apply {
                        setBounds(
                            0, 0, 5.toPxDSL().toInt(), 9.toPxDSL().toInt()
                        )
                    }
        }
        return drawableDetail
    }

    /**
     * Saves false under main_show_grid and maps 0 to 2, 1 to 3 and everything else to 5. It only
     * rewrites itemType values, so the list has to be refreshed afterwards to rebind with the new
     * layouts. It expects grid types: a list row of type 2 would fall to the else branch and
     * become 5.
     */
    fun changeListView() {
        SpUtil.saveBoolean("main_show_grid", false)
        data.forEach {
            when (it.itemType) {
                0 -> {
                    it.itemType = 2
                }

                1 -> {
                    it.itemType = 3
                }

                else -> {
                    it.itemType = 5
                }
            }
        }
    }

    /**
     * Inverse of changeListView: saves true and maps 3 to 1, 2 to 0 and everything else to 4.
     * Called on grid rows, a type 0 row would fall to the else branch and become 4.
     */
    fun changeGridView() {
        SpUtil.saveBoolean("main_show_grid", true)
        data.forEach {
            when (it.itemType) {
                3 -> {
                    it.itemType = 1
                }

                2 -> {
                    it.itemType = 0
                }

                else -> {
                    it.itemType = 4
                }
            }
        }
    }

}
