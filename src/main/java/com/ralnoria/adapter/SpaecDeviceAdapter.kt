/*
 * Binds SpaceDeviceListBean rows into list items whose layout and wiring depend on each row's
 * itemType, with load-more support from the BaseQuickAdapter library. For type 3 rows it builds a
 * looping ViewPager2 of detect reports, starts one of two animation views according to dataType,
 * and turns a tap on the pager into a WebActivity launch and a slide action into a
 * SpaceClickEventBus post. Type 2 rows post the same event from an image click. Handlers read the
 * row index back from view tags set during binding and look the row up again in data, and the
 * pager's current report index is kept in a tag that its page callback updates.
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
import com.ralnoria.activity.home.space.SpaceDievceActivity
import com.ralnoria.activity.web.WebActivity
import com.ralnoria.adapter.home.HomeFragmentLoop2Adapter
import com.ralnoria.bean.SpaceDeviceListBean
import com.ralnoria.bean.eventbus.SpaceClickEventBus
import com.ralnoria.ext.getRealPositionDSL
import com.ralnoria.ext.toPxDSL
import com.ralnoria.ext.formatDSL
import com.ralnoria.ext.getStringDSL
import com.ralnoria.ext.showToastDSL
import com.ralnoria.ext.setLoopDataDSL
import com.ralnoria.ext.updateHomeLiveData
import com.ralnoria.ext.setCurrentItemDSL2
import com.ralnoria.ext.runOnceDSL
import com.ralnoria.util.ContentUtil
import com.ralnoria.widget.AnimateRightView
import com.ralnoria.widget.AnimateTopView
import com.ralnoria.widget.ClickSlideView
import com.ralnoria.widget.MyLinearLayout
import com.ralnoria.widget.OnPageCallBack
import java.util.UUID
import kotlin.math.abs
import org.greenrobot.eventbus.EventBus

class SpaecDeviceAdapter : BaseMultiItemQuickAdapter<SpaceDeviceListBean, BaseViewHolder>(), LoadMoreModule {
    /**
     * Maps itemType values 2, 3 and 5 to their layouts; convert switches on the row's itemType to
     * pick its branch.
     */
    init {
        addItemType(2, R.layout.item_home3)
        addItemType(3, R.layout.item_home4)
        addItemType(5, R.layout.item_home6)
    }

    override fun convert(holder: BaseViewHolder, item: SpaceDeviceListBean) {
        // p is the adapter position from getRealPositionDSL; as a string it is the key given to
        // setLoopDataDSL, the animation views, the loop adapter and OnPageCallBack.
        val p = holder.getRealPositionDSL(this)
        when (item.itemType) {
            0 -> {
                holder.setText(R.id.time, item.finishTime?.formatDSL(1))
                    .setText(R.id.title, item.name)
                    .setText(R.id.status, getStringDSL(R.string.off_line))
                // dataType 0, 2 or 6 selects the first icon and every other value the second; the
                // type 3 and type 2 branches use the same three-value test.
                if (item.dataType == 0 || item.dataType == 2 || item.dataType == 6) {
                    holder.setImageResource(R.id.icon, R.mipmap.icon_home_icon1)
                } else {
                    holder.setImageResource(R.id.icon, R.mipmap.icon_home_icon2)
                }
            }

            3 -> {
                holder.setText(R.id.title, item.name)
                    .setText(R.id.title3, ContentUtil.getDateStr(item.workingTime))
                val animRightView = holder.getView<AnimateRightView>(R.id.animRightView)
                val animTopView = holder.getView<AnimateTopView>(R.id.animTopView)
                // For dataType 0, 2 or 6 the right animation and slide control are shown; status 2
                // shows online with a green dot, status 3 shows the device-model-off text with a
                // sleep dot, and any other status leaves the status text and dot as they were.
                if (item.dataType == 0 || item.dataType == 2 || item.dataType == 6) {
                    holder.setVisible(R.id.img2, true).setVisible(R.id.animRightView, true)
                        .setVisible(R.id.slide, true).setVisible(2131296628, false).setVisible(R.id.animTopView, false)
                    // Each branch starts one animation view and stops the other, so a holder
                    // rebound with a different dataType does not leave the hidden one started.
                    animRightView.start(p.toString())
                    animTopView.stop()
                    if (item.status == 2) {
                        holder.setText(R.id.status, R.string.on_line)
                        holder.setBackgroundResource(R.id.i1, R.drawable.ic_shape_green_dot)
                    } else if (item.status == 3) {
                        holder.setText(R.id.status, R.string.device_model_off)
                        holder.setBackgroundResource(R.id.i1, R.drawable.ic_shape_sleep_dot)
                    }
                } else {
                    // Any other dataType shows the top animation and the 2131296628 image instead,
                    // and always reports online with a green dot.
                    holder.setVisible(R.id.img2, false).setVisible(R.id.animRightView, false)
                        .setVisible(R.id.slide, false).setVisible(2131296628, true).setVisible(R.id.animTopView, true)
                        .setImageResource(2131296628, R.mipmap.icon_home_icon4)
                    animTopView.start(p.toString())
                    animRightView.stop()
                    holder.setText(R.id.status, R.string.on_line)
                    holder.setBackgroundResource(R.id.i1, R.drawable.ic_shape_green_dot)
                }
                val rv = holder.getView<ViewPager2>(R.id.rv2)
                val alpha1 = holder.getView<View>(R.id.alpha1)
                val alpha2 = holder.getView<View>(R.id.alpha2)
                // A new random tag per bind identifies this pager instance; it is registered with
                // setLoopDataDSL under the position key and stored on rv.tag, and the page
                // callback below acts only when the string it receives equals rv.tag.
                val tag = UUID.randomUUID().toString()
                setLoopDataDSL(p.toString(), tag)
                rv.tag = tag
                // The loop adapter gets the reports, key, tag, pager and the two alpha views; its
                // callback moves the pager with setCurrentItemDSL2, passing 800L.
                val adapter = HomeFragmentLoop2Adapter(
                    context as SpaceDievceActivity, item.detectReports, p.toString(),
                    tag,
                    rv,
                    alpha1,
                    alpha2
                ) { pager, a1, a2, position, _ ->
                    pager.setCurrentItemDSL2(position, a1, a2, 800L)
                }
                rv.adapter = adapter
                // These tags carry state to the touch handler: R.id.position holds the row index
                // and R.id.tv_tag the index of the shown report, starting at 0.
                rv.setTag(R.id.position, p)
                rv.setTag(R.id.tv_tag, 0)
                rv.registerOnPageChangeCallback(OnPageCallBack(p.toString(), rv) { t, position ->
                    if (rv.tag as String == t) {
                        adapter.currentPosition = position
                        // The page index is folded onto the report list, e.g. page 7 with 3
                        // reports stores report 1; a null or empty list divides by 1, so the index
                        // is 0 and the later getOrNull lookup finds nothing.
                        rv.setTag(R.id.tv_tag, position % (item.detectReports?.size ?: 1).coerceAtLeast(1))
                    }
                })
                // Press coordinates kept from ACTION_DOWN so the release can be compared against
                // them.
                var fx = 0F;var fy = 0F
                holder.getView<MyLinearLayout>(R.id.rv2_layout).setOnTouchEventDSL(rv) { vp, action, event ->
                    when (action) {
                        MotionEvent.ACTION_DOWN -> {
                            fx = event?.x ?: 0F;fy = event?.y ?: 0F
                            // A press publishes "<tag>-1" and a release or cancel "<tag>-0"
                            // through updateHomeLiveData, using the tag of the adapter currently
                            // on the pager.
                            updateHomeLiveData("${(vp.adapter as HomeFragmentLoop2Adapter).tag}-1")
                        }

                        MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                            val fxm = event?.x ?: 0F
                            val fym = event?.y ?: 0F
                            updateHomeLiveData("${(vp.adapter as HomeFragmentLoop2Adapter).tag}-0")
                            // only a release within 5px of the press point counts as a tap
                            if (abs(fx - fxm) > 5F || abs(fy - fym) > 5F) return@setOnTouchEventDSL
                            // Row and report index come from the pager's tags, so the report
                            // opened is the one the page callback last recorded.
                            val position = vp.getTag(R.id.position) as Int
                            val i = vp.getTag(R.id.tv_tag) as Int
                            // A row with no report opens nothing.
                            val detectReport = data[position].detectReports?.getOrNull(i) ?: return@setOnTouchEventDSL
                            // WebActivity receives "form" = 3 and a "url" built by
                            // ContentUtil.getH5 from type 8 plus the report's id and dataType.
                            val intent1 = Intent(context, WebActivity::class.java)
                            intent1.putExtra(
                                "form",
                                3
                            )
                            intent1.putExtra(
                                "url",
                                ContentUtil.getH5(
                                    mutableMapOf(
                                        "type" to 8,
                                        "id" to detectReport.id,
                                        "dataType" to detectReport.dataType
                                    )
                                )
                            )
                            context.startActivity(intent1)
                        }
                    }
                }
                val slideView = holder.getView<ClickSlideView>(R.id.slide)
                // The slide view's tag holds the row index that its click handler reads back.
                slideView.tag = holder.getRealPositionDSL(this)
                slideView.setClick({
                    val position = it.tag as Int
                    val device = data[position]
                    // operate "1" only shows a permission-denied toast; any other value posts
                    // SpaceClickEventBus with false as the first argument, while the type 2 image
                    // click posts true.
                    if (device.operate=="1"){
                        showToastDSL(context, R.string.permission_denied)
                    }else {
                        EventBus.getDefault().post(
                            SpaceClickEventBus(
                                false,
                                position = position,
                                status = device.status,
                                dataType = device.dataType
                            )
                        )
                    }
                }, { slideView, currentStatus ->
                    if (p == slideView.tag as Int) animRightView.setRunningStatus(currentStatus)
                })

                // The 2131297215 view is hidden when locations is null or empty and shown
                // otherwise; its text is set in both cases.
                if (item.locations.isNullOrEmpty()) {
                    holder.setGone(2131297215, true)
                } else {
                    holder.setGone(2131297215, false)
                }
                holder.setText(2131297215, item.locations)
            }

            5 -> {
                // Type 5 rows set only the title and the same location label.
                holder.setText(R.id.tv_title, item.name)
                if (item.locations.isNullOrEmpty()) {
                    holder.setGone(2131297215, true)
                } else {
                    holder.setGone(2131297215, false)
                }
                holder.setText(2131297215, item.locations)
            }

            2 -> {
                val tvDetail = holder.getView<TextView>(R.id.tv_detail)
                holder.setText(R.id.title, item.name)
                    .setText(R.id.title3, item.finishTime?.formatDSL(1))
                // drawableDetail is built with explicit bounds, which setCompoundDrawables needs
                // because it draws the drawable at the bounds it already has.
                tvDetail.setCompoundDrawables(null, null, drawableDetail, null)
                // dataType 0, 2 or 6 shows img2 and g1; other values show the 2131296628 image
                // with its own icon instead.
                if (item.dataType == 0 || item.dataType == 2 || item.dataType == 6) {
                    holder.setVisible(R.id.img2, true).setVisible(R.id.g1, true)
                        .setVisible(2131296628, false)
                } else {
                    holder.setVisible(R.id.img2, false).setVisible(R.id.g1, false)
                        .setVisible(2131296628, true).setImageResource(2131296628, R.mipmap.icon_home_icon4_2)
                }
                val img3 = holder.getView<ImageView>(R.id.img3)
                img3.tag = holder.getRealPositionDSL(this)
                img3.setOnClickListener {
                    // The click body runs inside runOnceDSL; it reads the row index from img3's
                    // tag and applies the same operate "1" permission check as the slide control.
                    runOnceDSL {
                        val position2 = img3.tag as Int
                        val device = data[position2]
                        if (device.operate=="1"){
                            showToastDSL(context, R.string.permission_denied)
                        }else {
                            EventBus.getDefault().post(
                                SpaceClickEventBus(
                                    true,
                                    position = position2,
                                    status = device.status,
                                    dataType = device.dataType
                                )
                            )
                        }
                    }
                }
                if (item.locations.isNullOrEmpty()) {
                    holder.setGone(2131297215, true)
                } else {
                    holder.setGone(2131297215, false)
                }
                holder.setText(2131297215, item.locations)
            }
        }
    }

    /**
     * Loaded on first read from the application context and cached in the backing field, sized 5
     * by 9 converted through toPxDSL; if getDrawable returns null the field stays null and the
     * next read tries again.
     */
    private var drawableDetail: Drawable? = null
        get() {
            if (field == null) {
                field = ContextCompat.getDrawable(MyApplication.context, R.drawable.me_menu_right)?.apply {
                    setBounds(0, 0, 5.toPxDSL().toInt(), 9.toPxDSL().toInt())
                }
            }
            return field
        }

    /**
     * Shows the first min(size, 4) of the dots v1 to v4 and hides the rest, e.g. size 2 shows v1
     * and v2; a negative size falls to the else branch and shows all four.
     */
    private fun initRv(size: Int, holder: BaseViewHolder) {
        when (size) {
            0 -> {
                holder.setGone(R.id.v1, true).setGone(R.id.v2, true).setGone(R.id.v3, true).setGone(R.id.v4, true)
            }

            1 -> {
                holder.setGone(R.id.v1, false).setGone(R.id.v2, true).setGone(R.id.v3, true).setGone(R.id.v4, true)
            }

            2 -> {
                holder.setGone(R.id.v1, false).setGone(R.id.v2, false).setGone(R.id.v3, true).setGone(R.id.v4, true)
            }

            3 -> {
                holder.setGone(R.id.v1, false).setGone(R.id.v2, false).setGone(R.id.v3, false).setGone(R.id.v4, true)
            }

            else -> {
                holder.setGone(R.id.v1, false).setGone(R.id.v2, false).setGone(R.id.v3, false).setGone(R.id.v4, false)
            }
        }
    }

    /**
     * Gives dot index curP (0 to v1, 1 to v2, 2 to v3, 3 to v4) the dot2 drawable and the others
     * dot1; any other value leaves all four images unchanged.
     */
    private fun changeIcon(holder: BaseViewHolder, curP: Int) {
        when (curP) {
            0 -> {
                holder.setImageResource(R.id.v1, R.drawable.ic_shape_home_dot2)
                    .setImageResource(R.id.v4, R.drawable.ic_shape_home_dot1)
                    .setImageResource(R.id.v2, R.drawable.ic_shape_home_dot1)
                    .setImageResource(R.id.v3, R.drawable.ic_shape_home_dot1)
            }

            1 -> {
                holder.setImageResource(R.id.v1, R.drawable.ic_shape_home_dot1)
                    .setImageResource(R.id.v4, R.drawable.ic_shape_home_dot1)
                    .setImageResource(R.id.v2, R.drawable.ic_shape_home_dot2)
                    .setImageResource(R.id.v3, R.drawable.ic_shape_home_dot1)
            }

            2 -> {
                holder.setImageResource(R.id.v1, R.drawable.ic_shape_home_dot1)
                    .setImageResource(R.id.v4, R.drawable.ic_shape_home_dot1)
                    .setImageResource(R.id.v2, R.drawable.ic_shape_home_dot1)
                    .setImageResource(R.id.v3, R.drawable.ic_shape_home_dot2)
            }

            3 -> {
                holder.setImageResource(R.id.v1, R.drawable.ic_shape_home_dot1)
                    .setImageResource(R.id.v4, R.drawable.ic_shape_home_dot2)
                    .setImageResource(R.id.v2, R.drawable.ic_shape_home_dot1)
                    .setImageResource(R.id.v3, R.drawable.ic_shape_home_dot1)
            }
        }
    }
}
