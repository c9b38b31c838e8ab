/*
 * Holds the fixed table that BuryPointStore uses to turn raw activity and fragment class names
 * into the page names it writes. Keys ending in 01 or 02, and HtmlActivityForHelp, are variant
 * keys that BuryPointStore picks from preference flags; a name with no key is stored unchanged.
 */
package com.landatro.mobilemrb.common.db;

import java.util.HashMap;
import java.util.Map;

public class PageNameMapping {

    /**
     * Built once when the class loads, using an anonymous HashMap subclass; being public and
     * static, any entry put here later affects every subsequent save.
     */
    public static Map<String, String> pageNames = new HashMap<String, String>() {{
        put("FlashActivity", "MocirePatient.GuideViewController");
        put("LoginActivity", "MocirePatient.PatientLoginViewController");
        put("RegisterActivity01", "MocirePatient.PatientRegisterViewController");
        put("RegisterActivity02", "MocirePatient.PatientResetPasswordController");
        put("HomeFragment", "MocirePatient.PatientHeadPageController");
        put("EmrFragment01", "MocirePatient.PatientMedicalController_0");
        put("EmrFragment02", "MocirePatient.PatientMedicalController_1");
        put("MineFragment", "MocirePatient.PatientMineController");
        put("SecuritySettingActivity", "HBSecuritySettingsViewController");
        put("HtmlActivityForHelp", "HBUserHelpViewController");
        put("ShareAppActivity", "HBShareAppViewController");
        put("SelectMemberActivity", "MocirePatient.PatientMemberListController");
    }};

}
