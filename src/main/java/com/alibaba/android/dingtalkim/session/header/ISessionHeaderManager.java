package com.alibaba.android.dingtalkim.session.header;

import unnamed.HeaderTypeIds;
import unnamed.SearchHeaderHolder;

/** Shows and hides the session list's headers by kind. */
public interface ISessionHeaderManager {

    /** Puts the header of this kind in its place (creating its view once). */
    void addHeaderView(HeaderTypeIds type);

    void removeHeaderView(HeaderTypeIds type);

    /** Drops the header's view so the next add creates it again. */
    void resetHeaderView(HeaderTypeIds type);

    /** The holder of a shown or created header, null if there is none. */
    SearchHeaderHolder getHeaderHolder(HeaderTypeIds type);
}
