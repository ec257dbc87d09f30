/*
 * Callback interface whose single method receives one boolean flag.
 */
package org.cocos2dx.javascript;

public interface SeekListener {

    void onSeekTo(boolean sought);
}
