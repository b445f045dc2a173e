package com.alibaba.lightapp.runtime.dinamicx.module;

/**
 * The loader of web images that the card templates' image widgets use, handed to the template
 * engine when it starts.
 */
public class DDDXWebImageImpl {
}
