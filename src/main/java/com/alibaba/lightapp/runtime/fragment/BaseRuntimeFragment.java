package com.alibaba.lightapp.runtime.fragment;

import androidx.fragment.app.Fragment;

/**
 * The base of the light-app runtime's page fragments (a web page shown in a fragment).
 */
public abstract class BaseRuntimeFragment extends Fragment {
}
