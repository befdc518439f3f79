/*
 * Draws a five-band gauge for one reading: a title, the value with its unit, a bar with a marker
 * placed by the value, and five band labels under the bar with the active one highlighted. Callers
 * chain setType and setValue, then call build. build clears the children and defers the layout
 * work with post, so the view's width is known when it runs. Inside that block initMaxAndMin must
 * run first, because it fills level, initWidth, min and max, which getBtnMargin reads to place the
 * marker. setTextViewStyle then repeats the band thresholds to pick the label to highlight.
 */
package com.ralnoria.widget

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.ralnoria.R
import com.ralnoria.ext.toPxDSL
import com.ralnoria.ext.log

class DeviceInfoView : ConstraintLayout {

    /**
     * Any value outside 1 to 5 makes build log and return without drawing.
     */
    private var type = 0          //1 代表甲醛、2代表tvoc、3代表pm2.5、4代表温度、5代表湿度
    private var value = ""
    private var unit = ""


    /**
     * Width of this view in px, read inside build's posted block; it stays 0 until then.
     */
    private var rootWidth = 0
    /**
     * min and max are the lower and upper readings of the band the value falls in; both are 0 for
     * band 1, which makes getBtnMargin skip interpolation.
     */
    private var max = 0f
    private var min = 0f
    /**
     * Pixel offset from the left edge where the current band starts on the bar.
     */
    private var initWidth = 0
    /**
     * The bar is split into four lineWidth units: band 1 covers the first half unit, bands 2 to 4
     * one unit each starting at 0.5, 1.5 and 2.5 units, and band 5 the last half unit, so the five
     * bands fill exactly 4 units.
     */
    private val lineValue = 4
    /**
     * rootWidth / lineValue with integer division, e.g. 400px gives 100.
     */
    private var lineWidth = 0
    /**
     * Band index 1 to 5; bands 1 and 5 are half a lineWidth wide, the others a full one.
     */
    private var level = 1
    /**
     * Marker width in px, used both as its layout width and to centre and clamp it in
     * getBtnMargin.
     */
    private val btnWidth = 25.toPxDSL().toInt()

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )


    /**
     * Returns this so calls can be chained; the change shows only on the next build.
     */
    fun setType(type: Int): DeviceInfoView {
        this.type = type
        return this
    }

    fun setValue(value: String, unit: String): DeviceInfoView {
        // An empty reading becomes "0" so the numeric parse during build does not fail on it; the
        // unit is stored as given, and build refuses an empty one.
        this.value = if (value == "") "0" else value
        this.unit = unit
        return this
    }


    /**
     * Finds which of five bands the value lies in, using per-type thresholds where each band
     * includes its lower bound and excludes its upper one, then stores the band's start offset and
     * reading range. It needs lineWidth, so it is only meaningful after build has set that.
     * Example for type 3 with lineWidth 100: 95 is not below 75 but is below 115, so level 3,
     * initWidth 50 * 3 = 150, min 75, max 115.
     */
    private fun initMaxAndMin() {
        // Throws NumberFormatException if value is not numeric; this runs inside the posted block,
        // so the error surfaces there and not at the build call.
        val valueToDouble = value.toDouble()
        when (type) {
            1 -> {
                if (valueToDouble < 0.02) {
                    level = 1
                    // Band 1 starts at the bar's left edge, and its min equals its max, so
                    // getBtnMargin pins the marker at 0 for any reading in it.
                    initWidth = 0
                    min = 0f
                    max = 0f

                } else if (valueToDouble < 0.08) {
                    level = 2
                    initWidth = lineWidth / 2
                    min = 0.02f
                    max = 0.08f
                } else if (valueToDouble < 0.1) {
                    level = 3
                    // lineWidth / 2 is integer-divided before multiplying, so an odd lineWidth
                    // such as 101 gives 50 * 3 = 150 rather than 151.
                    initWidth = lineWidth / 2 * 3
                    min = 0.08f
                    max = 0.1f
                } else if (valueToDouble < 0.5) {
                    level = 4
                    initWidth = lineWidth / 2 * 5
                    min = 0.1f
                    max = 0.5f
                } else {
                    // Band 5 has no upper threshold; max only sets how far across the half segment
                    // a reading goes, and readings beyond it are capped at the bar end in
                    // getBtnMargin.
                    level = 5
                    initWidth = lineWidth / 2 * 7
                    min = 0.5f
                    max = 1f
                }
            }
            2 -> {
                if (valueToDouble < 0.16) {
                    level = 1
                    initWidth = 0
                    min = 0f
                    max = 0f
                } else if (valueToDouble < 0.6) {
                    level = 2
                    initWidth = lineWidth / 2
                    min = 0.16f
                    max = 0.6f
                } else if (valueToDouble < 1.5) {
                    level = 3
                    initWidth = lineWidth / 2 * 3
                    min = 0.6f
                    max = 1.5f
                } else if (valueToDouble < 3) {
                    level = 4
                    initWidth = lineWidth / 2 * 5
                    min = 1.5f
                    max = 3f
                } else {
                    level = 5
                    initWidth = lineWidth / 2 * 7
                    min = 3f
                    max = 5f
                }

            }
            3 -> {
                if (valueToDouble < 35) {
                    level = 1
                    initWidth = 0
                    min = 0f
                    max = 0f
                } else if (valueToDouble < 75) {
                    level = 2

                    initWidth = lineWidth / 2
                    min = 35f
                    max = 75f

                } else if (valueToDouble < 115) {
                    level = 3
                    initWidth = lineWidth / 2 * 3
                    min = 75f
                    max = 115f
                } else if (valueToDouble < 150) {
                    level = 4
                    initWidth = lineWidth / 2 * 5
                    min = 115f
                    max = 150f
                } else {
                    level = 5
                    initWidth = lineWidth / 2 * 7
                    min = 150f
                    max = 180f
                }

            }
            4 -> {
                // Temperature thresholds can be negative; any reading below -2 falls in band 1,
                // and the marker stays at the left edge.
                if (valueToDouble < -2) {
                    level = 1
                    initWidth = 0
                    min = 0f
                    max = 0f
                } else if (valueToDouble < 14) {
                    level = 2
                    initWidth = lineWidth / 2
                    min = -2f
                    max = 14f
                } else if (valueToDouble < 28) {
                    level = 3
                    initWidth = lineWidth / 2 * 3
                    min = 14f
                    max = 28f
                } else if (valueToDouble < 34) {
                    level = 4
                    initWidth = lineWidth / 2 * 5
                    min = 28f
                    max = 34f
                } else {
                    level = 5
                    initWidth = lineWidth / 2 * 7
                    min = 34f
                    max = 42f
                }
            }
            5 -> {
                if (valueToDouble < 8) {
                    level = 1
                    initWidth = 0
                    min = 0f
                    max = 0f

                } else if (valueToDouble < 32) {
                    level = 2
                    initWidth = lineWidth / 2
                    min = 8f
                    max = 32f

                } else if (valueToDouble < 50) {
                    level = 3
                    initWidth = lineWidth / 2 * 3
                    min = 32f
                    max = 50f
                } else if (valueToDouble < 80) {
                    level = 4
                    initWidth = lineWidth / 2 * 5
                    min = 50f
                    max = 80f
                } else {
                    level = 5
                    initWidth = lineWidth / 2 * 7
                    min = 80f
                    max = 100f
                }
            }
        }
    }



    //开始布局
    fun build() {

        // value is empty only if setValue was never called, since setValue replaces an empty
        // string with "0".
        if (type !in 1..5 || value.isEmpty() || unit.isEmpty()) {
            "传入数据不完整，请检查".log()
            return
        }

        // Removes views from an earlier build so repeated calls do not stack duplicate children.
        removeAllViews()
        // Deferred to the view's message queue so this.width is read after layout instead of while
        // it is still 0.
        post {
            rootWidth = this.width
            lineWidth = rootWidth / lineValue
            // Must follow the lineWidth assignment, because every band offset is a multiple of
            // lineWidth.
            initMaxAndMin()
            val name = TextView(context).apply {
                setTextColor(Color.parseColor("#FF4A4A4A"))
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
                typeface = Typeface.DEFAULT_BOLD

            }

            // Aligned to the bottom of the value text R.id.tv, which is added later in this block;
            // ConstraintLayout resolves these ids at layout time, so addView order does not
            // matter. Id 0 is the parent.
            addView(
                name,
                LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
                    bottomToBottom = R.id.tv
                    leftToLeft = 0
                })
            val titleNameStr = getTitleName()
            // For the two types whose titles carry a range suffix, everything from index 2 (type
            // 1) or index 4 (type 2) to the end is drawn at 10dp in its own colour. For type 2,
            // index 4 is the space after "TVOC", so the whole suffix is restyled.
            if (type == 1 || type == 2) {
                name.text = SpannableString(titleNameStr).apply {
                    setSpan(
                        ForegroundColorSpan(Color.parseColor("#FFBEBEBE")),
                        if (type == 1) 2 else 4,
                        titleNameStr.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    setSpan(
                        AbsoluteSizeSpan(10, true),
                        if (type == 1) 2 else 4,
                        titleNameStr.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }

            } else {
                name.text = titleNameStr
            }


            // The whole text is 8sp; spans on the first value.length characters make the number
            // 14dp, bold and in its own colour, leaving the unit at the smaller size.
            val tv = TextView(context).apply {
                id = R.id.tv
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 8f)
                setTextColor(Color.parseColor("#FFCDCDCD"))
                text = SpannableString("$value$unit")
                    .apply {
                        setSpan(
                            AbsoluteSizeSpan(14, true),
                            0,
                            value.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        setSpan(
                            ForegroundColorSpan(Color.parseColor("#000000")),
                            0,
                            value.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        setSpan(
                            StyleSpan(Typeface.BOLD),
                            0,
                            value.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }

            }

            // Pinned to the top right corner; the title and the bar are positioned relative to
            // this view's id.
            addView(
                tv,
                LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
                    topToTop = 0
                    rightToRight = 0
                })


            val imgBg = ImageView(context).apply {
                scaleType = ImageView.ScaleType.FIT_XY
                id = R.id.img_bg
                setImageResource(getImgRes())
            }
            // Width 0 with left and right tied to the parent stretches the bar across the full
            // view width, which is the rootWidth the marker position is measured against.
            addView(
                imgBg,
                LayoutParams(0, 6.toPxDSL().toInt())
                    .apply {
                        topToBottom = R.id.tv
                        leftToLeft = 0
                        rightToRight = 0
                        setMargins(0, 14.toPxDSL().toInt(), 0, 0)
                    })


            val img = ImageView(context).apply {
                id = R.id.img
                scaleType = ImageView.ScaleType.FIT_CENTER
                setImageResource(R.mipmap.icon_device_info_tubiao)
            }
            // Centred vertically on the bar by tying its top and bottom to it; its horizontal
            // place comes only from marginStart.
            addView(
                img,
                LayoutParams(
                    btnWidth,
                    34.toPxDSL().toInt()
                ).apply {
                    topToTop = R.id.img_bg
                    leftToLeft = 0
                    bottomToBottom = R.id.img_bg
                    // Relies on initMaxAndMin having already run in this block, since it reads
                    // level, initWidth, min and max.
                    marginStart = getBtnMargin()
                })

            val line = View(context).apply {
                id = R.id.line
            }

            // A 1px view 20dp below the bar with no background set; it serves only as the vertical
            // anchor for the five labels.
            addView(line, LayoutParams(0, 1).apply {
                leftToLeft = 0
                rightToRight = 0
                topToBottom = R.id.img_bg
                setMargins(0, 20.toPxDSL().toInt(), 0, 0)
            })




            // tv1 sits at the left edge and tv5 at the right; tv2 to tv4 are each tied to both
            // neighbours, so the five labels spread across the width.
            val tv1: TextView = TextView(context).apply {
                id = R.id.tv1
                setTextColor(Color.parseColor("#FFE4E4E4"))
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
                text = getHintText(1)
            }
            addView(tv1, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
                topToTop = R.id.line
                bottomToBottom = R.id.line
                leftToLeft = 0
            })

            val tv2: TextView = TextView(context).apply {
                id = R.id.tv2
                setTextColor(Color.parseColor("#FFE4E4E4"))
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
                text = getHintText(2)
            }
            addView(tv2, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
                topToTop = R.id.line
                bottomToBottom = R.id.line
                leftToRight = R.id.tv1
                rightToLeft = R.id.tv3
            })

            val tv3: TextView = TextView(context).apply {
                id = R.id.tv3
                setTextColor(Color.parseColor("#FFE4E4E4"))
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
                text = getHintText(3)
            }
            addView(tv3, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
                topToTop = R.id.line
                bottomToBottom = R.id.line
                leftToRight = R.id.tv2
                rightToLeft = R.id.tv4
            })

            val tv4 = TextView(context).apply {
                id = R.id.tv4
                setTextColor(Color.parseColor("#FFE4E4E4"))
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
                text = getHintText(4)
            }
            addView(tv4, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
                topToTop = R.id.line
                bottomToBottom = R.id.line
                leftToRight = R.id.tv3
                rightToLeft = R.id.tv5
            })

            val tv5 = TextView(context).apply {
                id = R.id.tv5
                setTextColor(Color.parseColor("#FFE4E4E4"))
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
                text = getHintText(5)
            }

            addView(tv5, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
                topToTop = R.id.line
                bottomToBottom = R.id.line
                rightToRight = 0
            })

            // Runs after all five labels exist; the views are passed in band order 1 to 5, which
            // the indexes in setTextViewStyle rely on.
            setTextViewStyle(tv1, tv2, tv3, tv4, tv5)
        }


    }


    /**
     * Picks the label of the band the value lies in and makes it bold in that band's colour,
     * leaving the other four as created. It repeats the thresholds used by initMaxAndMin and
     * indexes tvs 0 to 4, so it needs at least five views.
     */
    private fun setTextViewStyle(vararg tvs: TextView) {
        var first: TextView? = null
        var color = 0


        val valueToFloat = value.toFloat()
        when (type) {
            5 -> {
                if (valueToFloat < 8) {
                    first = tvs[0]
                    color = Color.parseColor("#FFFBCF90")
                } else if (valueToFloat < 32) {
                    first = tvs[1]
                    color = Color.parseColor("#FFECC153")
                } else if (valueToFloat < 50) {
                    first = tvs[2]
                    color = Color.parseColor("#FF85BA71")
                } else if (valueToFloat < 80) {
                    first = tvs[3]
                    color = Color.parseColor("#FF44AAA0")
                } else {
                    first = tvs[4]
                    color = Color.parseColor("#FF4277A8")
                }
            }
            4 -> {
                if (valueToFloat < -2) {
                    first = tvs[0]
                    color = Color.parseColor("#FF4275A7")
                } else if (valueToFloat < 14) {
                    first = tvs[1]
                    color = Color.parseColor("#FF43A6A5")
                } else if (valueToFloat < 28) {
                    first = tvs[2]
                    color = Color.parseColor("#FF94BE6C")
                } else if (valueToFloat < 34) {
                    first = tvs[3]
                    color = Color.parseColor("#FFF98E31")
                } else {
                    first = tvs[4]
                    color = Color.parseColor("#FFF94343")
                }
            }
            3 -> {
                if (valueToFloat < 35) {
                    first = tvs[0]
                    color = Color.parseColor("#FF4EAD87")
                } else if (valueToFloat < 75) {
                    first = tvs[1]
                    color = Color.parseColor("#FF78B776")
                } else if (valueToFloat < 115) {
                    first = tvs[2]
                    color = Color.parseColor("#FF94BE6C")
                } else if (valueToFloat < 150) {
                    first = tvs[3]
                    color = Color.parseColor("#FFF98E31")
                } else {
                    first = tvs[4]
                    color = Color.parseColor("#FFF94343")
                }
            }
            2 -> {
                if (valueToFloat < 0.16) {
                    first = tvs[0]
                    color = Color.parseColor("#FF4EAD87")
                } else if (valueToFloat < 0.6) {
                    first = tvs[1]
                    color = Color.parseColor("#FF78B776")
                } else if (valueToFloat < 1.5) {
                    first = tvs[2]
                    color = Color.parseColor("#FF94BE6C")
                } else if (valueToFloat < 3) {
                    first = tvs[3]
                    color = Color.parseColor("#FFF98E31")
                } else {
                    first = tvs[4]
                    color = Color.parseColor("#FFF94343")
                }
            }
            1 -> {
                if (valueToFloat < 0.02) {
                    first = tvs[0]
                    color = Color.parseColor("#FF4EAD87")
                } else if (valueToFloat < 0.08) {
                    first = tvs[1]
                    color = Color.parseColor("#FF78B776")
                } else if (valueToFloat < 0.1) {
                    first = tvs[2]
                    color = Color.parseColor("#FF94BE6C")
                } else if (valueToFloat <= 0.5) {
                    first = tvs[3]
                    color = Color.parseColor("#FFF98E31")
                } else {
                    first = tvs[4]
                    color = Color.parseColor("#FFF94343")
                }
            }
        }

        // first stays null only for a type outside 1 to 5, which build already rejects.
        first?.apply {
            typeface = Typeface.DEFAULT_BOLD
            setTextColor(color)
        }

    }


    /**
     * Returns the marker's left margin in px. This is the start of the band plus the value's share
     * of the band width, shifted left by half the marker so its centre sits on the point, then
     * kept within 0 to rootWidth - btnWidth. Example: rootWidth 400, type 3, value 95 gives ratio
     * (95 - 75) / 40 = 0.5 and width 100, so the margin is 150 + 50 - btnWidth / 2.
     */
    private fun getBtnMargin(): Int {
        val present = (max - min)
        val current = value.toFloat() - min
        val parentWidth = rootWidth - btnWidth
        var position = 0f
        // present is 0 only for band 1, where min and max are both 0.
        if (present != 0f) {
            var l: Float
            // share of the current range, capped at the full segment
            var ratio = current / present
            // Only band 5 can exceed its max. For example, type 3 at 200 gives (200 - 150) / 30 >
            // 1, which is capped so the point stops at 350 + 50 = 400, the bar's right end, before
            // the final clamp.
            if (ratio > 1f) {
                ratio = 1f
            }
            // Bands 1 and 5 are half a lineWidth wide.
            val width = if (level == 1 || level == 5) (lineWidth / 2).toFloat() else lineWidth.toFloat()
            l = initWidth + width * ratio - btnWidth / 2f
            if (l < 0) {
                l = 0f
            }
            position = l
        } else {
            position = initWidth.toFloat()
        }

        // The final clamp keeps the whole marker inside the view, so at the right end the marker
        // is pulled in by its full width rather than half.
        if (position < 0) {
            position = 0f
        } else if (position > parentWidth) {
            position = parentWidth.toFloat()
        }

        return position.toInt()
    }


    /**
     * Title text for each type, empty for a type outside 1 to 5; the span start indexes in build
     * depend on how these strings begin.
     */
    private fun getTitleName(): String {
        var result = ""
        when (type) {
            1 -> result = "${getString(R.string.MF)} ${getString(R.string.stand_range_ch20)}"

            2 -> result = "TVOC ${getString(R.string.stand_range_tvoc)}"
            3 -> result = "PM2.5"
            4 -> result = getString(R.string.TEM)
            5 -> result = getString(R.string.HUM)
        }
        return result
    }

    /**
     * Bar background drawable for each type; types 1 to 3 share one image, and any other type
     * returns 0.
     */
    private fun getImgRes(): Int {
        var result = 0
        when (type) {
            1, 2, 3 -> {
                result = R.mipmap.icon_jiaquan
            }
            4 -> result = R.mipmap.icon_wendu
            5 -> result = R.mipmap.icon_shidu
        }
        return result
    }


    /**
     * Label for band index 1 to 5 under the current type; any other index gives an empty string.
     */
    private fun getHintText(index: Int): String {
        var result = ""
        when (type) {
            1, 2 -> {
                when (index) {
                    1 -> result = getString(R.string.excellent)
                    2 -> result = getString(R.string.good)
                    3 -> result = getString(R.string.danger)
                    4 -> result = getString(R.string.exceeding_standard)
                    5 -> result = getString(R.string.severely_exceeded)
                }
            }
            3 -> {
                when (index) {
                    1 -> result = getString(R.string.excellent)
                    2 -> result = getString(R.string.good)
                    3 -> result = getString(R.string.light_pollution)
                    4 -> result = getString(R.string.moderately_pollution)
                    5 -> result = getString(R.string.heavy_pollution)
                }
            }
            4 -> {
                when (index) {
                    1 -> result = getString(R.string.frozen)
                    2 -> result = getString(R.string.cold)
                    3 -> result = getString(R.string.comfortable)

                    4 -> result = getString(R.string.heat)

                    5 -> result = getString(R.string.hot)
                }
            }
            5 -> {
                when (index) {
                    1 -> result = getString(R.string.dry)
                    2 -> result = getString(R.string.slightly_dry)
                    3 -> result = getString(R.string.comfortable)

                    4 -> result = getString(R.string.slightly_wet)

                    5 -> result = getString(R.string.damp)
                }
            }
        }
        return result
    }

    /**
     * Resolves a string resource through this view's context.
     */
    private fun getString(res: Int): String {
        return context.getString(res)
    }


}
