package org.cocos2dx.javascript;

/**
 * Native method; it needs the cocos2djs library loaded first, as AppActivity's static block does.
 */
public class Cocos2dxJavascriptJavaBridge {

    /**
     * Evaluates the javascript string provided by the parameter, called by Java code.
     *
     * @param value a String that contains javascript code.
     */
    public static native int evalString(String value);
}
