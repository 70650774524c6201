/*
 * Stand-in for libserial_port.so, the serial port library of com.zenbeza.dmr.seriaport.SeriaPort
 * (B04 handle on /dev/ttyMT0, DMR/TETRA gateway module on /dev/ttyMT1). There is no tty here, so
 * the port is a socket pair with the Java stand-in radio module on the other end; see
 * ../serial_port.h.
 */
#include "../serial_port.h"

JNIEXPORT jobject JNICALL Java_com_zenbeza_dmr_seriaport_SeriaPort_open(JNIEnv *env, jclass clazz,
        jstring path, jint baudrate)
{
    return serial_open(env, path, baudrate);
}

JNIEXPORT void JNICALL Java_com_zenbeza_dmr_seriaport_SeriaPort_close(JNIEnv *env, jobject thiz)
{
    serial_close(env, thiz);
}
