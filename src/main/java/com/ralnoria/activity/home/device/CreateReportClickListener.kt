/*
 * Handles a tap on the create-report control inside runOnceDSL. It shows a waiting indicator and
 * builds an ordered request map from the activity's deviceId, the stored user's id and the
 * activity's dataBean serialized to JSON. It then submits the map to the disinfect-report endpoint
 * from a GlobalScope IO coroutine, passing a DismissWaitingAction as the last argument.
 */
package com.ralnoria.activity.home.device

import android.view.View
import android.widget.TextView
import com.google.gson.reflect.TypeToken
import com.ralnoria.bean.CreateReportViewBean
import com.ralnoria.ext.gson
import com.ralnoria.ext.runOnceDSL
import com.ralnoria.util.SpUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

internal class CreateReportClickListener(
    private val clickDSL: View,
    private val activity: CreateReportActivity
) : View.OnClickListener {
    override fun onClick(v: View?) {
        runOnceDSL {
            val canClickView = clickDSL as TextView
            // The waiting indicator shown here is dismissed by the DismissWaitingAction passed to
            // submitReport below.
            activity.showWaiting()
            val map=LinkedHashMap<String,Any?>()
            map["countDate"]=0
            map["deviceId"]=activity.deviceId
            map["userId"]=SpUtil.user?.id
            val dataBean = activity.dataBean
            // A null dataBean or any serialization exception leaves data null, and the request is
            // still sent with a null "data" entry.
            val data = try {
                if (dataBean != null) {
                    gson.toJson(
                        dataBean,
                        object : TypeToken<CreateReportViewBean>() {}.type
                    )
                } else null
            }catch (e:Exception){
                null
            }
            map["data"]=data
            GlobalScope.launch(Dispatchers.IO) {
                activity.submitReport("api/device/createDisinfectReport",map,true,null,DismissWaitingAction(activity))
            }
        }
    }
}
