package com.alibaba.alimei.restfulapi.response.data;

/**
 * Where the mail service of an account is reached: its API address.
 */
public class ApiLocationResult {
    public String apiUrl;
}
