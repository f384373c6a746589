package com.st.microxplorer.plugins.power;

/**
 * Messages of the power plug-in, shared through one instance.
 */
public class PowerMsg {

    private static final PowerMsg INSTANCE = new PowerMsg();

    public final String NOT_USED = "Not used";

    public static PowerMsg get() {
        return INSTANCE;
    }
}
