package com.alibaba.laiwang.photokit.picker.commercial;

import java.io.Serializable;

/**
 * The server's answer whether the user may send high-definition (larger) videos, and whether to
 * offer the upgrade that allows it.
 */
public class GetHDVideoRightsResponse implements Serializable {
    private static final long serialVersionUID = 1L;

    public boolean haveHdRight;
    public boolean showUpgradeNote;
}
