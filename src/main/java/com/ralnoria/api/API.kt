/*
 * Holds relative request paths as compile-time string constants; none includes a scheme or host,
 * so callers must join each one with a base address. The first three paths have no "api/" prefix
 * and are kept apart from the rest. The rest all start with "api/" and are grouped by their second
 * segment, such as user, index, welfare, device, homeDevice and home4GDevice.
 */
package com.ralnoria.api

/**
 * Each const val is inlined at its use sites and may serve as an annotation argument, so changing
 * a value means rebuilding the code that reads it.
 */
object API {
    /**
     * This path already carries a query string, so any extra parameter has to be added with "&"
     * rather than a second "?".
     */
    const val onenetRegistDevice = "register_de?register_code=YOUR_REGISTER_CODE"
    /**
     * The trailing slash lets a device identifier be appended directly, e.g. "devices/" + "42"
     * gives "devices/42".
     */
    const val onenetDeviceDetail = "devices/"
    const val onenetDeviceCMD = "cmds"

    /**
     * No path starts with a slash, so the base address it is joined to must end with one to form a
     * valid URL.
     */
    const val getUserInfo = "api/user/getUserInfo"
    const val areaCode = "api/handle/getCountries"
    const val updateFile = "api/file/uploadFiles"
    const val modifyAvatar = "api/user/modifyAvatar"
    const val getUserRoomInfo = "api/index/getUserRoomInfo"
    const val addRoom = "api/index/addRoom"
    const val verificationCode = "api/user/sendMs"
    const val loginBySms = "api/user/phoneLogin"
    const val loginByPwd = "api/user/passwordLogin"
    const val getUserRooms = "api/index/getUserRooms"
    const val registerBind = "api/device/registerBind"
    const val getUserDevices = "api/index/getUserDevices"
    const val delDevice = "api/index/deleteDevice"
    const val updateDeviceName = "api/index/updateDeviceName"
    const val deleteRoom = "api/index/deleteRoom"
    const val modifyNickname = "api/user/modifyNickname"
    const val modifyPhone = "api/user/resetPhone"
    const val resetPwd = "api/user/forgetPassword"
    const val modifyPwd = "api/user/resetPassword"
    const val deleteUser = "api/user/logoff"
    const val newAppVersion = "api/user/checkVersion"
    const val doneTask = "api/user/doneTask"
    const val getIntegralTask = "api/user/getIntegralTask"
    const val getIntRecordList = "api/user/getIntRecordList"
    const val getMedRecordList = "api/user/getMedRecordList"
    const val isPush = "api/user/isPush"
    const val changeMedal = "api/user/changeMedal"
    const val updateMedal = "api/user/updateMedal"
    const val feedBack = "api/user/writeFeedback"
    const val getDeviceInfo = "api/index/getDeviceInfo"
    const val getDetectReport = "api/index/getDetectReport"
    const val essayList = "api/welfare/essayList"
    const val addViewNum = "api/welfare/addViewNum"
    const val weixinLoginAndroid = "api/user/weixinLoginAndroid"
    const val getEssayDetail = "api/welfare/getEssayDetail"
    const val signIn = "api/welfare/signIn"
    const val workingDeviceNum = "api/index/workingDeviceNum"
    const val getSignInRecord = "api/welfare/getSignInRecord"
    const val getAerosolInfo = "api/index/getAerosolInfo"
    const val setPwd = "api/user/setPassword"
    const val registerBindHome = "api/homeDevice/bindDevice"
    const val bannerData = "api/index/getBanners"
    const val registerForC02Bind = "api/C02Device/bindDevice"
    const val getDrawData = "api/device/getDrawData"
    const val createDisinfectReport = "api/device/createDisinfectReport"
    const val getDisinfectReports = "api/device/getDisinfectReports"
    const val getTimerTask = "api/homeDevice/getTimerTask"
    const val addTimerSwitch = "api/homeDevice/addTimerSwitch"
    const val modifyTimerSwitch = "api/homeDevice/modifyTimerSwitch"
    const val deleteTimerSwitch = "api/homeDevice/deleteTimerSwitch"
    const val enableSwitch = "api/homeDevice/enableSwitch"
    const val DisableSwitch = "api/homeDevice/DisableSwitch"
    const val getDeviceState = "api/homeDevice/getDeviceState"
    const val bindUserAccount = "api/handle/bindUserAccount"
    const val otherRegister = "api/handle/otherRegister"
    const val registerFor4GBind = "api/home4GDevice/bindDevice"
    /**
     * This value is the same string as get4GDeviceState below, so both names reach one endpoint,
     * and editing one leaves the other unchanged.
     */
    const val getDeviceStatus = "api/home4GDevice/getDeviceStatus"
    const val deviceSwitch = "api/home4GDevice/deviceSwitch"
    const val get4GDeviceState = "api/home4GDevice/getDeviceStatus"
    const val getDevicePropertyHistory = "api/home4GDevice/getDevicePropertyHistory"
}
