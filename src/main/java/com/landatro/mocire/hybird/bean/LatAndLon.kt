/*
 * Holds one latitude/longitude pair as strings, both empty by default.
 */
package com.landatro.mocire.hybird.bean

import java.io.Serializable

class LatAndLon: Serializable {
    /**纬度*/
    var lat: String = ""

    /**经度*/
    var lon: String = ""
}
