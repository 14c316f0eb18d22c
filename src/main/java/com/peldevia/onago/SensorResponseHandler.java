package com.peldevia.onago;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

/**
 * Parses tagged telemetry text from message code 28 and pushes the derived indicator values into
 * MainActivity's static fields.
 */
class SensorResponseHandler extends Handler {
    final MyService service;

    SensorResponseHandler(MyService service) {
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        try {
            if (msg.obj != null) {
                String message = msg.obj.toString();
                if (message.trim().length() > 0) {
                    // The tags are read in a fixed order, and after each value the text is cut at
                    // that tag's end. A tag that is missing or out of order makes substring throw,
                    // and the catch below abandons the rest of the message.
                    if (msg.what == 28) {
                        int lonStartTag = message.indexOf("<Lat>");
                        int lonEndTag = message.indexOf("</Lat>");
                        // The Lat, Lon and Alt values are extracted but never stored.
                        message.substring(lonStartTag + 5, lonEndTag);
                        message = message.substring(lonEndTag, message.length());
                        int lon1StartTag = message.indexOf("<Lon>");
                        int lon1EndTag = message.indexOf("</Lon>");
                        message.substring(lon1StartTag + 5, lon1EndTag);
                        message = message.substring(lon1EndTag, message.length());
                        int hStartTag = message.indexOf("<Alt>");
                        int hEndTag = message.indexOf("</Alt>");
                        message.substring(hStartTag + 5, hEndTag);
                        message = message.substring(hEndTag, message.length());
                        int greenStartTag = message.indexOf("<GPS>");
                        int greenEndTag = message.indexOf("</GPS>");
                        int greenValue = Integer.parseInt(message.substring(greenStartTag + 5, greenEndTag));
                        if (greenValue != service.greenLevel) {
                            // tintBlue is 0 below 3 and 1 otherwise. It is only rewritten when the
                            // GPS value changes.
                            if (greenValue < 3) {
                                MainActivity.tintBlue = 0;
                            } else {
                                MainActivity.tintBlue = 1;
                            }
                        }
                        service.greenLevel = greenValue;
                        MainActivity.resumeFlag = greenValue;
                        message = message.substring(greenEndTag, message.length());
                        int redStartTag = message.indexOf("<OFFLAND>");
                        int redEndTag = message.indexOf("</OFFLAND>");
                        int redValue = Integer.valueOf(message.substring(redStartTag + 9, redEndTag)).intValue();
                        if (redValue != service.redLevel) {
                            Log.e("RECEIVE curlockstatus 22222 is ", String.valueOf(redValue));
                            if (redValue == 0) {
                                MainActivity.tintRed = 0;
                            } else if (redValue == 1) {
                                MainActivity.tintRed = 1;
                            }
                        }
                        service.redLevel = redValue;
                        message = message.substring(redEndTag, message.length());
                        int batteryStartTag = message.indexOf("<BAT>");
                        int batteryEndTag = message.indexOf("</BAT>");
                        double batteryValue = Double.valueOf(message.substring(batteryStartTag + 5, batteryEndTag)).doubleValue();
                        // Readings of 1000 or less are ignored and leave the average untouched.
                        if (((int) batteryValue) > 1000) {
                            // The first valid reading fills all eight slots, so the average starts
                            // at that reading rather than being dragged down by zeros.
                            if (service.running) {
                                service.retries = 0;
                                while (service.retries < 8) {
                                    service.sensorValues[service.retries] = (int) batteryValue;
                                    service.retries = service.retries + 1;
                                }
                                service.running = false;
                            } else {
                                // sendCount is a ring index over eight slots, and recvCount
                                // becomes their integer mean.
                                service.sensorValues[service.sendCount] = (int) batteryValue;
                                service.sendCount = service.sendCount + 1;
                                if (service.sendCount >= 8) {
                                    service.sendCount = 0;
                                }
                                service.recvCount = 0;
                                service.retries = 0;
                                while (service.retries < 8) {
                                    service.recvCount = service.recvCount + service.sensorValues[service.retries];
                                    service.retries = service.retries + 1;
                                }
                                service.recvCount = service.recvCount / 8;
                                // The display only updates when the average changes and the new
                                // reading is below it, so the shown level falls but does not rise.
                                if (service.recvCount != service.blueLevel && ((int) batteryValue) < service.recvCount) {
                                    MainActivity.streamMode = 1;
                                    int blueValue;
                                    if (service.recvCount < 8350) {
                                        // Maps the average onto a percentage, with 6400 as 0% and
                                        // 8350 as 100%. For example, 7375 gives (975*100)/1950 =
                                        // 50.
                                        blueValue = ((service.recvCount - 6400) * 100) / 1950;
                                        if (blueValue > 0) {
                                            MainActivity.videoMode = blueValue;
                                        }
                                        // photoMode becomes 1 below 25%.
                                        if (blueValue < 25) {
                                            MainActivity.photoMode = 1;
                                        } else {
                                            MainActivity.photoMode = 0;
                                        }
                                    } else {
                                        MainActivity.videoMode = 100;
                                    }
                                }
                                service.blueLevel = service.recvCount;
                            }
                        }
                        message = message.substring(batteryEndTag, message.length());
                        int modeStart = message.indexOf("<MODE>");
                        int modeValue = Integer.valueOf(message.substring(modeStart + 6, message.indexOf("</MODE>"))).intValue();
                        if (modeValue != service.brightness) {
                            MainActivity.tintGreen = modeValue;
                        }
                        service.brightness = modeValue;
                    }
                } else {
                    Log.i("LIANGJIANJIN", "没有数据返回不更新");
                }
            }
        } catch (Exception e) {
            Log.i("LIANGJIANJIN", "加载过程出现异常");
            e.printStackTrace();
        }
    }
}
