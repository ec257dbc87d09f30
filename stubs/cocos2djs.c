/* Stand-in for the cocos2d-x engine's native library cocos2djs: it answers the native calls the
 * Java side makes, and runs no engine. */
#include <jni.h>
#include <stdio.h>

JNIEXPORT jboolean JNICALL Java_org_cocos2dx_javascript_AppActivity_nativeIsLandScape(JNIEnv *env, jclass cls)
{
    return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL Java_org_cocos2dx_javascript_AppActivity_nativeIsDebug(JNIEnv *env, jclass cls)
{
    return JNI_FALSE;
}

JNIEXPORT jint JNICALL Java_org_cocos2dx_javascript_Cocos2dxJavascriptJavaBridge_evalString(JNIEnv *env, jclass cls, jstring value)
{
    const char *script = (*env)->GetStringUTFChars(env, value, NULL);
    printf("evalString: %s\n", script);
    fflush(stdout);
    (*env)->ReleaseStringUTFChars(env, value, script);
    return 1;
}
