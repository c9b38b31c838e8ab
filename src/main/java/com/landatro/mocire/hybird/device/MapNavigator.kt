/*
 * Shows a bottom popup that lists the map apps found on the device, then opens the chosen app with
 * driving directions to a destination given as JSON. showMapList stores the activity, and
 * parseMapList turns the JSON into one MapInfoVo per detected app. showPopup then builds the
 * popup, fills its list through setupRecyclerView and shows it over a dimmed window. A row tap is
 * dispatched by mapName to openBaiduMap, openQqMap or openGaodeMap, and each of these builds its
 * own URI from that provider's coordinates. Every call replaces the shared state kept in the
 * fields, and showMapList must run first because it sets context.
 */
package com.landatro.mocire.hybird.device

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.landatro.mocire.hybird.adapter.MapInfoAdapter
import com.landatro.mocire.hybird.bean.LocationInfo
import com.landatro.mocire.hybird.bean.MapInfoVo
import com.landatro.mocire.hybird.decoration.DividerDecoration
import com.hybird.res.R
import com.landatro.mocire.hybird.payment.AppInstallChecker
import com.dorredor.baseframe.utils.ResourceUtils
import com.dorredor.baseframe.utils.ToastUtil
import java.io.File
import java.net.URISyntaxException

class MapNavigator  : View.OnClickListener {

    private lateinit var cancelView: TextView
    private lateinit var recyclerView: RecyclerView
    private lateinit var mapInfoAdapter: MapInfoAdapter
    private lateinit var popupWindow: PopupWindow
    /**
     * Set by showMapList and read by every later step, including the dismiss listener and the
     * three open methods.
     */
    private lateinit var context: Activity
    
    fun showMapList(contex: Activity, data: String) {
        context = contex
        val list: ArrayList<MapInfoVo> = parseMapList(data)
        // An empty list means none of the three apps was detected, so a toast is shown instead of
        // an empty popup.
        if (list.size > 0) {
            showPopup(list)
        } else {
            ToastUtil.showFormat("请安装第三方地图方可导航")
        }
    }

    private fun showPopup(list: ArrayList<MapInfoVo>) {
        // 创建PopupWindow对象
        val view: View = context.layoutInflater.inflate(R.layout.pop_map, null)
        // A new popup is built on each call: full width, with height fitted to its content.
        popupWindow = PopupWindow(view,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        // 设置点击外部消失
        popupWindow.setBackgroundDrawable(ColorDrawable(0))
        popupWindow.isOutsideTouchable = true

        // This replaces the ColorDrawable set two lines above, so it is the background the popup
        // actually uses.
        popupWindow.setBackgroundDrawable(BitmapDrawable())

        recyclerView = view.findViewById(R.id.recycleview)
        setupRecyclerView(list)
        cancelView = view.findViewById(R.id.tv_cancel)
        cancelView.setOnClickListener(this)

        // 添加消失监听
        popupWindow.setOnDismissListener(PopupWindow.OnDismissListener {
            // 取消部分背景设置
            context.runOnUiThread(Runnable {
                val attributes = context.window.attributes
                attributes.alpha = 1.0f
                context.window.attributes = attributes
            })
        })
        // Called last, so the list, cancel button and dismiss listener are all attached before the
        // popup appears.
        showPopupWindow()
    }

    private fun setupRecyclerView(list : ArrayList<MapInfoVo>) {
        val manager = LinearLayoutManager(context)
        //设置布局管理器
        recyclerView.layoutManager = manager
        //添加自定义分割线
        recyclerView.addItemDecoration(DividerDecoration.create(context, ResourceUtils.getColor(R.color.black_0),
                ResourceUtils.getDimensionPixelSize(R.dimen.margin_top_emr_classify_detail_rcv)))
        //初始化适配器并设置
        mapInfoAdapter = MapInfoAdapter(R.layout.item_map)
        mapInfoAdapter.setNewData(list)
        recyclerView.adapter = mapInfoAdapter
        mapInfoAdapter.setListener(object : MapInfoAdapter.OnMapItemClickListener{
            override fun onItemClick(vo: MapInfoVo?) {
                val mapName = vo?.mapName
                val destination = vo?.destination
                val lat = vo?.lat
                val lon = vo?.lon
                // These strings must match exactly the names set in parseMapList. Any other value
                // falls through and nothing opens.
                when(mapName) {
                    "百度地图" -> openBaiduMap(destination, lat, lon)
                    "腾讯地图" -> openQqMap(destination, lat, lon)
                    "高德地图" -> openGaodeMap(destination, lat, lon)
                }
            }
        })
    }

    /**
     * 显示PopupWindow，并设置透明度
     */
    private fun showPopupWindow() {
        // If showAtLocation throws, the catch block resets alpha to 1.0 so the window is not left
        // dimmed with no popup on screen.
        try {
            // 设置背景颜色变暗
            val attributes = context.window.attributes
            attributes.alpha = 0.5f
            context.window.attributes = attributes
            // 在底部显示
            popupWindow.showAtLocation(context.window.decorView, Gravity.BOTTOM, 0, 0)
        } catch (e: Exception) {
            e.printStackTrace()
            val restored = context.window.attributes
            restored.alpha = 1.0f
            context.window.attributes = restored
        }
    }

    /**
     * Only the cancel view is registered with this handler. Dismissing the popup also fires the
     * dismiss listener, which restores the window alpha.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.tv_cancel -> {
                popupWindow.dismiss()
            }
        }
    }

    /**
     * Entries are added in the order Baidu, Gaode, Tencent, which sets the row order in the popup.
     * Each entry copies the destination and only that provider's coordinates. If location or a
     * provider's pair is absent, the safe calls leave lat and lon null. Baidu and Gaode are
     * detected through AppInstallChecker, and Tencent through hasTencentMap.
     */
    private fun parseMapList(s: String): ArrayList<MapInfoVo> {
        val info = JSON.parseObject(s, LocationInfo::class.java)
        val list: ArrayList<MapInfoVo> = ArrayList()
        if (AppInstallChecker.isAppInstalled(context, "com.baidu.BaiduMap")) {
            val mapInfoVo = MapInfoVo()
            mapInfoVo.mapName = "百度地图"
            mapInfoVo.destination = info.destination
            mapInfoVo.lat = info.location?.baidu?.lat
            mapInfoVo.lon = info.location?.baidu?.lon
            list.add(mapInfoVo)
        }
        if (AppInstallChecker.isAppInstalled(context, "com.autonavi.minimap")) {
            val mapInfoVo = MapInfoVo()
            mapInfoVo.mapName = "高德地图"
            mapInfoVo.destination = info.destination
            mapInfoVo.lat = info.location?.gaode?.lat
            mapInfoVo.lon = info.location?.gaode?.lon
            list.add(mapInfoVo)
        }
        if (hasTencentMap()) {
            val mapInfoVo = MapInfoVo()
            mapInfoVo.destination = info.destination
            mapInfoVo.lat = info.location?.tencent?.lat
            mapInfoVo.lon = info.location?.tencent?.lon
            mapInfoVo.mapName = "腾讯地图"
            list.add(mapInfoVo)
        }
        return list
    }

    /**
     * 判断是手机中是否有腾讯地图
     */
    private fun hasTencentMap(): Boolean {
        // Treats the presence of the app's data directory as "installed". Any exception thrown
        // during the check, such as a denied access, counts as not installed.
        return try {
            val file = File("/data/data/com.tencent.map")
            if (file.exists()) {
                true
            } else {
                false
            }
        } catch (e: Exception) {
            false
        }
    }

    /**
     * 打开腾讯地图，并定位终点
     */
    fun openQqMap(destination: String?, lat: String?, lon: String?) {
        try {
            val uri = String.format("qqmap://map/routeplan?type=drive&to=%1\$s&tocoord=%2\$s,%3\$s",
                    Uri.encode(destination), Uri.encode(lat), Uri.encode(lon))
            // A malformed URI throws URISyntaxException, which is only logged, so nothing opens.
            val intent = Intent.getIntent(uri)
            context.startActivity(intent)
        } catch (e: URISyntaxException) {
            e.printStackTrace()
        }
    }

    /**
     * 打开高德地图，并定位终点
     */
    fun openGaodeMap(destination: String?, lat: String?, lon: String?) {
        try {
            // Gaode takes the destination name, latitude and longitude as separate dname, dlat and
            // dlon parameters.
            val uri = String.format("androidamap://route?sourceApplication=&dname=%1\$s&dlat=%2\$s&dlon=%3\$s&&dev=0&t=0",
                    Uri.encode(destination), Uri.encode(lat), Uri.encode(lon))
            val intent = Intent.getIntent(uri)
            // Installation is checked again here with the local package-list check before the
            // activity starts.
            if (isAppInstalled(context, "com.autonavi.minimap")) {
                context.startActivity(intent)
            }
        } catch (e: URISyntaxException) {
            e.printStackTrace()
        }
    }

    /** 唤起百度地图导航  */
    fun openBaiduMap(destination: String?, lat: String?, lon: String?) {
        try {
            // Latitude comes before longitude, then the name after "|name:". Region is fixed and
            // does not depend on the destination. The #Intent fragment supplies the bdapp scheme
            // and the Baidu package for the parsed intent.
            val uri = String.format("intent://map/direction?destination=latlng:%1\$s,%2\$s|name:%3\$s&mode=driving&region=北京&src=#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end",
                    Uri.encode(lat), Uri.encode(lon), Uri.encode(destination))
            val intent = Intent.getIntent(uri)
            if (isAppInstalled(context, "com.baidu.BaiduMap")) {
                context.startActivity(intent)
            }
        } catch (e: URISyntaxException) {
            e.printStackTrace()
        }
    }

    /**
     * 判断应用是否安装
     */
    fun isAppInstalled(context: Context, packageName: String): Boolean {
        // Collects the name of every package the package manager reports and tests membership. A
        // null list yields false.
        val packageManager = context.packageManager
        val installedPackages: List<PackageInfo>? = packageManager.getInstalledPackages(0)
        val installedPackageName: MutableList<String> = ArrayList()
        if (installedPackages != null) {
            for (i in installedPackages.indices) {
                val name = installedPackages[i].packageName
                installedPackageName.add(name)
            }
        }
        return installedPackageName.contains(packageName)
    }

    /**
     * getInstance creates one shared MapNavigator on first use, checking again under a lock so
     * concurrent first calls create only one. Because the navigator keeps the activity and popup
     * in fields, each showMapList call overwrites the previous caller's state.
     */
    companion object Holder {
        private var instance: MapNavigator? = null

        @JvmStatic
        fun getInstance(): MapNavigator? {
            if (instance == null) {
                synchronized(Holder.javaClass) {
                    if (instance == null) {
                        instance = MapNavigator()
                    }
                }
            }
            return instance
        }
    }
}
