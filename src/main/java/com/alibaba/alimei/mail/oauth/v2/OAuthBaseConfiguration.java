package com.alibaba.alimei.mail.oauth.v2;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import net.openid.appauth.AuthorizationRequest;
import net.openid.appauth.AuthorizationServiceConfiguration;
import net.openid.appauth.ResponseTypeValues;

import java.util.HashMap;
import java.util.Map;

/**
 * Where and as whom one mail provider's OAuth login runs: its authorization and token endpoints,
 * client id, redirect address and scope. The values are kept in this device's settings
 * ("mail_oauth_config", keys "&lt;provider&gt;.authorization_endpoint", ".token_endpoint",
 * ".client_id", ".redirect_uri", ".scope"); a provider without them cannot log in.
 */
public class OAuthBaseConfiguration {
    static final String PREFS = "mail_oauth_config";

    private Context context;
    private String accountName;
    private String provider = "oauth";

    /** The configuration of the given kind for the account. */
    public static <T extends OAuthBaseConfiguration> T getInstance(Context context, String accountName, Class<T> type) {
        T configuration;
        try {
            configuration = type.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("cannot make " + type, e);
        }
        OAuthBaseConfiguration base = configuration;
        base.context = context.getApplicationContext();
        base.accountName = accountName;
        return configuration;
    }

    /** The configuration of a provider that needs nothing beyond its settings. */
    public static OAuthBaseConfiguration forProvider(Context context, String accountName, String provider) {
        OAuthBaseConfiguration configuration = getInstance(context, accountName, OAuthBaseConfiguration.class);
        configuration.provider = provider;
        return configuration;
    }

    /** The provider's name: the prefix of its settings. */
    protected String getProvider() {
        return provider;
    }

    public String getAccountName() {
        return accountName;
    }

    protected String setting(String name) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        return prefs.getString(getProvider() + "." + name, null);
    }

    /** The address the provider sends the browser back to when the login ends. */
    public String getRedirectUri() {
        return setting("redirect_uri");
    }

    /** Whether the page address is the provider's answer (the redirect address). */
    public boolean isRedirect(String url) {
        String redirect = getRedirectUri();
        return !TextUtils.isEmpty(redirect) && url != null && url.startsWith(redirect);
    }

    /**
     * The request that opens the provider's login page, with the extra parameters (null values
     * left out); null when the provider's settings are incomplete.
     */
    public AuthorizationRequest buildRequest(Map<String, String> extraParams) {
        String authorization = setting("authorization_endpoint");
        String token = setting("token_endpoint");
        String clientId = setting("client_id");
        String redirect = getRedirectUri();
        if (TextUtils.isEmpty(authorization) || TextUtils.isEmpty(token) || TextUtils.isEmpty(clientId)
                || TextUtils.isEmpty(redirect)) {
            return null;
        }
        Map<String, String> params = new HashMap<>();
        if (extraParams != null) {
            for (Map.Entry<String, String> entry : extraParams.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    params.put(entry.getKey(), entry.getValue());
                }
            }
        }
        AuthorizationRequest.Builder builder = new AuthorizationRequest.Builder(
                new AuthorizationServiceConfiguration(Uri.parse(authorization), Uri.parse(token)),
                clientId, ResponseTypeValues.CODE, Uri.parse(redirect))
                .setAdditionalParameters(params);
        if (!TextUtils.isEmpty(accountName)) {
            builder.setLoginHint(accountName);
        }
        String scope = setting("scope");
        if (!TextUtils.isEmpty(scope)) {
            builder.setScope(scope);
        }
        return builder.build();
    }
}
