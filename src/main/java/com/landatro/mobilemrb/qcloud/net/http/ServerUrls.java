/*
 * Each constant is a two-element array, with the request path at index 0 and an api version string
 * at index 1.
 */
package com.landatro.mobilemrb.qcloud.net.http;

public class ServerUrls {

    public static final String[] RECORD_REPORT_PATH = new String[]{"/case/report/reportstream","2.0.0"};

    public static final String[] MEDICAL_RESULT_PATH = new String[]{"/case/medicalcheckup/getmedicalresult","2.0.0"};

    public static final String[] TOKEN_PATH = new String[]{"/token", "2.0.0"};

    //问诊获取token
    public static final String[] MELTING_TOKEN_PATH = new String[]{"/consult/meltingcloud/gettoken","1.0.1"};

    //融云获取token
    public static final String[] RONG_TOKEN_PATH = new String[]{"/push/rongcloud/gettoken", "2.0.0"};




}
