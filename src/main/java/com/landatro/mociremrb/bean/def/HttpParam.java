package com.landatro.mociremrb.bean.def;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface HttpParam {
    /**
     * These values are sent as the literal key names on the wire, so renaming a value changes the
     * request the server receives, not just the Java name.
     */
    String VALIDCODE = "validCode";
    String PASSWORD = "password";

    String APP_CODE = "appCode";//	String		应用编码
    String APP_VERSION = "appVersion";//	String		应用版本号
    String SYS_VERSION = "sysVersion";//	String		系统固件版本
    String VERSION = "version";//	String		文档版本号
    String CHARSET = "charset";//	String		字符集，如UTF-8
    String PARTNER = "partner";//	String		合作方companyid
    String APP = "app";//	String		应用id/应用名称
    String DEVICE_ID = "deviceId";//设备ID
    String DEVICE_MODEL = "deviceModel";//手机的型号
    String LOCATION_CODE = "locationCode";//	String		当前APP所在位置的地区编码
    String PID = "pid";//	String		当前用户的pid
    String HOSPITAL_NO = "hospitalNo";//当前用户的hospitalNo
    String USERID = "userId";//	String		用户编号
    String LONGITUDE = "longitude";//	String		经度编号
    String LATITUDE = "latitude";//	String		纬度编号
    String TICKET = "ticket";//	String		当前用户的ticket
    String PAGE_NUM = "pageNum";//当前页数
    String PAGE_SIZE = "pageSize";//每页显示数量
    /**
     * The value of this key is a platform code; the listed codes are examples of what the server
     * accepts.
     */
    String PLAT="plat";//平台，例如：,PRC-微信,WX-微信,AL-支付宝 --字典上加
    String DEVICE_CODE = "deviceCode";//	String		设备Code
    String MOBILE = "mobile";//	String			手机号
    String PUSH_DEVICE_TOKEN = "pushDeviceToken";//app推送用户的deviceToken
    String PUSH_PLAT_TYPE = "pushPlatType";//app推送用户的plattype
    String PROVINCE="province";//省份
    String CITY="city";//城市
    String PRIVATE_KEY="privateKey";//私钥
    String MSAHOST="msaHost";//缓存getToken
    /**
     * As the existing note says, callers pass 0 for this key; that rule is not enforced here.
     */
    String DATASOURCE="dataSource";//getUrl，传0


    /**
     * When the caller sends nothing, the page version is taken as 0.
     */
    String PAGE_VERSION = "pageVersion";// string  页面版本：默认值0


}
