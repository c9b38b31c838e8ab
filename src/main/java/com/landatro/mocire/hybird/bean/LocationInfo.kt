/*
 * Holds a destination name and its per-provider coordinates, both nullable.
 */
package com.landatro.mocire.hybird.bean

import java.io.Serializable

class LocationInfo : Serializable{
    /**目的地*/
    var destination: String? = null
    /**地址的经纬度*/
    var location:LocationLat? = null
}
