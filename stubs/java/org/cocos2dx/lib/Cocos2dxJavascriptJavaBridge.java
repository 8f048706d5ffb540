// Stand-in for the Cocos2d-x JavaScript bridge (not the engine): prints each script it is given and keeps them.
package org.cocos2dx.lib;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Cocos2dxJavascriptJavaBridge {
    public static final List<String> scripts = new CopyOnWriteArrayList<>();

    public static int evalString(String script) {
        System.out.println("[js] " + script);
        scripts.add(script);
        return 0;
    }
}
