/*
 * Lets the user pick a country or region calling code and hands it back to the screen that opened
 * it. During setup it fetches the country list from the server, sets each entry's letter to A–Z or
 * "#", sorts the list with the pinyin comparator and shows it. A side letter bar scrolls to the
 * first entry for a letter, and the text field filters the shown list. Tapping an entry returns
 * result code 1 with the "code" extra and closes the screen.
 */
package com.ralnoria.activity.login

import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import androidx.recyclerview.widget.LinearLayoutManager
import com.ralnoria.R
import com.ralnoria.activity.mine.ModifyPhoneActivity
import com.ralnoria.adapter.AreaAdapter
import com.ralnoria.api.ApiUrl
import com.ralnoria.base.BaseActivity
import com.ralnoria.bean.AreaBean
import com.ralnoria.ext.runOnceDSL
import com.ralnoria.util.PinyinComparator
import com.ralnoria.util.PinyinUtils
import kotlinx.android.synthetic.main.activity_select_area.*
import java.util.Collections

class SelectAreaActivity : BaseActivity() {

    lateinit var pinyinComparator: PinyinComparator

    var adapter: AreaAdapter? = null
    var areaBeans: MutableList<AreaBean>? = null
    private var filterDateList: MutableList<AreaBean>? = null

    /**
     * Says which screen opened this one; values 0 to 5 pick the target class in the click handler,
     * and 0 is used when the extra is absent.
     */
    private var from = 0
    private var manager: LinearLayoutManager? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_select_area
    }

    override fun initView() {
        pinyinComparator = PinyinComparator()
        manager = LinearLayoutManager(this)
        recyclerView.layoutManager = manager
        from = intent.getIntExtra("from", 0)
        tv_title.setText(R.string.countries_and_regions)

        adapter = AreaAdapter()
        recyclerView.adapter = adapter
        adapter?.setOnItemClickListener { adapter1, view, position ->
            val areaBean = adapter!!.data[position]
            var intent: Intent? = null
            // Any other from value leaves intent null, so the result still carries code 1 but no
            // data.
            when (from) {
                0 -> intent = Intent(this, LoginActivity::class.java)
                1 -> intent = Intent(this, SMSLoginActivity::class.java)
                2 -> intent = Intent(this, ForgetActivity::class.java)
                3 -> intent = Intent(this, WXLoginActivity::class.java)
                4 -> intent = Intent(this, BindWXActivity::class.java)
                5 -> intent = Intent(this, ModifyPhoneActivity::class.java)
            }
            intent?.putExtra("code", areaBean.phonecode)
            setResult(1, intent)
            finish()
        }

        showWaiting()
        // Both the error and the success callback dismiss the waiting indicator; on error the list
        // stays empty and areaBeans stays null.
        ApiUrl.postUrlBodyData<List<AreaBean>>("api/handle/getCountries", null, true, { errorCode, msg ->
            dismissWaiting()
        }, null,
            { data ->
                dismissWaiting()
                areaBeans = filledData(data!!)

                // 根据a-z进行排序源数据
                areaBeans?.let { list -> Collections.sort(list, pinyinComparator) }

                adapter?.setList(areaBeans)
            })
    }

    override fun initData() {

    }

    override fun initAction() {
        iv_back.setOnClickListener {
            runOnceDSL {
                finish()
            }
        }

        sideBar.setOnTouchingLetterChangedListener {
            // 该字母首次出现的位置
            adapter?.getPositionForSection(it[0].code)?.let { position ->
                if (position != -1) {
                    manager?.scrollToPositionWithOffset(position, 0)
                }
            }
        }

        filter_edit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // 根据输入框输入值的改变来过滤搜索
                filterData(s.toString())
            }
        })
    }

    // 为列表填充数据
    fun filledData(date: List<AreaBean>): MutableList<AreaBean> {
        val mSortList = mutableListOf<AreaBean>()

        for (i in date.indices) {
            // 正则表达式，判断首字母是否是英文字母
            val sortString = if (date[i].first_letter.matches("[A-Z]".toRegex())) {
                date[i].first_letter
            } else {
                "#"
            }
            // A new AreaBean is built with the normalized letter, so the input list is not
            // changed.
            val sortModel = AreaBean(date[i].name, date[i].phonecode, sortString)

            mSortList.add(sortModel)
        }
        return mSortList
    }

    /**
     * 根据输入框中的值来过滤数据并更新列表
     */
    private fun filterData(filterStr: String) {
        // A fresh list is made on each call, so each filter result is handed to the adapter as a
        // new list.
        filterDateList = mutableListOf()

        if (TextUtils.isEmpty(filterStr)) {
            // With an empty filter this points at areaBeans itself, so the sort below reorders the
            // full list in place.
            filterDateList = areaBeans
        } else {
            filterDateList?.clear()
            areaBeans?.let {
                for (sortModel in it) {
                    val name = sortModel.name
                    // An entry is kept if the text appears anywhere in the name, or if the name's
                    // first-spell string starts with it, ignoring case in the last check.
                    if (name.indexOf(filterStr) != -1 || PinyinUtils.getFirstSpell(name).startsWith(filterStr)
                        || PinyinUtils
                            .getFirstSpell(name).startsWith(filterStr, ignoreCase = true)
                    ) {
                        filterDateList?.add(sortModel)
                    }
                }
            }

        }

        // 根据a-z进行排序
        filterDateList?.let { list -> Collections.sort(list, pinyinComparator) }
        adapter?.setList(filterDateList)
    }
}
