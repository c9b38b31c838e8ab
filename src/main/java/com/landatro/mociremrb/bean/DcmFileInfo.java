/*
 * Groups one DICOM file's name with its image list and its header tags. Getters return fields as
 * stored, so the list and tags can be null, unlike the file list in DcmGroupInfo.
 */
package com.landatro.mociremrb.bean;

import java.io.Serializable;
import java.util.List;

public class DcmFileInfo implements Serializable {

    private String dcmFileName;
    private List<DcmImg> dcmImgs;
    private DcmTag tags;

    public String getDcmFileName() {
        return dcmFileName;
    }

    public void setDcmFileName(String t) {
        dcmFileName = t;
    }

    public List<DcmImg> getDcmImgs() {
        return dcmImgs;
    }

    public void setDcmImgs(List<DcmImg> t) {
        dcmImgs = t;
    }

    public DcmTag getTags() {
        return tags;
    }

    public void setTags(DcmTag t) {
        tags = t;
    }
}
