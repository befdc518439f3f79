/*
 * Binds each SpaceBean to a list row that shows its room name and offers change and delete
 * actions, and adds load-more paging through LoadMoreModule. The change action opens a
 * BottomTextDialog and sends the edited name and address to api/index/addRoom as a JSON body. The
 * delete action asks for confirmation in a BaseDialog and then posts the room id as a form to
 * api/index/deleteRoom. Both requests run on the IO dispatcher and report back on the main thread,
 * through toasts and through the listener set by setOnItemClick.
 */
package com.ralnoria.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralnoria.R
import com.ralnoria.api.ApiUrl
import com.ralnoria.api.ParseException
import com.ralnoria.api.ResponseParser
import com.ralnoria.api.getCode
import com.ralnoria.api.getMsg
import com.ralnoria.bean.SpaceBean
import com.ralnoria.ext.getGson
import com.ralnoria.ext.ioToMain
import com.ralnoria.ext.log
import com.ralnoria.ext.runOnceDSL
import com.ralnoria.ext.showToastDSL
import com.ralnoria.util.SpUtil
import com.ralnoria.view.BaseDialog
import com.ralnoria.view.BottomTextDialog
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaType
import rxhttp.RxHttp
import rxhttp.toParser
import rxhttp.tryAwait

class ManageSpaceAdapter : BaseQuickAdapter<SpaceBean, BaseViewHolder>(
    R.layout.item_mamage_space), LoadMoreModule {
    /**
     * Both requests use this as their success callback. It stays null and is skipped until
     * setOnItemClick is called, and it is only ever invoked with 0, whichever row was acted on.
     */
    private var onItemClick: ((position:Int)->Unit)? = null

    fun setOnItemClick(onItemClick: (position:Int)->Unit) {
        this.onItemClick = onItemClick
    }

    /**
     * Click listeners are set again on every bind, so a recycled row acts on the item it currently
     * shows. The !! calls require roomName, address and roomId to be present for each listed room.
     */
    override fun convert(holder: BaseViewHolder, item: SpaceBean) {
        holder.setText(R.id.tv_spaceName,item.roomName)
        val changeView = holder.getView<View>(R.id.tv_change)
        changeView.setOnClickListener {
            runOnceDSL {
                BottomTextDialog(context,context.getString(R.string.change_space),item.roomName!!,item.address!!) {
                    // The dialog returns only the edited name and address, so the row's existing
                    // roomId is sent alongside them as id.
                    name, address ->
                    addRoom(item.roomId!!,name,address)
                }.show()
            }
        }

        val deleteView = holder.getView<View>(R.id.tv_delete)
        deleteView.setOnClickListener {
            runOnceDSL {
                BaseDialog(context,context.getString(R.string.delete_space)+"“${item.roomName!!}”"){
                    if (it){
                        // Only a confirmed dialog sends a request; a cancel just shows the
                        // undelete toast.
                        deleteRoom(item.roomId!!)
                    }else{
                        context.showToastDSL(R.string.undelete)
                    }

                }.show()
            }
        }
    }

    private fun addRoom(id:Int,name:String,address:String){

        val map = mutableMapOf<String,Any?>()
        map["location"] = name
        map["address"] = address
        // If SpUtil has no stored user, the map holds null under userId.
        map["userId"] = SpUtil.getUser()?.id
        map["id"] = id

        val url = "api/index/addRoom"
        val fail: (Int, String) -> Unit = { _, _ -> context.showToastDSL(R.string.fail) }
        GlobalScope.launch(Dispatchers.IO) {
            try {
                val param = RxHttp.postBody(url)
                    .setBody(getGson().toJson(map), "application/json; charset=utf-8".toMediaType())
                // cleared by the error callback so the success branch is skipped
                var tag = true
                log(url + ",\u8bf7\u6c42\u53c2\u6570:" + getGson().toJson(map))
                // A ParseException with its tag set counts as success and gets the same toast and
                // listener call as the normal path. Any other error shows its message, and fail
                // then adds a second, generic toast unless the code leads to logout.
                param.toParser(object : ResponseParser<Any>() {}).tryAwait {
                    tag = false
                    GlobalScope.launch(Dispatchers.Main) {
                        try {
                            if (it is ParseException) {
                                log(it.toString())
                                if (it.tag) {
                                    context.showToastDSL(R.string.modify)
                                    onItemClick?.invoke(0)
                                } else {
                                    showToastDSL(it.getMsg())
                                    // these codes send the user back to the login
                                    if (it.getCode() != 401 && it.getCode() != 210) {
                                        fail(it.getCode(), it.getMsg())
                                    } else {
                                        ApiUrl.exitAppLogin()
                                    }
                                }
                            } else {
                                log(it)
                                showToastDSL(it.getMsg())
                                fail(it.getCode(), it.getMsg())
                            }
                        } catch (e: Exception) {
                            // Cancellation is rethrown so the coroutine ends as cancelled instead
                            // of having the cancellation logged as an ordinary error.
                            if (e is CancellationException) throw e
                            log(e)
                        }
                    }
                }
                // tag is still true only if tryAwait returned without running its error callback.
                // That is why a request produces either this success path or the error handling
                // above, never both.
                if (tag) {
                    ioToMain {
                        context.showToastDSL(R.string.modify)
                        onItemClick?.invoke(0)
                    }
                }
            } catch (e: Exception) {
                // Other exceptions in building or sending the request are only logged, so the user
                // sees no toast for them.
                if (e is CancellationException) throw e
                log(e)
            }
        }
    }
    /**
     * Follows the same flow as addRoom, but sends a form body holding only roomId and uses the
     * successfully and deletion_fails messages.
     */
    private fun deleteRoom(id:Int){

        val map = mutableMapOf<String,Any>()
        map["roomId"] = id

        val url = "api/index/deleteRoom"
        val fail: (Int, String) -> Unit = { _, _ -> context.showToastDSL(R.string.deletion_fails) }
        GlobalScope.launch(Dispatchers.IO) {
            try {
                val param = RxHttp.postForm(url)
                param.addAll(map)
                // cleared by the error callback so the success branch is skipped
                var tag = true
                log(url + ",\u8bf7\u6c42\u53c2\u6570:" + getGson().toJson(map))
                // After a successful delete, the listener is told with 0 as well. The adapter
                // itself never removes the row from its data.
                param.toParser(object : ResponseParser<Any>() {}).tryAwait {
                    tag = false
                    GlobalScope.launch(Dispatchers.Main) {
                        try {
                            if (it is ParseException) {
                                log(it.toString())
                                if (it.tag) {
                                    context.showToastDSL(R.string.successfully)
                                    onItemClick?.invoke(0)
                                } else {
                                    showToastDSL(it.getMsg())
                                    // these codes send the user back to the login
                                    if (it.getCode() != 401 && it.getCode() != 210) {
                                        fail(it.getCode(), it.getMsg())
                                    } else {
                                        ApiUrl.exitAppLogin()
                                    }
                                }
                            } else {
                                log(it)
                                showToastDSL(it.getMsg())
                                fail(it.getCode(), it.getMsg())
                            }
                        } catch (e: Exception) {
                            if (e is CancellationException) throw e
                            log(e)
                        }
                    }
                }
                // The update happens on the main thread through ioToMain, because it shows a toast
                // and may touch views through the listener.
                if (tag) {
                    ioToMain {
                        context.showToastDSL(R.string.successfully)
                        onItemClick?.invoke(0)
                    }
                }
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                log(e)
            }
        }
    }

}
