package com.alibaba.dingtalk.cspacebase.idl.model;

import java.io.Serializable;

/**
 * The answer of the space server to a request for the comments of a file.
 */
public class CommentIContentModel implements Serializable {
    private static final long serialVersionUID = 1L;
}
