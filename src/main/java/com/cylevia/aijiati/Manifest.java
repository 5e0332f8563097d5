/*
 * Holds the custom permission name string used for JPush messages.
 */
package com.cylevia.aijiati;

public final class Manifest {
    
    public static final class permission {


        public static final String JPUSH_MESSAGE = "com.cylevia.aijiati.permission.JPUSH_MESSAGE";
    }
}
