/*
 * Stand-in for libpd01_serial_port.so, the serial port library of
 * com.zenbeza.pd01.seriaport.PD01SeriaPort (PD01 DMR module: orders on /dev/ttyS0, voice on
 * /dev/ttyS1). There is no tty here, so the port is a socket pair with the Java stand-in radio
 * module on the other end; see ../serial_port.h.
 */
#include "../serial_port.h"

JNIEXPORT jobject JNICALL Java_com_zenbeza_pd01_seriaport_PD01SeriaPort_open(JNIEnv *env, jclass clazz,
        jstring path, jint baudrate)
{
    return serial_open(env, path, baudrate);
}

JNIEXPORT void JNICALL Java_com_zenbeza_pd01_seriaport_PD01SeriaPort_close(JNIEnv *env, jobject thiz)
{
    serial_close(env, thiz);
}
