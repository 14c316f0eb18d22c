/*
 * Parses telemetry text received for MyService and publishes it into static fields of
 * MainActivity. Only messages with what 28 and a non-blank obj are parsed. Fields are found by
 * their opening and closing tags in a fixed order: Lat, Lon, Alt, GPS, OFFLAND, BAT, MODE. After
 * each field the text is cut from that field's closing tag onward, so the next search starts past
 * it and the tags must arrive in this order. Last values kept on the service let most outputs be
 * written only when a value changes. A missing tag or a bad number throws and is logged at the
 * end, and the later fields of that message are skipped.
 */
package com.peldevia.onago;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

class SensorResponseHandler extends Handler {
    final MyService service;

    SensorResponseHandler(MyService service) {
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        try {
            // A null obj skips the message silently, while a blank one is logged.
            if (msg.obj != null) {
                String message = msg.obj.toString();
                if (message.trim().length() > 0) {
                    if (msg.what == 28) {
                        int latStartTag = message.indexOf("<Lat>");
                        int latEndTag = message.indexOf("</Lat>");
                        message.substring(latStartTag + 5, latEndTag);
                        message = message.substring(latEndTag, message.length());
                        int lonStartTag = message.indexOf("<Lon>");
                        int lonEndTag = message.indexOf("</Lon>");
                        message.substring(lonStartTag + 5, lonEndTag);
                        message = message.substring(lonEndTag, message.length());
                        int altStartTag = message.indexOf("<Alt>");
                        int altEndTag = message.indexOf("</Alt>");
                        message.substring(altStartTag + 5, altEndTag);
                        message = message.substring(altEndTag, message.length());
                        int gpsStartTag = message.indexOf("<GPS>");
                        int gpsEndTag = message.indexOf("</GPS>");
                        // The GPS text must be an integer; for example, "<GPS>7</GPS>" gives 7
                        // and, if that differs from lastGpsLevel, sets gpsFix to 1.
                        int gpsValue = Integer.parseInt(message.substring(gpsStartTag + 5, gpsEndTag));
                        if (gpsValue != service.lastGpsLevel) {
                            // gpsFix is 0 below 3 and 1 otherwise. It is only rewritten when the
                            // GPS value changes.
                            if (gpsValue < 3) {
                                MainActivity.gpsFix = 0;
                            } else {
                                MainActivity.gpsFix = 1;
                            }
                        }
                        service.lastGpsLevel = gpsValue;
                        // gpsLevel is written on every parse, unlike gpsFix.
                        MainActivity.gpsLevel = gpsValue;
                        message = message.substring(gpsEndTag, message.length());
                        int offLandStartTag = message.indexOf("<OFFLAND>");
                        int offLandEndTag = message.indexOf("</OFFLAND>");
                        int offLandValue = Integer.parseInt(message.substring(offLandStartTag + 9, offLandEndTag));
                        // offLand is written only for 0 or 1 and only on a change; any other value
                        // is still stored as lastOffLand.
                        if (offLandValue != service.lastOffLand) {
                            Log.e("RECEIVE curlockstatus 22222 is ", String.valueOf(offLandValue));
                            if (offLandValue == 0) {
                                MainActivity.offLand = 0;
                            } else if (offLandValue == 1) {
                                MainActivity.offLand = 1;
                            }
                        }
                        service.lastOffLand = offLandValue;
                        message = message.substring(offLandEndTag, message.length());
                        int batteryStartTag = message.indexOf("<BAT>");
                        int batteryEndTag = message.indexOf("</BAT>");
                        double batteryValue = Double.parseDouble(message.substring(batteryStartTag + 5, batteryEndTag));
                        // Readings of 1000 or less are ignored and leave the ring and all outputs
                        // untouched. The first accepted reading fills all eight slots, so the
                        // average starts at that value instead of being pulled down by empty
                        // slots.
                        if (((int) batteryValue) > 1000) {
                            if (service.firstBatteryReading) {
                                service.slot = 0;
                                while (service.slot < 8) {
                                    service.batteryReadings[service.slot] = (int) batteryValue;
                                    service.slot = service.slot + 1;
                                }
                                service.firstBatteryReading = false;
                            } else {
                                // nextSlot is a ring index over eight slots, and batteryAverage
                                // becomes their integer mean.
                                service.batteryReadings[service.nextSlot] = (int) batteryValue;
                                service.nextSlot = service.nextSlot + 1;
                                if (service.nextSlot >= 8) {
                                    service.nextSlot = 0;
                                }
                                service.batteryAverage = 0;
                                service.slot = 0;
                                while (service.slot < 8) {
                                    service.batteryAverage = service.batteryAverage + service.batteryReadings[service.slot];
                                    service.slot = service.slot + 1;
                                }
                                service.batteryAverage = service.batteryAverage / 8;
                                // Percent is published only when the average has moved and the
                                // current reading lies below it, so a reading above the running
                                // mean never publishes.
                                if (service.batteryAverage != service.lastBatteryAverage && ((int) batteryValue) < service.batteryAverage) {
                                    MainActivity.batteryKnown = 1;
                                    int percent;
                                    if (service.batteryAverage < 8350) {
                                        // Maps the range 6400..8350 linearly to 0..100: an average
                                        // of 7375 gives (975 × 100) / 1950 = 50. At 6400 or below
                                        // the percent is 0 or negative, so batteryPercent keeps
                                        // its old value and batteryLow is set. At 8350 and above
                                        // batteryLow is left as it was.
                                        percent = ((service.batteryAverage - 6400) * 100) / 1950;
                                        if (percent > 0) {
                                            MainActivity.batteryPercent = percent;
                                        }
                                        // batteryLow becomes 1 below 25%.
                                        if (percent < 25) {
                                            MainActivity.batteryLow = 1;
                                        } else {
                                            MainActivity.batteryLow = 0;
                                        }
                                    } else {
                                        MainActivity.batteryPercent = 100;
                                    }
                                }
                                // lastBatteryAverage is updated even when nothing was published,
                                // so the next change is measured from this average.
                                service.lastBatteryAverage = service.batteryAverage;
                            }
                        }
                        message = message.substring(batteryEndTag, message.length());
                        int modeStart = message.indexOf("<MODE>");
                        // MODE is the last field read, and its value is published only when it
                        // differs from lastFlightMode.
                        int modeValue = Integer.parseInt(message.substring(modeStart + 6, message.indexOf("</MODE>")));
                        if (modeValue != service.lastFlightMode) {
                            MainActivity.flightMode = modeValue;
                        }
                        service.lastFlightMode = modeValue;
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
