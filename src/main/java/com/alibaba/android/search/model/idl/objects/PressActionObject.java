package com.alibaba.android.search.model.idl.objects;

import java.io.Serializable;

/**
 * One action of the long-press menu of a home feed item: its text and colours, and either a
 * server action (actionParam) or a link to open.
 */
public class PressActionObject implements Serializable {
    private static final long serialVersionUID = -8530193624403276519L;

    public String desc;
    public String color;
    public String darkModelColor;
    public String url;
    public ActionParam actionParam;

    /** A server action, by its code. */
    public static class ActionParam implements Serializable {
        private static final long serialVersionUID = 4429176315460877024L;

        public String actionCode;
    }
}
