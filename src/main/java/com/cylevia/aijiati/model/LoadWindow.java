/*
 * Message pairing a method name with a Load payload that names an HTML file and a callback.
 */
package com.cylevia.aijiati.model;

import java.io.Serializable;

public class LoadWindow implements Serializable {

    public String method;
    public Load data;

    /**
     * This is a non-static inner class, so each Load keeps a reference to an enclosing LoadWindow.
     */
    public class Load implements Serializable {
        public String htmlFileName;
        public String callbackMethodName;

        private static final long serialVersionUID = 1L;
    }

    private static final long serialVersionUID = 1L;
}
