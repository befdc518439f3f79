/*
 * Turns lists of raw sensor reading strings into averaged report values. Each getter sums its
 * parsed readings, divides by the reading count with BigDecimal at a fixed scale and HALF_UP
 * rounding, and returns the result as a string. The getters read only the constructor lists, so
 * they can be called in any order.
 */
package com.ralnoria.bean

import com.ralnoria.util.ContentUtil
import java.math.BigDecimal
import java.math.RoundingMode

data class CreateReportViewBean(
    val formaldehyde: List<String>?,
    val PM25: List<String>?,
    val temperature: List<String>?,
    val humidity: List<String>?,
    val tvoc: List<String>?
){
     // Each getter averages its readings; a positive sum that rounds to zero is reported as "0.01".
     suspend fun getFormaldehydeData(): String {
        // A null or empty list returns "0" with no scale. This early return also keeps the
        // division by size below from ever dividing by zero.
        if (formaldehyde == null || formaldehyde.size == 0) {
            return "0"
        }
        var formaldehydeValue = 0.0
        for (item in formaldehyde) {
            var valus = 0.0
            try {
                // If formaldehydeFormat returns null, !! throws, and a value that cannot be parsed
                // also throws. The catch leaves that reading at 0.0, but it still counts in the
                // divisor.
                valus = ContentUtil.formaldehydeFormat(item)!!.toDouble()
            } catch (e: Exception) {
            }
            formaldehydeValue += valus
        }
        // The BigDecimal is built from the double's string, so rounding works on its short decimal
        // form. For example, one reading "0.004" gives 0.004 / 1, which rounds to "0.00" at scale
        // 2.
        val formaldehydeRet = BigDecimal(formaldehydeValue.toString()).divide(
            BigDecimal(
                formaldehyde.size.toString()
            ), 2, RoundingMode.HALF_UP).toString()
        if (formaldehydeValue > 0) {
            // Only a positive sum is raised to "0.01": "0.00" from the example above becomes
            // "0.01", while a zero or negative sum keeps its rounded value.
            if (formaldehydeRet.toDouble() == 0.0) {
                return "0.01"
            }
        }
        return formaldehydeRet
    }

     suspend fun getTVOCData(): String {
         if (formaldehyde == null || formaldehyde.size == 0) {
             return "0"
         }
         var tvocValue = 0.0
         // Each formaldehyde reading is converted by ContentUtil.formaldehydeToTvoc before it is
         // summed. Failed readings add zero but still count in the divisor.
         for (item in formaldehyde) {
             var valus: Double = 0.0
             try {
                 valus = ContentUtil.formaldehydeToTvoc(item)!!.toDouble()
             } catch (e: java.lang.Exception) {
             }
             tvocValue += valus
         }
         val tvocRet = BigDecimal(tvocValue.toString()).divide(
             BigDecimal(
                 formaldehyde.size.toString()
             ), 2, RoundingMode.HALF_UP).toString()
         if (tvocValue > 0) {
             if (tvocRet.toDouble() == 0.0) {
                 return "0.01"
             }
         }
         return tvocRet
     }

     suspend fun getPM25Data(): String {
         if (PM25 == null || PM25.size == 0) {
             return "0"
         }
         var PM25Value = 0.0
         for (item in PM25) {
             var valus: Double = 0.0
             try {
                 valus = item.toDouble()
             } catch (e: java.lang.Exception) {
             }
             PM25Value += valus
         }
         // Scale 2 keeps trailing zeros, so readings "10" and "15" give 25.0 / 2 = "12.50".
         val PM25Ret = BigDecimal(PM25Value.toString()).divide(
             BigDecimal(PM25.size.toString()),
             2,
             RoundingMode.HALF_UP
         ).toString()
         if (PM25Value > 0) {
             if (PM25Ret.toDouble() == 0.0) {
                 return "0.01"
             }
         }
         return PM25Ret
     }

     suspend fun getTemperatureData(): String {
         if (temperature == null || temperature.size == 0) {
             return "0"
         }
         var temperatureValue = 0.0
         for (item in temperature) {
             var valus: Double = 0.0
             try {
                 valus = item.toDouble()
             } catch (e: java.lang.Exception) {
             }
             temperatureValue += valus
         }
         // Scale 0 rounds to a whole number, so "21" and "22" give 43.0 / 2 = 21.5, which HALF_UP
         // turns into "22".
         val temperatureRet = BigDecimal(temperatureValue.toString()).divide(
             BigDecimal(
                 temperature.size.toString()
             ),
             0,
             RoundingMode.HALF_UP).toString()
         // At scale 0, any positive average below 0.5 rounds to "0", so readings "0.2" and "0.2"
         // return "0.01" here.
         if (temperatureValue > 0) {
             if (temperatureRet.toDouble() == 0.0) {
                 return "0.01"
             }
         }
         return temperatureRet
     }

     suspend fun getHumidityData(): String {
         if (humidity == null || humidity.size == 0) {
             return "0"
         }
         var humidityValue = 0.0
         for (item in humidity) {
             var valus: Double = 0.0
             try {
                 valus = item.toDouble()
             } catch (e: java.lang.Exception) {
             }
             humidityValue += valus
         }
         val humidityRet = BigDecimal(humidityValue.toString()).divide(
             BigDecimal(humidity.size.toString()),
             0,
             RoundingMode.HALF_UP
         ).toString()
         if (humidityValue > 0) {
             if (humidityRet.toDouble() == 0.0) {
                 return "0.01"
             }
         }
         return humidityRet
     }
}
