/*
 * Room entity for a user profile whose medal statuses are kept as a JSON array string in
 * medalStatus. getMedalStatus parses that string into key/value pairs, and setMedalStatus reads
 * that list, updates or appends one entry and writes the whole array back. canGetInfoByNet checks
 * getTime against the clock to space out network fetches.
 */
package com.ralnoria.bean

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import org.json.JSONArray

/**
 * 用户信息
 * @param id               主键
 * @param avatar           头像
 * @param nickname         昵称
 * @param password         密码
 * @param phone            电话
 * @param integral         积分
 * @param isPush           是否推送消息
 * @param createTime       用户创建时间
 * @param deviceNum        用户创建设备数量
 * @param medal            用户勋章数量
 * @param getTime          上一次从网络获取信息的时间
 * @param isReview         是否已经老带新活动数据已经审核完毕
 * @param workingNum       当前工作中设备数量
 */
@Entity(tableName = "UserBean")
data class UserBean(
    @PrimaryKey val id: Int?,
    var avatar: String?,
    var nickname: String?,
    var password: String?,
    var phone: String?,
    var integral: Int? = 0,
    var isPush: Int? = 1,
    val createTime: Long? = 0,
    var deviceNum: Int? = 0,
    var medal: Int? = 0,
    var medalStatus: String?,
    var getTime: Long = 0,
    var isReview: Int = 0,
    var workingNum: Int? = 0
) {
    /**
     * True only when more than delayTime ms have passed since getTime; e.g. getTime 1000 and now
     * 4500 give 3500 > 3000, so true.
     */
    fun canGetInfoByNet(delayTime: Long = 3000) =
        System.currentTimeMillis() - getTime > delayTime

    // 获取勋章状态，每个对象只取第一个键值对
    suspend fun getMedalStatus(): MutableList<UserMedalStatus> {
        val list = mutableListOf<UserMedalStatus>()
        try {
            if (medalStatus == null) return list
            JSONArray(medalStatus).let {
                for (index in 0 until it.length()) {
                    // An element that is not an object makes obj null, so keys() throws and the
                    // catch returns an empty list.
                    it.optJSONObject(index).let { obj ->
                        val iterator = obj.keys()
                        if (iterator.hasNext()) {
                            val key = iterator.next()
                            val value = obj.optString(key)
                            list.add(UserMedalStatus(key, value))
                        }
                    }
                }
            }
        } catch (e: Exception) {
            return mutableListOf()
        }
        return list
    }

    // 设置勋章状态
    suspend fun setMedalStatus(key: String, value: String) {
        val list = getMedalStatus()
        var isReplace = true
        for (medalStatus in list) {
            if (medalStatus.key == key) {
                medalStatus.value = value
                isReplace = false
                break
            }
        }
        // Appends only when no existing key matched; otherwise the first match was changed in
        // place.
        if (isReplace) list.add(UserMedalStatus(key, value))
        // 转成json
        val jsonArray = JsonArray()
        list.forEach { u ->
            val jsonObject = JsonObject()
            // Entries with an empty key or value are dropped on write, so setting an empty value
            // removes that medal.
            if (u.key.isNotEmpty() && u.value.isNotEmpty()) {
                jsonObject.addProperty(u.key, u.value)
                jsonArray.add(jsonObject)
            }
        }
        // Changes only this object's field; nothing here writes to the database.
        this.medalStatus = jsonArray.toString()
    }
}
