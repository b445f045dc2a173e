package com.alibaba.android.dingtalkim.base.parameter;

import java.io.Serializable;

/**
 * How the full video editor's screens look when the recorder opens with it.
 */
public class TaopaiUIParameter implements Serializable {
}
