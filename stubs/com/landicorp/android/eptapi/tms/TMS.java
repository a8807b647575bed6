/*
 * Stand-in for the payment terminal's device SDK (there is no terminal here): the terminal
 * management service. No terminal module is installed, so no module has a version.
 */
package com.landicorp.android.eptapi.tms;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TMS {
    public Map<String, String> getModulesVersion(String path, List<String> modules) {
        return new HashMap<String, String>();
    }
}
