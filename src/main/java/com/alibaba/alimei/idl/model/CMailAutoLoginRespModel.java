package com.alibaba.alimei.idl.model;

/**
 * The tokens an auto login gives.
 */
public class CMailAutoLoginRespModel {
    public String accessToken;
    public String refreshToken;
}
