package com.alibaba.lightapp.runtime;

import android.os.Bundle;

/** Told when the page's bar asks the web view to go back; true when it went back. */
public interface IWebViewGoBackCallback {
    boolean handleWebViewGoBack(Bundle bundle);
}
