#include <jni.h>

/*
 * The config server's base URL. The setting is the system property config.server.url; without
 * it the URL is the config server that the README starts on this machine.
 */
JNIEXPORT jstring JNICALL
Java_velleren_thropical_tool_Myapplication_stringFromJNIServerPath(JNIEnv *env, jobject thiz) {
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jmethodID getProperty = (*env)->GetStaticMethodID(env, system, "getProperty",
            "(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;");
    return (jstring) (*env)->CallStaticObjectMethod(env, system, getProperty,
            (*env)->NewStringUTF(env, "config.server.url"),
            (*env)->NewStringUTF(env, "http://localhost:8000/"));
}
