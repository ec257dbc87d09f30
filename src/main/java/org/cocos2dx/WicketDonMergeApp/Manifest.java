/*
 * Defines the app's custom C2D_MESSAGE permission name as a constant.
 */
package org.cocos2dx.WicketDonMergeApp;

public final class Manifest { 
    public static final class permission { 
        public static final String C2D_MESSAGE="org.cocos2dx.WicketDonMergeApp.permission.C2D_MESSAGE"; 
    } 
}
