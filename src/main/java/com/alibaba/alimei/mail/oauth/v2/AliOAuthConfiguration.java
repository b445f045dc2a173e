package com.alibaba.alimei.mail.oauth.v2;

/**
 * The OAuth login of the organisation mail service (settings prefix "org_mail").
 */
public class AliOAuthConfiguration extends OAuthBaseConfiguration {
    @Override
    protected String getProvider() {
        return "org_mail";
    }
}
