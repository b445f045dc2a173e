package com.alibaba.doraemon;

/**
 * Supplies the authentication info that requests to the app's servers carry.
 */
public interface IAuthInfoFetcher {
}
