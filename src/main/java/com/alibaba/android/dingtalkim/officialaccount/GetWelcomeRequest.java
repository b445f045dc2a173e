package com.alibaba.android.dingtalkim.officialaccount;

/**
 * Request for an official account's AI welcome message, sent through PublisherAiConfigIService.
 */
public class GetWelcomeRequest {
}
