package com.landatro.mociremrb.bean;

import java.io.Serializable;

/**
 * The update file record DataCache keeps under "current_update_file".
 */
public class UpdateFile implements Serializable {
}
