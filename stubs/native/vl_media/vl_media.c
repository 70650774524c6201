/*
 * Stand-in for the vendor's native media library libvl_media.so, which is not part of the project.
 * It exports exactly the entry points that com.zenbeza.controller.media.MediaOpJNI declares and
 * hands each call to the Java stand-in of the PTT server, standin.ptt.PttServer, which does the
 * work. FindClass runs inside the native method, so it uses the class loader of MediaOpJNI (the
 * Robolectric sandbox loader under tests); no class or method id is cached across calls.
 */
#include <jni.h>

#define SERVER "standin/ptt/PttServer"

static jmethodID server_method(JNIEnv *env, jclass *cls, const char *name, const char *sig)
{
    *cls = (*env)->FindClass(env, SERVER);
    if (*cls == NULL)
        return NULL;
    return (*env)->GetStaticMethodID(env, *cls, name, sig);
}

JNIEXPORT jint JNICALL Java_com_zenbeza_controller_media_MediaOpJNI_initial(JNIEnv *env, jclass clazz)
{
    jclass cls;
    jmethodID m = server_method(env, &cls, "initial", "()I");
    return m == NULL ? -1 : (*env)->CallStaticIntMethod(env, cls, m);
}

JNIEXPORT jint JNICALL Java_com_zenbeza_controller_media_MediaOpJNI_release(JNIEnv *env, jclass clazz)
{
    jclass cls;
    jmethodID m = server_method(env, &cls, "release", "()I");
    return m == NULL ? -1 : (*env)->CallStaticIntMethod(env, cls, m);
}

JNIEXPORT jint JNICALL Java_com_zenbeza_controller_media_MediaOpJNI_setCallback(JNIEnv *env, jclass clazz,
        jobject callback, jint sdkLevel)
{
    jclass cls;
    jmethodID m = server_method(env, &cls, "setCallback", "(Ljava/lang/Object;I)I");
    return m == NULL ? -1 : (*env)->CallStaticIntMethod(env, cls, m, callback, sdkLevel);
}

JNIEXPORT jint JNICALL Java_com_zenbeza_controller_media_MediaOpJNI_setVideoSurface(JNIEnv *env, jclass clazz,
        jint handle, jobject surface)
{
    jclass cls;
    jmethodID m = server_method(env, &cls, "setVideoSurface", "(ILjava/lang/Object;)I");
    return m == NULL ? -1 : (*env)->CallStaticIntMethod(env, cls, m, handle, surface);
}

JNIEXPORT jint JNICALL Java_com_zenbeza_controller_media_MediaOpJNI_setVideocodeData(JNIEnv *env, jclass clazz,
        jint handle, jbyteArray data, jint dataLen, jint width, jint height, jint dynamic, jint flag)
{
    jclass cls;
    jmethodID m = server_method(env, &cls, "setVideocodeData", "(I[BIIIII)I");
    return m == NULL ? -1 : (*env)->CallStaticIntMethod(env, cls, m, handle, data, dataLen, width, height, dynamic, flag);
}

JNIEXPORT jint JNICALL Java_com_zenbeza_controller_media_MediaOpJNI_setAudiocodeData(JNIEnv *env, jclass clazz,
        jint format, jbyteArray data, jint size, jint msgId)
{
    jclass cls;
    jmethodID m = server_method(env, &cls, "setAudiocodeData", "(I[BII)I");
    return m == NULL ? -1 : (*env)->CallStaticIntMethod(env, cls, m, format, data, size, msgId);
}

JNIEXPORT jint JNICALL Java_com_zenbeza_controller_media_MediaOpJNI_playLocalFile(JNIEnv *env, jclass clazz,
        jstring at, jint audioType)
{
    jclass cls;
    jmethodID m = server_method(env, &cls, "playLocalFile", "(Ljava/lang/String;I)I");
    return m == NULL ? -1 : (*env)->CallStaticIntMethod(env, cls, m, at, audioType);
}
