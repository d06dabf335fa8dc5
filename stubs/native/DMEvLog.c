/*
 * Stand-in for the DMEvLog library that writes to the Windows event log, which is not available
 * here. It appends each event's severity and text to the file named by the DMEVLOG_FILE
 * environment variable, or DMEvLog.log in the working directory.
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>

JNIEXPORT void JNICALL Java_com_hp_PanDevice_EventLog_NtLogEvConsumer_sendEvent(JNIEnv *env, jobject self,
                                                                              jint severity, jstring data)
{
    const char *path = getenv("DMEVLOG_FILE");
    FILE *log = fopen(path ? path : "DMEvLog.log", "a");
    if (log == NULL)
        return;
    const char *text = (*env)->GetStringUTFChars(env, data, NULL);
    fprintf(log, "severity=%d%s\n", (int) severity, text);
    (*env)->ReleaseStringUTFChars(env, data, text);
    fclose(log);
}
