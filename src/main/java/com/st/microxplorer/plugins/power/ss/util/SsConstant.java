package com.st.microxplorer.plugins.power.ss.util;

public class SsConstant {

    /** Default duration of a sequence. */
    public final static float TOTAL_TIME_SEQUENCE = 1F;
    public final static float ZERO_FLOAT = 0F;
}
