package com.alibaba.lightapp.runtime.idl.model;

/**
 * The recruitment page version the server chose for a user.
 */
public class RecruitmentVersionModel {
    public String weexVersion;
}
