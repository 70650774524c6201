/*
 * Shared body of the serial port stand-ins (libserial_port.so, libpd01_serial_port.so). The real
 * libraries open a tty device node; here open() makes a socket pair instead: one end goes back to
 * the app as its FileDescriptor, the other is handed to the Java stand-in radio module
 * (standin.serial.RadioModule.attach), which reads the app's frames and AT commands and answers on
 * it. close() closes the descriptor held in the calling object's mFd field.
 */
#include <jni.h>
#include <sys/socket.h>
#include <unistd.h>

static jobject new_fd_object(JNIEnv *env, int fd)
{
    jclass cls = (*env)->FindClass(env, "java/io/FileDescriptor");
    if (cls == NULL)
        return NULL;
    jobject obj = (*env)->NewObject(env, cls, (*env)->GetMethodID(env, cls, "<init>", "()V"));
    if (obj != NULL)
        (*env)->SetIntField(env, obj, (*env)->GetFieldID(env, cls, "fd", "I"), fd);
    return obj;
}

static jobject serial_open(JNIEnv *env, jstring path, jint baudrate)
{
    int fds[2];
    if (socketpair(AF_UNIX, SOCK_STREAM, 0, fds) != 0)
        return NULL;
    jobject app = new_fd_object(env, fds[0]);
    jobject radio = new_fd_object(env, fds[1]);
    jclass module = (*env)->FindClass(env, "standin/serial/RadioModule");
    jmethodID attach = module == NULL ? NULL : (*env)->GetStaticMethodID(env, module, "attach",
            "(Ljava/lang/String;ILjava/io/FileDescriptor;)V");
    if (app == NULL || radio == NULL || attach == NULL) {
        close(fds[0]);
        close(fds[1]);
        return NULL;
    }
    (*env)->CallStaticVoidMethod(env, module, attach, path, baudrate, radio);
    if ((*env)->ExceptionCheck(env)) {
        close(fds[0]);
        close(fds[1]);
        return NULL;
    }
    return app;
}

static void serial_close(JNIEnv *env, jobject thiz)
{
    jclass cls = (*env)->GetObjectClass(env, thiz);
    jfieldID mFd = (*env)->GetFieldID(env, cls, "mFd", "Ljava/io/FileDescriptor;");
    jobject fdObj = mFd == NULL ? NULL : (*env)->GetObjectField(env, thiz, mFd);
    if (fdObj == NULL)
        return;
    jclass fdCls = (*env)->GetObjectClass(env, fdObj);
    jint fd = (*env)->GetIntField(env, fdObj, (*env)->GetFieldID(env, fdCls, "fd", "I"));
    if (fd >= 0)
        close(fd);
}
