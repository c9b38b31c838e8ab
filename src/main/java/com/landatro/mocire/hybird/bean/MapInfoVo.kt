package com.landatro.mocire.hybird.bean

/**
 * One row of MapNavigator's list: an installed map app and the destination with that app's own
 * coordinates.
 */
class MapInfoVo {
    var mapName: String? = null
    var destination: String? = null
    var lat: String? = null
    var lon: String? = null
}
