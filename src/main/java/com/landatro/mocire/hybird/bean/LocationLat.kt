/*
 * Groups one coordinate pair per map provider, and any of the three may be null.
 */
package com.landatro.mocire.hybird.bean

import java.io.Serializable

class LocationLat : Serializable{

    /** 百度地图经纬度 */
    var baidu: LatAndLon? = null
    /** 腾讯地图经纬度 */
    var tencent: LatAndLon? = null
    /** 高德地图经纬度 */
    var gaode: LatAndLon? = null

}
