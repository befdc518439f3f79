package com.ralnoria.activity.mine

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.ralnoria.R
import com.ralnoria.api.API
import com.ralnoria.api.ApiUrl
import com.ralnoria.base.BaseActivity
import com.ralnoria.ext.runOnceDSL
import com.ralnoria.ext.showHeadForCameraDSL
import com.ralnoria.ext.showHeadForPictureDSL
import com.ralnoria.ext.showToastDSL
import com.ralnoria.util.CoilImgUtil
import com.ralnoria.util.ContentUtil
import com.ralnoria.util.SpUtil
import com.ralnoria.util.getUserLiveData
import com.ralnoria.util.updateUserDSL
import com.ralnoria.view.BaseDialog

/**
 * 个人资料
 */
class PersonalDataActivity : BaseActivity() {
    override fun getLayoutId() = R.layout.activity_personal_data

    override fun initData() {

    }

    override fun initView() {
        findViewById<TextView>(R.id.tv_title).text = getString(R.string.personal_data)
        getUserLiveData {
            findViewById<TextView>(R.id.tv_name).text = it.nickname
            findViewById<TextView>(R.id.tv_phone).text = it.phone
            CoilImgUtil.loadCircleImg(this, it.avatar, findViewById(R.id.img_user))
            // A review state of 2 or above shows the hint icon on the avatar, as on the Me tab.
            findViewById<ImageView>(R.id.img_user_hint).visibility =
                if (it.isReview >= 2) View.VISIBLE else View.GONE
        }
    }

    override fun initAction() {
        arrayOf<View>(
            findViewById(R.id.iv_back),
            findViewById(R.id.ll_img_user),
            findViewById(R.id.rl_name),
            findViewById(R.id.rl_phone),
            findViewById(R.id.tv_modify_pwd),
            findViewById(R.id.tv_exit),
            findViewById(R.id.tv_zhuxiao)
        ).forEach { view ->
            view.setOnClickListener { runOnceDSL { runOnceDSL { onViewClicked(view) } } }
        }
    }

    fun onViewClicked(view: View) {
        when (view.id) {
            R.id.iv_back -> finish()
            // 头像：取消键为拍照，确定键为相册
            R.id.ll_img_user -> BaseDialog(this, getString(R.string.change_avatar), getString(R.string.take_photo), getString(R.string.album)) { fromAlbum ->
                if (fromAlbum) showHeadForPictureDSL(::uploadAvatar) else showHeadForCameraDSL(::uploadAvatar)
            }.show()
            // 昵称
            R.id.rl_name -> startActivity(Intent(this, UsernameActivity::class.java))
            // 手机号
            R.id.rl_phone -> startActivity(Intent(this, BindPhoneActivity::class.java))
            // 修改密码
            R.id.tv_modify_pwd -> startActivity(Intent(this, ModifyPwdActivity::class.java))
            // 退出登录
            R.id.tv_exit -> BaseDialog(this, getString(R.string.log_out_hint)) {
                if (it) ContentUtil.exitAppLogin(this)
            }.show()
            // 注销账号
            R.id.tv_zhuxiao -> BaseDialog(this, getString(R.string.delete_account_hint)) {
                if (it) deleteUser()
            }.show()
        }
    }

    // 上传头像文件，再以返回的地址修改头像
    private fun uploadAvatar(path: String) {
        showWaiting()
        ApiUrl.uploadFile(API.updateFile, path, {}) { url ->
            // A failed upload reports "" (on the main thread, like the address).
            if (url.isEmpty()) {
                dismissWaiting()
                showToastDSL(R.string.request_failed_please_try_again_later)
                return@uploadFile
            }
            val params = mutableMapOf<String, Any>("avatar" to url)
            ApiUrl.postUrlFormData<Any>(API.modifyAvatar, params, true, null, { dismissWaiting() }) {
                SpUtil.getUser()?.apply {
                    avatar = url
                    updateUserDSL(this)
                }
            }
        }
    }

    private fun deleteUser() {
        showWaiting()
        ApiUrl.postUrlFormData<Any>(API.deleteUser, null, true, null, { dismissWaiting() }) {
            ContentUtil.exitAppLogin(this)
        }
    }
}
