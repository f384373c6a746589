/*
 * Writes debug messages to a log4j logger named after this class.
 */
package com.st.microxplorer.plugins.power.util;

import org.apache.log4j.Logger;

public class Traces {

    static final Logger LOGGER = Logger.getLogger(Traces.class.getName());

    public static void debugTrace(String message) {
        LOGGER.debug(message);
    }
}
