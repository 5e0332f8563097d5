/*
 * Stand-in for Glide's RequestOptions (image loading library, not served here): the default
 * options, as the app applies them.
 */
package com.bumptech.glide.request;

/**
 * Holds no settings in this stub, unlike Glide's options.
 */
public class RequestOptions {
}
