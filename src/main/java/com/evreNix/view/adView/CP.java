package com.evreNix.view.adView;

import java.util.HashMap;

/**
 * The config constants from the config server, by name.
 */
public class CP {
    public static final HashMap<String, String> config = new HashMap<>();
}
