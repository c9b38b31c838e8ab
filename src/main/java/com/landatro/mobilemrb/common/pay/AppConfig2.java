package com.landatro.mobilemrb.common.pay;

public class AppConfig2 {
    public static String baseUrl = "http://survey.example:1234/demo_show/wenjuan/";
}
