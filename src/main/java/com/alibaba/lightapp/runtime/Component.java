package com.alibaba.lightapp.runtime;

/**
 * A part of a page's screen (its navigation bar, ...) that offers models of what it does to the
 * page's plugins.
 */
public interface Component {
    /** A model a component hands to the page's plugins (the navigation bar's, ...). */
    interface DelegateModel {
    }

    /** The component's model of the class; null when it has none of that class. */
    DelegateModel provideDelegateModel(Class<? extends DelegateModel> modelClazz);
}
