/*
 * Binding variable ids; DataBinderMapperImpl's lookup maps 0 and 1 back to these names.
 */
package com.cylevia.aijiati;

public class BR {
  public static final int _all = 0;

  public static final int act = 1;
}
