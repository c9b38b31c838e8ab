/*
 * Pairs one ShareParams payload with a share platform string. getSharePlat falls back to an empty
 * string, but getAddShareReportParms returns null until a ShareParams is set, so set it before
 * reading report fields through it.
 */
package com.landatro.mociremrb.bean;

public class ShareReportParams {
    private ShareParams addShareReportParms;
    private String sharePlat;

    public String getSharePlat() {
        if (sharePlat == null) return "";
        return sharePlat;
    }

    public void setSharePlat(String sharePlat) {
        this.sharePlat = sharePlat;
    }

    public ShareParams getAddShareReportParms() {
        return addShareReportParms;
    }

    public void setAddShareReportParms(ShareParams addShareReportParms) {
        this.addShareReportParms = addShareReportParms;
    }
}
