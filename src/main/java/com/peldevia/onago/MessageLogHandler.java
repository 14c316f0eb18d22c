/*
 * Handles messages for MyService by taking the string form of msg.obj and discarding it. A
 * failure, such as a null obj, is caught and logged with a stack trace.
 */
package com.peldevia.onago;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

class MessageLogHandler extends Handler {
    final MyService service;

    MessageLogHandler(MyService service) {
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        try {
            msg.obj.toString();
        } catch (Exception e) {
            Log.i("LIANGJIANJIN", "加载过程出现异常");
            e.printStackTrace();
        }
    }
}
