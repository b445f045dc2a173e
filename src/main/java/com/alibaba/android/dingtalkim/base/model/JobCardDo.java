package com.alibaba.android.dingtalkim.base.model;

import java.io.Serializable;

/**
 * A job posting as a chat message carries it: the job, its pay, the hiring company (name, logo,
 * descriptions, certification level), who posted it and the link to the posting.
 */
public class JobCardDo implements Serializable {
    public String jobTitle;
    public String salaryDesc;
    public String enterpriseName;
    public String enterpriseDesc;
    public String enterpriseSubDesc;
    /** Media id or URL of the company's logo. */
    public String enterpriseLogo;
    /** 0 or less when the company is not certified. */
    public int enterpriseAuthLevel;
    public String jobCreatorDesc;
    /** Media id of the poster's avatar. */
    public String jobCreatorAvatar;
    /** 1 when the poster's real name is verified. */
    public int jobCreatorRealAuth;
    public String jobLink;
}
